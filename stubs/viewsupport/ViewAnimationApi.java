package viewsupport;

import android.view.View;

import androidx.core.view.ViewCompat;

/** Stand-in that hands on to androidx.core's ViewCompat. */
public final class ViewAnimationApi {
    public static void postOnAnimation(View view, Runnable action) {
        ViewCompat.postOnAnimation(view, action);
    }
}
