package app.swipe;

import android.view.View;
import android.view.ViewParent;

import androidx.lifecycle.o0_2;

import com.google.android.material.behavior.SwipeDismissBehavior;

import drag.ViewDragCallback;

import viewsupport.ViewAnimationApi;
import viewsupport.ViewLayoutApi;

/**
 * Drag callback for swipe-to-dismiss. It holds one pointer at a time, keeps the view on its row
 * and fades it as it moves sideways.
 */
public final class SwipeDismissDragCallback extends ViewDragCallback
{
    public SwipeDismissDragCallback(SwipeDismissBehavior swipeDismissBehavior)
    {
        super(0);
        behavior = swipeDismissBehavior;
        // -1 means no pointer holds the view, so any pointer may capture it.
        activePointer = -1;
    }

    @Override
    public int clampViewPositionHorizontal(View view, int left)
    {
        // Layout direction 1 is right-to-left. It mirrors which side cases 0 and 1 allow.
        boolean isRtl = ViewLayoutApi.getLayoutDirection(view) == 1;
        int min;
        int max;
        // The allowed range is always one view width on one side of capturedLeft, or on both sides
        // for any other value. Example: capturedLeft 0, width 300, case 0 left-to-right gives
        // 0..300.
        switch (behavior.d)
        {
        case 0: // '\0'
            if (isRtl)
            {
                min = capturedLeft - view.getWidth();
                max = capturedLeft;
            } else
            {
                min = capturedLeft;
                max = view.getWidth() + capturedLeft;
            }
            break;

        case 1: // '\001'
            if (isRtl)
            {
                min = capturedLeft;
                max = view.getWidth() + capturedLeft;
            } else
            {
                min = capturedLeft - view.getWidth();
                max = capturedLeft;
            }
            break;

        default:
            min = capturedLeft - view.getWidth();
            max = view.getWidth() + capturedLeft;
            break;
        }
        return Math.min(Math.max(min, left), max);
    }

    @Override
    public int clampViewPositionVertical(View view, int top)
    {
        // Returning the current top pins the view so it never moves vertically.
        return view.getTop();
    }

    @Override
    public int getViewHorizontalDragRange(View view)
    {
        return view.getWidth();
    }

    @Override
    public void onViewCaptured(View view, int pointerId)
    {
        activePointer = pointerId;
        capturedLeft = view.getLeft();
        ViewParent parent = view.getParent();
        if (parent != null)
        {
            // behavior.c is true only while the parent is asked to stop intercepting touches.
            behavior.c = true;
            parent.requestDisallowInterceptTouchEvent(true);
            behavior.c = false;
        }
    }

    @Override
    public void onViewDragStateChanged(int state)
    {
        behavior.getClass();
    }

    @Override
    public void onViewPositionChanged(View view, int left, int top)
    {
        // Example: width 400, f 0.1 and g 0.6 keep the view opaque up to 40 px. It is fully
        // transparent from 240 px, and at 140 px alpha is 0.5.
        float startDistance = (float)view.getWidth() * behavior.f;
        float endDistance = (float)view.getWidth() * behavior.g;
        float distance = Math.abs(left - capturedLeft);
        if (distance <= startDistance)
        {
            view.setAlpha(1.0F);
            return;
        }
        if (distance >= endDistance)
        {
            view.setAlpha(0.0F);
            return;
        } else
        {
            view.setAlpha(Math.min(Math.max(0.0F, 1.0F - (distance - startDistance) / (endDistance - startDistance)), 1.0F));
            return;
        }
    }

    @Override
    public void onViewReleased(View view, float xVel, float yVel)
    {
        activePointer = -1;
        int width = view.getWidth();
        boolean dismiss = true;
        boolean settleBack;
        if (xVel != 0.0F)
        {
            boolean isRtl = ViewLayoutApi.getLayoutDirection(view) == 1;
            int direction = behavior.d;
            // direction 2 allows both ways; 0 and 1 only allow one way, mirrored for RTL layouts
            boolean flungAway;
            if (direction == 2)
            {
                flungAway = true;
            } else
            if (direction == 0)
            {
                flungAway = isRtl ? xVel < 0.0F : xVel > 0.0F;
            } else
            if (direction == 1)
            {
                flungAway = isRtl ? xVel > 0.0F : xVel < 0.0F;
            } else
            {
                flungAway = false;
            }
            settleBack = !flungAway;
        } else
        {
            int dragDistance = view.getLeft() - capturedLeft;
            // Example: width 400 and e 0.5 give a 200 px threshold, so a 150 px slow drag settles
            // back.
            int threshold = Math.round((float)view.getWidth() * behavior.e);
            settleBack = Math.abs(dragDistance) < threshold;
        }
        int targetLeft;
        if (settleBack)
        {
            targetLeft = capturedLeft;
            dismiss = false;
        } else
        if (xVel < 0.0F)
        {
            targetLeft = capturedLeft - width;
        } else
        if (view.getLeft() >= capturedLeft)
        {
            // For zero or positive velocity, the view leaves toward the side it has moved to. It
            // goes right when it sits exactly at capturedLeft.
            targetLeft = capturedLeft + width;
        } else
        {
            targetLeft = capturedLeft - width;
        }
        // The settle task is posted only when behavior.a.o returns true for the target position.
        if (behavior.a.o(targetLeft, view.getTop()))
        {
            o0_2 settleTask = new o0_2(behavior, view, dismiss);
            ViewAnimationApi.postOnAnimation(view, settleTask);
        }
    }

    @Override
    public boolean tryCaptureView(View view, int pointerId)
    {
        // A second pointer cannot take over while the first is held, and behavior.r must also
        // accept the view.
        return (activePointer == -1 || activePointer == pointerId) && behavior.r(view);
    }

    public final SwipeDismissBehavior behavior;
    public int capturedLeft;
    public int activePointer;
}
