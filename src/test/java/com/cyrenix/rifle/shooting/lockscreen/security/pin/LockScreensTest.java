/*
 * Robolectric tests that start each lock screen with the new-task flag the service uses, after
 * writing the sound, PIN-lock and PIN preferences. They tap the real views, type on the real PIN
 * pad through its key grid and check whether the screen finishes, what state it records and what
 * the pad shows.
 */
package com.cyrenix.rifle.shooting.lockscreen.security.pin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import pager.PinPad;

/** The plain lock, the PIN lock and the set-PIN screen, as the service starts them. */
@RunWith(RobolectricTestRunner.class)
public class LockScreensTest {

    private static <T extends Activity> T start(Class<T> screen) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static void setPrefs(boolean sound, String pin) {
        // commit writes synchronously, so the screen sees the values when it starts. A null pin
        // both turns the PIN lock off and, put as null, removes PinCode.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("_Sound", sound).putBoolean("PinCodeLockScreen", pin != null).putString("PinCode", pin).commit();
    }

    private static PinPad pad(ViewGroup pager) {
        // Idling first lets the pager lay out and instantiate its pages before the pad is looked
        // for among its children.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i) instanceof PinPad) {
                return (PinPad) pager.getChildAt(i);
            }
        }
        throw new AssertionError("no PIN pad");
    }

    private static void type(PinPad pad, String digits) {
        ViewGroup keys = pad.findViewById(R.id.pinKeys);
        for (char digit : digits.toCharArray()) {
            // Keys 1 to 9 fill three rows of three, and 0 starts the fourth row. '5' gives n 4,
            // row 1 column 1; '0' gives n 9, row 3 column 0.
            int n = digit == '0' ? 9 : digit - '1';
            ((ViewGroup) keys.getChildAt(n / 3)).getChildAt(n % 3).performClick();
        }
    }

    @Test
    public void plainLockShowsClockIgnoresBackAndClosesOnTapWithoutSound() {
        setPrefs(false, null);
        Cyrenix_SimpleLockScreen screen = start(Cyrenix_SimpleLockScreen.class);
        assertFalse(screen.timeText.getText().toString().isEmpty());
        // Clearing the clock and sending a tick shows that the screen's own receiver refills it.
        screen.timeText.setText("");
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(screen.timeText.getText().toString().isEmpty());
        assertFalse(screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertFalse(screen.isFinishing());

        screen.rootLayout.findViewById(R.id.zipImageView1).performClick();
        assertTrue(screen.lockAnimation.isRunning());
        // With sound off, the tap finishes the screen at once while the animation still runs, and
        // screenState records 1.
        assertEquals(1, screen.screenState);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void plainLockPlaysTheShotThenCloses() {
        // A 200 ms clip with no preparation delay, so 300 ms of idling outlasts playback and its
        // completion finishes the screen.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(200, 0));
        setPrefs(true, null);
        Cyrenix_SimpleLockScreen screen = start(Cyrenix_SimpleLockScreen.class);
        screen.rootLayout.findViewById(R.id.zipImageView1).performClick();
        assertTrue(screen.mediaPlayer.isPlaying());
        assertFalse(screen.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(1, screen.screenState);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void pinLockOpensOnClockAndUnlocksOnlyOnTheSavedPin() {
        setPrefs(false, "1234");
        Cyrenix_PinLockScreenActivity screen = start(Cyrenix_PinLockScreenActivity.class);
        ViewPager pager = screen.rootLayout.findViewById(R.id.myViewPager);
        // The PIN lock opens on the clock page at position 1; the pad is at position 0.
        assertEquals(1, pager.getCurrentItem());
        assertFalse(screen.pagerAdapter.lockPage.timeText.getText().toString().isEmpty());

        pager.setCurrentItem(0);
        PinPad pad = pad(pager);
        type(pad, "0000");
        assertFalse(screen.isFinishing());
        assertEquals("Wrong PIN, try again", pad.message.getText().toString());
        // Typing 12, deleting once and typing 234 leaves 1234, the saved PIN, which unlocks.
        type(pad, "12");
        pad.findViewById(R.id.pinDelete).performClick();
        type(pad, "234");
        assertTrue(screen.isFinishing());
        assertEquals(1, screen.screenState);
    }

    @Test
    public void setPinSavesAConfirmedPinAndRefusesADifferentConfirmation() {
        setPrefs(false, null);
        Cyrenix_SetPinCodeActivity screen = start(Cyrenix_SetPinCodeActivity.class);
        PinPad pad = pad(screen.findViewById(R.id.myViewPager));
        type(pad, "1234");
        // The mismatch resets the flow, so 4321 typed twice is a fresh entry and confirmation that
        // saves and finishes with RESULT_OK.
        type(pad, "5678");
        assertFalse(screen.isFinishing());
        type(pad, "4321");
        type(pad, "4321");
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals("4321", PreferenceManager.getDefaultSharedPreferences(screen).getString("PinCode", null));
    }
}
