/*
 * Runs each step of the diagnosis centre through the real screens and checks the result through
 * the server's API, so both the UI and the stored state are verified. The app-side helpers (login,
 * openDetails, tab, row, started, shownDialog, waitForRightButton) click through screens built by
 * open, which records every ActivityController for closeScreens. The server-side helpers
 * (rawLogin, bringTo, diagnosisState, latestReport) use call, which fails on any answer other than
 * code "200". Each test first calls bringTo, which uses a separate receiver session to move st0003
 * to the state its step starts from. The tests therefore pass in method order and alone.
 */
package cn.aldera.app.activity.diagnosis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.example.administrator.ctcareapp.R;

import cn.aldera.app.TestServer;
import cn.aldera.app.activity.LoginActivity;
import cn.aldera.app.activity.MainActivity;
import cn.aldera.app.activity.SearchActivity;
import cn.aldera.app.fragment.diagnosis.DiagnosisListFragment;
import cn.aldera.app.fragment.diagnosis.DiagnosisReadReportFragment;
import cn.aldera.app.fragment.diagnosis.DiagnosisWriteReportFragment;
import cn.aldera.app.fragment.diagnosis.DiagnosisWriteReportResultFragment;
import cn.aldera.app.fragment.diagnosis.ReceiverDiagnosisListFragment;
import cn.aldera.app.fragment.diagnosis.SendDiagnosisListFragment;
import cn.aldera.app.user.ApiAuthority;
import cn.aldera.app.user.UserShared;
import cn.aldera.app.view.ApplyDiagnosisDialog;
import cn.aldera.app.view.ReadReportDialog;
import cn.aldera.common2.model.SeriesEntity;
import cn.aldera.model.entity.Search;
import cn.aldera.storage.PrefsUtil;
import cn.aldera.storage.UserSession;
import cn.aldera.widget.SubmitProgressButton;

/**
 * The remote diagnosis centre against the server replacement, one test per job: the sending
 * hospital applies for a diagnosis, the receiving doctor receives it, writes and submits the
 * report, audits it and issues it, and the sender reads the result. The seeded study st0003
 * (already applied for, 10001201 → 10001202) goes through the receiving side's jobs in method
 * order; a test run on its own first brings the study to its starting state through the API, as
 * another device of the receiving doctor would.
 */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class DiagnosisCentreTest {

    /**
     * Seeded accounts: the sender and receiver hospitals' doctors, and an account without
     * diagnosis-centre permission; all share one password.
     */
    private static final String SENDER = "13800000001";
    private static final String RECEIVER = "13800000002";
    private static final String PACS_ONLY = "13800000003";
    private static final String PASSWORD = "123456";
    private static final String STUDY = "st0003";
    /**
     * Texts written into the report, and the conclusion that replaces the written one during the
     * audit.
     */
    private static final String FINDING = "双肺纹理清晰，两肺野未见实质性病变。";
    private static final String CONCLUSION = "胸部正位片未见明显异常。";
    private static final String AUDITED_CONCLUSION = "胸部正位片未见明显异常，建议随访。";
    /** Order in which a study passes the diagnosis states. */
    private static final List<Integer> FLOW = Arrays.asList(0, 6, 1, 2, 3, 4, 5, 7);

    /**
     * Every activity built by open, in creation order, so that closeScreens can destroy them.
     */
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    /**
     * The server starts once per class, so state written by one test is what the next test finds.
     */
    @BeforeClass
    public static void startServer() {
        TestServer.start();
    }

    /**
     * Each test starts logged out, with the lists' saved searches reset to the seeded date.
     */
    @Before
    public void loggedOut() {
        UserShared.clearUser(RuntimeEnvironment.getApplication());
        ApiAuthority.clearApiAuthority();
        // The seeded studies are from 2024; the lists search from this date (the search screen's job).
        Search search = new Search();
        search.setBeginDate("2024/01/01");
        // The send and receive lists read their saved search from these two preference keys.
        PrefsUtil.putValue("diagnosis_send_search", new Gson().toJson(search));
        PrefsUtil.putValue("diagnosis_receiver_search", new Gson().toJson(search));
    }

    /**
     * JUnit builds a new instance per test, so the list holds only this test's screens.
     */
    @After
    public void closeScreens() {
        // Destroyed so that their fragments leave the EventBus before the next test.
        for (int i = controllers.size() - 1; i >= 0; i--) {
            // Destroyed newest first; a failure in one teardown is swallowed so the remaining
            // screens still get destroyed.
            try {
                controllers.get(i).pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // teardown only
            }
        }
    }

    /**
     * Tab 2 holds the diagnosis centre entry: the sender enters it, while the PACS-only account
     * gets a permission dialog and no new screen.
     */
    @Test
    public void step0_medicalTabOpensDiagnosisCentreOnlyWithPermission() {
        login(SENDER);
        MainActivity main = open(MainActivity.class, null);
        ((TabLayout) main.findViewById(R.id.tablayout)).getTabAt(2).select();
        main.findViewById(R.id.ll_diagnositc_center).performClick();
        assertNotNull(started(main, DiagnosisListActivity.class));

        // The first login's screens are closed and forgotten, and the session is cleared, before
        // the second account logs in within the same test.
        closeScreens();
        controllers.clear();
        UserShared.clearUser(RuntimeEnvironment.getApplication());
        ApiAuthority.clearApiAuthority();
        login(PACS_ONLY);
        main = open(MainActivity.class, null);
        ((TabLayout) main.findViewById(R.id.tablayout)).getTabAt(2).select();
        main.findViewById(R.id.ll_diagnositc_center).performClick();
        // The dialog is found by the start of its content text, since its type is not asserted.
        TestServer.waitFor(() -> dialogText("暂无权限使用诊断中心") != null);
        // Nothing was started, so the click did not open the diagnosis list.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    /**
     * Applies for a study still in state 0 and checks that the server stores the state, the
     * receiver and the description.
     */
    @Test
    public void step1_senderAppliesForRemoteDiagnosis() {
        String token = rawLogin(SENDER);
        // Uses st0002 while it is unapplied, otherwise st0001; once both have been applied for on
        // this server, the next assertion fails.
        String studyUuid = diagnosisState("st0002", token) == 0 ? "st0002" : "st0001";
        assertEquals(0, diagnosisState(studyUuid, token));

        login(SENDER);
        DiagnosisStudyDetailsActivity details = openDetails(SendDiagnosisListFragment.class, studyUuid);
        waitForRightButton(details, R.string.apply_for_remote_diagnosis);
        details.findViewById(R.id.rl_bottom_right).performClick();

        ApplyDiagnosisDialog dialog = shownDialog(ApplyDiagnosisDialog.class);
        // Submit starts disabled before a hospital is chosen.
        assertFalse(dialog.findViewById(R.id.spb_send).isEnabled());
        assertEquals("提交", ((SubmitProgressButton) dialog.findViewById(R.id.spb_send)).getTextView().getText().toString());
        dialog.findViewById(R.id.ll_select_hospital_parent).performClick();
        // Confirming the hospital picker without scrolling takes its preselected entry, which is
        // asserted by name next.
        PopupWindow picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        picker.getContentView().findViewById(R.id.sure).performClick();
        assertEquals("示例远程诊断中心", ((TextView) dialog.findViewById(R.id.tv_select_hospital)).getText().toString());
        ((EditText) dialog.findViewById(R.id.et_description)).setText("请协助诊断");
        dialog.findViewById(R.id.spb_send).performClick();
        // Until the request answers, the button shows its submitting text.
        assertEquals("提交中...", ((SubmitProgressButton) dialog.findViewById(R.id.spb_send)).getTextView().getText().toString());
        // The dialog closes once the application has been accepted.
        TestServer.waitFor(() -> !dialog.isShowing());

        // Read back with the app's own session token, so the check runs as the logged-in sender.
        JsonObject study = diagnosisStudy(studyUuid, UserSession.getToken2());
        // State 6 is the applied state that the receiver's side begins from in FLOW.
        assertEquals(6, study.get("diagnosisState").getAsInt());
        assertEquals("10001202", study.get("receiver").getAsString());
        assertEquals("请协助诊断", study.get("attach").getAsString());
    }

    @Test
    public void step2_receiverReceivesTheApplication() {
        // bringTo only moves forward and asserts the state equals 6, so a study already past 6
        // fails here rather than being reset.
        bringTo(STUDY, 6);
        login(RECEIVER);
        DiagnosisStudyDetailsActivity details = openDetails(ReceiverDiagnosisListFragment.class, STUDY);
        // The right bottom button's label shows what the details screen offers for the study's
        // current state.
        waitForRightButton(details, R.string.receive_diagnosis);
        details.findViewById(R.id.rl_bottom_right).performClick();

        // Once received, the same button changes to writing the report, and the server reports
        // state 1.
        waitForRightButton(details, R.string.write_report);
        assertEquals(1, diagnosisState(STUDY, UserSession.getToken2()));
    }

    /**
     * Writes the report in the app; the server then reports state 3 and stores both texts and the
     * writing doctor's name.
     */
    @Test
    public void step3_receiverWritesAndSubmitsTheReport() {
        bringTo(STUDY, 1);
        login(RECEIVER);
        DiagnosisStudyDetailsActivity details = openDetails(ReceiverDiagnosisListFragment.class, STUDY);
        waitForRightButton(details, R.string.write_report);
        details.findViewById(R.id.rl_bottom_right).performClick();

        // The write button opens the report screen, which is built from the intent the details
        // screen started.
        DiagnosisReportActivity report = open(DiagnosisReportActivity.class, started(details, DiagnosisReportActivity.class));
        assertTrue(content(report) instanceof DiagnosisWriteReportFragment);
        ((EditText) report.findViewById(R.id.et_finding)).setText(FINDING);
        ((EditText) report.findViewById(R.id.et_conclusion)).setText(CONCLUSION);
        report.findViewById(R.id.bt_submit).performClick();
        // Submission has finished once the content area swaps to the result fragment.
        TestServer.waitFor(() -> content(report) instanceof DiagnosisWriteReportResultFragment);

        String token = UserSession.getToken2();
        assertEquals(3, diagnosisState(STUDY, token));
        JsonObject written = latestReport(STUDY, token);
        assertEquals(FINDING, written.get("finding").getAsString());
        assertEquals(CONCLUSION, written.get("conclusion").getAsString());
        assertEquals("李明", written.get("rptDoctorName").getAsString());
    }

    /**
     * Audits the written report: the conclusion arrives filled in, is replaced, and the server
     * then reports state 5 with the auditor's name.
     */
    @Test
    public void step4_auditorAuditsTheReport() {
        bringTo(STUDY, 3);
        login(RECEIVER);
        DiagnosisStudyDetailsActivity details = openDetails(ReceiverDiagnosisListFragment.class, STUDY);
        waitForRightButton(details, R.string.audit_report);
        details.findViewById(R.id.rl_bottom_right).performClick();

        DiagnosisReportActivity report = open(DiagnosisReportActivity.class, started(details, DiagnosisReportActivity.class));
        EditText conclusion = report.findViewById(R.id.et_conclusion);
        // The written report is loaded into the audit form, so the conclusion field is not empty.
        assertFalse(conclusion.getText().toString().isEmpty());
        conclusion.setText(AUDITED_CONCLUSION);
        report.findViewById(R.id.bt_submit).performClick();
        TestServer.waitFor(() -> content(report) instanceof DiagnosisWriteReportResultFragment);

        String token = UserSession.getToken2();
        assertEquals(5, diagnosisState(STUDY, token));
        JsonObject audited = latestReport(STUDY, token);
        assertEquals(AUDITED_CONCLUSION, audited.get("conclusion").getAsString());
        assertEquals("李明", audited.get("adtDoctorName").getAsString());
    }

    /**
     * Issues the report, which moves the study to state 7 and leaves the report readable from the
     * left button.
     */
    @Test
    public void step5_receiverIssuesTheDiagnosis() {
        bringTo(STUDY, 5);
        login(RECEIVER);
        DiagnosisStudyDetailsActivity details = openDetails(ReceiverDiagnosisListFragment.class, STUDY);
        waitForRightButton(details, R.string.issue_report);
        details.findViewById(R.id.rl_bottom_right).performClick();

        // Issued: the QC doctor may still edit; the issued report is listed for reading.
        waitForRightButton(details, R.string.edit_report);
        assertEquals(7, diagnosisState(STUDY, UserSession.getToken2()));
        // The left button is enabled only after its data has loaded, so the test waits before
        // clicking it.
        TestServer.waitFor(() -> details.findViewById(R.id.rl_bottom_left).isEnabled());
        details.findViewById(R.id.rl_bottom_left).performClick();
        assertNotNull(shownDialog(ReadReportDialog.class));
    }

    /**
     * The sender opens the issued result read-only, and its texts must match the latest report on
     * the server.
     */
    @Test
    public void step6_senderReadsTheResult() {
        bringTo(STUDY, 7);
        login(SENDER);
        DiagnosisStudyDetailsActivity details = openDetails(SendDiagnosisListFragment.class, STUDY);
        waitForRightButton(details, R.string.view_the_diagnosis_result);
        details.findViewById(R.id.rl_bottom_right).performClick();

        DiagnosisReportActivity report = open(DiagnosisReportActivity.class, started(details, DiagnosisReportActivity.class));
        assertTrue(content(report) instanceof DiagnosisReadReportFragment);
        JsonObject issued = latestReport(STUDY, UserSession.getToken2());
        assertEquals(issued.get("finding").getAsString(), ((TextView) report.findViewById(R.id.tv_finding)).getText().toString());
        assertEquals(issued.get("conclusion").getAsString(), ((TextView) report.findViewById(R.id.tv_conclusion)).getText().toString());
        // The sender's read view hides the edit button.
        assertEquals(View.GONE, report.findViewById(R.id.bt_edit_report).getVisibility());
    }

    /**
     * Runs against st0003 in any state, since it only needs the study to be listed.
     */
    @Test
    public void step7_receiverSearchesAgainFromTheEmptyList() {
        // A begin date in the future leaves the receiver list empty.
        Search future = new Search();
        future.setBeginDate("2099/01/01");
        PrefsUtil.putValue("diagnosis_receiver_search", new Gson().toJson(future));
        login(RECEIVER);
        DiagnosisListActivity list = open(DiagnosisListActivity.class, null);
        ReceiverDiagnosisListFragment receiver = tab(list, ReceiverDiagnosisListFragment.class);
        // The progress view goes away once the list has loaded, and only then does row returning
        // -1 prove the study is absent.
        TestServer.waitFor(() -> receiver.getView().findViewById(R.id.rl_progress).getVisibility() == View.GONE);
        assertEquals(-1, row(receiver, STUDY));

        // The empty list's button opens the search screen; its search comes back to this list.
        receiver.getAdapter().getEmptyView().findViewById(R.id.research_btn).performClick();
        // The search screen is started for a result, and its intent is used to build that screen
        // by hand.
        ShadowActivity.IntentForResult started = shadowOf(list).getNextStartedActivityForResult();
        assertEquals(SearchActivity.class.getName(), started.intent.getComponent().getClassName());
        // Not created through open, so it is destroyed explicitly below.
        ActivityController<SearchActivity> search = Robolectric.buildActivity(SearchActivity.class, started.intent).setup();
        ((TextView) search.get().findViewById(R.id.search_start_layout)).setText("2024/01/01");
        search.get().findViewById(R.id.search_btn).performClick();
        // Passes the search screen's result back to the list, as the system would on return.
        shadowOf(list).receiveResult(started.intent, shadowOf(search.get()).getResultCode(),
                shadowOf(search.get()).getResultIntent());
        search.pause().stop().destroy();
        // With the begin date back in 2024 the reloaded list contains the study again.
        TestServer.waitFor(() -> row(receiver, STUDY) >= 0);
    }

    // ------------------------------------------------------------------ through the app

    /**
     * Logs in on the login screen.
     */
    private void login(String mobile) {
        // Succeeds only if MainActivity is started and the login is stored.
        LoginActivity login = open(LoginActivity.class, null);
        ((EditText) login.findViewById(R.id.login_mobile_et)).setText(mobile);
        ((EditText) login.findViewById(R.id.login_password_et)).setText(PASSWORD);
        login.findViewById(R.id.spb_login).performClick();
        assertNotNull(started(login, MainActivity.class));
        assertTrue(UserShared.isLogin(login));
    }

    /**
     * Opens the diagnosis centre and, from the tab's list, the study's details.
     */
    private DiagnosisStudyDetailsActivity openDetails(Class<? extends DiagnosisListFragment<?>> tab, String studyUuid) {
        // Opens a fresh list screen, waits until the study's row has loaded in the given tab, and
        // clicks it through the fragment's listener with a null view.
        DiagnosisListActivity list = open(DiagnosisListActivity.class, null);
        DiagnosisListFragment<?> listFragment = tab(list, tab);
        TestServer.waitFor(() -> row(listFragment, studyUuid) >= 0);
        listFragment.onItemClick(listFragment.getAdapter(), null, row(listFragment, studyUuid));
        // The details screen is built from the intent the list started.
        return open(DiagnosisStudyDetailsActivity.class, started(list, DiagnosisStudyDetailsActivity.class));
    }

    /**
     * The list of the given tab in the diagnosis centre.
     */
    private static <F extends DiagnosisListFragment<?>> F tab(DiagnosisListActivity list, Class<F> type) {
        // If more than one fragment matches, the last one found is kept; the assertion names the
        // class when none matches.
        F fragment = null;
        for (Fragment f : list.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                fragment = type.cast(f);
            }
        }
        assertNotNull(type.getSimpleName(), fragment);
        return fragment;
    }

    /**
     * Returns the study's index in the tab's loaded data, or -1 when it is not listed.
     */
    private static int row(DiagnosisListFragment<?> fragment, String studyUuid) {
        List<SeriesEntity> data = fragment.getAdapter().getData();
        for (int i = 0; i < data.size(); i++) {
            if (studyUuid.equals(data.get(i).getStudyUuid())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Waits until the right bottom button is visible, enabled and labelled with the given string
     * resource, which shows the screen has loaded the study's state.
     */
    private static void waitForRightButton(Activity details, int textRes) {
        String text = details.getString(textRes);
        TestServer.waitFor(() -> {
            View button = details.findViewById(R.id.rl_bottom_right);
            TextView label = details.findViewById(R.id.tv_bottom_right);
            return button.getVisibility() == View.VISIBLE && button.isEnabled()
                    && text.equals(label.getText().toString());
        });
    }

    /**
     * setup() takes the activity through create, start and resume before it is returned.
     */
    private <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent);
        controllers.add(controller);
        return controller.setup().get();
    }

    /**
     * Returns the fragment currently in the report screen's content area.
     */
    private static Fragment content(FragmentActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.fl_content);
    }

    /**
     * Waits until the activity starts the target, skipping other started activities.
     */
    private static Intent started(Activity from, Class<?> target) {
        TestServer.waitFor(() -> {
            // Peeking leaves the intent in the queue, so a matching one is still there for the
            // final take below.
            Intent next = shadowOf(from).peekNextStartedActivity();
            if (next == null) {
                return false;
            }
            if (next.getComponent() != null && target.getName().equals(next.getComponent().getClassName())) {
                return true;
            }
            // Any other started activity, including an intent without a component, is taken off
            // the queue so the next one can be checked.
            shadowOf(from).getNextStartedActivity();
            return false;
        });
        return shadowOf(from).getNextStartedActivity();
    }

    /**
     * Waits for a showing dialog of the type and returns it.
     */
    private static <T extends Dialog> T shownDialog(Class<T> type) {
        TestServer.waitFor(() -> findDialog(type) != null);
        return findDialog(type);
    }

    /**
     * Searches newest first and skips dialogs that have already been dismissed.
     */
    private static <T extends Dialog> T findDialog(Class<T> type) {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            if (type.isInstance(dialogs.get(i)) && dialogs.get(i).isShowing()) {
                return type.cast(dialogs.get(i));
            }
        }
        return null;
    }

    /**
     * Returns the content text of the first showing dialog whose text starts with prefix, or null.
     */
    private static String dialogText(String prefix) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            TextView content = dialog.isShowing() ? dialog.findViewById(R.id.dialog_content) : null;
            if (content != null && content.getText().toString().startsWith(prefix)) {
                return content.getText().toString();
            }
        }
        return null;
    }

    // ------------------------------------------------------------------ the server, directly

    /**
     * Moves the study forward to the state as the receiving doctor on another device.
     */
    private static void bringTo(String studyUuid, int target) {
        // Each pass reads the state, stops once it has reached the target in FLOW order, and
        // otherwise makes the one call for the current state. For target 3 from 6 this makes the
        // receive, start and save calls, then stops at 3.
        String token = rawLogin(RECEIVER);
        while (true) {
            int state = diagnosisState(studyUuid, token);
            // A state already past the target fails the assertion instead of being moved back.
            if (FLOW.indexOf(state) >= FLOW.indexOf(target)) {
                assertEquals("state of " + studyUuid, target, state);
                return;
            }
            JsonObject body = new JsonObject();
            body.addProperty("studyUuid", studyUuid);
            String path;
            // State 0 has no case, so a study that has not been applied for cannot be brought on
            // and ends in the AssertionError.
            switch (state) {
                case 6:
                    path = "diagnose/study/receive/" + studyUuid;
                    break;
                case 1:
                    path = "diagnose/report/action/start";
                    break;
                case 3:
                    path = "diagnose/report/action/audit";
                    break;
                case 2:
                // Saving from 2 stores the written conclusion, and saving from 4 stores the
                // audited one.
                case 4:
                    body.addProperty("finding", FINDING);
                    body.addProperty("conclusion", state == 2 ? CONCLUSION : AUDITED_CONCLUSION);
                    path = "diagnose/report/save";
                    break;
                case 5:
                    path = "diagnose/study/issue/" + studyUuid;
                    break;
                default:
                    throw new AssertionError("cannot move " + studyUuid + " on from state " + state);
            }
            // A refused step throws in call, which ends the loop.
            call("POST", path, body, token);
        }
    }

    /**
     * A session of its own (no device id, so the app's session stays valid).
     */
    private static String rawLogin(String mobile) {
        // The password is sent as its MD5 digest, and the token is taken from the answer's data.
        JsonObject login = new JsonObject();
        login.addProperty("mobile", mobile);
        login.addProperty("password", TestServer.md5(PASSWORD));
        return call("POST", "auth/login", login, null).getAsJsonObject().get("token").getAsString();
    }

    private static JsonObject diagnosisStudy(String studyUuid, String token) {
        return call("GET", "diagnose/study/" + studyUuid, null, token).getAsJsonObject();
    }

    /**
     * Reads diagnosisState from the study's record.
     */
    private static int diagnosisState(String studyUuid, String token) {
        return diagnosisStudy(studyUuid, token).get("diagnosisState").getAsInt();
    }

    /**
     * Takes the last element of the study's report list, so at least one report must exist.
     */
    private static JsonObject latestReport(String studyUuid, String token) {
        JsonArray reports = call("GET", "diagnose/report/detail/" + studyUuid, null, token).getAsJsonArray();
        return reports.get(reports.size() - 1).getAsJsonObject();
    }

    /**
     * Returns the answer's data; fails unless the server answers code "200".
     */
    private static com.google.gson.JsonElement call(String method, String path, JsonObject body, String token) {
        // Throws an AssertionError holding the whole answer unless its code is "200"; otherwise
        // returns only the data element.
        JsonObject answer = TestServer.call(method, path, body, token);
        if (!"200".equals(answer.get("code").getAsString())) {
            throw new AssertionError(method + " " + path + " refused: " + answer);
        }
        return answer.get("data");
    }
}
