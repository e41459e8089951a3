package e4;

import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import q3.c_2;

/**
 * One holder for three callers. The review request keeps h, the review manager, and i, its handler.
 * As the review service's completion listener, h is the service and i the finished request, which
 * a drops from the service's open requests. For the clock, h and i are the time and date views,
 * which b sets to now.
 */
public final class m_2 implements c_2 {
    public Object h;
    public Object i;

    public m_2() {
    }

    public m_2(q4.j_2 service, q3.f_2 request) {
        h = service;
        i = request;
    }

    public m_2(TextView timeText, TextView dateText) {
        h = timeText;
        i = dateText;
    }

    @Override
    public void a(q3.m_2 task) {
        q4.j_2 service = (q4.j_2) h;
        synchronized (service.f) {
            service.e.remove(i);
        }
    }

    public void b() {
        Date now = new Date();
        ((TextView) h).setText(new SimpleDateFormat("HH:mm", Locale.getDefault()).format(now));
        ((TextView) i).setText(new SimpleDateFormat("EEEE, d MMMM", Locale.getDefault()).format(now));
    }
}
