/*
 * Completion callback for an in-app review request that writes the task's exception to the log
 * under the tag ReviewRequest.
 */
package app.lockscreen.ui;

import android.util.Log;

import com.cyrenix.rifle.shooting.lockscreen.security.pin.Cyrenix_LockSettingPreference;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/** Completion listener of the in-app review request: a failed request is logged. */
public final class ReviewCompletionListener implements OnCompleteListener<Void> {
    public final Cyrenix_LockSettingPreference activity;
    public final ClockAndReviewHolder request;

    public ReviewCompletionListener(Cyrenix_LockSettingPreference activity, ClockAndReviewHolder request) {
        this.activity = activity;
        this.request = request;
    }

    @Override
    public void onComplete(Task<Void> task) {
        // getException is null when the request succeeded, so only failures reach the log.
        if (task.getException() != null) {
            Log.w("ReviewRequest", "In-app review request failed", task.getException());
        }
    }
}
