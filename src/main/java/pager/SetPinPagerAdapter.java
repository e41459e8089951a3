/*
 * Pager adapter for the set-PIN screen. Position 1 is a PIN pad with no unlock task and position 0
 * a blank view, each built anew whenever the pager instantiates it.
 */
package pager;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

/** The set-PIN screen's pages: 1 the PIN pad, where the screen opens, 0 an empty page. */
public final class SetPinPagerAdapter extends PagerAdapter {
    public final Activity activity;

    public SetPinPagerAdapter(Activity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The pad runs unlockTask only in unlock mode, so the null is never called while
        // isUnlockMode is false.
        View page = position == 1 ? new PinPad(activity, null) : new View(activity);
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object page) {
        container.removeView((View) page);
    }

    @Override
    public boolean isViewFromObject(View view, Object page) {
        return view == page;
    }
}
