/*
 * First permission step. When launched with the "ScreenNxt" extra set to true, it shows its layout
 * and runs NextScreenTask 450 ms later. Otherwise it opens the "PermissionPreference" store,
 * connects the start button to ScreenClickListener index 5, and watches the overlay app-op for
 * this package through OverlayPermissionListener. onDestroy stops the watch and cancels the
 * delayed task, so neither fires after the activity is gone.
 */
package com.cyrenix.rifle.shooting.lockscreen.security.pin;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import app.lockscreen.ui.NextScreenTask;
import app.lockscreen.ui.OverlayPermissionListener;
import app.lockscreen.ui.ScreenClickListener;

public class Cyrenix_PermissionScreen1 extends AppCompatActivity {
    public static final int DEFAULT_FLAG = 0;
    public AppOpsManager appOpsManager;
    public SharedPreferences permissionPrefs;

    public OverlayPermissionListener opChangeListener = new OverlayPermissionListener(this);

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.cyrenix_permission_view1);

        Bundle extras = getIntent().getExtras();

        // Missing extras count the same as a false flag.
        if (extras != null && extras.getBoolean("ScreenNxt", false)) {
            // new Handler() binds to the looper of the thread calling onCreate, which is the main
            // thread.
            delayHandler = new Handler();
           delayHandler.postDelayed(startNextScreenTask, 450);
        } else {
            permissionPrefs = getSharedPreferences("PermissionPreference", Context.MODE_PRIVATE);

            Button getStartedBtn = findViewById(R.id.getStartedBtn);

            appOpsManager = (AppOpsManager) getSystemService(Context.APP_OPS_SERVICE);
            // Watching starts only in this branch. On the delayed path appOpsManager stays null,
            // and onDestroy skips stopWatchingMode.
            appOpsManager.startWatchingMode(AppOpsManager.OPSTR_SYSTEM_ALERT_WINDOW, getPackageName(), this.opChangeListener);

            getStartedBtn.setOnClickListener(new ScreenClickListener(5, this));
        }
    }

    /**
     * Built when the activity is constructed, so it already exists when onCreate posts it and when
     * onDestroy removes it.
     */
    public final NextScreenTask startNextScreenTask = new NextScreenTask(13, this);

    public Handler delayHandler;

    @Override
    public final void onDestroy() {
        if (opChangeListener != null && appOpsManager != null) {
            appOpsManager.stopWatchingMode(opChangeListener);

            // Clearing both fields makes the null checks fail if this block is reached again.
            opChangeListener = null;
            appOpsManager = null;
        }
        if (delayHandler != null) {
            delayHandler.removeCallbacks(startNextScreenTask);
        }
        super.onDestroy();
    }
}
