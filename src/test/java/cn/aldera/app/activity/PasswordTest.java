/*
 * One test takes a new account through a forgotten-password reset by SMS code, a password change
 * with first a wrong and then the right old password, and logins with the old and new passwords.
 * It reuses LoginTest's helpers and RegisterTest.submitWithSmsCode, which works because
 * ForgotPasswordActivity is accepted where a RegisterActivity is expected and shares its form ids.
 * TestServer keeps the account's password between the steps, so each step sees the result of the
 * one before.
 */
package cn.aldera.app.activity;

import static cn.aldera.app.activity.LoginTest.assertOpened;
import static cn.aldera.app.activity.LoginTest.errorDialogText;
import static cn.aldera.app.activity.LoginTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import com.example.administrator.ctcareapp.R;

import cn.aldera.app.TestServer;
import cn.aldera.app.user.ApiAuthority;
import cn.aldera.app.user.UserShared;

/**
 * Resets a forgotten password with an SMS code, changes it, and logs in with the new one.
 */
@RunWith(RobolectricTestRunner.class)
public class PasswordTest {

    @BeforeClass
    public static void startServer() {
        TestServer.start();
    }

    @Before
    public void loggedOut() {
        // Each test starts logged out, as in the other activity tests.
        UserShared.clearUser(RuntimeEnvironment.getApplication());
        ApiAuthority.clearApiAuthority();
    }

    @Test
    public void resetThenChangeThenLoginWithNewPassword() {
        String mobile = TestServer.newMobile();
        // A new account keeps the password changes away from the fixed account that other tests
        // log in with.
        TestServer.registerUser(mobile, "first111");

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.login_forgot_password).performClick();
        assertOpened(login, ForgotPasswordActivity.class);

        // Built directly, because assertOpened only consumed and checked the intent.
        ForgotPasswordActivity forgot = Robolectric.buildActivity(ForgotPasswordActivity.class).setup().get();
        RegisterTest.submitWithSmsCode(forgot, mobile, "second22");
        assertOpened(forgot, MainActivity.class);
        // The reset also logs the user in, so the change screen below runs as this user.
        assertTrue(UserShared.isLogin(forgot));

        ChangePasswordActivity change = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();
        type(change, R.id.change_password_old_password, "wrong000");
        type(change, R.id.change_password_new_password, "third333");
        type(change, R.id.change_password_new_password_confirm, "third333");
        change.findViewById(R.id.change_password_button).performClick();
        // The refusal leaves the new-password fields filled, so only the old password is retyped
        // for the retry.
        assertEquals("原密码错误", errorDialogText());

        type(change, R.id.change_password_old_password, "second22");
        change.findViewById(R.id.change_password_button).performClick();
        // Waits for the change screen to finish on success before reading the toast.
        TestServer.waitFor(change::isFinishing);
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());

        // Clears only the local user; the server keeps the changed password.
        UserShared.clearUser(change);
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(again, R.id.login_mobile_et, mobile);
        type(again, R.id.login_password_et, "second22");
        again.findViewById(R.id.spb_login).performClick();
        // The password set by the reset no longer works after the change.
        assertEquals("密码错误", errorDialogText());

        type(again, R.id.login_password_et, "third333");
        again.findViewById(R.id.spb_login).performClick();
        assertOpened(again, MainActivity.class);
        assertTrue(UserShared.isLogin(again));
    }
}
