/*
 * Robolectric tests of DanaVideoPlayer, opened as a page would open it: through
 * DanaVideoPlugin.DanaVideoPlay with an eleven-element JS argument array. The started intent is
 * then built into the activity. The tests cover the saved, stamped and reported screenshot, mic
 * switching, the stream sequence logged under SPlayer on open and close, which views the talk,
 * name and shots switches show, the rest dialog at the time limit, and the channel-one flip
 * command.
 */
package com.cytalix.danavideo;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.cytalix.xyy.plugin.DanaVideoPlugin;
import com.cytalix.xyy.plugin.PluginTest;
import com.danale.sdk.Danale;
import com.danale.sdk.device.constant.FlipType;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.Rule;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DanaVideoPlayerTest extends PluginTest {
    /**
     * Each test gets its own folder, so screenshots from other tests cannot change the file count.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** Opens the player through the plug-in; talk, name, shots and limit as JS gives them. */
    private ActivityController<DanaVideoPlayer> open(String talk, String name, String shots, String limit, Timer timer) throws Exception {
        // cb1 is the id that the JS callbacks later carry, and dev1 is the device id that appears
        // in the player's log lines; the screenshot folder ends with a slash.
        start(DanaVideoPlugin.class).DanaVideoPlay(page, new JSONArray().put("cb1").put("dev1").put("u1").put("user")
                .put("pw").put("login").put(talk).put(name).put(shots).put(limit).put(folder.getRoot() + "/shots/"));
        Intent intent = shadowOf(app).getNextStartedActivity();
        ActivityController<DanaVideoPlayer> controller = Robolectric.buildActivity(DanaVideoPlayer.class, intent).create();
        // The test's timer, possibly null, replaces the player's own after create and before
        // start.
        controller.get().timer = timer;
        controller.start().resume().visible();
        // 300 ms of main-looper time lets the start-up stream changes reach the log before a test
        // reads it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        return controller;
    }

    private List<String> playerLog() {
        List<String> lines = new ArrayList<>();
        // Only SPlayer-tagged messages, in logging order, such as "dev1 video RUNNING".
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("SPlayer")) lines.add(item.msg);
        return lines;
    }

    @Test
    public void screenshotIsStampedSavedAndReported() throws Exception {
        DanaVideoPlayer player = open("1", "Garden cam", "1", "0", null).get();
        player.findViewById(R.id.btn_scshot).performClick();
        // The looper is not idled after the click, so saving and reporting must already be done
        // when the click returns.
        String callback = callbacks();
        File[] shots = new File(folder.getRoot(), "shots").listFiles();
        assertEquals(1, shots.length);
        // The file name is devcam_ plus 14 digits plus .jpg.
        assertTrue(shots[0].getName().matches("devcam_\\d{14}\\.jpg"));
        // The callback carries code 2 and the saved file's path, with slashes escaped as \/ in the
        // JSON, and keeps the callback open.
        assertEquals("JS callback cb1 OK [{\"code\":2,\"picPath\":\"" + shots[0].getPath().replace("/", "\\/")
                + "\"}] keepCallback=true", callback);
        Bitmap shot = BitmapFactory.decodeFile(shots[0].getPath());
        assertEquals(320, shot.getWidth());
        assertEquals(180, shot.getHeight());
        int stamped = 0;
        // Counts reddish pixels in the right half, 20 to 40 pixels above the bottom edge and
        // stopping 20 short of the right edge, where the name stamp is expected; more than 20
        // counts as stamped.
        for (int x = shot.getWidth() / 2; x < shot.getWidth() - 20; x++) {
            for (int y = shot.getHeight() - 40; y < shot.getHeight() - 20; y++) {
                if (Color.red(shot.getPixel(x, y)) > 128) stamped++;
            }
        }
        assertTrue("device name drawn at the bottom right", stamped > 20);
        // The top-left corner keeps red near zero, within 20, so the stamp has not tinted the
        // whole frame.
        assertEquals(0, Color.red(shot.getPixel(10, 10)), 20);
    }

    @Test
    public void micSwitchesBetweenListeningAndTalking() throws Exception {
        DanaVideoPlayer player = open("1", "Garden cam", "1", "0", null).get();
        ImageView mic = player.findViewById(R.id.btn_mic);
        mic.performClick();
        // Drawables are compared by constant state: the first click shows mic_open and the second
        // shows mic_close.
        assertEquals(player.getDrawable(R.drawable.mic_open).getConstantState(), mic.getDrawable().getConstantState());
        mic.performClick();
        assertEquals(player.getDrawable(R.drawable.mic_close).getConstantState(), mic.getDrawable().getConstantState());
        List<String> log = playerLog();
        // The last four lines show that talking stops audio before talk starts, and ending talk
        // restores audio only after talk stops.
        assertEquals(List.of("dev1 audio IDLE", "dev1 talk RUNNING", "dev1 talk IDLE", "dev1 audio RUNNING"),
                log.subList(log.size() - 4, log.size()));
    }

    @Test
    public void playerStartsAndClosingStopsEveryStream() throws Exception {
        ActivityController<DanaVideoPlayer> controller = open("1", "Garden cam", "1", "0", null);
        // Opening logs video STARTING, then RUNNING, then audio RUNNING; talk does not start.
        assertEquals(List.of("dev1 video STARTING", "dev1 video RUNNING", "dev1 audio RUNNING"), playerLog());
        // 180 is the height initPlay derives from the player's width and ratio.
        assertEquals(180, controller.get().splayer.getLayoutParams().height);
        controller.pause().stop().destroy();
        // Closing adds exactly three lines after the first three: video, audio and talk each go
        // IDLE, talk included although it never ran.
        assertEquals(List.of("dev1 video IDLE", "dev1 audio IDLE", "dev1 talk IDLE"), playerLog().subList(3, 6));
    }

    @Test
    public void missingSwitchesShowShotsButNoTalkOrName() throws Exception {
        // Talk "0" hides the mic and an empty name hides the name label, while an empty shots
        // value still shows the screenshot button; the limit "null" reaches the player as "0".
        DanaVideoPlayer player = open("0", "", "", "null", null).get();
        assertEquals(View.VISIBLE, player.findViewById(R.id.btn_scshot).getVisibility());
        assertEquals(View.GONE, player.findViewById(R.id.btn_mic).getVisibility());
        assertEquals(View.GONE, player.findViewById(R.id.txt_DevName).getVisibility());
        assertEquals("0", player.getIntent().getStringExtra("timeLimit"));
    }

    @Test
    public void timeLimitShowsRestDialogThatClosesThePlayer() throws Exception {
        List<Long> delays = new ArrayList<>();
        // Records each requested delay and runs the task immediately instead.
        DanaVideoPlayer player = open("1", "Garden cam", "0", "2", new Timer() {
            @Override
            public void schedule(TimerTask task, long delay) {
                delays.add(delay);
                super.schedule(task, 0);
            }
        }).get();
        // Two minutes become one schedule of 2 × 60 × 1000 = 120000 ms.
        assertEquals(List.of(120000L), delays);
        // The task runs on the Timer thread; the pause lets it post to the main looper before the
        // idle.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("您已经观看了很长时间，请休息一会吧.", shadowOf(dialog).getMessage().toString());
        // Shots "0" hides the screenshot button.
        assertEquals(View.GONE, player.findViewById(R.id.btn_scshot).getVisibility());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Confirming the dialog finishes the player.
        assertTrue(player.isFinishing());
    }

    @Test
    public void setFlipSendsTheFlipForChannelOne() throws Exception {
        DanaVideoPlayer player = open("1", "Garden cam", "1", "0", null).get();
        player.onGetVideoQuality(); // reads the settings through the context that DNInstall gave the SDK
        player.setFlip(FlipType.TURN180);
        // The flip arrives asynchronously, so the test polls up to 50 times at 100 ms, about five
        // seconds, until channel 1 reports a flip.
        for (int i = 0; i < 50 && Danale.get().getDeviceSdk().command().getFlip("dev1", 1) == null; i++) Thread.sleep(100);
        assertEquals(FlipType.TURN180, Danale.get().getDeviceSdk().command().getFlip("dev1", 1));
    }
}
