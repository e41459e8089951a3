package q3;

import java.util.ArrayList;

/**
 * Stand-in for a Play task: e fails it; a runs a listener once it is complete, at once if it is.
 * c says it is complete, d holds its failure.
 */
public final class m_2 {
    public boolean c;
    public Exception d;
    public final ArrayList<c_2> b = new ArrayList<>();

    public void e(Exception exception) {
        d = exception;
        c = true;
        for (c_2 listener : b) {
            listener.a(this);
        }
        b.clear();
    }

    public void a(c_2 listener) {
        if (c) {
            listener.a(this);
        } else {
            b.add(listener);
        }
    }
}
