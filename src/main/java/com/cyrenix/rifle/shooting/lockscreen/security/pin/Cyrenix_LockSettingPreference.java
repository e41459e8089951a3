/*
 * Settings screen for the lock. It shows a banner ad, asks the review service for an in-app
 * review, gives each settings row its own SettingsClickListener, and keeps the
 * battery-optimisation checkbox in step with the system. onCreate also starts the lock screen
 * service when the lock is enabled but the service's isRunning flag is false, then sets each
 * on/off icon from stored preferences. The two result launchers and the power-save receiver are
 * fields, so they exist before onCreate runs. The receiver is registered in onCreate and released
 * in onDestroy, and the banner follows the pause, resume and destroy callbacks.
 */
package com.cyrenix.rifle.shooting.lockscreen.security.pin;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import com.google.android.play.core.review.ReviewManagerImpl;
import com.google.android.play.core.review.internal.PlayCoreLogger;
import com.google.android.play.core.review.internal.ReviewErrorNames;
import com.google.android.play.core.review.internal.ReviewService;
import com.google.android.play.core.review.internal.ReviewServiceCall;
import com.cyrenix.rifle.shooting.lockscreen.security.pin.cyrenix_service.Cyrenix_LockScreenService;

import java.util.HashMap;
import java.util.Locale;
import java.util.Objects;

import app.lockscreen.ui.ActivityResultHandler;
import app.lockscreen.ui.ClockAndReviewHolder;
import app.lockscreen.ui.DismissAndFinishListener;
import app.lockscreen.ui.ReviewCompletionListener;
import app.lockscreen.ui.ScreenClickListener;
import app.lockscreen.ui.SettingsClickListener;

import receivers.StateChangeReceiver;

import utils.LockPreferences;

public class Cyrenix_LockSettingPreference extends AppCompatActivity {

    /**
     * Holds this instance; it is assigned in onCreate and is null before then.
     */
    public Cyrenix_LockSettingPreference activity;
    /**
     * Null until onCreate builds it, which is why the pause, resume and destroy hooks test it
     * before use.
     */
    public AdView adView;
    /**
     * These three icons switch between the on and of drawables, and onCreate sets them from stored
     * preferences.
     */
    public ImageView normalScreenLockIcon;
    public ImageView pinLockIcon;
    public ImageView soundIcon;

    public LinearLayout batteryInfoTips;
    /**
     * Its background shows the battery-optimisation state. updateBatteryOptimizationState writes
     * to it, so the lookup in onCreate has to happen before that call.
     */
    public ImageView batteryCheckBox;

    /**
     * Both launchers are registered while the activity is being constructed, as the result API
     * requires.
     */
    public final ActivityResultLauncher<Intent> firstResultLauncher;

    {
        ActivityResultContracts.StartActivityForResult firstContract = new ActivityResultContracts.StartActivityForResult();

        // The handler is given this activity and 0, and the second launcher's handler is given 1,
        // so both launchers share one handler type and differ only in that number.
        ActivityResultHandler firstCallback = new ActivityResultHandler(this, 0);

        firstResultLauncher = registerForActivityResult(firstContract, firstCallback);
    }

    public static final int DEFAULT_FLAG = 0;

    public boolean pendingFlag;

    public final ActivityResultLauncher<Intent> secondResultLauncher;

    {
        ActivityResultContracts.StartActivityForResult secondContract = new ActivityResultContracts.StartActivityForResult();

        ActivityResultHandler secondCallback = new ActivityResultHandler(this, 1);

        secondResultLauncher = registerForActivityResult(secondContract, secondCallback);
    }

    /**
     * Registered in onCreate for the power-save whitelist change action, so the checkbox follows
     * changes made outside this screen; unregistered in onDestroy.
     */
    public final StateChangeReceiver powerSaveReceiver = new StateChangeReceiver(
            8,
            this
    );

    /**
     * Asks PowerManager whether the system exempts this package from battery optimisation. It
     * saves the answer under "batteryStu" in the default shared preferences and shows check_box
     * when exempt or uncheck_box otherwise. The local isOptimized is true exactly when the package
     * is exempt.
     */
    public final void updateBatteryOptimizationState() {
        boolean isOptimized = ((PowerManager) getApplicationContext().getSystemService(POWER_SERVICE)).isIgnoringBatteryOptimizations(getPackageName());
        if (!isOptimized) {
            SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(this).edit();
            edit.putBoolean("batteryStu", false);
            // apply commits the value in memory at once and writes it to disk later, so a read
            // that follows sees the new value.
            edit.apply();
            batteryCheckBox.setBackgroundResource(R.drawable.uncheck_box);
        } else {
            SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(this).edit();
            edit.putBoolean("batteryStu", true);
            edit.apply();
            batteryCheckBox.setBackgroundResource(R.drawable.check_box);
        }

    }


    @Override
    public final void onBackPressed() {
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.cyrenix_back_popup);
        // A transparent window background lets the popup layout draw its own shape in place of the
        // default dialog frame.
        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));


        // Together with setCanceledOnTouchOutside(false) below, this leaves the two buttons as the
        // only way to close the popup.
        dialog.setCancelable(false);

        dialog.findViewById(R.id.unSaveYes)
                .setOnClickListener(new DismissAndFinishListener(this, dialog));

        View noButton = dialog.findViewById(R.id.unSaveNo);
        noButton.setOnClickListener(new ScreenClickListener(4, dialog));

        Window window = dialog.getWindow();
        Objects.requireNonNull(window);
        // The popup fills the screen width and takes the height of its content.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        activity = this;
        setContentView(R.layout.cyrenix_lock_prefs);
        getWindow().setNavigationBarColor(getResources().getColor(R.color.black));

        // The banner is built in code and added to adLayoutSetting, with its unit id taken from
        // the banner_id string resource.
        adView = new AdView(this);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(getResources().getString(R.string.banner_id));
        LinearLayout adContainer = findViewById(R.id.adLayoutSetting);
        adContainer.addView(adView);

        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        Context applicationContext = getApplicationContext();

        // Falls back to the activity itself if getApplicationContext returns null.
        Context context = applicationContext == null ? this : applicationContext;

        final ReviewManagerImpl reviewManager = new ReviewManagerImpl(context);

        // The holder carries the review manager in first and a main-looper handler in second.
        // ReviewCompletionListener receives it once the review task completes.
        final ClockAndReviewHolder reviewRequest = new ClockAndReviewHolder();

        Handler handler = new Handler(Looper.getMainLooper());

        reviewRequest.second = handler;
        reviewRequest.first = reviewManager;


        PlayCoreLogger logger = ReviewManagerImpl.LOGGER;

        logger.info("requestInAppReview (%s)", reviewManager.packageName);

        ReviewService reviewService = reviewManager.service;

        Task<Void> reviewTask;

        // Without a review service, the code builds a task that has already failed with code -1.
        // The message is "Review Error(-1): " followed by the name and anchor from
        // ReviewErrorNames when -1 is listed there, or by an empty string when it is not.
        if (reviewService == null) {
            if (Log.isLoggable("PlayCore", Log.ERROR)) {
                Log.e("PlayCore", PlayCoreLogger.format(logger.tag, "Play Store app is either not installed or not the official version"));
            }

            Locale locale = Locale.getDefault();
            Object[] argArray = new Object[2];
            argArray[0] = -1;

            HashMap<Integer, String> errorNames = ReviewErrorNames.NAMES;
            Integer errorCode = -1;

            // The conditional operator binds looser than +, so the whole concatenation belongs to
            // the branch taken when the code is listed.
            argArray[1] = !errorNames.containsKey(errorCode) ? ""
                    : errorNames.get(errorCode)
                    + " (https://developer.android.com/reference/com/google/android/play/core/review/model/ReviewErrorCode.html#"
                    + ReviewErrorNames.ANCHORS.get(errorCode) + ")";

            String message = String.format(locale, "Review Error(%d): %s", argArray);
            Status status = new Status(-1, message);

            ApiException exception = new ApiException(status);

            // forException returns a task that is already complete, so the completion listener
            // added after the branch still runs.
            reviewTask = Tasks.forException(exception);

        } else {
            final TaskCompletionSource<Void> taskSource = new TaskCompletionSource<>();

            // requestCall takes the manager, taskSource twice, and 2. It is not run here;
            // connectCall below carries it as its payload.
            ReviewServiceCall requestCall = new ReviewServiceCall(reviewManager, taskSource, taskSource, 2);

            // taskSource is recorded under reviewService.lock before the connect call is posted, so
            // it is tracked by the time the request can complete.
            synchronized (reviewService.lock) {
                // taskSource is added to pendingRequests, and its completion listener gets the
                // service and this same source.
                reviewService.pendingRequests.add(taskSource);

                taskSource.getTask().addOnCompleteListener(new ClockAndReviewHolder(reviewService, taskSource));
            }


            synchronized (reviewService.lock) {
                // getAndIncrement raises the connection count on every call. A previous value
                // above zero only causes a debug log line.
                if (reviewService.connectionCount.getAndIncrement() > 0) {
                    PlayCoreLogger serviceLogger = reviewService.logger;

                    if (Log.isLoggable("PlayCore", Log.DEBUG)) {
                        Log.d("PlayCore", PlayCoreLogger.format(serviceLogger.tag, "Already connected to the service."));
                    }
                }
            }


            ReviewServiceCall connectCall = new ReviewServiceCall(reviewService, taskSource, requestCall, 0);
            // The connect call, with requestCall inside it, is posted to the service's handler
            // rather than run inside onCreate.
            reviewService.getHandler().post(connectCall);

            // This task completes later, when the posted calls complete taskSource.
            reviewTask = taskSource.getTask();
        }

        // Both branches meet here, so the listener runs whether the review request failed at once
        // or finished through the service.
        reviewTask.addOnCompleteListener(new ReviewCompletionListener(this, reviewRequest));


        RelativeLayout normalScreenLockBar = findViewById(R.id.normalScreenLockBar);
        normalScreenLockIcon = findViewById(R.id.lock_off_on_normal);

        // Each row's listener gets this activity and its own index, 0 to 9 across the screen. The
        // index is the only thing that separates one row's handling from another's.
        normalScreenLockBar.setOnClickListener(new SettingsClickListener(this, 1));


        RelativeLayout pinScreenLockBar = findViewById(R.id.screenLockPinBar);
        pinLockIcon = findViewById(R.id.lock_off_on_pin);
        pinScreenLockBar.setOnClickListener(new SettingsClickListener(this, 2));


        RelativeLayout soundBar = findViewById(R.id.soundBar);
        soundIcon = findViewById(R.id.sound_off_on);
        soundBar.setOnClickListener(new SettingsClickListener(this, 3));


        LinearLayoutCompat changePinRow = findViewById(R.id.changePinKeyBar);
        changePinRow.setOnClickListener(new SettingsClickListener(this, 4));

        LinearLayoutCompat systemLockRow = findViewById(R.id.default_lock);
        systemLockRow.setOnClickListener(new SettingsClickListener(this, 5));


        LinearLayoutCompat shareRow = findViewById(R.id.shareApp);
        shareRow.setOnClickListener(new SettingsClickListener(this, 6));


        LinearLayoutCompat privacyRow = findViewById(R.id.privacy);
        privacyRow.setOnClickListener(new SettingsClickListener(this, 7));

        //battery optimization
        batteryInfoTips = findViewById(R.id.batteryInfoTips);
        batteryCheckBox = findViewById(R.id.optimizeCheckBox);
        Button noBtn = findViewById(R.id.denyBtn);
        Button yesBtn = findViewById(R.id.allowBtn);

        noBtn.setOnClickListener(new SettingsClickListener(this, 8));

        yesBtn.setOnClickListener(new SettingsClickListener(this, 9));


        RelativeLayout batteryOptimizeBar = findViewById(R.id.batteryOptiBar);
        batteryOptimizeBar.setOnClickListener(new SettingsClickListener(this, 0));

        IntentFilter filter = new IntentFilter("android.os.action.POWER_SAVE_WHITELIST_CHANGED");

        registerReceiver(powerSaveReceiver, filter);

        // This runs after the receiver is registered and the checkbox is found, so the checkbox is
        // correct on first show even if no broadcast ever arrives.
        updateBatteryOptimizationState();


        boolean isLockEnabled = LockPreferences.isLockEnabled(this);

        // isRunning is a static flag on the service class. The service is started below only when
        // the lock is enabled and this flag is false.
        boolean isServiceRunning = Cyrenix_LockScreenService.isRunning;


        if (isLockEnabled && !isServiceRunning) {

            final Intent lockScreenServiceIntent = new Intent(this, Cyrenix_LockScreenService.class);


            // From API 26 the start goes through ContextCompat.startForegroundService, and below
            // that through plain startService.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

                ContextCompat.startForegroundService(this, lockScreenServiceIntent);

            } else


                startService(lockScreenServiceIntent);

        }


        // Exactly one lock icon is set on here. The pin icon is then set again below from
        // "PinCodeLockScreen". For example, with simple lock enabled and that key true, both icons
        // show on, and with simple lock off and the key false, the pin icon ends up as of.
        ImageView iconToSet = LockPreferences.isSimpleLockEnabled(this)
                ? normalScreenLockIcon
                : pinLockIcon;

        iconToSet.setImageResource(R.drawable.on);


        SharedPreferences pinPrefs = PreferenceManager.getDefaultSharedPreferences(this);

        boolean isPinLockEnabled = pinPrefs.getBoolean("PinCodeLockScreen", false);

        if (isPinLockEnabled) {
            pinLockIcon.setImageResource(R.drawable.on);
        } else {
            pinLockIcon.setImageResource(R.drawable.of);
        }

        // The sound icon follows LockPreferences.isSoundEnabled, using the same on and of
        // drawables.
        if (LockPreferences.isSoundEnabled(this)) {
            soundIcon.setImageResource(R.drawable.on);
        } else {
            soundIcon.setImageResource(R.drawable.of);
        }

    }


    /**
     * Releases the banner and the power-save receiver before the activity is torn down.
     */
    @Override
    public final void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        unregisterReceiver(powerSaveReceiver);
        super.onDestroy();
    }


    @Override
    public final void onPause() {
        // The banner is paused and resumed together with the activity, after the super calls.
        super.onPause();
        if (adView != null) {
            adView.pause();
        }
    }


    @Override
    public final void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }
}
