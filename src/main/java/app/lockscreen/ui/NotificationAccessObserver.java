/*
 * Content observer for the second permission step that checks whether notification access for this
 * app's listener has been granted. When it has, it stops observing, records the step as done and
 * relaunches the activity's own intent, marked with ScreenNxt, through a task stack builder.
 */
package app.lockscreen.ui;

import android.content.ComponentName;
import android.content.SharedPreferences;
import android.database.ContentObserver;
import android.os.Handler;
import android.provider.Settings;
import android.app.TaskStackBuilder;
import android.content.Intent;

import com.cyrenix.rifle.shooting.lockscreen.security.pin.Cyrenix_PermissionScreen2;
import com.cyrenix.rifle.shooting.lockscreen.security.pin.cyrenix_service.Cyrenix_LockNotificationListening;

/**
 * Observer switching on its index. 2: once the enabled notification listeners include this app's,
 * step 2 stops observing, saves "_first_Perm2" and restarts its own intent with ScreenNxt.
 */
public final class NotificationAccessObserver extends ContentObserver {
    public final Object target;
    public final int index;

    public NotificationAccessObserver(Object target, Handler handler, int index) {
        super(handler);
        this.target = target;
        this.index = index;
    }

    @Override
    public void onChange(boolean selfChange) {
        Cyrenix_PermissionScreen2 permissionActivity = (Cyrenix_PermissionScreen2) target;
        // The setting holds the enabled listeners' flattened component names. It can be null when
        // none are enabled, which the check below treats as not granted.
        String listeners = Settings.Secure.getString(permissionActivity.getContentResolver(), "enabled_notification_listeners");
        String own = new ComponentName(permissionActivity, Cyrenix_LockNotificationListening.class).flattenToString();
        if (listeners != null && listeners.contains(own)) {
            // Unregistering first means later changes to the setting no longer relaunch the
            // screen.
            permissionActivity.resolver.unregisterContentObserver(this);
            SharedPreferences.Editor editor = permissionActivity.permissionPrefs.edit();
            editor.putBoolean("_first_Perm2", true);
            editor.apply();

            Intent nxtScreen = permissionActivity.getIntent();
            nxtScreen.putExtra("ScreenNxt", true);
            // addNextIntentWithParentStack puts the activity's declared parents before the intent,
            // and startActivities launches the whole stack.
            TaskStackBuilder.create(permissionActivity)
                    .addNextIntentWithParentStack(nxtScreen)
                    .startActivities();
        }
    }
}
