package w0;

import android.util.Log;

import com.cyrenix.rifle.shooting.lockscreen.security.pin.Cyrenix_LockSettingPreference;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/** Completion listener of the in-app review request: a failed request is logged. */
public final class a_2 implements OnCompleteListener<Void> {
    public final Cyrenix_LockSettingPreference activity;
    public final e4.m_2 request;

    public a_2(Cyrenix_LockSettingPreference activity, e4.m_2 request) {
        this.activity = activity;
        this.request = request;
    }

    @Override
    public void onComplete(Task<Void> task) {
        if (task.getException() != null) {
            Log.w("ReviewRequest", "In-app review request failed", task.getException());
        }
    }
}
