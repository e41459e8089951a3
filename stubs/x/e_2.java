package x;

import android.content.Context;
import android.content.Intent;

import androidx.core.content.ContextCompat;

/** Stand-in for androidx.core's shrunk ContextCompat: c starts a foreground service. */
public final class e_2 {
    public static void c(Context context, Intent intent) {
        ContextCompat.startForegroundService(context, intent);
    }
}
