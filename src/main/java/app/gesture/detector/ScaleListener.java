package app.gesture.detector;

import android.view.ScaleGestureDetector;

import app.gesture.GestureConfig;

/**
 * <PRE>
 *     desc   : 缩放手势监听，记录缩放是否进行中
 * </PRE>
 */
public class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {

    /**
     * @param detector the detector that feeds this listener; the state is kept in GestureConfig
     */
    public ScaleListener(MultiTouchDetector detector) {
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector scaleDetector) {
        // The flag lives statically in GestureConfig, so every ScaleListener reads and writes one
        // shared value.
        GestureConfig.scaling = true;
        // Returning true lets the detector go on with this scale gesture.
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector scaleDetector) {
        GestureConfig.scaling = false;
    }
}
