/*
 * Watches app-op changes until the overlay (draw over other apps) permission is allowed for this
 * app. It then stops watching, stores _first_Perm1 as true and relaunches the permission screen's
 * own intent with the ScreenNxt extra. Runtime errors from the check or relaunch are only logged.
 */
package app.lockscreen.ui;

import android.app.AppOpsManager;
import android.app.TaskStackBuilder;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import com.cyrenix.rifle.shooting.lockscreen.security.pin.Cyrenix_PermissionScreen1;

public final class OverlayPermissionListener implements AppOpsManager.OnOpChangedListener {
    public final Cyrenix_PermissionScreen1 permissionActivity;

    public OverlayPermissionListener(Cyrenix_PermissionScreen1 permissionActivity) {
        this.permissionActivity = permissionActivity;
    }

    @Override
    public void onOpChanged(String op, String packageName) {
        try {
            // The check runs on every op change, because the op and packageName arguments are
            // ignored and the state is read again.
            if (permissionActivity.appOpsManager.checkOp(AppOpsManager.OPSTR_SYSTEM_ALERT_WINDOW,
                    android.os.Process.myUid(), permissionActivity.getApplicationContext().getPackageName()) == AppOpsManager.MODE_ALLOWED) {
                // Unregistering first keeps later op changes from relaunching the screen a second
                // time.
                permissionActivity.appOpsManager.stopWatchingMode(this);
                SharedPreferences.Editor editor = permissionActivity.permissionPrefs.edit();
                editor.putBoolean("_first_Perm1" ,true);
                editor.apply();

                Intent nxtScreen= permissionActivity.getIntent();
                nxtScreen.putExtra("ScreenNxt" ,true);
                TaskStackBuilder.create(permissionActivity)
                        .addNextIntentWithParentStack(nxtScreen)
                        .startActivities();
            }
        } catch (RuntimeException e) {
            Log.d("FirstPermissionScreen", e.toString());
        }
    }
}
