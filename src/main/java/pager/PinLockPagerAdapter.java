/*
 * Pager adapter for the PIN lock with two pages. Position 0 builds a fresh PIN pad wired to the
 * unlock task, and position 1 returns the single clock page made in the constructor.
 */
package pager;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

/** The PIN lock's two pages: 0 the PIN pad, 1 the clock page, made with the adapter. */
public final class PinLockPagerAdapter extends PagerAdapter {
    public final Activity activity;
    public final Runnable unlockTask;
    public final LockPage lockPage;

    public PinLockPagerAdapter(Activity activity, Runnable unlockTask) {
        this.activity = activity;
        this.unlockTask = unlockTask;
        lockPage = new LockPage(activity);
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Page 0 gets a new PinPad each time, so a half-typed PIN is dropped if the pager discards
        // it. The clock page is reused, so it must be removed from the container before it is
        // added again, which destroyItem does.
        View page = position == 0 ? new PinPad(activity, unlockTask) : lockPage;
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
