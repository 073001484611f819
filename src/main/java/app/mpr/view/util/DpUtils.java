/*
 * Converts density-independent pixels to pixels with the display density, for float or int input.
 */
package app.mpr.view.util;

import android.content.Context;
import android.content.res.Resources;

import kotlin.jvm.internal.Intrinsics;

/**
 * Converts dp values to pixels.
 */
public final class DpUtils
{
  public static final int dpToPx(Context context, float dp)
  {
    Intrinsics.checkParameterIsNotNull(context, "context");
    Resources resources = context.getResources();
    Intrinsics.checkExpressionValueIsNotNull(resources, "context.resources");
    // Adding 0.5 before truncating rounds to the nearest pixel. For example, 7.5dp at density 3
    // gives 22.5 + 0.5 = 23. Negative results truncate toward zero.
    return (int)(dp * resources.getDisplayMetrics().density + 0.5F);
  }
  
  public static final int dpToPx(Context context, int dp)
  {
    Intrinsics.checkParameterIsNotNull(context, "context");
    Resources resources = context.getResources();
    Intrinsics.checkExpressionValueIsNotNull(resources, "context.resources");
    return (int)(dp * resources.getDisplayMetrics().density + 0.5F);
  }
}
