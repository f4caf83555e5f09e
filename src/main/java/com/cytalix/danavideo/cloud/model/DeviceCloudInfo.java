/*
 * Carries one device's cloud subscription data alongside its cloud state, the device entity, its
 * id and a used flag. Every field is set and read through plain accessors with no checks or
 * derivation.
 */
package com.cytalix.danavideo.cloud.model;

import com.danale.sdk.platform.entity.cloud.UserCloudInfo;
import com.danale.sdk.platform.entity.device.Device;

public class DeviceCloudInfo {
    private UserCloudInfo cloudInfo;
    /**
     * Stored exactly as given; nothing here derives it from cloudInfo, so whoever sets one must
     * keep the other consistent.
     */
    private CloudDetailState cloudState;
    private Device device;
    private String deviceId;
    private boolean isUsed;

    public void update(DeviceCloudInfo other) {
    }

    public CloudDetailState getCloudState() {
        return cloudState;
    }

    public void setCloudState(CloudDetailState cloudState) {
        this.cloudState = cloudState;
    }

    public boolean isUsed() {
        return isUsed;
    }

    public void setUsed(boolean used) {
        isUsed = used;
    }

    public UserCloudInfo getCloudInfo() {
        return cloudInfo;
    }

    public void setCloudInfo(UserCloudInfo cloudInfo) {
        this.cloudInfo = cloudInfo;
    }

    public Device getDevice() {
        return device;
    }

    public void setDevice(Device device) {
        this.device = device;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }
}
