/* Stand-in for the Danale camera SDK (a device SDK that cannot be had here): only the members that this project calls. */
package com.danale.sdk.platform.entity.device;

import com.danale.sdk.device.bean.CmdDeviceInfo;
import com.danale.sdk.device.constant.DeviceType;
import com.danale.sdk.platform.constant.device.Feature;
import com.danale.sdk.platform.constant.device.OnlineType;
import com.danale.sdk.platform.constant.device.ProductType;

import java.util.List;
import java.util.Set;

/** A camera as the platform knows it. */
public class Device {
    private String deviceId;
    private String ownerAccount;
    private String accessUserId;
    private String accessAccount;
    private DeviceType deviceType;
    private OnlineType onlineType;
    private String alias;
    private String ownerAlias;
    private List<ProductType> productTypes;
    private int channelNum;
    private Set<Feature> features;

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setOwnerAccount(String ownerAccount) {
        this.ownerAccount = ownerAccount;
    }

    public void setAccessAuth(String userId, String account) {
        this.accessUserId = userId;
        this.accessAccount = account;
    }

    public void setDeviceType(DeviceType deviceType) {
        this.deviceType = deviceType;
    }

    public void setOnlineType(OnlineType onlineType) {
        this.onlineType = onlineType;
    }

    public OnlineType getOnlineType() {
        return onlineType;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public String getAlias() {
        return alias;
    }

    public void setOwnerAlias(String ownerAlias) {
        this.ownerAlias = ownerAlias;
    }

    public void setProductTypes(List<ProductType> productTypes) {
        this.productTypes = productTypes;
    }

    public List<ProductType> getProductTypes() {
        return productTypes;
    }

    public void setChannelNum(int channelNum) {
        this.channelNum = channelNum;
    }

    public int getChannelNum() {
        return channelNum;
    }

    public void setFeatures(Set<Feature> features) {
        this.features = features;
    }

    public CmdDeviceInfo getCmdDeviceInfo() {
        return new CmdDeviceInfo(deviceId);
    }
}
