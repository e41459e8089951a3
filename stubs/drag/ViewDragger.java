package drag;

import androidx.customview.widget.ViewDragHelper;

/** Stand-in for the shrunk ViewDragHelper: o settles the captured view and says if it still moves. */
public final class ViewDragger {
    public final ViewDragHelper helper;

    public ViewDragger(ViewDragHelper helper) {
        this.helper = helper;
    }

    public boolean o(int left, int top) {
        return helper.settleCapturedViewAt(left, top);
    }
}
