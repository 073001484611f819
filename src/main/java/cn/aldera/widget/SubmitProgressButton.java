/*
 * Button built as a FrameLayout around an inflated layout with a progress image and a label; it
 * switches between a normal state and a submitting state. startProgress shows the image, disables
 * the button and shows progressText, or text when progressText is empty. stopProgress hides the
 * image, enables the button and restores text. Both apply at once on the thread that built the
 * view; from any other thread they post a shared StateRunnable, which applies the last requested
 * state when it runs.
 */
package cn.aldera.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.aldera.R;
import cn.aldera.common2.log.LogUtils;

/**
 * 带进度条的提交按钮
 */

public class SubmitProgressButton extends FrameLayout {
    private ImageView progressImageView;
    private TextView textView;
    private View contentView;
    @Nullable
    private String text;
    @Nullable
    private Drawable progressDrawable;
    @Nullable
    private String progressText;
    private int progressTextColor;
    private int textColor;
    private Drawable buttonBackground;
    private boolean submitting = false;

    private void showProgressInternal() {
        progressImageView.setVisibility(VISIBLE);
        // setEnabled also disables the inner view, so the button cannot be pressed again while
        // progress is showing.
        setEnabled(false);
        // A null or empty progressText leaves the normal text showing during progress.
        if (TextUtils.isEmpty(progressText)) {
            textView.setText(text);
        } else {
            textView.setText(progressText);
        }
        textView.setTextColor(textColor);
    }

    /**
     * Id of the thread that ran init; startProgress and stopProgress called on it update the views
     * directly.
     */
    private long ownerThreadId;
    private StateRunnable progressRunnable;

    private void hideProgressInternal() {
        setEnabled(true);
        progressImageView.setVisibility(GONE);
        // Puts back the stored text in place of the progressText shown during progress.
        textView.setText(text);
        textView.setTextColor(textColor);
    }

    public ImageView getProGressImageView() {
        return progressImageView;
    }

    public TextView getTextView() {
        return textView;
    }

    @Override
    public void setEnabled(boolean enabled) {
        // The inflated inner view, which holds the background, gets the same enabled state.
        super.setEnabled(enabled);
        contentView.setEnabled(enabled);
    }

    public void setProgressText(String progressText) {
        this.progressText = progressText;
    }

    public void setText(String text) {
        // The text is stored as well as shown, so that stopProgress can restore it.
        this.text = text;
        textView.setText(text);
    }

    public void startProgress() {
        if (Thread.currentThread().getId() == ownerThreadId) {
            showProgressInternal();
        } else {
            // One runnable serves both directions, and its showing flag is read only when it runs;
            // if start and stop are both posted before it runs, each pending run applies the later
            // request.
            if (progressRunnable == null) {
                progressRunnable = new StateRunnable(true);
            }
            progressRunnable.showing = true;
            post(progressRunnable);
        }
    }

    public void stopProgress() {
        if (Thread.currentThread().getId() == ownerThreadId) {
            hideProgressInternal();
        } else {
            if (progressRunnable == null) {
                progressRunnable = new StateRunnable(false);
            }
            progressRunnable.showing = false;
            post(progressRunnable);
        }
    }

    public void setProgressText(int resid) {
        progressText = getContext().getResources().getString(resid);
    }

    public SubmitProgressButton(@NonNull Context context) {
        super(context);
        init();
    }

    public SubmitProgressButton(@NonNull Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public void setText(int resid) {
        text = getContext().getResources().getString(resid);
        textView.setText(text);
    }

    public SubmitProgressButton(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    /**
     * Attributes are read before init because init uses the text, colours, drawable and
     * background; without attrs these stay null or 0.
     */
    public SubmitProgressButton(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        if (attrs != null) {
            TypedArray nattr = context.obtainStyledAttributes(attrs, R.styleable.SubmitProgressButton);
            text = nattr.getString(R.styleable.SubmitProgressButton_text);
            progressDrawable = nattr.getDrawable(R.styleable.SubmitProgressButton_progressDrawable);
            progressText = nattr.getString(R.styleable.SubmitProgressButton_progressText);
            progressTextColor = nattr.getColor(R.styleable.SubmitProgressButton_progressTextColor, Color.WHITE);
            textColor = nattr.getColor(R.styleable.SubmitProgressButton_textColor, Color.WHITE);
            buttonBackground = nattr.getDrawable(R.styleable.SubmitProgressButton_buttonBackground);
            nattr.recycle();
        }
        init();
    }

    private void init() {
        LogUtils.debug("SubmitProgressButton", "init");
        // The content view is inflated without a parent and added with FrameLayout's default
        // layout params, which match the parent in both directions.
        contentView = View.inflate(getContext(), R.layout.layout_bt_submit_progress, null);
        addView(contentView);
        if (buttonBackground != null) {
            contentView.setBackground(buttonBackground);
        }
        progressImageView = (ImageView) contentView.findViewById(R.id.iv_submit_progress);
        textView = (TextView) contentView.findViewById(R.id.tv_submit_progress);
        textView.setText(text);
        textView.setTextColor(textColor);
        progressImageView.setImageDrawable(progressDrawable);
        ownerThreadId = Thread.currentThread().getId();
    }

    /**
     * Applies the state held in showing on the thread that runs the view's message queue.
     */
    private class StateRunnable implements Runnable {
        boolean showing;

        public StateRunnable(boolean showing) {
            this.showing = showing;
        }

        @Override
        public void run() {
            if (showing) {
                showProgressInternal();
            } else {
                hideProgressInternal();
            }
        }
    }
}
