/*
 * Callbacks for single clicks, which carry a description, and double clicks on the player.
 */
package com.cytalix.danavideo.device.listener;

public interface OnPlayerClickListener {

    void onSingleClick(String desc);

    void onDoubleClick();
}
