/*
 * Holds two untyped public fields whose meaning comes from the constructor used. onComplete and
 * showTime each cast them to the types they expect, so a holder must only be used in the role it
 * was built for.
 */
package app.lockscreen.ui;

import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import com.google.android.play.core.review.internal.ReviewService;

/**
 * One holder for three callers. The review request keeps first, the review manager, and second,
 * its handler. As the review service's completion listener, first is the service and second the
 * finished request, which onComplete drops from the service's open requests. For the clock, first
 * and second are the time and date views, which showTime sets to now.
 */
public final class ClockAndReviewHolder implements OnCompleteListener<Void> {
    public Object first;
    public Object second;

    /**
     * Leaves both fields null, so a caller must set them before onComplete or showTime is used.
     */
    public ClockAndReviewHolder() {
    }

    public ClockAndReviewHolder(ReviewService service, TaskCompletionSource<Void> request) {
        first = service;
        second = request;
    }

    public ClockAndReviewHolder(TextView timeText, TextView dateText) {
        first = timeText;
        second = dateText;
    }

    @Override
    public void onComplete(Task<Void> task) {
        ReviewService service = (ReviewService) first;
        // The removal runs whatever the task's outcome, and it holds service.lock so it is
        // serialized with other code that locks the same object.
        synchronized (service.lock) {
            service.pendingRequests.remove(second);
        }
    }

    public void showTime() {
        // One Date feeds both formats, so the time and the date always describe the same instant,
        // even across midnight. The formats are built on each call with the default locale's day
        // and month names.
        Date now = new Date();
        ((TextView) first).setText(new SimpleDateFormat("HH:mm", Locale.getDefault()).format(now));
        ((TextView) second).setText(new SimpleDateFormat("EEEE, d MMMM", Locale.getDefault()).format(now));
    }
}
