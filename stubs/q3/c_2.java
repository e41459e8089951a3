package q3;

/** Stand-in for Play's task completion listener. */
public interface c_2 {
    void a(m_2 task);
}
