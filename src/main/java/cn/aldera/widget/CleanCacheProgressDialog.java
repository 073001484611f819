/*
 * Shows a centered, undimmed dialog with a progress bar and a message, and can close itself after
 * a delay. The setters return the dialog, so the message and drawable can be chained before one of
 * the show methods. showAutoDismiss posts a delayed MSG_DISMISS to a DismissHandler, which calls
 * dismiss. dismiss restores cancelability and removes any pending messages, so closing the dialog
 * early also cancels the timer.
 */
package cn.aldera.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.aldera.R;
import cn.aldera.common2.log.LogUtils;

/**
 * 一个自定义的dialog,包含一个progressbar,可以在指定延时之后自动消失
 */

public class CleanCacheProgressDialog extends Dialog {
    private ProgressBar progressBar;
    private TextView messageView;
    private CharSequence message;
    private View parentLayout;
    /**
     * Message code shared with DismissHandler, which dismisses the dialog when it receives this
     * code.
     */
    static int MSG_DISMISS = 1;
    private Handler handler;

    public CleanCacheProgressDialog(@NonNull Context context) {
        this(context, R.style.TransparentAlertDialogStyle);
    }

    public CleanCacheProgressDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        initViews();
    }

    private void initViews() {
        View centralview = View.inflate(getContext(), R.layout.layout_dialog_progress_clean_cache, null);
        progressBar = (ProgressBar) centralview.findViewById(R.id.pb_clean_cache);
        messageView = (TextView) centralview.findViewById(R.id.tv_message);
        parentLayout = centralview.findViewById(R.id.ll_parent);
        setContentView(centralview);
        // The handler is built with the no-argument Handler constructor, so it uses the Looper of
        // the thread that builds the dialog, and the delayed dismissal runs on that thread.
        handler = new DismissHandler(this);
    }


    @Override
    public void dismiss() {
        // Both cancel flags are reset to true, so a later plain show() is cancelable even after
        // showWithCancel(false) or showAutoDismiss(..., false).
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        super.dismiss();
        // Clearing all messages drops a pending MSG_DISMISS, so a timer from an earlier
        // showAutoDismiss cannot close a later showing.
        if (handler != null)
            handler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window attributes are set before super.onCreate: the dialog wraps its content, sits
        // centered and, with dimAmount 0, leaves the screen behind it undimmed.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        lp.dimAmount = 0f;
        getWindow().setAttributes(lp);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void show() {
        super.show();
    }
    @NonNull
    public CleanCacheProgressDialog setMessage(CharSequence message) {
        messageView.setText(message);
        this.message =  message;
        return this;
    }

    /**
     * 设置progressbar的不确定进度图片
     */
    @NonNull
    public CleanCacheProgressDialog setProgressDrawable(@DrawableRes int resid) {
        Drawable drawable = getContext().getResources().getDrawable(resid, null);
        LogUtils.debug("CleanCacheProgressDialo","drawable== null:"+(drawable==null));
        progressBar.setIndeterminateDrawable(drawable);
        return this;
    }

    public void showWithCancel(boolean cancelable) {
        setCancelable(cancelable);
        setCanceledOnTouchOutside(cancelable);
        super.show();
    }
    /**
     * Same as showWithCancel; the image viewer's cache clearing calls it by this name.
     */
    public void showDialog(boolean cancelable) {
        showWithCancel(cancelable);
    }
    @NonNull
    public CleanCacheProgressDialog setMessageRes(@StringRes int messageResId) {
        String string = getContext().getResources().getString(messageResId);
        messageView.setText(string);
        this.message = string;
        return this;
    }

    public void showAutoDismiss(long delay,boolean cancelable) {
        if(handler!=null){
            setCancelable(cancelable);
            setCanceledOnTouchOutside(cancelable);
            // The dismiss message is queued before show(), so the delay counts from this call;
            // e.g. a delay of 1500 closes the dialog about 1.5 s later unless dismiss runs first.
            handler.sendEmptyMessageDelayed(MSG_DISMISS,delay);
            show();
        }
    }


}
