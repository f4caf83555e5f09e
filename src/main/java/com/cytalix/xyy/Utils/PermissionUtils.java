/*
 * Location permission request for one page. The static ckWebView and ckCallBackId name the page
 * and callback. requestWebViewPremission checks GPSPlugin.LOCATIONGPS on that page's activity and
 * answers at once when all are held. Otherwise it registers a one-shot listener for the runtime's
 * permission-result event and asks the system. openSettingActivity separately opens this app's
 * details screen in system settings.
 */
package com.cytalix.xyy.Utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.cytalix.xyy.plugin.GPSPlugin;

import io.dcloud.common.DHInterface.IApp;
import io.dcloud.common.DHInterface.ISysEventListener;
import io.dcloud.common.DHInterface.IWebview;
import io.dcloud.common.util.JSUtil;

/**
 * Location permission for the page that DefendPlugin.checkPermission registered in ckWebView and
 * ckCallBackId.
 */
public class PermissionUtils {
    /**
     * Shared by every caller; setting it again before a request starts changes which page and
     * callback that request uses.
     */
    public static String ckCallBackId;
    public static IWebview ckWebView;

    public static void openSettingActivity(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The "package:" URI picks this app's own details page.
        intent.setData(Uri.parse("package:" + context.getPackageName()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Asks on ckWebView's activity for GPSPlugin's location permissions not yet held, with requestCode,
     * and answers ckCallBackId OK when all are granted, ERROR when not.
     */
    public void requestWebViewPremission(final int requestCode) {
        // The statics are copied once, so a later change to them does not redirect this request's
        // callback.
        final IWebview webview = ckWebView;
        final String callBackId = ckCallBackId;
        Activity activity = webview.getActivity();
        boolean granted = true;
        for (String permission : GPSPlugin.LOCATIONGPS) {
            // Every permission must already be held; if one is missing, the request below asks for
            // the whole array, not only the missing ones.
            granted &= ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
        }
        if (granted) {
            JSUtil.execCallback(webview, callBackId, "已获得权限", JSUtil.OK, false);
            return;
        }
        // The listener is registered before requestPermissions, so an answer delivered right away
        // is not missed.
        final IApp app = webview.obtainFrameView().obtainApp();
        app.registerSysEventListener(new ISysEventListener() {
            @Override
            public boolean onExecute(SysEventType eventType, Object args) {
                // args is read as an Object[] holding the request code first and the results array
                // third.
                Object[] arg = (Object[]) args;
                // Results for other request codes are left to other listeners by returning false,
                // and this listener stays registered for them.
                if ((Integer) arg[0] != requestCode) {
                    return false;
                }
                // Unregistering on the first matching result makes this callback answer at most
                // once per request.
                app.unregisterSysEventListener(this, SysEventType.onRequestPermissionsResult);
                boolean all = true;
                // An empty results array leaves all true, so OK is sent.
                for (int result : (int[]) arg[2]) {
                    all &= result == PackageManager.PERMISSION_GRANTED;
                }
                if (all) {
                    JSUtil.execCallback(webview, callBackId, "已获得权限", JSUtil.OK, false);
                } else {
                    JSUtil.execCallback(webview, callBackId, "未获得权限", JSUtil.ERROR, false);
                }
                return true;
            }
        }, ISysEventListener.SysEventType.onRequestPermissionsResult);
        // requestCode is what onExecute matches against to recognize this request's answer.
        ActivityCompat.requestPermissions(activity, GPSPlugin.LOCATIONGPS, requestCode);
    }
}
