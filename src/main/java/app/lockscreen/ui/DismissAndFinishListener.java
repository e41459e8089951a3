/*
 * Click listener for a popup button: it finishes the lock settings screen and then dismisses the
 * dialog, so one tap closes both.
 */
package app.lockscreen.ui;

import android.app.Dialog;
import android.view.View;

import com.cyrenix.rifle.shooting.lockscreen.security.pin.Cyrenix_LockSettingPreference;

//  This class handles clicks on dismiss/finish for popup
public final class DismissAndFinishListener implements View.OnClickListener
{
  public final Dialog dialog;
  public final Cyrenix_LockSettingPreference settingsActivity;

  public DismissAndFinishListener(Cyrenix_LockSettingPreference settingsActivity, Dialog dialog)
  {
    this.settingsActivity=settingsActivity;
    this.dialog = dialog;
  }

  @Override
  public void onClick(View v)
  {
    settingsActivity.finish();
    dialog.dismiss();
  }
}
