/*
 * Screen metrics and unit conversions. Width and height are read from the application's display
 * metrics on first use and cached in static fields, with 0 meaning not yet read; the other methods
 * read metrics on each call, from the given context or from AppContextHolder.getContext().
 */
package cn.aldera.common2.log;

import android.app.Application;
import android.content.Context;

/**
 * 屏幕相关尺寸获取
 */
public class ScreenUtils {

    private static int screenWidth;

    private static int screenHeight;

    /**
     * 高度
     */
    public static int getScreenHeight() {
        // Once cached, the value is not read again, so later orientation or display changes do not
        // update it.
        if (screenHeight == 0) {
            screenHeight = AppContextHolder.getContext().getResources().getDisplayMetrics().heightPixels;
        }
        return screenHeight;
    }

    /**
     * 宽度
     */
    public static int getScreenWidth() {
        if (screenWidth == 0) {
            screenWidth = AppContextHolder.getContext().getResources().getDisplayMetrics().widthPixels;
        }
        return screenWidth;
    }

    /**
     * 获取状态栏的高度
     */
    public static int getStatusBarHeight() {
        Application context = AppContextHolder.getContext();
        // Stays -1 when the platform has no "status_bar_height" dimension.
        int result = -1;
        int resourceId = context.getResources().getIdentifier(
                "status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * 像素密度
     */
    public static int getDensityDpi(Context context) {
        return context.getResources().getDisplayMetrics().densityDpi;
    }

    /**
     * sp转换为px
     */
    public static int spToPx(Context context, float spValue) {
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        // Adding 0.5 before the int cast rounds positive results to nearest: 10sp at scaledDensity
        // 1.75 is 17.5, plus 0.5 gives 18.
        return (int) (spValue * fontScale + 0.5f);
    }

    /**
     * dip转换为px
     */
    public static int dpToPx(float dpValue) {
        // Uses the application's density rather than a passed context; 10dp at density 2.75 is
        // 27.5, plus 0.5 casts to 28.
        final float scale = AppContextHolder.getContext().getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * dip转换为px
     */
    public static int dpToPx(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * dpi密度转换为像素密度
     */
    public static float dpiToDensity(int dpi) {
        // 160 dpi maps to a density of 1.0.
        return dpi / 160F;
    }

}
