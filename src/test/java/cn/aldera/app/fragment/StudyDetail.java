package cn.aldera.app.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import com.example.administrator.ctcareapp.R;

import cn.aldera.app.activity.PatientInfoActivity;
import cn.aldera.common2.model.SeriesEntity;

/**
 * Test support for the study detail screens: from the program's start (login screen, main
 * screen, 云影像 study list) a seeded user opens one of the studies.
 */
public final class StudyDetail {

    /**
     * Only static helpers; never instantiated.
     */
    private StudyDetail() {
    }

    /**
     * Logs in, taps the study's row in the study list and returns the detail screen it starts,
     * once the server's study has arrived there (the patient's name is shown).
     */
    public static ActivityController<PatientInfoActivity> open(String mobile, String password, String studyUuid) {
        return open(mobile, password, studyUuid, null, null);
    }

    /**
     * As {@link #open(String, String, String)}, for a study the list does not show at first (older than three years,
     * or for a user of another hospital, whose list starts with today's studies): the list is first searched from the
     * day (yyyy/MM/dd) on, for the patient's name where one is given. Its test class runs with ShadowEndingScroller,
     * as the list's refresh after a search needs.
     */
    public static ActivityController<PatientInfoActivity> open(String mobile, String password, String studyUuid,
                                                                String patName, String since) {
        MainScreen main = MainScreen.logIn(mobile, password);
        try {
            // With a day, the page is taken as it is, because the study is not expected in the
            // first list; only the search result below is waited for.
            MyPatientFragment list = since == null ? main.studyList() : main.page(MyPatientFragment.class);
            if (since != null) {
                TextView total = list.getView().findViewById(R.id.tv_total_count);
                // The count appears once the first load is done, so the search starts only after
                // that load.
                waitFor(() -> total.length() > 0);
                if (patName == null) {
                    // Field ids and values pair by position. Here the start date is the only
                    // field.
                    main.search(new int[]{R.id.search_start_layout}, since);
                } else {
                    main.search(new int[]{R.id.patient_name, R.id.search_start_layout}, patName, since);
                }
                // The test waits for both the refresh to end and the study to be present. Either
                // alone could match a list still being replaced.
                waitFor(() -> !list.refreshLayout.isRefreshing()
                        && list.seriesList.stream().anyMatch(s -> studyUuid.equals(s.getStudyUuid())));
            }
            SeriesEntity study = MainScreen.study(list.seriesList, studyUuid);
            // Row positions are one more than the list index; StudyListTest finds the first study
            // at row 1.
            MainScreen.row(list.recyclerView, list.seriesList.indexOf(study) + 1).performClick();
            Intent open = shadowOf(main.activity).getNextStartedActivity();
            assertEquals(PatientInfoActivity.class.getName(), open.getComponent().getClassName());
            ActivityController<PatientInfoActivity> detail = Robolectric.buildActivity(PatientInfoActivity.class, open).setup();
            TextView name = detail.get().findViewById(R.id.patient_name);
            // The detail is ready only when the study's name is shown and the loading animation is
            // no longer visible.
            waitFor(() -> study.getPatName().equals(name.getText().toString())
                    && detail.get().findViewById(R.id.load_detail_anim).getVisibility() != android.view.View.VISIBLE);
            return detail;
        } finally {
            main.close();
        }
    }

    /**
     * Runs the main looper until the condition holds (the server's answers arrive there).
     */
    public static void waitFor(java.util.function.BooleanSupplier condition) {
        MainScreen.waitFor(condition);
    }

    /**
     * Lets the main looper run for a moment.
     */
    public static void idle() {
        MainScreen.idle();
    }
}
