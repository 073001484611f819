/*
 * A small stand-in for the CCI WebRTC SDK's EnumUtils (com.pelmenix.webrtcsdk), which no package
 * registry serves. Written from the app's callers: only the type of
 * OnCCIWebRTCEvent.onConferenceLayoutUpdated's argument, whose values the app never reads.
 */
package com.pelmenix.webrtcsdk;

/**
 * Enumerations of the SDK.
 */
public class EnumUtils {

    /**
     * Layout of the conference video. The stand-in never reports a layout, so it has no values.
     */
    public enum LAYOUT_MODE {
    }
}
