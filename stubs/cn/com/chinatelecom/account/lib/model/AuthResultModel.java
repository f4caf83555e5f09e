/* Stand-in for the CtAuth one-tap sign-in SDK (a sign-in service that cannot be had here): it signs nobody in. */
package cn.com.chinatelecom.account.lib.model;

/** What a sign-in attempt answered. */
public class AuthResultModel {
    public int result;
    public String msg;
    public String accessToken;
    public String openId;
    public int loginMode;
}
