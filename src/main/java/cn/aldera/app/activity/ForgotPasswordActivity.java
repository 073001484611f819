package cn.aldera.app.activity;

import android.os.Bundle;

/**
 * Sets a new password with mobile and SMS code (sent after the slider captcha), then logs in with
 * it and opens the main screen: the register screen's flow and layout, with the reset request.
 */
public class ForgotPasswordActivity extends RegisterActivity {

    /**
     * Business type sent with the SMS code request of the password reset.
     */
    static final int SMS_TYPE_FORGOT_PASSWORD = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super sets up the register screen's views, so the fields can be relabelled only after
        // it.
        super.onCreate(savedInstanceState);
        showTitle("找回密码");
        passwordEdit.setHint("请输入新密码");
        submitButton.setText("确定");
    }

    @Override
    protected int smsBusinessId() {
        // 3 marks the code as one for a password reset, unlike the login's 1.
        return SMS_TYPE_FORGOT_PASSWORD;
    }

    @Override
    protected String missingInputMessage() {
        return "请输入手机号、验证码和新密码";
    }

    /**
     * The password is reset; the account then logs in with it.
     */
    @Override
    protected void sendCode(String mobile, String password, String code) {
        userPresenter.resetPassword(mobile, password, code);
    }

    @Override
    protected String doneMessage() {
        return "密码已重置";
    }
}
