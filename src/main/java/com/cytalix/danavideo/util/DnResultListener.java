/*
 * Callback through which DNUtil.seDNResult hands player results to the listener of the latest
 * openDaNaPlayer call.
 */
package com.cytalix.danavideo.util;

public interface DnResultListener {
    void onScreenShouts(DNResultModel dnresult);
}
