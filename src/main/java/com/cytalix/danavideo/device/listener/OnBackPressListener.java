/*
 * Callback that receives a request code and result Intent on back press.
 */
package com.cytalix.danavideo.device.listener;

import android.content.Intent;

public interface OnBackPressListener {

    void onBackPress(int requestCode, Intent data);
}
