package cn.aldera.image.overlay;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.widget.SeekBar;

import app.gesture.model.DrawState;
import cn.aldera.R;
import cn.aldera.common2.log.LogUtils;

/**
 * Steps the seek bar one frame per playMessage, spacing frames at least DrawState.frameIntervalMs ms
 * apart.
 */
public class FramePlayer {
    public static int playMessage = 0x111;
    /**
     * Static, so the timing is shared by every FramePlayer instance.
     */
    public static long lastSendTime;
    FrameHandler handler = new FrameHandler(this);
    private Activity activity;


    public FramePlayer(Activity activity) {
        this.activity = activity;
    }

    private void advanceFrame() {
        // Wraps from lastImageIndex back to 0 after the increment below.
        if (DrawState.imageIndex == DrawState.lastImageIndex) {
            DrawState.imageIndex = -1;
        }
        DrawState.imageIndex++;
        SeekBar seekBar = activity.findViewById(R.id.photo_seekBar);
        seekBar.setProgress(DrawState.imageIndex);
    }

    public void pause() {
        setControlsEnabled(true);
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * After release, scheduleFrame does nothing, and handler stays null for this instance.
     */
    public void release() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        handler = null;
    }

    private void setControlsEnabled(Boolean enabled) {
        activity.findViewById(R.id.photo_pre).setEnabled(enabled);
        activity.findViewById(R.id.photo_next).setEnabled(enabled);
    }

    public void scheduleFrame(int what) {
        long currentTimeMillis = System.currentTimeMillis();
        LogUtils.debug("PlayHandlerUtils", "currentTimeMillis:" + currentTimeMillis);
        LogUtils.debug("PlayHandlerUtils", "lastSendTime:" + lastSendTime);
        // Waits only what remains of the interval since the last frame; with frameIntervalMs 100 and 30
        // ms elapsed the delay is 70, and it never goes below 0.
        long delayMillis = (long) DrawState.frameIntervalMs - (currentTimeMillis - lastSendTime);
        if (delayMillis < 0) {
            delayMillis = 0;
        }
        LogUtils.debug("PlayHandlerUtils", "delayMillis:" + delayMillis);
        if (handler != null) {
            // what is used as the message code, so only a value equal to playMessage advances
            // a frame.
            handler.sendEmptyMessageDelayed(what, delayMillis);
        }
    }

    private static class FrameHandler extends Handler {
        FramePlayer player;

        public FrameHandler(FramePlayer player) {
            this.player = player;
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            if (msg.what == playMessage) {
                // Stamped before advancing, so the next delay counts from the start of this frame.
                lastSendTime = System.currentTimeMillis();
                player.setControlsEnabled(false);
                player.advanceFrame();
                LogUtils.debug("PlayHandler", "play next" + this);
            }
        }
    }

}
