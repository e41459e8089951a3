package d2;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

/**
 * Stand-in for the ad service's banner view, which this device lacks: a plain grey strip that
 * loads nothing. b loads, a destroys, c pauses, d resumes.
 */
public class j_2 extends View {
    public j_2(Context context) {
        super(context);
        setBackgroundColor(Color.LTGRAY);
    }

    public void b(f_2 request) {
    }

    public void a() {
    }

    public void c() {
    }

    public void d() {
    }
}
