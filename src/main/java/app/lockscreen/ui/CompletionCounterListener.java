/*
 * Finishes a lock screen once its unlock sound completes, or at once when no sound is played.
 * finishAfter starts the animation and registers this object as the player's completion listener,
 * so onCompletion runs after playback ends. With kind 0 the target must be a ScreenHolder whose
 * screen is the PIN lock screen; any other kind expects the simple lock screen itself.
 */
package app.lockscreen.ui;

import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;

import com.cyrenix.rifle.shooting.lockscreen.security.pin.Cyrenix_PinLockScreenActivity;
import com.cyrenix.rifle.shooting.lockscreen.security.pin.Cyrenix_SimpleLockScreen;

import holders.ScreenHolder;

public final class CompletionCounterListener implements MediaPlayer.OnCompletionListener
{
    public final int kind;
    public final Object target;

    public CompletionCounterListener(int kind,Object target)
    {
        this.kind = kind;
        this.target = target;
    }

    /**
     * The unlock of both lock screens: starts the animation, then finishes the screen once the shot
     * sound ends, or at once when there is no player (sound off).
     */
    public void finishAfter(AnimationDrawable animation, MediaPlayer player) {
        animation.start();
        if (player != null) {
            player.setOnCompletionListener(this);
            player.start();
        } else {
            // A null player is passed straight to onCompletion, which never reads its argument.
            onCompletion(null);
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        switch (kind){
            case 0:
                // target must match kind, or this cast throws ClassCastException.
                ScreenHolder holder= (ScreenHolder) target;
                Cyrenix_PinLockScreenActivity pinScreen = (Cyrenix_PinLockScreenActivity) holder.screen;
                pinScreen.screenState++;
                pinScreen.finish();
                break;
            default:
                Cyrenix_SimpleLockScreen simpleScreen = (Cyrenix_SimpleLockScreen) target;
                simpleScreen.screenState++;
                simpleScreen.finish();
                break;
        }

    }
}
