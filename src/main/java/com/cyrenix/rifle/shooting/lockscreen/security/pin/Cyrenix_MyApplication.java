/*
 * Application subclass that holds two static flags shared across the whole process.
 */
package com.cyrenix.rifle.shooting.lockscreen.security.pin;

import android.app.Application;

public class Cyrenix_MyApplication extends Application {
 public static boolean screenLockShown = false;
 public static boolean lockScreenVisible = false;
}
