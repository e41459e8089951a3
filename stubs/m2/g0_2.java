package m2;

import android.util.Log;

import java.util.Locale;

/** Stand-in for Play's logger: a, a tag; lines go to Logcat under "PlayCore". */
public final class g0_2 {
    public final String a;

    public g0_2(String a) {
        this.a = a;
    }

    public static String b(String tag, String format, Object... args) {
        return tag + " : " + String.format(Locale.US, format, args);
    }

    public void a(String format, Object... args) {
        if (Log.isLoggable("PlayCore", Log.INFO)) {
            Log.i("PlayCore", b(a, format, args));
        }
    }
}
