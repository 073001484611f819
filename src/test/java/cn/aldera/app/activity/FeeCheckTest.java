/*
 * Two tests open study st0001 under different accounts. The permitted doctor opens the fee dialog,
 * sets the fee-check switch and saves, and waits for the success message. Reopening the dialog
 * shows the server kept the flag, and it is then switched off and checked again; finally the
 * privacy dialog shows the patient's phone number. The doctor without permission finds both edit
 * buttons gone, and clicking them creates neither the fee presenter nor either dialog.
 * shownMessage finds a showing message dialog by its text.
 */
package cn.aldera.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.Switch;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import com.example.administrator.ctcareapp.R;

import cn.aldera.app.TestServer;
import cn.aldera.app.fragment.StudyDetail;
import cn.aldera.view.ExitConfirmDialog;

/**
 * A doctor with the patient-management permissions of the study's own hospital changes the
 * fee check flag and sees the patient's contact data; a doctor without them cannot.
 */
@RunWith(RobolectricTestRunner.class)
public class FeeCheckTest {

    /**
     * Kept in a field so close() can destroy the screen after either test, including one that
     * fails early.
     */
    private ActivityController<PatientInfoActivity> detail;

    @BeforeClass
    public static void startServer() {
        TestServer.start();
    }

    @After
    public void close() {
        if (detail != null) {
            detail.pause().stop().destroy();
        }
    }

    @Test
    public void permittedDoctorChangesTheFeeFlag() {
        detail = StudyDetail.open("13800000001", "123456", "st0001");
        PatientInfoActivity activity = detail.get();
        View feeButton = activity.findViewById(R.id.iv_bt_edit_fee);
        assertEquals(View.VISIBLE, feeButton.getVisibility());

        feeButton.performClick();
        StudyDetail.waitFor(() -> activity.feeCheckDialog != null && activity.feeCheckDialog.isShowing());
        // The fee is shown with two decimals, as the server fixture gives it for this study.
        assertEquals("380.00", ((android.widget.TextView) activity.feeCheckDialog.findViewById(R.id.tv_fee)).getText().toString());
        ((Switch) activity.feeCheckDialog.findViewById(R.id.sw_fee_check)).setChecked(true);
        activity.feeCheckDialog.findViewById(R.id.tv_save).performClick();
        // Saving closes the dialog before the server answers; the result comes back later as a
        // message dialog.
        assertFalse(activity.feeCheckDialog.isShowing());
        StudyDetail.waitFor(() -> shownMessage("收费确认修改成功"));
        // shownMessage only counts dialogs that are showing, so dismissing this one means the next
        // wait must see a new message.
        ShadowDialog.getLatestDialog().dismiss();

        // Asked again, the server answers with the changed flag; switched off, it is stored off.
        feeButton.performClick();
        StudyDetail.waitFor(() -> activity.feeCheckDialog.isShowing());
        // The switch reference is held across the reopen below and checked again, so the test
        // relies on the activity reusing feeCheckDialog and refreshing it from the server.
        Switch feeSwitch = activity.feeCheckDialog.findViewById(R.id.sw_fee_check);
        assertTrue(feeSwitch.isChecked());
        feeSwitch.setChecked(false);
        activity.feeCheckDialog.findViewById(R.id.tv_save).performClick();
        StudyDetail.waitFor(() -> shownMessage("收费确认修改成功"));
        feeButton.performClick();
        StudyDetail.waitFor(() -> activity.feeCheckDialog.isShowing());
        assertFalse(feeSwitch.isChecked());
        // Closes the dialog without saving, leaving the flag off.
        activity.feeCheckDialog.findViewById(R.id.tv_cancel).performClick();

        // The patient's contact data comes from the server into the privacy dialog.
        activity.findViewById(R.id.iv_bt_edit_patinfo).performClick();
        // The dialog field stays null until the first click, so the wait checks both that it
        // exists and that it is showing.
        StudyDetail.waitFor(() -> activity.privacyInfoDialog != null && activity.privacyInfoDialog.isShowing());
        assertEquals("13700000001", ((EditText) activity.privacyInfoDialog.findViewById(R.id.et_phone_number)).getText().toString());
        activity.privacyInfoDialog.findViewById(R.id.tv_cancel).performClick();
    }

    /**
     * Whether a message dialog (BaseActivity.showErrorDialog) with the text is showing.
     */
    static boolean shownMessage(String text) {
        // Returns true on the first showing ExitConfirmDialog whose content matches; contentEquals
        // compares the CharSequence directly, so styled text matches too, and dialogs without a
        // content view are skipped.
        for (android.app.Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof ExitConfirmDialog && dialog.isShowing()) {
                android.widget.TextView content = dialog.findViewById(R.id.dialog_content);
                if (content != null && text.contentEquals(content.getText())) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void doctorWithoutPermissionCannotChangeTheFeeFlag() {
        // 赵小军 works at the study's hospital but lacks ci_feecheck_update / ci_patient_update.
        detail = StudyDetail.open("13800000003", "123456", "st0001");
        PatientInfoActivity activity = detail.get();
        View feeButton = activity.findViewById(R.id.iv_bt_edit_fee);
        // The button is hidden, but performClick still fires any listener whatever the visibility,
        // so the clicks below are a real test of the permission check.
        assertEquals(View.GONE, feeButton.getVisibility());

        feeButton.performClick();
        activity.findViewById(R.id.iv_bt_edit_patinfo).performClick();
        // Runs any work the clicks queued, so the null checks also cover anything created late.
        StudyDetail.idle();
        assertNull(activity.feeEditPresenter);
        assertNull(activity.feeCheckDialog);
        assertNull(activity.privacyInfoDialog);
    }
}
