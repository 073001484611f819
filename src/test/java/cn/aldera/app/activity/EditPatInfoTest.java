/*
 * Logs in, opens study st0002, taps the patient-details button and builds EditPatInfoActivity from
 * the intent that tap started. The test reads the read-only page through the activity's
 * readFragment, switches to edit mode with the right button and fills the editFragment's fields.
 * It then chooses SMS notification, submits and waits for the read-only page to show the new
 * address. Finally the screen is reopened to check that every value came back from the server. The
 * edits, shown and values arrays are matched by index.
 */
package cn.aldera.app.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import com.example.administrator.ctcareapp.R;

import cn.aldera.app.TestServer;
import cn.aldera.app.fragment.StudyDetail;
import cn.aldera.widget.SubmitProgressButton;

/**
 * From the study's detail screen the doctor reads the patient's details, edits them (with
 * the SMS notification option) and the server keeps the change.
 */
@RunWith(RobolectricTestRunner.class)
public class EditPatInfoTest {

    /**
     * Kept in a field so close() can destroy the detail screen even after a failed assertion.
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
    public void doctorEditsThePatientsDetails() {
        // The expected name and phone number below are the server's data for study st0002.
        detail = StudyDetail.open("13800000001", "123456", "st0002");
        ActivityController<EditPatInfoActivity> screen = openPatientInfo();
        EditPatInfoActivity activity = screen.get();
        assertEquals("李四", readText(activity, R.id.tv_name));
        assertEquals("13700000002", readText(activity, R.id.tv_phone_num));

        View edit = activity.findViewById(R.id.right_btn);
        assertEquals(View.VISIBLE, edit.getVisibility());
        edit.performClick();
        // Runs the work the click queued, so the edit fragment's view exists when it is read on
        // the next line.
        StudyDetail.idle();
        View form = activity.editFragment.getView();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_sms_notify).getVisibility());
        ((EditText) form.findViewById(R.id.et_address)).setText("北京市东城区示例路8号");
        // 病人编号, 检查号, 就诊号, 检查项目, 检查部位
        int[] edits = {R.id.et_pat_num, R.id.et_study_num, R.id.et_clinic_id, R.id.et_exam_item, R.id.et_exam_body_part};
        // The read-only views for the same five fields, in the same order as edits and values, so
        // one index links an input, its value and where it is shown after reopening.
        int[] shown = {R.id.tv_pat_num, R.id.tv_study_num, R.id.tv_clinic_id, R.id.tv_exam_item, R.id.tv_exam_body_part};
        String[] values = {"P0002X", "MR20240012", "ZY0012", "头颅MR增强", "颅脑"};
        // Relies on all three arrays having the same length.
        for (int i = 0; i < edits.length; i++) {
            ((EditText) form.findViewById(edits[i])).setText(values[i]);
        }
        // The radio click updates the fragment's edited data straight away, so getSmsNotify
        // already returns 1 before saving.
        activity.findViewById(R.id.rb_sms_notify_yes).performClick();
        assertEquals(1, activity.editFragment.getEditedPatInfo().getSmsNotify());
        assertEquals("保存", ((SubmitProgressButton) form.findViewById(R.id.spb_submit)).getTextView().getText().toString());
        form.findViewById(R.id.spb_submit).performClick();
        // The label changes as soon as the button is clicked, before the server answers.
        assertEquals("提交中...", ((SubmitProgressButton) form.findViewById(R.id.spb_submit)).getTextView().getText().toString());

        // The saved details come back to the read-only page.
        StudyDetail.waitFor(() -> "北京市东城区示例路8号".equals(readText(activity, R.id.tv_address)));
        // The first screen is destroyed so that the reopened one is a new activity that has to
        // load the details again.
        screen.pause().stop().destroy();

        // Opened again, the details are read from the server.
        screen = openPatientInfo();
        // The address is checked on its own because it has no entry in the shown array.
        assertEquals("北京市东城区示例路8号", readText(screen.get(), R.id.tv_address));
        for (int i = 0; i < shown.length; i++) {
            assertEquals(values[i], readText(screen.get(), shown[i]));
        }
        screen.pause().stop().destroy();
    }

    private ActivityController<EditPatInfoActivity> openPatientInfo() {
        detail.get().findViewById(R.id.bt_pat_detail_info).performClick();
        Intent open = shadowOf(detail.get()).getNextStartedActivity();
        assertEquals(EditPatInfoActivity.class.getName(), open.getComponent().getClassName());
        ActivityController<EditPatInfoActivity> screen = Robolectric.buildActivity(EditPatInfoActivity.class, open).setup();
        // Returns only once the read fragment holds patient data and isLoading() returns true, so
        // callers can read its views right away.
        StudyDetail.waitFor(() -> screen.get().readFragment.getPatInfo() != null && screen.get().readFragment.isLoading());
        return screen;
    }

    private static String readText(EditPatInfoActivity activity, int id) {
        // Always reads from the read-only fragment, even while the edit form is showing.
        return ((TextView) activity.readFragment.getView().findViewById(id)).getText().toString();
    }
}
