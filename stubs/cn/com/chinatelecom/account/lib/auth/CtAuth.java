/* Stand-in for the CtAuth one-tap sign-in SDK (a sign-in service that cannot be had here): it signs nobody in. */
package cn.com.chinatelecom.account.lib.auth;

import android.content.Context;

import cn.com.chinatelecom.account.lib.model.AuthResultModel;

/** No sign-in server is reachable here, so every app id is unknown and every attempt fails. */
public class CtAuth {
    private static final CtAuth INSTANCE = new CtAuth();
    private String appId;

    public static CtAuth getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String appId, String appSecret) {
        this.appId = appId;
    }

    public void openAuthActivity(Context context, AuthResultListener listener) {
        AuthResultModel model = new AuthResultModel();
        model.result = -1;
        model.msg = appId == null ? "CtAuth is not initialised" : "app id " + appId + " is not known";
        listener.onFail(model);
    }
}
