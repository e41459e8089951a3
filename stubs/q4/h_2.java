package q4;

/** Stand-in for a call to Play's review service: with no service there, it fails its task. */
public final class h_2 implements Runnable {
    public final Object a;
    public final q3.f_2 b;
    public final Object c;
    public final int d;

    public h_2(Object a, q3.f_2 b, Object c, int d) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
    }

    @Override
    public void run() {
        b.a.e(new IllegalStateException("No review service on this device"));
    }
}
