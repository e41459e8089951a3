package i;

/** Stand-in for the ad service's request builder. */
public final class m_2 {
    public final int a;

    public m_2(int a) {
        this.a = a;
    }
}
