/*
 * Callback that receives a new checked state with the item's position.
 */
package com.cytalix.danavideo.device.listener;

public interface OnItemCheckedListener {

    void onCheckedChanged(boolean isChecked, int position);
}
