package com.seltelin.gfxtoolforpubg.fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.seltelin.gfxtoolforpubg.R;
import com.seltelin.gfxtoolforpubg.pingdata.DataKEY;
import com.seltelin.gfxtoolforpubg.pingdata.DataManager;
import com.seltelin.gfxtoolforpubg.pingdata.PingService;

/**
 * Ping tab: the "Ping Monitor" switch starts and stops PingService; its state is
 * PING_STATUS_MNTR, which the service itself sets back to false when it is destroyed.
 */
public class FragmentSecond extends Fragment {
    /**
     * These are fields so the listener can reset the switch and write the flag.
     */
    Switch pingSwitch;
    DataManager dataManager;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_second, container, false);
        dataManager = new DataManager(requireContext());
        pingSwitch = view.findViewById(R.id.ping_switch);
        // The switch shows the stored flag, not whether PingService is running. The flag is set
        // here and cleared by the service when it is destroyed.
        pingSwitch.setChecked(dataManager.getBoolean(DataKEY.PING_STATUS_MNTR, false));
        pingSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Intent service = new Intent(requireContext(), PingService.class);
                // Turning the switch off only stops the service; clearing the flag is left to the
                // service.
                if (!isChecked) {
                    requireContext().stopService(service);
                } else if (!Settings.canDrawOverlays(requireContext())) {
                    // PingService could not add its overlay yet: the switch goes back off and
                    // the permission screen opens, as MainBooster does for usage access.
                    pingSwitch.setChecked(false);
                    // Resetting the switch just above calls this listener again with false, so
                    // stopService also runs for a service that was never started.
                    startActivity(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + requireContext().getPackageName())));
                } else {
                    // The flag is written before the start. PingMonitorTest reads it right after
                    // the click.
                    dataManager.setBoolean(DataKEY.PING_STATUS_MNTR, true);
                    // The service must then put itself in the foreground; PingMonitorTest checks
                    // its "Ping Monitor" notification.
                    ContextCompat.startForegroundService(requireContext(), service);
                }
            }
        });
        return view;
    }
}
