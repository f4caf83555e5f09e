package com.cytalix.danavideo.device.constant;

/**
 * Which kind of entries a list shows: devices, preset points or channels.
 */
public enum ListContentType {
    /**设备列表*/
    DEVICE_LIST,
    /**预置点*/
    PRESET_POINT,
    /**通道*/
    CHANNEL
}
