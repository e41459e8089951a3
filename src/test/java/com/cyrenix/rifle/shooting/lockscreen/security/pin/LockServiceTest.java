/*
 * Drives the lock service, the package-update receiver and the notification listener under
 * Robolectric, and checks what each one starts or flags. The lock choices live in the default
 * shared preferences: "SimpleLockScreen", "PinCodeLockScreen" and "LockScreenService". Each test
 * writes these before it acts. Results are read from Robolectric's record of started activities
 * and services, and from the static fields isRunning and allowBackground on the classes under
 * test. Broadcasts are sent to the application, and the main looper is idled so that registered
 * receivers run before anything is read.
 */
package com.cyrenix.rifle.shooting.lockscreen.security.pin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Looper;
import android.os.Process;
import android.preference.PreferenceManager;
import android.service.notification.StatusBarNotification;

import com.cyrenix.rifle.shooting.lockscreen.security.pin.cyrenix_service.Cyrenix_LockNotificationListening;
import com.cyrenix.rifle.shooting.lockscreen.security.pin.cyrenix_service.Cyrenix_LockScreenService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

/** The lock service, the update receiver and the notification listener. */
@RunWith(RobolectricTestRunner.class)
public class LockServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * These are the test application's default preferences. Robolectric builds a fresh application
     * for each test, so values written in one test do not carry into the next.
     */
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);

    /**
     * Sends a screen-off broadcast, then idles the main looper so that any receiver the service
     * registered gets it. Returns the class name of the activity started in response, or null when
     * none was. The started intent must carry FLAG_ACTIVITY_NEW_TASK, which Android needs when an
     * activity is started from a non-activity context.
     */
    private String screenAfterScreenOff() {
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(Looper.getMainLooper()).idle();
        // getNextStartedActivity takes the oldest unread start off Robolectric's queue, so each
        // call of this helper sees only the starts made since the previous call.
        Intent started = shadowOf(app).getNextStartedActivity();
        if (started == null) {
            return null;
        }
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        return started.getComponent().getClassName();
    }

    @Test
    public void serviceRunsInTheForegroundAndPutsUpTheLockThatIsOn() {
        // create() runs onCreate, and startCommand(0, 1) runs onStartCommand with flags 0 and
        // start id 1, as a startService call would.
        ServiceController<Cyrenix_LockScreenService> controller =
                Robolectric.buildService(Cyrenix_LockScreenService.class).create().startCommand(0, 1);
        assertTrue(Cyrenix_LockScreenService.isRunning);
        assertNotNull(shadowOf(controller.get()).getLastForegroundNotification());
        // No lock preference is set yet, so a screen-off is expected to start nothing.
        assertNull(screenAfterScreenOff());

        // commit() writes synchronously, so the value is in place before the broadcast that
        // follows.
        prefs.edit().putBoolean("SimpleLockScreen", true).commit();
        assertEquals(Cyrenix_SimpleLockScreen.class.getName(), screenAfterScreenOff());
        // SimpleLockScreen stays true here, so the pin screen is expected to win when both lock
        // flags are on.
        prefs.edit().putBoolean("PinCodeLockScreen", true).commit();
        assertEquals(Cyrenix_PinLockScreenActivity.class.getName(), screenAfterScreenOff());

        // After destroy, isRunning must be cleared. A screen-off must then start nothing, even
        // though both lock flags are still true.
        controller.destroy();
        assertFalse(Cyrenix_LockScreenService.isRunning);
        assertNull(screenAfterScreenOff());
    }

    @Test
    public void updateOfThisAppRestartsTheServiceWhenALockIsOn() throws Exception {
        // The receiver is expected to restart the service only while this flag is true.
        prefs.edit().putBoolean("LockScreenService", true).commit();
        Intent update = new Intent(Intent.ACTION_PACKAGE_REPLACED, Uri.parse("package:" + app.getPackageName()));
        // Robolectric's broadcasts drop the manifest filter's data scheme, so the receiver that the
        // manifest registers for the update is found and handed the broadcast as the system does.
        ResolveInfo registered = app.getPackageManager().queryBroadcastReceivers(update, 0).get(0);
        // The receiver is built by reflection from its manifest name, so the test does not name
        // its class. This needs a public no-argument constructor, which every manifest receiver
        // has.
        BroadcastReceiver receiver = (BroadcastReceiver) Class.forName(registered.activityInfo.name).newInstance();
        // An update of another package must start nothing, even with the flag on.
        receiver.onReceive(app, new Intent(Intent.ACTION_PACKAGE_REPLACED, Uri.parse("package:other.app")));
        assertNull(shadowOf(app).getNextStartedService());
        receiver.onReceive(app, update);
        assertEquals(Cyrenix_LockScreenService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void aCallLetsTheLockScreensGoToTheBackgroundUntilItIsRemoved() {
        // create() runs the listener's onCreate without binding it to the system, so its callbacks
        // are called directly below.
        Cyrenix_LockNotificationListening listener = Robolectric.buildService(Cyrenix_LockNotificationListening.class).create().get();
        // Only the category tells the two notifications apart. The channel ids are simply what
        // Notification.Builder requires.
        Notification call = new Notification.Builder(app, "calls").setCategory(Notification.CATEGORY_CALL).build();
        Notification message = new Notification.Builder(app, "messages").setCategory(Notification.CATEGORY_MESSAGE).build();
        // allowBackground follows the call notification alone. Posting or removing the message
        // must leave it unchanged, and removing the call must clear it again.
        listener.onNotificationPosted(sbn(message));
        assertFalse(Cyrenix_LockNotificationListening.allowBackground);
        listener.onNotificationPosted(sbn(call));
        assertTrue(Cyrenix_LockNotificationListening.allowBackground);
        listener.onNotificationRemoved(sbn(message));
        assertTrue(Cyrenix_LockNotificationListening.allowBackground);
        listener.onNotificationRemoved(sbn(call));
        assertFalse(Cyrenix_LockNotificationListening.allowBackground);
    }

    /**
     * Every notification gets package "dialer", id 1 and no tag, which gives them all the same
     * key. The listener can therefore tell the call from the message only by the notification
     * itself.
     */
    private StatusBarNotification sbn(Notification notification) {
        return new StatusBarNotification("dialer", "dialer", 1, null, 0, 0, 0, notification, Process.myUserHandle(), 0);
    }
}
