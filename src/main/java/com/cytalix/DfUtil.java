/*
 * Helpers for DefendListenerService's notification listener access. One rebinds the listener by
 * switching its component off and on, one opens the system listener access screen, and one checks
 * the secure setting for any component of this package.
 */
package com.cytalix;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;

/**
 * Notification listener access of DefendListenerService.
 */
public class DfUtil {

    /**
     * Disables and re-enables the listener component so that the system binds it again.
     */
    public static void toggleNotificationListenerService(Context context) {
        PackageManager pm = context.getPackageManager();
        ComponentName component = new ComponentName(context, DefendListenerService.class);
        // Disabling and then enabling, both with DONT_KILL_APP, flips the component state without
        // stopping the running process.
        pm.setComponentEnabledSetting(component, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
        pm.setComponentEnabledSetting(component, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
    }

    /**
     * Returns true once startActivity returns and false if it throws, for example when no activity
     * handles the action; NEW_TASK lets a non-activity context start it.
     */
    public static Boolean gotoNotificationAccessSetting(Context context) {
        try {
            Intent intent = new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public static boolean isNotificationListenersEnabled(Context context) {
        // A null setting means no listener was ever granted, so the method returns false.
        String flat = Settings.Secure.getString(context.getContentResolver(), "enabled_notification_listeners");
        if (flat == null) {
            return false;
        }
        // The setting is a ':'-separated list of package/class names; entries that do not parse
        // are skipped, and any entry from this package counts, not only DefendListenerService.
        for (String name : flat.split(":")) {
            ComponentName component = ComponentName.unflattenFromString(name);
            if (component != null && context.getPackageName().equals(component.getPackageName())) {
                return true;
            }
        }
        return false;
    }
}
