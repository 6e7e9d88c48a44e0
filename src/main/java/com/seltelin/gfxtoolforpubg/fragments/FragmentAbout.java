/*
 * Builds the About tab's view from its layout and sets the version label to "Version " plus the
 * versionName that the PackageManager reports for this app's own package.
 */
package com.seltelin.gfxtoolforpubg.fragments;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.seltelin.gfxtoolforpubg.R;

/**
 * About tab: the app's name and version.
 */
public class FragmentAbout extends Fragment {

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_about, container, false);
        TextView version = view.findViewById(R.id.about_version);
        try {
            // If the package lookup throws NameNotFoundException, the stack trace is printed and
            // the label keeps the layout's text.
            version.setText("Version " + requireContext().getPackageManager().getPackageInfo(requireContext().getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return view;
    }
}
