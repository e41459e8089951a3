package q3;

/** Stand-in for Play's task source: a, its task. */
public final class f_2 {
    public final m_2 a = new m_2();
}
