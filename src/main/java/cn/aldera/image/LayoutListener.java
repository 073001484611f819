/*
 * Recomputes the activity's localizer rectangle after each global layout pass, using the current
 * bar heights and the screen size.
 */
package cn.aldera.image;

import android.view.ViewTreeObserver;

import cn.aldera.common2.log.ScreenUtils;

/*
 * Layout Listener
 */
class LayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final ImageActivity activity;
    LayoutListener(ImageActivity imageActivity) {
        this.activity = imageActivity;
    }
    /*
     * Updates the image area between the top and bottom bars.
     */
    @Override
    public void onGlobalLayout() {
        int top = this.activity.topNavigateLayout.getHeight();
        int bottom = this.activity.bottomMenuList.getHeight();
        int height = ScreenUtils.getScreenHeight();
        int width = ScreenUtils.getScreenWidth();
        // The rectangle spans the full screen width, from the bottom of the top bar to the top of
        // the bottom menu. A screen height of 1920, a top bar of 120 and a bottom menu of 200 give
        // top 120 and bottom 1720.
        this.activity.localizerRect.set(0, top, width, height - bottom);
    }
}
