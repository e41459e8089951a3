package y2;

import com.google.android.gms.common.api.Status;

/** Stand-in for Play's API exception: it carries a Status. */
public final class j_2 extends Exception {
    public final Status a;

    public j_2(Status a) {
        super(a.getStatusCode() + ": " + a.getStatusMessage());
        this.a = a;
    }
}
