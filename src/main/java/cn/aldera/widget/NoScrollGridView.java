/*
 * GridView that measures itself tall enough for all of its rows, so it does not scroll on its own
 * and can sit inside a scrolling parent.
 */
package cn.aldera.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class NoScrollGridView extends GridView {

    public NoScrollGridView(Context context) {
        super(context);
    }

    public NoScrollGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoScrollGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public NoScrollGridView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

 @Override
protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
 // AT_MOST with Integer.MAX_VALUE >> 2 gives the largest size that fits the MeasureSpec size bits,
 // since the top two bits hold the mode. GridView then measures the full height of its rows
 // instead of being held to the parent's height.
 int mExpandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
MeasureSpec.AT_MOST);
 super.onMeasure(widthMeasureSpec, mExpandSpec);
 }
}
