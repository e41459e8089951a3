/*
 * Broadcast receiver whose index picks both the reaction and what target is: the settings screen
 * for 8, a context such as the lock service for any other index. On screen off it reads the lock
 * choices and starts the matching lock screen, or nothing when both are off.
 */
package receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;

import com.cyrenix.rifle.shooting.lockscreen.security.pin.Cyrenix_LockSettingPreference;
import com.cyrenix.rifle.shooting.lockscreen.security.pin.Cyrenix_PinLockScreenActivity;
import com.cyrenix.rifle.shooting.lockscreen.security.pin.Cyrenix_SimpleLockScreen;

import utils.LockPreferences;

/**
 * Receiver switching on its index. 8: the power-save whitelist changed, so the settings refresh the
 * battery state. 9: the screen went off, so the lock service puts up the PIN lock when it is on,
 * else the plain lock when that is on, in a new task.
 */
public final class StateChangeReceiver extends BroadcastReceiver {
    public final int index;
    public final Object target;

    public StateChangeReceiver(int index, Object target) {
        this.index = index;
        this.target = target;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        switch (index) {
            case 8:
                ((Cyrenix_LockSettingPreference) target).updateBatteryOptimizationState();
                break;
            default:
                Context service = (Context) target;
                Class<?> screen = null;
                // The PIN lock is checked first, so it wins when both locks are on. Its key is
                // read directly here rather than through LockPreferences.
                if (PreferenceManager.getDefaultSharedPreferences(service).getBoolean("PinCodeLockScreen", false)) {
                    screen = Cyrenix_PinLockScreenActivity.class;
                } else if (LockPreferences.isSimpleLockEnabled(service)) {
                    screen = Cyrenix_SimpleLockScreen.class;
                }
                if (screen != null) {
                    // Starting an activity from a context that is not an activity needs
                    // FLAG_ACTIVITY_NEW_TASK.
                    service.startActivity(new Intent(service, screen).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                }
                break;
        }
    }
}
