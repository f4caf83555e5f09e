/*
 * Exposes notification-listener helpers to JavaScript. onStart initializes them and toggles the
 * listener service with the application context. checkPermission only stores the callback ID and
 * webview in static fields of PermissionUtils and sends nothing itself. The other two methods each
 * answer once, with an empty array and OK or ERROR status.
 */
package com.cytalix.xyy.plugin;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.cytalix.DfUtil;
import com.cytalix.MainApplication;
import com.cytalix.xyy.Utils.PermissionUtils;

import io.dcloud.common.DHInterface.IWebview;
import io.dcloud.common.DHInterface.StandardFeature;
import io.dcloud.common.util.JSUtil;

import org.json.JSONArray;

public class DefendPlugin extends StandardFeature {

    private static final String TAG ="defend" ;

    @Override
    public void onStart(Context pContext, Bundle pSavedInstanceState, String[] pRuntimeArgs) {
        Log.i(TAG, "onStart: baohuo");
        // A fresh MainApplication instance is created only to call initDF with the plugin's
        // application context.
        MainApplication dfapplication = new MainApplication();
        dfapplication.initDF(mApplicationContext);
        DfUtil.toggleNotificationListenerService(mApplicationContext);
    }

    /**
     * 检查权限
     * */
    public void checkPermission(IWebview pWebview, JSONArray args) {
        String CallBackId = args.optString(0);
        PermissionUtils.ckCallBackId = CallBackId;
        PermissionUtils.ckWebView = pWebview;
    }

    /**
     *打开通知权限设置
     * */
    public void OpenSetDefend(IWebview pWebview, JSONArray args){
        String CallBackId = args.optString(0);
        JSONArray newArray=new JSONArray();

        Boolean openSuccess = DfUtil.gotoNotificationAccessSetting(mApplicationContext);

        // OK when the settings screen opened, ERROR otherwise; false means the callback is not
        // kept for later calls.
        if(openSuccess){
            JSUtil.execCallback(pWebview, CallBackId, newArray, JSUtil.OK, false);
        }else{
            JSUtil.execCallback(pWebview, CallBackId, newArray, JSUtil.ERROR, false);
        }
    }

    /**
     * 是否开启通知权限
     * */
    public void IsOpenDefend(IWebview pWebview, JSONArray args){
        String CallBackId = args.optString(0);
        JSONArray newArray=new JSONArray();

        // ERROR means the listener is disabled and OK that it is enabled; the page reads the
        // status, not the payload.
        if(!DfUtil.isNotificationListenersEnabled(mApplicationContext)) {
            JSUtil.execCallback(pWebview, CallBackId, newArray, JSUtil.ERROR, false);
        }else{
            JSUtil.execCallback(pWebview, CallBackId, newArray, JSUtil.OK, false);
        }

    }

}
