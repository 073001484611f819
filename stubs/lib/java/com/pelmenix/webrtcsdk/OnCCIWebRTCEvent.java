/*
 * A small stand-in for the CCI WebRTC SDK's event interface (com.pelmenix.webrtcsdk), which no
 * package registry serves. Written from the app's callers (ConferenceVideoActivity and
 * WebRtcCallPresenter implement it): the callbacks CCIWebRTCSdk reports a conference through.
 */
package com.pelmenix.webrtcsdk;

import org.json.JSONObject;

import java.util.UUID;

/**
 * Receives what happens to the conference. The SDK calls these on the main thread.
 */
public interface OnCCIWebRTCEvent {

    void onRegistered();

    void onRegisterfailure();

    void onConferenceConnected();

    void onConferenceDisconnected(String reason);

    void onConferenceMediaConnected();

    void onCallDisconnected(UUID uuid, String reason);

    void onParticipantAdded(Participant participant);

    void onParticipantRemoved(Participant participant);

    void onParticipantChanged(Participant participant);

    void onParticipantSyncEnd(Participant[] participants);

    void onStageUpdate(Participant[] participants);

    void onConferenceUpdate(boolean b, boolean b1);

    void onConferenceSwitchMediaStatus(boolean b, boolean b1);

    void onConferenceLayoutUpdated(EnumUtils.LAYOUT_MODE layoutMode);

    void onPostPresentationSuccess();

    void onPostPresentationFailure();

    void onIncomingCall(String s, String s1, String s2, String s3, String s4);

    void onIncomingCallCancelled(JSONObject jsonObject);

    void onConferenceFailure(int errorCode);

    void onConnectionReset();

    void onMessageRecieved(String s, String s1, String s2);

    void onDataVideoBegin(String s);

    void onDataVideoEnd();
}
