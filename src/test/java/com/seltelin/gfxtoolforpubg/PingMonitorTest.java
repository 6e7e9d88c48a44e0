/*
 * Checks the ping monitor under Robolectric. When overlays are allowed, the Ping tab's switch
 * starts and stops PingService; when they are not, it opens the overlay permission screen. The
 * service's overlay shows the ping in the colour and size saved on the Settings tab, shows "N/A"
 * without a network, and stops changing once destroyed.
 */
package com.seltelin.gfxtoolforpubg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.provider.Settings;
import android.util.TypedValue;
import android.view.WindowManager;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.Switch;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.seltelin.gfxtoolforpubg.pingdata.DataKEY;
import com.seltelin.gfxtoolforpubg.pingdata.DataManager;
import com.seltelin.gfxtoolforpubg.pingdata.PingService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

@RunWith(RobolectricTestRunner.class)
public class PingMonitorTest {
    private final Application context = RuntimeEnvironment.getApplication();

    /**
     * Each call launches a new HomeActivity; the looper is idled after selecting the tab so that
     * tab's fragment view is in place before findViewById.
     */
    private HomeActivity openTab(int itemId) {
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ((BottomNavigationView) activity.findViewById(R.id.bt_bottom)).setSelectedItemId(itemId);
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Lets the ping loop run until the overlay's text is no longer the given one. */
    private static void awaitUpdate(PingService service, String old) throws InterruptedException {
        // At most 1000 rounds of 10 ms, about ten seconds; if the text never changes the loop just
        // ends and the caller's assertion fails.
        for (int i = 0; i < 1000 && service.textPing.getText().toString().equals(old); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void switchStartsAndStopsPingService() {
        ShadowSettings.setCanDrawOverlays(true);
        Switch pingSwitch = openTab(R.id.menu_images).findViewById(R.id.ping_switch);

        // The switch starts off because nothing is stored yet, so this click turns it on and takes
        // the start branch.
        pingSwitch.performClick();
        assertEquals(PingService.class.getName(), shadowOf(context).getNextStartedService().getComponent().getClassName());
        assertTrue(new DataManager(context).getBoolean(DataKEY.PING_STATUS_MNTR, false));

        // The second click turns it off; the fragment stops the service but leaves
        // PING_STATUS_MNTR for the service to clear.
        pingSwitch.performClick();
        assertEquals(PingService.class.getName(), shadowOf(context).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void switchWithoutOverlayPermissionOpensItsSettingsScreen() {
        ShadowSettings.setCanDrawOverlays(false);
        HomeActivity activity = openTab(R.id.menu_images);
        Switch pingSwitch = activity.findViewById(R.id.ping_switch);

        pingSwitch.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, intent.getAction());
        assertEquals("package:" + context.getPackageName(), intent.getDataString());
        // The fragment itself unchecks the switch, so the off branch calls stopService, which
        // records no started service.
        assertFalse(pingSwitch.isChecked());
        assertNull(shadowOf(context).getNextStartedService());
        assertFalse(new DataManager(context).getBoolean(DataKEY.PING_STATUS_MNTR, false));
    }

    @Test
    public void overlayShowsPingInTheChosenColourAndSizeUntilDestroyed() throws InterruptedException {
        HomeActivity settings = openTab(R.id.menu_setting);
        RadioGroup colors = settings.findViewById(R.id.ping_colors);
        // Buttons are found by their text, the hex code, since FragmentBoost adds them in code
        // without ids.
        for (int i = 0; i < colors.getChildCount(); i++) {
            if (((RadioButton) colors.getChildAt(i)).getText().toString().equals("#1E88E5")) {
                colors.getChildAt(i).performClick();
            }
        }
        ((SeekBar) settings.findViewById(R.id.ping_size)).setProgress(10);

        // startCommand(0, 1) passes flags 0 and start id 1 after create, as the system does for a
        // started service.
        ServiceController<PingService> controller = Robolectric.buildService(PingService.class).create().startCommand(0, 1);
        PingService service = controller.get();
        assertEquals("Ping Monitor", shadowOf(shadowOf(service).getLastForegroundNotification()).getContentTitle());
        ShadowWindowManagerImpl windowManager = Shadow.extract(service.getSystemService(WindowManager.class));
        assertTrue(windowManager.getViews().contains(service.textPing));

        awaitUpdate(service, "N/A");
        assertTrue(service.textPing.getText().toString().matches("\\d+ms"));
        assertEquals(Color.parseColor("#1E88E5"), service.textPing.getCurrentTextColor());
        assertEquals(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 20, context.getResources().getDisplayMetrics()),
                service.textPing.getTextSize(), 0.01f);

        controller.destroy();
        assertFalse(windowManager.getViews().contains(service.textPing));
        // Reading with default true proves that destroy wrote false rather than leaving the key
        // unset.
        assertFalse(new DataManager(context).getBoolean(DataKEY.PING_STATUS_MNTR, true));
    }

    @Test
    public void overlayShowsNotAvailableWithoutNetworkUntilDestroyed() throws InterruptedException {
        shadowOf(context.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        // No startCommand here: the ping loop already runs after create alone.
        ServiceController<PingService> controller = Robolectric.buildService(PingService.class).create();
        PingService service = controller.get();
        // The text is blanked so the wait ends only once the loop writes a new value.
        service.textPing.setText("");
        awaitUpdate(service, "");
        assertEquals("N/A", service.textPing.getText().toString());

        controller.destroy();
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
        // Blanked again after destroy; a loop still running would overwrite it during the next
        // pause.
        service.textPing.setText("");
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", service.textPing.getText().toString());
    }
}
