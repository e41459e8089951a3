/*
 * Starts the app the way a launcher does. It resolves the MAIN/LAUNCHER activity of this package
 * through the package manager and builds it with that intent. After the splash's delay, the
 * activity it started is built as well, and its class name is printed. Its window is then drawn
 * into a bitmap with native graphics on a 360x640 dp xxhdpi screen and saved as
 * target/start-screen.png. The second test sets both permission flags and checks that the splash
 * waits more than one second and at most three before opening the settings.
 */
package com.cyrenix.rifle.shooting.lockscreen.security.pin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The README's start command: the launcher's activity, as a device's launcher starts it,
 * opens the first permission step still to do; the screen then up is printed and saved as a PNG.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class StartTest {

    @Test
    public void launcherOpensFirstStepOnFreshInstall() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // setPackage limits the query to this app, so the first match is its own launcher
        // activity.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.getPackageName());
        ResolveInfo launcher = context.getPackageManager().queryIntentActivities(main, 0).get(0);
        // asSubclass throws ClassCastException if the resolved class is not an Activity.
        Class<? extends Activity> splashClass = Class.forName(launcher.activityInfo.name).asSubclass(Activity.class);
        Activity splash = Robolectric.buildActivity(splashClass, main).setup().get();
        // Three seconds on the looper clock cover the splash's delay, so its start is recorded.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent next = shadowOf(splash).getNextStartedActivity();
        // The next screen is built from the splash's own intent, so any extras the splash set
        // reach it.
        Activity screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        System.out.println("Launched " + splashClass.getSimpleName() + "; screen up: " + screen.getClass().getSimpleName());
        View root = screen.getWindow().getDecorView();
        // The decor view was measured in setup. At 360x640 dp and xxhdpi density 3, that is
        // 1080x1920 px. A zero size would make createBitmap throw.
        Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(picture));
        // The path is relative to the working directory. If target/ does not exist,
        // FileOutputStream throws FileNotFoundException.
        try (FileOutputStream out = new FileOutputStream("target/start-screen.png")) {
            // PNG is lossless, so the quality of 100 is ignored.
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // On a fresh install neither permission flag is set, so the first step must be the one
        // that comes up.
        assertEquals(Cyrenix_PermissionScreen1.class, screen.getClass());
    }

    @Test
    public void splashWaitsItsTimeThenOpensTheSettingsOnceBothStepsAreDone() {
        // Both permission steps are marked as done, so the splash should skip them.
        RuntimeEnvironment.getApplication().getSharedPreferences("PermissionPreference", Context.MODE_PRIVATE).edit()
                .putBoolean("_first_Perm1", true).putBoolean("_first_Perm2", true).commit();
        Cyrenix_Splash splash = Robolectric.buildActivity(Cyrenix_Splash.class).setup().get();
        // After one second nothing has started yet. Two more seconds, three in total, bring up the
        // settings, so the delay lies in between.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(null, shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(Cyrenix_LockSettingPreference.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
