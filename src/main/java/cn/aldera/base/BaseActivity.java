package cn.aldera.base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.example.administrator.ctcareapp.R;

import cn.aldera.callback.StateListener;
import cn.aldera.common2.log.ActivityManager2;
import cn.aldera.common2.log.ScreenUtils;
import cn.aldera.view.ErrorCallback;
import cn.aldera.view.ExitConfirmDialog;
import cn.aldera.widget.CleanCacheProgressDialog;

/**
 * Base of the app's screens: the common title bar (back_btn, title_tv, right_btn), the status
 * bar margin, error and loading dialogs.
 */
public abstract class BaseActivity extends AppCompatActivity implements ErrorCallback {

    protected CleanCacheProgressDialog loadingDialog;

    /**
     * The loading dialog exists from onCreate on, so subclasses may configure it before the first
     * showLoading2.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadingDialog = new CleanCacheProgressDialog(this);
        // kept so that the crash handler and the login screen can close the open screens
        ActivityManager2.getInstance().addActivity(this);
    }

    @Override
    protected void onDestroy() {
        // Paired with addActivity in onCreate, so every created screen leaves the list here.
        ActivityManager2.getInstance().removeActivity(this);
        super.onDestroy();
    }

    /**
     * The window draws under the translucent status bar, so the content moves down by its height.
     */
    protected void adjustStatusBarMargin() {
        ViewGroup content = findViewById(android.R.id.content);
        // Does nothing before setContentView, while content has no child.
        if (content != null && content.getChildCount() > 0) {
            View root = content.getChildAt(0);
            // The root must use margin params (a FrameLayout child does); any other type throws
            // ClassCastException.
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) root.getLayoutParams();
            // A negative status bar height gives no margin.
            params.topMargin = Math.max(0, ScreenUtils.getStatusBarHeight());
            root.setLayoutParams(params);
        }
    }

    protected void initBackButton() {
        View back = findViewById(R.id.back_btn);
        if (back != null) {
            // Back goes through onBackPressed, so subclass overrides still apply.
            back.setOnClickListener(v -> onBackPressed());
        }
    }

    protected void initTitle() {
        // A null title shows as empty text.
        showTitle(getTitle() == null ? "" : getTitle().toString());
    }

    public void showTitle(String title) {
        TextView titleView = findViewById(R.id.title_tv);
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    public void showErrorDialog(String message) {
        new ExitConfirmDialog(this, message, null, null).show();
    }

    public void showDialog(String message, StateListener listener) {
        ExitConfirmDialog dialog = new ExitConfirmDialog(this, message, null, null);
        dialog.setCallback(listener);
        dialog.show();
    }

    public void showLoading2() {
        // The field is protected, so it is created again if a subclass set it to null.
        if (loadingDialog == null) {
            loadingDialog = new CleanCacheProgressDialog(this);
        }
        loadingDialog.showWithCancel(false);
    }

    public void dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void error(String msg) {
        // The loading dialog closes on every error, even one without a message.
        dismissLoadingDialog();
        // No dialog is shown once the screen is finishing.
        if (msg != null && !isFinishing()) {
            showErrorDialog(msg);
        }
    }

    protected Button getRightButton() {
        return findViewById(R.id.right_btn);
    }
}
