/*
 * Runnable for the PIN lock's unlock. It hands the screen's animation and media player to a
 * CompletionCounterListener, which decides when the screen finishes.
 */
package app.lockscreen.ui;

import com.cyrenix.rifle.shooting.lockscreen.security.pin.Cyrenix_PinLockScreenActivity;

import holders.ScreenHolder;

/**
 * Task switching on its index. 24: the PIN lock unlocks: animation, then the shot sound finishes
 * the screen, or it finishes at once with sound off.
 */
public final class PinUnlockTask implements Runnable {
    public final int index;
    public final Object target;

    public PinUnlockTask(int index, Object target) {
        this.index = index;
        this.target = target;
    }

    @Override
    public void run() {
        Cyrenix_PinLockScreenActivity screen = (Cyrenix_PinLockScreenActivity) target;
        // Mode 0, with the screen wrapped in a ScreenHolder. The plain lock passes mode 1 and the
        // screen itself.
        new CompletionCounterListener(0, new ScreenHolder(screen)).finishAfter(screen.lockAnimation, screen.mediaPlayer);
    }
}
