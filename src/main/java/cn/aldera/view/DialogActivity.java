/*
 * Shows a full-screen message screen with a single button, driven by intent extras, and for code 5
 * sends the user back to login. onCreate builds the user-info presenter, reads the CODE and
 * MESSAGE extras, which also starts a user-info load, and then inflates the layout. The
 * presenter's showUserInfo callback hands the loaded info back to it for saving. Any click
 * finishes the activity, and onDestroy posts a true event through EventBusUtils.
 */
package cn.aldera.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.aldera.R;
import cn.aldera.app.user.UserInfoBean;
import cn.aldera.app.user.UserShared;
import cn.aldera.common2.log.LogUtils;
import cn.aldera.common2.log.ScreenUtils;
import cn.aldera.app.patient.view.UserInfoView;
import cn.aldera.app.presenter.contract.UserView;
import cn.aldera.app.presenter.impl.UserInfoPresenter;
import cn.aldera.util.EventBusUtils;

public class DialogActivity extends Activity implements UserInfoView, View.OnClickListener {
    public static String userNameExtra = "USER_NAME";

    private Context context;
    private View contentView;
    private TextView contentText;
    private TextView submitButton;
    private TextView cancelButton;
    /**
     * Status code from the CODE extra: 0 when absent, 5 asks for re-login, and 404 or 500 close
     * the screen at once.
     */
    private int code;
    @NonNull
    private String tag = DialogActivity.class.getSimpleName();
    private String message = "";
    @NonNull
    private String submitTheme = "";
    private UserView permissionPresenter;

    private void readExtras() {
        code = getIntent().getIntExtra("CODE", 0);
        message = getIntent().getStringExtra("MESSAGE");
        // The presenter is created in onCreate before this runs, so it must keep that order.
        permissionPresenter.loadUserInfo();
        LogUtils.debug(tag, "PermissionService code" + code);
        // finish() only schedules the close, so onCreate still goes on to run initViews for these
        // codes.
        if (code == 404 || code == 500) {
            finish();
        }
    }

    private void initViews() {
        contentView = LayoutInflater.from(context).inflate(R.layout.activity_dialog_layout, null);
        // The content is sized to the full screen width and height rather than wrapping its
        // content.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ScreenUtils.getScreenWidth(), ScreenUtils.getScreenHeight());
        setContentView(contentView, params);
        contentText = (TextView) contentView.findViewById(R.id.dialog_content);
        submitButton = (TextView) contentView.findViewById(R.id.submit);
        cancelButton = (TextView) contentView.findViewById(R.id.cancel);

        // code 5 asks the user to log in again
        if (code == 5) {
            message += "\n\n点击确定重新登录";
        }

        contentText.setText(message);
        // Only the submit button is shown, because cancel is always hidden.
        cancelButton.setVisibility(View.GONE);
        submitButton.setOnClickListener(this);
        // A non-empty theme gives a white button with setting_update_bg text, and an empty one
        // swaps the two colors.
        if (submitTheme != null && submitTheme.length() > 0) {
            submitButton.setBackground(context.getResources().getDrawable(R.color.white));
            submitButton.setTextColor(context.getResources().getColor(R.color.setting_update_bg));
        } else {
            submitButton.setBackground(context.getResources().getDrawable(R.color.setting_update_bg));
            submitButton.setTextColor(context.getResources().getColor(R.color.white));
        }
    }


    @Override
    public void onClick(@NonNull View v) {
        if (v.getId() == R.id.submit) {
            // Code 5 clears the stored user state before opening the login screen by its action
            // and category.
            if (code == 5) {
                UserShared.logout(context);
                Intent i = new Intent("LoginAction");
                i.addCategory("LoginState");
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(i);
            }
        }
        // Reached for every click, so any clicked view closes this screen.
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When shown as a dialog, touching outside the window also closes the activity.
        setFinishOnTouchOutside(true);
        context = this;
        // The presenter is built before readExtras, which calls loadUserInfo() on it.
        permissionPresenter = new UserInfoPresenter(this, context);
        readExtras();
        initViews();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Posts true on every destruction, whether it comes from the button, an outside touch or
        // an early 404/500 finish.
        EventBusUtils.postBooleanEvent(true);
    }

    @Override
    public void error(String code) {

    }

    @Override
    public void showUserInfo(@NonNull UserInfoBean userInfoBean) {
        // User info from the presenter's view callback is passed straight back to the same
        // presenter.
        permissionPresenter.saveAuditingStatus(userInfoBean);
    }
}
