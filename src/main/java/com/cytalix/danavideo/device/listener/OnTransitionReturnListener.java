/*
 * Callback that receives the request code and Intent when a page is returned to.
 */
package com.cytalix.danavideo.device.listener;

import android.content.Intent;

/**
 * 各界面跳转后，点击返回时可能需要做一些特殊处理
 * 预设定回调
 */

public interface OnTransitionReturnListener {

    void onTransitionReturn(int requestCode, Intent intent);
}
