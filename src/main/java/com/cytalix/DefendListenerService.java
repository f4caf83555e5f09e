package com.cytalix;

import android.service.notification.NotificationListenerService;

/**
 * The notification listener that DfUtil rebinds and checks. Being bound by the system keeps the
 * process alive; it reads no notifications.
 */
public class DefendListenerService extends NotificationListenerService {
}
