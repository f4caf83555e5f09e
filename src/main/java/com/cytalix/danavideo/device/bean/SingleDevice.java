/*
 * Holds one video, audio, talk and record state for a device treated as a single stream. Every
 * getter and setter ignores its channel argument. Instances come only from the nested Builder,
 * which copies the shared fields into the VideoDevice base. Each of the four states starts as
 * IDLE.
 */
package com.cytalix.danavideo.device.bean;

import com.danale.player.listener.MediaState;
import com.danale.sdk.platform.constant.device.OnlineType;
import com.danale.sdk.platform.constant.device.ProductType;

import java.util.List;

public class SingleDevice extends VideoDevice {
    private MediaState mVideoState;
    private MediaState mAudioState;
    private MediaState mTalkState;
    private MediaState mRecordState;

    /**
     * Private, so the nested Builder is the only way to create an instance.
     */
    private SingleDevice(){

    }

    @Override
    public MediaState getVideoState(int chan) {
        return mVideoState;
    }

    @Override
    public MediaState getAudioState(int chan) {
        return mAudioState;
    }

    @Override
    public MediaState getTalkState(int chan) {
        return mTalkState;
    }

    @Override
    public MediaState getRecordState(int chan) {
        return mRecordState;
    }

    @Override
    public void setVideoState(int chan, MediaState videoState) {
        // Overwrites the single stored state whatever channel is passed, so a write for any
        // channel changes what all channels read.
        mVideoState = videoState;

    }

    @Override
    public void setAudioState(int chan, MediaState audioState) {
        mAudioState = audioState;
    }

    @Override
    public void setTalkState(int chan, MediaState talkState) {
        mTalkState = talkState;
    }

    @Override
    public void setRecordState(int chan, MediaState recordState) {
        mRecordState = recordState;
    }

    public static class Builder{

        String device_id;
        List<ProductType> deviceType;
        int cur_chan;
        int total_chan;
        int aviliable_chan;
        OnlineType onlineType;
        /**
         * The Builder has no setters for these four fields, so every built device starts with IDLE
         * for all four kinds.
         */
        private MediaState mVideoState = MediaState.IDLE;
        private MediaState mAudioState = MediaState.IDLE;
        private MediaState mTalkState = MediaState.IDLE;
        private MediaState mRecordState = MediaState.IDLE;

        public Builder setDevice_id(String device_id) {
            this.device_id = device_id;
            return this;
        }

        public Builder setDeviceType(List<ProductType> deviceType) {
            this.deviceType = deviceType;
            return this;
        }

        /**
         * Stored in the base field chan_num by build(); no per-channel storage depends on it here.
         */
        public Builder setCur_chan(int cur_chan) {
            this.cur_chan = cur_chan;
            return this;
        }

        public Builder setTotal_chan(int total_chan) {
            this.total_chan = total_chan;
            return this;
        }

        public Builder setAviliable_chan(int aviliable_chan) {
            this.aviliable_chan = aviliable_chan;
            return this;
        }

        public Builder setOnlineType(OnlineType onlineType) {
            this.onlineType = onlineType;
            return this;
        }

        public SingleDevice build(){
            SingleDevice singleDevice = new SingleDevice();
            singleDevice.deviceType = this.deviceType;
            singleDevice.device_id = device_id;
            singleDevice.avilable_chan = aviliable_chan;
            // The Builder's cur_chan is mapped onto the base chan_num.
            singleDevice.chan_num = cur_chan;
            singleDevice.total_chan = total_chan;
            singleDevice.onlineType = onlineType;
            singleDevice.mRecordState = mRecordState;
            singleDevice.mVideoState = mVideoState;
            singleDevice.mAudioState = mAudioState;
            singleDevice.mTalkState = mTalkState;

            return singleDevice;
        }
    }
}
