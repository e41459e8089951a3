/*
 * Runnable whose index picks the step to take. For 13 and 14 it replaces the target activity with
 * the next permission or settings screen. For any other index it treats the target as the splash,
 * marks it ready and hands control to the splash's result handler with no ad error.
 */
package app.lockscreen.ui;

import android.app.Activity;
import android.content.Intent;

import com.cyrenix.rifle.shooting.lockscreen.security.pin.Cyrenix_LockSettingPreference;
import com.cyrenix.rifle.shooting.lockscreen.security.pin.Cyrenix_PermissionScreen2;
import com.cyrenix.rifle.shooting.lockscreen.security.pin.Cyrenix_Splash;

/**
 * Task switching on its index. 13: step 1 opens step 2. 14: step 2 opens the settings. 15: the
 * splash has had its time and goes on as a dismissed ad would.
 */
public final class NextScreenTask implements Runnable {
    public final int index;
    public final Object target;

    public NextScreenTask(int index, Object target) {
        this.index = index;
        this.target = target;
    }

    @Override
    public void run() {
        switch (index) {
            case 13:
                openAndFinish(Cyrenix_PermissionScreen2.class);
                break;
            case 14:
                openAndFinish(Cyrenix_LockSettingPreference.class);
                break;
            // Every index other than 13 and 14 lands here, so target must then be the splash.
            default:
                Cyrenix_Splash splash = (Cyrenix_Splash) target;
                splash.startupState.ready = true;
                new SplashResultHandler(splash).handleAdError(null);
                break;
        }
    }

    /**
     * target must be an Activity here. Finishing it after starting the next screen keeps it off
     * the back stack behind that screen.
     */
    private void openAndFinish(Class<?> next) {
        Activity activity = (Activity) target;
        activity.startActivity(new Intent(activity, next));
        activity.finish();
    }
}
