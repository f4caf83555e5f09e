/*
 * Callback contract for asynchronous results. It covers cloud state for one device or a list of
 * devices, storage card base info, the cloud record list, and the start of storage card or cloud
 * record playback.
 */
package com.cytalix.danavideo.device.listener;

import com.danale.player.entity.CloudRecordDevice;
import com.danale.player.entity.SdRecordDevice;
import com.danale.sdk.device.service.response.GetBaseInfoResponse;
import com.cytalix.danavideo.cloud.model.DeviceCloudInfo;
import com.cytalix.danavideo.device.bean.CloudRecordInfo;

import java.util.ArrayList;
import java.util.List;

public interface OnCallbackListener {
    void onCloudStateCallback(DeviceCloudInfo info);
    void onCloudStateListCallback(List<DeviceCloudInfo> list);
    void onSDStateCallback(GetBaseInfoResponse response);
    void onRecordListCallback(ArrayList<CloudRecordInfo> list);
    void onSDRecordStartCallback(SdRecordDevice sdDevice);
    /**
     * result reports the outcome, and start_time comes with the cloud record device.
     */
    void onCloudRecordStartCallback(boolean result, int start_time, CloudRecordDevice cloudDevice);
}
