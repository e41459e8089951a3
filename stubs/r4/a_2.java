package r4;

import java.util.HashMap;

/** Stand-in for Play's review error table: a the names, b the links' anchors, by error code. */
public final class a_2 {
    public static final HashMap<Integer, String> a = new HashMap<>();
    public static final HashMap<Integer, String> b = new HashMap<>();

    static {
        a.put(-1, "Play Store not found");
        b.put(-1, "PLAY_STORE_NOT_FOUND");
    }
}
