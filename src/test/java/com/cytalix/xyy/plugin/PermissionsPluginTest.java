/*
 * Exercises permissionsPlugin.CheckPermissions for the camera permission. If the permission is
 * already held, the plugin answers OK at once. Otherwise it starts
 * PermissionUtilsV2.PermissionActivity, and that activity's system-request result decides the
 * answer. A denial also leaves a MaterialDialog whose positive button opens this app's details
 * settings.
 */
package com.cytalix.xyy.plugin;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.cytalix.xyy.Utils.PermissionUtilsV2;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PermissionsPluginTest extends PluginTest {

    /** Calls CheckPermissions for the camera and answers the system's request with result. */
    private void check(int result) throws Exception {
        // The arguments are the callback id followed by the permission to check.
        start(permissionsPlugin.class).CheckPermissions(page, new JSONArray().put("p1").put(Manifest.permission.CAMERA));
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(PermissionUtilsV2.PermissionActivity.class.getName(), intent.getComponent().getClassName());
        // Robolectric only records the started intent, so the activity is built from it here.
        // setup() runs the lifecycle, during which the activity makes its permission request.
        Activity asker = Robolectric.buildActivity(PermissionUtilsV2.PermissionActivity.class, intent).setup().get();
        ShadowActivity.PermissionsRequest asked = shadowOf(asker).getLastRequestedPermission();
        // One result is given for the single requested permission, using the request code the
        // activity asked with.
        asker.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{result});
        // The activity must finish itself once answered, whether the permission was granted or
        // denied.
        assertTrue(asker.isFinishing());
    }

    @Test
    public void heldPermissionAnswersOkAtOnce() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        start(permissionsPlugin.class).CheckPermissions(page, new JSONArray().put("p1").put(Manifest.permission.CAMERA));
        // No PermissionActivity is started when the permission is already held.
        assertEquals(null, shadowOf(app).getNextStartedActivity());
        assertEquals("JS callback p1 OK 已获得权限 keepCallback=false", callbacks());
    }

    @Test
    public void grantedOnRequestAnswersOk() throws Exception {
        check(PackageManager.PERMISSION_GRANTED);
        assertEquals("JS callback p1 OK 已获得权限 keepCallback=false", callbacks());
    }

    @Test
    public void deniedShowsSettingsDialogAndAnswersError() throws Exception {
        check(PackageManager.PERMISSION_DENIED);
        assertEquals("JS callback p1 ERROR 未获得权限 keepCallback=false", callbacks());
        // Besides the ERROR answer, a denial leaves a dialog showing; its title identifies it as
        // the permission-request dialog.
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("权限申请", dialog.getTitleView().getText().toString());
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        Intent settings = shadowOf(app).getNextStartedActivity();
        // The positive button opens the system details page for this package, given as a
        // "package:" URI.
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + app.getPackageName(), settings.getDataString());
    }
}
