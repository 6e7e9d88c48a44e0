/*
 * Builds one radio button per entry in COLORS, each labelled and tinted with its own hex code, and
 * a seek bar for the text size. Both start from what DataManager holds under the two theme keys,
 * and each choice is written back to DataManager as soon as it changes.
 */
package com.seltelin.gfxtoolforpubg.fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.seltelin.gfxtoolforpubg.R;
import com.seltelin.gfxtoolforpubg.pingdata.DataKEY;
import com.seltelin.gfxtoolforpubg.pingdata.DataManager;

/**
 * Settings tab: the ping overlay's colour and text size, which PingService reads at its next
 * update.
 */
public class FragmentBoost extends Fragment {
    // The first colour and size are PingService's defaults.
    static final String[] COLORS = {"#F73829", "#43A047", "#1E88E5", "#8E24AA"};
    static final int DEFAULT_TEXT_SIZE = 14;
    // The seek bar's 0 to 20 stands for text sizes 10 to 30.
    static final int MIN_TEXT_SIZE = 10;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_boost, container, false);
        final DataManager dataManager = new DataManager(requireContext());

        RadioGroup colors = view.findViewById(R.id.ping_colors);
        // With nothing stored yet, the first colour counts as current, so its button starts
        // checked.
        String currentColor = dataManager.getString(DataKEY.CURRENT_PING_THEME_COLOR, COLORS[0]);
        for (final String color : COLORS) {
            RadioButton button = new RadioButton(requireContext());
            button.setText(color);
            button.setTextColor(Color.parseColor(color));
            colors.addView(button);
            // The button is checked before its listener is set, so restoring the saved choice
            // writes nothing back; because the button is in the group, checking it unchecks any
            // other.
            button.setChecked(color.equals(currentColor));
            button.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Picking a new colour also fires this for the button being unchecked, with
                    // isChecked false; only the newly checked one saves.
                    if (isChecked) {
                        dataManager.setString(DataKEY.CURRENT_PING_THEME_COLOR, color);
                    }
                }
            });
        }

        final TextView sizeLabel = view.findViewById(R.id.ping_size_label);
        SeekBar size = view.findViewById(R.id.ping_size);
        int currentSize = dataManager.getInteger(DataKEY.CURRENT_PING_THEME_TEXT_SIZE, DEFAULT_TEXT_SIZE);
        sizeLabel.setText("Ping text size: " + currentSize);
        // A stored size of 14 puts the thumb at progress 4; the listener is attached after this
        // call, so it does not save the value again.
        size.setProgress(currentSize - MIN_TEXT_SIZE);
        size.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // fromUser is not checked, so changes made in code save too: progress 10 stores
                // and shows size 20.
                dataManager.setInteger(DataKEY.CURRENT_PING_THEME_TEXT_SIZE, MIN_TEXT_SIZE + progress);
                sizeLabel.setText("Ping text size: " + (MIN_TEXT_SIZE + progress));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        return view;
    }
}
