/*
 * Opens a study's detail screen through StudyDetail.open as the fixed account. It then follows the
 * report list and the film section into ShowPDFActivity, ReportActivity and FilmActivity. Each
 * child screen is built from the intent the detail screen started, checked, and torn down at the
 * end of its test. @Config installs ShadowEndingScroller for every test. The detail controller is
 * kept in a field so close can tear it down after each test, even one whose assertion failed.
 */
package cn.aldera.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

import com.example.administrator.ctcareapp.R;

import cn.aldera.app.TestServer;
import cn.aldera.app.fragment.StudyDetail;
import cn.aldera.test.ShadowEndingScroller;

/**
 * From a study's detail screen the user reads its report, as a PDF and as text, and its
 * film, all fetched from the server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowEndingScroller.class)
public class ReportAndFilmTest {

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
            // Runs the remaining lifecycle in Android's order so the screen does not outlive the
            // test.
            detail.pause().stop().destroy();
        }
    }

    @Test
    public void pdfReportIsDownloaded() throws IOException {
        detail = StudyDetail.open("13800000001", "123456", "st0001");
        ListView reports = detail.get().findViewById(R.id.report_lv);
        // A null view and id 0 are enough to reach the list's item listener for row 0.
        reports.performItemClick(null, 0, 0);

        // Row 0 of st0001's report list must open the PDF viewer.
        Intent open = shadowOf(detail.get()).getNextStartedActivity();
        assertEquals(ShowPDFActivity.class.getName(), open.getComponent().getClassName());
        ActivityController<ShowPDFActivity> pdf = Robolectric.buildActivity(ShowPDFActivity.class, open).setup();
        // pdfFile stays null until the download has finished.
        StudyDetail.waitFor(() -> pdf.get().pdfFile != null);
        byte[] head = new byte[5];
        try (FileInputStream in = new FileInputStream(pdf.get().pdfFile)) {
            // read must return all five bytes, or the header check below would compare a partial
            // buffer.
            assertEquals(5, in.read(head));
        }
        // A downloaded PDF begins with the five ASCII bytes %PDF-.
        assertEquals("%PDF-", new String(head, StandardCharsets.US_ASCII));
        pdf.pause().stop().destroy();
    }

    @Test
    public void textReportShowsFindingsAndDoctors() {
        // 张三's study of 2018 has a text report; the list shows it when searched for.
        detail = StudyDetail.open("13800000001", "123456", "st0005", "张三", "2018/01/01");
        ListView reports = detail.get().findViewById(R.id.report_lv);
        reports.performItemClick(null, 0, 0);

        Intent open = shadowOf(detail.get()).getNextStartedActivity();
        assertEquals(ReportActivity.class.getName(), open.getComponent().getClassName());
        ActivityController<ReportActivity> report = Robolectric.buildActivity(ReportActivity.class, open).setup();
        // The texts are read only after reportEntity is set, that is, once the server's report has
        // arrived.
        StudyDetail.waitFor(() -> report.get().reportEntity != null);
        assertEquals("双肺纹理增多，未见实变影。", StudyDetailTest.text(report.get(), R.id.tv_finding));
        assertEquals("胸部正位片未见明显异常。", StudyDetailTest.text(report.get(), R.id.tv_conclusion));
        assertEquals("赵小军", StudyDetailTest.text(report.get(), R.id.tv_report_doctor_name));
        assertEquals("王建国", StudyDetailTest.text(report.get(), R.id.tv_audit_doctor_name));
        assertEquals("张三", StudyDetailTest.text(report.get(), R.id.tv_pat_name));
        // the two doctors' electronic signatures are fetched by their codes and shown
        ImageView reportSignature = report.get().findViewById(R.id.iv_report_signature);
        ImageView auditSignature = report.get().findViewById(R.id.iv_audit_signature);
        // The signature images load separately after the report, so they are awaited on their own.
        StudyDetail.waitFor(() -> reportSignature.getDrawable() != null && auditSignature.getDrawable() != null);
        report.pause().stop().destroy();
    }

    @Test
    public void filmIsDownloadedAndShown() {
        // st0001 has two film sheets.
        detail = StudyDetail.open("13800000001", "123456", "st0001");
        View filmSection = detail.get().findViewById(R.id.film_layout);
        // The section must be visible for the click to mean anything.
        assertEquals(View.VISIBLE, filmSection.getVisibility());
        filmSection.performClick();
        Intent open = shadowOf(detail.get()).getNextStartedActivity();
        assertEquals(FilmActivity.class.getName(), open.getComponent().getClassName());
        // The detail screen passes the study entity as a Serializable extra.
        assertNotNull(open.getSerializableExtra("extra_study_entity"));
        ActivityController<FilmActivity> filmScreen = Robolectric.buildActivity(FilmActivity.class, open).setup();
        // filmCount reaching 2 means both sheets have loaded; each sheet then has one child view
        // in ll_film_pages.
        StudyDetail.waitFor(() -> filmScreen.get().filmCount == 2);
        assertEquals(2, ((android.widget.LinearLayout) filmScreen.get().findViewById(R.id.ll_film_pages)).getChildCount());
        filmScreen.pause().stop().destroy();
    }
}
