/* Stand-in for the Danale camera SDK (a device SDK that cannot be had here): only the members that this project calls. */
package com.danale.player;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.danale.player.content.UniqueId;
import com.danale.player.listener.MediaState;
import com.danale.player.listener.OnMediaStateChangedListener;
import com.danale.sdk.platform.entity.device.Device;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The live view of one device. It plays no stream: each call reports its media state to the
 * listener at once, and capture writes the view's current frame to a JPEG file.
 */
public class SPlayer extends View {
    private static final String TAG = "SPlayer";
    private OnMediaStateChangedListener listener;
    private UniqueId id = new UniqueId("");

    public SPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnMediaStateChangedListener(OnMediaStateChangedListener listener) {
        this.listener = listener;
    }

    public void setData(Device device) {
        id = new UniqueId(device.getDeviceId());
    }

    private void report(String what, MediaState state) {
        Log.i(TAG, id + " " + what + " " + state);
        if (listener == null) return;
        switch (what) {
            case "video": listener.OnVideoStateChanged(id, state); break;
            case "audio": listener.OnAudioStateChanged(id, state); break;
            case "talk": listener.OnTalkStateChanged(id, state); break;
            default: listener.OnCaptureStateChanged(id, state);
        }
    }

    public void prepare() {
        report("video", MediaState.STARTING);
    }

    public void startVideo() {
        report("video", MediaState.RUNNING);
    }

    public void stopVideo() {
        report("video", MediaState.IDLE);
    }

    public void startAudio() {
        report("audio", MediaState.RUNNING);
    }

    public void stopAudio() {
        report("audio", MediaState.IDLE);
    }

    public void startTalk() {
        report("talk", MediaState.RUNNING);
    }

    public void stopTalk() {
        report("talk", MediaState.IDLE);
    }

    public void capture(String path) {
        report("capture", MediaState.RUNNING);
        Bitmap frame = Bitmap.createBitmap(Math.max(getWidth(), 1), Math.max(getHeight(), 1), Bitmap.Config.ARGB_8888);
        draw(new Canvas(frame));
        try (FileOutputStream out = new FileOutputStream(path)) {
            frame.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            Log.e(TAG, "capture failed: " + path, e);
        }
        report("capture", MediaState.IDLE);
    }
}
