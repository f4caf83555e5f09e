/*
 * Runs the CtAuth SDK login from a web page: onStart gets the CtAuth singleton and initialises it
 * with the app credentials, and LoginFunction opens the SDK's auth screen. On success the page
 * gets a one-element array holding result, accessToken, openId and loginMode. On failure it gets
 * an empty array with an error status.
 */
package com.cytalix.xyy.plugin;

import android.content.Context;
import android.os.Bundle;

import cn.com.chinatelecom.account.lib.auth.AuthResultListener;
import cn.com.chinatelecom.account.lib.auth.CtAuth;
import cn.com.chinatelecom.account.lib.model.AuthResultModel;

import io.dcloud.common.DHInterface.IWebview;
import io.dcloud.common.DHInterface.StandardFeature;
import io.dcloud.common.util.JSUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginPlugin extends StandardFeature {
    private static final String TAG = "dxlogin";
    private CtAuth ctAuth;
    @Override
    public void onStart(Context pContext, Bundle pSavedInstanceState, String[] pRuntimeArgs) {
        // LoginFunction depends on this having run, since ctAuth stays null until onStart.
        ctAuth = CtAuth.getInstance();
        ctAuth.init(pContext, "YOUR_APP_ID", "YOUR_APP_SECRET");
    }

    //自定义登录
    public void LoginFunction(IWebview pWebview, JSONArray args) {
        // Each call answers its own page and callback id, even when a second call comes before the
        // SDK answers the first.
        final IWebview LoginWebview = pWebview;
        final String LoginCallBackId = args.optString(0);
        ctAuth.openAuthActivity(pWebview.getContext(), new AuthResultListener() {
            // SDK返回结果回调
            @Override
            public void onSuccess(AuthResultModel model) {

                JSONArray loginList = new JSONArray();
                JSONObject obj = new JSONObject();
                try {
                    // A JSONException here is only logged, so the page still gets the object with
                    // whatever fields were put before it.
                    obj.put("result", model.result);
                    obj.put("accessToken", model.accessToken);
                    obj.put("openId", model.openId);
                    obj.put("loginMode", model.loginMode);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                loginList.put(obj);

                // Keep-callback is false, so the callback id is released after this single answer.
                JSUtil.execCallback(LoginWebview, LoginCallBackId, loginList, JSUtil.OK, false);
            }

            @Override
            public void onFail(AuthResultModel model) {
                JSONArray loginList = new JSONArray();

                JSUtil.execCallback(LoginWebview, LoginCallBackId, loginList, JSUtil.ERROR, false);
            }

            @Override
            public void onCustomDeal(int type, String msg) {

            }
        });

    }

}
