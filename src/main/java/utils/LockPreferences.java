/*
 * Static getters and setters over four boolean keys in the default shared preferences, each read
 * with a default of false. The PIN flag has only a setter here, and the screen-off receiver reads
 * it directly.
 */
package utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * The lock flags in the default shared preferences: the PIN lock, the plain lock, the lock service
 * and the sound. All are off until set.
 */
public class LockPreferences {

    public static SharedPreferences prefs(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static boolean isLockEnabled(Context context) {
        return prefs(context).getBoolean("LockScreenService", false);
    }

    public static boolean isSimpleLockEnabled(Context context) {
        return prefs(context).getBoolean("SimpleLockScreen", false);
    }

    public static boolean isSoundEnabled(Context context) {
        return prefs(context).getBoolean("_Sound", false);
    }

    public static void setPinLockEnabled(Context context, boolean enabled) {
        // apply writes to disk in the background, but a read right after in the same process
        // already sees the new value.
        prefs(context).edit().putBoolean("PinCodeLockScreen", enabled).apply();
    }

    public static void setSimpleLockEnabled(Context context, boolean enabled) {
        prefs(context).edit().putBoolean("SimpleLockScreen", enabled).apply();
    }

    public static void setLockServiceEnabled(Context context, boolean enabled) {
        prefs(context).edit().putBoolean("LockScreenService", enabled).apply();
    }
}
