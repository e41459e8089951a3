package com.google.android.gms.internal.ads;

/** Stand-in for the ad service's load error: i the code, j the message. */
public final class ho0 {
    public final int i;
    public final Object j;

    public ho0(int i, String j) {
        this.i = i;
        this.j = j;
    }
}
