/*
 * FrameLayout that inflates the clock layout into itself and keeps its time and date views for
 * code that updates them. The tick receiver field stays null until set from outside.
 */
package pager;

import android.app.Activity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.cyrenix.rifle.shooting.lockscreen.security.pin.R;

import receivers.TimeTickReceiver;

/** The PIN lock's clock page, made with the activity, host, as its context. */
public final class LockPage extends FrameLayout {
    public final Activity host;
    public final TextView timeText;
    public final TextView dateText;
    public TimeTickReceiver timeTickReceiver;

    public LockPage(Activity host) {
        super(host);
        this.host = host;
        inflate(host, R.layout.cyrenix_lock_page, this);
        timeText = findViewById(R.id.tvTime);
        dateText = findViewById(R.id.tvDate);
    }
}
