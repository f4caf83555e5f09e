package com.cytalix.danavideo.device.view;

/**
 * The live view that a VideoPresenter reports to.
 */
public interface ILivePlayView {
}
