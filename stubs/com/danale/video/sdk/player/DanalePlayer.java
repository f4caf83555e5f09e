/* Stand-in for the Danale camera SDK (a device SDK that cannot be had here): only the members that this project calls. */
package com.danale.video.sdk.player;

import android.content.Context;
import android.view.TextureView;

/** Plays one device into a TextureView; the stand-in plays no stream. */
public class DanalePlayer {
    private String deviceId;

    public DanalePlayer(Context context, TextureView textureView) {
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }
}
