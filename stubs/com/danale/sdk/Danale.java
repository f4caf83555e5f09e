/* Stand-in for the Danale camera SDK (a device SDK that cannot be had here): only the members that this project calls. */
package com.danale.sdk;

import com.danale.sdk.device.bean.CmdDeviceInfo;
import com.danale.sdk.device.constant.FlipType;
import com.danale.sdk.device.service.BaseCmdResponse;
import com.danale.sdk.device.service.request.SetFlipRequest;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import rx.Observable;

/** Entry to the SDK. No camera answers here: a command only changes the device's state kept below. */
public class Danale {
    private static final Danale INSTANCE = new Danale();
    private final DeviceSdk deviceSdk = new DeviceSdk();

    public static Danale get() {
        return INSTANCE;
    }

    public DeviceSdk getDeviceSdk() {
        return deviceSdk;
    }

    public static class DeviceSdk {
        private final Command command = new Command();
        private String userId;

        public void setUser(String userId, String userName, String password) {
            this.userId = userId;
        }

        public Command command() {
            return command;
        }
    }

    public static class Command {
        private final Map<String, FlipType> flips = new ConcurrentHashMap<>();

        public Observable<BaseCmdResponse> setFlip(CmdDeviceInfo info, SetFlipRequest request) {
            return Observable.fromCallable(() -> {
                flips.put(info.getDeviceId() + "/" + request.getCh_no(), request.getFlip_type());
                return new BaseCmdResponse();
            });
        }

        /** The flip that a device channel was last set to, or null. */
        public FlipType getFlip(String deviceId, int channel) {
            return flips.get(deviceId + "/" + channel);
        }

        public Observable<BaseCmdResponse> getConnectionInfo(CmdDeviceInfo info) {
            return Observable.fromCallable(BaseCmdResponse::new);
        }
    }
}
