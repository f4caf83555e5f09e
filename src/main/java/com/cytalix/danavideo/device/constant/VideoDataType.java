package com.cytalix.danavideo.device.constant;

//数据源方式
public enum VideoDataType {
    //在线云视频
    CLOUD,
    //存储卡视频
    DISK,
    //在线摄像机
    ONLINE_IPC,
    //在线NVR
    ONLINE_NVR,
    //后台录制
    RECORD,
    //单个云视频
    CLOUD_SINGLE,
    //车库门
    GARAGE,
    //门铃
    DOORBELL,
    //ipc集中器
    IPC_HUB
}
