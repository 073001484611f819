/*
 * Per frame of a float animator, paints the view's background black with the animated value as its
 * alpha, using GoalPickerPopup.toColor.
 */
package cn.aldera.view;

import android.animation.ValueAnimator;
import android.view.View;

final class BackgroundFadeListener implements ValueAnimator.AnimatorUpdateListener {
    final View view;

    BackgroundFadeListener(View view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        Float value = (Float) valueAnimator.getAnimatedValue();
        // A null animated value falls back to 0, which means fully transparent.
        float floatValue = 0f;
        if (value != null) {
            floatValue = value;
        }
        // Only alpha varies here: for example, 0.5 becomes alpha 128 with zero RGB, a
        // half-transparent black.
        view.setBackgroundColor(GoalPickerPopup.toColor(floatValue, 0f, 0f, 0f));
    }
}
