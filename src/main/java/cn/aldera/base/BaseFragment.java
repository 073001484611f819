/*
 * A shared base for fragments that shows error, confirm, toast and loading UI only while a context
 * exists. It also gives guard checks that tell the user why an action is refused. Every dialog is
 * built with getContext(), so calls made after the fragment has detached do nothing. error() is
 * the ErrorCallback entry point: it always closes the loading dialog and then shows the message if
 * the fragment is still added.
 */
package cn.aldera.base;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import cn.aldera.app.user.UserShared;
import cn.aldera.callback.StateListener;
import cn.aldera.common2.log.ScreenUtils;
import cn.aldera.view.ErrorCallback;
import cn.aldera.view.ExitConfirmDialog;
import cn.aldera.widget.CleanCacheProgressDialog;

/**
 * Base of the app's fragments: error, confirm and loading dialogs, and the real-name check that
 * guards the features for verified doctors.
 */
public abstract class BaseFragment extends Fragment implements ErrorCallback {

    /**
     * Created on the first showLoadingDialog with the fragment's context, then reused for later
     * calls.
     */
    private CleanCacheProgressDialog loadingDialog;

    protected void adjustStatusBarMargin(View view) {
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        // A view that is not attached yet may have no layout params. The status bar height then
        // goes into its top padding instead.
        if (params != null) {
            params.topMargin = Math.max(0, ScreenUtils.getStatusBarHeight());
            view.setLayoutParams(params);
        } else {
            view.setPadding(view.getPaddingLeft(), Math.max(0, ScreenUtils.getStatusBarHeight()),
                    view.getPaddingRight(), view.getPaddingBottom());
        }
    }

    public void showErrorDialog(String message) {
        // getContext() is null once the fragment has detached, so no dialog is built.
        Context context = getContext();
        if (context != null) {
            new ExitConfirmDialog(context, message, null, null).show();
        }
    }

    public void showDialog(String message, StateListener listener) {
        Context context = getContext();
        if (context != null) {
            ExitConfirmDialog dialog = new ExitConfirmDialog(context, message, null, null);
            dialog.setCallback(listener);
            dialog.show();
        }
    }

    public void showToast(String message) {
        if (getContext() != null) {
            Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
        }
    }

    public void showLoadingDialog() {
        if (getContext() == null) {
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = new CleanCacheProgressDialog(getContext());
        }
        loadingDialog.showWithCancel(false);
    }

    /**
     * Same as showLoadingDialog.
     */
    public void showDefaultLoading() {
        showLoadingDialog();
    }

    public void dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * True when the user's real-name verification has passed; otherwise tells the user so.
     */
    protected boolean checkAuditingStatus() {
        if (UserShared.isRealNameAuthenticationPassed(getContext())) {
            return true;
        }
        // The message asks the user to complete real-name verification first, and the caller
        // should stop its action when this returns false.
        showErrorDialog("请先完成实名认证");
        return false;
    }

    /**
     * Scanning a patient's QR code needs a logged-in user.
     */
    protected boolean showQrCodeDetailCheck() {
        if (UserShared.isLogin(getContext())) {
            return true;
        }
        // The message asks the user to log in first.
        showErrorDialog("请先登录");
        return false;
    }

    @Override
    public void error(String msg) {
        dismissLoadingDialog();
        // The loading dialog is dismissed either way. The message is only shown while the fragment
        // is added to its activity.
        if (msg != null && isAdded()) {
            showErrorDialog(msg);
        }
    }
}
