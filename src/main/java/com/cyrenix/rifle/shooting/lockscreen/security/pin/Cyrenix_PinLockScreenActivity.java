/*
 * PIN lock screen drawn as an overlay window. onCreate adds a RelativeLayout to the WindowManager,
 * in addition to the activity's own window, choosing window type and flags by API level, then
 * fills it through PinLockPagerAdapter, which receives unlockTask. onResume registers a
 * minute-tick receiver on the adapter's LockPage, and onPause unregisters it. onPause also brings
 * this task back to the front unless Cyrenix_LockNotificationListening.allowBackground is true.
 * onDestroy removes the overlay and releases the sound player, and both lifecycle paths write the
 * shared lockScreenVisible flag.
 */
package com.cyrenix.rifle.shooting.lockscreen.security.pin;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.cyrenix.rifle.shooting.lockscreen.security.pin.cyrenix_service.Cyrenix_LockNotificationListening;

import app.lockscreen.ui.ClockAndReviewHolder;
import app.lockscreen.ui.PinUnlockTask;

import pager.LockPage;
import pager.PinLockPagerAdapter;

import receivers.TimeTickReceiver;

import utils.LockPreferences;

public class Cyrenix_PinLockScreenActivity extends AppCompatActivity {
    /**
     * Set to 0 in onCreate. onDestroy sets lockScreenVisible true when this is still 0 and false
     * for any other value.
     */
    public int screenState = 0;
    public WindowManager windowManager;
    public RelativeLayout rootLayout;
    /**
     * Taken from the background of zipImageView1. It is not started in this class.
     */
    public AnimationDrawable lockAnimation;
    public MediaPlayer mediaPlayer;

    /**
     * Static reference to the most recently created instance, replaced on each onCreate.
     */
    public static Cyrenix_PinLockScreenActivity instance;

    public PinLockPagerAdapter pagerAdapter;
    /**
     * Built during construction and handed to the pager adapter in onCreate.
     */
    public final PinUnlockTask unlockTask = new PinUnlockTask(
            24,
            this);

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // All the cleanup steps share one try, so an exception from any step is printed and the
        // steps after it do not run.
        try {
            if (screenState == 0) {
                Cyrenix_MyApplication.lockScreenVisible = true;
            } else {
                Cyrenix_MyApplication.lockScreenVisible = false;
            }
            windowManager.removeView(rootLayout);
            rootLayout.removeAllViews();
            if (mediaPlayer != null) mediaPlayer.release();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        Cyrenix_MyApplication.lockScreenVisible = true;

        // This reads the adapter that onCreate built, so onPause relies on onCreate having
        // finished.
        LockPage lockPage = pagerAdapter.lockPage;

        // The receiver set in onResume is unregistered here. The field keeps the old object until
        // the next onResume replaces it.
        if (lockPage.timeTickReceiver != null)
            lockPage.getContext().unregisterReceiver(lockPage.timeTickReceiver);
        if (!Cyrenix_LockNotificationListening.allowBackground) {
            ActivityManager activityManager = (ActivityManager) getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
            // While allowBackground is false, every pause pulls this task back to the front.
            activityManager.moveTaskToFront(getTaskId(), 0);
        }

    }

    /**
     * ACTION_TIME_TICK arrives only on minute boundaries, so the views are also passed to
     * ClockAndReviewHolder at once. A new receiver is made on every resume to match the unregister in onPause.
     */
    @Override
    public final void onResume() {
        Cyrenix_MyApplication.lockScreenVisible = true;
        LockPage lockPage = pagerAdapter.lockPage;

        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_TIME_TICK);

        TimeTickReceiver receiver = new TimeTickReceiver(
                lockPage.timeText,
                lockPage.dateText);

        lockPage.timeTickReceiver = receiver;

        // Registered through lockPage.host. showTime below fills the views right away, before the
        // first tick.
        lockPage.host.registerReceiver(receiver, filter);

        new ClockAndReviewHolder(lockPage.timeText, lockPage.dateText).showTime();

        super.onResume();
    }


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final WindowManager.LayoutParams params;

        // The window type depends on the API level. Up to 24 it is TYPE_TOAST with
        // dismiss-keyguard and show-when-locked. Exactly 26 uses an application overlay with
        // show-when-locked. 27 and up uses an application overlay with only layout-in-screen. API
        // 25 matches none of these and takes the TYPE_SYSTEM_ERROR branch.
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
                    WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN, PixelFormat.TRANSLUCENT);
        } else {
            params = new WindowManager.LayoutParams(WindowManager.LayoutParams.TYPE_SYSTEM_ERROR,
                    WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
                            WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN, PixelFormat.TRANSLUCENT);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // OR keeps any cutout bits already set and adds short-edges, so the layout can extend
            // into the display cutout.
            params.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES | params.layoutInDisplayCutoutMode;
        }

        windowManager = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);

        rootLayout = new RelativeLayout(getBaseContext());

        // The same params are applied to the activity's own window, as well as to the overlay view
        // added below.
        getWindow().setAttributes(params);

        getWindow().setNavigationBarColor(Color.BLACK);

        View.inflate(this, R.layout.cyrenix_activity_main, rootLayout);
        // Inflating before addView means the overlay appears with its full view tree. On API 26
        // and up this window type needs the draw-over-other-apps grant, and addView throws without
        // it.
        windowManager.addView(rootLayout, params);

        // A shared static; Cyrenix_SetPinCodeActivity sets it false, so the screen created last
        // decides its value.
        Cyrenix_Constant.isUnlockMode = true;
        ImageView imageView = rootLayout.findViewById(R.id.zipImageView1);
        imageView.setBackgroundResource(R.drawable.move);
        lockAnimation =  (AnimationDrawable) imageView.getBackground();
        instance = this;

        screenState = 0;
        pagerAdapter = new PinLockPagerAdapter(this, unlockTask);
        ViewPager viewPager = rootLayout.findViewById(R.id.myViewPager);
        viewPager.setAdapter(pagerAdapter);
        // The pager opens on its second page instead of the first.
        viewPager.setCurrentItem(1);


        boolean enableSound = LockPreferences.isSoundEnabled(this);

        if (enableSound) {
            // MediaPlayer.create can return null, and onDestroy checks for null before calling
            // release.
            mediaPlayer = MediaPlayer.create(this, R.raw.bullet_shot);
        }
        // Hides the navigation bar, and the immersive flag keeps it hidden until the user swipes
        // in from the edge.
        rootLayout.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE);


    }

    /**
     * Back returns false without calling super, where the activity would begin
     * handling it. Every other key passes through.
     */
    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

}
