/*
 * Runs in the foreground with an ongoing low-importance notification. While alive, it listens for
 * the screen turning off through a receiver registered at creation and unregistered at
 * destruction, and isRunning mirrors that lifespan.
 */
package com.cyrenix.rifle.shooting.lockscreen.security.pin.cyrenix_service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import com.cyrenix.rifle.shooting.lockscreen.security.pin.R;

import receivers.StateChangeReceiver;

/**
 * Foreground service that puts a lock screen up when the screen goes off. isRunning is true while
 * it runs.
 */
public class Cyrenix_LockScreenService extends Service {
    public static boolean isRunning;
    public static final String CHANNEL_ID = "lock_service";
    public final StateChangeReceiver screenOffReceiver = new StateChangeReceiver(9, this);

    @Override
    public void onCreate() {
        super.onCreate();
        isRunning = true;
        // Notification channels exist from API 26. Below that, NotificationCompat ignores the
        // channel id given to the builder.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            getSystemService(NotificationManager.class).createNotificationChannel(
                    new NotificationChannel(CHANNEL_ID, getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW));
        }
        startForeground(1, new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.drawable.on)
                .setContentTitle(getString(R.string.app_name))
                .setOngoing(true)
                .build());
        // Screen-off broadcasts reach only receivers registered at run time, so the receiver is
        // registered here while the service lives.
        registerReceiver(screenOffReceiver, new IntentFilter(Intent.ACTION_SCREEN_OFF));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service after killing it, possibly with a
        // null intent, which this method does not read.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(screenOffReceiver);
        isRunning = false;
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
