/* Stand-in for the Danale camera SDK (a device SDK that cannot be had here): only the members that this project calls. */
package com.danale.sdk.device.bean;

/** Addresses a command to one device. */
public class CmdDeviceInfo {
    private final String deviceId;

    public CmdDeviceInfo(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getDeviceId() {
        return deviceId;
    }
}
