/*
 * Receives activity results for the lock settings screen and acts according to its mode. In mode
 * 0, an accepted PIN setup turns on the PIN lock, switches the simple lock off, updates both icons
 * and starts the lock service. A rejected setup only shows a message. Other modes refresh the
 * battery optimization state while the settings screen's pendingFlag is set.
 */
package app.lockscreen.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.preference.PreferenceManager;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.core.content.ContextCompat;

import com.cyrenix.rifle.shooting.lockscreen.security.pin.Cyrenix_LockSettingPreference;
import com.cyrenix.rifle.shooting.lockscreen.security.pin.R;
import com.cyrenix.rifle.shooting.lockscreen.security.pin.cyrenix_service.Cyrenix_LockScreenService;

import utils.LockPreferences;

//  This class handles results of activities
public final class ActivityResultHandler implements ActivityResultCallback<ActivityResult>
{

  /**
   * Mode 0 compares the result code with RESULT_OK. Any other mode only refreshes the battery
   * optimization state while pendingFlag is set.
   */
  public final int mode;
  public final Cyrenix_LockSettingPreference settingsActivity;

  public ActivityResultHandler(Cyrenix_LockSettingPreference settingsActivity,int mode)
  {
    this.mode=mode;
    this.settingsActivity=settingsActivity;
  }

  @Override
  public void onActivityResult(ActivityResult result)
  {
    switch (mode){
      case 0:
        if (result.getResultCode() == Activity.RESULT_OK)
        {
          // The stored PinCodeLockScreen flag, false when absent, separates a first PIN setup from
          // a change of an existing PIN. A first setup enables the lock, while a change only shows
          // a toast.
          if (!PreferenceManager.getDefaultSharedPreferences(settingsActivity)
              .getBoolean("PinCodeLockScreen", false))
          {
            LockPreferences.setPinLockEnabled(settingsActivity,true);
            settingsActivity.pinLockIcon.setImageResource(R.drawable.on);
            // The two lock types are kept exclusive here: enabling the PIN lock clears the simple
            // lock and shows its icon as off.
            if (LockPreferences.isSimpleLockEnabled(settingsActivity))
            {
              LockPreferences.setSimpleLockEnabled(settingsActivity,false);
              settingsActivity.normalScreenLockIcon.setImageResource(R.drawable.of);
            }
            LockPreferences.setLockServiceEnabled(settingsActivity,true);
            Intent lockservice = new Intent(settingsActivity, Cyrenix_LockScreenService.class);
            // From API 26 (O) this service start must go through startForegroundService; older
            // releases use a plain startService.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            {
              ContextCompat.startForegroundService(settingsActivity, lockservice);

            } else
            {
              settingsActivity.startService(lockservice);
            }
          } else
          {
            Toast.makeText(settingsActivity.getApplicationContext(), "You Pin Code Changed Now..", Toast.LENGTH_LONG).show();
          }
        } else
          {
          // Any result code other than RESULT_OK, such as a cancelled setup, changes no preference
          // and starts no service.
          Toast.makeText(settingsActivity.getApplicationContext(), "No Pin Selected.", Toast.LENGTH_LONG).show();
        }

        break;
      default:
        if (settingsActivity.pendingFlag) {
          settingsActivity.updateBatteryOptimizationState();
        }
        break;
    }

  }


}
