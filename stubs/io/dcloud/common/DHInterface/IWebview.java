/* Stand-in for the DCloud HTML5+ runtime (a host program that cannot be had here): only the members that the plug-ins call. */
package io.dcloud.common.DHInterface;

import android.app.Activity;
import android.content.Context;

public interface IWebview {
    Activity getActivity();

    Context getContext();

    IFrameView obtainFrameView();
}
