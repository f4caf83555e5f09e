package com.cytalix.danavideo.device.bean;

/**
 * One cloud record in a record list.
 */
public class CloudRecordInfo {
}
