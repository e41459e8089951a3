/*
 * Listens to posted and removed notifications and keeps a static flag that is true from when a
 * call-category notification is posted until one is removed.
 */
package com.cyrenix.rifle.shooting.lockscreen.security.pin.cyrenix_service;

import android.app.Notification;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;

/**
 * The notification listener that step 2 asks access for. allowBackground is true while a call's
 * notification is posted, so the lock screens let a call be answered from under them.
 */
public class Cyrenix_LockNotificationListening extends NotificationListenerService {
    public static boolean allowBackground = false;

    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        // category can be null, which equals on the constant handles. The flag is a single
        // boolean, not a count, so removing any call notification clears it.
        if (Notification.CATEGORY_CALL.equals(sbn.getNotification().category)) {
            allowBackground = true;
        }
    }

    @Override
    public void onNotificationRemoved(StatusBarNotification sbn) {
        if (Notification.CATEGORY_CALL.equals(sbn.getNotification().category)) {
            allowBackground = false;
        }
    }
}
