/*
 * One click listener for four buttons, with the index choosing the action and what target is: a
 * dialog, the first or second permission screen, or the plain lock screen. Each branch casts
 * target, so index and target must match.
 */
package app.lockscreen.ui;

import android.app.AppOpsManager;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

import com.cyrenix.rifle.shooting.lockscreen.security.pin.Cyrenix_PermissionScreen1;
import com.cyrenix.rifle.shooting.lockscreen.security.pin.Cyrenix_PermissionScreen2;
import com.cyrenix.rifle.shooting.lockscreen.security.pin.Cyrenix_SimpleLockScreen;

/**
 * Click listener switching on its index. 4: the back dialog's "no" dismisses it. 5: step 1 opens
 * the draw-over-apps page, or moves on where that is already allowed. 6: step 2 opens the
 * notification-access page. 7: the plain lock's image unlocks: animation, then the shot sound
 * finishes the screen, or it finishes at once with sound off.
 */
public final class ScreenClickListener implements View.OnClickListener {
    public final int index;
    public final Object target;

    public ScreenClickListener(int index, Object target) {
        this.index = index;
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        switch (index) {
            case 4:
                ((Dialog) target).dismiss();
                break;
            case 5:
                Cyrenix_PermissionScreen1 permissionActivity = (Cyrenix_PermissionScreen1) target;
                String packageName = permissionActivity.getPackageName();
                // Where drawing over other apps is already allowed, the step's own op-change
                // listener is called directly with the overlay op. Moving on then follows the same
                // path as when the user grants it on the settings page.
                if (Settings.canDrawOverlays(permissionActivity)) {
                    permissionActivity.opChangeListener.onOpChanged(AppOpsManager.OPSTR_SYSTEM_ALERT_WINDOW, packageName);
                } else {
                    // The package: URI opens this app's entry in the overlay settings rather than
                    // the full list.
                    permissionActivity.startActivity(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                            Uri.parse("package:" + packageName)));
                }
                break;
            case 6:
                ((Cyrenix_PermissionScreen2) target).startActivity(new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS));
                break;
            // Index 7 and any other unmatched index end here. Mode 1 tells the listener it holds
            // the plain lock directly rather than through a ScreenHolder.
            default:
                Cyrenix_SimpleLockScreen screen = (Cyrenix_SimpleLockScreen) target;
                new CompletionCounterListener(1, screen).finishAfter(screen.lockAnimation, screen.mediaPlayer);
                break;
        }
    }
}
