/*
 * Opens st0001's detail screen as the fixed account and checks the texts shown from the server,
 * including that each label appears at most once. It then opens the application form and the study
 * history from their buttons, which stay disabled until their data arrives. A second test opens an
 * archived study and checks that the restore completes before the image viewer starts. @Config
 * installs ShadowEndingScroller for every test, and close tears down the detail controller after
 * each test.
 */
package cn.aldera.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import com.example.administrator.ctcareapp.R;

import cn.aldera.app.TestServer;
import cn.aldera.app.fragment.StudyDetail;
import cn.aldera.image.ImageActivity;
import cn.aldera.test.ShadowEndingScroller;

/**
 * A study's detail screen shows the patient, series and reports from the server, opens the
 * study's application form and history, and restores an archived study before its images open.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowEndingScroller.class)
public class StudyDetailTest {

    /**
     * Null until a test opens a detail screen; close skips the teardown then.
     */
    private ActivityController<PatientInfoActivity> detail;

    @BeforeClass
    public static void startServer() {
        TestServer.start();
    }

    @After
    public void close() {
        if (detail != null) {
            // Runs even when an assertion failed, so no detail screen outlives its test.
            detail.pause().stop().destroy();
        }
    }

    @Test
    public void detailShowsTheStudyAndOpensFormAndHistory() {
        detail = StudyDetail.open("13800000001", "123456", "st0001");
        PatientInfoActivity activity = detail.get();

        assertEquals("检查医院：  示例第一人民医院", text(activity, R.id.check_hospital));
        assertEquals("病人编号：  P0001", text(activity, R.id.patient_no));
        assertEquals("CT", text(activity, R.id.check_type));
        // Each row shows its label once: the value's text carries it.
        String shown = shownText(activity.getWindow().getDecorView());
        for (String label : new String[]{"检查医院", "病人编号", "检查编号", "检查时间"}) {
            // indexOf equal to lastIndexOf means the label occurs at most once. A label that is
            // missing gives -1 for both and also passes.
            assertEquals(label, shown.indexOf(label), shown.lastIndexOf(label));
        }
        // Only the start of the text, the series count, is fixed; the rest is not checked.
        assertTrue(text(activity, R.id.image_size).startsWith("2序列"));
        assertEquals("1份报告", text(activity, R.id.report_size));

        // The application form arrives from the server and enables its button.
        View form = activity.findViewById(R.id.bt_application_form);
        // The button stays disabled until the form arrives, so clicking earlier would start
        // nothing.
        StudyDetail.waitFor(form::isEnabled);
        form.performClick();
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(ApplicationFormDetailsActivity.class.getName(), open.getComponent().getClassName());
        ActivityController<ApplicationFormDetailsActivity> formScreen = Robolectric.buildActivity(ApplicationFormDetailsActivity.class, open).setup();
        assertEquals("张三", text(formScreen.get(), R.id.tv_name));
        // Compared with the detail screen's own entity rather than a fixed string.
        assertEquals(activity.studyEntity.getExamItem(), text(formScreen.get(), R.id.tv_exam_item));
        assertEquals("2024-03-01 09:12:00", text(formScreen.get(), R.id.tv_apply_time));
        formScreen.pause().stop().destroy();

        // The history lists the patient's other study (张三's of 2018) with its day, hospital and modality.
        View historyButton = activity.findViewById(R.id.bt_study_history);
        StudyDetail.waitFor(historyButton::isEnabled);
        historyButton.performClick();
        open = shadowOf(activity).getNextStartedActivity();
        assertEquals(StudyHistoryActivity.class.getName(), open.getComponent().getClassName());
        ActivityController<StudyHistoryActivity> history = Robolectric.buildActivity(StudyHistoryActivity.class, open).setup();
        // The history adapter already holds one study right after setup.
        assertEquals(1, history.get().adapter.getData().size());
        RecyclerView list = history.get().findViewById(R.id.rv_study_history);
        // Asking for a layout on each poll lets the RecyclerView bind its first row; without a
        // layout pass findViewHolderForAdapterPosition stays null.
        StudyDetail.waitFor(() -> {
            list.requestLayout();
            return list.findViewHolderForAdapterPosition(0) != null;
        });
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("2018-05-20", ((TextView) row.findViewById(R.id.tv_date_time)).getText().toString());
        assertEquals("示例第一人民医院", ((TextView) row.findViewById(R.id.tv_hospital_name)).getText().toString());
        assertEquals("DX检查", ((TextView) row.findViewById(R.id.tv_modality)).getText().toString());
        history.pause().stop().destroy();
    }

    /**
     * The texts of the visible views under view, one per line.
     */
    private static String shownText(View view) {
        // Invisible or gone views and their whole subtrees add nothing.
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        if (view instanceof TextView) {
            // A TextView ends the descent. Other views that are not groups add nothing.
            return ((TextView) view).getText() + "\n";
        }
        StringBuilder text = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                text.append(shownText(((ViewGroup) view).getChildAt(i)));
            }
        }
        return text.toString();
    }

    @Test
    public void archivedStudyIsRestoredBeforeItsImagesOpen() {
        // 张三's study of 2018 is archived; the list shows it when searched for.
        detail = StudyDetail.open("13800000001", "123456", "st0005", "张三", "2018/01/01");
        PatientInfoActivity activity = detail.get();
        // The entity's flag, set from the server's data, marks the study as archived.
        assertTrue(activity.studyEntity.isNeedRestore());

        ((ListView) activity.findViewById(R.id.image_lv)).performItemClick(null, 0, 0);
        // The image row click shows a dialog; bt_continue starts the restore.
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_continue).performClick();
        // The server restores it (its answer clears the flag), then the viewer opens.
        StudyDetail.waitFor(() -> !activity.studyEntity.isNeedRestore());
        // The viewer must be the next activity started, and it is read only after the flag has
        // been cleared.
        assertEquals(ImageActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * The cast fails if the id is not a TextView; ReportAndFilmTest uses this too.
     */
    static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
