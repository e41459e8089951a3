/*
 * Inflates the pad, hooks every key in every row of pinKeys to one click handler and keeps the
 * typed digits in entered, shown as filled and empty dots. The fourth digit calls enter. That
 * either compares the entry with the saved PinCode in unlock mode or runs the set-and-confirm
 * flow, keeping the first entry in firstEntry between calls.
 */
package pager;

import android.app.Activity;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyrenix.rifle.shooting.lockscreen.security.pin.Cyrenix_Constant;
import com.cyrenix.rifle.shooting.lockscreen.security.pin.R;

/**
 * The PIN pad: digits and delete fill four places. In unlock mode the saved PIN runs unlockTask and
 * any other is cleared. In set mode a PIN is entered, then again to confirm; equal, it is saved and
 * the activity returns RESULT_OK, else it starts over.
 */
public final class PinPad extends LinearLayout implements View.OnClickListener {
    public final Activity host;
    public final Runnable unlockTask;
    public final TextView places;
    public final TextView message;
    public String entered = "";
    public String firstEntry;

    public PinPad(Activity host, Runnable unlockTask) {
        super(host);
        this.host = host;
        this.unlockTask = unlockTask;
        inflate(host, R.layout.cyrenix_pin_pad, this);
        places = findViewById(R.id.pinPlaces);
        message = findViewById(R.id.pinMessage);
        ViewGroup keys = findViewById(R.id.pinKeys);
        // Only two levels are walked: the children of pinKeys are rows, and their children are the
        // keys.
        for (int row = 0; row < keys.getChildCount(); row++) {
            ViewGroup keyRow = (ViewGroup) keys.getChildAt(row);
            for (int key = 0; key < keyRow.getChildCount(); key++) {
                keyRow.getChildAt(key).setOnClickListener(this);
            }
        }
        showPlaces();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.pinDelete) {
            if (!entered.isEmpty()) {
                entered = entered.substring(0, entered.length() - 1);
            }
        } else if (entered.length() < 4) {
            // Every key but delete must be a TextView, since its text is the digit appended.
            entered += ((TextView) v).getText();
        }
        showPlaces();
        if (entered.length() == 4) {
            enter(entered);
        }
    }

    private void enter(String pin) {
        // Cleared before any outcome, so every case starts the next entry empty.
        entered = "";
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(host);
        if (Cyrenix_Constant.isUnlockMode) {
            // A missing PinCode reads as null and never equals the typed PIN, so nothing unlocks.
            // unlockTask runs only here, which lets the set-PIN pad be built with null.
            if (pin.equals(prefs.getString("PinCode", null))) {
                unlockTask.run();
                return;
            }
            message.setText("Wrong PIN, try again");
        } else if (firstEntry == null) {
            firstEntry = pin;
            message.setText("Confirm your PIN");
        } else if (firstEntry.equals(pin)) {
            // Example: 1234 then 5678 clears firstEntry and asks for a new PIN. 4321 then 4321
            // saves 4321 and finishes with RESULT_OK.
            prefs.edit().putString("PinCode", pin).apply();
            host.setResult(Activity.RESULT_OK);
            host.finish();
            return;
        } else {
            firstEntry = null;
            message.setText("PINs did not match, enter a new PIN");
        }
        showPlaces();
    }

    private void showPlaces() {
        // With two digits typed this gives ●● plus ○○, that is ●●○○. entered never exceeds 4
        // characters, so both substrings stay in range.
        places.setText("●●●●".substring(0, entered.length()) + "○○○○".substring(entered.length()));
    }
}
