/*
 * Shows the splash layout, posts a task for 2000 ms later and removes it if the activity is
 * destroyed first. openNextScreen reads the permission preferences, opens the first unfinished
 * step, or the settings once both are done, then finishes the splash.
 */
package com.cyrenix.rifle.shooting.lockscreen.security.pin;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;


import androidx.appcompat.app.AppCompatActivity;

import app.lockscreen.ui.NextScreenTask;

/**
 * Launcher screen. It shows for a short while, then opens the first permission step still to do,
 * or the settings.
 */
public class Cyrenix_Splash extends AppCompatActivity {

    /** ready is set once the splash has had its time. */
    public static final class StartupState {
        public boolean ready;

        public boolean isReady() {
            return ready;
        }
    }

    public final StartupState startupState = new StartupState();
    public final NextScreenTask splashTimeTask = new NextScreenTask(15, this);
    /**
     * Created on the main thread with the activity, so the delayed task runs on that thread.
     */
    public final Handler delayHandler = new Handler();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cyrenix_splash);
        delayHandler.postDelayed(splashTimeTask, 2000);
    }

    public final void openNextScreen() {
        SharedPreferences permissionPrefs = getSharedPreferences("PermissionPreference", Context.MODE_PRIVATE);
        Class<?> next;
        // The checks run in order. With _first_Perm1 true and _first_Perm2 false, step 2 opens. A
        // missing key reads as false, so a fresh install starts at step 1.
        if (!permissionPrefs.getBoolean("_first_Perm1", false)) {
            next = Cyrenix_PermissionScreen1.class;
        } else if (!permissionPrefs.getBoolean("_first_Perm2", false)) {
            next = Cyrenix_PermissionScreen2.class;
        } else {
            next = Cyrenix_LockSettingPreference.class;
        }
        startActivity(new Intent(this, next));
        finish();
    }

    @Override
    public final void onDestroy() {
        // Removing the pending task keeps it from running against an activity that is already
        // destroyed.
        delayHandler.removeCallbacks(splashTimeTask);
        super.onDestroy();
    }
}
