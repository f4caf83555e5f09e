/*
 * Runtime permission request built step by step: permission records the list, and rationale,
 * callback and theme store listeners. request splits the list into held and missing, using the
 * application found through ActivityThread. If nothing is missing, onGranted runs at once.
 * Otherwise the request is parked in current and PermissionActivity starts in a new task with the
 * missing names, asks the system, passes the answer to onResult and finishes. onResult then calls
 * onGranted or onDenied.
 */
package com.cytalix.xyy.Utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Runtime permission request: permissions already held go straight to onGranted, the others are
 * asked from PermissionActivity and sorted into granted, denied and denied forever.
 */
public class PermissionUtilsV2 {
    /**
     * Only one request can wait at a time: a newer request replaces this one, and
     * PermissionActivity clears it once an answer has arrived.
     */
    private static PermissionUtilsV2 current;
    /**
     * A fixed-size list over the varargs array, in the order given.
     */
    private final List<String> permissions;
    /**
     * Filled by request with the already-held permissions and by onResult with the newly granted
     * ones. Asking for CAMERA (held) and RECORD_AUDIO (granted in the dialog) therefore reports
     * [CAMERA, RECORD_AUDIO].
     */
    private final List<String> granted = new ArrayList<>();
    private final List<String> denied = new ArrayList<>();
    private final List<String> deniedForever = new ArrayList<>();
    private OnRationaleListener rationaleListener;
    private FullCallback fullCallback;
    private ThemeCallback themeCallback;

    private PermissionUtilsV2(String... permissions) {
        this.permissions = Arrays.asList(permissions);
    }

    public static PermissionUtilsV2 permission(String... permissions) {
        return new PermissionUtilsV2(permissions);
    }

    public PermissionUtilsV2 rationale(OnRationaleListener listener) {
        rationaleListener = listener;
        return this;
    }

    public PermissionUtilsV2 callback(FullCallback callback) {
        fullCallback = callback;
        return this;
    }

    public PermissionUtilsV2 theme(ThemeCallback callback) {
        themeCallback = callback;
        return this;
    }

    /**
     * callback must be set before request, because both outcomes call fullCallback.
     */
    public void request() {
        Context context = getApplication();
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED) {
                granted.add(permission);
            } else {
                missing.add(permission);
            }
        }
        // With everything held, no activity starts and onGranted runs synchronously on the
        // caller's thread.
        if (missing.isEmpty()) {
            fullCallback.onGranted(granted);
            return;
        }
        // Parked before the activity starts, so PermissionActivity can find this request in
        // onCreate.
        current = this;
        Intent intent = new Intent(context, PermissionActivity.class);
        intent.putExtra("permissions", missing.toArray(new String[0]));
        // NEW_TASK is needed because the application context, not an activity, starts
        // PermissionActivity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private static Application getApplication() {
        try {
            // ActivityThread.currentApplication is reached by reflection, so request needs no
            // Context argument; any failure becomes an IllegalStateException.
            return (Application) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private void onResult(Activity activity, String[] asked, int[] results) {
        for (int i = 0; i < asked.length; i++) {
            // A result missing from a shorter results array counts as denied.
            if (results.length > i && results[i] == PackageManager.PERMISSION_GRANTED) {
                granted.add(asked[i]);
            } else {
                denied.add(asked[i]);
                // A denied permission for which the system would show no rationale is also put in
                // deniedForever; it stays in denied too.
                if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, asked[i])) {
                    deniedForever.add(asked[i]);
                }
            }
        }
        // onGranted runs only when nothing was denied; otherwise onDenied receives the
        // denied-forever list first and the full denied list second.
        if (denied.isEmpty()) {
            fullCallback.onGranted(granted);
        } else {
            fullCallback.onDenied(deniedForever, denied);
        }
    }

    public interface OnRationaleListener {
        void rationale(ShouldRequest shouldRequest);

        interface ShouldRequest {
            void again(boolean again);
        }
    }

    public interface FullCallback {
        void onGranted(List<String> permissionsGranted);

        void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied);
    }

    /**
     * Called before super.onCreate, so a theme set there applies to PermissionActivity.
     */
    public interface ThemeCallback {
        void onActivityCreate(Activity activity);
    }

    /**
     * Invisible activity that asks the system and hands the answer back to the request.
     */
    public static class PermissionActivity extends Activity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            if (current != null && current.themeCallback != null) {
                current.themeCallback.onActivityCreate(this);
            }
            super.onCreate(savedInstanceState);
            // The code is fixed at 1; the answer is matched through current, not through the code.
            ActivityCompat.requestPermissions(this, getIntent().getStringArrayExtra("permissions"), 1);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            PermissionUtilsV2 request = current;
            // current is cleared before onResult, so a new request started from the callback can
            // park itself.
            current = null;
            if (request != null) {
                request.onResult(this, permissions, grantResults);
            }
            // Finishes whether or not a request was waiting.
            finish();
        }
    }
}
