/*
 * Implements IVideoPresenter by forwarding each call to the SPlayer it was constructed with. Only
 * initPlay does work of its own, resizing the player's layout, and setData first turns the device
 * id into a Device through DeviceCache. The player's state therefore lives entirely in the
 * SPlayer, and the screenType argument is not consulted.
 */
package com.cytalix.danavideo.device.presenter.impl;

import android.content.Context;
import android.view.ViewGroup;

import com.cytalix.danavideo.cache.DeviceCache;
import com.cytalix.danavideo.device.constant.VideoDataType;
import com.cytalix.danavideo.device.presenter.IVideoPresenter;
import com.cytalix.danavideo.device.view.ILivePlayView;
import com.danale.player.SPlayer;
import com.danale.player.window.ScreenType;

/**
 * Hands the live view's calls to its SPlayer, with the device taken from DeviceCache.
 */
public class VideoPresenter implements IVideoPresenter {
    private final Context context;
    private final ILivePlayView view;
    private final VideoDataType videoDataType;
    private final SPlayer splayer;

    public VideoPresenter(Context context, ILivePlayView view, VideoDataType videoDataType, SPlayer splayer) {
        this.context = context;
        this.view = view;
        this.videoDataType = videoDataType;
        this.splayer = splayer;
    }

    /**
     * Sizes the player to width and width / ratio.
     */
    @Override
    public void initPlay(int width, float ratio, ScreenType screenType) {
        ViewGroup.LayoutParams params = splayer.getLayoutParams();
        params.width = width;
        // Height is width divided by ratio, truncated toward zero: width 300 and ratio 1.5 give
        // 200, while width 100 and ratio 3 give 33.
        params.height = (int) (width / ratio);
        // Writing the params back through setLayoutParams is what makes the view apply the new
        // size.
        splayer.setLayoutParams(params);
    }

    @Override
    public void setData(String deviceId) {
        // An id that was never put in DeviceCache makes getDevice return null, and that null is
        // what the player receives.
        splayer.setData(DeviceCache.getInstance().getDevice(deviceId));
    }

    @Override
    public void prepare() {
        // Each method below hands the call on unchanged, so the call order is whatever the view
        // uses.
        splayer.prepare();
    }

    @Override
    public void startVideo() {
        splayer.startVideo();
    }

    @Override
    public void stopVideo() {
        splayer.stopVideo();
    }

    @Override
    public void startAudio() {
        splayer.startAudio();
    }

    @Override
    public void stopAudio() {
        splayer.stopAudio();
    }

    @Override
    public void startTalk() {
        splayer.startTalk();
    }

    @Override
    public void stopTalk() {
        splayer.stopTalk();
    }

    @Override
    public void capture(String path) {
        splayer.capture(path);
    }
}
