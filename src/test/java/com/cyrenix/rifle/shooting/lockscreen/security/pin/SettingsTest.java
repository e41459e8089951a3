/*
 * Clicks the settings screen's rows and buttons on an activity that Robolectric has taken through
 * setup. For each click it checks the resulting preference writes, row icons, lock-service starts
 * and stops, launched pages, toasts and dialogs. Toggles are checked through the drawable resource
 * ids "on" and "of" shown by each row's ImageView. Pin changes are completed by feeding a result
 * for the set-pin activity back through receiveResult. The lock service itself is never run; only
 * the start and stop intents that the screen sends are read.
 */
package com.cyrenix.rifle.shooting.lockscreen.security.pin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.PowerManager;
import android.preference.PreferenceManager;
import android.view.View;

import com.cyrenix.rifle.shooting.lockscreen.security.pin.cyrenix_service.Cyrenix_LockScreenService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Each row and button of the settings, clicked on the activity as Robolectric starts it. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);

    /**
     * setup() runs create, start, resume and the first layout, so the click listeners and any
     * checks made on opening are already done.
     */
    private Cyrenix_LockSettingPreference open() {
        return Robolectric.buildActivity(Cyrenix_LockSettingPreference.class).setup().get();
    }

    /**
     * Takes the oldest recorded service start off the application's queue, or returns null when
     * none is queued.
     */
    private String nextService() {
        Intent started = shadowOf(app).getNextStartedService();
        return started == null ? null : started.getComponent().getClassName();
    }

    /**
     * Gives the resource id the ImageView's drawable was loaded from. The cast fails on any view
     * that is not an ImageView.
     */
    private static int icon(View image) {
        return shadowOf(((android.widget.ImageView) image).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void plainLockAndSoundRowsToggle() {
        Cyrenix_LockSettingPreference settings = open();
        // The first click turns the plain lock on. It must write SimpleLockScreen, switch the icon
        // to "on" and start the lock service.
        settings.findViewById(R.id.normalScreenLockBar).performClick();
        assertTrue(prefs.getBoolean("SimpleLockScreen", false));
        assertEquals(R.drawable.on, icon(settings.normalScreenLockIcon));
        assertEquals(Cyrenix_LockScreenService.class.getName(), nextService());
        settings.findViewById(R.id.normalScreenLockBar).performClick();
        // After the second click, the test checks LockServiceScreen-level state through
        // LockScreenService. The screen must write it as false once no lock is left on, and stop
        // the service.
        assertFalse(prefs.getBoolean("LockScreenService", true));
        assertEquals(Cyrenix_LockScreenService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());

        settings.findViewById(R.id.soundBar).performClick();
        assertTrue(prefs.getBoolean("_Sound", false));
        settings.findViewById(R.id.soundBar).performClick();
        // Each getBoolean fallback is the opposite of the expected value, so the assert also fails
        // when the key was never written.
        assertFalse(prefs.getBoolean("_Sound", true));
        assertEquals(R.drawable.of, icon(settings.soundIcon));
    }

    @Test
    public void pinLockGoesOnThroughTheSetPinResultAndOff() {
        // The plain lock starts on, so the test can see the pin lock turn it off.
        prefs.edit().putBoolean("SimpleLockScreen", true).commit();
        Cyrenix_LockSettingPreference settings = open();
        // Discards any service start made while opening, so the later check sees only the start
        // caused by the pin result.
        nextService();
        settings.findViewById(R.id.screenLockPinBar).performClick();
        // The pin row does not set the preference itself. It opens the set-pin activity for a
        // result.
        Intent setPin = shadowOf(settings).getNextStartedActivityForResult().intent;
        assertEquals(Cyrenix_SetPinCodeActivity.class.getName(), setPin.getComponent().getClassName());
        // A cancelled result must show the exact toast text and leave the pin lock off.
        shadowOf(settings).receiveResult(setPin, Activity.RESULT_CANCELED, null);
        assertEquals("No Pin Selected.", ShadowToast.getTextOfLatestToast());
        assertFalse(prefs.getBoolean("PinCodeLockScreen", false));

        settings.findViewById(R.id.screenLockPinBar).performClick();
        // RESULT_OK with no data is enough to turn the pin lock on.
        shadowOf(settings).receiveResult(shadowOf(settings).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        assertTrue(prefs.getBoolean("PinCodeLockScreen", false));
        // The two locks exclude each other: turning the pin lock on must clear the plain one.
        assertFalse(prefs.getBoolean("SimpleLockScreen", true));
        assertEquals(R.drawable.on, icon(settings.pinLockIcon));
        assertEquals(Cyrenix_LockScreenService.class.getName(), nextService());

        // Changing the key goes through the same result path. Only the toast shows that this is a
        // change rather than a switch-on.
        settings.findViewById(R.id.changePinKeyBar).performClick();
        shadowOf(settings).receiveResult(shadowOf(settings).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        assertEquals("You Pin Code Changed Now..", ShadowToast.getTextOfLatestToast());

        // While the pin lock is on, a click turns it off directly without any set-pin round, and
        // stops the service.
        settings.findViewById(R.id.screenLockPinBar).performClick();
        assertFalse(prefs.getBoolean("PinCodeLockScreen", true));
        assertEquals(R.drawable.of, icon(settings.pinLockIcon));
        assertEquals(Cyrenix_LockScreenService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void linkRowsOpenTheirPages() {
        Cyrenix_LockSettingPreference settings = open();
        settings.findViewById(R.id.default_lock).performClick();
        // Opens the system's own screen-lock setup through the action
        // DevicePolicyManager.ACTION_SET_NEW_PASSWORD.
        assertEquals("android.app.action.SET_NEW_PASSWORD", shadowOf(settings).getNextStartedActivity().getAction());
        settings.findViewById(R.id.shareApp).performClick();
        // Sharing goes through a chooser. Intent.createChooser stores the actual share intent
        // under EXTRA_INTENT.
        Intent share = shadowOf(settings).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared text must end in a link whose id parameter is this app's package name.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("?id=" + app.getPackageName()));
        settings.findViewById(R.id.privacy).performClick();
        assertEquals(Intent.ACTION_VIEW, shadowOf(settings).getNextStartedActivity().getAction());
    }

    @Test
    public void batteryRowsShowTipsRequestTheExemptionAndFollowIt() {
        Cyrenix_LockSettingPreference settings = open();
        // On opening with no exemption granted, the box shows the unchecked drawable.
        assertEquals(R.drawable.uncheck_box, shadowOf(settings.batteryCheckBox.getBackground()).getCreatedFromResId());
        settings.findViewById(R.id.batteryOptiBar).performClick();
        // The row only shows the tips panel. Deny hides it and requests nothing.
        assertEquals(View.VISIBLE, settings.batteryInfoTips.getVisibility());
        settings.findViewById(R.id.denyBtn).performClick();
        assertEquals(View.GONE, settings.batteryInfoTips.getVisibility());
        settings.findViewById(R.id.batteryOptiBar).performClick();
        settings.findViewById(R.id.allowBtn).performClick();
        assertEquals(View.GONE, settings.batteryInfoTips.getVisibility());
        // Allow hides the tips and opens the battery-optimisation list for a result.
        Intent request = shadowOf(settings).getNextStartedActivityForResult().intent;
        assertEquals("android.settings.IGNORE_BATTERY_OPTIMIZATION_SETTINGS", request.getAction());

        // The PowerManager shadow marks the app as exempt. The whitelist-changed broadcast then
        // makes the screen check again, and idling the looper lets its receiver run.
        shadowOf(app.getSystemService(PowerManager.class)).setIgnoringBatteryOptimizations(app.getPackageName(), true);
        app.sendBroadcast(new Intent("android.os.action.POWER_SAVE_WHITELIST_CHANGED"));
        shadowOf(Looper.getMainLooper()).idle();
        // The exemption must be stored as batteryStu and shown as a checked box.
        assertTrue(prefs.getBoolean("batteryStu", false));
        assertEquals(R.drawable.check_box, shadowOf(settings.batteryCheckBox.getBackground()).getCreatedFromResId());
    }

    @Test
    public void backAsksFirst() {
        Cyrenix_LockSettingPreference settings = open();
        // Back does not finish at once. It shows a dialog whose buttons decide.
        settings.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.unSaveNo).performClick();
        // "No" must close the dialog and keep the activity open.
        assertFalse(dialog.isShowing());
        assertFalse(settings.isFinishing());
        settings.onBackPressed();
        // "Yes" must finish the activity.
        ShadowDialog.getLatestDialog().findViewById(R.id.unSaveYes).performClick();
        assertTrue(settings.isFinishing());
    }

    @Test
    public void lockServiceStartsWhenALockIsOnAndItIsNotRunning() {
        // With no lock on, opening the screen must start no service.
        open();
        assertNull(nextService());
        // With LockScreenService true and the service not running, opening the screen must start
        // it.
        prefs.edit().putBoolean("LockScreenService", true).commit();
        open();
        assertEquals(Cyrenix_LockScreenService.class.getName(), nextService());
    }
}
