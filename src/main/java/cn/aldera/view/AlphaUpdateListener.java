/*
 * Turns each animated float from a ValueAnimator into a black background whose alpha is that
 * float, so the view darkens or lightens as the animation runs.
 */
package cn.aldera.view;

import android.animation.ValueAnimator;
import android.view.View;

final class AlphaUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final View view;

    AlphaUpdateListener(View view) {
        this.view = view;
    }

    @Override public void onAnimationUpdate(ValueAnimator valueAnimator) {
        Float value = (Float) valueAnimator.getAnimatedValue();
        // A null animated value is treated as alpha 0, which gives a fully transparent background.
        float v = value == null ? 0 : value;
        int co = WheelPickerPopup.toArgb(v, 0f, 0f, 0f);
        view.setBackgroundColor(co);
    }
}
