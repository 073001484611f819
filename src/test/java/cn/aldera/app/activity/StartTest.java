/*
 * Launches SplashActivity with nobody logged in and advances the main looper by SPLASH_DELAY so
 * its delayed step runs. It then checks that the splash screen hands off to the login screen
 * through an implicit "LoginAction" intent and finishes itself.
 */
package cn.aldera.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import com.example.administrator.ctcareapp.R;

/**
 * The launcher opens the login screen when nobody is logged in.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherOpensLoginScreenWhenLoggedOut() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The main looper does not run delayed work on its own here; idleFor moves its clock
        // forward by the splash delay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(SplashActivity.SPLASH_DELAY));

        Intent next = shadowOf(splash).getNextStartedActivity();
        // The intent names an action, not a component, so resolveActivity below checks that the
        // manifest maps it to LoginActivity.
        assertEquals("LoginAction", next.getAction());
        assertTrue(splash.isFinishing());
        ResolveInfo target = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(next, 0);
        assertEquals(LoginActivity.class.getName(), target.activityInfo.name);

        // Building LoginActivity from that same intent checks that it starts with the login form's
        // views.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        assertNotNull(login.findViewById(R.id.login_mobile_et));
        assertNotNull(login.findViewById(R.id.login_password_et));
        assertNotNull(login.findViewById(R.id.spb_login));
    }
}
