/*
 * Checks that a failed LoginFunction sign-in answers ERROR with an empty array, and that none of
 * UMPlugin's entry points sends any JS callback.
 */
package com.cytalix.xyy.plugin;

import org.json.JSONArray;
import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class LoginAndUMPluginTest extends PluginTest {

    @Test
    public void loginFailureAnswersErrorWithEmptyArray() throws Exception {
        start(LoginPlugin.class).LoginFunction(page, new JSONArray("[\"l1\"]"));
        assertEquals("JS callback l1 ERROR [] keepCallback=false", callbacks());
    }

    @Test
    public void umEntryPointsSendNoCallback() throws Exception {
        UMPlugin plugin = start(UMPlugin.class);
        JSONArray args = new JSONArray("[\"u1\"]");
        plugin.getPushServiceState(page, args);
        plugin.initService(page, args);
        plugin.closeService(page, args);
        plugin.pusInit(page, args);
        plugin.ClickFunction(page, args);
        plugin.RegisterAlias(page, args);
        plugin.RemoveAlias(page, args);
        // callbacks() polls for up to 5 s while nothing has been printed, so an expected empty
        // result costs this test that full wait.
        assertEquals("", callbacks());
    }
}
