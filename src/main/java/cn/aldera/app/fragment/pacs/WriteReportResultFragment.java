/*
 * Shows the outcome of a report submission from its arguments: success or failure icon and text,
 * the message, and an action label chosen by edit type. With the "cp_report_auditV2" permission,
 * the action button asks PatientInfoController for the study. The controller answers through
 * showSeriesDetail, which stores the series and its status and requests the reports of its first
 * report series. showPacsReports then keeps the first report whose source is not 2 and calls
 * dispatchAction. That opens the editor for status 2 or 3, the report view for status 4 or 5, and
 * does nothing otherwise. The other StudyView callbacks are left empty.
 */
package cn.aldera.app.fragment.pacs;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.aldera.app.activity.pacs.PacsReportActivity;
import cn.aldera.app.presenter.impl.PatientInfoController;
import cn.aldera.app.patient.view.StudyView;
import cn.aldera.app.presenter.contract.StudyActionView;
import cn.aldera.app.user.ApiAuthority;
import cn.aldera.base.BaseFragment;
import cn.aldera.common2.log.LogUtils;
import cn.aldera.common2.model.SeriesEntity;
import cn.aldera.model.entity.ApplicationFormBean;
import cn.aldera.model.entity.PacsReportBean;
import cn.aldera.model.entity.StudyHistoryBean;

import com.example.administrator.ctcareapp.R;

import java.util.List;

public class WriteReportResultFragment extends BaseFragment implements StudyView {

    private static final String TAG = "WriteReportResultFragment";

    private ImageView resultIcon;
    private TextView resultText;
    private TextView reasonText;
    private Button actionButton;
    private Button closeButton;

    private PacsReportBean report;
    private SeriesEntity series;
    private boolean isSuccess;
    private String resultMessage;
    private StudyActionView presenter;
    private int pacsStatus;
    private int editType;
    /**
     * The argument keys set here are read back in onViewCreated.
     */
    public static WriteReportResultFragment newInstance(PacsReportBean data,
                                                        SeriesEntity seriesBean, boolean isSuccess, String resultMessage, int editType) {
        WriteReportResultFragment fragment = new WriteReportResultFragment();
        Bundle arguments = new Bundle();
        arguments.putParcelable("pacs_report", data);
        arguments.putSerializable("pacs_series", seriesBean);
        arguments.putBoolean("pacs_result", isSuccess);
        arguments.putInt("pacs_edit_type", editType);
        arguments.putString("pacs_result_message", resultMessage);
        fragment.setArguments(arguments);
        return fragment;
    }

    private void bindViews(View root) {
        resultIcon = root.findViewById(R.id.iv_result);
        resultText = root.findViewById(R.id.tv_result);
        reasonText = root.findViewById(R.id.tv_result_reason);
        actionButton = root.findViewById(R.id.bt_action);
        closeButton = root.findViewById(R.id.bt_close);
        // Only the close button is wired here; the action button gets its listener in
        // onViewCreated, once the arguments are known.
        closeButton.setOnClickListener(new CloseClickListener(this));
    }


    /**
     * With no report, both ids stay null and the editor opens with only the series.
     */
    private void openReportEditor() {
        String instanceUuid = null;
        String seriesUuid = null;

        LogUtils.debug(TAG, "mPacsReportBean:" + report);
        if (report != null) {
            instanceUuid = report.getInstanceUuid();
            seriesUuid = report.getSeriesUuid();
        }
        PacsReportActivity.startReport(this, null, series, null, instanceUuid, seriesUuid, true);
    }

    private void openReportView() {
        PacsReportActivity.startOperate(getContext(), report, series, null, false, false);
    }

    /**
     * Status 3, for example, opens the editor; statuses 0, 1 and any value outside 0 to 5 leave
     * the screen as it is.
     */
    private void dispatchAction() {
        LogUtils.debug(TAG, "switchAction mPacsStatus:" + pacsStatus);
        switch (pacsStatus) {
            case 0:
            case 1:
                break;
            case 2:
            case 3:
                openReportEditor();
                break;
            case 4:
            case 5:
                openReportView();
                break;

        }
    }
    @Override
    public void showSeriesDetail(SeriesEntity series) {
        LogUtils.debug(TAG, "resultBean:" + series);

        // A null series leaves the stored series and status unchanged.
        if (series == null) {
            return;
        }

        this.series = series;

        pacsStatus = series.getStatus();
        List<SeriesEntity.ReportSeriesBean> reportSerieses = series.getReportSeries();

        // Only the first report series is used, and an empty UUID ends the flow with no request or
        // navigation.
        if (reportSerieses != null && reportSerieses.size()>0) {
            String id = reportSerieses.get(0).getSeriesUuid();
            if (!TextUtils.isEmpty(id))
                presenter.loadPacsReports(id, series.getHospitalCode(), this.series.getStudyUuid());
        }


    }

    @Override
    public void showPacsReports(List<PacsReportBean> data) {
        // If every report has source 2, the report from the arguments is kept and dispatchAction
        // still runs; an empty or null list does nothing.
        boolean isEmpty = data == null || data.size() == 0;
        if (!isEmpty) {
            for (PacsReportBean report:data) {
                if (report.getRptSource() != 2) {
                    this.report = report;
                    break;
                }
            }
            dispatchAction();
        }
    }

    /**
     * These StudyView callbacks carry no behaviour on this screen.
     */
    @Override
    public void showSeries(SeriesEntity series) {

    }

    @Override
    public void showApplicationForm(ApplicationFormBean data) {

    }

    @Override
    public void showStudyPair(String code, String message) {

    }

    @Override
    public void showStudyHistory(List<StudyHistoryBean> data) {

    }

    @Override
    public void showImages(boolean success, SeriesEntity.ImageSeriesBean data) {

    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_write_report_result, container, false);

        bindViews(root);
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Bundle bundle = getArguments();
        LogUtils.debug(TAG, "arguments ==null:" + (bundle == null));

        // Without arguments the fields keep their defaults: failure text, an empty reason and edit
        // type 0.
        if (bundle != null) {
            report = bundle.getParcelable("pacs_report");
            series = (SeriesEntity) bundle.getSerializable("pacs_series");
            isSuccess = bundle.getBoolean("pacs_result");
            resultMessage = bundle.getString("pacs_result_message");
            editType = bundle.getInt("pacs_edit_type");
        }

        if (isSuccess) {
            resultText.setText(R.string.submit_success);
            resultIcon.setImageResource(R.mipmap.icon_submit_success);
        } else {
            resultText.setText(R.string.submit_failed);
            resultIcon.setImageResource(R.mipmap.icon_submit_failed);
        }

        reasonText.setText(resultMessage);

        // The controller is created before the click listener is set, so showSeriesDetail always
        // finds a presenter.
        presenter = new PatientInfoController(this);
        // Edit type 2 labels the button for audit and 1 for review; other values, or a missing
        // series, keep the layout's label.
        if (editType == 2 && series != null) {
            actionButton.setText(R.string.audit_report);
        } else if (editType == 1 && series != null) {
            actionButton.setText(R.string.review_report);
        }



        // The listener uses series without a null check, so it relies on the arguments having
        // supplied one.
        actionButton.setOnClickListener(v -> {
            LogUtils.debug(TAG, "onClick");
            if (ApiAuthority.getSecondApiPermission("cp_report_auditV2")) {//功能接口权限
                // The disabled background is only visual; the request goes out right after.
                actionButton.setBackgroundResource(R.drawable.bg_rounded_corners_positive_disable);
                presenter.loadPacsStudy(series.getStudyUuid(), series.getStudyId(), series.getHospitalCode());
            } else {
                // Without the permission the normal background is restored and an error is
                // reported instead of loading.
                actionButton.setBackgroundResource(R.drawable.bg_rounded_corners_positive);
                error(getString(R.string.this_feature_is_not_authorized));
            }
        });
    }

}
