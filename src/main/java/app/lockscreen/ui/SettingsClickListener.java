/*
 * Handles clicks on the lock settings screen, with action choosing the behavior. It shows or hides
 * the battery tips, toggles the simple lock, the PIN lock and the sound, starts PIN setup, opens
 * system screens, shares the app and opens the policy page. Lock toggles write through
 * LockPreferences, swap the on/of icons and start or stop the lock service together. PIN setup and
 * the battery optimization request go through the screen's two result launchers, so their outcome
 * arrives later.
 */
package app.lockscreen.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.core.content.ContextCompat;

import com.cyrenix.rifle.shooting.lockscreen.security.pin.Cyrenix_LockSettingPreference;
import com.cyrenix.rifle.shooting.lockscreen.security.pin.Cyrenix_SetPinCodeActivity;
import com.cyrenix.rifle.shooting.lockscreen.security.pin.R;
import com.cyrenix.rifle.shooting.lockscreen.security.pin.cyrenix_service.Cyrenix_LockScreenService;

import utils.LockPreferences;

// logic for clicks on UI items
public final class SettingsClickListener implements View.OnClickListener
{
        public final int action;
        public final Cyrenix_LockSettingPreference settingsActivity;

        public SettingsClickListener(Cyrenix_LockSettingPreference settingsActivity, int action)
        {
            this.action = action;
            this.settingsActivity=settingsActivity;
        }

        @Override
        public void onClick(View v)
        {
            Intent lockservice;
            boolean enabled;
            switch (action)
            {
                case 0:
                    // Action 0 only shows the battery tips; hiding them is done by action 8 and
                    // the default.
                    if (settingsActivity.batteryInfoTips.getVisibility() == View.GONE)
                    {
                        settingsActivity.batteryInfoTips.setVisibility(View.VISIBLE);
                    }
                    break;
                case 1:
                    // Action 1 toggles the simple lock. Turning it on also turns the PIN lock off,
                    // so only one lock type stays enabled, and starts the lock service.
                    if (!LockPreferences.isSimpleLockEnabled(settingsActivity))
                    {
                        enabled = true;
                        LockPreferences.setSimpleLockEnabled(settingsActivity,enabled);
                        settingsActivity.normalScreenLockIcon.setImageResource(R.drawable.on);
                        LockPreferences.setPinLockEnabled(settingsActivity,false);
                        settingsActivity.pinLockIcon.setImageResource(R.drawable.of);
                        LockPreferences.setLockServiceEnabled(settingsActivity,enabled);
                        lockservice = new Intent(settingsActivity, Cyrenix_LockScreenService.class);
                        // API 26 and later need startForegroundService for this start; older
                        // releases use startService.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                        {
                            ContextCompat.startForegroundService(settingsActivity, lockservice);

                        } else
                            {
                            settingsActivity.startService(lockservice);
                        }
                    } else
                        {
                        // Turning the simple lock off also marks the lock service disabled and
                        // stops it.
                        enabled = false;
                        LockPreferences.setSimpleLockEnabled(settingsActivity,enabled);
                        settingsActivity.normalScreenLockIcon.setImageResource(R.drawable.of);
                        LockPreferences.setLockServiceEnabled(settingsActivity,enabled);
                        settingsActivity.stopService(new Intent(settingsActivity, Cyrenix_LockScreenService.class));
                    }
                    break;
                case 2:
                    // Action 2: with no PIN lock stored under PinCodeLockScreen, the PIN setup
                    // screen is launched, and the lock is enabled only when its result comes back.
                    // Otherwise the PIN lock is turned off and the service is stopped.
                    if (!PreferenceManager.getDefaultSharedPreferences(settingsActivity)
                        .getBoolean("PinCodeLockScreen", false))
                    {
                        settingsActivity.firstResultLauncher.launch(new Intent(settingsActivity, Cyrenix_SetPinCodeActivity.class));

                    } else
                        {
                        enabled = false;
                        LockPreferences.setPinLockEnabled(settingsActivity,enabled);
                        settingsActivity.pinLockIcon.setImageResource(R.drawable.of);
                        LockPreferences.setLockServiceEnabled(settingsActivity,enabled);
                        settingsActivity.stopService(new Intent(settingsActivity, Cyrenix_LockScreenService.class));
                    }
                    break;
                case 3:
                    // Action 3 flips the sound setting by writing _Sound straight to the default
                    // preferences. apply saves asynchronously, so the icon changes at once.
                    if (!LockPreferences.isSoundEnabled(settingsActivity))
                    {
                        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(settingsActivity).edit();
                        editor.putBoolean("_Sound", true);
                        editor.apply();
                        settingsActivity.soundIcon.setImageResource(R.drawable.on);
                    } else
                        {
                        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(settingsActivity).edit();
                        editor.putBoolean("_Sound", false);
                        editor.apply();
                        settingsActivity.soundIcon.setImageResource(R.drawable.of);
                    }
                    break;
                case 4:
                    // Action 4 always opens PIN setup through the same launcher as action 2, so an
                    // existing PIN can be changed.
                    settingsActivity.firstResultLauncher.launch(new Intent(settingsActivity, Cyrenix_SetPinCodeActivity.class));

                    break;
                case 5:
                    // Action 5 opens the system screen for choosing a new device lock password.
                    settingsActivity.startActivity(new Intent("android.app.action.SET_NEW_PASSWORD"));
                    break;
                case 6:
                    // Action 6 shares the app name with a store link built from the package name.
                    // A chooser lets the user pick the target, and if none can be opened a short
                    // toast is shown.
                    final String appPackageName = settingsActivity.activity.getPackageName();
                    String yourAppLink = settingsActivity.getResources().getString(R.string.app_name) + " \nPlay store link : "
                            + Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName);
                    Intent share = new Intent();
                    share.setAction(Intent.ACTION_SEND);
                    share.putExtra(Intent.EXTRA_TEXT, yourAppLink);
                    share.setType("text/plain");
                    share.putExtra(Intent.EXTRA_SUBJECT, settingsActivity.getResources().getString(R.string.app_name));
                    try {
                        settingsActivity.startActivity(Intent.createChooser(share, "Share via"));
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(settingsActivity, " Sorry, Not able to open!", Toast.LENGTH_SHORT).show();
                    }


                    break;
                case 7:
                    try {
                        // Action 7 opens the privacy policy page; with no app to handle it, the
                        // error is only printed.
                        Intent browse = new Intent(Intent.ACTION_VIEW, Uri.parse("http://policy.example/privacypolicy"));

                        settingsActivity.startActivity(browse);
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                    break;
                case 8:
                    // Action 8 only hides the battery tips.
                    if (settingsActivity.batteryInfoTips.getVisibility() == View.VISIBLE)
                    {
                            settingsActivity.batteryInfoTips.setVisibility(View.GONE);
                    }
                    break;
                default:
                    if (settingsActivity.batteryInfoTips.getVisibility() == View.VISIBLE)
                    {
                        settingsActivity.batteryInfoTips.setVisibility(View.GONE);
                    }
                    // The default action hides the tips, clears pendingFlag and asks the system to
                    // exempt the app from battery optimization. The result returns through
                    // secondResultLauncher.
                    settingsActivity.pendingFlag=false;
                    ActivityResultLauncher<Intent> launcher = settingsActivity.secondResultLauncher;
                    try
                    {
                        Intent intent = new Intent();
                        intent.setAction("android.settings.IGNORE_BATTERY_OPTIMIZATION_SETTINGS");
                        // The package: URI points the settings screen at this app's own entry.
                        intent.setData(Uri.parse("package:" + settingsActivity.getPackageName()));
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                        launcher.launch(intent);

                    } catch (ActivityNotFoundException e)
                    {
                        // If the launch with the package URI throws ActivityNotFoundException, the
                        // same settings action is launched again without data.
                        Intent intent = new Intent();
                        intent.setAction("android.settings.IGNORE_BATTERY_OPTIMIZATION_SETTINGS");
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                        launcher.launch(intent);
                    }

                    break;
            }
        }
}
