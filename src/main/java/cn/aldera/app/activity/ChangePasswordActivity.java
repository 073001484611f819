/*
 * Changes the password. onClick checks the three fields locally, starts the button's progress and
 * sends the stored user's mobile with both passwords through the presenter, which answers through
 * showShareResult or error. Both callbacks stop the progress. showShareResult also shows a toast
 * and closes the screen.
 */
package cn.aldera.app.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.example.administrator.ctcareapp.R;

import cn.aldera.app.patient.view.ShareResultView;
import cn.aldera.app.presenter.impl.ChangePasswordPresenterImpl;
import cn.aldera.app.user.UserShared;
import cn.aldera.base.BaseActivity;
import cn.aldera.util.ToastUtils;
import cn.aldera.widget.SubmitProgressButton;

/**
 * Changes the password of the logged-in user: old password, new password twice.
 */
public class ChangePasswordActivity extends BaseActivity implements ShareResultView, View.OnClickListener {

    private EditText oldPasswordEdit;
    private EditText newPasswordEdit;
    private EditText newPasswordConfirmEdit;
    private SubmitProgressButton submitButton;

    private ChangePasswordPresenterImpl presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
        adjustStatusBarMargin();
        initBackButton();
        showTitle("修改密码");
        oldPasswordEdit = findViewById(R.id.change_password_old_password);
        newPasswordEdit = findViewById(R.id.change_password_new_password);
        newPasswordConfirmEdit = findViewById(R.id.change_password_new_password_confirm);
        submitButton = findViewById(R.id.change_password_button);
        submitButton.setOnClickListener(this);
        presenter = new ChangePasswordPresenterImpl(this, this);
    }

    @Override
    public void onClick(View v) {
        String oldPassword = oldPasswordEdit.getText().toString();
        String newPassword = newPasswordEdit.getText().toString();
        // The passwords are not trimmed, so spaces count as characters; only empty fields are
        // refused here.
        if (TextUtils.isEmpty(oldPassword) || TextUtils.isEmpty(newPassword)) {
            showErrorDialog("请输入原密码和新密码");
            return;
        }
        // The confirmation is compared only after both fields are non-empty; a mismatch stops
        // before any request is sent.
        if (!newPassword.equals(newPasswordConfirmEdit.getText().toString())) {
            showErrorDialog("两次输入的密码不一致");
            return;
        }
        submitButton.startProgress();
        // The account is identified by the stored user's mobile, not by anything typed on this
        // screen.
        presenter.changePassword(UserShared.getUserInfo(this).getMobile(), oldPassword, newPassword);
    }

    @Override
    public void showShareResult(boolean success, String mobile, String password, String message) {
        submitButton.stopProgress();
        ToastUtils.showShort(this, "密码修改成功");
        finish();
    }

    @Override
    public void error(String msg) {
        submitButton.stopProgress();
        // The progress is stopped first, then the message goes to BaseActivity's handling.
        super.error(msg);
    }
}
