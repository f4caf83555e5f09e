/*
 * Runs one DCloud plug-in inside a Robolectric test the way the runtime would, driven by -D system
 * properties. run first sets the held permissions, the GPS state and, optionally, notification
 * listener access. It then builds a HostActivity page. For each -Dmethod entry, it creates and
 * starts the named plug-in once and invokes the method by reflection with the page and the -Dargs
 * JSON array. After each call, answer drains the main looper and replies to the newest permission
 * request. It also prints started services and activities, launches each started activity with its
 * timer firing at once, clicks the -Dclick buttons and prints what is visible.
 */
package io.dcloud.example;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import io.dcloud.common.DHInterface.StandardFeature;
import io.dcloud.common.adapter.HostActivity;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import static org.robolectric.Shadows.shadowOf;

/**
 * Does the DCloud runtime's part for one plug-in: creates it, starts it, calls its methods on a page
 * and shows what they started. Run through Maven, options as -D properties (see README).
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleHost {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Comma-separated -Dallow permissions; when answering a request, results grants only these and
     * denies the rest.
     */
    private final List<String> allow = list("allow");
    /**
     * The request object last replied to, compared by identity, so a request still reported as the
     * last one is not answered again on a later answer call.
     */
    private ShadowActivity.PermissionsRequest answered;

    @Test
    public void run() throws Exception {
        // Comma-separated -Dgrant permissions are held before any plug-in runs, so the plug-in's
        // own permission checks already see them granted.
        for (String permission : list("grant")) shadowOf(app).grantPermissions(permission);
        setGps("gps");
        if ("on".equals(System.getProperty("access"))) {
            // The value has the package/class form that DfUtil.isNotificationListenersEnabled
            // splits on ':' and unflattens; only the package part has to match this app.
            Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                    app.getPackageName() + "/com.cytalix.DefendListenerService");
        }
        // One fully set-up page serves as both the IWebview argument and the plug-in context for
        // every call.
        HostActivity page = Robolectric.buildActivity(HostActivity.class).setup().get();
        Map<String, StandardFeature> plugins = new HashMap<>();
        for (String call : list("method")) {
            // A call is Method on -Dplugin, or Plugin.Method; each plug-in is created and started once.
            String name = call.contains(".") ? call.substring(0, call.indexOf('.')) : System.getProperty("plugin");
            // Without a dot, indexOf gives -1 and substring(0) keeps the whole call as the method.
            // So "GPSPlugin.check" gives plug-in GPSPlugin and method check, while "check" uses
            // -Dplugin.
            String method = call.substring(call.indexOf('.') + 1);
            StandardFeature plugin = plugins.get(name);
            if (plugin == null) {
                // The class must be in com.cytalix.xyy.plugin, have a no-argument constructor and
                // extend StandardFeature; an unknown name throws ClassNotFoundException and ends
                // the run.
                plugin = (StandardFeature) Class.forName("com.cytalix.xyy.plugin." + name).getDeclaredConstructor().newInstance();
                // Both contexts are set before onStart, so the plug-in's start code can already
                // use the application and the page.
                plugin.mApplicationContext = app;
                plugin.setDPluginContext(page);
                plugin.onStart(app, null, new String[0]);
                plugins.put(name, plugin);
            }
            System.out.println("call " + name + "." + method);
            // Every method is looked up with the (IWebview, JSONArray) signature, and each call
            // receives the same -Dargs array, which defaults to empty.
            plugin.getClass().getMethod(method, io.dcloud.common.DHInterface.IWebview.class, JSONArray.class)
                    .invoke(plugin, page, new JSONArray(System.getProperty("args", "[]")));
            // Runs after each call, so activities and permission requests that one call starts are
            // handled before the next call.
            answer(page);
        }
        // -Dresult simulates coming back from a settings screen: GPS is switched per -DgpsAfter
        // first, then the result code is delivered for the next activity the page started for a
        // result.
        if (System.getProperty("result") != null) {
            setGps("gpsAfter");
            Intent settings = shadowOf(page).peekNextStartedActivityForResult().intent;
            System.out.println("result " + System.getProperty("result") + " for " + settings.getAction());
            shadowOf(page).receiveResult(settings, Integer.parseInt(System.getProperty("result")), null);
            answer(page);
        }
        // Only these two log tags are printed, once, after every call has run.
        for (String line : new String[]{"SPlayer", "DNPL"}) {
            for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(line)) System.out.println("log " + item.tag + ": " + item.msg);
        }
    }

    /** Answers permission requests, opens started activities and clicks the player's buttons. */
    private void answer(Activity page) throws Exception {
        // Drains posted main-thread work first, so requests and starts made from handlers are
        // recorded before they are read.
        shadowOf(Looper.getMainLooper()).idle();
        answerRequest(page);
        Intent started;
        // Started services are only reported, never created.
        while ((started = shadowOf(app).getNextStartedService()) != null) {
            System.out.println("started service " + started.getComponent().getShortClassName());
        }
        // Implicit intents without a component, such as a settings action, are printed by action
        // and not launched.
        while ((started = shadowOf(app).getNextStartedActivity()) != null) {
            System.out.println("started " + (started.getComponent() != null ? started.getComponent().getShortClassName() : started.getAction()));
            if (started.getComponent() == null) continue;
            Class<? extends Activity> type = Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class);
            // Builds the activity with the started intent so its extras reach onCreate; the timer
            // is swapped after create and before start.
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, started).create();
            Activity screen = controller.get();
            try {
                java.lang.reflect.Field timer = type.getDeclaredField("timer");
                timer.setAccessible(true);
                // The watch-time reminder fires at once here instead of after timeLimit minutes.
                timer.set(screen, new Timer() {
                    @Override
                    public void schedule(TimerTask task, long delay) {
                        super.schedule(task, 0);
                    }
                });
            } catch (NoSuchFieldException ignored) {
            }
            controller.start().resume().visible();
            // Advances main-looper time by one second, sleeps so Timer and background threads can
            // post, then drains what they posted.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
            Thread.sleep(300);
            shadowOf(Looper.getMainLooper()).idle();
            // A permission request that the screen made while starting is answered under the same
            // -Dallow rule.
            answerRequest(screen);
            for (String click : list("click")) {
                System.out.println("click " + click);
                // Each -Dclick entry is a resource id name, such as btn_mic, looked up in the
                // screen's package.
                screen.findViewById(screen.getResources().getIdentifier(click, "id", screen.getPackageName())).performClick();
                // Gives work from other threads time to post after the click before the screen is
                // printed.
                Thread.sleep(1500);
                shadowOf(Looper.getMainLooper()).idle();
                showScreen(screen);
            }
            showScreen(screen);
        }
        // With null, only a dialog that is still showing is printed, for example one a plug-in
        // call opened on the page.
        showScreen(null);
    }

    private void showScreen(Activity screen) {
        if (screen != null) show(screen.getWindow().getDecorView());
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.print("dialog:");
            show(dialog.getWindow().getDecorView());
        }
    }

    /** Answers the activity's last permission request, once: -Dallow ones granted, the others denied. */
    private void answerRequest(Activity activity) {
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        // No request, or the same one as last time, means nothing new, so
        // onRequestPermissionsResult is not called twice for one request.
        if (asked == null || asked == answered) return;
        answered = asked;
        // The answer goes straight to the activity's callback with the request's own code and
        // permission order.
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, results(asked.requestedPermissions));
    }

    private int[] results(String[] permissions) {
        int[] results = new int[permissions.length];
        for (int i = 0; i < permissions.length; i++) {
            // With -Dallow=android.permission.CAMERA and a request for CAMERA and RECORD_AUDIO,
            // results is [GRANTED, DENIED].
            boolean granted = allow.contains(permissions[i]);
            // Granting through the shadow as well makes later checkSelfPermission calls agree with
            // the reported result.
            if (granted) shadowOf(app).grantPermissions(permissions[i]);
            results[i] = granted ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
        }
        return results;
    }

    /** Prints the shown texts and the shown images' resource names. */
    private void show(View view) {
        // An invisible view hides its whole subtree, because its children are then not visited.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.print(" [" + ((TextView) view).getText() + "]");
        } else if (view instanceof ImageView && view.getId() != View.NO_ID) {
            System.out.print(" " + view.getResources().getResourceEntryName(view.getId()) + "="
                    + view.getResources().getResourceEntryName(shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId()));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) show(((ViewGroup) view).getChildAt(i));
        }
        // The newline is printed only for the view the walk started from, so each screen or dialog
        // prints as one line.
        if (view.getParent() == null || view.getRootView() == view) System.out.println();
    }

    private void setGps(String property) {
        // An unset property leaves the provider as it is; "on" enables GPS and any other value
        // disables it.
        if (System.getProperty(property) != null) {
            shadowOf(app.getSystemService(LocationManager.class))
                    .setProviderEnabled(LocationManager.GPS_PROVIDER, "on".equals(System.getProperty(property)));
        }
    }

    private static List<String> list(String property) {
        // An unset or empty property gives an empty list; otherwise the comma-split entries, with
        // whitespace kept, in a fixed-size list.
        String value = System.getProperty(property, "");
        return value.isEmpty() ? new ArrayList<>() : Arrays.asList(value.split(","));
    }
}
