/* Stand-in for the Danale camera SDK (a device SDK that cannot be had here): only the members that this project calls. */
package com.danale.player.window;

/** How many windows the player splits into. */
public enum ScreenType {
    One
}
