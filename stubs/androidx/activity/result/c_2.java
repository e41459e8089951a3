package androidx.activity.result;

/** Stand-in for the shrunk result callback: a takes the result. */
public interface c_2 {
    void a(Object result);
}
