/*
 * Opens a study's detail screen with the cache warning switched on and a stored threshold of 0, so
 * the warning dialog shows as soon as the screen opens. The test follows the dialog's button into
 * the cache settings screen. It checks that the switch shows the stored state, that a new spinner
 * choice and turning the switch off are both written to the "app_setting" preferences, and that
 * clearing deletes a file from the external cache directory. The detail screen is kept in a field
 * so the @After method can tear it down, while the settings screen is destroyed inside the test.
 */
package cn.aldera.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.Spinner;
import android.widget.Switch;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import com.example.administrator.ctcareapp.R;

import cn.aldera.app.TestServer;
import cn.aldera.app.activity.setting.CacheSettingsActivity;
import cn.aldera.app.fragment.StudyDetail;
import cn.aldera.app.view.CacheWarningDialog;
import cn.aldera.base.AppConfig;

/**
 * The detail screen warns when the image cache has reached the chosen threshold and leads
 * to the cache settings, where the user chooses another threshold and clears the cache.
 */
@RunWith(RobolectricTestRunner.class)
public class CacheSettingsTest {

    /**
     * Set by the test and destroyed in close(), so the detail screen is torn down even when an
     * assertion fails partway through.
     */
    private ActivityController<PatientInfoActivity> detail;

    /**
     * Runs once before any test in the class, so every test shares the same server.
     */
    @BeforeClass
    public static void startServer() {
        TestServer.start();
    }

    @After
    public void close() {
        // Null when the test failed before StudyDetail.open returned.
        if (detail != null) {
            detail.pause().stop().destroy();
        }
    }

    @Test
    public void warningLeadsToTheCacheSettings() throws IOException {
        Context app = RuntimeEnvironment.getApplication();
        // Same preference file that the later waits read, so the test sees the settings screen's
        // writes through this object; commit() writes synchronously, so both values are in place
        // before the detail screen opens.
        SharedPreferences settings = app.getSharedPreferences("app_setting", Context.MODE_PRIVATE);
        // The warning is on and the cache has reached the stored threshold.
        settings.edit().putBoolean("app_setting_cache_warning", true)
                .putLong("app_setting_cache_threshold", 0L).commit();

        detail = StudyDetail.open("13800000001", "123456", "st0001");
        CacheWarningDialog warning = null;
        // Scans every dialog shown so far and keeps the last CacheWarningDialog still showing;
        // other dialogs, and warnings already closed, are skipped.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof CacheWarningDialog && dialog.isShowing()) {
                warning = (CacheWarningDialog) dialog;
            }
        }
        assertNotNull("no cache warning", warning);
        warning.findViewById(R.id.bt_cancel).performClick(); // 去清理

        // Robolectric records the intent instead of launching the screen, so the settings activity
        // is built from it and taken through setup().
        Intent open = shadowOf(detail.get()).getNextStartedActivity();
        assertEquals(CacheSettingsActivity.class.getName(), open.getComponent().getClassName());
        ActivityController<CacheSettingsActivity> screen = Robolectric.buildActivity(CacheSettingsActivity.class, open).setup();
        CacheSettingsActivity activity = screen.get();
        assertEquals(true, ((Switch) activity.findViewById(R.id.switch_cache_warning)).isChecked());

        // Another threshold is kept in the app_setting preferences.
        Spinner thresholds = activity.findViewById(R.id.spinner_cache_warning_threshold);
        // Position 2 has to match index 2 of AppConfig.CACHE_THRESHOLDS in the wait below; the
        // wait allows the value to be written after the selection callback runs.
        thresholds.setSelection(2);
        StudyDetail.waitFor(() -> settings.getLong("app_setting_cache_threshold", -1L) == AppConfig.CACHE_THRESHOLDS[2]);

        // Clearing empties the image cache.
        File cached = new File(app.getExternalCacheDir(), "cached-image.dcm");
        // 4096 zero bytes, so the file exists and is not empty before clearing.
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[4096]);
        }
        activity.findViewById(R.id.bt_clean_cache).performClick();
        StudyDetail.waitFor(() -> !cached.exists());
        // Runs the remaining queued work after the file is gone, so the assertion below shows it
        // stays deleted.
        StudyDetail.idle();
        assertFalse(cached.exists());

        // Turning the warning off is kept too.
        ((Switch) activity.findViewById(R.id.switch_cache_warning)).setChecked(false);
        // The default of true means a missing key fails the check, just as a stored true would.
        assertEquals(false, settings.getBoolean("app_setting_cache_warning", true));
        screen.pause().stop().destroy();
    }
}
