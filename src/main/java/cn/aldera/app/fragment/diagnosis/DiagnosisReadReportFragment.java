/*
 * Shows one diagnosis report read-only, with the report and audit doctors' signature images, and
 * lets an editor lock it for editing. The report, study series, patient details and edit flag come
 * in the arguments bundle, which onCreate reads once; bindReport then copies them into the views.
 * showImage loads a URL into the report signature view and showImageError into the audit one. The
 * edit button asks the edit presenter for a lock, and showReport then opens the report editor. An
 * EventBus event reloads the report through the refresh presenter, and showDiagnosisReports or
 * error ends that load.
 */
package cn.aldera.app.fragment.diagnosis;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.aldera.app.activity.diagnosis.DiagnosisReportActivity;
import cn.aldera.app.presenter.impl.ImageUrlPresenter;
import cn.aldera.app.diagnosis.DiagnosisReportPresenter;
import cn.aldera.app.diagnosis.StudyReportPresenter;
import cn.aldera.app.patient.view.ImageView2;
import cn.aldera.app.report.callback.DiagnosisReportView;
import cn.aldera.app.report.callback.StudyReportView;
import cn.aldera.app.presenter.contract.DataStateView;
import cn.aldera.app.presenter.contract.view.SeriesCallback;
import cn.aldera.app.presenter.contract.view.UploadCallback;
import cn.aldera.app.view.LoadingDialog;
import cn.aldera.base.BaseActivity;
import cn.aldera.base.BaseFragment;
import cn.aldera.common2.dict.DictCodes;
import cn.aldera.common2.log.LogUtils;
import cn.aldera.common2.model.SeriesEntity;
import cn.aldera.model.entity.ApplicationFormBean;
import cn.aldera.model.entity.DiagnosisReportBean;
import cn.aldera.model.entity.PatDetailInfoBean;
import cn.aldera.model.entity.StudyHistoryBean;

import com.example.administrator.ctcareapp.R;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;

public class DiagnosisReadReportFragment extends BaseFragment implements
        ImageView2, StudyReportView, DiagnosisReportView, View.OnClickListener {
    private static final String TAG = "cn.aldera.app.fragment.diagnosis.DiagnosisReadReportFragment";

    ImageView auditSignatureView;
    TextView reportDoctorView;
    ImageView reportSignatureView;
    TextView auditDoctorView;
    /**
     * Image presenter; bindReport hands the two signature URLs to it.
     */
    private DataStateView presenter;
    /**
     * Read from the arguments; decides whether the edit button is shown.
     */
    private boolean canEdit;
    /**
     * Set when an EventBus reload starts and cleared when it ends or fails; while it is set,
     * onResume shows the progress dialog.
     */
    private boolean reportLoading;
    private SeriesEntity studySeries;
    private PatDetailInfoBean patDetailInfo;
    private DiagnosisReportBean reportBean;
    private SeriesCallback refreshPresenter;
    private UploadCallback editPresenter;
    private String reportDoctorSign;
    private String auditDoctorSign;
    private TextView patNameView;
    private TextView patAgeView;
    private TextView modalityView;
    private TextView studyNoView;
    private TextView studyTimeView;
    private TextView examBodyPartView;
    private TextView examItemView;
    private TextView findingView;
    private TextView conclusionView;
    private TextView auditTimeView;
    private TextView reportTimeView;
    private View editButton;
    private LoadingDialog progressDialog;

    public DiagnosisReadReportFragment() {

    }

    /**
     * Packs the four values under the keys that onCreate reads; each key, including the trailing
     * space in the patient-info key, must match exactly on both sides.
     */
    public static DiagnosisReadReportFragment newInstance(
            DiagnosisReportBean report, SeriesEntity series,
            PatDetailInfoBean patDetailInfo, boolean canEdit) {
        LogUtils.debug(TAG, "ReadReportFragment newInstance");
        DiagnosisReadReportFragment fragment = new DiagnosisReadReportFragment();
        Bundle args = new Bundle();
        args.putParcelable("diagnosis_report", report);
        args.putSerializable("diagnosis_study", series);
        args.putParcelable("diagnosis_pat_detail_info ", patDetailInfo);
        args.putBoolean("diagnosis_can_edit", canEdit);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Builds the same bundle as newInstance for an existing instance; the values take effect only
     * when onCreate next reads the arguments.
     */
    public void setReportArguments(DiagnosisReportBean report,
                                   SeriesEntity series, PatDetailInfoBean patDetailInfo, boolean canEdit) {
        Bundle args = new Bundle();
        args.putParcelable("diagnosis_report", report);
        args.putSerializable("diagnosis_study", series);
        args.putParcelable("diagnosis_pat_detail_info ", patDetailInfo);
        args.putBoolean("diagnosis_can_edit", canEdit);
        setArguments(args);
    }

    /**
     * Shows the loading dialog, then picks the lock scene from the series' diagnosis state: 5
     * gives audited_lock, 3 gives reported_lock, and any other state gives an empty string. The
     * scene is stored on the series and sent along with the study and report ids.
     */
    private void requestEditLock() {
        if (progressDialog == null) {
            progressDialog = new LoadingDialog(getContext());
        }
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }

        // studySeries and reportBean must both be non-null here, since both are dereferenced.
        int state = this.studySeries.getDiagnosisState();
        String lockScene = state == 5 ? "audited_lock" : state == 3 ? "reported_lock" : "";
        this.studySeries.setLockScene(lockScene);
        editPresenter.editReport(studySeries.getStudyUuid(),
                studySeries.getStudyId(), this.studySeries.getHospitalCode(),
                reportBean.getSeriesUuid(), reportBean.getInstanceUuid(), lockScene);
    }

    /**
     * Does nothing while reportBean is null; otherwise it fills every text view, hands each
     * non-empty signature URL to the presenter and shows the edit button only when canEdit is set.
     * Runs from onViewCreated and again after each reloaded report.
     */
    private void bindReport() {
        if (reportBean != null) {
            patNameView.setText(reportBean.getPatName());
            String sex = DictCodes.getGenderCode(reportBean.getPatGender());
            String age = reportBean.getPatAge();
            // A missing age gives a label like "<gender> / " rather than one that prints null.
            if (age == null) {
                age = "";
            }
            patAgeView.setText(sex + " / " + age);

            modalityView.setText(reportBean.getModality());
            studyNoView.setText(reportBean.getStudyNo());
            studyTimeView.setText(reportBean.getStudyTime());
            examBodyPartView.setText(reportBean.getExamBodyPart());
            examItemView.setText(reportBean.getExamItem());
            findingView.setText(reportBean.getFinding());
            conclusionView.setText(reportBean.getConclusion());
            reportDoctorView.setText(reportBean.getRptDoctorName());
            auditDoctorView.setText(reportBean.getAdtDoctorName());
            reportTimeView.setText(reportBean.getRptTime());
            auditTimeView.setText(reportBean.getAdtTime());

            reportDoctorSign = reportBean.getRptDoctorSign();
            auditDoctorSign = reportBean.getAdtDoctorSign();

            LogUtils.debug(TAG, "mReportBean:" + reportBean);
            // The report signature goes through onDataLoaded and the audit signature through
            // onDataError; empty or null URLs are skipped, so those image views keep whatever they
            // already show.
            if (!TextUtils.isEmpty(reportDoctorSign)) {
                presenter.onDataLoaded(reportDoctorSign);
            }
            if (!TextUtils.isEmpty(auditDoctorSign)) {
                presenter.onDataError(auditDoctorSign);
            }

            editButton.setVisibility(canEdit ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void error(String error) {
        // Clearing the flag stops onResume from showing the dialog for a load that has already
        // failed.
        reportLoading = false;
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        super.error(error);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Paired with the unregister in onDestroy; EventBus needs the @Subscribe method below for
        // this registration.
        EventBus.getDefault().register(this);
        refreshPresenter = new StudyReportPresenter(this);
        editPresenter = new DiagnosisReportPresenter(this);

        Bundle bundle = getArguments();
        // Without arguments all four values keep their defaults: null objects and canEdit false.
        if (bundle != null) {
            reportBean = bundle.getParcelable("diagnosis_report");
            studySeries = (SeriesEntity) bundle.getSerializable("diagnosis_study");
            patDetailInfo = bundle.getParcelable("diagnosis_pat_detail_info ");
            canEdit = bundle.getBoolean("diagnosis_can_edit", false);
        }
        presenter = new ImageUrlPresenter(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void showImage(String url) {

        DrawableTypeRequest<String> loadRequestBuilder;

        // Glide.with(this) ties the load to this fragment's lifecycle.
        loadRequestBuilder = Glide.with(this).load(url);

        loadRequestBuilder.listener(
                new ReadReportContentLoadListener(this));
        loadRequestBuilder.into(reportSignatureView);
    }

    @Override
    public void showImageError(String url) {
        DrawableTypeRequest<String> loadRequestBuilder;

        loadRequestBuilder = Glide.with(this).load(url);

        loadRequestBuilder.listener(
                new ReadReportImageLoadListener(this));
        // Same as showImage, but for the audit signature view and with its own load listener.
        loadRequestBuilder.into(auditSignatureView);
    }

    /**
     * These view callbacks leave the screen unchanged here.
     */
    @Override
    public void showStudyInfo(String addInfo, String prompt) {
    }

    @Override
    public void showStudyHistory(List<StudyHistoryBean> studyHistoryBeans) {
    }

    /**
     * Closes the loading dialog and merges the series and patient details into the returned
     * report. It then stores the returned lock scene on the series, replacing the one set in
     * requestEditLock, and starts DiagnosisReportActivity with 3.
     */
    @Override
    public void showReport(DiagnosisReportBean reportBean, int text,
                           String lockScene) {
        dismissProgress();
        reportBean.replaceReportField(studySeries);
        reportBean.replaceReportField(patDetailInfo);
        this.studySeries.setLockScene(lockScene);
        LogUtils.debug(TAG, "mSeriesEntity:" + this.studySeries);
        DiagnosisReportActivity.start(DiagnosisReadReportFragment.this,
                reportBean, this.studySeries, patDetailInfo,
                3);
    }

    @Override
    public void onClick(View v) {
        // This listener is set only on the edit button, in bindViews.
        switch (v.getId()) {
            case R.id.bt_edit_report:
                requestEditLock();
                break;
        }
    }

    @Override
    public void showDiagnosisReports(List<DiagnosisReportBean> reportBeans) {
        // Ends the pending load; the first report replaces the one shown, and an empty or null
        // list goes to error with a message.
        reportLoading = false;
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        if (reportBeans != null && reportBeans.size() > 0) {
            reportBean = reportBeans.get(0);
            bindReport();
        } else {
            error("刷新报告失败");
        }
    }

    @Override
    public void showSeriesDetail(SeriesEntity entity) {
    }

    @Override
    public void showSeriesSelected(SeriesEntity series) {
    }

    @Override
    public void showReviewResult(boolean submit) {
    }

    @Override
    public void showImageSeries(boolean refresh,
                                SeriesEntity.ImageSeriesBean imageSeries) {
    }

    @Override
    public void showApplicationForm(ApplicationFormBean applicationFormBean) {
    }

    @Override
    public void hideProgress() {

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_read_report_layout,
                container, false);
        // The views are looked up here, before onViewCreated binds the report into them.
        bindViews(view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view,
                              @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The title is set only when a report was passed, and the cast needs the host activity to
        // be a BaseActivity.
        if (reportBean != null) {
            ((BaseActivity) getActivity()).showTitle(getResources().getString(R.string.diagnosis_report));
        }
        bindReport();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();

    }

    /**
     * Runs on the main thread for each DiagnosisFragmentHelper event and reloads only when the
     * current report has both a series UUID and a hospital code, creating the dialog first if
     * needed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReprotRefresh(DiagnosisFragmentHelper event) {
        if (reportBean != null) {
            String seriesUuid = reportBean.getSeriesUuid();
            String hospitalCode = reportBean.getHospitalCode();
            if (!TextUtils.isEmpty(seriesUuid) && !TextUtils.isEmpty(hospitalCode)) {
                if (progressDialog == null) {
                    progressDialog = new LoadingDialog(getContext());
                    progressDialog.setContentView(R.layout.dialog_progress_with_logo);
                }
                // the dialog is shown in onResume once the fragment is visible again
                reportLoading = true;
                refreshPresenter.loadReportDetail(seriesUuid, hospitalCode);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // progressDialog is non-null here, since onReprotRefresh creates it before setting the
        // flag; clearing the flag means the dialog is shown at most once per load.
        if (reportLoading) {
            if (!progressDialog.isShowing()) {
                progressDialog.show();
            }
            reportLoading = false;
        }
    }

    /**
     * Looks up every view by id in the inflated layout and makes this fragment the edit button's
     * click listener.
     */
    private void bindViews(View view) {
        patNameView = ((TextView) view.findViewById(R.id.tv_pat_name));
        patAgeView = ((TextView) view.findViewById(R.id.tv_pat_age));
        modalityView = ((TextView) view.findViewById(R.id.tv_modality));
        studyNoView = ((TextView) view.findViewById(R.id.tv_study_num));
        studyTimeView = ((TextView) view.findViewById(R.id.tv_study_time));
        examBodyPartView = ((TextView) view
                .findViewById(R.id.tv_exam_body_part));
        examItemView = ((TextView) view.findViewById(R.id.tv_exam_item));
        findingView = ((TextView) view.findViewById(R.id.tv_finding));
        conclusionView = ((TextView) view.findViewById(R.id.tv_conclusion));
        reportDoctorView = (TextView) view
                .findViewById(R.id.tv_report_doctor_name);
        reportSignatureView = (ImageView) view
                .findViewById(R.id.iv_report_esignature);
        auditDoctorView = (TextView) view
                .findViewById(R.id.tv_audit_doctor_name);
        auditSignatureView = (ImageView) view
                .findViewById(R.id.iv_audit_esignature);
        reportTimeView = (TextView) view.findViewById(R.id.tv_report_time);
        auditTimeView = (TextView) view.findViewById(R.id.tv_audit_time);

        editButton = view.findViewById(R.id.bt_edit_report);
        editButton.setOnClickListener(this);
    }

    /**
     * Safe to call when no dialog exists; showReport calls it before leaving for the editor.
     */
    public void dismissProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }
}
