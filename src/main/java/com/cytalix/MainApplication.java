package com.cytalix;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

/**
 * Keep-alive ("defend") part of the plug-ins.
 */
public class MainApplication extends Application {

    /**
     * Starts the notification listener service that keeps the app process alive.
     */
    public void initDF(Context context) {
        context.startService(new Intent(context, DefendListenerService.class));
    }
}
