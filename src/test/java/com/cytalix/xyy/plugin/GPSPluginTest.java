/*
 * Drives GPSPlugin.CheckAndOpenGPS through the GPS provider switch and the location permission
 * request. check() sets the provider state, runs DefendPlugin.checkPermission with callback "d1",
 * and then runs CheckAndOpenGPS with "g1". The "g1" lines report the GPS step as result codes: 2
 * while the settings screen is open, 1 once GPS is on, and 0 when it stays off. The "d1" line
 * reports the location permission. answerLocationRequest() plays the system's answer to request
 * code 5 back into the page.
 */
package com.cytalix.xyy.plugin;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.provider.Settings;

import io.dcloud.common.adapter.HostActivity;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class GPSPluginTest extends PluginTest {

    private GPSPlugin check(boolean gpsOn) throws Exception {
        setGps(gpsOn);
        // The location-permission answer in these tests arrives under "d1", the id registered
        // here, not under the GPS callback id "g1".
        start(DefendPlugin.class).checkPermission(page, new JSONArray().put("d1"));
        GPSPlugin plugin = start(GPSPlugin.class);
        plugin.CheckAndOpenGPS(page, new JSONArray().put("g1"));
        return plugin;
    }

    private void setGps(boolean on) {
        shadowOf(app.getSystemService(LocationManager.class)).setProviderEnabled(LocationManager.GPS_PROVIDER, on);
    }

    private void answerLocationRequest(int result) {
        ShadowActivity.PermissionsRequest asked = shadowOf(page).getLastRequestedPermission();
        // The plugin is expected to ask with request code 5 for exactly the permissions in
        // GPSPlugin.LOCATIONGPS.
        assertEquals(5, asked.requestCode);
        assertArrayEquals(GPSPlugin.LOCATIONGPS, asked.requestedPermissions);
        // Every permission gets the same result, so only all-granted or all-denied answers are
        // exercised, never a mixed one.
        page.onRequestPermissionsResult(5, asked.requestedPermissions, new int[]{result, result, result});
    }

    @Test
    public void gpsOnAsksForLocationAndAnswersGrant() throws Exception {
        check(true);
        answerLocationRequest(PackageManager.PERMISSION_GRANTED);
        assertEquals("JS callback d1 OK 已获得权限 keepCallback=false", callbacks());
    }

    @Test
    public void gpsOnAnswersDenial() throws Exception {
        check(true);
        answerLocationRequest(PackageManager.PERMISSION_DENIED);
        assertEquals("JS callback d1 ERROR 未获得权限 keepCallback=false", callbacks());
    }

    @Test
    public void locationAlreadyHeldIsAnsweredAtOnce() throws Exception {
        // With the permissions already held, no request is made and the grant answer comes without
        // any system dialog.
        shadowOf(app).grantPermissions(GPSPlugin.LOCATIONGPS);
        check(true);
        assertNull(shadowOf(page).getLastRequestedPermission());
        assertEquals("JS callback d1 OK 已获得权限 keepCallback=false", callbacks());
    }

    @Test
    public void gpsOffOpensSettingsAndAnswersItsResult() throws Exception {
        check(false);
        // With GPS off, the plugin opens the location-source settings for a result and meanwhile
        // sends a kept "g1" callback with result 2.
        Intent settings = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, settings.getAction());
        // GPS is switched on before the settings result is delivered, as if the user had enabled
        // it there. Result 1 and the location request then follow.
        setGps(true);
        shadowOf(page).receiveResult(settings, Activity.RESULT_OK, null);
        answerLocationRequest(PackageManager.PERMISSION_GRANTED);
        // The expected order is the kept result-2 line, then the final result-1 line for "g1",
        // then the permission answer under "d1".
        assertEquals("JS callback g1 OK {\"result\":2,\"msg\":\"请开启您的定位权限\"} keepCallback=true\n"
                + "JS callback g1 OK {\"result\":1,\"msg\":\"开启成功\"} keepCallback=false\n"
                + "JS callback d1 OK 已获得权限 keepCallback=false", callbacks());
    }

    @Test
    public void gpsStillOffAfterSettingsAnswersZero() throws Exception {
        check(false);
        shadowOf(page).receiveResult(shadowOf(page).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        // With GPS still off, no location permission is requested and no "d1" line is sent; "g1"
        // closes with result 0.
        assertNull(shadowOf(page).getLastRequestedPermission());
        assertEquals("JS callback g1 OK {\"result\":2,\"msg\":\"请开启您的定位权限\"} keepCallback=true\n"
                + "JS callback g1 OK {\"result\":0,\"msg\":\"未开启GPS\"} keepCallback=false", callbacks());
    }

    @Test
    public void missingLocationServiceAnswersError() throws Exception {
        GPSPlugin plugin = start(GPSPlugin.class);
        // This page returns null from getSystemService for every name, so the plugin finds no
        // LocationManager. The test expects an ERROR callback with result 0 instead of a crash.
        HostActivity noLocation = new HostActivity() {
            @Override
            public Object getSystemService(String name) {
                return null;
            }
        };
        plugin.CheckAndOpenGPS(noLocation, new JSONArray().put("g1"));
        assertEquals("JS callback g1 ERROR {\"result\":0,\"msg\":\"检测开启定位权限失败\"} keepCallback=false", callbacks());
    }
}
