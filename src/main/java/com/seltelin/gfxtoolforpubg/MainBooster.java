/*
 * Runs a full-screen boost screen: while star, rocket and a wandering detective image animate, a
 * background task walks the running or recently used apps that aren't signed with the platform
 * key, shows each app's label in a text view and asks the system to kill its background processes,
 * then closes the screen with a toast and an interstitial ad if one has loaded. onCreate sets up
 * the ad, the views, the animations and a once-a-second timer. onResume starts the task, but on
 * Lollipop and later only once usage access has been granted, sending the user to the usage-access
 * settings otherwise. onDestroy cancels the timer.
 */
package com.seltelin.gfxtoolforpubg;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class MainBooster extends Activity {

    /**
     * Loading starts in onCreate; onPostExecute shows the ad only if loading has finished by then.
     */
    private InterstitialAd mInterstitialAd;

    public ImageView star1Img, star2Img, star3Img, star4Img, stardrop1Img, stardrop2Img, stardrop3Img, stardrop4Img, stardrop5Img, rocketCloudImg, rocketFogImg, rocketImg;
    public Animation topBottomAnim, topBottomAnim1, bottomUpAnim, roketLayAnim, roketMoveUpFastAnim;
    LinearLayout mBoostSuccessLayout_iki;
    TextView mCleaningApp_iki;
    private Animation updownAnim;
    private Animation growFromMiddleAnim;
    private Animation translateBottomAnim;
    private Animation fadeInAnim;
    private float scalingValue;
    public RelativeLayout rocketLay;
    /**
     * Starting offset for the detective's slide, read once in onCreate from the view.
     */
    float x, y;
    /**
     * Kept as a field so onDestroy can cancel the schedule started in onCreate.
     */
    private Timer timer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Window features have to be requested before content is added, so the title and
        // full-screen settings come before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_booster);


        // Requesting the ad here gives it the whole boost run to arrive before onPostExecute
        // checks isLoaded.
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.interstitial));
        mInterstitialAd.loadAd(new AdRequest.Builder().build());

        rocketImg = findViewById(R.id.rocketImg);
        star1Img = findViewById(R.id.startImg1);
        star2Img = findViewById(R.id.startImg2);
        star3Img = findViewById(R.id.startImg3);
        star4Img = findViewById(R.id.startImg4);
        rocketCloudImg = findViewById(R.id.rocketCloud);
        rocketFogImg = findViewById(R.id.rocketFog);
        rocketLay = findViewById(R.id.rocketLay);
        stardrop1Img = findViewById(R.id.starDrop1);
        stardrop2Img = findViewById(R.id.starDrop2);
        stardrop3Img = findViewById(R.id.starDrop3);
        stardrop4Img = findViewById(R.id.starDrop4);
        stardrop5Img = findViewById(R.id.starDrop5);

        updownAnim = AnimationUtils.loadAnimation(this, R.anim.roketup_down);
        growFromMiddleAnim = AnimationUtils.loadAnimation(this, R.anim.grow_from_middle);
        translateBottomAnim = AnimationUtils.loadAnimation(this, R.anim.translate_star_bottom);
        fadeInAnim = AnimationUtils.loadAnimation(this, R.anim.fade_in);

        scalingValue = -120.0f;

        star1Img.setVisibility(View.VISIBLE);
        star2Img.setVisibility(View.VISIBLE);
        star3Img.setVisibility(View.VISIBLE);
        star4Img.setVisibility(View.VISIBLE);

        stardrop1Img.setVisibility(View.VISIBLE);
        stardrop2Img.setVisibility(View.VISIBLE);
        stardrop3Img.setVisibility(View.VISIBLE);
        stardrop4Img.setVisibility(View.VISIBLE);
        stardrop5Img.setVisibility(View.VISIBLE);

        // One Animation instance is started on all four stars and another on all five drops, so
        // the views of each group move in step.
        star1Img.startAnimation(growFromMiddleAnim);
        star2Img.startAnimation(growFromMiddleAnim);
        star3Img.startAnimation(growFromMiddleAnim);
        star4Img.startAnimation(growFromMiddleAnim);
        rocketImg.startAnimation(updownAnim);

        stardrop1Img.startAnimation(translateBottomAnim);
        stardrop2Img.startAnimation(translateBottomAnim);
        stardrop3Img.startAnimation(translateBottomAnim);
        stardrop4Img.startAnimation(translateBottomAnim);
        stardrop5Img.startAnimation(translateBottomAnim);


        // Has to run before the task starts, since onProgressUpdate writes into the text view
        // found here.
        initViews();


        final ImageView mDetective = findViewById(R.id.detective);

//Getting x and y coordinates
        x = mDetective.getX();
        y = mDetective.getY();


        // Every 1000 ms, starting 1 ms after scheduling, the timer moves the detective for 1000 ms
        // from offset (x, y) to a random offset with each coordinate in 0..99 px; rolls of 42 and
        // 7 end a slide 42 px right and 7 px down of its laid-out spot, and the next tick starts
        // again from (x, y).
        timer = new Timer();
        TimerTask task = new TimerTask() {

            @Override
            public void run() {

                // The timer fires on its own thread, but view animations must start on the UI
                // thread, so each tick only posts the work there.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        //we use Random class's nextInt() method to generate x and y coordinates
                        Random rand = new Random();
                        int random1 = rand.nextInt(100);

                        int random2 = rand.nextInt(100);

                        //TranslateAnimation class will allow us to move view from one position to another

                        TranslateAnimation animation = new TranslateAnimation(x, random1, y, random2);
                        animation.setDuration(1000);
                        mDetective.startAnimation(animation);
                    }
                });
            }
        };
        timer.scheduleAtFixedRate(task, 1, 1000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The timer's thread would otherwise keep moving the views of the closed screen.
        timer.cancel();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume runs again when the user comes back from the settings screen, so the access
        // check repeats and the task starts once access has been granted; before Lollipop no usage
        // access is needed. Any exception from the check or the settings launch is printed and the
        // screen stays up.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            new CoolingAsynctask().execute();
        } else {
            try {
                if (!isPermissionGiven()) {
                    Toast.makeText(getApplicationContext(), getString(R.string.give_perm), Toast.LENGTH_LONG).show();
                    Intent intent = new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS);
                    startActivity(intent);
                } else {
                    new CoolingAsynctask().execute();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Without usage access queryUsageStats returns an empty list, so an empty result for the span
     * from the epoch to now is read as access missing; a device with access but no recorded usage
     * reads the same way.
     */
    private boolean isPermissionGiven() {
        UsageStatsManager usm = (UsageStatsManager) getSystemService(USAGE_STATS_SERVICE);
        long time = System.currentTimeMillis();
        List<UsageStats> statsList = usm.queryUsageStats(UsageStatsManager.INTERVAL_BEST, 0, time);
        return !statsList.isEmpty();
    }

    private void initViews() {
        mCleaningApp_iki = findViewById(R.id.cleaning_app_iki);
    }

    /**
     * Counts a package as a system app when its first signing certificate equals that of the
     * "android" platform package, so preinstalled apps signed with another key count as
     * non-system. An unknown package name yields false.
     */
    public boolean isSystemApp(String packageName) {
        boolean isSystemApp = false;
        try {
            PackageInfo pkgInfo = getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            PackageInfo sys = getPackageManager().getPackageInfo("android", PackageManager.GET_SIGNATURES);
            if ((pkgInfo != null) && (pkgInfo.signatures != null)) {
                isSystemApp = sys.signatures[0].equals(pkgInfo.signatures[0]);
            }
        } catch (PackageManager.NameNotFoundException e) {
        }
        return isSystemApp;
    }

    /**
     * The ActivityManager is fetched on the UI thread in onPreExecute, processes are killed off it
     * in doInBackground, labels reach the screen through onProgressUpdate, and onPostExecute
     * closes the activity.
     */
    private class CoolingAsynctask extends AsyncTask<Void, String, Void> {
        ActivityManager manager;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            manager = (ActivityManager) getSystemService(Activity.ACTIVITY_SERVICE);
        }

        @Override
        protected Void doInBackground(Void... params) {
            String packageName = null;
            try {
                // Before Lollipop the running task list, capped at 128 entries, names the apps;
                // later versions use usage stats instead.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                    ActivityManager am = (ActivityManager) getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
                    List<ActivityManager.RunningTaskInfo> taskInfo = am.getRunningTasks(128);
                    for (ActivityManager.RunningTaskInfo task : taskInfo) {
                        packageName = task.baseActivity.getPackageName();
                        if (!isSystemApp(packageName)) {
                            try {
                                // Each progress entry holds the label first and the package name
                                // second; onProgressUpdate shows only the label.
                                String[] param = {getPackageManager().getApplicationLabel(getPackageManager().getApplicationInfo(packageName, PackageManager.GET_META_DATA)).toString(), packageName};
                                publishProgress(param);
                                manager.killBackgroundProcesses(packageName);
                                // The 90 ms pause keeps each label readable; ten killable apps
                                // take at least 0.9 s before the screen closes.
                                Thread.sleep(90);
                            } catch (PackageManager.NameNotFoundException e) {
                                // An app removed since it ran has no label; the others still go.
                                e.printStackTrace();
                            }
                        }
                    }
                } else {
                    UsageStatsManager mUsageStatsManager = (UsageStatsManager) getSystemService(Context.USAGE_STATS_SERVICE);
                    long time = System.currentTimeMillis();
                    // Only packages with usage recorded in the last 60 000 ms, up to now, are
                    // picked.
                    List<UsageStats> stats = mUsageStatsManager.queryUsageStats(UsageStatsManager.INTERVAL_DAILY, time - 1000 * 60, time);
                    for (UsageStats stat : stats) {
                        packageName = stat.getPackageName();
                        if (!isSystemApp(packageName)) {
                            try {
                                String[] param = {getPackageManager().getApplicationLabel(getPackageManager().getApplicationInfo(packageName, PackageManager.GET_META_DATA)).toString(), packageName};
                                publishProgress(param);
                                manager.killBackgroundProcesses(packageName);
                                Thread.sleep(90);
                            } catch (PackageManager.NameNotFoundException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onProgressUpdate(String... values) {
            super.onProgressUpdate(values);
            // Replaces the text on each update, so only the latest app's label stays visible.
            mCleaningApp_iki.setText(values[0]);
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // The transition, toast and finish happen whether the ad loaded or not; a loaded ad is
            // shown in addition to them.
            overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
            Toast.makeText(getApplicationContext(), "Booster Successful", Toast.LENGTH_LONG).show();
            finish();
            if (mInterstitialAd.isLoaded()) {
                mInterstitialAd.show();
            } else {
                Log.d("TAG", "The interstitial wasn't loaded yet.");
            }
        }
    }


    double wheelProgress = 0.0;
    Runnable RamSizeRunAble = new Runnable() {
        public void run() {
            while (wheelProgress > 0.0) {
                wheelProgress -= 1.0;

                if (wheelProgress <= 1.0) {
                    runOnUiThread(new Runnable() {
                        public void run() {
                            rocketImg.clearAnimation();
                            roketLayAnim = AnimationUtils.loadAnimation(MainBooster.this, R.anim.rocketlay_translate_bottom);

                            rocketLay.startAnimation(roketLayAnim);


                            star1Img.clearAnimation();
                            star2Img.clearAnimation();
                            star3Img.clearAnimation();
                            star4Img.clearAnimation();
                            stardrop1Img.clearAnimation();
                            stardrop2Img.clearAnimation();
                            stardrop3Img.clearAnimation();
                            stardrop4Img.clearAnimation();
                            stardrop5Img.clearAnimation();

                            star1Img.setVisibility(View.GONE);
                            star2Img.setVisibility(View.GONE);
                            star3Img.setVisibility(View.GONE);
                            star4Img.setVisibility(View.GONE);

                            stardrop1Img.setVisibility(View.GONE);
                            stardrop2Img.setVisibility(View.GONE);
                            stardrop3Img.setVisibility(View.GONE);
                            stardrop4Img.setVisibility(View.GONE);
                            stardrop5Img.setVisibility(View.GONE);

                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    bottomUpAnim = AnimationUtils.loadAnimation(MainBooster.this, R.anim.bottomtop);
                                    rocketCloudImg.setVisibility(View.VISIBLE);
                                    rocketFogImg.setVisibility(View.VISIBLE);

                                    rocketCloudImg.startAnimation(bottomUpAnim);
                                    rocketFogImg.startAnimation(bottomUpAnim);

                                }
                            }, 200);

                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    roketMoveUpFastAnim = AnimationUtils.loadAnimation(MainBooster.this, R.anim.rocket_move_up_fast);
                                    rocketImg.startAnimation(roketMoveUpFastAnim);

                                }
                            }, 352);

                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    topBottomAnim1 = AnimationUtils.loadAnimation(MainBooster.this, R.anim.topbottom);
                                    rocketFogImg.setVisibility(View.GONE);
                                    rocketFogImg.startAnimation(topBottomAnim1);

                                }
                            }, 800);

                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    rocketImg.clearAnimation();
                                    rocketImg.setVisibility(View.GONE);
                                }
                            }, 1006);


                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    topBottomAnim = AnimationUtils.loadAnimation(MainBooster.this, R.anim.topbottom);
                                    rocketCloudImg.setVisibility(View.GONE);
                                    rocketFogImg.setVisibility(View.GONE);

                                    rocketCloudImg.startAnimation(topBottomAnim);
                                    rocketFogImg.startAnimation(topBottomAnim);

                                }
                            }, 1060);
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    startActivity(new Intent(MainBooster.this, HomeActivity.class));
                                    overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                                    finish();
                                }
                            }, 1310);


                        }
                    });
                }

                try {
                    Thread.sleep(8);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    };

    /**
     * Created during construction on the main thread, so runnables posted to it run on the main
     * looper and may touch views.
     */
    Handler handler = new Handler();

}
