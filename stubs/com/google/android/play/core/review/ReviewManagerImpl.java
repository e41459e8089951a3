package com.google.android.play.core.review;

import android.content.Context;

import com.google.android.play.core.review.internal.PlayCoreLogger;
import com.google.android.play.core.review.internal.ReviewService;

/**
 * Stand-in for Play's in-app review manager. This device has no review service, so service stays
 * null and every request fails.
 */
public final class ReviewManagerImpl {
    public static final PlayCoreLogger LOGGER = new PlayCoreLogger("ReviewService");
    /**
     * Always null in this stub. Play's manager connects to the Play Store's review service when
     * one is installed.
     */
    public final ReviewService service = null;
    public final String packageName;

    public ReviewManagerImpl(Context context) {
        packageName = context.getPackageName();
    }
}
