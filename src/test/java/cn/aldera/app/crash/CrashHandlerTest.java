/*
 * Checks what CrashHandler does with an uncaught exception when no earlier default handler is set.
 * It must kill the current process and leave an alarm with an activity PendingIntent. That intent
 * must name the splash activity, which must also be the launch intent the package manager resolves
 * for the app. The test reads the alarm and the kill record from Robolectric's shadows after
 * calling uncaughtException directly on the test thread.
 */
package cn.aldera.app.crash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Process;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowPendingIntent;
import org.robolectric.shadows.ShadowProcess;

/**
 * A crash with no earlier handler makes CrashHandler schedule a relaunch and end the process; the
 * relaunch must open the launcher activity the manifest declares.
 */
@RunWith(RobolectricTestRunner.class)
public class CrashHandlerTest {

    @Test
    public void crashRelaunchesTheLauncher() {
        Application app = RuntimeEnvironment.getApplication();
        // The JVM-wide default handler is saved and set to null for the call, so init records no
        // earlier handler. The finally block puts the saved handler back, so later tests still use
        // it.
        Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        try {
            Thread.setDefaultUncaughtExceptionHandler(null);
            CrashHandler.getInstance().init(app);
            CrashHandler.getInstance().uncaughtException(Thread.currentThread(), new IllegalStateException("test crash"));
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(previous);
        }

        // ShadowProcess records the kill instead of ending the test JVM, so the test can continue
        // and inspect the alarm.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        ShadowAlarmManager.ScheduledAlarm alarm =
                shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
        assertNotNull("no relaunch scheduled", alarm);
        // The alarm's PendingIntent is unwrapped through its shadow to reach the saved intent and
        // check that it is an activity intent.
        ShadowPendingIntent relaunch = shadowOf(alarm.operation);
        assertTrue(relaunch.isActivityIntent());
        Intent intent = relaunch.getSavedIntent();
        assertEquals("cn.aldera.app.activity.SplashActivity", intent.getComponent().getClassName());
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertNotNull("the manifest declares no launcher", launcher);
        // The relaunch target must equal the manifest's launcher, and resolveActivity must find
        // it, so the target is a declared activity.
        assertEquals(launcher.getComponent().getClassName(), intent.getComponent().getClassName());
        assertNotNull(app.getPackageManager().resolveActivity(intent, 0));
    }
}
