/*
 * Builds a note entry box placed inside a RelativeLayout at the given point, sized from
 * GestureConfig.noteTextSizeSp. Input passes the EmojiInputFilter and then a 30-character
 * LengthFilter, while NoteTextWatcher grows the box height as the text gets longer. Focus changes
 * go to an optional ToggleListener, and the input connection is wrapped in NoteInputConnection.
 * Only the five-argument constructor does this setup; the other constructors just call the
 * EditText constructors.
 */
package cn.aldera.image.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.widget.EditText;
import android.widget.RelativeLayout;

import app.gesture.GestureConfig;
import app.gesture.model.SizeUtils;
import cn.aldera.R;
import cn.aldera.callback.ToggleListener;
import cn.aldera.common2.log.ScreenUtils;

public class EditNoteText extends EditText {

    /**
     * Read by EmojiInputFilter for its toast and by NoteTextWatcher for dp conversion; only the
     * five-argument constructor assigns it.
     */
    Context context;
    @NonNull
    InputFilter emojiFilter = new EmojiInputFilter(this);
    @NonNull
    private TextWatcher textWatcher = new NoteTextWatcher(this );

    private ToggleListener focusChangeListener;
    private float startX;
    private float startY;

    public EditNoteText(Context context, float x, float y, float startX, float startY) {
        super(context, null);
        this.context = context;

        this.startX=startX;
        this.startY=startY;
        float textsize = GestureConfig.noteTextSizeSp;
        Paint paint = new Paint();
        Rect rect = new Rect();
        paint.setTextSize(textsize);
        String sampleText = "测试文字长度文字测试测试文字长度文字测试测试文字长度文字测试";
        // Measures the first 30 characters of the sample, the same count the length filter allows,
        // so the width fits a full note.
        paint.getTextBounds(sampleText, 0,30, rect);
        int backgroundWidth = rect.width();
        // Three character widths are added as slack, and the sum is treated as dp, converted to
        // pixels and divided by three. For example, 300 + 3 × 10 = 330 dp becomes a third of its
        // pixel value.
        backgroundWidth += SizeUtils.charWidth(textsize) * 3;

        RelativeLayout.LayoutParams relativeLayout = new RelativeLayout.LayoutParams(ScreenUtils.dpToPx(this.context, backgroundWidth) / 3,
                ScreenUtils.dpToPx(this.context, SizeUtils.lineHeight(textsize)));
        relativeLayout.leftMargin = (int) x;
        relativeLayout.topMargin = (int) y;
        relativeLayout.topMargin -= ScreenUtils.dpToPx(this.context, SizeUtils.topOffset(textsize));
        this.addTextChangedListener(textWatcher);
        setLayoutParams(relativeLayout);

        setTextSize(textsize);
        // Filters run in order, so input with an emoji match is dropped before the length check
        // sees it.
        setFilters(new InputFilter[]{emojiFilter, new InputFilter.LengthFilter(30)});
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundResource(R.drawable.bg_edittext);
        setSingleLine(false);
        setCursorVisible(true);
        setTextColor(getResources().getColor(R.color.primary_bar_txt));//设置字体颜色
        // Takes focus right away so the note can be typed into as soon as it is added.
        requestFocus();
        setIncludeFontPadding(false);
        setPadding(0, 0, 0, 0);

    }

    public EditNoteText(Context context) {
        super(context);
    }

    public EditNoteText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public EditNoteText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public float getStartX() {
        return startX;
    }

    public float getStartY() {
        return startY;
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        InputConnection defaultCn = super.onCreateInputConnection(outAttrs);
        return new NoteInputConnection(defaultCn, false);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        if (null != focusChangeListener) {
            focusChangeListener.onChanged(focused);
        }
    }

    /**
     * Holds a single listener; a later call replaces it, and null turns forwarding off.
     */
    public void setmOnFocusChangeListener(ToggleListener focusChangeListener) {
        this.focusChangeListener = focusChangeListener;
    }


    /**
     * Passes every call to the default connection; mutable false means its target can't be
     * replaced.
     */
    public class NoteInputConnection extends InputConnectionWrapper {

        public NoteInputConnection(InputConnection target, boolean mutable) {
            super(target, mutable);
        }

        @Override
        public boolean finishComposingText() {
            return super.finishComposingText();
        }
    }
}
