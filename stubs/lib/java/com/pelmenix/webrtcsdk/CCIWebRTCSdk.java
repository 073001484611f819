/*
 * A small stand-in for the CCI WebRTC SDK (com.pelmenix.webrtcsdk.CCIWebRTCSdk), which no package
 * registry serves. The real SDK drives a conferencing service, a camera and a microphone, none of
 * which is here. Written from the app's callers (ConferenceVideoActivity, WebRtcCallPresenter):
 * connect answers through the event callbacks as the service would (registered, connected, the
 * participants; media connected once the media is escalated; disconnected), and the mute, camera
 * and self-view calls change its state. No media is sent or received; the video view shows black.
 */
package com.pelmenix.webrtcsdk;

import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * One conference connection of the app. Events go to the listener set last, on the main thread.
 */
public class CCIWebRTCSdk {

    private static final String TAG = "CCIWebRTCSdk";

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private OnCCIWebRTCEvent event;
    private boolean loggedIn;
    private boolean callActive;
    private boolean selfVideoMuted;
    private boolean selfAudioMuted;
    private boolean frontCamera = true;
    private UUID callUuid;
    private Participant self;
    private GLSurfaceView videoView;
    private ImageView dataRenderView;
    /**
     * Self view position and size in percent of the video view: x, y, width, height.
     */
    private final int[] selfView = {0, 0, 25, 25};

    public void setEvent(OnCCIWebRTCEvent event) {
        this.event = event;
    }

    /**
     * Joins the conference alias (room@domain) with its pin under the display name. Returns 0;
     * the result arrives through the events: registered, connected and the participant list.
     */
    public int connect(String alias, String pwd, String displayName) {
        WebRtcLogger.debug(TAG, "connect " + alias + " as " + displayName);
        loggedIn = true;
        callUuid = UUID.randomUUID();
        self = participant(alias, displayName, callUuid);
        final Participant joined = self;
        post(new Dispatch() {
            @Override
            public void to(OnCCIWebRTCEvent e) {
                e.onRegistered();
                e.onConferenceConnected();
                e.onParticipantAdded(joined);
                e.onParticipantSyncEnd(new Participant[]{joined});
            }
        });
        return 0;
    }

    public boolean isLoggedIn() {
        return loggedIn;
    }

    public boolean isCallActive() {
        return callActive;
    }

    /**
     * Starts the audio and video of the connected conference.
     */
    public void escalateMedia() {
        if (!loggedIn || callActive) {
            return;
        }
        callActive = true;
        post(new Dispatch() {
            @Override
            public void to(OnCCIWebRTCEvent e) {
                e.onConferenceMediaConnected();
            }
        });
    }

    public void disconnectMedia() {
        callActive = false;
    }

    /**
     * Leaves the conference; the listener hears that the call and the conference ended.
     */
    public void disconnect() {
        if (!loggedIn) {
            return;
        }
        loggedIn = false;
        callActive = false;
        final UUID uuid = callUuid;
        final Participant left = self;
        post(new Dispatch() {
            @Override
            public void to(OnCCIWebRTCEvent e) {
                e.onParticipantRemoved(left);
                e.onCallDisconnected(uuid, "Call disconnected");
                e.onConferenceDisconnected("Call disconnected");
            }
        });
    }

    public void switchCamera() {
        frontCamera = !frontCamera;
    }

    /**
     * Returns true: the self video is muted or unmuted as asked.
     */
    public boolean muteSelfVideo(boolean mute) {
        selfVideoMuted = mute;
        return true;
    }

    /**
     * Returns true: the microphone is muted or unmuted as asked.
     */
    public boolean muteSelfAudio(boolean mute) {
        selfAudioMuted = mute;
        return true;
    }

    public boolean isSelfVideoMuted() {
        return selfVideoMuted;
    }

    public boolean isSelfAudioMuted() {
        return selfAudioMuted;
    }

    public boolean isFrontCamera() {
        return frontCamera;
    }

    /**
     * The view the conference video is drawn in (null detaches it). A GLSurfaceView needs a
     * renderer before its onResume/onPause may be called; this one draws black.
     */
    public void setVideoView(GLSurfaceView view) {
        if (view != null && view != videoView) {
            view.setEGLContextClientVersion(2);
            view.setRenderer(new BlackRenderer());
        }
        videoView = view;
    }

    /**
     * The view shared data video (a presentation) is drawn in; null detaches it.
     */
    public void setDataRenderView(ImageView view) {
        dataRenderView = view;
    }

    /**
     * Places the self view at x, y with the width and height, all in percent of the video view.
     */
    public void moveSelfView(int x, int y, int width, int height) {
        selfView[0] = x;
        selfView[1] = y;
        selfView[2] = width;
        selfView[3] = height;
    }

    private interface Dispatch {
        void to(OnCCIWebRTCEvent e);
    }

    private void post(final Dispatch dispatch) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (event != null) {
                    dispatch.to(event);
                }
            }
        });
    }

    private static Participant participant(String alias, String displayName, UUID uuid) {
        try {
            JSONObject o = new JSONObject();
            o.put("local_alias", alias);
            o.put("display_name", displayName == null ? "" : displayName);
            o.put("api_url", "");
            o.put("is_streaming_conference", false);
            o.put("call_direction", "in");
            o.put("encryption", "On");
            o.put("uri", alias);
            o.put("vendor", "Android");
            o.put("spotlight", "0");
            o.put("rx_presentation_policy", "ALLOW");
            o.put("is_muted", "NO");
            o.put("service_type", "conference");
            o.put("role", "guest");
            o.put("is_presenting", "NO");
            o.put("has_media", true);
            o.put("protocol", "webrtc");
            o.put("presentation_supported", "YES");
            o.put("overlay_text", displayName == null ? "" : displayName);
            o.put("uuid", uuid.toString());
            o.put("is_audio_only_call", "NO");
            o.put("is_video_call", "YES");
            return new Participant(o.toString());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static class BlackRenderer implements GLSurfaceView.Renderer {
        @Override
        public void onSurfaceCreated(GL10 gl, EGLConfig config) {
            GLES20.glClearColor(0f, 0f, 0f, 1f);
        }

        @Override
        public void onSurfaceChanged(GL10 gl, int width, int height) {
            GLES20.glViewport(0, 0, width, height);
        }

        @Override
        public void onDrawFrame(GL10 gl) {
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        }
    }
}
