/*
 * Checks HomeActivity under Robolectric. The bottom bar's four items must show the four tab
 * fragments in fr_main, and coming back to the first tab must reuse its fragment. The permission
 * dialog must appear only while permissions are missing, the Home tab must turn byte counts from
 * ActivityManager into MB, and the booster button must start MainBooster.
 */
package com.seltelin.gfxtoolforpubg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.seltelin.gfxtoolforpubg.fragments.FragmentAbout;
import com.seltelin.gfxtoolforpubg.fragments.FragmentBoost;
import com.seltelin.gfxtoolforpubg.fragments.FragmentSecond;
import com.seltelin.gfxtoolforpubg.fragments.HomeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    /**
     * Fragment transactions are posted to the main looper, so it is idled first; otherwise the
     * lookup could return the previous tab or null.
     */
    private static Fragment shown(HomeActivity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.fr_main);
    }

    @Test
    public void startsOnHomeTabAndSwitchesTabs() {
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        BottomNavigationView bar = activity.findViewById(R.id.bt_bottom);
        assertEquals(4, bar.getMenu().size());
        Fragment home = shown(activity);
        assertTrue(home instanceof HomeFragment);

        // Menu ids do not follow tab names: menu_images shows FragmentSecond, menu_setting
        // FragmentBoost, menu_edit FragmentAbout and menu_videos HomeFragment.
        bar.setSelectedItemId(R.id.menu_images);
        assertTrue(shown(activity) instanceof FragmentSecond);
        bar.setSelectedItemId(R.id.menu_setting);
        assertTrue(shown(activity) instanceof FragmentBoost);
        bar.setSelectedItemId(R.id.menu_edit);
        Fragment about = shown(activity);
        assertTrue(about instanceof FragmentAbout);
        assertEquals("Version 1.0", ((TextView) about.getView().findViewById(R.id.about_version)).getText().toString());
        bar.setSelectedItemId(R.id.menu_videos);
        // assertSame, not instanceof: going back to the first tab must show the very fragment
        // instance created at launch.
        assertSame(home, shown(activity));
    }

    @Test
    public void deniedPermissionsShowTheDialogAndGrantedOnesDoNot() {
        // No permission is granted to the test app yet, so the launch shows the "Permission
        // denied" dialog.
        Robolectric.buildActivity(HomeActivity.class).setup();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Permission denied", shadowOf(dialog).getTitle().toString());

        // Clearing the latest dialog makes the null check below see only what the second launch
        // shows.
        ShadowAlertDialog.reset();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
        Robolectric.buildActivity(HomeActivity.class).setup();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void homeTabShowsMemoryInMegabytes() {
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        // 1536 × 1048576 bytes is 1536 MB and 4096 × 1048576 is 4096 MB, the numbers the labels
        // must show.
        memoryInfo.availMem = 1536L * 1048576L;
        memoryInfo.totalMem = 4096L * 1048576L;
        shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memoryInfo);

        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Called only to idle the looper so the Home fragment's view is attached before its labels
        // are read.
        shown(activity);
        assertEquals("Free memory: 1536 MB", ((TextView) activity.findViewById(R.id.free_memory)).getText().toString());
        assertEquals("Total memory: 4096 MB", ((TextView) activity.findViewById(R.id.total_memory)).getText().toString());
    }

    @Test
    public void boosterButtonOpensMainBooster() {
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        activity.findViewById(R.id.btn_booster).performClick();
        assertEquals(MainBooster.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
