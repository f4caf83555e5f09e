/*
 * Callback that receives the file path of a capture broadcast.
 */
package com.cytalix.danavideo.device.listener;

public interface OnCaptureBroadcastListener {
    void onCaptureBroadcastBack(String path);
}
