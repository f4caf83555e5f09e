/*
 * Requests one runtime permission named by the page and answers through its callback with a plain
 * text status. On denial it also shows a dialog whose button opens the app's settings screen. The
 * page and callback id are held in fields, so a second call made before the first is answered
 * redirects the first call's reply to the second caller.
 */
package com.cytalix.xyy.plugin;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.Log;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.cytalix.xyy.Utils.PermissionUtils;
import com.cytalix.xyy.Utils.PermissionUtilsV2;

import io.dcloud.common.DHInterface.IWebview;
import io.dcloud.common.DHInterface.StandardFeature;
import io.dcloud.common.util.JSUtil;

import java.util.List;

import org.json.JSONArray;

public class permissionsPlugin extends StandardFeature {
    public IWebview pWebview = null;
    public String CallBackID = null;

    public void CheckPermissions(IWebview pWebview, JSONArray array) {
        // Argument 0 is the callback id, and argument 1 is the single permission string passed to
        // permission().
        CallBackID = array.optString(0);
        this.pWebview = pWebview;

        PermissionUtilsV2
                .permission(array.optString(1))
                .rationale(new PermissionUtilsV2.OnRationaleListener() {

                    @Override
                    public void rationale(PermissionUtilsV2.OnRationaleListener.ShouldRequest shouldRequest) {
                    }
                })
                .callback(new PermissionUtilsV2.FullCallback() {  //获授权回调
                    @Override
                    public void onGranted(List<String> permissionsGranted) {
                        // This reads the fields, not the method parameters, so it answers
                        // whichever call last set them.
                        JSUtil.execCallback(permissionsPlugin.this.pWebview, CallBackID, "已获得权限", JSUtil.OK, false);
                    }
                    @Override
                    public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {
                        // A denial, whether permanent or only for this request, opens the settings
                        // dialog and also reports failure at once, without waiting for the user to
                        // act on the dialog.
                        showOpenSetting();
                        JSUtil.execCallback(permissionsPlugin.this.pWebview, CallBackID, "未获得权限", JSUtil.ERROR, false);
                    }
                })
                .theme(new PermissionUtilsV2.ThemeCallback() {  //主题
                    @Override
                    public void onActivityCreate(Activity activity) {
                        Log.i("pppp", "onActivityCreate: ");
                    }
                })
                .request();


    }

    /**
     * Both the dialog and the settings launch use the plugin context from getDPluginContext, and
     * the dialog offers only the positive action.
     */
    private void showOpenSetting() {
        //设置对话框
        new MaterialDialog.Builder(getDPluginContext())
                .title("权限申请")
                .content("为了保证本功能正常使用，需要你授予对应的权限！")
                .positiveText("去设置").positiveColor(Color.RED)
                .onPositive(
                        new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                PermissionUtils.openSettingActivity(getDPluginContext());
                            }
                        }
                ).show();

    }

    @Override
    public void onStart(Context pContext, Bundle pSavedInstanceState, String[] pRuntimeArgs) {

    }
}
