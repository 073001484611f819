/*
 * Shows a PACS report taken from the fragment arguments in read-only text views. Non-empty
 * signature URLs go to an ImageUrlPresenter, and showImage and showImageError load images into the
 * report and audit signature views. The edit and return buttons appear only with the report-edit
 * permission plus their argument flag. Edit hands off to PacsReportActivity; return asks for
 * confirmation first. The fragment stays registered on EventBus from onCreate to onDestroy, so a
 * PacsPlaceholder triggers a reload through PacsReportPresenter. That reload ends in
 * showPacsDetail or error, and refreshPending decides whether onResume shows the progress dialog
 * meanwhile.
 */
package cn.aldera.app.fragment.pacs;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.aldera.app.activity.pacs.PacsReportActivity;
import cn.aldera.app.presenter.impl.ImageUrlPresenter;
import cn.aldera.app.presenter.impl.PacsReportPresenter;
import cn.aldera.app.presenter.impl.StudyStatusPresenter;
import cn.aldera.app.patient.view.ErrorHintSink;
import cn.aldera.app.patient.view.ImageView2;
import cn.aldera.app.patient.view.PacsDetailView;
import cn.aldera.app.presenter.contract.DataStateView;
import cn.aldera.app.presenter.contract.PatientRecordView;
import cn.aldera.app.presenter.contract.WarningView;
import cn.aldera.app.user.ApiAuthority;
import cn.aldera.app.user.ApiAuthorityConstant;
import cn.aldera.app.view.LoadingDialog;
import cn.aldera.base.BaseActivity;
import cn.aldera.base.BaseFragment;
import cn.aldera.common2.dict.DictCodes;
import cn.aldera.common2.log.LogUtils;
import cn.aldera.common2.model.SeriesEntity;
import cn.aldera.model.entity.PacsReportBean;
import cn.aldera.utils.event.PacsStatusChangedEvent;
import cn.aldera.view.ExitConfirmDialog;

import com.example.administrator.ctcareapp.R;

import imaging.load.request.ImageLoader;
import imaging.load.request.ImageRequest;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Shows one read-only cloud PACS report, with optional edit and return buttons, and refreshes it
 * when a PacsPlaceholder is posted.
 */
public class ReadReportFragment extends BaseFragment
        implements ImageView2, PacsDetailView, View.OnClickListener, ErrorHintSink {

    private static final String TAG = "ReadReportFragment";

    private TextView patNameView; // 患者姓名
    private TextView patAgeView; // 年龄
    private TextView modalityView; // 检查设备类型
    private TextView studyNumView; // 检查号
    private TextView studyTimeView; // 检查时间
    private TextView examBodyPartView; // 检查部位
    private TextView examItemView; // 检查项目
    private TextView findingView; // 检查所见
    private TextView conclusionView; // 检查结论
    TextView reportDoctorView; // 报告医生
    ImageView reportESignatureView; // 报告医生电子签名
    ImageView auditESignatureView; // 审核签名
    private TextView reportTimeView; // 报告时间
    private TextView auditTimeView; // 审核时间
    TextView auditDoctorView; // 审核医生
    private View editButton;
    private View returnButton;
    private boolean canEdit;
    private boolean canReturn;
    private String reportESignature;
    private String auditESignature;
    PacsReportBean report;
    SeriesEntity series;
    private WarningView reportPresenter;
    PatientRecordView reportStatusPresenter;
    private LoadingDialog progressDialog;
    /**
     * Set when a reload starts. Cleared by onResume (after showing the dialog), by showPacsDetail,
     * or by error, whichever runs first.
     */
    private boolean refreshPending;
    /**
     * Created once per fragment instance and kept when the view is rebuilt.
     */
    private DataStateView presenter;


    /**
     * Copies every report field into the bound views; it needs bindViews and the presenter to be
     * set up, which onViewCreated ensures before calling it.
     */
    private void fillReport() {
        if (report == null)
            return;

        patNameView.setText(report.getPatName());
        String gender = DictCodes.getGenderCode(report.getPatGender());
        String age = report.getPatAge();

        // A missing age shows as gender followed by " / " and nothing, while an age of "45" gives
        // gender + " / 45".
        if (age == null)
            age = "";
        patAgeView.setText(gender + " / " + age);
        modalityView.setText(report.getModality());
        studyNumView.setText(report.getStudyNo());
        studyTimeView.setText(report.getStudyTime());
        examBodyPartView.setText(report.getExamBodyPart());
        examItemView.setText(report.getExamItem());
        findingView.setText(report.getFinding());
        conclusionView.setText(report.getConclusion());
        reportDoctorView.setText(report.getRptDoctorName());
        auditDoctorView.setText(report.getAdtDoctorName());
        reportTimeView.setText(report.getRptTime());
        auditTimeView.setText(report.getAdtTime());

        reportESignature = report.getRptESignature();
        auditESignature = report.getAdtESignature();
        LogUtils.debug(TAG, "mPacsReportBean:" + report);

        // Each signature is passed on only when non-empty; otherwise its image view keeps whatever
        // it already showed.
        if (!TextUtils.isEmpty(reportESignature))
            presenter.onDataLoaded(reportESignature);

        if (!TextUtils.isEmpty(auditESignature))
            presenter.onDataError(auditESignature);

    }

    @Override
    public void error(String s) {
        // Clearing the flag first stops a later onResume from reopening the progress dialog after
        // a failed reload.
        refreshPending = false;
        if (progressDialog != null)
            progressDialog.dismiss();
        super.error(s);
    }

    @Override
    public void onHint(String hint) {
        // The hint dialog cannot be dismissed by back or outside taps, so the user must go through
        // ReadReportEmptyCallback.
        ExitConfirmDialog dialog = new ExitConfirmDialog(getContext(), hint,
                null, null);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCallback(new ReadReportEmptyCallback(this));
        dialog.show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_edit_report:

                FragmentActivity activity = getActivity();
                // Outside PacsReportActivity the edit button does nothing.
                if (activity instanceof PacsReportActivity) {
                    ((PacsReportActivity) activity).showModifyReport(series, report);
                }
                break;
            case R.id.bt_edit_return:
                // The return action only runs through ReadReportSubmitCallback once the user
                // confirms; the dialog cannot be cancelled otherwise.
                ExitConfirmDialog returnDialog = new ExitConfirmDialog(getContext(), "确定要对当前报告进行回退？",
                        "确定", "取消");
                returnDialog.setCancelable(false);
                returnDialog.setCanceledOnTouchOutside(false);
                returnDialog.setCallback(new ReadReportSubmitCallback(this));
                returnDialog.show();
                break;

        }

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Registering in onCreate rather than with the view lets refresh events arrive while the
        // fragment is on the back stack with its view destroyed.
        EventBus.getDefault().register(this);

        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_read_report_layout, container, false);

        bindViews(root);
        // Both presenters are rebuilt with every new view.
        reportPresenter = new PacsReportPresenter(this);
        reportStatusPresenter = new StudyStatusPresenter(this);
        LogUtils.debug(TAG, "onCreateView" + this);
        return root;
    }


    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReprotRefresh(PacsPlaceholder event) {
        LogUtils.debug(TAG, "onReprotRefresh");
        // Refresh events are ignored until a report has been read from the arguments.
        if (report == null)
            return;

        String seriesUuid = report.getSeriesUuid();
        String hospitalCode = report.getHospitalCode();
        // A reload needs both the series UUID and the hospital code; it also reads series without
        // a null check, so series must already be set.
        if (!TextUtils.isEmpty(seriesUuid) && !TextUtils.isEmpty(hospitalCode)) {
            // The dialog is built once and reused; refreshPending is only ever set after this
            // point, so onResume can rely on it being non-null.
            if (progressDialog == null) {
                progressDialog = new LoadingDialog(getContext());
                progressDialog.setContentView(R.layout.dialog_progress_with_logo);
            }
            refreshPending = true;
            reportPresenter.loadReports(seriesUuid, hospitalCode, series.getStudyUuid());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A reload started while paused, for example during editing in another screen, shows its
        // progress dialog only when this fragment resumes, unless the result arrived first.
        if (refreshPending) {
            if (!progressDialog.isShowing()) {
                progressDialog.show();
            }
            refreshPending = false;
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Bundle bundle = getArguments();
        if (bundle != null) {
            // Arguments are read again on each view creation; showPacsDetail updates them so a
            // rebuilt view keeps the refreshed report.
            report = bundle.getParcelable("pacs_report");
            series = (SeriesEntity) bundle.getSerializable("pacs_series");
            canEdit = bundle.getBoolean("pacs_can_edit", false);
            canReturn = bundle.getBoolean("pacs_can_return", false);
            // The title is set only when a report is present, and the host activity must be a
            // BaseActivity for the cast.
            if (report != null) {
                ((BaseActivity) getActivity()).showTitle(getResources().getString(R.string.cloud_pacs_report));
            }
        }

        // Both buttons share the same permission alias, and each also needs its own flag from
        // newInstance, which defaults to false.
        if (ApiAuthority.getSecondApiPermission(ApiAuthorityConstant.CP_REPORT_EDIT_ALIAS) && canEdit) {
            editButton.setVisibility(View.VISIBLE);
        } else {
            editButton.setVisibility(View.GONE);
        }
        if (ApiAuthority.getSecondApiPermission(ApiAuthorityConstant.CP_REPORT_EDIT_ALIAS) && canReturn) {
            returnButton.setVisibility(View.VISIBLE);
        } else {
            returnButton.setVisibility(View.GONE);
        }

        if (presenter == null) {
            presenter = new ImageUrlPresenter(this);
        }

        LogUtils.debug(TAG, "onViewCreated");
        fillReport();

    }


    /**
     * The keys written here are the ones onViewCreated reads back, and showPacsDetail overwrites
     * "pacs_report" after a refresh.
     */
    public static ReadReportFragment newInstance(PacsReportBean report, SeriesEntity series, boolean canEdit, boolean canReturn) {

        LogUtils.debug(TAG, "ReadReportFragment newInstance");
        ReadReportFragment fragment = new ReadReportFragment();
        Bundle arguments = new Bundle();
        arguments.putParcelable("pacs_report", report);
        arguments.putSerializable("pacs_series", series);
        arguments.putBoolean("pacs_can_edit", canEdit);
        arguments.putBoolean("pacs_can_return", canReturn);
        fragment.setArguments(arguments);
        return fragment;
    }

    /**
     * Both buttons route to onClick, which tells them apart by view id.
     */
    private void bindViews(View root) {
        patNameView = root.findViewById(R.id.tv_pat_name);
        patAgeView = root.findViewById(R.id.tv_pat_age);
        modalityView = root.findViewById(R.id.tv_modality);
        studyNumView = root.findViewById(R.id.tv_study_num);
        studyTimeView = root.findViewById(R.id.tv_study_time);
        examBodyPartView = root.findViewById(R.id.tv_exam_body_part);
        examItemView = root.findViewById(R.id.tv_exam_item);
        findingView = root.findViewById(R.id.tv_finding);
        conclusionView = root.findViewById(R.id.tv_conclusion);
        reportDoctorView = root.findViewById(R.id.tv_report_doctor_name);
        reportESignatureView = root.findViewById(R.id.iv_report_esignature);
        auditDoctorView = root.findViewById(R.id.tv_audit_doctor_name);
        auditESignatureView = root.findViewById(R.id.iv_audit_esignature);
        reportTimeView = root.findViewById(R.id.tv_report_time);
        auditTimeView = root.findViewById(R.id.tv_audit_time);

        editButton = root.findViewById(R.id.bt_edit_report);
        editButton.setOnClickListener(this);

        returnButton = root.findViewById(R.id.bt_edit_return);
        returnButton.setOnClickListener(this);
    }

    @Override
    public void showImage(String url) {
        LogUtils.debug(TAG, "showReportEsignature ");
        // Loads into the report signature view; ReadReportImageLoadListener gets this fragment for
        // the load callbacks.
        ImageRequest builder = ImageLoader.with(this).load(url);
        builder.listener(new ReadReportImageLoadListener(this));
        builder.into(reportESignatureView);
    }

    @Override
    public void showImageError(String url) {
        LogUtils.debug(TAG, "showAuditEsignature ");
        // Loads into the audit signature view with its own listener.
        ImageRequest builder = ImageLoader.with(this).load(url);
        builder.listener(new ReadReportThumbLoadListener(this));
        builder.into(auditESignatureView);
    }

    @Override
    public void showPacsDetail(PacsReportBean pacsReportBean) {
        // Stores the refreshed report in the arguments so a later onViewCreated won't put back the
        // stale report over the refreshed one.
        refreshPending = false;
        // Every refresh ends here or in error, and both clear the flag and dismiss the dialog.
        if (progressDialog != null)
            progressDialog.dismiss();

        if (pacsReportBean != null) {
            report = pacsReportBean;
            Bundle arguments = getArguments();
            if (arguments != null)
                arguments.putParcelable("pacs_report", pacsReportBean);
            LogUtils.debug(TAG, "showLatestReport");
            fillReport();
            FragmentActivity activity = getActivity();
            // Keeps the host activity's copy of the report in step with the refreshed one.
            if (activity instanceof PacsReportActivity) {
                ((PacsReportActivity) activity).setReport(report);
            }
        } else {
            // A null result counts as a failed refresh and goes through the same error path.
            error("刷新报告失败");
        }
    }

    @Override
    public void onClear() {
        // The posted status 2 reaches CloudPacsStudyListFragment, which updates the row with this
        // study id; series must be set, and the host activity is then closed.
        EventBus.getDefault().post(new PacsStatusChangedEvent(series.getStudyId(), 2));
        getActivity().finish();
    }
}
