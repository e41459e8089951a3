package d2;

/** Stand-in for the ad service's request, made from its builder. */
public final class f_2 {
    public final i.m_2 a;

    public f_2(i.m_2 a) {
        this.a = a;
    }
}
