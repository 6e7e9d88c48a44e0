/*
 * Runs a foreground service that shows the latest ping time to google.com in a small floating
 * label drawn over other apps. onCreate adds the label to the WindowManager and starts a
 * BackgroundTask. Each task pings once, posts the result to the label on the main thread and, when
 * it finishes, starts the next task, so the chain repeats about once a second. onStartCommand
 * posts the notification that keeps the service in the foreground. onDestroy removes the label,
 * cancels the current task and stores the monitor status as off.
 */
package com.seltelin.gfxtoolforpubg.pingdata;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.core.app.NotificationCompat;

import com.seltelin.gfxtoolforpubg.HomeActivity;
import com.seltelin.gfxtoolforpubg.R;
import com.stealthcopter.networktools.Ping;
import com.stealthcopter.networktools.ping.PingResult;

import java.net.UnknownHostException;

public class PingService extends Service {
    /**
     * Created in onCreate and updated by each task's onProgressUpdate with the latest result and
     * the stored colour and size.
     */
    public TextView textPing;
    private WindowManager wm;
    /**
     * Always holds the newest task in the chain, because onPostExecute replaces it, so onDestroy
     * cancels the one that is live.
     */
    private AsyncTask<Void, String, Void> backgroundTask;
    private static final String NOTIFICATION_Service_CHANNEL_ID = "serv_id_23";
    @Override
    public void onCreate() {
        super.onCreate();
        wm = (WindowManager) getSystemService(WINDOW_SERVICE);
        textPing = new TextView(this);
        textPing.setTextSize(14);
        textPing.setText("N/A");
        textPing.setTypeface(null, Typeface.BOLD);
        // Default colour until the first update; the same value is the fallback when no theme
        // colour is stored.
        textPing.setTextColor(Color.parseColor("#F73829"));
        WindowManager.LayoutParams params;
        // From Android O on, overlays must use TYPE_APPLICATION_OVERLAY, and older versions take
        // the system window type instead; either way addView fails unless the app may draw over
        // other apps.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
             params = new WindowManager.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    PixelFormat.TRANSLUCENT);

        } else {
            params = new WindowManager.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.TYPE_SYSTEM_ERROR,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    PixelFormat.TRANSLUCENT);
        }

        params.flags = WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED;
        // The label cannot be touched or focused, so taps and keys pass through to the app
        // underneath.
        params.flags = WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        params.format = PixelFormat.TRANSLUCENT;

        // Gravity anchors the label to the top-left corner, so x and y are offsets from it of 20
        // and 40 pixels.
        params.gravity = Gravity.TOP | Gravity.LEFT;
        params.x = 20;
        params.y = 40;
        wm.addView(textPing, params);


        // Starts the first ping task; each later one is started by its predecessor's
        // onPostExecute.
        backgroundTask = new BackgroundTask().execute(new Void[]{null});
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        wm.removeView(textPing);
        // Ends the refresh loop, so no task outlives the service or updates the removed view.
        backgroundTask.cancel(true);
        DataManager dataManager = new DataManager(this);
        // Stores false under the monitor-status key when the service ends.
        dataManager.setBoolean(DataKEY.PING_STATUS_MNTR, false);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        Intent it = new Intent(this, HomeActivity.class);
        // Tapping the notification opens HomeActivity.
        PendingIntent pi = PendingIntent.getActivity(this, 0, it, 0);
        // Used before Android O; on O and later it is replaced below by a notification tied to a
        // channel, which those versions require.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this)
                .setSmallIcon(R.drawable.ic_baseline_wifi_24)
                .setContentIntent(pi)
                .setColor(Color.parseColor("#F73829"))
                .setContentTitle("Ping Monitor")
                .setSound(null).setContentText("Ping Monitor running. Tap to info");

        Notification notification = builder.build();
        // Creating a channel whose id already exists does not add a second one, so this can run on
        // every start command.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel serviceChannel = new NotificationChannel(
                    NOTIFICATION_Service_CHANNEL_ID,
                    "app_service_ping_hypbst",
                    NotificationManager.IMPORTANCE_HIGH
            );
            serviceChannel.setDescription("GFX Tool - PING");
            NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            manager.createNotificationChannel(serviceChannel);
             notification = new Notification.Builder(this, NOTIFICATION_Service_CHANNEL_ID)
                    .setContentTitle("Ping Monitor")
                    .setContentText("Ping Monitor running. Tap to info")
                    .setSmallIcon(R.drawable.ic_baseline_wifi_24)
                    .setColor(Color.parseColor("#F73829"))
                    .setSound(null)
                    .setContentIntent(pi)
                    .build();
        }



        // Promotes the service to the foreground under notification id 122; START_STICKY asks the
        // system to recreate the service if it is killed.
        startForeground(122, notification);
        return START_STICKY;

    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returns null, so clients cannot bind; the service is driven by start and stop calls.
        return null;
    }


    /**
     * Returns true only when an active network exists and reports itself connected; an exception
     * during the lookup is logged and counted as offline.
     */
    public boolean isInternetAvailable() {
        boolean isConnected = false;
        try {
            ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
            NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
            if (activeNetwork != null)
                if (activeNetwork.isConnected())
                    isConnected = true;
        } catch (Exception e) {
            Log.e("isInternetAvailable:", e.toString());
        }

        return isConnected;

    }

    /**
     * One ping per run; the chain of tasks keeps going until onDestroy cancels the current one.
     */
    public class BackgroundTask extends AsyncTask<Void, String, Void> {
        DataManager dataManager;

        public BackgroundTask() {
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // Made on the main thread before the ping runs; each task in the chain makes its own.
            dataManager = new DataManager(getApplicationContext());
        }

        @Override
        public Void doInBackground(Void... voids) {
            // When offline, the task publishes N/A and returns without sleeping, so the next task
            // starts right away.
            if (isInternetAvailable()) {
                try {
                    // Waits up to one second for a reply; if the host name cannot be resolved,
                    // nothing is published and the label keeps its last text.
                    PingResult pingResult = Ping.onAddress("google.com").setTimeOutMillis(1000).doPing();
                    float timeTaken = pingResult.getTimeTaken();
                    // Rounds to whole milliseconds, e.g. 42.7 becomes "43ms"; an unanswered ping
                    // shows "N/A".
                    publishProgress(pingResult.isReachable() ? String.format("%.0f", timeTaken) + "ms" : "N/A");
                } catch (UnknownHostException e) {
                    e.printStackTrace();
                }
                try {
                    // Pause between pings, so each cycle takes roughly the ping time plus one
                    // second.
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            } else {
                publishProgress("N/A");

            }

            return null;
        }

        @Override
        public void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Runs on the main thread and queues the next task, continuing the loop; a cancelled
            // task never reaches this method, which ends the chain.
            backgroundTask = new BackgroundTask().execute(new Void[]{null});
        }

        @Override
        public void onProgressUpdate(String... values) {
            super.onProgressUpdate(values);
            // Colour and size are read from preferences again on each update, so theme changes
            // appear on the next ping without restarting the service.
            textPing.setText(values[0]);
            String textColor=dataManager.getString(DataKEY.CURRENT_PING_THEME_COLOR, "#F73829");
            textPing.setTextColor(Color.parseColor(textColor));
            int textSize=dataManager.getInteger(DataKEY.CURRENT_PING_THEME_TEXT_SIZE, 14);
            textPing.setTextSize(textSize);
        }

        @Override
        public void onCancelled(Void aVoid) {
            super.onCancelled(aVoid);
        }

    }
}
