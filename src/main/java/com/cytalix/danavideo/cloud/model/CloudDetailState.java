/*
 * States a device's cloud service can be in, from never opened to expired.
 */
package com.cytalix.danavideo.cloud.model;

public enum  CloudDetailState {
    NEAR_EXPIRE,
    HAS_EXPIRED,
    NOT_OPEN,
    OPENED_NORMAL,
    NOT_SUPPORT
}
