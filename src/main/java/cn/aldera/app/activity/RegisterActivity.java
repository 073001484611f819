/*
 * Runs registration as a chain of view callbacks. The SMS button checks the mobile and opens a
 * slider verify dialog keyed by it. The submit button checks the fields and passes them to
 * UserPresenter. Results come back through onAccountSaved, which logs in, then onLoggedIn, which
 * stores the authorities and asks for the verified user, and then openMain. The protected hooks
 * and fields can be overridden, so a subclass can run the same flow with another request and other
 * texts. The submit button's progress starts in submit and stops only in openMain or error.
 */
package cn.aldera.app.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.example.administrator.ctcareapp.R;

import cn.aldera.app.patient.view.ProfileView;
import cn.aldera.app.presenter.impl.UserPresenter;
import cn.aldera.app.user.ApiAuthority;
import cn.aldera.app.user.UserInfoBean;
import cn.aldera.app.view.VerifyDialog;
import cn.aldera.base.BaseActivity;
import cn.aldera.util.PhoneValidator;
import cn.aldera.util.ToastUtils;
import cn.aldera.widget.SubmitProgressButton;

/**
 * Registers a new account with mobile, SMS code (sent after the slider captcha) and password, then
 * logs in with it and opens the main screen.
 */
public class RegisterActivity extends BaseActivity implements ProfileView, View.OnClickListener,
        VerifyDialog.VerifyCallback {

    /**
     * Request code and permission of the customer-service call (PersonFragment).
     */
    public static final int callRequestCode = 2;
    public static final String[] callPermissions = {Manifest.permission.CALL_PHONE};

    /**
     * Business type sent with the SMS code request of the registration.
     */
    static final int SMS_TYPE_REGISTER = 2;

    private EditText mobileEdit;
    private EditText verifyCodeEdit;
    protected EditText passwordEdit;
    private EditText passwordConfirmEdit;
    protected SubmitProgressButton submitButton;

    /**
     * Created in onCreate with this activity as both context and view, so its results arrive
     * through this class's callbacks.
     */
    protected UserPresenter userPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        adjustStatusBarMargin();
        initBackButton();
        showTitle("注册");
        mobileEdit = findViewById(R.id.register_username);
        verifyCodeEdit = findViewById(R.id.register_verify_code);
        passwordEdit = findViewById(R.id.register_password);
        passwordConfirmEdit = findViewById(R.id.register_password_confirm);
        submitButton = findViewById(R.id.spb_register_confirm);
        submitButton.setOnClickListener(this);
        findViewById(R.id.register_get_sms_code).setOnClickListener(this);
        userPresenter = new UserPresenter(this, this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.register_get_sms_code:
                String mobile = mobileEdit.getText().toString().trim();
                // The mobile is checked before the captcha because it also becomes the dialog's
                // session key.
                if (!PhoneValidator.isValidPhone(mobile)) {
                    showErrorDialog("请输入正确的手机号");
                    return;
                }
                // smsBusinessId lets a subclass send a different business type with the same
                // dialog.
                new VerifyDialog(this).setSessionKey(mobile).setBusinessId(smsBusinessId())
                        .setVerifyCallback(this).show();
                break;
            case R.id.spb_register_confirm:
                submit();
                break;
            default:
                break;
        }
    }

    private void submit() {
        String mobile = mobileEdit.getText().toString().trim();
        String code = verifyCodeEdit.getText().toString().trim();
        // Unlike mobile and code, the password is not trimmed, so spaces count as part of it; the
        // confirmation is compared the same untrimmed way.
        String password = passwordEdit.getText().toString();
        if (TextUtils.isEmpty(mobile) || TextUtils.isEmpty(code) || TextUtils.isEmpty(password)) {
            showErrorDialog(missingInputMessage());
            return;
        }
        if (!password.equals(passwordConfirmEdit.getText().toString())) {
            showErrorDialog("两次输入的密码不一致");
            return;
        }
        // Progress starts only after both checks pass, so an early return leaves the button idle.
        submitButton.startProgress();
        // UserPresenter sends its second argument as the MD5 password and the third as the SMS code.
        sendCode(mobile, password, code);
    }

    /**
     * Business type sent with the SMS code request.
     */
    protected int smsBusinessId() {
        return SMS_TYPE_REGISTER;
    }

    protected String missingInputMessage() {
        return "请输入手机号、验证码和密码";
    }

    protected void sendCode(String mobile, String password, String code) {
        userPresenter.register(mobile, password, code);
    }

    protected String doneMessage() {
        return "注册成功";
    }

    @Override
    public void onVerified() {
        ToastUtils.showShort(this, "验证码已发送");
    }

    /**
     * The account is registered; it logs in with the same mobile and password.
     */
    @Override
    public void onAccountSaved(String message) {
        ToastUtils.showShort(this, doneMessage());
        // Reads the fields again rather than keeping submit's values, so an edit made while the
        // request ran would log in with the edited text.
        userPresenter.login(mobileEdit.getText().toString().trim(), passwordEdit.getText().toString());
    }

    @Override
    public void onLoggedIn(UserInfoBean userInfoBean, String mobile) {
        // The authorities are set in memory and saved locally before the verify-user update is
        // asked for.
        ApiAuthority.setApiAuthority(userInfoBean.getAuthorizeFuncs());
        ApiAuthority.saveToLocal();
        userPresenter.updateVerifyUser(userInfoBean);
    }

    /**
     * Logged in: the main screen replaces the login screens.
     */
    @Override
    public void openMain() {
        submitButton.stopProgress();
        Intent intent = new Intent(this, MainActivity.class);
        // NEW_TASK together with CLEAR_TASK empties the task, so going back from the main screen
        // does not return to registration.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    @Override
    public void error(String msg) {
        // A failure at any step (register, login or verify update) frees the button before the
        // base error handling runs.
        submitButton.stopProgress();
        super.error(msg);
    }
}
