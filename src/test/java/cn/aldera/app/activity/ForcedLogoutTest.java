/*
 * Covers the two ways the server refuses a session: code 5 for an ended session and 600 for a
 * login on another device. Each test starts logged out, registers a fresh user and logs in through
 * the login screen. The server then refuses that token and a password change is sent. The test
 * catches what the app started for the refusal: DialogActivity for 5, PermissionService for 600.
 * Confirming its dialog must lead to the "LoginAction" intent and a logged-out user.
 * refusedRequest stores the password screen in sessionScreen, so the first test can check that the
 * login screen finishes it.
 */
package cn.aldera.app.activity;

import static cn.aldera.app.activity.LoginTest.assertOpened;
import static cn.aldera.app.activity.LoginTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import com.example.administrator.ctcareapp.R;

import cn.aldera.app.TestServer;
import cn.aldera.app.user.ApiAuthority;
import cn.aldera.app.user.UserShared;
import cn.aldera.service.PermissionService;
import cn.aldera.view.DialogActivity;

/**
 * The server refuses a session (5: ended or idle; 600: logged in on another device); the app logs
 * out and opens the login screen ("LoginAction").
 */
@RunWith(RobolectricTestRunner.class)
public class ForcedLogoutTest {

    /**
     * One server for all tests in the class, started before the first one.
     */
    @BeforeClass
    public static void startServer() {
        TestServer.start();
    }

    @Before
    public void loggedOut() {
        // Removes the stored user and API authority, so neither test inherits the other's session.
        UserShared.clearUser(RuntimeEnvironment.getApplication());
        ApiAuthority.clearApiAuthority();
    }

    @Test
    public void code5ShowsDialogActivityThenLoginScreen() {
        loggedInNewUser();
        // Ends the session on the server, so the next request made with this token is refused with
        // code 5.
        TestServer.endSession(UserShared.getAccessToken(app()));

        Intent dialogIntent = refusedRequest(DialogActivity.class.getName());
        // A default of 0 means a missing extra fails the check.
        assertEquals(5, dialogIntent.getIntExtra("CODE", 0));
        DialogActivity dialog = Robolectric.buildActivity(DialogActivity.class, dialogIntent).setup().get();
        // Confirming the dialog is what leads on to the login screen.
        dialog.findViewById(R.id.submit).performClick();

        Intent login = assertLoginScreenOpened();
        assertFalse(UserShared.isLogin(app()));
        // The login screen closes the screens left open by the ended session.
        Robolectric.buildActivity(LoginActivity.class, login).setup();
        // sessionScreen is the password screen from refusedRequest; building the login screen
        // above must have finished it.
        assertTrue(sessionScreen.isFinishing());
    }

    @Test
    public void code600FromOtherDeviceLogsOut() {
        String mobile = loggedInNewUser();
        // Logs in with the same account somewhere else, so the token held here is refused with
        // code 600.
        TestServer.loginFromOtherDevice(mobile, "pass5678");

        // For 600 a service is started instead of an activity, so refusedRequest polls the
        // started-service queue.
        Intent serviceIntent = refusedRequest(PermissionService.class.getName());
        assertEquals(600, serviceIntent.getIntExtra("CODE", 0));
        // create() then startCommand(flags 0, startId 1) runs the service as if it had been
        // started; its dialog is then the latest one shown.
        Robolectric.buildService(PermissionService.class, serviceIntent).create().startCommand(0, 1);
        ShadowDialog.getLatestDialog().findViewById(R.id.submit).performClick();

        assertLoginScreenOpened();
        assertFalse(UserShared.isLogin(app()));
    }

    /**
     * The screen that sent the refused request.
     */
    private static ChangePasswordActivity sessionScreen;

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Registers a user and logs in with it on the login screen.
     */
    private static String loggedInNewUser() {
        // Each test registers its own user with a password that refusedRequest reuses as the old
        // password.
        String mobile = TestServer.newMobile();
        TestServer.registerUser(mobile, "pass5678");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.login_mobile_et, mobile);
        type(login, R.id.login_password_et, "pass5678");
        login.findViewById(R.id.spb_login).performClick();
        // Checks that a successful login opened MainActivity, using LoginTest's helper.
        assertOpened(login, MainActivity.class);
        assertTrue(UserShared.isLogin(app()));
        return mobile;
    }

    /**
     * Sends a request with the refused session (a password change) and returns what ApiErrorHelper
     * started for the refusal.
     */
    private static Intent refusedRequest(String target) {
        ChangePasswordActivity change = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();
        // Stored so code5ShowsDialogActivityThenLoginScreen can check that this screen finishes.
        sessionScreen = change;
        type(change, R.id.change_password_old_password, "pass5678");
        type(change, R.id.change_password_new_password, "pass0000");
        type(change, R.id.change_password_new_password_confirm, "pass0000");
        // The click sends the change with the token the server now refuses.
        change.findViewById(R.id.change_password_button).performClick();
        // A one-element array, because the lambda cannot assign to a local variable.
        Intent[] found = new Intent[1];
        TestServer.waitFor(() -> {
            // Each poll takes one intent off the activity or service queue; intents for other
            // components are dropped, and polling goes on until the target's intent is found.
            Intent next = target.equals(DialogActivity.class.getName())
                    ? shadowOf(app()).getNextStartedActivity() : shadowOf(app()).getNextStartedService();
            if (next != null && next.getComponent() != null && target.equals(next.getComponent().getClassName())) {
                found[0] = next;
            }
            return found[0] != null;
        });
        return found[0];
    }

    /**
     * Skips other started activities (DialogActivity asks for the user info with the refused
     * session too) up to the login intent.
     */
    private static Intent assertLoginScreenOpened() {
        // Takes activity intents off the queue until one with action "LoginAction" appears; next
        // ends up null if the queue runs out first.
        Intent next = shadowOf(app()).getNextStartedActivity();
        while (next != null && !"LoginAction".equals(next.getAction())) {
            next = shadowOf(app()).getNextStartedActivity();
        }
        assertNotNull(next);
        // The intent is resolved through the package manager, so this only passes if the manifest
        // maps "LoginAction" to LoginActivity.
        ResolveInfo target = app().getPackageManager().resolveActivity(next, 0);
        assertEquals(LoginActivity.class.getName(), target.activityInfo.name);
        return next;
    }
}
