/* Stand-in for the CtAuth one-tap sign-in SDK (a sign-in service that cannot be had here): it signs nobody in. */
package cn.com.chinatelecom.account.lib.auth;

import cn.com.chinatelecom.account.lib.model.AuthResultModel;

public interface AuthResultListener {
    void onSuccess(AuthResultModel model);

    void onFail(AuthResultModel model);

    void onCustomDeal(int type, String msg);
}
