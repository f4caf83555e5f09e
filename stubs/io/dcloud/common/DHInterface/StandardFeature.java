/* Stand-in for the DCloud HTML5+ runtime (a host program that cannot be had here): only the members that the plug-ins call. */
package io.dcloud.common.DHInterface;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

/** Base of a feature plug-in: the runtime sets the contexts, then calls onStart. */
public class StandardFeature {
    public Context mApplicationContext;
    private Activity mDPluginContext;

    public void onStart(Context pContext, Bundle pSavedInstanceState, String[] pRuntimeArgs) {
    }

    public Activity getDPluginContext() {
        return mDPluginContext;
    }

    public void setDPluginContext(Activity activity) {
        mDPluginContext = activity;
    }
}
