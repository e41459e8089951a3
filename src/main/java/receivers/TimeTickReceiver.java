/*
 * Receiver holding a time view and a date view. On each tick it writes the current time into them
 * through a short-lived ClockAndReviewHolder.
 */
package receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import app.lockscreen.ui.ClockAndReviewHolder;

/** Sets the clock views on each ACTION_TIME_TICK. */
public final class TimeTickReceiver extends BroadcastReceiver {
    public final TextView timeText;
    public final TextView dateText;

    public TimeTickReceiver(TextView timeText, TextView dateText) {
        this.timeText = timeText;
        this.dateText = dateText;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Time ticks arrive once a minute and only to receivers registered at run time. Any other
        // action is ignored.
        if (Intent.ACTION_TIME_TICK.equals(intent.getAction())) {
            new ClockAndReviewHolder(timeText, dateText).showTime();
        }
    }
}
