/*
 * Simple lock screen drawn as an overlay window. onCreate adds a RelativeLayout to the
 * WindowManager with per-API window flags, finds the time and date views, and sends taps on the
 * animated image to ScreenClickListener index 7. onResume shows the time and registers a
 * minute-tick receiver, which onPause unregisters. onPause also pulls the task forward unless
 * allowBackground is true. onDestroy removes the overlay, releases the shot sound, and sets
 * lockScreenVisible from screenState.
 */
package com.cyrenix.rifle.shooting.lockscreen.security.pin;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.cyrenix.rifle.shooting.lockscreen.security.pin.cyrenix_service.Cyrenix_LockNotificationListening;

import app.lockscreen.ui.ClockAndReviewHolder;
import app.lockscreen.ui.ScreenClickListener;

import receivers.TimeTickReceiver;

import utils.LockPreferences;

public class Cyrenix_SimpleLockScreen extends AppCompatActivity {
    @Override
    public final void onDestroy() {
        super.onDestroy();
        // The cleanup steps share one try, so an exception from any step is printed and the steps
        // after it are skipped.
        try {
            if (this.screenState == 0) {
               Cyrenix_MyApplication.lockScreenVisible = true;
            } else {
                Cyrenix_MyApplication.lockScreenVisible = false;
            }
            // Removes the view that onCreate added through the same WindowManager.
            windowManager.removeView(rootLayout);
            rootLayout.removeAllViews();
            if (mediaPlayer != null) {
                mediaPlayer.release();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        // The receiver is unregistered but the field is not cleared, and the next onResume
        // replaces it.
        if (timeTickReceiver != null) {
            unregisterReceiver(timeTickReceiver);
        }
        Cyrenix_MyApplication.lockScreenVisible = true;
        // While allowBackground is false, each pause calls moveTaskToFront on this task.
        if (!Cyrenix_LockNotificationListening.allowBackground) {
            ActivityManager activityManager = (ActivityManager) getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
            activityManager.moveTaskToFront(getTaskId(), 0);
        }

    }

    /**
     * Passes the clock views to ClockAndReviewHolder right away, since ticks arrive only each minute. A fresh
     * receiver is registered to pair with the unregister in onPause.
     */
    @Override
    public final void onResume() {
        Cyrenix_MyApplication.lockScreenVisible = true;
        new ClockAndReviewHolder(timeText, dateText).showTime();

        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_TIME_TICK);

        timeTickReceiver = new TimeTickReceiver(
                timeText,
                dateText);
        registerReceiver(timeTickReceiver, filter);
        super.onResume();

    }

    /**
     * Found in onCreate and used by onResume and each TimeTickReceiver, so onResume relies on
     * onCreate having run first.
     */
    public TextView timeText;
    public TextView dateText;


    public RelativeLayout rootLayout;
    public TimeTickReceiver timeTickReceiver;
    /**
     * 0 after onCreate. onDestroy maps 0 to lockScreenVisible true and any other value to false.
     */
    public int screenState = 0;
    public WindowManager windowManager;

    public AnimationDrawable lockAnimation;
    public MediaPlayer mediaPlayer;

    /**
     * Static reference to the most recently created instance, replaced each time onCreate runs.
     */
    public static Cyrenix_SimpleLockScreen instance;


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final WindowManager.LayoutParams params;

        // The window type is chosen by API level: 24 and below, exactly 26, and 27 and up each
        // have their own branch. API 25 falls through to TYPE_SYSTEM_ERROR with dismiss-keyguard
        // and show-when-locked.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N) {
            params = new WindowManager.LayoutParams(WindowManager.LayoutParams.TYPE_TOAST,
                    WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
                            WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN, PixelFormat.TRANSLUCENT);
        } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
                params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                        WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
                                WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN, PixelFormat.TRANSLUCENT);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
                params = new WindowManager.LayoutParams(
                        WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                        WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN,
                        PixelFormat.TRANSLUCENT);
            } else {
                params = new WindowManager.LayoutParams(WindowManager.LayoutParams.TYPE_SYSTEM_ERROR,
                WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN, PixelFormat.TRANSLUCENT);
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                // Adds short-edges to any existing cutout bits so the layout can extend into the
                // display cutout.
                params.layoutInDisplayCutoutMode |= WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            }

        windowManager = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);

        rootLayout = new RelativeLayout(getBaseContext());

        // The same params go to the activity's own window and to the overlay added below.
        getWindow().setAttributes(params);

        getWindow().setNavigationBarColor(Color.BLACK);

        View.inflate(this, R.layout.cyrenix_activity_simple_lock, rootLayout);

        // On API 26 and up the application overlay type needs the draw-over-other-apps grant, and
        // addView throws without it.
        windowManager.addView(rootLayout, params);

        instance = this;

        screenState = 0;

        timeText = rootLayout.findViewById(R.id.tvTime);

        dateText = rootLayout.findViewById(R.id.tvDate);

        // The font is loaded from the app's assets, and only the time view uses it.
        Typeface font = Typeface.createFromAsset(getAssets(), "HelveticaNeue-Thin.otf");

        timeText.setTypeface(font);


        ImageView imageView = rootLayout.findViewById(R.id.zipImageView1);
        imageView.setBackgroundResource(R.drawable.move);

        // Kept as the image's background drawable. Nothing in this class starts it.
        lockAnimation = (AnimationDrawable) imageView.getBackground();


        boolean enableSound = LockPreferences.isSoundEnabled(this);

        if (enableSound) {
            // MediaPlayer.create may return null, which is why onDestroy checks before releasing.
            mediaPlayer = MediaPlayer.create(this, R.raw.bullet_shot);
        }

        // Taps on the animated image go to ScreenClickListener with index 7.
        imageView.setOnClickListener(new ScreenClickListener(7, this));

        // Hides the navigation bar in immersive mode, so it stays hidden until the user swipes in
        // from the edge.
        rootLayout.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE);


    }

    /**
     * Back is dropped by returning false without super. All other keys are handled
     * normally.
     */
    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }


}
