/*
 * Keeps one process-wide map from device id to Device. updateDevice fills it and
 * VideoPresenter.setData reads it; both methods lock the single instance.
 */
package com.cytalix.danavideo.cache;

import com.danale.sdk.platform.entity.device.Device;

import java.util.HashMap;
import java.util.Map;

/**
 * Devices known to the player, by device id.
 */
public class DeviceCache {
    private static final DeviceCache instance = new DeviceCache();
    private final Map<String, Device> devices = new HashMap<>();

    public static DeviceCache getInstance() {
        return instance;
    }

    public synchronized void updateDevice(Device device) {
        // A later device with the same id replaces the earlier one.
        devices.put(device.getDeviceId(), device);
    }

    public synchronized Device getDevice(String deviceId) {
        return devices.get(deviceId);
    }
}
