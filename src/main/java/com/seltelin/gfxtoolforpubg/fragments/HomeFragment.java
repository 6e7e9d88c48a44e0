/*
 * Builds the Home tab from its layout and fills two labels with the free and total memory figures
 * that RamManagement returns for the context, each followed by " MB".
 */
package com.seltelin.gfxtoolforpubg.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.seltelin.gfxtoolforpubg.R;
import com.seltelin.gfxtoolforpubg.ram.RamManagement;

/**
 * Home tab: the device's free and total memory in MB, read each time the tab is shown.
 */
public class HomeFragment extends Fragment {

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The figures are shown as returned: with 1536 × 1048576 bytes of available memory the
        // label reads "Free memory: 1536 MB".
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        ((TextView) view.findViewById(R.id.free_memory)).setText("Free memory: " + RamManagement.getFreeMemorySize(getContext()) + " MB");
        ((TextView) view.findViewById(R.id.total_memory)).setText("Total memory: " + RamManagement.totalRamSize(getContext()) + " MB");
        return view;
    }
}
