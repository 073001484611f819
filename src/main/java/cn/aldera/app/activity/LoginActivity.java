package cn.aldera.app.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.example.administrator.ctcareapp.R;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import cn.aldera.app.patient.view.AccountView;
import cn.aldera.app.patient.view.UserPasswordView;
import cn.aldera.app.presenter.impl.LoginPresenter;
import cn.aldera.app.presenter.impl.LoginPresenterImpl;
import cn.aldera.app.user.ApiAuthority;
import cn.aldera.app.user.UserInfoBean;
import cn.aldera.app.view.VerifyDialog;
import cn.aldera.base.BaseActivity;
import cn.aldera.common2.log.ActivityManager2;
import cn.aldera.common2.log.WxApiHolder;
import cn.aldera.util.PhoneValidator;
import cn.aldera.util.ToastUtils;
import cn.aldera.widget.SubmitProgressButton;

/**
 * The login screen, opened by the implicit intent "LoginAction" / "LoginState": logs in by mobile
 * and password, by mobile and SMS code (sent after the slider captcha) or by WeChat, and then opens
 * the main screen. Links lead to the register and forgot-password screens.
 */
public class LoginActivity extends BaseActivity implements AccountView, UserPasswordView,
        View.OnClickListener, VerifyDialog.VerifyCallback {

    /**
     * Business type sent with the SMS code request of the login.
     */
    static final int SMS_TYPE_LOGIN = 1;

    /**
     * The code of WeChat's authorisation, which WXEntryActivity hands on to this screen.
     */
    public static final String EXTRA_WECHAT_CODE = "wechatCode";

    private EditText mobileEdit;
    private EditText passwordEdit;
    private EditText verifyCodeEdit;
    private View getSmsCodeView;
    private TextView smsLoginText;
    private SubmitProgressButton loginButton;

    /**
     * True while the screen logs in by SMS code instead of password.
     */
    private boolean smsMode;

    /**
     * A WeChat account that is not bound yet: the next SMS-code login binds it to the mobile.
     */
    private String wechatOpenId;
    /**
     * Set together with wechatOpenId; both stay null while no WeChat account waits to be bound.
     */
    private String wechatAccessToken;

    private LoginPresenter loginPresenter;
    private LoginPresenterImpl loginPresenterImpl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // after a forced log-out the screens of the previous session are still open behind this one
        ActivityManager2.getInstance().finishAllExceptLogin();
        setContentView(R.layout.activity_login);
        adjustStatusBarMargin();
        mobileEdit = findViewById(R.id.login_mobile_et);
        passwordEdit = findViewById(R.id.login_password_et);
        loginButton = findViewById(R.id.spb_login);
        loginButton.setOnClickListener(this);
        verifyCodeEdit = findViewById(R.id.login_verify_code);
        getSmsCodeView = findViewById(R.id.login_get_sms_code);
        getSmsCodeView.setOnClickListener(this);
        smsLoginText = findViewById(R.id.sms_login);
        smsLoginText.setOnClickListener(this);
        findViewById(R.id.login_forgot_password).setOnClickListener(this);
        findViewById(R.id.login_register).setOnClickListener(this);
        findViewById(R.id.login_wechat).setOnClickListener(this);
        // Two presenters: LoginPresenter for password and WeChat code logins, LoginPresenterImpl
        // for SMS code, binding and token logins.
        loginPresenter = new LoginPresenter(this, this);
        loginPresenterImpl = new LoginPresenterImpl(this, this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.spb_login:
                login();
                break;
            case R.id.sms_login:
                // Toggles between password and SMS code login.
                setSmsMode(!smsMode);
                break;
            case R.id.login_get_sms_code:
                sendSmsCode();
                break;
            case R.id.login_forgot_password:
                startActivity(new Intent(this, ForgotPasswordActivity.class));
                break;
            case R.id.login_register:
                startActivity(new Intent(this, RegisterActivity.class));
                break;
            case R.id.login_wechat:
                wechatLogin();
                break;
            default:
                break;
        }
    }

    private void login() {
        // The mobile is trimmed but the password is not, so spaces in a password are kept.
        String mobile = mobileEdit.getText().toString().trim();
        if (!smsMode) {
            String password = passwordEdit.getText().toString();
            if (TextUtils.isEmpty(mobile) || TextUtils.isEmpty(password)) {
                showErrorDialog("请输入手机号和密码");
                return;
            }
            loginButton.startProgress();
            loginPresenter.loginWithPassword(mobile, password);
            return;
        }
        String code = verifyCodeEdit.getText().toString().trim();
        if (TextUtils.isEmpty(mobile) || TextUtils.isEmpty(code)) {
            showErrorDialog("请输入手机号和验证码");
            return;
        }
        loginButton.startProgress();
        // An unbound WeChat account left by showError turns this SMS login into a bind.
        if (wechatOpenId != null) {
            // LoginPresenterImpl hands its arguments on as mobile, SMS code, access token, open id.
            loginPresenterImpl.bindWechat(mobile, code, wechatAccessToken, wechatOpenId);
        } else {
            loginPresenterImpl.login(mobile, code);
        }
    }

    /**
     * Only switches which fields show; text typed into either field stays.
     */
    private void setSmsMode(boolean sms) {
        smsMode = sms;
        passwordEdit.setVisibility(sms ? View.GONE : View.VISIBLE);
        verifyCodeEdit.setVisibility(sms ? View.VISIBLE : View.GONE);
        getSmsCodeView.setVisibility(sms ? View.VISIBLE : View.GONE);
        smsLoginText.setText(sms ? "密码登录" : "验证码登录");
    }

    /**
     * The slider captcha comes first; when it is passed the server sends the SMS code.
     */
    private void sendSmsCode() {
        String mobile = mobileEdit.getText().toString().trim();
        // Checked first, so the captcha never opens for a malformed number.
        if (!PhoneValidator.isValidPhone(mobile)) {
            showErrorDialog("请输入正确的手机号");
            return;
        }
        // The mobile is the captcha's session key; business id 1 marks a login code.
        new VerifyDialog(this).setSessionKey(mobile).setBusinessId(SMS_TYPE_LOGIN)
                .setVerifyCallback(this).show();
    }

    @Override
    public void onVerified() {
        ToastUtils.showShort(this, "验证码已发送");
    }

    /**
     * Asks the WeChat app for an authorisation code. Its answer reaches the app through
     * WXEntryActivity, which hands the code on to this screen (onNewIntent).
     */
    private void wechatLogin() {
        IWXAPI api = WxApiHolder.getWxApi();
        // WeChat authorisation needs the app installed; otherwise only a toast shows.
        if (api.isWXAppInstalled()) {
            SendAuth.Req req = new SendAuth.Req();
            // snsapi_userinfo asks for the user's profile; WeChat returns the state with its
            // answer.
            req.scope = "snsapi_userinfo";
            req.state = "login";
            api.sendReq(req);
        } else {
            ToastUtils.showShort(this, "未安装微信");
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only intents carrying a WeChat code start a login; others are ignored.
        String code = intent.getStringExtra(EXTRA_WECHAT_CODE);
        if (code != null) {
            loginPresenter.loginWithWechat(code, null);
        }
    }

    @Override
    public void showUserInfo(UserInfoBean userInfoBean, String result) {
        loginButton.stopProgress();
        // The user is saved before the main screen opens.
        loginPresenter.saveLoggedInUser(userInfoBean);
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    /**
     * SMS-code, WeChat-bind and token logins end here; the authorities are stored as the password
     * login's LoginResultCallback does.
     */
    @Override
    public void showUserPassword(UserInfoBean userInfoBean, String account) {
        ApiAuthority.setApiAuthority(userInfoBean.getAuthorizeFuncs());
        ApiAuthority.saveToLocal();
        loginPresenterImpl.saveLoggedInUser(userInfoBean);
    }

    @Override
    public void hidePassword() {
        // Like showUserInfo, opens the main screen and closes this one, so back does not return to
        // the login.
        loginButton.stopProgress();
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    /**
     * The WeChat account is bound now; the token of its session logs in.
     */
    @Override
    public void onWechatBound(String mobile, String token) {
        // The mobile is not needed; the token alone logs in.
        loginPresenterImpl.loginWithToken(token);
    }

    @Override
    public Context getContext() {
        return this;
    }

    /**
     * WeChat login of a bound account: its token logs in.
     */
    @Override
    public void onWechatLogin(String openId, String accessToken, String token) {
        loginPresenterImpl.loginWithToken(token);
    }

    /**
     * WeChat login of an account that is not bound yet: it is bound by logging in with the mobile
     * and an SMS code.
     */
    @Override
    public void showError(String openId, String accessToken) {
        // The WeChat ids are kept until the next SMS login, which binds them; the screen switches
        // to SMS mode for it.
        loginButton.stopProgress();
        wechatOpenId = openId;
        wechatAccessToken = accessToken;
        setSmsMode(true);
        showErrorDialog("请输入手机号和验证码，绑定微信");
    }

    @Override
    public void error(String msg) {
        // Stops the button's progress for every failed request before the base class reports it.
        loginButton.stopProgress();
        super.error(msg);
    }
}
