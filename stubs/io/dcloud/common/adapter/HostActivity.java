/* Stand-in for the DCloud HTML5+ runtime (a host program that cannot be had here): only the members that the plug-ins call. */
package io.dcloud.common.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import io.dcloud.common.DHInterface.IApp;
import io.dcloud.common.DHInterface.IFrameView;
import io.dcloud.common.DHInterface.ISysEventListener;
import io.dcloud.common.DHInterface.ISysEventListener.SysEventType;
import io.dcloud.common.DHInterface.IWebview;

import java.util.ArrayList;
import java.util.List;

/** The page's activity: it is the webview, its frame and its app, and hands system events to the listeners. */
public class HostActivity extends Activity implements IWebview, IFrameView, IApp {
    private final List<Object[]> listeners = new ArrayList<>();

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public IFrameView obtainFrameView() {
        return this;
    }

    @Override
    public IApp obtainApp() {
        return this;
    }

    @Override
    public void registerSysEventListener(ISysEventListener listener, SysEventType type) {
        listeners.add(new Object[]{listener, type});
    }

    @Override
    public void unregisterSysEventListener(ISysEventListener listener, SysEventType type) {
        listeners.removeIf(entry -> entry[0] == listener && entry[1] == type);
    }

    private void fire(SysEventType type, Object args) {
        for (Object[] entry : new ArrayList<>(listeners)) {
            if (entry[1] == type) ((ISysEventListener) entry[0]).onExecute(type, args);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        fire(SysEventType.onActivityResult, new Object[]{requestCode, resultCode, data});
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        fire(SysEventType.onRequestPermissionsResult, new Object[]{requestCode, permissions, grantResults});
    }
}
