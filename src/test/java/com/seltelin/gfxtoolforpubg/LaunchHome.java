/*
 * Prints, in order, the activity's class and the fragment in fr_main, the text of every visible
 * view, each bottom tab with the checked one marked, and the title and message of any dialog still
 * showing.
 */
package com.seltelin.gfxtoolforpubg;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Not a test: starts HomeActivity in Robolectric as Android's launcher does (create, start,
 * resume, visible) and prints what the first screen shows. Run it with the README's start
 * command; the test command leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchHome {

    @Test
    public void launch() {
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).create().start().resume().visible().get();
        // Idling runs the posted fragment transaction; without it findFragmentById can return null
        // and the next line throws.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        System.out.println("Screen: " + activity.getClass().getSimpleName() + ", tab in fr_main: "
                + activity.getSupportFragmentManager().findFragmentById(R.id.fr_main).getClass().getSimpleName());
        print(activity.getWindow().getDecorView());
        // The tabs are listed from the menu because print does not walk into the bottom bar.
        Menu menu = ((BottomNavigationView) activity.findViewById(R.id.bt_bottom)).getMenu();
        for (int i = 0; i < menu.size(); i++) {
            System.out.println("Tab: " + menu.getItem(i).getTitle() + (menu.getItem(i).isChecked() ? " (selected)" : ""));
        }
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // A null dialog means no AlertDialog was shown during the launch, as when all requested
        // permissions are held.
        if (dialog != null && dialog.isShowing()) {
            System.out.println("Dialog: " + Shadows.shadowOf(dialog).getTitle() + ": " + Shadows.shadowOf(dialog).getMessage());
        }
    }

    /**
     * Walks the tree depth first, parent before children; a view that is not VISIBLE is skipped
     * together with its whole subtree, and empty texts print nothing.
     */
    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("Text: " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup && !(view instanceof BottomNavigationView)) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
