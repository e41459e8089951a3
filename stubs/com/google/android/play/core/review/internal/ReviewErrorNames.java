package com.google.android.play.core.review.internal;

import java.util.HashMap;

/** Stand-in for Play's review error table: the names and the links' anchors, by error code. */
public final class ReviewErrorNames {
    public static final HashMap<Integer, String> NAMES = new HashMap<>();
    public static final HashMap<Integer, String> ANCHORS = new HashMap<>();

    static {
        NAMES.put(-1, "Play Store not found");
        ANCHORS.put(-1, "PLAY_STORE_NOT_FOUND");
    }
}
