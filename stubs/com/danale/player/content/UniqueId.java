/* Stand-in for the Danale camera SDK (a device SDK that cannot be had here): only the members that this project calls. */
package com.danale.player.content;

/** Names the device whose media state changed. */
public class UniqueId {
    private final String id;

    public UniqueId(String id) {
        this.id = id;
    }

    @Override
    public String toString() {
        return id;
    }
}
