/*
 * Wraps the system AudioManager to switch audio output between earpiece and loudspeaker, and
 * reports whether the speakerphone is currently on.
 */
package cn.aldera.app.util;

import android.content.Context;
import android.media.AudioManager;

public class AudioRouter {
    private final AudioManager audioManager;
    public AudioRouter(Context context) {
        this.audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    /**
     * Speakerphone is switched off before entering communication mode, while enableSpeaker does
     * the reverse order: normal mode first, then speakerphone on.
     */
    public void enableEarpiece() {
        audioManager.setSpeakerphoneOn(false);
        audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
    }
    public void enableSpeaker() {
        audioManager.setMode(AudioManager.MODE_NORMAL);
        audioManager.setSpeakerphoneOn(true);
    }

    /**
     * Exposes the same manager instance so callers can make other audio changes directly.
     */
    public AudioManager getAudioManager() {
        return audioManager;
    }

    public boolean isSpeakerOn() {
        return audioManager.isSpeakerphoneOn();
    }
}
