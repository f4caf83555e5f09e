/*
 * Callback that receives a multi-channel device once its layout is obtained.
 */
package com.cytalix.danavideo.device.listener;

import com.danale.player.entity.MultiChannelDevice;

public interface OnDeviceCallback {

    void onGetLayoutCallback(MultiChannelDevice device);
}
