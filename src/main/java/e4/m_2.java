package e4;

import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import com.google.android.play.core.review.internal.ReviewService;

/**
 * One holder for three callers. The review request keeps h, the review manager, and i, its handler.
 * As the review service's completion listener, h is the service and i the finished request, which
 * onComplete drops from the service's open requests. For the clock, h and i are the time and date views,
 * which b sets to now.
 */
public final class m_2 implements OnCompleteListener<Void> {
    public Object h;
    public Object i;

    public m_2() {
    }

    public m_2(ReviewService service, TaskCompletionSource<Void> request) {
        h = service;
        i = request;
    }

    public m_2(TextView timeText, TextView dateText) {
        h = timeText;
        i = dateText;
    }

    @Override
    public void onComplete(Task<Void> task) {
        ReviewService service = (ReviewService) h;
        synchronized (service.lock) {
            service.pendingRequests.remove(i);
        }
    }

    public void b() {
        Date now = new Date();
        ((TextView) h).setText(new SimpleDateFormat("HH:mm", Locale.getDefault()).format(now));
        ((TextView) i).setText(new SimpleDateFormat("EEEE, d MMMM", Locale.getDefault()).format(now));
    }
}
