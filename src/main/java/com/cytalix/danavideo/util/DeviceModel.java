/*
 * Plain holder for the camera and player settings that a caller fills from the JS arguments.
 * DNUtil.openDaNaPlayer copies each field into an intent extra for DanaVideoPlayer.
 */
package com.cytalix.danavideo.util;

/**
 * The camera and player settings that DNUtil.openDaNaPlayer hands to DanaVideoPlayer, all as
 * strings as they come from JS.
 */
public class DeviceModel {
    private String devId;
    private String userId;
    private String userName;
    /**
     * Sent to the player as the "psw" extra.
     */
    private String devPwd;
    private String loginName;
    /**
     * Talk switch as text; in the player tests, "1" shows the microphone button and "0" hides it.
     */
    private String isShowTalk;
    private String devName;
    /**
     * Screenshot switch as text; the player tests show the button for "1" and for an empty string,
     * and hide it for "0".
     */
    private String isShowShots;
    /**
     * Minutes as text; in the player tests, "2" becomes a single 120000 ms timer delay.
     */
    private String timeLimit;
    /**
     * Folder the screenshots are saved into; the tests pass a path ending in a slash.
     */
    private String screenShoutsPath;

    public String getDevId() { return devId; }
    public void setDevId(String devId) { this.devId = devId; }
    public String getUserId() { return userId; }
    public void setUserId(String userId) { this.userId = userId; }
    public String getUserName() { return userName; }
    public void setUserName(String userName) { this.userName = userName; }
    public String getDevPwd() { return devPwd; }
    public void setDevPwd(String devPwd) { this.devPwd = devPwd; }
    public String getLoginName() { return loginName; }
    public void setLoginName(String loginName) { this.loginName = loginName; }
    public String getIsShowTalk() { return isShowTalk; }
    public void setIsShowTalk(String isShowTalk) { this.isShowTalk = isShowTalk; }
    public String getDevName() { return devName; }
    public void setDevName(String devName) { this.devName = devName; }
    public String getIsShowShots() { return isShowShots; }
    public void setIsShowShots(String isShowShots) { this.isShowShots = isShowShots; }
    public String getTimeLimit() { return timeLimit; }
    public void setTimeLimit(String timeLimit) { this.timeLimit = timeLimit; }
    public String getScreenShoutsPath() { return screenShoutsPath; }
    public void setScreenShoutsPath(String screenShoutsPath) { this.screenShoutsPath = screenShoutsPath; }
}
