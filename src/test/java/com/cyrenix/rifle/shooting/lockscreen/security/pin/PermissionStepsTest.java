/*
 * Checks the two permission steps. Each step's button must open its system settings page. Once the
 * permission shows as granted, the step must set its flag in the "PermissionPreference" file and
 * go on to the next screen. The overlay grant is faked through Robolectric's AppOps shadow. The
 * listener grant is faked by writing the secure setting enabled_notification_listeners and
 * announcing the change on the step's notificationListenersUri. Each step restarts itself through
 * a TaskStackBuilder, so afterRestart rebuilds it from its own intent to see where it goes next.
 */
package com.cyrenix.rifle.shooting.lockscreen.security.pin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;

import com.cyrenix.rifle.shooting.lockscreen.security.pin.cyrenix_service.Cyrenix_LockNotificationListening;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The permission steps: each step's button opens its system page; once allowed, the step moves on. */
@RunWith(RobolectricTestRunner.class)
public class PermissionStepsTest {

    /**
     * Starts the step's own intent, which it restarts through a TaskStackBuilder (whose starts
     * Robolectric does not record), lets its delay pass, and gives what that screen opened.
     */
    private static Intent afterRestart(Activity step) {
        Intent restarted = step.getIntent();
        // The intent must already carry ScreenNxt=true, which is the mark a step leaves when it
        // restarts itself after a grant.
        assertTrue(restarted.getBooleanExtra("ScreenNxt", false));
        Activity again = Robolectric.buildActivity(step.getClass(), restarted).setup().get();
        // Moves the main looper's clock forward 500 ms, so tasks posted with a delay of up to 500
        // ms run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // The next screen is read from the rebuilt activity, the one that ran with ScreenNxt set.
        return shadowOf(again).getNextStartedActivity();
    }

    @Test
    public void overlayStepOpensItsPageAndMovesOnOnceAllowed() {
        Cyrenix_PermissionScreen1 step = Robolectric.buildActivity(Cyrenix_PermissionScreen1.class).setup().get();
        step.findViewById(R.id.getStartedBtn).performClick();
        Intent page = shadowOf(step).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, page.getAction());
        // The page must open with a package: URI for this app, so the system shows this app's own
        // overlay switch.
        assertEquals("package:" + step.getPackageName(), page.getDataString());

        // Marks the overlay op as allowed for this uid and package. No looper idle follows, so
        // _first_Perm1 must be written as soon as the mode changes.
        shadowOf(step.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_SYSTEM_ALERT_WINDOW,
                Process.myUid(), step.getPackageName(), AppOpsManager.MODE_ALLOWED);
        assertTrue(step.getSharedPreferences("PermissionPreference", Context.MODE_PRIVATE).getBoolean("_first_Perm1", false));
        assertEquals(Cyrenix_PermissionScreen2.class.getName(), afterRestart(step).getComponent().getClassName());
    }

    @Test
    public void notificationStepOpensItsPageAndMovesOnOnceTheListenerIsEnabled() {
        Cyrenix_PermissionScreen2 step = Robolectric.buildActivity(Cyrenix_PermissionScreen2.class).setup().get();
        step.findViewById(R.id.getStartedBtn2).performClick();
        assertEquals(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS, shadowOf(step).getNextStartedActivity().getAction());

        // Only another package's listener is enabled here, so _first_Perm2 must stay false.
        Settings.Secure.putString(step.getContentResolver(), "enabled_notification_listeners", "other/.Listener");
        // The change is announced on the step's own notificationListenersUri, and the looper is
        // idled so the step's observer runs before the preference is read.
        step.getContentResolver().notifyChange(step.notificationListenersUri, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(step.getSharedPreferences("PermissionPreference", Context.MODE_PRIVATE).getBoolean("_first_Perm2", false));

        // flattenToString gives "package/class", the form in which this secure setting lists
        // enabled listeners.
        Settings.Secure.putString(step.getContentResolver(), "enabled_notification_listeners",
                new ComponentName(step, Cyrenix_LockNotificationListening.class).flattenToString());
        step.getContentResolver().notifyChange(step.notificationListenersUri, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(step.getSharedPreferences("PermissionPreference", Context.MODE_PRIVATE).getBoolean("_first_Perm2", false));
        assertEquals(Cyrenix_LockSettingPreference.class.getName(), afterRestart(step).getComponent().getClassName());
    }
}
