package w0;

import android.util.Log;

import com.cyrenix.rifle.shooting.lockscreen.security.pin.Cyrenix_LockSettingPreference;

import q3.c_2;
import q3.m_2;

/** Completion listener of the in-app review request: a failed request is logged. */
public final class a_2 implements c_2 {
    public final Cyrenix_LockSettingPreference activity;
    public final e4.m_2 request;

    public a_2(Cyrenix_LockSettingPreference activity, e4.m_2 request) {
        this.activity = activity;
        this.request = request;
    }

    @Override
    public void a(m_2 task) {
        if (task.d != null) {
            Log.w("ReviewRequest", "In-app review request failed", task.d);
        }
    }
}
