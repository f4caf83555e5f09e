/* Stand-in for the Danale camera SDK (a device SDK that cannot be had here): only the members that this project calls. */
package com.danale.player.listener;

import com.danale.player.content.UniqueId;

public interface OnMediaStateChangedListener {
    void OnVideoStateChanged(UniqueId uniqueId, MediaState mediaState);

    void OnAudioStateChanged(UniqueId uniqueId, MediaState mediaState);

    void OnCaptureStateChanged(UniqueId tag, MediaState mediaState);

    void OnTalkStateChanged(UniqueId tag, MediaState mediaState);

    void OnVideoRecordStateChanged(UniqueId uniqueId, MediaState mediaState);
}
