/*
 * Animates a view's background as a black tint whose alpha follows the animator's current value.
 */
package cn.aldera.view;

import android.animation.ValueAnimator;
import android.view.View;

final class BackgroundAlphaListener implements ValueAnimator.AnimatorUpdateListener {
    BackgroundAlphaListener(View view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        Float value = (Float) animation.getAnimatedValue();
        // A null animated value falls back to alpha 0.
        float alpha = value == null ? 0.0f : value.floatValue();
        view.setBackgroundColor(HospitalPickerPopup.packArgb(alpha, 0.0f, 0.0f, 0.0f));
    }

    private final View view;
}
