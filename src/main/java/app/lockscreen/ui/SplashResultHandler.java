package app.lockscreen.ui;

import android.util.Log;

import com.google.android.gms.ads.LoadAdError;
import com.cyrenix.rifle.shooting.lockscreen.security.pin.Cyrenix_Splash;

/**
 * Logs a load error, if one is passed, and leaves the splash screen once it is ready.
 */
public final class SplashResultHandler {
    
    public final Cyrenix_Splash splashActivity;

    public SplashResultHandler(Cyrenix_Splash splashActivity) {
        this.splashActivity = splashActivity;
    }

    /**
     * Logs the error code and message when an error is given, then moves on to the next
     * screen only if the splash screen reports that it is ready.
     */
    public void handleAdError(final LoadAdError adError) {
        // A null error skips logging, but the ready check below still runs.
        if (adError != null) {
            Log.w("Oscillator", String.format("%s: %s", adError.getCode(), adError.getMessage()));
        }

        // If the splash screen is not ready, this call leaves it open.
        if (splashActivity.startupState.isReady()) {
            splashActivity.openNextScreen();
        }
    }
}
