/* Stand-in for the DCloud HTML5+ runtime (a host program that cannot be had here): only the members that the plug-ins call. */
package io.dcloud.common.util;

import io.dcloud.common.DHInterface.IWebview;

/** The runtime answers the page's callback; this prints one line per callback instead. */
public class JSUtil {
    public static final int OK = 1;
    public static final int ERROR = 9;

    public static void execCallback(IWebview webview, String callbackId, Object message, int status, boolean keepCallback) {
        System.out.println("JS callback " + callbackId + " " + (status == OK ? "OK" : "ERROR") + " " + message
                + " keepCallback=" + keepCallback);
    }
}
