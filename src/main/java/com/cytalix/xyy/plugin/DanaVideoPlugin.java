/*
 * Connects a web page to a native video player. On start it installs the player library.
 * DanaVideoPlay reads positional arguments from the JavaScript call and copies them into a
 * DeviceModel. It then opens the player on the webview's activity and returns each screenshot
 * result to the page as a JSON callback. The callback ID and webview are kept in fields, and the
 * listener reads them when a screenshot arrives rather than when the player opens.
 */
package com.cytalix.xyy.plugin;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.cytalix.danavideo.util.DNResultModel;
import com.cytalix.danavideo.util.DNUtil;
import com.cytalix.danavideo.util.DeviceModel;
import com.cytalix.danavideo.util.DnResultListener;

import io.dcloud.common.DHInterface.IWebview;
import io.dcloud.common.DHInterface.StandardFeature;
import io.dcloud.common.util.JSUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DanaVideoPlugin extends StandardFeature {

    private  String TAG = "DNPl";
    /**
     * Set on each DanaVideoPlay call and read later by the screenshot listener.
     */
    public String CallBackID = null;
    public IWebview pWebview = null;

    @Override
    public void onStart(Context pContext, Bundle pSavedInstanceState, String[] pRuntimeArgs) {
        DNUtil dnUtil = new DNUtil();
        dnUtil.DNInstall(pContext);
    }

    /**
     * 大拿视频播放
     */
    public void DanaVideoPlay(IWebview pWebview , JSONArray array ){
        this.pWebview = pWebview;
        // Argument layout: 0 is the callback ID, 1 to 10 are device ID, user ID, user name,
        // password, login name, talk flag, device name, screenshot flag, time limit and screenshot
        // path; optString yields "" for a missing index.
        this.CallBackID = array.optString(0);
        String device_id = array.optString(1);
        String userId = array.optString(2);
        String userName = array.optString(3);
        String psw = array.optString(4);
        String loginName = array.optString(5);
        String isShowTalk = array.optString(6);
        String device_name = array.optString(7);
        String isShowShots = array.optString(8);
        String  timeLimit = array.optString(9);
        String screenShoutsPath = array.optString(10);

        // A JSON null comes back from optString as the text "null", so it is treated like a
        // missing value and the screenshot button defaults to shown.
        if(isShowShots == null|| "null".equals(isShowShots) || isShowShots.isEmpty()){
            isShowShots = "1"; // 默认显示截屏按钮
        }

        // A missing or null time limit becomes "0".
        if(timeLimit == null || "null".equals(timeLimit) || timeLimit.isEmpty()){
            timeLimit = "0";
        }

        DNUtil dnUtil = new DNUtil();
        DeviceModel dvmodle = new DeviceModel();

        dvmodle.setDevId(device_id);
        dvmodle.setUserId(userId);
        dvmodle.setUserName(userName);
        dvmodle.setDevPwd(psw);
        dvmodle.setLoginName(loginName);
        dvmodle.setIsShowTalk(isShowTalk);
        dvmodle.setDevName(device_name);
        dvmodle.setIsShowShots(isShowShots);
        dvmodle.setTimeLimit(timeLimit);
        dvmodle.setScreenShoutsPath(screenShoutsPath);
        dnUtil.openDaNaPlayer(pWebview.getActivity(), dvmodle, new DnResultListener() {

            /**
             * 截屏回调
             * */
            @Override
            public void onScreenShouts(DNResultModel dnresult) {
                Log.i(TAG, "图片URL: "+dnresult.ScreenShoutImgPath);

                JSONArray newArray=new JSONArray();
                JSONObject newobj = new JSONObject();
                try {
                    newobj.put("code",dnresult.code);
                    newobj.put("picPath",dnresult.ScreenShoutImgPath);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                newArray.put(newobj);
                // The last argument true keeps the JavaScript callback registered, so every later
                // screenshot can reuse the same callback ID.
                JSUtil.execCallback(DanaVideoPlugin.this.pWebview, CallBackID, newArray, JSUtil.OK, true);

            }
        });

    }//openDana


}//end class
