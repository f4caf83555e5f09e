/*
 * Callbacks for entering the playing page and for clicking an item at a position.
 */
package com.cytalix.danavideo.device.listener;

public interface OnEnterPlayingPageListener {
    void onEnterPlayingPage();
    void onItemClick(int pos);
}
