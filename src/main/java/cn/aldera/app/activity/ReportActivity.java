/*
 * Reads the report series, QR entity and title from the Intent built by start, asks
 * ReportPresenter for the report, and fills the text fields when showReport is called back.
 * Signatures are resolved in a second round: each non-empty signature code triggers showQrCodeItem
 * with index 0 or 1, and showReportStatus loads the returned picture into the matching image view.
 * The loading dialog shown in onCreate is dismissed in showReport.
 */
package cn.aldera.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import cn.aldera.app.patient.view.ReportView;
import cn.aldera.app.presenter.impl.ReportPresenter;
import cn.aldera.base.BaseActivity;
import cn.aldera.common2.greendao.entity.QrCodeEntity;
import cn.aldera.common2.model.SeriesEntity;
import cn.aldera.image.ImageLoader;
import cn.aldera.model.response.ReportResponse;

import com.example.administrator.ctcareapp.R;

/**
 * A report shown as text: findings, conclusion and the doctors who wrote and reviewed it.
 */
public class ReportActivity extends BaseActivity implements ReportView {

    /**
     * Holds the last report shown; it stays null until showReport receives a non-null result.
     */
    ReportResponse.ReportEntity reportEntity;
    private ReportPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_detail);
        adjustStatusBarMargin();
        initBackButton();

        Intent intent = getIntent();
        // These keys match those written by start.
        SeriesEntity.ReportSeriesBean report = (SeriesEntity.ReportSeriesBean) intent.getSerializableExtra("extra_series_entity");
        QrCodeEntity qrCodeEntity = (QrCodeEntity) intent.getSerializableExtra("qr_entity");
        String title = intent.getStringExtra("report_title");
        // A missing or empty title falls back to "报告".
        showTitle(TextUtils.isEmpty(title) ? "报告" : title);

        showLoading2();
        presenter = new ReportPresenter(this, this);
        presenter.showQrCode(qrCodeEntity, report.getSeriesId(), report.getSeriesUuid());
    }

    @Override
    public void showReport(ReportResponse.ReportEntity result) {
        dismissLoadingDialog();
        // A null result only closes the loading dialog; the fields keep their layout text.
        if (result == null) {
            return;
        }
        reportEntity = result;
        setText(R.id.tv_pat_name, result.getPatName());
        setText(R.id.tv_pat_age, result.getPatAge());
        setText(R.id.tv_modality, result.getModality());
        setText(R.id.tv_study_num, result.getStudyNo());
        setText(R.id.tv_study_time, result.getChkTime());
        setText(R.id.tv_exam_body_part, result.getExamBodyPart());
        setText(R.id.tv_exam_item, result.getExamItem());
        setText(R.id.tv_finding, result.getFinding());
        setText(R.id.tv_conclusion, result.getConclusion());
        setText(R.id.tv_report_doctor_name, result.getReportDoctorName());
        setText(R.id.tv_report_time, result.getRptTime());
        setText(R.id.tv_audit_doctor_name, result.getReviewDoctorName());
        setText(R.id.tv_audit_time, result.getReviewTime());
        // The doctors' electronic signatures are codes: their picture addresses are asked for by code.
        if (!TextUtils.isEmpty(result.getRpteSignature())) {
            presenter.showQrCodeItem(result.getRpteSignature(), 0);
        }
        if (!TextUtils.isEmpty(result.getAdteSignature())) {
            presenter.showQrCodeItem(result.getAdteSignature(), 1);
        }
    }

    /**
     * The picture address of signature 0 (report doctor) or 1 (audit doctor).
     */
    @Override
    public void showReportStatus(String url, int position) {
        // Any position other than 0 goes to the audit signature view.
        ImageView signature = findViewById(position == 0 ? R.id.iv_report_signature : R.id.iv_audit_signature);
        ImageLoader.loadImage(this, url, 0, signature);
    }

    /**
     * Every id passed here must be a TextView in activity_report_detail, or the cast fails.
     */
    private void setText(int id, String text) {
        ((TextView) findViewById(id)).setText(text);
    }

    public static void start(Fragment fragment, SeriesEntity study, SeriesEntity.ReportSeriesBean report,
                             QrCodeEntity qrCodeEntity, String title) {
        Intent intent = new Intent(fragment.getContext(), ReportActivity.class);
        intent.putExtra("extra_series_entity", report);
        intent.putExtra("extra_study_entity", study);
        intent.putExtra("qr_entity", qrCodeEntity);
        intent.putExtra("report_title", title);
        fragment.startActivity(intent);
    }
}
