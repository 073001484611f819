package cn.aldera.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;

import com.example.administrator.ctcareapp.R;

import cn.aldera.app.TestServer;
import cn.aldera.app.fragment.StudyDetail;
import cn.aldera.model.entity.StudyHistoryBean;

/**
 * J9: a study's detail screen shows the patient, series and reports from the server, and opens
 * the study's application form and history.
 */
@RunWith(RobolectricTestRunner.class)
public class StudyDetailTest {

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
    public void detailShowsTheStudyAndOpensFormAndHistory() {
        detail = StudyDetail.open("13800000001", "123456", "st0001");
        PatientInfoActivity activity = detail.get();

        assertEquals("检查医院：  示例第一人民医院", text(activity, R.id.check_hospital));
        assertEquals("病人编号：  P0001", text(activity, R.id.patient_no));
        assertEquals("CT", text(activity, R.id.check_type));
        // Each row shows its label once: the value's text carries it.
        String shown = shownText(activity.getWindow().getDecorView());
        for (String label : new String[]{"检查医院", "病人编号", "检查编号", "检查时间"}) {
            assertEquals(label, shown.indexOf(label), shown.lastIndexOf(label));
        }
        assertTrue(text(activity, R.id.image_size).startsWith("2序列"));
        assertEquals("1份报告", text(activity, R.id.report_size));

        // The application form arrives from the server and enables its button.
        View form = activity.findViewById(R.id.bt_application_form);
        StudyDetail.waitFor(form::isEnabled);
        form.performClick();
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(ApplicationFormDetailsActivity.class.getName(), open.getComponent().getClassName());
        ActivityController<ApplicationFormDetailsActivity> formScreen = Robolectric.buildActivity(ApplicationFormDetailsActivity.class, open).setup();
        assertEquals("张三", text(formScreen.get(), R.id.tv_name));
        assertEquals(activity.studyEntity.getExamItem(), text(formScreen.get(), R.id.tv_exam_item));
        assertEquals("2024-03-01 09:12:00", text(formScreen.get(), R.id.tv_apply_time));
        formScreen.pause().stop().destroy();

        // The history lists the patient's other studies; 张三 has no other study on the server,
        // so the timeline opened from the detail screen is empty.
        activity.findViewById(R.id.bt_study_history).performClick();
        open = shadowOf(activity).getNextStartedActivity();
        assertEquals(StudyHistoryActivity.class.getName(), open.getComponent().getClassName());
        ActivityController<StudyHistoryActivity> history = Robolectric.buildActivity(StudyHistoryActivity.class, open).setup();
        assertEquals(0, history.get().adapter.getData().size());
        history.pause().stop().destroy();

        // The timeline shows each study it is given with its day, hospital and modality.
        ArrayList<StudyHistoryBean> studies = new ArrayList<>();
        StudyHistoryBean study = new StudyHistoryBean();
        study.setStudyUuid(activity.studyEntity.getStudyUuid());
        study.setHospitalName(activity.studyEntity.getHospitalName());
        study.setModality(activity.studyEntity.getModality());
        study.setStudyTime(activity.studyEntity.getStudyTime());
        studies.add(study);
        StudyHistoryActivity.start(activity, studies);
        open = shadowOf(activity).getNextStartedActivity();
        history = Robolectric.buildActivity(StudyHistoryActivity.class, open).setup();
        RecyclerView list = history.get().findViewById(R.id.rv_study_history);
        StudyDetail.waitFor(() -> {
            list.requestLayout();
            return list.findViewHolderForAdapterPosition(0) != null;
        });
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("2024-03-01", ((TextView) row.findViewById(R.id.tv_date_time)).getText().toString());
        assertEquals("示例第一人民医院", ((TextView) row.findViewById(R.id.tv_hospital_name)).getText().toString());
        assertEquals("CT检查", ((TextView) row.findViewById(R.id.tv_modality)).getText().toString());
        history.pause().stop().destroy();
    }

    /**
     * The texts of the visible views under view, one per line.
     */
    private static String shownText(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        if (view instanceof TextView) {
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

    static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
