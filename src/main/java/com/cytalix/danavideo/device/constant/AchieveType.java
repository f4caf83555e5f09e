/*
 * Choices of cache, server, or which of the two to try first.
 */
package com.cytalix.danavideo.device.constant;

//获取数据的方式
public enum AchieveType {
    CACHE_ONLY,
    SERVER_ONLY,
    CACHE_FIRST,
    SERVER_FIRST,
    DEFAULT
}
