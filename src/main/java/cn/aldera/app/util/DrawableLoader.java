/*
 * Loads a drawable resource by id through the context's resources, using the theme-less
 * getDrawable overload.
 */
package cn.aldera.app.util;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class DrawableLoader {
    public static Drawable loadDrawable(Context mContext, int id) {
        return mContext.getResources().getDrawable(id);
    }
}
