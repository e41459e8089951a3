package com.google.android.play.core.review.internal;

import com.google.android.gms.tasks.TaskCompletionSource;

/** Stand-in for a call to Play's review service: with no service there, it fails its task. */
public final class ReviewServiceCall implements Runnable {
    public final Object target;
    public final TaskCompletionSource<Void> taskSource;
    public final Object next;
    public final int kind;

    public ReviewServiceCall(Object target, TaskCompletionSource<Void> taskSource, Object next, int kind) {
        this.target = target;
        this.taskSource = taskSource;
        this.next = next;
        this.kind = kind;
    }

    @Override
    public void run() {
        // Always fails here. Play's call sends the request to the bound service and completes the
        // task from its reply.
        taskSource.setException(new IllegalStateException("No review service on this device"));
    }
}
