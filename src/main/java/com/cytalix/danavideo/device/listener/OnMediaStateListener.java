/*
 * Callbacks for media state changes. Video and record changes carry a device id, capture changes
 * carry a path, and record changes also carry a start time.
 */
package com.cytalix.danavideo.device.listener;

import com.danale.player.listener.MediaState;

public interface OnMediaStateListener {
    void onAudioStateChange(MediaState state);
    void onVideoStateChange(String deviceId, MediaState state);
    void onCaptureStateChange(MediaState state, String path);
    void onRecordStateChange(MediaState state, int start_time, String deviceId);
    void onTalkStateChange(MediaState state);
}
