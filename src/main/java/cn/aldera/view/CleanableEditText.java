/*
 * Extends EditText with a clear icon taken from the right compound drawable; a tap inside that
 * icon's horizontal band empties the text. init appends an emoji input filter, caches the icon and
 * installs a focus listener and a text watcher. Both of those route through
 * setClearDrawableVisible, which also reports the current text length to the registered
 * ValueChangeListener together with the id captured at construction. The watcher shows the icon
 * whenever the text is non-empty, and losing focus hides it. Every constructor runs the same
 * setText, id and init steps.
 */
package cn.aldera.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import cn.aldera.common2.log.LogUtils;
import cn.aldera.util.InputFilters;

/**
 * 基于EditText的可自动清除数据的自定义View
 */
public class CleanableEditText extends EditText {

    private final static String TAG="CleanableEditText";
    /**
     * Single listener slot shared by setCallBack and setCleanableCallBack, so whichever is called
     * last wins.
     */
    private ValueChangeListener callBack;

    /**
     * This is null when the layout sets no right drawable; showing the icon then has no visible
     * effect.
     */
    private Drawable clearDrawable;    // 删除按钮的引用
    /**
     * Mirrors the latest focus state and is written only by FocusChangeListener.
     */
    private boolean hasFocus;
    private int viewId;

    public ValueChangeListener getCallBack() {
        return callBack;
    }

    public CleanableEditText(Context context) {
        super(context);
        // This runs before init, so the text watcher is not yet attached and nothing fires; it
        // clears any text supplied through XML attributes.
        this.setText("");
        // The id is captured once here, so an id assigned later through setId is not reflected in
        // callbacks.
        viewId = this.getId();
        init(context);
    }

    public CleanableEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setText("");
        viewId = this.getId();
        init(context);
    }

    public CleanableEditText(Context context, AttributeSet attrs, int defStyle) {

        super(context, attrs, defStyle);
        this.setText("");
        viewId = this.getId();
        init(context);
    }

    /**
     * Reports the length, not the content. For example, text "abc" sends (viewId, 3).
     */
    protected void notifyTextChanged() {
        if (callBack != null) {
            callBack.onValueChanged(viewId, getText().toString().length());
        }
    }

    /**
     * 回调监听器
     */
    public ValueChangeListener getCleanableCallBack() {
        return callBack;
    }

    @Override
    public boolean onTouchEvent(@NonNull MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
                // The hit band runs from the left edge of the right drawable area to the inner
                // edge of the plain right padding. For example, with width 300, total right
                // padding 60 and padding 4, x must lie strictly between 240 and 296.
                boolean isClear = (event.getX() > (getWidth() - getTotalPaddingRight()))
                        && (event.getX() < ((getWidth() - getPaddingRight())));
                if (isClear) {
                    // Clearing triggers the text watcher, which hides the icon and notifies the
                    // listener with length 0.
                    this.setText("");
                }
        }
        // The event is still passed on, so cursor placement and focus handling work as usual even
        // after a clear.
        return super.onTouchEvent(event);
    }


    /**
     * 回调函数
     */
    public void setCleanableCallBack(ValueChangeListener callBack) {
        this.callBack = callBack;
    }

    /**
     * 当CleanableEditText焦点发生变化的时候，判断里面字符串长度设置清除图标的显示与隐藏
     */
    private class FocusChangeListener implements OnFocusChangeListener {

        public void onFocusChange(View v, boolean hasFocus) {
            CleanableEditText.this.hasFocus = hasFocus;
            if (CleanableEditText.this.hasFocus) {
                boolean isVisible =  getText().toString().length() >= 1;
                LogUtils.debug(TAG,"isVisible:"+isVisible);
                setClearDrawableVisible(isVisible);
            } else {
                setClearDrawableVisible(false);
            }
        }

    }

    /**
     * 设置删除图片
     */
    protected void setClearDrawableVisible(boolean isVisible) {
        // Keeps the left, top and bottom drawables and swaps only the right one.
        Drawable right = isVisible ? clearDrawable : null;
        setCompoundDrawables(getCompoundDrawables()[0],
                getCompoundDrawables()[1], right, getCompoundDrawables()[3]);
        // Every visibility change notifies the listener, so it fires on focus changes as well as
        // on edits.
        notifyTextChanged();
    }

    private class TextChangeWatcher implements TextWatcher {

        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
        }

        public void afterTextChanged(Editable s) {

            // Shows the icon for any non-empty text, whether or not the field has focus.
            boolean isVisible = CleanableEditText.this.getText().toString().length() >= 1;
            setClearDrawableVisible(isVisible);

        }

    }

    public void setCallBack(ValueChangeListener callBack) {
        this.callBack = callBack;
    }

    /**
     * state must not be null, because the Boolean is unboxed in the condition.
     */
    public void setPasswordState(Boolean state){
        if (state){
            this.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }else {
            this.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        }
    }

    private void init(Context context) {

        //追加输入过滤器
        InputFilter[] filters = getFilters();
        // Copies the existing filters, such as a maxLength set in XML, and puts the emoji filter
        // last so the earlier filters run first.
        InputFilter[] newF = new InputFilter[filters.length + 1];
        System.arraycopy(filters, 0, newF, 0, filters.length);
        newF[newF.length -1] =  InputFilters.createEmojiFilter(context);
        setFilters(newF);

        // Index 2 is the right slot. It must be read before setClearDrawableVisible(false) removes
        // the drawable from the view, or the icon would be lost.
        clearDrawable = getCompoundDrawables()[2];// 获取删除图标的引用
        // 输入文本中的EditText焦点设置
        this.setOnFocusChangeListener(new FocusChangeListener());
        // 设置输入框里面内容发生改变的监听
        this.addTextChangedListener(new TextChangeWatcher());

        // Overrides any XML padding with 4 px on every side; the right padding feeds the clear-tap
        // band in onTouchEvent.
        this.setPadding(4, 4, 4, 4);

        // Starts hidden. This also sends an initial length callback, but no listener can be
        // registered yet during construction.
        setClearDrawableVisible(false);
    }

}
