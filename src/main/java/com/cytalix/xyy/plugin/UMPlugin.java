/*
 * Exposes push-service entry points to web pages and hooks into app boot through IBoot. Each entry
 * point records the calling page in a field, registerWebview for the two alias calls and
 * clickWebview for the rest, and closeService also keeps its callback id. onStart runs umInit with
 * the plugin context.
 */
package com.cytalix.xyy.plugin;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import io.dcloud.common.DHInterface.IBoot;
import io.dcloud.common.DHInterface.IWebview;
import io.dcloud.common.DHInterface.StandardFeature;

import org.json.JSONArray;

public class UMPlugin extends StandardFeature implements IBoot {
    private static final String TAG = "UM";
    private static final String ALIAS_TYPE = "lzlzyxy";
    private final String PUSH_QX = "push_qx";
    private IWebview registerWebview;
    private String registerCallBackId;
    private IWebview clickWebview;
    private String clickCallBackId;
    private Handler handler;

    @Override
    public void onStart(Context pContext, Bundle pSavedInstanceState, String[] pRuntimeArgs) {
        umInit(pContext);
    }

    public void getPushServiceState(IWebview pWebview, JSONArray args) {
        clickWebview = pWebview;
    }

    public void initService(IWebview pWebview, JSONArray args) {
        clickWebview = pWebview;
    }

    public void closeService(IWebview pWebview, JSONArray args) {
        clickWebview = pWebview;
        // Only closeService records a callback id; the other entry points leave clickCallBackId as
        // it was.
        clickCallBackId = args.optString(0);
    }

    public void pusInit(IWebview pWebview, JSONArray args) {
        clickWebview = pWebview;
    }

    public void ClickFunction(IWebview pWebview, JSONArray args) {
        clickWebview = pWebview;
    }

    public void RegisterAlias(IWebview pWebview, JSONArray args) {
        registerWebview = pWebview;
    }

    public void RemoveAlias(IWebview pWebview, JSONArray args) {
        registerWebview = pWebview;
    }

    private void initUpush() {
    }

    private void registerAlias(String id) {
    }

    private void removeAlias(String id) {
    }

    private void umInit(Context pContext) {
    }

}
