/*
 * Static flag shared by the screens and the PIN pad. It is false by default, which means set mode.
 */
package com.cyrenix.rifle.shooting.lockscreen.security.pin;

/** isUnlockMode tells the PIN pad what it is for: true unlocks, false sets a PIN. */
public class Cyrenix_Constant {
    public static boolean isUnlockMode;
}
