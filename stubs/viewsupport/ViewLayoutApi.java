package viewsupport;

import android.view.View;

import androidx.core.view.ViewCompat;

/** Stand-in that hands on to androidx.core's ViewCompat. */
public final class ViewLayoutApi {
    public static int getLayoutDirection(View view) {
        return ViewCompat.getLayoutDirection(view);
    }
}
