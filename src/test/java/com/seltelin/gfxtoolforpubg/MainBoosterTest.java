/*
 * Checks MainBooster under Robolectric. Without usage access it asks for it, and its detective
 * view moves each second only while the screen lives. With usage access it stops each recently
 * used app not signed like the "android" package, shows each name, then finishes with a toast.
 * installUsedApp fakes both the package and its usage record.
 */
package com.seltelin.gfxtoolforpubg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Looper;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowUsageStatsManager;
import org.robolectric.shadows.ShadowView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainBoosterTest {
    /**
     * Given to the "android" package and to System UI, so the boost test can tell platform-signed
     * apps from the others.
     */
    private static final Signature PLATFORM = new Signature("0a0b");
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Installs a package with one signature and a label; a lastUsed of 0 or less adds no usage
     * stats, so the package is installed but never reported as used.
     */
    private void installUsedApp(String packageName, String label, Signature signature, long lastUsed) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.signatures = new Signature[]{signature};
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        shadowOf(context.getPackageManager()).installPackage(info);
        if (lastUsed > 0) {
            // The record spans the second before lastUsed; for the Game app, used 3000 ms ago,
            // that is from 4000 to 3000 ms before now.
            UsageStats stats = ShadowUsageStatsManager.UsageStatsBuilder.newBuilder().setPackageName(packageName)
                    .setFirstTimeStamp(lastUsed - 1000).setLastTimeStamp(lastUsed).build();
            // The shadow keeps each interval apart: INTERVAL_BEST is what the access check reads.
            shadowOf(context.getSystemService(UsageStatsManager.class)).addUsageStats(UsageStatsManager.INTERVAL_BEST, stats);
            // The same record goes into the daily interval as well, so a query of either interval
            // finds the app.
            shadowOf(context.getSystemService(UsageStatsManager.class)).addUsageStats(UsageStatsManager.INTERVAL_DAILY, stats);
        }
    }

    @Test
    public void withoutUsageAccessOpensItsSettingsScreen() {
        MainBooster activity = Robolectric.buildActivity(MainBooster.class).setup().get();
        assertEquals(context.getString(R.string.give_perm), ShadowToast.getTextOfLatestToast());
        assertEquals(Settings.ACTION_USAGE_ACCESS_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void detectiveMovesEachSecondUntilTheScreenIsDestroyed() throws InterruptedException {
        ActivityController<MainBooster> controller = Robolectric.buildActivity(MainBooster.class).setup();
        ShadowView detective = shadowOf((View) controller.get().findViewById(R.id.detective));
        // Animations from setup are cleared so the check below sees only one started later.
        detective.clearAnimations();
        // Real time has to pass before the next move, so the test sleeps past one second and then
        // idles the main looper to run what was posted.
        Thread.sleep(1100);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(detective.getAnimations().get(0) instanceof TranslateAnimation);

        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
        detective.clearAnimations();
        Thread.sleep(1100);
        shadowOf(Looper.getMainLooper()).idle();
        // After destroy, a further second passes with no new animation, so the repeating move has
        // stopped.
        assertTrue(detective.getAnimations().isEmpty());
    }

    @Test
    public void boostStopsAppsNotSignedLikeThePlatform() throws InterruptedException {
        long now = System.currentTimeMillis();
        installUsedApp("android", "Android System", PLATFORM, 0);
        installUsedApp("com.example.game", "Game", new Signature("0c0d"), now - 3000);
        installUsedApp("com.example.systemui", "System UI", PLATFORM, now - 2000);
        installUsedApp("com.example.chat", "Chat", new Signature("0e0f"), now - 1000);

        // Only create runs here, so the text watcher is attached before start, resume and visible
        // begin the boost.
        ActivityController<MainBooster> controller = Robolectric.buildActivity(MainBooster.class).create();
        MainBooster activity = controller.get();
        final List<String> shown = new ArrayList<>();
        ((TextView) activity.findViewById(R.id.cleaning_app_iki)).addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            public void onTextChanged(CharSequence s, int start, int before, int count) {}
            public void afterTextChanged(Editable s) {
                shown.add(s.toString());
            }
        });
        controller.start().resume().visible();
        // Up to 1000 rounds of 10 ms, about ten seconds, for the boost to finish the activity.
        for (int i = 0; i < 1000 && !activity.isFinishing(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertTrue(activity.isFinishing());
        assertEquals("Booster Successful", ShadowToast.getTextOfLatestToast());
        // The shadow lists usage stats in no fixed order; the last app shown is the last killed.
        assertEquals("com.example." + shown.get(shown.size() - 1).toLowerCase(),
                shadowOf(context.getSystemService(ActivityManager.class)).getBackgroundPackage());
        // Sorted because the order is not fixed; the list holds Chat and Game exactly once each,
        // and System UI, signed like the platform, never shows.
        Collections.sort(shown);
        assertEquals(Arrays.asList("Chat", "Game"), shown);
    }
}
