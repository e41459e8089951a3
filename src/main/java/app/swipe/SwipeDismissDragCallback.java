package app.swipe;

import android.view.View;
import android.view.ViewParent;

import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;

import com.google.android.material.behavior.SwipeDismissBehavior;

/**
 * Drag callback for swipe-to-dismiss. It holds one pointer at a time, keeps the view on its row
 * and fades it as it moves sideways.
 */
public final class SwipeDismissDragCallback extends ViewDragHelper.Callback
{
    public SwipeDismissDragCallback(SwipeDismissBehavior swipeDismissBehavior)
    {
        behavior = swipeDismissBehavior;
        // INVALID_POINTER means no pointer holds the view, so any pointer may capture it.
        activePointer = ViewDragHelper.INVALID_POINTER;
    }

    @Override
    public int clampViewPositionHorizontal(View view, int left, int dx)
    {
        // A right-to-left layout mirrors which side the two one-way directions allow.
        boolean isRtl = ViewCompat.getLayoutDirection(view) == ViewCompat.LAYOUT_DIRECTION_RTL;
        int min;
        int max;
        // The allowed range is always one view width on one side of capturedLeft, or on both sides
        // for any other value. Example: capturedLeft 0, width 300, start to end left-to-right
        // gives 0..300.
        switch (behavior.swipeDirection)
        {
        case SwipeDismissBehavior.SWIPE_DIRECTION_START_TO_END:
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

        case SwipeDismissBehavior.SWIPE_DIRECTION_END_TO_START:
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
    public int clampViewPositionVertical(View view, int top, int dy)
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
            // requestingDisallowInterceptTouchEvent is true only while the parent is asked to stop
            // intercepting touches.
            behavior.requestingDisallowInterceptTouchEvent = true;
            parent.requestDisallowInterceptTouchEvent(true);
            behavior.requestingDisallowInterceptTouchEvent = false;
        }
    }

    @Override
    public void onViewDragStateChanged(int state)
    {
        behavior.getClass();
    }

    @Override
    public void onViewPositionChanged(View view, int left, int top, int dx, int dy)
    {
        // Example: width 400, alpha start 0.1 and end 0.6 keep the view opaque up to 40 px. It is
        // fully transparent from 240 px, and at 140 px alpha is 0.5.
        float startDistance = (float)view.getWidth() * behavior.alphaStartSwipeDistance;
        float endDistance = (float)view.getWidth() * behavior.alphaEndSwipeDistance;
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
        activePointer = ViewDragHelper.INVALID_POINTER;
        int width = view.getWidth();
        boolean dismiss = true;
        boolean settleBack;
        if (xVel != 0.0F)
        {
            boolean isRtl = ViewCompat.getLayoutDirection(view) == ViewCompat.LAYOUT_DIRECTION_RTL;
            int direction = behavior.swipeDirection;
            // Any direction allows both ways; the other two only allow one way, mirrored for RTL
            // layouts
            boolean flungAway;
            if (direction == SwipeDismissBehavior.SWIPE_DIRECTION_ANY)
            {
                flungAway = true;
            } else
            if (direction == SwipeDismissBehavior.SWIPE_DIRECTION_START_TO_END)
            {
                flungAway = isRtl ? xVel < 0.0F : xVel > 0.0F;
            } else
            if (direction == SwipeDismissBehavior.SWIPE_DIRECTION_END_TO_START)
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
            // Example: width 400 and a dismiss threshold of 0.5 give 200 px, so a 150 px slow drag
            // settles back.
            int threshold = Math.round((float)view.getWidth() * behavior.dragDismissThreshold);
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
        // The settle task is posted only when the drag helper starts settling toward the target.
        if (behavior.viewDragHelper.settleCapturedViewAt(targetLeft, view.getTop()))
        {
            SwipeDismissBehavior.SettleRunnable settleTask = new SwipeDismissBehavior.SettleRunnable(behavior, view, dismiss);
            ViewCompat.postOnAnimation(view, settleTask);
        }
    }

    @Override
    public boolean tryCaptureView(View view, int pointerId)
    {
        // A second pointer cannot take over while the first is held, and the behavior must also
        // accept the view.
        return (activePointer == ViewDragHelper.INVALID_POINTER || activePointer == pointerId) && behavior.canSwipeDismissView(view);
    }

    public final SwipeDismissBehavior behavior;
    public int capturedLeft;
    public int activePointer;
}
