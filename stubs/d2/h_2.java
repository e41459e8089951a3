package d2;

import android.content.Context;

/** Stand-in for the ad service's banner: its size sets the strip's height; the unit id is unused. */
public class h_2 extends j_2 {
    public h_2(Context context) {
        super(context);
    }

    public void setAdSize(g_2 size) {
        setMinimumHeight(Math.round(size.b * getResources().getDisplayMetrics().density));
    }

    public void setAdUnitId(String adUnitId) {
    }
}
