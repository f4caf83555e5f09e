/* Stand-in for the DCloud HTML5+ runtime (a host program that cannot be had here): only the members that the plug-ins call. */
package io.dcloud.common.DHInterface;

public interface ISysEventListener {
    enum SysEventType { onActivityResult, onRequestPermissionsResult }

    /** For onActivityResult, args is {requestCode, resultCode, Intent}. */
    boolean onExecute(SysEventType eventType, Object args);
}
