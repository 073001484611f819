/*
 * Covers registration from the login screen's link and the refusal of a mobile that is already
 * registered. It also offers submitWithSmsCode, which PasswordTest uses for the reset form. In
 * submitWithSmsCode the order matters. The mobile is typed before the code is requested, and the
 * captcha is passed so the server sends the code. Only then is the code read from TestServer, and
 * the passwords filled before submitting.
 */
package cn.aldera.app.activity;

import static cn.aldera.app.activity.LoginTest.assertOpened;
import static cn.aldera.app.activity.LoginTest.errorDialogText;
import static cn.aldera.app.activity.LoginTest.passCaptcha;
import static cn.aldera.app.activity.LoginTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.example.administrator.ctcareapp.R;

import cn.aldera.app.TestServer;
import cn.aldera.app.user.ApiAuthority;
import cn.aldera.app.user.UserShared;

/**
 * Registers a new user from the login screen's link (SMS code after the slider captcha); a taken
 * mobile is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

    @BeforeClass
    public static void startServer() {
        TestServer.start();
    }

    @Before
    public void loggedOut() {
        // Each test starts logged out, so isLogin reflects only what the test itself did.
        UserShared.clearUser(RuntimeEnvironment.getApplication());
        ApiAuthority.clearApiAuthority();
    }

    /**
     * Fills in the register form (or the password reset, which shares it) with the SMS code the
     * server sent, and submits it.
     */
    static void submitWithSmsCode(RegisterActivity screen, String mobile, String password) {
        // The mobile comes first because the get-code click asks the code for the typed number.
        type(screen, R.id.register_username, mobile);
        screen.findViewById(R.id.register_get_sms_code).performClick();
        passCaptcha();
        // Read only after passCaptcha has waited for the sent toast, so the server already holds
        // the code.
        type(screen, R.id.register_verify_code, TestServer.smsCode(mobile));
        type(screen, R.id.register_password, password);
        type(screen, R.id.register_password_confirm, password);
        screen.findViewById(R.id.spb_register_confirm).performClick();
    }

    @Test
    public void registerNewUserLogsIn() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.login_register).performClick();
        assertOpened(login, RegisterActivity.class);

        // A new number keeps the registration from being refused as taken.
        String mobile = TestServer.newMobile();
        // Built directly, since assertOpened only consumed the intent the link started.
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        submitWithSmsCode(register, mobile, "abc12345");

        assertOpened(register, MainActivity.class);
        assertTrue(UserShared.isLogin(register));
        assertEquals(mobile, UserShared.getUserInfo(register).getMobile());
        // Registration also fills ApiAuthority from the server's answer, as login does.
        assertTrue(ApiAuthority.getFirstApiPermission(1));
    }

    @Test
    public void takenMobileIsRefused() {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        // The fixed account's mobile is already registered; no code was requested, so the typed
        // code is arbitrary and the refusal must come from the taken mobile.
        type(register, R.id.register_username, "13800000001");
        type(register, R.id.register_verify_code, "123456");
        type(register, R.id.register_password, "abc12345");
        type(register, R.id.register_password_confirm, "abc12345");
        register.findViewById(R.id.spb_register_confirm).performClick();

        assertEquals("该手机号已存在", errorDialogText());
        assertFalse(UserShared.isLogin(register));
    }
}
