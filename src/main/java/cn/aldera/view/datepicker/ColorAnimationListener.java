/*
 * On each animation frame, paints the view's background black with the animated value as its
 * alpha, through DatePickerDialog.toArgb; a null value counts as fully transparent.
 */
package cn.aldera.view.datepicker;

import android.animation.ValueAnimator;
import android.view.View;

/**
 * 动画监听接口
 */
final class ColorAnimationListener implements ValueAnimator.AnimatorUpdateListener {

    final View view;

    ColorAnimationListener(View view) {
        this.view = view;
    }

    @Override public void onAnimationUpdate(ValueAnimator animation) {
        float f = 0;
        Float value = (Float) animation.getAnimatedValue();
        if(value != null){
            f = value;
        }
        view.setBackgroundColor(DatePickerDialog.toArgb(f, 0, 0, 0));
    }
}
