package drag;

import android.view.View;

import androidx.customview.widget.ViewDragHelper;

/**
 * Stand-in for the shrunk drag callback base: androidx.customview's ViewDragHelper.Callback, whose
 * clamp and position calls it hands on in the shorter forms that its subclass writes.
 */
public abstract class ViewDragCallback extends ViewDragHelper.Callback {
    public ViewDragCallback(int unused) {
    }

    public abstract int clampViewPositionHorizontal(View child, int left);

    public abstract int clampViewPositionVertical(View child, int top);

    public abstract void onViewPositionChanged(View changedView, int left, int top);

    @Override
    public int clampViewPositionHorizontal(View child, int left, int dx) {
        return clampViewPositionHorizontal(child, left);
    }

    @Override
    public int clampViewPositionVertical(View child, int top, int dy) {
        return clampViewPositionVertical(child, top);
    }

    @Override
    public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
        onViewPositionChanged(changedView, left, top);
    }
}
