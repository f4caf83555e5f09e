/* Stand-in for the DCloud HTML5+ runtime (a host program that cannot be had here): only the members that the plug-ins call. */
package io.dcloud.common.DHInterface;

import android.content.Context;
import android.os.Bundle;

public interface IBoot {
    void onStart(Context pContext, Bundle pSavedInstanceState, String[] pRuntimeArgs);
}
