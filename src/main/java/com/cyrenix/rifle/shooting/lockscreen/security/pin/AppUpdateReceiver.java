/*
 * Restarts the lock screen service when a broadcast's data names this app's own package, and only
 * while LockPreferences reports the lock as enabled.
 */
package com.cyrenix.rifle.shooting.lockscreen.security.pin;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.content.ContextCompat;

import com.cyrenix.rifle.shooting.lockscreen.security.pin.cyrenix_service.Cyrenix_LockScreenService;

import utils.LockPreferences;

public class AppUpdateReceiver extends BroadcastReceiver {

    @Override
    public final void onReceive(Context context, Intent intent) {
        // The whole data URI string must equal the "package:" form of this app's id, so a
        // broadcast about any other package changes nothing.
        if (intent.getData().toString().equals("package:com.cyrenix.rifle.shooting.lockscreen.security.pin")) {
            // With the lock disabled the receiver returns without starting anything, so a stopped
            // service stays stopped.
            if (LockPreferences.isLockEnabled(context)) {
                try {
                    Intent lockScreenService = new Intent(context, Cyrenix_LockScreenService.class);

                    // From API 26 the start goes through ContextCompat.startForegroundService
                    // rather than startService. An IllegalStateException from either path is
                    // only logged, so the receiver returns normally.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        ContextCompat.startForegroundService(context, lockScreenService);
                    } else {
                        context.startService(lockScreenService);
                    }
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
