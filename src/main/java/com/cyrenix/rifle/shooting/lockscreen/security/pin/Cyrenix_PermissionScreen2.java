/*
 * Second permission step, covering notification listener access. With "ScreenNxt" true in the
 * extras, it posts NextScreenTask to run 450 ms later. Otherwise it opens "PermissionPreference",
 * connects the start button to ScreenClickListener index 6, and registers
 * NotificationAccessObserver on the secure "enabled_notification_listeners" setting. onDestroy
 * unregisters the observer and cancels the pending task.
 */
package com.cyrenix.rifle.shooting.lockscreen.security.pin;

import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import app.lockscreen.ui.NextScreenTask;
import app.lockscreen.ui.NotificationAccessObserver;
import app.lockscreen.ui.ScreenClickListener;

public class Cyrenix_PermissionScreen2 extends AppCompatActivity {

    public ContentResolver resolver;
    public final Uri notificationListenersUri = Settings.Secure.getUriFor("enabled_notification_listeners");
    /**
     * The handler is made during construction on the main thread, and observer callbacks are
     * delivered on it.
     */
    public final NotificationAccessObserver contentObserver = new NotificationAccessObserver(this, new Handler(), 2);
    public SharedPreferences permissionPrefs;

    public final NextScreenTask startNextScreenTask = new NextScreenTask(14, this);

    public Handler delayHandler;

    public static final int DEFAULT_FLAG = 0;


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.cyrenix_permission_view2);

        Bundle extras = getIntent().getExtras();

        // A missing extras bundle is read as false.
        boolean hasNextScreenFlag = extras != null && extras.getBoolean("ScreenNxt", false);
        if (hasNextScreenFlag) {
            delayHandler = new Handler();
            delayHandler.postDelayed(startNextScreenTask, 450);
        } else {
            permissionPrefs = getSharedPreferences("PermissionPreference", Context.MODE_PRIVATE);

            Button getStartedBtn = findViewById(R.id.getStartedBtn2);
            getStartedBtn.setOnClickListener(new ScreenClickListener(6, this));

            resolver = getContentResolver();
            // notifyForDescendants is false, so only changes to this exact setting URI reach the
            // observer.
            resolver.registerContentObserver(
                    notificationListenersUri,
                    false,
                    contentObserver);
        }
    }

    @Override
    public final void onDestroy() {
        // resolver is set only on the observer path, so the delayed path skips the unregister.
        if (resolver != null && contentObserver != null) {
            resolver.unregisterContentObserver(contentObserver);

        }
        if (delayHandler != null) {
            delayHandler.removeCallbacks(startNextScreenTask);

        }
        super.onDestroy();
    }
}
