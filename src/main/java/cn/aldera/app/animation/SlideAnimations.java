/*
 * Slides a bar vertically over 300 ms. Out moves it by its own height, up for top bars and down
 * for bottom bars, while both in methods return it to translation 0.
 */
package cn.aldera.app.animation;

import android.view.View;

/**
 * 视频会议界面控制栏的滑入、滑出：顶部栏向上滑出，底部栏向下滑出，滑入时回到原位
 */
public class SlideAnimations {

    private static final long DURATION = 300;

    public static void slideInTop(View view) {
        view.animate().translationY(0).setDuration(DURATION).start();
    }

    public static void slideOutTop(View view) {
        // Height is read at call time; a view not yet laid out has height 0 and does not move.
        view.animate().translationY(-view.getHeight()).setDuration(DURATION).start();
    }

    public static void slideInBottom(View view) {
        view.animate().translationY(0).setDuration(DURATION).start();
    }

    public static void slideOutBottom(View view) {
        view.animate().translationY(view.getHeight()).setDuration(DURATION).start();
    }
}
