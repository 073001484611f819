/*
 * Loads the report in three steps chained through DownloadView callbacks. onCreate asks
 * FilmPresenter for the report's download addresses, and showDownloadUrl passes the pdf address on
 * to be fetched. showDownloadedFile then writes the bytes under StorageUtils.pdfDir and hands the
 * file to showPdf on the main thread. showPdf rebuilds the page list, rendering each page to a
 * screen-wide bitmap in its own ImageView, and shows the empty text when no page was drawn. The
 * file name is built from the series uuid plus ".pdf", so the same series is always written to the
 * same path.
 */
package cn.aldera.app.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.aldera.app.patient.view.DownloadView;
import cn.aldera.app.presenter.impl.FilmPresenter;
import cn.aldera.base.BaseActivity;
import cn.aldera.common2.model.SeriesEntity;
import cn.aldera.model.response.DownloadUrlResponse;
import cn.aldera.util.StorageUtils;

import com.example.administrator.ctcareapp.R;

import java.io.File;
import java.io.IOException;

/**
 * Shows a report of type "pdf": the report file is downloaded and its pages are drawn with
 * PdfRenderer, one image per page.
 */
public class ShowPDFActivity extends BaseActivity implements DownloadView {

    private FilmPresenter presenter;
    private LinearLayout pagesLayout;
    /**
     * The file last passed to showPdf; it is set even if rendering that file fails.
     */
    File pdfFile;
    /**
     * Page count of the last file the renderer opened; it decides between the pages and the empty
     * text.
     */
    int pageCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_pdf);
        adjustStatusBarMargin();
        initBackButton();
        pagesLayout = findViewById(R.id.ll_pdf_pages);

        SeriesEntity.ReportSeriesBean report = (SeriesEntity.ReportSeriesBean) getIntent().getSerializableExtra("extra_series_entity");
        String hospitalCode = getIntent().getStringExtra("hospital_code");
        showTitle(TextUtils.isEmpty(report.getExamItem()) ? "报告" : report.getExamItem());

        showLoading2();
        // The download address of the report file is asked for first; showDownloadUrl then
        // fetches the file itself.
        presenter = new FilmPresenter(this);
        presenter.showQrCodeDetail(null, hospitalCode, report.getStudyUuid(),
                report.getSeriesUuid(), report.getInstanceUuid(), report.getSeriesUuid() + ".pdf");
    }

    @Override
    public void showDownloadUrl(DownloadUrlResponse.DownloadUrl downloadUrl, String filename) {
        // A missing response or an empty pdf address ends the chain with an error instead of a
        // download.
        if (downloadUrl == null || TextUtils.isEmpty(downloadUrl.getPdf())) {
            error("报告文件不存在");
            return;
        }
        presenter.showQrCodeOutcome(downloadUrl.getPdf(), filename);
    }

    /**
     * Called on OkHttp's thread with the whole file.
     */
    @Override
    public void showDownloadedFile(byte[] bytes, String fileName) {
        // The folder is created before writing, in case it does not exist yet.
        StorageUtils.createPdfDir();
        File file = new File(StorageUtils.pdfDir, fileName);
        StorageUtils.writeBytesToFile(bytes, file);
        // Views may only be touched on the main thread; the finishing check skips drawing if the
        // screen was closed while the download ran.
        runOnUiThread(() -> {
            if (!isFinishing()) {
                showPdf(file);
            }
        });
    }

    private void showPdf(File file) {
        dismissLoadingDialog();
        pdfFile = file;
        // Earlier pages are cleared so a second call does not append duplicates.
        pagesLayout.removeAllViews();
        // try-with-resources closes the renderer and then the descriptor once all pages are drawn;
        // the bitmaps stay in their views.
        try (ParcelFileDescriptor fd = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
             PdfRenderer renderer = new PdfRenderer(fd)) {
            pageCount = renderer.getPageCount();
            int width = getResources().getDisplayMetrics().widthPixels;
            for (int i = 0; i < pageCount; i++) {
                // Each page is closed before the next one opens, because PdfRenderer allows only
                // one open page at a time.
                try (PdfRenderer.Page page = renderer.openPage(i)) {
                    // Keeps the page's aspect ratio at screen width. For example, a 595×842 page
                    // on a 1080-pixel screen gives 1080*842/595 = 1528 with integer division.
                    // Math.max guards against a zero page width, and the height below is kept at
                    // least 1 for createBitmap.
                    int height = width * page.getHeight() / Math.max(1, page.getWidth());
                    Bitmap bitmap = Bitmap.createBitmap(width, Math.max(1, height), Bitmap.Config.ARGB_8888);
                    // Filled white first, since rendering draws only the page content onto the
                    // bitmap.
                    bitmap.eraseColor(Color.WHITE);
                    page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                    ImageView pageView = new ImageView(this);
                    pageView.setAdjustViewBounds(true);
                    pageView.setImageBitmap(bitmap);
                    pagesLayout.addView(pageView, new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                }
            }
        } catch (IOException | RuntimeException e) {
            // A broken file or a render failure shows this error; any pages added before the
            // failure stay on screen.
            showErrorDialog("报告文件无法打开");
        }
        // A file with zero pages shows the empty text instead of a blank list.
        findViewById(R.id.tv_empty_pdf).setVisibility(pageCount > 0 ? View.GONE : View.VISIBLE);
    }

    public static void start(Activity activity, SeriesEntity.ReportSeriesBean report, String hospitalCode) {
        activity.startActivity(intent(activity, report, hospitalCode));
    }

    public static void start(Fragment fragment, SeriesEntity.ReportSeriesBean report, String hospitalCode) {
        fragment.startActivity(intent(fragment.getContext(), report, hospitalCode));
    }

    /**
     * Both start overloads build the same Intent; its keys match those read in onCreate.
     */
    private static Intent intent(Context context, SeriesEntity.ReportSeriesBean report, String hospitalCode) {
        Intent intent = new Intent(context, ShowPDFActivity.class);
        intent.putExtra("extra_series_entity", report);
        intent.putExtra("hospital_code", hospitalCode);
        return intent;
    }
}
