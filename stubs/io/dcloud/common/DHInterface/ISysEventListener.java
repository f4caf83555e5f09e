/* Stand-in for the DCloud HTML5+ runtime (a host program that cannot be had here): only the members that the plug-ins call. */
package io.dcloud.common.DHInterface;

public interface ISysEventListener {
    enum SysEventType { onActivityResult, onRequestPermissionsResult }

    /** args is {requestCode, resultCode, Intent} for onActivityResult, {requestCode, permissions, grantResults} for onRequestPermissionsResult. */
    boolean onExecute(SysEventType eventType, Object args);
}
