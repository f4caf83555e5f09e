/*
 * Checks, under Robolectric, how DefendPlugin answers the page for its three entry points.
 * checkPermission starts DefendListenerService and leaves that component enabled. OpenSetDefend
 * opens the notification-listener settings screen and answers OK or ERROR. IsOpenDefend answers by
 * whether the service appears among the enabled notification listeners. Each test builds the
 * plugin with PluginTest.start and compares callbacks() text, which has one line per answer of the
 * form "JS callback <id> <status> <payload> keepCallback=<flag>".
 */
package com.cytalix.xyy.plugin;

import android.content.ComponentName;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;

import com.cytalix.DefendListenerService;
import com.cytalix.xyy.Utils.PermissionUtils;

import org.json.JSONArray;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

public class DefendPluginTest extends PluginTest {
    /**
     * All four tests share these args; element 0 is the callback id "d1" that every expected
     * callback line and PermissionUtils.ckCallBackId echo.
     */
    private final JSONArray args = new JSONArray().put("d1");

    @Test
    public void startStartsListenerAndKeepsItEnabled() throws Exception {
        start(DefendPlugin.class).checkPermission(page, args);
        assertEquals(DefendListenerService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                app.getPackageManager().getComponentEnabledSetting(new ComponentName(app, DefendListenerService.class)));
        // checkPermission records the callback id and the calling page in PermissionUtils' static
        // fields. GPSPluginTest depends on this: its "d1" permission answer arrives only after the
        // location request is answered.
        assertEquals("d1", PermissionUtils.ckCallBackId);
        assertSame(page, PermissionUtils.ckWebView);
    }

    @Test
    public void openSetDefendOpensListenerSettings() throws Exception {
        start(DefendPlugin.class).OpenSetDefend(page, args);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS", intent.getAction());
        // When the settings screen opens, the plugin answers OK with an empty array and does not
        // keep the callback.
        assertEquals("JS callback d1 OK [] keepCallback=false", callbacks());
    }

    @Test
    public void openSetDefendAnswersErrorWhenSettingsCannotOpen() throws Exception {
        DefendPlugin plugin = start(DefendPlugin.class);
        // Only startActivity is overridden, so the plugin's own context fails as it would on a
        // device without that settings screen. The test then expects an ERROR callback rather than
        // an exception escaping OpenSetDefend.
        plugin.mApplicationContext = new ContextWrapper(app) {
            @Override
            public void startActivity(Intent intent) {
                throw new android.content.ActivityNotFoundException();
            }
        };
        plugin.OpenSetDefend(page, args);
        assertEquals("JS callback d1 ERROR [] keepCallback=false", callbacks());
    }

    @Test
    public void isOpenDefendFollowsListenerAccess() throws Exception {
        DefendPlugin plugin = start(DefendPlugin.class);
        // Only another app's listener is enabled at first, so the first IsOpenDefend call answers
        // ERROR.
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners", "other.app/other.Listener");
        plugin.IsOpenDefend(page, args);
        // This setting holds flattened component names joined by ':'. Adding this app's
        // DefendListenerService makes the second call answer OK, and both answers appear under
        // "d1" in call order.
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                "other.app/other.Listener:" + new ComponentName(app, DefendListenerService.class).flattenToString());
        plugin.IsOpenDefend(page, args);
        assertEquals("JS callback d1 ERROR [] keepCallback=false\nJS callback d1 OK [] keepCallback=false", callbacks());
    }
}
