package d2;

/** Stand-in for the ad service's banner size: i is the standard banner, a by b dp. */
public final class g_2 {
    public static final g_2 i = new g_2(320, 50);
    public final int a;
    public final int b;

    public g_2(int a, int b) {
        this.a = a;
        this.b = b;
    }
}
