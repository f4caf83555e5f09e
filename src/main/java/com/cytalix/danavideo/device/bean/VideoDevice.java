/*
 * Abstract base for playable devices: it holds the device id, product types, channel counts and
 * online type, and declares per-channel accessors for video, audio, talk and record state. The
 * fields are package-private, so builders in this package write them directly. Besides the
 * abstract state setters, chan_num is the only field with a public setter.
 */
package com.cytalix.danavideo.device.bean;

import com.danale.player.listener.MediaState;
import com.danale.sdk.platform.constant.device.OnlineType;
import com.danale.sdk.platform.constant.device.ProductType;

import java.util.List;

public abstract class VideoDevice {
    String device_id;
    List<ProductType> deviceType;
    int chan_num;
    int total_chan;
    int avilable_chan;
    OnlineType onlineType;

    public String getDevice_id() {
        return device_id;
    }

    public List<ProductType> getDeviceType() {
        return deviceType;
    }

    public int getChan_num() {
        return chan_num;
    }

    /**
     * Changes only the stored count. In MultiDevice it does not add or remove entries in the
     * per-channel state maps.
     */
    public void setChan_num(int chan_num) {
        this.chan_num = chan_num;
    }

    public int getTotal_chan() {
        return total_chan;
    }

    public int getAvilable_chan() {
        return avilable_chan;
    }

    public OnlineType getOnlineType() {
        return onlineType;
    }

    public abstract MediaState getVideoState(int chan);
    public abstract MediaState getAudioState(int chan);
    public abstract MediaState getTalkState(int chan);
    public abstract MediaState getRecordState(int chan);

    public abstract void setVideoState(int chan, MediaState videoState);
    public abstract void setAudioState(int chan, MediaState audioState);
    public abstract void setTalkState(int chan, MediaState talkState);
    public abstract void setRecordState(int chan, MediaState recordState);

}
