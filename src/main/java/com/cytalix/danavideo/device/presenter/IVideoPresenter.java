/*
 * Interface through which a live view drives its player: sizing, choosing the device by id,
 * preparing, starting and stopping video, audio and talk, and capturing a picture to a path.
 */
package com.cytalix.danavideo.device.presenter;

import com.danale.player.window.ScreenType;

/**
 * Drives the player of one live view.
 */
public interface IVideoPresenter {
    void initPlay(int width, float ratio, ScreenType screenType);
    void setData(String deviceId);
    void prepare();
    void startVideo();
    void stopVideo();
    void startAudio();
    void stopAudio();
    void startTalk();
    void stopTalk();
    void capture(String path);
}
