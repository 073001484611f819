/*
 * Makes an EditText that adds an emoji filter from InputFilters after the filters it already has,
 * so filters set in XML are kept. Only the two constructors that take attributes add it; the
 * single-argument constructor leaves the filters unchanged.
 */
package cn.aldera.view;

import android.content.Context;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.widget.EditText;

import cn.aldera.common2.log.LogUtils;
import cn.aldera.util.InputFilters;

public class NoEmojiEditText extends EditText {
    public NoEmojiEditText(Context context) {
        super(context);
    }

    public NoEmojiEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        addEmojiFilter(context);
    }

    private void addEmojiFilter(Context context) {
        LogUtils.debug("NoEmojiEditText","no emoji");
        InputFilter[] filters = getFilters();
        // The array is one slot longer, and the emoji filter goes last, so it runs after the
        // existing filters.
        InputFilter[] newFilter = new InputFilter[filters.length + 1];
        System.arraycopy(filters, 0 , newFilter, 0, filters.length);
        newFilter[newFilter.length - 1] = InputFilters.createEmojiFilter(context);
        setFilters(newFilter);
    }

    public NoEmojiEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        addEmojiFilter(context);
    }
}
