/*
 * EditText that adds a length filter built from the XML android:maxLength, label and toast_msg,
 * and that keeps parent containers from taking its touches while it is multi-line. Only the
 * constructors that receive an AttributeSet install the filter.
 */
package cn.aldera.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.view.MotionEvent;

import cn.aldera.R;
import cn.aldera.common2.log.LogUtils;
import cn.aldera.util.InputFilters;
import cn.aldera.view.NoEmojiEditText;

public class LengthLimitEditText extends NoEmojiEditText {
    private String label;

    public LengthLimitEditText(Context context) {
        super(context);
    }

    public LengthLimitEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public LengthLimitEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        TypedArray nattr = context.obtainStyledAttributes(attrs, R.styleable.LengthLimitEditText);
        String toast = nattr.getString(R.styleable.LengthLimitEditText_toast_msg);
        label = nattr.getString(R.styleable.LengthLimitEditText_label);
        int maxLength = nattr.getInt(R.styleable.LengthLimitEditText_android_maxLength, -1);
        nattr.recycle();
        // When maxLength is not set (-1) or is 0, the existing filters stay unchanged.
        if (maxLength > 0) {
            // Existing filters are copied into an array one longer and the length filter goes
            // last, so the filters already present keep running first.
            InputFilter[] originFilters = getFilters();
            InputFilter[] newFilter = new InputFilter[originFilters.length + 1];
            System.arraycopy(originFilters, 0, newFilter, 0, originFilters.length);
            InputFilter lengthFilter = InputFilters.createLengthFilter(context, maxLength, label + toast);
            newFilter[newFilter.length - 1] = lengthFilter;
            setFilters(newFilter);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        int maxLines = getMaxLines();
        LogUtils.debug("LengthLimitEditText","mLabel "+label+" maxLines:"+maxLines);
        // With more than one line, the parent is asked not to intercept this touch sequence, so a
        // drag scrolls the text instead of the enclosing container.
        if(maxLines>1){
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return super.dispatchTouchEvent(event);
    }
}
