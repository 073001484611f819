/*
 * Text view that shortens long text to one ellipsized line ending in a clickable "more" label, and
 * expands it to the full text followed by a "less" label. initAttributes reads the labels, colors,
 * icons and line limit, then registers ReadMoreLayoutListener. setFullText stores the text, and
 * once the view's width is known updateText builds both versions and shows the collapsed one.
 * ReadMoreClickSpan then swaps between expandedText and collapsedText on tap, using the selected
 * state to track which one is shown.
 */
package cn.aldera.app.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;

import cn.aldera.common2.log.LogUtils;

import com.example.administrator.ctcareapp.R;

public class ReadMoreTextView extends AppCompatTextView
{
    static final String TAG = ReadMoreTextView.class.getSimpleName();

    /**
     * These package-private fields are read by ReadMoreLayoutListener and ReadMoreClickSpan.
     * viewWidth stays 0 until the first layout.
     */
    String fullText;
    SpannableStringBuilder expandedText;
    SpannableStringBuilder collapsedText;
    private int maxLines;

    private Drawable expandIcon;
    private Drawable collapseIcon;

    private VerticalCenterImageSpan expandIconSpan;
    private VerticalCenterImageSpan collapseIconSpan;
    int collapsedColor;
    int expandedColor;
    private String lessLabel;
    private String moreLabel;
    int viewWidth = 0;

    ClickableSpan clickSpan = new ReadMoreClickSpan(this);

    /**
     * Styleable attributes are read through the generated R.styleable.ReadMoreTextView_* indices.
     */
    private void initAttributes(Context context, AttributeSet attrs)
    {
        TypedArray a = context.obtainStyledAttributes(attrs, cn.aldera.app.R.styleable.ReadMoreTextView);
        String defaultLess = context.getResources().getString(R.string.read_less);
        String defaultMore = context.getResources().getString(R.string.read_more);
        lessLabel = a.getString(R.styleable.ReadMoreTextView_CollapsedText);
        // Empty or missing label attributes fall back to the read_less and read_more strings.
        lessLabel = !TextUtils.isEmpty(lessLabel) ? lessLabel : defaultLess;
        moreLabel = a.getString(R.styleable.ReadMoreTextView_ExpandedText);
        moreLabel = !TextUtils.isEmpty(moreLabel) ? moreLabel : defaultMore;

        collapsedColor = a.getColor(R.styleable.ReadMoreTextView_ExpandedTextColor, 0xff97a8be);
        expandedColor = a.getColor(R.styleable.ReadMoreTextView_CollapsedTextColor, 0xff4a90e2);

        collapseIcon = a.getDrawable(R.styleable.ReadMoreTextView_CollapsedIcon);
        expandIcon = a.getDrawable(R.styleable.ReadMoreTextView_ExpandedIcon);
        // Each icon gets bounds from its intrinsic size, with negative sizes clamped to 0, because
        // an image span sizes and draws the drawable by its bounds.
        if (collapseIcon != null)
        {
            int w = collapseIcon.getIntrinsicWidth();
            int h = collapseIcon.getIntrinsicHeight();
            collapseIcon.setBounds(0, 0, w > 0 ? w : 0, h > 0 ? h : 0);
        }
        if (expandIcon != null)
        {
            int w = expandIcon.getIntrinsicWidth();
            int h = expandIcon.getIntrinsicHeight();
            expandIcon.setBounds(0, 0, w > 0 ? w : 0, h > 0 ? h : 0);
        }
        // Defaults to 0, in which case any non-empty text has more lines than the limit and is
        // collapsed.
        maxLines = a.getInt(R.styleable.ReadMoreTextView_CollapsedMaxLines, 0);
        a.recycle();

        // LinkMovementMethod is what lets the ClickableSpan labels receive taps.
        setMovementMethod(LinkMovementMethod.getInstance());
        getViewTreeObserver().addOnGlobalLayoutListener(new ReadMoreLayoutListener(this));
    }

    /**
     * This constructor does not run initAttributes, so no layout listener is registered and
     * updateText returns early while viewWidth is 0.
     */
    public ReadMoreTextView(Context context)
    {
        super(context);
    }

    public ReadMoreTextView(Context context, @Nullable AttributeSet attrs)
    {
        super(context, attrs);

        initAttributes(context, attrs);
    }

    public ReadMoreTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    public void setFullText(String text)
    {
        // Null or empty text is ignored and the current text stays.
        if (TextUtils.isEmpty(text))
            return;

        fullText = text;
        LogUtils.debug(TAG, "mMaxLines:" + maxLines);
        updateText(this.maxLines, fullText);
    }

    private void updateText(int maxLines, String fullText)
    {
        int textViewWidth = viewWidth;
        LogUtils.debug("ReadMoreTextView", "textViewWidth:" + textViewWidth);
        // Before the first layout the width is unknown. The text stays in fullText, and
        // ReadMoreLayoutListener calls setFullText again once the width is recorded.
        if (textViewWidth == 0)
        {
            return;
        }
        LogUtils.debug(TAG, "mExpandedIcon ==null:" + (expandIcon == null));
        // Icon spans are created once and reused on later updates.
        if (expandIconSpan == null && expandIcon != null)
        {
            expandIconSpan = new VerticalCenterImageSpan(expandIcon, 3);
        }

        if (collapseIconSpan == null && collapseIcon != null)
        {
            collapseIconSpan = new VerticalCenterImageSpan(collapseIcon, 3);
        }

        TextPaint paint = getPaint();
        // The usable width excludes horizontal padding, and the StaticLayout counts how many lines
        // the full text wraps to at that width.
        int width = textViewWidth - getPaddingLeft() - getPaddingRight();
        StaticLayout layout = new StaticLayout(fullText, paint, width, Layout.Alignment.ALIGN_NORMAL, 1f, 0, false);
        int lineCount = layout.getLineCount();
        if (lineCount > maxLines)
        {
            SpannableString less = new SpannableString(lessLabel + " ");
            if (collapseIconSpan != null)
            {
                less.setSpan(collapseIconSpan, less.length() - 1, less.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            float lessWidth = paint.measureText(less, 0, less.length())
                    + (expandIconSpan != null ? expandIconSpan.getSize(paint, less, 0, 0, null) : 0);
            float spaceWidth = paint.measureText(" ");

            // pad with spaces so the "less" label lands at the end of its own line
            StringBuilder builder = new StringBuilder(fullText);
            builder.append("\n");
            // This is the number of spaces that pads the new last line before the label. For
            // example, width 600, lessWidth 120 and spaceWidth 10 give 48 spaces, pushing "less"
            // toward the right edge. A negative result appends none.
            int assemble = (int) ((width - lessWidth) / spaceWidth);
            for (int i = 0; i < assemble; i++)
            {
                builder.append(" ");
            }
            expandedText = new SpannableStringBuilder(builder);
            expandedText.append(less);
            // The click range starts one character before the label and stops before its final
            // character, so the trailing space that carries the collapse icon is left out. With
            // label "Less", the appended "Less " has length 5 and the span covers the last padding
            // space plus "Less".
            int start = expandedText.length() - less.length() - 1;
            int end = expandedText.length() - 1;
            expandedText.setSpan(clickSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            int reserved = 0;
            String more = moreLabel;
            if (expandIconSpan != null)
            {
                reserved = expandIconSpan.getSize(paint, null, 0, 0, null);
                more = moreLabel + " ";
            }
            // The full text is ellipsized to the width left after the more label and the icon, and
            // then the label is appended so the collapsed text fits the usable width. When an icon
            // exists, the label gets a trailing space that the icon span replaces.
            String part = TextUtils.ellipsize(fullText, paint, (int) (width - reserved - paint.measureText(more)), TextUtils.TruncateAt.END) + more;
            collapsedText = new SpannableStringBuilder(part);

            if (expandIconSpan != null)
            {
                collapsedText.setSpan(expandIconSpan, part.length() - 1, part.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            // The click span covers the whole more label, including the icon character if there is
            // one.
            collapsedText.setSpan(clickSpan, part.length() - more.length(), part.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            setText(collapsedText);
            // Selected marks the collapsed state for ReadMoreClickSpan.
            setSelected(true);
        } else
        {
            // Text that fits within maxLines is shown as is, with no labels.
            setText(fullText);
            setOnClickListener(null);
        }
    }

}
