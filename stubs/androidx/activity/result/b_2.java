package androidx.activity.result;

import android.content.Intent;

/** Stand-in for the shrunk ActivityResult: h the result code, i its data. */
public final class b_2 {
    public final int h;
    public final Intent i;

    public b_2(int h, Intent i) {
        this.h = h;
        this.i = i;
    }
}
