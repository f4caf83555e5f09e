/*
 * Checks from a web page whether the GPS provider is on and, if it is not, sends the user to the
 * system location settings and reports back through the page's callback. CheckAndOpenGPS stores
 * the caller's page and callback id in fields that the settings listener reads later, so a newer
 * call replaces the target of any pending answer. Results go back as a JSON object with a numeric
 * result and a message, built by getReturnMsg.
 */
package com.cytalix.xyy.plugin;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;

import com.cytalix.xyy.Utils.PermissionUtils;

import io.dcloud.common.DHInterface.IApp;
import io.dcloud.common.DHInterface.ISysEventListener;
import io.dcloud.common.DHInterface.IWebview;
import io.dcloud.common.DHInterface.StandardFeature;
import io.dcloud.common.util.JSUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GPSPlugin extends StandardFeature{
    public static final String[] LOCATIONGPS = {
        Manifest.permission.ACCESS_COARSE_LOCATION,//低精度手机定位
        Manifest.permission.ACCESS_FINE_LOCATION,//高精度手机定位
        Manifest.permission.READ_PHONE_STATE
    };
    public IWebview pWebview = null;
    public String CallBackID = null;
    private static final int PRIVATE_CODE = 1315;//开启GPS权限的请求码
    private static final int BAIDU_READ_PHONE_STATE =100;

    public void CheckAndOpenGPS(IWebview pWebview, JSONArray array) {
        // The first argument is the JavaScript callback id that every answer below is sent to.
        CallBackID = array.optString(0);
        this.pWebview = pWebview;
        //检测是否开启定位
        Context context = pWebview.getContext();
        try {
            if(CheckOpenGPS(context)){
                // GPS is already on, so this goes straight to the permission request and sends no
                // callback from here.
                new PermissionUtils().requestWebViewPremission(5);
            }else{
                // The listener is registered and the settings screen opened first, and the result
                // 2 callback below goes out at once, before the user returns.
                gotoOpenGPS(context);
                JSONObject jsonObject = getReturnMsg(2, "请开启您的定位权限");
                // Keep-callback is true here so that the same callback id can still receive the
                // final result 1 or 0 once the settings screen closes.
                JSUtil.execCallback(this.pWebview, CallBackID, jsonObject, JSUtil.OK, true);
            }
        }catch (Exception e){
            // Any exception thrown by the check or the settings launch answers result 0 with an
            // error status and releases the callback.
            JSONObject jsonObject = getReturnMsg(0, "检测开启定位权限失败");
            JSUtil.execCallback(pWebview, CallBackID, jsonObject, JSUtil.ERROR, false);
        }
    }

    //检测GPS是否打开
    private boolean CheckOpenGPS(Context context) {
        LocationManager locationManager
        = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Only the GPS provider is checked, so network-based location being on does not count as
        // enabled.
        boolean gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        if (gps) {
            return true;
        } else {
            return false;
        }
    }
    //跳转GPS设置
    private void gotoOpenGPS(Context context) {
        // Activity results reach the plugin through the app's system event listeners, not through
        // an override in this class.
        IApp app = pWebview.obtainFrameView().obtainApp();
        app.registerSysEventListener(new ISysEventListener() {
            @Override
            public boolean onExecute(ISysEventListener.SysEventType eventType, Object args) {
                // args is unpacked as request code, result code and intent before the event type
                // is checked.
                Object[] arg = (Object[]) args;
                int requestCode = (Integer) arg[0];
                int resultCode = (Integer) arg[1];
                Intent data = (Intent) arg[2];
                if (eventType == ISysEventListener.SysEventType.onActivityResult) {
                    // The listener removes itself on the first activity result it receives, before
                    // the request code is compared.
                    app.unregisterSysEventListener(this, ISysEventListener.SysEventType.onActivityResult);
                    if (requestCode == PRIVATE_CODE) {
                        // Returning from settings does not count as success by itself: the
                        // provider is checked again, giving result 1 plus the permission request,
                        // or result 0.
                        if (CheckOpenGPS(context)) {
                            JSONObject jsonObject = getReturnMsg(1, "开启成功");
                            JSUtil.execCallback(pWebview, CallBackID, jsonObject, JSUtil.OK, false);
                            new PermissionUtils().requestWebViewPremission(5);
                        }else{
                            JSONObject jsonObject = getReturnMsg(0, "未开启GPS");
                            JSUtil.execCallback(pWebview, CallBackID, jsonObject, JSUtil.OK, false);
                        }
                    }
                }
                return false;
            }
        }, ISysEventListener.SysEventType.onActivityResult);
        // The listener is registered above, before this launch, so the result cannot arrive while
        // no listener is in place.
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        pWebview.getActivity().startActivityForResult(intent, PRIVATE_CODE);
    }
    /**
     * Builds an object holding result and msg; on JSONException it returns null, and callers pass
     * that null to the callback unchanged.
     */
    private JSONObject getReturnMsg(int result, String msg){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("result",  result);
            jsonObject.put("msg", msg);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return jsonObject;
    }

    @Override
    public void onStart(Context pContext, Bundle pSavedInstanceState, String[] pRuntimeArgs) {

    }
}
