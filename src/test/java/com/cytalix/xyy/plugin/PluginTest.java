package com.cytalix.xyy.plugin;

import android.app.Application;
import android.os.Looper;

import io.dcloud.common.DHInterface.StandardFeature;
import io.dcloud.common.adapter.HostActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import static org.robolectric.Shadows.shadowOf;

/** A page to call plug-ins from, started as the runtime starts them, and the JS callbacks they sent. */
@RunWith(RobolectricTestRunner.class)
public abstract class PluginTest {
    protected final Application app = RuntimeEnvironment.getApplication();
    protected HostActivity page;
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private PrintStream systemOut;

    @Before
    public void setUpPage() {
        systemOut = System.out;
        System.setOut(new PrintStream(out, true));
        page = Robolectric.buildActivity(HostActivity.class).setup().get();
    }

    @After
    public void restoreOut() {
        System.setOut(systemOut);
    }

    protected <T extends StandardFeature> T start(Class<T> type) throws Exception {
        T plugin = type.getDeclaredConstructor().newInstance();
        plugin.mApplicationContext = app;
        plugin.setDPluginContext(page);
        plugin.onStart(app, null, new String[0]);
        return plugin;
    }

    /** The JS callbacks sent so far, one line each, waiting up to 5 s for the first. */
    protected String callbacks() throws InterruptedException {
        for (int i = 0; i < 50 && out.size() == 0; i++) Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
        return out.toString().trim();
    }
}
