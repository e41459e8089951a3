package com.google.android.play.core.review.internal;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for Play's review-service connection: lock guards the open requests; connectionCount
 * counts connections; getHandler() is the handler that calls run on. This device has none, so
 * nothing makes one.
 */
public final class ReviewService {
    public final Object lock = new Object();
    public final List<TaskCompletionSource<Void>> pendingRequests = new ArrayList<>();
    public final AtomicInteger connectionCount = new AtomicInteger();
    public final PlayCoreLogger logger = new PlayCoreLogger("ReviewService");
    public final Handler handler = new Handler(Looper.getMainLooper());

    public Handler getHandler() {
        return handler;
    }
}
