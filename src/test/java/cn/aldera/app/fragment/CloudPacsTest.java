/*
 * Runs Cloud PACS report workflows against the shared TestServer by driving real activities and
 * fragments built with Robolectric. openPacsList logs in and returns the intent for the list
 * screen. openStudy builds a fresh list from that intent and opens a study's details. clickBottom
 * presses the details screen's bottom button and checks the report screen's operate_type, and the
 * wait helpers poll until the server's answers show up. Every controller built here is recorded in
 * opened, and close tears them down after each test.
 */
package cn.aldera.app.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.administrator.ctcareapp.R;

import cn.aldera.app.TestServer;
import cn.aldera.app.activity.AdditionActivity;
import cn.aldera.app.activity.ShowPDFActivity;
import cn.aldera.app.activity.pacs.CloudPacsStudyDetailsActivity;
import cn.aldera.app.activity.pacs.CloudPacsStudyListActivity;
import cn.aldera.app.activity.pacs.PacsReportActivity;
import cn.aldera.app.fragment.pacs.CloudPacsStudyListFragment;
import cn.aldera.app.fragment.pacs.ReadReportFragment;
import cn.aldera.app.fragment.pacs.WriteReportFragment;
import cn.aldera.app.fragment.pacs.WriteReportResultFragment;
import cn.aldera.app.view.PacsReportDialog;
import cn.aldera.common2.model.SeriesEntity;
import cn.aldera.model.entity.TemplateItemBean;
import cn.aldera.utils.event.PacsStatusChangedEvent;
import cn.aldera.widget.SubmitProgressButton;
import cn.aldera.widget.templateview.TemplateSelectDialog;
import cn.aldera.widget.templateview.TemplateSelectView;

/**
 * Cloud PACS: from the 云医疗 tab a doctor opens the PACS list and a study, writes its report from a
 * template and submits it, a second doctor audits and later modifies it; a report is unlocked, returned
 * and written again; users without the permissions are refused. Seeded users: 13800000001 (王建国, write
 * and audit), 13800000003 (赵小军, write only), 13800000002 (no Cloud PACS). Each test works on its own
 * study (st0002, st0003), since the server keeps its state for the whole test run.
 */
@RunWith(RobolectricTestRunner.class)
public class CloudPacsTest {

    /**
     * WRITER has report-writing rights only, and AUDITOR may also audit.
     */
    private static final String WRITER = "13800000003";
    private static final String AUDITOR = "13800000001";

    /**
     * Each controller a test builds is recorded here in build order, so close can tear them down
     * in reverse.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @BeforeClass
    public static void startServer() {
        TestServer.start();
    }

    @After
    public void close() {
        // Teardown walks backwards, so screens opened later are destroyed before the screens that
        // opened them.
        for (int i = opened.size() - 1; i >= 0; i--) {
            ActivityController<?> c = opened.get(i);
            // Controllers a test already destroyed, such as the abandoned editor in
            // unlockReturnAndWriteAgain, are skipped rather than destroyed twice.
            if (!c.get().isDestroyed()) {
                c.pause().stop().destroy();
            }
        }
    }

    @Test
    public void writeFromTemplateThenAuditThenModify() {
        // 赵小军 writes st0002 (李四, not reported yet) from the public template "CT / 胸部CT正常".
        Intent list = openPacsList(WRITER);
        ActivityController<CloudPacsStudyDetailsActivity> details = openStudy(list, "st0002");
        assertEquals("李四", text(details.get(), R.id.tv_patient_name));
        assertEquals(details.get().getString(R.string.write_report), text(details.get(), R.id.tv_bt_name));
        // operate_type 2 is the value expected when the details screen offers writing a new
        // report.
        ActivityController<PacsReportActivity> report = clickBottom(details, 2);
        WriteReportFragment write = waitForWriteReport(report);

        // settle gives answers still in flight time to arrive before the template button is used.
        settle();
        report.get().findViewById(R.id.bt_report_template).performClick();
        MainScreen.idle();
        TemplateSelectDialog templates = (TemplateSelectDialog) ShadowDialog.getLatestDialog();
        TemplateSelectView selectView = templates.findViewById(R.id.tsv_test);
        FrameLayout lists = selectView.findViewById(R.id.fl_content);
        // The template view holds two lists in fl_content: child 0 lists categories, and child 1
        // lists the templates of the chosen category.
        ListView first = (ListView) lists.getChildAt(0);
        ListView second = (ListView) lists.getChildAt(1);
        first.performItemClick(null, position(first, "CT"), 0);
        int chest = position(second, "胸部CT正常");
        // The template row's view is built straight from the adapter, and its add button is
        // pressed; this fills the finding and conclusion fields checked below.
        second.getAdapter().getView(chest, null, second).findViewById(R.id.bt_add).performClick();
        MainScreen.idle();
        assertEquals("双肺纹理清晰，走行自然，肺野内未见明确实质性病变。", text(write.getView(), R.id.et_finding));
        assertEquals("胸部CT平扫未见明显异常。", text(write.getView(), R.id.et_conclusion));

        assertEquals("提交", ((SubmitProgressButton) report.get().findViewById(R.id.bt_submit)).getTextView().getText().toString());
        report.get().findViewById(R.id.bt_submit).performClick();
        // resultMessage waits for the result page and checks its title before returning the reason
        // line compared here.
        assertEquals(report.get().getString(R.string.report_submit_success), resultMessage(report));

        // 王建国 audits it.
        Intent auditorList = openPacsList(AUDITOR);
        ActivityController<CloudPacsStudyDetailsActivity> auditDetails = openStudy(auditorList, "st0002");
        waitForBottom(auditDetails);
        // The auditor's bottom button reads as audit once the writer has submitted; operate_type 1
        // is checked for it next.
        assertEquals(details.get().getString(R.string.audit_report), text(auditDetails.get(), R.id.tv_bt_name));
        ActivityController<PacsReportActivity> audit = clickBottom(auditDetails, 1);
        WriteReportFragment auditWrite = waitForWriteReport(audit);
        assertEquals("胸部CT平扫未见明显异常。", text(auditWrite.getView(), R.id.et_conclusion));
        audit.get().findViewById(R.id.bt_submit).performClick();
        assertEquals(audit.get().getString(R.string.audit_submit_success), resultMessage(audit));

        // The audited report is opened from the report list and modified by its auditor.
        ActivityController<CloudPacsStudyDetailsActivity> audited = openStudy(auditorList, "st0002");
        waitForBottom(audited);
        assertEquals(audited.get().getString(R.string.review_report), text(audited.get(), R.id.tv_bt_name));
        audited.get().findViewById(R.id.rl_write_report).performClick();
        MainScreen.idle();
        PacsReportDialog reports = (PacsReportDialog) ShadowDialog.getLatestDialog();
        ViewPager pager = reports.findViewById(R.id.vp_report_list);
        // The after-audit page is looked up by tag. If the pager has not created it yet, it is
        // instantiated at position 1.
        ListView afterAudit = pager.findViewWithTag("审核后");
        if (afterAudit == null) {
            afterAudit = (ListView) pager.getAdapter().instantiateItem(pager, 1);
        }
        afterAudit.performItemClick(null, 0, 0);
        ShadowActivity.IntentForResult read = shadowOf(audited.get()).getNextStartedActivityForResult();
        assertNotNull("the report was not opened", read);
        // operate_type 3 opens the report read-only first, and the edit button then switches it to
        // the editor.
        assertEquals(3, read.intent.getIntExtra("operate_type", 0));
        ActivityController<PacsReportActivity> modify = open(Robolectric.buildActivity(PacsReportActivity.class, read.intent).setup());
        MainScreen.waitFor(() -> current(modify) instanceof ReadReportFragment);
        View edit = modify.get().findViewById(R.id.bt_edit_report);
        assertEquals(View.VISIBLE, edit.getVisibility());
        edit.performClick();
        WriteReportFragment modifyWrite = waitForWriteReport(modify);
        ((EditText) modifyWrite.getView().findViewById(R.id.et_conclusion)).setText("胸部CT平扫未见明显异常，建议年度复查。");
        modify.get().findViewById(R.id.bt_submit).performClick();
        waitForDialog("修改成功");
    }

    @Test
    public void unlockReturnAndWriteAgain() {
        // 赵小军 starts st0003 (王五), leaves the editor and unlocks the report he holds.
        Intent list = openPacsList(WRITER);
        ActivityController<CloudPacsStudyDetailsActivity> details = openStudy(list, "st0003");
        // The writer takes st0003 for writing, then destroys the editor without submitting, which
        // leaves the report held so that unlock appears.
        ActivityController<PacsReportActivity> started = clickBottom(details, 2);
        waitForWriteReport(started);
        started.pause().stop().destroy();
        View unlock = details.get().findViewById(R.id.view_unlock_report);
        MainScreen.waitFor(() -> unlock.getVisibility() == View.VISIBLE);
        unlock.performClick();
        MainScreen.waitFor(() -> details.get().getString(R.string.unlock_success).equals(ShadowToast.getTextOfLatestToast()));
        // Unlock has taken effect once the unlock view is hidden and the bottom button is enabled
        // again.
        MainScreen.waitFor(() -> unlock.getVisibility() != View.VISIBLE
                && details.get().findViewById(R.id.rl_write_report).isEnabled());

        // He writes it again and submits it.
        ActivityController<PacsReportActivity> report = clickBottom(details, 2);
        WriteReportFragment write = waitForWriteReport(report);
        ((EditText) write.getView().findViewById(R.id.et_finding)).setText("双肺纹理增多。");
        ((EditText) write.getView().findViewById(R.id.et_conclusion)).setText("支气管炎改变。");
        report.get().findViewById(R.id.bt_submit).performClick();
        assertEquals(report.get().getString(R.string.report_submit_success), resultMessage(report));

        // Without cp_report_auditV2 he may not audit it.
        ActivityController<CloudPacsStudyDetailsActivity> reported = openStudy(list, "st0003");
        waitForBottom(reported);
        reported.get().findViewById(R.id.rl_write_report).performClick();
        waitForDialog(reported.get().getString(R.string.this_feature_is_not_authorized));
        // The refusal must stop here: the dialog appears and no report screen is queued.
        assertNull(shadowOf(reported.get()).getNextStartedActivityForResult());

        // 王建国 opens it for audit and returns it.
        Intent auditorList = openPacsList(AUDITOR);
        ActivityController<CloudPacsStudyDetailsActivity> auditDetails = openStudy(auditorList, "st0003");
        waitForBottom(auditDetails);
        ActivityController<PacsReportActivity> audit = clickBottom(auditDetails, 1);
        waitForWriteReport(audit);
        View back = audit.get().findViewById(R.id.btn_back);
        assertEquals(View.VISIBLE, back.getVisibility());
        // The back button on the audit screen returns the report; it asks for confirmation, and
        // the screen finishes once the confirm is pressed.
        back.performClick();
        MainScreen.idle();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("确定要对当前报告进行回退？", text(confirm.findViewById(R.id.dialog_content)));
        confirm.findViewById(R.id.submit).performClick();
        MainScreen.waitFor(() -> audit.get().isFinishing());

        // The returned report is modified by its report doctor and submitted again.
        Intent writerList = openPacsList(WRITER);
        ActivityController<CloudPacsStudyDetailsActivity> returned = openStudy(writerList, "st0003");
        waitForBottom(returned);
        assertEquals(returned.get().getString(R.string.edit_report), text(returned.get(), R.id.tv_bt_name));
        // A returned report gives the writer operate_type 4, and the editor keeps his earlier
        // conclusion.
        ActivityController<PacsReportActivity> rewrite = clickBottom(returned, 4);
        WriteReportFragment rewriteFragment = waitForWriteReport(rewrite);
        assertEquals("支气管炎改变。", text(rewriteFragment.getView(), R.id.et_conclusion));
        ((EditText) rewriteFragment.getView().findViewById(R.id.et_conclusion)).setText("支气管炎改变，请结合临床。");
        rewrite.get().findViewById(R.id.bt_submit).performClick();
        waitForDialog("修改成功");
    }

    @Test
    public void reportOpensFromTheStudysReportList() {
        ActivityController<CloudPacsStudyDetailsActivity> details = openStudy(openPacsList(AUDITOR), "st0001");
        ListView reports = details.get().findViewById(R.id.report_lv);
        // The report list fills in asynchronously, so the test polls until it has at least one
        // entry before clicking row 0.
        MainScreen.waitFor(() -> reports.getAdapter().getCount() > 0);
        reports.performItemClick(null, 0, 0);
        Intent read = shadowOf(details.get()).getNextStartedActivity();
        assertNotNull("the report was not opened", read);
        assertEquals(ShowPDFActivity.class.getName(), read.getComponent().getClassName());
    }

    @Test
    public void studysAttachmentsOpenReadOnly() {
        ActivityController<CloudPacsStudyDetailsActivity> details = openStudy(openPacsList(AUDITOR), "st0001");
        details.get().findViewById(R.id.bt_addition).performClick();
        Intent next = shadowOf(details.get()).getNextStartedActivity();
        assertEquals(AdditionActivity.class.getName(), next.getComponent().getClassName());
        // Once loaded, the attachments list has a header count of 0, so it shows no add cell.
        AdditionActivity attachments = open(Robolectric.buildActivity(AdditionActivity.class, next).setup()).get();
        MainScreen.waitFor(attachments::getLoaded$cloud_imaging_app);
        // Nothing can be added here, so the list has no "add" cell.
        RecyclerView list = attachments.findViewById(R.id.rvImageList);
        assertEquals(0, ((BaseQuickAdapter<?, ?>) list.getAdapter()).getHeaderLayoutCount());
    }

    @Test
    public void reportStatusChangeReachesTheStudyList() {
        CloudPacsStudyListFragment fragment = listShowing(
                open(Robolectric.buildActivity(CloudPacsStudyListActivity.class, openPacsList(AUDITOR)).setup()), "st0001");
        SeriesEntity row = fragment.getAdapter().getData().get(index(fragment.getAdapter().getData(), "st0001"));
        // The row must not already have status 2, or the assertion after the post would prove
        // nothing.
        assertNotEquals(2, row.getStatus());
        // what the report screens post when a report is taken for writing
        EventBus.getDefault().post(new PacsStatusChangedEvent(row.getStudyId(), 2));
        // The row is checked right after post with no looper run, so the list must update this
        // same SeriesEntity during the post call.
        assertEquals(2, row.getStatus());
    }

    @Test
    public void userWithoutCloudPacsIsRefused() {
        // This user lacks Cloud PACS, so the tile must start nothing and show the refusal dialog
        // instead.
        MainScreen main = MainScreen.logIn("13800000002", "123456");
        opened.add(main.controller);
        MedicalFragment medical = main.tab(2);
        medical.getView().findViewById(R.id.ll_cloud_pacs).performClick();
        MainScreen.idle();
        assertNull(shadowOf(main.activity).getNextStartedActivity());
        waitForDialog("暂无权限使用云PACS,云PACS仅限放射科医生使用");
    }

    // ------------------------------------------------------------------ steps

    /**
     * Logs in and taps the Cloud PACS entry of the 云医疗 tab; answers the intent that opens the list.
     */
    private Intent openPacsList(String mobile) {
        // Every call logs in afresh, and its main screen controller is added to opened so close
        // destroys it.
        MainScreen main = MainScreen.logIn(mobile, "123456");
        opened.add(main.controller);
        main.tab(2).getView().findViewById(R.id.ll_cloud_pacs).performClick();
        Intent next = shadowOf(main.activity).getNextStartedActivity();
        assertNotNull("the Cloud PACS list was not opened", next);
        assertEquals(CloudPacsStudyListActivity.class.getName(), next.getComponent().getClassName());
        return next;
    }

    /**
     * Opens the PACS list (loaded afresh), taps the study's row and opens the details screen it starts.
     */
    private ActivityController<CloudPacsStudyDetailsActivity> openStudy(Intent listIntent, String studyUuid) {
        // A new list screen is built on each call, so a reopened list loads its rows from the
        // server again.
        ActivityController<CloudPacsStudyListActivity> list =
                open(Robolectric.buildActivity(CloudPacsStudyListActivity.class, listIntent).setup());
        CloudPacsStudyListFragment fragment = listShowing(list, studyUuid);
        // onItemClick is called directly with the study's position in the adapter data, so no row
        // view is needed.
        fragment.onItemClick(fragment.getAdapter(), null, index(fragment.getAdapter().getData(), studyUuid));
        Intent next = shadowOf(list.get()).getNextStartedActivity();
        // Robolectric logs each start twice (started and started-for-result); drop the other entry,
        // or a later login or "nothing was started" check would find it.
        shadowOf(list.get()).clearNextStartedActivities();
        assertNotNull("the study was not opened", next);
        assertEquals(CloudPacsStudyDetailsActivity.class.getName(), next.getComponent().getClassName());
        ActivityController<CloudPacsStudyDetailsActivity> details =
                open(Robolectric.buildActivity(CloudPacsStudyDetailsActivity.class, next).setup());
        // The details have loaded once the loading animation view exists and is GONE; settle then
        // lets any later answers arrive.
        MainScreen.waitFor(() -> details.get().findViewById(R.id.load_detail_anim) != null
                && details.get().findViewById(R.id.load_detail_anim).getVisibility() == View.GONE);
        settle();
        return details;
    }

    /**
     * The list page of the PACS list screen once its rows include the study.
     */
    private static CloudPacsStudyListFragment listShowing(ActivityController<CloudPacsStudyListActivity> list, String studyUuid) {
        // The list fragment is added to fl_content asynchronously, so the test waits for it before
        // casting.
        MainScreen.waitFor(() -> list.get().getSupportFragmentManager().findFragmentById(R.id.fl_content) != null);
        CloudPacsStudyListFragment fragment = (CloudPacsStudyListFragment) list.get().getSupportFragmentManager()
                .findFragmentById(R.id.fl_content);
        // A refresh hands the adapter a new list (setNewData), so the rows are the adapter's data.
        MainScreen.waitFor(() -> fragment.getView() != null && fragment.getAdapter() != null
                && index(fragment.getAdapter().getData(), studyUuid) >= 0);
        return fragment;
    }

    private static void waitForBottom(ActivityController<CloudPacsStudyDetailsActivity> details) {
        // An enabled bottom button is the sign that the details screen has its report state from
        // the server.
        MainScreen.waitFor(() -> details.get().findViewById(R.id.rl_write_report).isEnabled());
    }

    /**
     * Taps the bottom button of the details screen and opens the report screen it starts.
     */
    private ActivityController<PacsReportActivity> clickBottom(ActivityController<CloudPacsStudyDetailsActivity> details,
                                                               int operateType) {
        waitForBottom(details);
        details.get().findViewById(R.id.rl_write_report).performClick();
        // The report screen is started for a result; once it is read, the queue is cleared of the
        // duplicate entry.
        ShadowActivity.IntentForResult started = shadowOf(details.get()).getNextStartedActivityForResult();
        shadowOf(details.get()).clearNextStartedActivities();
        assertNotNull("the report screen was not opened", started);
        assertEquals(PacsReportActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(operateType, started.intent.getIntExtra("operate_type", 0));
        return open(Robolectric.buildActivity(PacsReportActivity.class, started.intent).setup());
    }

    /**
     * The editor once the server has handed it the report (submit is enabled then).
     */
    private static WriteReportFragment waitForWriteReport(ActivityController<PacsReportActivity> report) {
        // The editor is ready only when it is the fragment in fl_content, has a view, and has its
        // submit button enabled.
        MainScreen.waitFor(() -> current(report) instanceof WriteReportFragment && current(report).getView() != null
                && current(report).getView().findViewById(R.id.bt_submit).isEnabled());
        return (WriteReportFragment) current(report);
    }

    private static String resultMessage(ActivityController<PacsReportActivity> report) {
        // WriteReportFragment is replaced by WriteReportResultFragment after a submit, whose title
        // must read submit_success.
        MainScreen.waitFor(() -> current(report) instanceof WriteReportResultFragment && current(report).getView() != null);
        assertEquals(report.get().getString(R.string.submit_success), text(current(report).getView(), R.id.tv_result));
        return text(current(report).getView(), R.id.tv_result_reason);
    }

    private static void waitForDialog(String message) {
        // The latest dialog is polled until its content text equals the message; a dialog without
        // dialog_content does not match.
        MainScreen.waitFor(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && d.findViewById(R.id.dialog_content) != null
                    && message.equals(text(d.findViewById(R.id.dialog_content)));
        });
    }

    /**
     * The report screen swaps its read, write and result fragments in fl_content, so the one there
     * is the current step.
     */
    private static Fragment current(ActivityController<PacsReportActivity> report) {
        return report.get().getSupportFragmentManager().findFragmentById(R.id.fl_content);
    }

    /**
     * Returns the same controller so building, recording and using it fit in one expression.
     */
    private <T extends ActivityController<?>> T open(T controller) {
        opened.add(controller);
        return controller;
    }

    /**
     * Runs the main looper for a moment of real time, so the answers still on their way arrive.
     */
    private static void settle() {
        // The deadline is wall-clock time, 1500 ms ahead; waitFor keeps running the looper until
        // that time has passed.
        long end = System.currentTimeMillis() + 1500;
        MainScreen.waitFor(() -> System.currentTimeMillis() > end);
    }

    /**
     * Returns -1 when the study is not in the list, which listShowing treats as not yet loaded.
     */
    private static int index(List<SeriesEntity> series, String studyUuid) {
        for (int i = 0; i < series.size(); i++) {
            if (studyUuid.equals(series.get(i).getStudyUuid())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * A missing template name fails the test at once, instead of clicking a wrong position.
     */
    private static int position(ListView list, String name) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (name.equals(((TemplateItemBean) list.getAdapter().getItem(i)).getName())) {
                return i;
            }
        }
        throw new AssertionError(name + " is not in the template list");
    }

    private static String text(android.app.Activity activity, int id) {
        return text(activity.findViewById(id));
    }

    private static String text(View root, int id) {
        return text(root.findViewById(id));
    }

    private static String text(View view) {
        // The view must be a TextView; any other view type fails the cast.
        return ((TextView) view).getText().toString();
    }
}
