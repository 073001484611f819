/*
 * Drives LoginActivity under Robolectric through password, SMS-code and WeChat logins against
 * TestServer. Each test then checks which screen opened next, the stored user and the API
 * permissions. The class setup starts the server once, and loggedOut clears UserShared and
 * ApiAuthority before every test, so each test begins logged out. The static helpers type,
 * assertOpened, errorDialogText and passCaptcha are shared with PasswordTest and RegisterTest.
 * Most of them wait through TestServer.waitFor because the server's answers arrive asynchronously.
 * wechatAnswers fakes an installed WeChat and replays its answer through the SDK channel and
 * WXEntryActivity back into the login screen.
 */
package cn.aldera.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import com.example.administrator.ctcareapp.R;
import com.example.administrator.ctcareapp.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import cn.aldera.app.TestServer;
import cn.aldera.app.user.ApiAuthority;
import cn.aldera.app.user.UserShared;
import cn.aldera.app.view.VerifyDialog;
import cn.aldera.model.entity.VerifyImagesBean;

/**
 * Login by password (right and wrong), by SMS code after the slider captcha and by WeChat (binding
 * an account first), against the server replacement.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @BeforeClass
    public static void startServer() {
        // Runs once before this class's tests; the other test classes call the same start.
        TestServer.start();
    }

    @Before
    public void loggedOut() {
        // Without this reset, a login left by an earlier test would keep isLogin true and the
        // permissions set, so the negative checks would mean nothing.
        UserShared.clearUser(RuntimeEnvironment.getApplication());
        ApiAuthority.clearApiAuthority();
    }

    @Test
    public void rightPasswordOpensMainScreen() {
        // setup() takes the activity through create, start and resume, so its views exist before
        // anything is typed.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.login_mobile_et, "13800000001");
        type(login, R.id.login_password_et, "123456");
        // The login request is asynchronous, which is why assertOpened waits for the started
        // activity instead of reading it at once.
        login.findViewById(R.id.spb_login).performClick();

        assertOpened(login, MainActivity.class);
        assertTrue(UserShared.isLogin(login));
        assertEquals("王建国", UserShared.getUserInfo(login).getName());
        assertTrue(ApiAuthority.getFirstApiPermission(4));
    }

    @Test
    public void wrongPasswordShowsError() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.login_mobile_et, "13800000001");
        type(login, R.id.login_password_et, "654321");
        login.findViewById(R.id.spb_login).performClick();

        assertEquals("密码错误", errorDialogText());
        // The queue of started activities is empty: a refused password navigates nowhere.
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(UserShared.isLogin(login));
    }

    @Test
    public void wechatLoginWithoutWechatApp() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // No WeChat package is installed in the shadow package manager here, unlike in
        // wechatAnswers, so the click shows a toast instead of starting WeChat.
        login.findViewById(R.id.login_wechat).performClick();

        assertEquals("未安装微信", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void smsCodeLoginAfterCaptcha() {
        // A new mobile per run keeps registerUser from meeting a number that is already taken.
        String mobile = TestServer.newMobile();
        TestServer.registerUser(mobile, "pass1234");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Switches the screen to code login, so the code field and the get-code button are the
        // ones in use.
        login.findViewById(R.id.sms_login).performClick();
        type(login, R.id.login_mobile_et, mobile);

        login.findViewById(R.id.login_get_sms_code).performClick();
        // The get-code click has just shown the VerifyDialog, which passCaptcha expects to be the
        // latest dialog.
        passCaptcha();

        // Picks a code sure to differ from the one sent: if the server sent 000000 it types
        // 000001, otherwise 000000.
        type(login, R.id.login_verify_code, "000000".equals(TestServer.smsCode(mobile)) ? "000001" : "000000");
        login.findViewById(R.id.spb_login).performClick();
        assertEquals("验证码不正确，请重新输入", errorDialogText());
        assertFalse(UserShared.isLogin(login));

        // The same screen is reused; setText replaces the wrong code with the real one.
        type(login, R.id.login_verify_code, TestServer.smsCode(mobile));
        login.findViewById(R.id.spb_login).performClick();
        assertOpened(login, MainActivity.class);
        assertTrue(UserShared.isLogin(login));
        assertEquals(mobile, UserShared.getUserInfo(login).getMobile());
    }

    @Test
    public void wechatLoginBindsAccountThenLogsIn() throws Exception {
        String mobile = TestServer.newMobile();
        TestServer.registerUser(mobile, "pass1234");
        // Deriving the WeChat code from the new mobile gives each run its own WeChat identity, and
        // the second login reuses it to reach the binding.
        String code = "wx" + mobile;
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class).setup();
        wechatAnswers(login, code);
        // A WeChat code not yet bound makes the login screen ask for a mobile and an SMS code to
        // bind to.
        assertEquals("请输入手机号和验证码，绑定微信", errorDialogText());
        type(login.get(), R.id.login_mobile_et, mobile);
        login.get().findViewById(R.id.login_get_sms_code).performClick();
        passCaptcha();
        type(login.get(), R.id.login_verify_code, TestServer.smsCode(mobile));
        login.get().findViewById(R.id.spb_login).performClick();
        assertOpened(login.get(), MainActivity.class);
        String token = UserShared.getUserInfo(login.get()).getToken();
        // The token stored at login authorises the user/info call, whose wechatBind of 1 confirms
        // the server recorded the binding.
        assertEquals(1, TestServer.call("GET", "user/info", null, token).getAsJsonObject("data")
                .get("wechatBind").getAsInt());

        // bound now: the same WeChat account logs straight in
        loggedOut();
        // A new controller is needed because the first login screen has already moved on to the
        // main screen.
        login = Robolectric.buildActivity(LoginActivity.class).setup();
        wechatAnswers(login, code);
        assertOpened(login.get(), MainActivity.class);
        assertEquals(mobile, UserShared.getUserInfo(login.get()).getMobile());
    }

    /**
     * Taps the WeChat button with WeChat installed and answers the authorisation request as WeChat
     * does: the SDK's channel, sent from WeChat's package, starts the app's WXEntryActivity, which
     * hands the code on to the login screen.
     */
    private static void wechatAnswers(ActivityController<LoginActivity> login, String code) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Reads the SDK's private WX_APP_SIGNATURE, so the fake WeChat package carries the same
        // signature the SDK holds for WeChat.
        Field signature = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm")
                .getDeclaredField("WX_APP_SIGNATURE");
        signature.setAccessible(true);
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        wechat.signatures = new Signature[] {new Signature((String) signature.get(null))};
        shadowOf(app.getPackageManager()).installPackage(wechat);
        login.get().findViewById(R.id.login_wechat).performClick();
        // Starting an activity in WeChat's package proves the authorisation request went out,
        // rather than the not-installed toast.
        assertEquals("com.tencent.mm", shadowOf(app).getNextStartedActivity().getComponent().getPackageName());

        // Builds the SendAuth response WeChat would return, carrying the given code.
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = code;
        resp.state = "login";
        Bundle extras = new Bundle();
        resp.toBundle(extras);
        extras.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.content = "weixin://sendresp";
        args.flags = MMessageActV2.Args.INVALID_FLAGS;
        args.bundle = extras;
        // Reports WeChat's package name so the message appears to come from WeChat. The wrapped
        // app context still starts the activity, so the intent shows up in shadowOf(app).
        Context wechatContext = new ContextWrapper(app) {
            @Override
            public String getPackageName() {
                return "com.tencent.mm";
            }
        };
        assertTrue(MMessageActV2.send(wechatContext, args));
        Intent answer = shadowOf(app).getNextStartedActivity();
        assertEquals(WXEntryActivity.class.getName(), answer.getComponent().getClassName());
        // WXEntryActivity must finish itself after forwarding the code.
        Activity entry = Robolectric.buildActivity(WXEntryActivity.class, answer).setup().get();
        assertTrue(entry.isFinishing());
        // Hands the intent WXEntryActivity started to the existing login screen as a new intent,
        // so that screen handles the code.
        login.newIntent(shadowOf(entry).getNextStartedActivity());
    }

    /**
     * Sets the text directly, with no key events; the id must belong to an EditText or the cast
     * fails.
     */
    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Waits for the next started activity and checks its target.
     */
    static void assertOpened(Activity from, Class<?> target) {
        // peek leaves the intent queued for the following get. That get removes it, so later
        // checks see only newer starts.
        TestServer.waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(target.getName(), next.getComponent().getClassName());
    }

    /**
     * Waits for the error dialog of BaseActivity.showErrorDialog and returns its text.
     */
    static String errorDialogText() {
        // Requires the dialog to be showing and to contain dialog_content, so that some other
        // dialog shown meanwhile is not taken for the error dialog.
        TestServer.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.dialog_content) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        String text = ((TextView) dialog.findViewById(R.id.dialog_content)).getText().toString();
        // After dismissal isShowing is false, so the next call waits for a new dialog instead of
        // returning this one again.
        dialog.dismiss();
        return text;
    }

    /**
     * Drags the slider of the shown VerifyDialog to the hole, which makes the server send the SMS
     * code.
     */
    static void passCaptcha() {
        // Must run right after the click that shows the VerifyDialog; the cast fails if another
        // dialog is latest.
        VerifyDialog dialog = (VerifyDialog) ShadowDialog.getLatestDialog();
        // The captcha images come from the server, and the field stays null until they do.
        TestServer.waitFor(() -> verifyImages(dialog) != null);
        SeekBar slider = dialog.findViewById(R.id.sb_drag);
        // Moves the slider to the hole's x position from the server's images. onStopTrackingTouch
        // is then called by hand because setProgress does not fire the tracking callbacks a finger
        // release would.
        slider.setProgress(verifyImages(dialog).getVerifyImage().getXposition());
        dialog.onStopTrackingTouch(slider);
        // This toast shows the server accepted the captcha and sent the code, so smsCode can be
        // read afterwards.
        TestServer.waitFor(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        dialog.dismiss();
    }

    /**
     * Reads VerifyDialog's private verifyImages field; a reflection failure becomes an
     * AssertionError that fails the test.
     */
    private static VerifyImagesBean verifyImages(VerifyDialog dialog) {
        try {
            Field field = VerifyDialog.class.getDeclaredField("verifyImages");
            field.setAccessible(true);
            return (VerifyImagesBean) field.get(dialog);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
