package com.google.android.material.behavior;

import android.view.MotionEvent;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.customview.widget.ViewDragHelper;

import app.swipe.SwipeDismissDragCallback;

import drag.ViewDragger;

/**
 * Stand-in for the swipe-to-dismiss behaviour, with the members SwipeDismissDragCallback uses: d the
 * direction (0 and 1 one way each, 2 either), e the dismiss threshold, f and g where the fade starts
 * and ends as fractions of the width, c set while the parent is told not to intercept, and a, the
 * drag helper, fed the touch events that the CoordinatorLayout hands this behaviour.
 */
public class SwipeDismissBehavior extends CoordinatorLayout.Behavior<View> {
    public ViewDragger a;
    public boolean c;
    public int d = 2;
    public float e = 0.5f;
    public float f = 0f;
    public float g = 0.5f;

    public boolean r(View view) {
        return true;
    }

    @Override
    public boolean onInterceptTouchEvent(CoordinatorLayout parent, View child, MotionEvent event) {
        if (a == null) {
            a = new ViewDragger(ViewDragHelper.create(parent, new SwipeDismissDragCallback(this)));
        }
        return !c && a.helper.shouldInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(CoordinatorLayout parent, View child, MotionEvent event) {
        if (a == null) {
            return false;
        }
        // The cancel that CoordinatorLayout sends while c is set must not drop the drag.
        if (!c) {
            a.helper.processTouchEvent(event);
        }
        return true;
    }
}
