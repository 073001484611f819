/*
 * Makes an EditText that uses its right compound drawable as a clear icon: the icon shows after an
 * edit leaves text or on gaining focus with text, and hides when the text is empty or focus is
 * lost. setUp, run by every constructor, replaces the filters with an emoji filter, saves the
 * right drawable, adds a focus listener and a text watcher, and hides the icon. Each change in the
 * icon's visibility goes through setClearDrawableVisible, which reports that visibility to the
 * ResultCallback and the text length to the ValueChangeListener, both tagged with viewId.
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

import cn.aldera.util.InputFilters;

/**
 * 可清除文本内容的EditText, 右侧添加删除图标可一键清楚文字
 * 提供文字长度回调
 */

public class PwdCleanableEditText extends EditText {
    private Drawable clearDrawable;
    /**
     * Read from getId() once in the constructor; a later setId does not change the id sent to the
     * callbacks.
     */
    private int viewId;
    private ValueChangeListener callBack;
    private ResultCallback editPwdCallBack;
    private boolean hasFocus;

    public PwdCleanableEditText(Context context) {
        super(context);
        viewId = getId();
        setUp(context);
    }

    public PwdCleanableEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewId = getId();
        setUp(context);
    }

    public PwdCleanableEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        viewId = getId();
        setUp(context);
    }

    public ValueChangeListener getCallBack() {
        return callBack;
    }


    /**
     * Same as getCallBack: both read the single callBack field.
     */
    public ValueChangeListener getCleanableCallBack() {
        return callBack;
    }

    public ResultCallback getEditPwdCallBack() {
        return editPwdCallBack;
    }

    @Override
    public boolean onTouchEvent(@NonNull MotionEvent event) {
        if(event.getAction() == MotionEvent.ACTION_UP) {
            // The band between the total right padding, which includes the drawable, and the plain
            // right padding is the drawable's column; for example, width 500, total 60 and plain 4
            // give x in (440, 496). With the icon hidden the two paddings match, so the band is
            // empty and nothing is cleared.
            boolean isInnerWidth = (event.getX() > (getWidth() - getTotalPaddingRight())) &&
                    (event.getX() <(getWidth() - getPaddingRight()));

            if(isInnerWidth) {
                setText("");
            }
        }

        return super.onTouchEvent(event);
    }

    public void setCallBack(ValueChangeListener callBack) {
        this.callBack = callBack;
    }

    /**
     * Writes the same field as setCallBack, so whichever is called last wins.
     */
    public void setCleanableCallBack(ValueChangeListener callBack) {
        this.callBack = callBack;
    }

    /**
     * Adding or removing the saved drawable changes getTotalPaddingRight, which turns the
     * tap-to-clear band on or off; the other three drawables are kept.
     */
    protected void setClearDrawableVisible(boolean isVisible) {
        Drawable rightDrawable = null;
        if (isVisible) {
            rightDrawable = clearDrawable;
            // The boolean is boxed to Boolean, so this calls the overload that notifies
            // editPwdCallBack.
            setEditPwdCallBack(true);
        } else {
            setEditPwdCallBack(false);
        }
        setCompoundDrawables(getCompoundDrawables()[0], getCompoundDrawables()[1], rightDrawable,
                getCompoundDrawables()[3]);
        // The length is reported on focus changes as well as on edits.
        notifyTextLength();
    }

    public void setEditPwdCallBack(ResultCallback editPwdCallBack) {
        this.editPwdCallBack = editPwdCallBack;
    }

    // 设置密码显示或隐藏
    public void setPasswordState(Boolean isOpenPassword) {
        // setTransformationMethod resets the selection, so the cursor end is saved and restored.
        int cureetEndIndex = getSelectionEnd();
        if (isOpenPassword) {
            setTransformationMethod(PasswordTransformationMethod.getInstance());
        } else {
            setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        }
        setSelection(cureetEndIndex);
    }

    protected void setEditPwdCallBack(Boolean result) {
        if (editPwdCallBack != null) {
            editPwdCallBack.onResult(viewId, result);
        }
    }

    private void setUp(Context context) {
        // This replaces any filters from XML, such as maxLength, with the emoji filter alone.
        setFilters(new InputFilter[]{InputFilters.createEmojiFilter(context)});
        // Must be read before setClearDrawableVisible(false) below removes the drawable.
        clearDrawable = getCompoundDrawables()[2];
        setOnFocusChangeListener(new ClearFocusListener());
        addTextChangedListener(new ClearTextWatcher());
        setPadding(4, 4, 4, 4);
        // The callbacks are still null here, so hiding the icon notifies nobody.
        setClearDrawableVisible(false);
    }

    protected void notifyTextLength() {
        if (callBack != null) {
            callBack.onValueChanged(viewId, getText().toString().length());
        }
    }

    private class ClearTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            boolean isVisible = getText().toString().length() >= 1;
            setClearDrawableVisible(isVisible);
        }
    }

    private class ClearFocusListener implements OnFocusChangeListener {
        @Override
        public void onFocusChange(View v, boolean focused) {
            hasFocus = focused;
            if (hasFocus) {
                boolean isVisible = getText().toString().length() >= 1;
                setClearDrawableVisible(isVisible);
            } else {
                setClearDrawableVisible(false);
            }
        }
    }
}
