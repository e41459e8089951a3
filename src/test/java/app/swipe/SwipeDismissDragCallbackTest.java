/*
 * Robolectric tests of SwipeDismissBehavior on a 300 by 100 view in a CoordinatorLayout, driven by
 * raw touch events sent to the parent. place builds the layout and runs the main looper so it is
 * measured. touch and drag build the gestures, and each test checks where the view ends up once
 * the settle animation has had time to finish.
 */
package app.swipe;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.behavior.SwipeDismissBehavior;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A view in a CoordinatorLayout, dragged sideways by touch events through the callback. */
@RunWith(RobolectricTestRunner.class)
public class SwipeDismissDragCallbackTest {
    private CoordinatorLayout parent;
    private View card;

    private SwipeDismissBehavior place(int direction) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        parent = new CoordinatorLayout(activity);
        card = new View(activity);
        SwipeDismissBehavior behavior = new SwipeDismissBehavior();
        behavior.swipeDirection = direction;
        CoordinatorLayout.LayoutParams params = new CoordinatorLayout.LayoutParams(300, 100);
        params.setBehavior(behavior);
        parent.addView(card, params);
        activity.setContentView(parent);
        // Idling lets the layout pass run, so the card has its 300-pixel width before any drag.
        shadowOf(Looper.getMainLooper()).idle();
        return behavior;
    }

    private void touch(int action, int x, long time) {
        // y 50 is the middle of the 100-pixel card, so every event lands on it.
        MotionEvent event = MotionEvent.obtain(0, time, action, x, 50, 0);
        parent.dispatchTouchEvent(event);
        event.recycle();
    }

    /** Drags from x 150 by dx in steps of stepMillis, holds still when slow, releases, lets it settle. */
    private void drag(int dx, long stepMillis) {
        long time = SystemClock.uptimeMillis();
        touch(MotionEvent.ACTION_DOWN, 150, time);
        for (int step = 1; step <= 10; step++) {
            touch(MotionEvent.ACTION_MOVE, 150 + dx * step / 10, time += stepMillis);
        }
        // On slow drags, a last move at the same x 200 ms later lets the velocity fall to about
        // zero, so only the distance decides. Fast drags release mid-motion.
        if (stepMillis > 20) {
            touch(MotionEvent.ACTION_MOVE, 150 + dx, time += 200);
        }
        touch(MotionEvent.ACTION_UP, 150 + dx, time + 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    @Test
    public void slowDragPastTheThresholdDismissesAndFadesShortOfItSettlesBack() {
        place(SwipeDismissBehavior.SWIPE_DIRECTION_ANY);
        long time = SystemClock.uptimeMillis();
        touch(MotionEvent.ACTION_DOWN, 150, time);
        touch(MotionEvent.ACTION_MOVE, 175, time + 50);
        touch(MotionEvent.ACTION_MOVE, 225, time + 100);
        // Down at 150 and a move to 225 shift the card by 75, a quarter of its width, and fade it
        // to half alpha.
        assertEquals(75, card.getLeft());
        assertEquals(0.5f, card.getAlpha(), 0.01f);
        touch(MotionEvent.ACTION_MOVE, 225, time + 300);
        // Held still and released 75 pixels out, the card falls short of dismissal and returns to
        // 0 at full alpha.
        touch(MotionEvent.ACTION_UP, 225, time + 301);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(0, card.getLeft());
        assertEquals(1f, card.getAlpha(), 0f);

        // A drag of 200 pixels to the left, released without speed, dismisses the card: it ends
        // one width off, at -300, fully faded.
        drag(-200, 50);
        assertEquals(-300, card.getLeft());
        assertEquals(0f, card.getAlpha(), 0f);
    }

    @Test
    public void fastFlingDismissesShortOfTheThreshold() {
        place(SwipeDismissBehavior.SWIPE_DIRECTION_ANY);
        // 60 pixels in 20 ms is about 3000 px/s, fast enough to dismiss, whereas the slow 75-pixel
        // release settled back.
        drag(60, 2);
        assertEquals(300, card.getLeft());
    }

    @Test
    public void dragTheForbiddenWayDoesNotMove() {
        place(SwipeDismissBehavior.SWIPE_DIRECTION_START_TO_END);
        // Start to end is left to right here, so a leftward drag leaves the card in place and a
        // rightward one dismisses it to 300.
        drag(-200, 50);
        assertEquals(0, card.getLeft());
        drag(200, 50);
        assertEquals(300, card.getLeft());
    }
}
