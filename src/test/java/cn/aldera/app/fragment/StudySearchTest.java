/*
 * Exercises the study list's search through MainScreen helpers against TestServer, then polls
 * until the list's patient names match. Each test logs in afresh and keeps its MainScreen in a
 * field, so the @After hook closes it even when an assertion fails partway. The search tests fill
 * the fields named by view ids with values paired by position. The SearchActivity tests instead
 * launch that screen directly with a search_type extra and inspect its views.
 */
package cn.aldera.app.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import com.example.administrator.ctcareapp.R;

import cn.aldera.app.TestServer;
import cn.aldera.app.activity.SearchActivity;
import cn.aldera.test.ShadowEndingScroller;

/**
 * The study list's search screen, by patient name and by a date range, and the filters each
 * of its four modes shows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowEndingScroller.class)
public class StudySearchTest {

    /**
     * JUnit makes a new instance per test, so this is null until logIn returns; close() checks for
     * that case.
     */
    private MainScreen main;

    /**
     * Runs once before the first test of the class, not before each test.
     */
    @BeforeClass
    public static void startServer() {
        TestServer.start();
    }

    @After
    public void close() {
        if (main != null) {
            main.close();
        }
    }

    @Test
    public void searchByName() {
        // Every test uses the same account, so only the search criteria differ between them.
        main = MainScreen.logIn("13800000001", "123456");
        MyPatientFragment list = main.studyList();

        // Ids and values pair up in order: the name field gets the name, and the start-date layout
        // gets 2024/01/01, so the date filter applies too and must still let the match through.
        main.search(new int[]{R.id.patient_name, R.id.search_start_layout}, "张三", "2024/01/01");

        // The result arrives asynchronously, so this polls; the names must equal a one-element
        // list, which fails on extra hits as well as on none.
        MainScreen.waitFor(() -> MainScreen.names(list.seriesList).equals(Collections.singletonList("张三")));
        // With a single hit, the total-count label reads 共1条.
        assertEquals("共1条", ((TextView) list.getView().findViewById(R.id.tv_total_count)).getText().toString());
    }

    @Test
    public void searchAfterRotationRefreshesTheShownList() {
        main = MainScreen.logIn("13800000001", "123456");
        main.studyList();
        // The returned MainScreen replaces the old one, so close() later acts on the recreated
        // activity.
        main = main.recreated();
        // The restored tabs are shown again, not covered by new copies.
        long lists = main.activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ImageListFragment).count();
        assertEquals(1, lists);
        // Looked up again after recreation rather than reused from before it, so the search is
        // checked on the list actually shown.
        MyPatientFragment list = main.studyList();

        main.search(new int[]{R.id.patient_name}, "张三");

        MainScreen.waitFor(() -> MainScreen.names(list.seriesList).equals(Collections.singletonList("张三")));
    }

    @Test
    public void searchByDateRange() {
        main = MainScreen.logIn("13800000001", "123456");
        MyPatientFragment list = main.studyList();

        // Only the two date layouts are filled, start then end, giving a range of two days.
        main.search(new int[]{R.id.search_start_layout, R.id.search_end_layout}, "2024/03/02", "2024/03/03");

        // Arrays.asList makes the check order-sensitive: the two matches must come in exactly this
        // order, not merely both be present.
        MainScreen.waitFor(() -> MainScreen.names(list.seriesList).equals(Arrays.asList("王五", "李四")));
    }

    @Test
    public void cloudPacsSelectAllNamesEachHospitalOnce() {
        main = MainScreen.logIn("13800000001", "123456");
        // search_type 1 is the cloud PACS mode, as listed in the mode table of
        // eachModeShowsItsFilters.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class).putExtra("search_type", 1);
        // setup() runs create, start and resume, so the layout is inflated and accepts clicks.
        ActivityController<SearchActivity> search = Robolectric.buildActivity(SearchActivity.class, intent).setup();
        // Lets queued main-looper work run, so the hospital label holds its text before it is
        // read.
        MainScreen.idle();
        TextView hospitals = search.get().findViewById(R.id.select_hospital);
        // The label must start non-empty; otherwise the later split could yield one empty name,
        // and the duplicate check would pass trivially.
        assertFalse(hospitals.getText().toString().isEmpty());
        hospitals.performClick();
        MainScreen.idle();
        // The hospital picker is the application's most recently shown PopupWindow, reached
        // through Robolectric's shadow.
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        popup.findViewById(R.id.ll_select_all).performClick();
        popup.findViewById(R.id.tv_sure).performClick();

        List<String> names = Arrays.asList(hospitals.getText().toString().split(","));
        // The label joins names with commas, and a set drops repeats: for example A,B,A gives 2
        // against 3 and fails, with the full list as the message.
        assertEquals(names.toString(), new HashSet<>(names).size(), names.size());
        // This controller is not held by main, so the test tears it down itself.
        search.pause().stop().destroy();
    }

    @Test
    public void eachModeShowsItsFilters() {
        main = MainScreen.logIn("13800000001", "123456");
        // 0 my studies, 1 cloud PACS, 2 sent and 3 received diagnoses
        int[][] visible = {
                {R.id.ll_report_status, R.id.select_pacs_status, R.id.ll_select_hospital_parent},
                {R.id.select_pacs_status, R.id.ll_select_hospital_parent, R.id.report_pacs_property},
                {R.id.ll_select_diagnosis_status},
                {R.id.ll_select_diagnosis_status, R.id.ll_select_hospital_parent}};
        // gone[type] pairs with visible[type]; an id listed in neither row is not checked for that
        // mode.
        int[][] gone = {
                {R.id.ll_select_diagnosis_status, R.id.report_pacs_property},
                {R.id.ll_report_status, R.id.ll_select_diagnosis_status},
                {R.id.ll_report_status, R.id.select_pacs_status, R.id.ll_select_hospital_parent},
                {R.id.ll_report_status, R.id.select_pacs_status}};
        // A new SearchActivity per mode, each finished and destroyed before the next is built.
        for (int type = 0; type < 4; type++) {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class).putExtra("search_type", type);
            ActivityController<SearchActivity> search = Robolectric.buildActivity(SearchActivity.class, intent).setup();
            MainScreen.idle();
            for (int id : visible[type]) {
                // The message names the mode, so a failure shows which table row broke.
                assertEquals("mode " + type, View.VISIBLE, search.get().findViewById(id).getVisibility());
            }
            for (int id : gone[type]) {
                assertEquals("mode " + type, View.GONE, search.get().findViewById(id).getVisibility());
            }
            // The close button must call finish(), which makes isFinishing() true before the
            // activity is destroyed.
            search.get().findViewById(R.id.bt_close).performClick();
            assertTrue(search.get().isFinishing());
            search.pause().stop().destroy();
        }
    }
}
