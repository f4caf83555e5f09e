/*
 * Tracks video, audio, talk and record state separately for each channel of a multi-channel
 * device. Each kind has its own map keyed by channel number. The Builder copies the shared device
 * fields into the VideoDevice base and then fills channels 1 through chan_num with IDLE in all
 * four maps. Reads for any channel outside that range return null until a setter stores a value.
 */
package com.cytalix.danavideo.device.bean;

import android.support.v4.util.ArrayMap;

import com.danale.player.listener.MediaState;
import com.danale.sdk.platform.constant.device.OnlineType;
import com.danale.sdk.platform.constant.device.ProductType;

import java.util.List;
import java.util.Map;

public class MultiDevice extends VideoDevice {

    /**
     * Keys are channel numbers starting at 1, as seeded by the Builder. The four maps are
     * independent, so one channel can have an entry in one map and not in another.
     */
    private Map<Integer,MediaState> mVideoStateMap = new ArrayMap<>();
    private Map<Integer,MediaState> mAudioStateMap = new ArrayMap<>();
    private Map<Integer,MediaState> mTalkStateMap = new ArrayMap<>();
    private Map<Integer,MediaState> mRecordStateMap = new ArrayMap<>();

    MultiDevice(){

    }

    @Override
    public MediaState getVideoState( int chan) {
        // The int is boxed to an Integer key. A channel that was never seeded or set gives null,
        // not IDLE.
        return mVideoStateMap.get(chan);
    }

    @Override
    public MediaState getAudioState(int chan) {
        return mAudioStateMap.get(chan);
    }

    @Override
    public MediaState getTalkState(int chan) {
        return mTalkStateMap.get(chan);
    }

    @Override
    public MediaState getRecordState(int chan) {
        return mRecordStateMap.get(chan);
    }

    @Override
    public void setVideoState(int chan, MediaState videoState) {
        // Put adds the key when it is absent, so setting a channel above chan_num quietly adds an
        // entry instead of failing.
        mVideoStateMap.put(chan,videoState);
    }

    @Override
    public void setAudioState(int chan, MediaState audioState) {
        mAudioStateMap.put(chan,audioState);
    }

    @Override
    public void setTalkState(int chan, MediaState talkState) {
        mTalkStateMap.put(chan,talkState);
    }

    @Override
    public void setRecordState(int chan, MediaState recordState) {
        mRecordStateMap.put(chan,recordState);
    }

    public static class Builder{

        String device_id;
        List<ProductType> deviceType;
        int chan_num;
        int total_chan;
        int aviliable_chan;
        OnlineType onlineType;

        public Builder setDevice_id(String device_id) {
            this.device_id = device_id;
            return this;
        }

        public Builder setDeviceType(List<ProductType> deviceType) {
            this.deviceType = deviceType;
            return this;
        }

        /**
         * The value becomes chan_num and also sets how many channels build() seeds.
         */
        public Builder setChanNum(int cur_chan) {
            this.chan_num = cur_chan;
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

        public MultiDevice build(){
            MultiDevice multiDevice = new MultiDevice();
            multiDevice.deviceType = this.deviceType;
            multiDevice.device_id = device_id;
            // The Builder's field name is spelled differently from the base field avilable_chan,
            // but both hold the same value.
            multiDevice.avilable_chan = aviliable_chan;
            multiDevice.chan_num = chan_num;
            multiDevice.total_chan = total_chan;
            multiDevice.onlineType = onlineType;
            // For example, chan_num 4 seeds keys 1, 2, 3 and 4 with IDLE in each map. A chan_num
            // of 0 or less seeds nothing, so every getter returns null.
            for(int i = 1; i <= chan_num; i++){
                multiDevice.mRecordStateMap.put(i,MediaState.IDLE);
                multiDevice.mVideoStateMap.put(i,MediaState.IDLE);
                multiDevice.mAudioStateMap.put(i,MediaState.IDLE);
                multiDevice.mTalkStateMap.put(i,MediaState.IDLE);
            }
            return multiDevice;
        }


    }
}
