/*
 * Checks the 云影像 study list after login against the test server: the studies and their count, a
 * pull-down reload, the one-time notice for a new user, and a row opening the study detail. Each
 * test logs in through MainScreen into the shared main field. The @After method closes the screen
 * even when an assertion fails. ShadowEndingScroller is registered as a shadow for every test in
 * the class.
 */
package cn.aldera.app.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.HashSet;

import com.example.administrator.ctcareapp.R;

import cn.aldera.app.TestServer;
import cn.aldera.app.activity.PatientInfoActivity;
import cn.aldera.app.user.UserShared;
import cn.aldera.app.util.NotifyDialog;
import cn.aldera.common2.model.SeriesEntity;
import cn.aldera.test.ShadowEndingScroller;

/**
 * After login the 云影像 tab lists the user's studies from the server, and a row opens the
 * study; the server's notice shows once.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowEndingScroller.class)
public class StudyListTest {

    private MainScreen main;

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
    public void loggedInUserSeesServerStudies() {
        main = MainScreen.logIn("13800000001", "123456");
        MyPatientFragment list = main.studyList();

        // 王建国 sees the three studies of his hospital 10001201, newest first.
        assertEquals(Arrays.asList("王五", "李四", "张三"), MainScreen.names(list.seriesList));
        // Row positions in the RecyclerView are the list index plus one, so row 1 is the first
        // study and row 3 the third.
        assertEquals("王五", ((TextView) MainScreen.row(list.recyclerView, 1).findViewById(R.id.tv_patient_item_name)).getText().toString());
        assertEquals("张三", ((TextView) MainScreen.row(list.recyclerView, 3).findViewById(R.id.tv_patient_item_name)).getText().toString());
        // The total label is built from the server's count of three.
        assertEquals("共3条", ((TextView) list.getView().findViewById(R.id.tv_total_count)).getText().toString());

        // Pulling down loads the list again.
        list.refreshLayout.autoRefresh();
        MainScreen.waitFor(() -> !list.refreshLayout.isRefreshing());
        // After the reload only the set of names is compared, so a different order still passes.
        assertEquals(new HashSet<>(Arrays.asList("王五", "李四", "张三")), new HashSet<>(MainScreen.names(list.seriesList)));
    }

    @Test
    public void noticeShowsOnceAfterLogin() {
        // A new user has not confirmed the server's notice yet.
        String mobile = TestServer.newMobile();
        TestServer.registerUser(mobile, "123456");
        main = MainScreen.logIn(mobile, "123456");
        MyPatientFragment list = main.page(MyPatientFragment.class);
        // The notice arrives with the list's first load, so the test waits for the NotifyDialog to
        // be created.
        MainScreen.waitFor(() -> ShadowDialog.getLatestDialog() instanceof NotifyDialog);
        Dialog notice = ShadowDialog.getLatestDialog();
        assertEquals("系统将于本周六 22:00—24:00 升级维护，期间暂停影像浏览与报告书写，请提前做好安排。",
                ((TextView) notice.findViewById(R.id.notify_l)).getText().toString());

        // The list confirmed it on the server, so the next load shows none.
        String token = UserShared.getUserInfo(main.activity).getToken();
        // Polls the raw list call with the user's token until noticeContent is gone, showing that
        // the list confirmed the notice on the server before the submit tap.
        MainScreen.waitFor(() -> !TestServer.call("GET", "study/list", null, token).has("noticeContent"));
        notice.findViewById(R.id.submit_btn).performClick();
        list.refreshLayout.autoRefresh();
        MainScreen.waitFor(() -> !list.refreshLayout.isRefreshing());
        // assertSame shows that the latest dialog is still the first notice, so the reload showed
        // no new one.
        assertSame(notice, ShadowDialog.getLatestDialog());
    }

    @Test
    public void rowOpensTheStudy() {
        main = MainScreen.logIn("13800000001", "123456");
        MyPatientFragment list = main.studyList();

        // Row 3 is the third and oldest study of the list.
        MainScreen.row(list.recyclerView, 3).performClick();

        Intent open = shadowOf(main.activity).getNextStartedActivity();
        assertEquals(PatientInfoActivity.class.getName(), open.getComponent().getClassName());
        // The detail screen receives the whole study as a serializable extra.
        SeriesEntity study = (SeriesEntity) open.getSerializableExtra("extra_study_entity");
        assertEquals("st0001", study.getStudyUuid());
        assertEquals("张三", study.getPatName());

        ActivityController<PatientInfoActivity> detail = Robolectric.buildActivity(PatientInfoActivity.class, open).setup();
        TextView name = detail.get().findViewById(R.id.patient_name);
        MainScreen.waitFor(() -> "张三".equals(name.getText().toString()));
        // The detail activity is paused, stopped and destroyed so that it does not outlive the
        // test.
        detail.pause().stop().destroy();
    }
}
