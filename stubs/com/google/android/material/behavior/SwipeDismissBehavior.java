package com.google.android.material.behavior;

import android.view.MotionEvent;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;

import app.swipe.SwipeDismissDragCallback;

/**
 * Stand-in for the swipe-to-dismiss behaviour, with the members SwipeDismissDragCallback uses: the
 * swipe direction, the dismiss threshold, where the fade starts and ends as fractions of the width,
 * the flag set while the parent is told not to intercept, and the drag helper, fed the touch events
 * that the CoordinatorLayout hands this behaviour.
 */
public class SwipeDismissBehavior extends CoordinatorLayout.Behavior<View> {
    public static final int SWIPE_DIRECTION_START_TO_END = 0;
    public static final int SWIPE_DIRECTION_END_TO_START = 1;
    public static final int SWIPE_DIRECTION_ANY = 2;

    public ViewDragHelper viewDragHelper;
    public boolean requestingDisallowInterceptTouchEvent;
    public int swipeDirection = SWIPE_DIRECTION_ANY;
    public float dragDismissThreshold = 0.5f;
    public float alphaStartSwipeDistance = 0f;
    public float alphaEndSwipeDistance = 0.5f;

    public boolean canSwipeDismissView(View view) {
        return true;
    }

    @Override
    public boolean onInterceptTouchEvent(CoordinatorLayout parent, View child, MotionEvent event) {
        // Unlike the library, this stub does not check that the down event falls inside the child,
        // so touches anywhere in the parent reach the drag helper.
        if (viewDragHelper == null) {
            viewDragHelper = ViewDragHelper.create(parent, new SwipeDismissDragCallback(this));
        }
        return !requestingDisallowInterceptTouchEvent && viewDragHelper.shouldInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(CoordinatorLayout parent, View child, MotionEvent event) {
        if (viewDragHelper == null) {
            return false;
        }
        // The cancel that CoordinatorLayout sends while the parent is told not to intercept must
        // not drop the drag.
        if (!requestingDisallowInterceptTouchEvent) {
            viewDragHelper.processTouchEvent(event);
        }
        return true;
    }

    /** Keeps the settle going, a frame at a time, until the view is there. */
    public static final class SettleRunnable implements Runnable {
        public final SwipeDismissBehavior behavior;
        public final View view;
        public final boolean dismiss;

        public SettleRunnable(SwipeDismissBehavior behavior, View view, boolean dismiss) {
            this.behavior = behavior;
            this.view = view;
            this.dismiss = dismiss;
        }

        @Override
        public void run() {
            // When settling ends, this stub ignores dismiss. The library's runnable then calls the
            // listener's onDismiss when dismiss is set.
            if (behavior.viewDragHelper != null && behavior.viewDragHelper.continueSettling(true)) {
                ViewCompat.postOnAnimation(view, this);
            }
        }
    }
}
