package q4;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import m2.g0_2;

/**
 * Stand-in for Play's review-service connection: f guards e, the open requests; k counts
 * connections; a() is the handler that calls run on. This device has none, so nothing makes one.
 */
public final class j_2 {
    public final Object f = new Object();
    public final List<q3.f_2> e = new ArrayList<>();
    public final AtomicInteger k = new AtomicInteger();
    public final g0_2 b = new g0_2("ReviewService");
    public final Handler h = new Handler(Looper.getMainLooper());

    public Handler a() {
        return h;
    }
}
