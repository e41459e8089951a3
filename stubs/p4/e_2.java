package p4;

import android.content.Context;

import m2.g0_2;

/**
 * Stand-in for Play's in-app review manager. This device has no review service, so a stays null
 * and every request fails; b is the package name, c the logger.
 */
public final class e_2 {
    public static final g0_2 c = new g0_2("ReviewService");
    public final q4.j_2 a = null;
    public final String b;

    public e_2(Context context) {
        b = context.getPackageName();
    }
}
