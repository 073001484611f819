/*
 * Drives a screen where a doctor writes, audits or modifies one imaging report and then submits it
 * through a presenter. newInstance packs the series, an optional already-loaded report and the
 * operation type into arguments. onViewCreated either shows that report at once or asks a loader
 * for it, and the loaded report arrives in showPacsReport. Once a report is held, fillReportFields
 * and applyReportProperties copy it into the text inputs and the two checkbox grids, and user
 * toggles write back into its attributes, critical-value and interim flags. Submission runs
 * onSubmitClicked, then checkCriticalAndSubmit, then submitReport or submitReportWithMobile, which
 * also save or delete a follow-up visit.
 */
package cn.aldera.app.fragment.pacs;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.aldera.app.adapter.CheckBoxListAdapter;
import cn.aldera.app.adapter.ReportPropertyAdapter;
import cn.aldera.app.listener.StatusListener;
import cn.aldera.app.listener.ToggleListener;
import cn.aldera.app.presenter.impl.ConfigPresenter;
import cn.aldera.app.presenter.impl.ReportPresenter2;
import cn.aldera.app.presenter.impl.ReportPresenter3;
import cn.aldera.app.presenter.impl.StudyPresenter;
import cn.aldera.app.presenter.impl.StudyStatusPresenter;
import cn.aldera.app.presenter.impl.TemplatePresenter;
import cn.aldera.app.patient.view.ErrorHintSink;
import cn.aldera.app.patient.view.PacsReportView;
import cn.aldera.app.patient.view.ProgressView;
import cn.aldera.app.patient.view.ReportVisiteView;
import cn.aldera.app.patient.view.StringListSink;
import cn.aldera.app.patient.view.TemplateView;
import cn.aldera.app.presenter.contract.DetailView;
import cn.aldera.app.presenter.contract.PatientRecordView;
import cn.aldera.app.presenter.contract.ReportResultView;
import cn.aldera.app.presenter.contract.StudyQueryView;
import cn.aldera.app.presenter.contract.SubmitResultView;
import cn.aldera.app.user.UserShared;
import cn.aldera.app.util.dialog.InputDialog;
import cn.aldera.app.util.dialog.PhoneDialog;
import cn.aldera.app.util.dialog.TipDialog;
import cn.aldera.base.BaseActivity;
import cn.aldera.base.BaseFragment;
import cn.aldera.common2.dict.DictCodes;
import cn.aldera.common2.log.LogUtils;
import cn.aldera.common2.model.SeriesEntity;
import cn.aldera.model.entity.PacsReportBean;
import cn.aldera.model.entity.PatDetailInfoBean;
import cn.aldera.model.entity.ReportPropertyEntity;
import cn.aldera.model.entity.ReportVisiteInfoEntity;
import cn.aldera.model.entity.SubmitReportBean;
import cn.aldera.model.entity.TemplateItemBean;
import cn.aldera.util.StringUtils;
import cn.aldera.utils.event.PacsStatusChangedEvent;
import cn.aldera.view.ExitConfirmDialog;
import cn.aldera.widget.SubmitProgressButton;
import cn.aldera.widget.templateview.TemplateSelectDialog;

import com.example.administrator.ctcareapp.R;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;

/**
 * 功能：书写报告
 *
 */
public class WriteReportFragment extends BaseFragment implements View.OnClickListener, ProgressView,
        TemplateView, TemplateSelectDialog.OnTemplateSelectListener, PacsReportView, StatusListener,
        ToggleListener, ReportVisiteView, StringListSink, ErrorHintSink {

    private static final String TAG = "WriteReportFragment";
    private TextView patNameView;
    private TextView patGenderView;
    private TextView patAgeView;
    private TextView modalityView;
    private TextView studyNoView;
    private TextView studyTimeView;
    private TextView examBodyPartView;
    private TextView examItemView;
    private EditText findingInput;
    private EditText conclusionInput;
    TextView reportDoctorView;
    ImageView reportSignatureView;
    TextView auditDoctorView;
    private SubmitProgressButton submitButton;
    ImageView auditSignatureView;
    /**
     * The three template maps are filled by showPublicTemplates, showUserTemplates and
     * showHospitalTemplates. showTemplateDialog passes them as public, custom and hospital
     * templates.
     */
    private Map<Integer, List<TemplateItemBean>> publicTemplates;
    private Map<Integer, List<TemplateItemBean>> userTemplates;
    private Map<Integer, List<TemplateItemBean>> hospitalTemplates;
    private TemplateSelectDialog templateDialog;
    /**
     * Receives the report type from onReportSubmitted. It is set through setListener and may stay
     * null, in which case a successful submit only stops the progress button and clears the
     * report.
     */
    private ReportCommitListener listener;
    private View progressLayout;
    /**
     * The report being edited. It is null before loading and after a successful submit.
     * submitReport, submitReportWithMobile, applyReportProperties and the toggle handlers
     * dereference it without a null check, so they must run only while it is set.
     */
    PacsReportBean report;
    SeriesEntity series;
    /**
     * Becomes true once a report is present, either from the arguments or from showPacsReport. It
     * decides whether buildResultIntent attaches the report and whether error shows a closing
     * dialog or defers to the base class. onReportSubmitted does not reset it.
     */
    private boolean hasLocalReport = false;
    private String seriesUuid, instanceUuid;
    private String reportESignature, auditESignature;
    private TextView reportTimeView;
    private TextView auditTimeView;
    /**
     * Copied from the series in onViewCreated. It chooses which signature blocks fillReportFields
     * shows and how the interim-report box behaves in applyReportProperties, and it is passed
     * unchanged to the submit presenter.
     */
    private int status;
    private PatDetailInfoBean patDetail;
    /**
     * 2 starts a new report, 1 audits, and any other value modifies. It picks the title, the
     * action string for the loader, which series fields applyPatDetail copies, and the interim-box
     * rules when status is 2.
     */
    private int operateType = 0;
    private GridView yinGrid;
    private GridView propertyGrid;
    private CheckBoxListAdapter yinAdapter;
    ReportPropertyAdapter propertyAdapter;
    /**
     * Index 0 is the negative option and index 1 the positive one. applyReportProperties and
     * onToggle rely on that order, and onToggle keeps at most one of them selected.
     */
    private List<ReportPropertyEntity> yinProperties = new ArrayList<>();
    /**
     * Fixed order set in bindViews: 0 infectious, 1 follow-up needed, 2 critical, 3 interim
     * report. applyReportProperties, onStatusChanged and both submit methods address entries by
     * these indexes, so reordering the adds in bindViews changes which report field each box
     * controls.
     */
    List<ReportPropertyEntity> properties = new ArrayList<>();

    //是否可以返回
    private Button backButton;
    /**
     * Holds the boxed result of a primitive getBoolean with a false default, so it is never null
     * after onViewCreated reads it. When true, the back button that bindViews hides is shown.
     */
    private Boolean canReturn;

    /**
     * Interface-typed presenter handles, all created in onViewCreated with this fragment passed to
     * each constructor.
     */
    private SubmitResultView reportPresenter;
    private cn.aldera.app.presenter.contract.ProgressView templatePresenter;
    private DetailView reportLoader;
    PatientRecordView reportStatusPresenter;
    private StudyQueryView visitPresenter;
    private ReportResultView dictPresenter;
    private View templateButton;
    /**
     * Keywords delivered through onStrings. While it is null or empty, checkCriticalAndSubmit
     * skips the keyword warning.
     */
    private List<String> keywordList;

    // 按钮点击监听
    @Override
    public void onClick(View view) {
        // Only the back, template and submit buttons register this fragment as their click
        // listener in bindViews. Any other id falls through without action.
        switch (view.getId()) {
            case R.id.btn_back:
                showBackConfirm();
                break;
            case R.id.bt_report_template:
                showTemplateDialog();
                break;
            case R.id.bt_submit:
                onSubmitClicked();
                break;

        }
    }

    /**
     * Inflates the layout and binds every view before returning, so all view fields are non-null
     * by the time onViewCreated runs.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_write_report_layout, container, false);
        bindViews(view);
        return view;
    }


    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Builds all six presenters before reading the arguments, so callbacks from either branch
     * below find them set. When there are no arguments nothing is loaded and the progress layout
     * stays visible.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle arguments = getArguments();
        reportPresenter = new ReportPresenter2(this);
        templatePresenter = new TemplatePresenter(getContext(), this);
        reportLoader = new ReportPresenter3(this);
        reportStatusPresenter = new StudyStatusPresenter(this);
        visitPresenter = new StudyPresenter(this);
        dictPresenter = new ConfigPresenter(this);
        if (arguments != null) {
            series = (SeriesEntity) arguments
                    .getSerializable("pacs_series");
            report = arguments.getParcelable("pacs_local_report");
            // series must be present in the arguments, because its status is read here without a
            // null check.
            status = series.getStatus();

            instanceUuid = arguments.getString("pacs_instanceUuid");
            seriesUuid = arguments.getString("pacs_seriesUuid");
            operateType = arguments.getInt("pacs_operate_type", 0);
            //是否能够返回
            canReturn = arguments.getBoolean("pacs_can_return", false);
            if (canReturn) {
                backButton.setVisibility(View.VISIBLE);
            }
            patDetail = arguments
                    .getParcelable("pat_detail_info");
            LogUtils.debug(TAG, "mLocalPacsReportBean :" + report);
            LogUtils.debug(TAG, "mPatDetailInfoBean :" + patDetail);
            // Action string handed to the loader: "start" for operateType 2, "audit" for 1, and
            // "edit" otherwise. Each branch also sets the matching title.
            String operateAction = "edit";
            if (operateType == 2) {
                operateAction = "start";
                ((BaseActivity) getActivity()).showTitle(getResources().getString(R.string.write_report));
            } else if (operateType == 1) {
                operateAction = "audit";
                ((BaseActivity) getActivity()).showTitle(getResources().getString(R.string.audit_report));
            } else {
                ((BaseActivity) getActivity()).showTitle(getResources().getString(R.string.modify));
            }
            // A report passed in the arguments skips the load: the fields and boxes are filled
            // directly, templates are requested and the progress layout is hidden. Otherwise
            // showPacsReport or error finishes the load later.
            if (report != null) {
                hasLocalReport = true;
                // The submit button is enabled only once a report is held; bindViews starts it
                // disabled.
                submitButton.setEnabled(true);
                fillReportFields();
                applyReportProperties();
                templatePresenter.loadCommonTemplates();
                templatePresenter.loadUserTemplates();
                templatePresenter.loadHospitalTemplates();
                progressLayout.setVisibility(View.GONE);
            } else {
                //加载报告
                reportLoader.performReportOperation(operateAction, series.getStudyUuid(),
                        series.getStudyId(), series.getHospitalCode(),
                        series.getModality(), instanceUuid, seriesUuid, status);
            }
            // Runs in both branches and is keyed by the series' hospital code.
            dictPresenter.loadHospitalConfig(series.getHospitalCode());
        }
    }

    /**
     * Stores the list as delivered. checkCriticalAndSubmit scans it on each submit.
     */
    @Override
    public void onStrings(List<String> data) {
        keywordList = data;
    }

    /**
     * Returns an intent for the host to hand back. The report goes under "data", with the current
     * input text copied in first, only while a report is held. After a successful submit the
     * report is null, so the intent carries no extra.
     */
    public Intent buildResultIntent() {
        Intent intent = new Intent();
        if (hasLocalReport && report != null) {
            syncInputsToReport();
            intent.putExtra("data", report);
            LogUtils.debug(TAG, "mLocalPacsReportBean:" + report);
        }
        return intent;
    }

    /**
     * Finds every view and wires listeners. The submit button starts disabled and the progress
     * layout visible until a report arrives. Each call appends two entities to yinProperties and
     * four to properties, and the adapters are built on those same lists.
     */
    private void bindViews(View parent) {
        patNameView = (TextView) parent.findViewById(R.id.tv_pat_name);
        patGenderView = (TextView) parent.findViewById(R.id.tv_pat_gender);
        patAgeView = (TextView) parent.findViewById(R.id.tv_pat_age);
        modalityView = (TextView) parent.findViewById(R.id.tv_modality);
        studyNoView = (TextView) parent.findViewById(R.id.tv_study_num);
        studyTimeView = (TextView) parent.findViewById(R.id.tv_study_time);
        examBodyPartView = (TextView) parent.findViewById(R.id.tv_exam_body_part);
        examItemView = (TextView) parent.findViewById(R.id.tv_exam_item);
        templateButton = parent.findViewById(R.id.bt_report_template);
        templateButton.setOnClickListener(this);
        findingInput = (EditText) parent.findViewById(R.id.et_finding);
        conclusionInput = (EditText) parent.findViewById(R.id.et_conclusion);

        reportDoctorView = (TextView) parent.findViewById(R.id.tv_report_doctor_name);
        reportSignatureView = (ImageView) parent.findViewById(R.id.iv_report_esignature);
        auditDoctorView = (TextView) parent.findViewById(R.id.tv_audit_doctor_name);
        auditSignatureView = (ImageView) parent.findViewById(R.id.iv_audit_esignature);
        reportTimeView = (TextView) parent.findViewById(R.id.tv_report_time);
        auditTimeView = (TextView) parent.findViewById(R.id.tv_audit_time);
        progressLayout = parent.findViewById(R.id.rl_progress);
        progressLayout.setVisibility(View.VISIBLE);
        yinGrid = (GridView) parent.findViewById(R.id.write_report_yin_view);
        propertyGrid = (GridView) parent.findViewById(R.id.write_report_property_view);
        submitButton = (SubmitProgressButton) parent.findViewById(R.id.bt_submit);
        submitButton.setOnClickListener(this);
        submitButton.setEnabled(false);
        //隐藏返回按钮
        backButton = (Button) parent.findViewById(R.id.btn_back);
        backButton.setVisibility(View.GONE);
        backButton.setOnClickListener(this);
        //阴阳按钮
        ReportPropertyEntity yin = new ReportPropertyEntity("阴性", false, true, true);
        ReportPropertyEntity yang = new ReportPropertyEntity("阳性", false, true, true);
        yinProperties.add(yin);
        yinProperties.add(yang);
        //属性按钮
        ReportPropertyEntity chuanr = new ReportPropertyEntity("传染病", false, true, true);
        ReportPropertyEntity suifang = new ReportPropertyEntity("需随访", false, true, true);
        ReportPropertyEntity weij = new ReportPropertyEntity("危急", false, true, true);
        ReportPropertyEntity linshi = new ReportPropertyEntity("临时报告", false, true, true);
        properties.add(chuanr);
        properties.add(suifang);
        properties.add(weij);
        properties.add(linshi);

        yinGrid = (GridView) parent.findViewById(R.id.write_report_yin_view);
        //适配器
        yinAdapter = new CheckBoxListAdapter(getContext(), yinProperties);
        yinAdapter.setCheckListener(this);
        yinGrid.setAdapter(yinAdapter);
        //属性按钮
        propertyGrid = (GridView) parent.findViewById(R.id.write_report_property_view);
        //适配器
        propertyAdapter = new ReportPropertyAdapter(getContext(), properties);
        propertyAdapter.setListener(this);
        propertyGrid.setAdapter(propertyAdapter);
    }

    /**
     * Does the same steps as submitReport and also sets the contact mobile on the bean; the
     * follow-up visit rules are described there. report and series must both be non-null.
     */
    final void submitReportWithMobile(String mobile) {
        syncInputsToReport();
        ReportPropertyEntity reportPropertyEntity2 = properties.get(1);
        if (!TextUtils.isEmpty(report.getVisitsStatusold())) {
            if (report.getVisitsStatusold().equals("1")) {
                if (!reportPropertyEntity2.getSelect()) {
                    String id = report.getCriticalValuId();
                    if (!TextUtils.isEmpty(id)) {
                        visitPresenter.deleteFollowUpVisit(report.getHospitalCode(), series.getStudyId(), series.getStudyUuid(), seriesUuid, id);
                    }
                }
            } else {
                if (reportPropertyEntity2.getSelect()) {
                    String studyTime = report.getStudyTime();
                    String studyDate = studyTime.split(" ")[0];
                    if (StringUtils.isEmpty(seriesUuid)) {
                        seriesUuid = report.getSeriesUuid();
                    }
                    visitPresenter.saveFollowUpVisit(report.getHospitalCode(), series.getStudyId(), series.getStudyUuid(), seriesUuid, studyDate, series.getModality(), "");
                }
            }
        } else {
            if (reportPropertyEntity2.getSelect()) {
                String studyTime = report.getStudyTime();
                String studyDate = studyTime.split(" ")[0];
                if (StringUtils.isEmpty(seriesUuid)) {
                    seriesUuid = report.getSeriesUuid();
                }
                visitPresenter.saveFollowUpVisit(report.getHospitalCode(), series.getStudyId(), series.getStudyUuid(), seriesUuid, studyDate, series.getModality(), "");
            }
        }
        SubmitReportBean submitReportBean = SubmitReportBean.createSubmitReportBean(report, series.getStudyUuid());
        // The mobile is the only field this variant adds to the bean built from the report.
        submitReportBean.setMobile(mobile);
        LogUtils.debug(TAG, "submitReportBean:" + submitReportBean);
        Context context = getContext();
        if (context != null) {
            String eSignature = UserShared.getUserInfo(context).getEsignature();
            if (!TextUtils.isEmpty(eSignature)) {
                submitReportBean.setESignature(eSignature);
            }
        }
        reportPresenter.showSubmitResult(submitReportBean, operateType, status);
    }

    @Override
    public void showUserTemplates(Map<Integer, List<TemplateItemBean>> listMap) {
        userTemplates = listMap;
    }

    /**
     * Asks the user to confirm rolling back the current report, in a dialog that back and outside
     * touches cannot dismiss. The result goes to WriteReportSubmitCallback built around this
     * fragment.
     */
    private void showBackConfirm() {
        ExitConfirmDialog dialog = new ExitConfirmDialog(getContext(), "确定要对当前报告进行回退？", "确定", "取消");
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCallback(new WriteReportSubmitCallback(this));
        dialog.show();
    }

    /**
     * Opens a phone dialog whose result goes to WriteReportCriticalOnCallback built around this
     * fragment.
     */
    final void showOptionDialog() {
        PhoneDialog phoneDialog = new PhoneDialog(getContext());
        phoneDialog.setListener(new WriteReportCriticalOnCallback(this));
        phoneDialog.show();
    }

    /**
     * Shows the hint in a non-cancelable dialog with no button labels passed in.
     * WriteReportEmptyCallback receives its result.
     */
    @Override
    public void onHint(String hint) {
        ExitConfirmDialog dialog = new ExitConfirmDialog(getContext(), hint, null, null);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCallback(new WriteReportEmptyCallback(this));
        dialog.show();
    }

    /**
     * The dialog is created once and reused. The three template maps are set again on every open,
     * so it reflects lists that arrived since the last open; maps that are still null are passed
     * as null.
     */
    private void showTemplateDialog() {
        if (templateDialog == null) {
            templateDialog = new TemplateSelectDialog(getContext());
            templateDialog.setOnTemplateSelectListener(this);
        }
        templateDialog.setPublicTemplates(publicTemplates);
        templateDialog.setCustomTemplates(userTemplates);
        templateDialog.setHospitalTemplates(hospitalTemplates);
        templateDialog.show();
    }

    private void onSubmitClicked() {
        // Both texts are trimmed, so whitespace-only input counts as empty.
        String finding = findingInput.getText().toString().trim();
        String conclusion = conclusionInput.getText().toString().trim();
        // If either part is empty, the user is asked to confirm first. WriteReportDeferredCallback
        // receives the trimmed texts, and this method returns without submitting.
        if (StringUtils.isEmpty(finding) || StringUtils.isEmpty(conclusion)) {
            ExitConfirmDialog dialog = new ExitConfirmDialog(getActivity(), "影像所见（印象）内容为空，是\n否确定提交？", "确定", "返回书写");
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCallback(new WriteReportDeferredCallback(this, finding, conclusion));
            dialog.show();
            return;
        }
        // Without a loaded report the submit is refused through error, which also stops the
        // progress button.
        if (reportPresenter != null && report != null) {
            checkCriticalAndSubmit(finding, conclusion);
        } else
            error("提交失败");
    }

    /**
     * Copies the inputs into the report, reconciles the follow-up visit with box 1, builds the
     * submit bean and hands it with operateType and status to the presenter. The visit rule
     * compares against visitsStatusold, the value captured when the report loaded. Example: old
     * "1" with the box cleared and id "v9" makes one delete call. Old empty with the box checked
     * makes one save call. Old "1" with the box still checked makes no visit call.
     */
    final void submitReport() {
        syncInputsToReport();
        ReportPropertyEntity reportPropertyEntity2 = properties.get(1);
        // An empty old status and any value other than "1" both lead to the save path when the box
        // is checked.
        if (!TextUtils.isEmpty(report.getVisitsStatusold())) {
            if (report.getVisitsStatusold().equals("1")) {
                if (!reportPropertyEntity2.getSelect()) {
                    String id = report.getCriticalValuId();
                    // The id is set by showReportVisite. While it is empty, no delete is sent.
                    if (!TextUtils.isEmpty(id)) {
                        visitPresenter.deleteFollowUpVisit(report.getHospitalCode(), series.getStudyId(), series.getStudyUuid(), seriesUuid, id);
                    }
                }
            } else {
                if (reportPropertyEntity2.getSelect()) {
                    String studyTime = report.getStudyTime();
                    // Takes the text before the first space of the study time, so a value "D T"
                    // yields "D"; a time without a space is passed whole. getStudyTime must not
                    // return null here.
                    String studyDate = studyTime.split(" ")[0];
                    // Falls back to the report's series uuid when none came in the arguments, and
                    // keeps it in the field for later calls.
                    if (StringUtils.isEmpty(seriesUuid)) {
                        seriesUuid = report.getSeriesUuid();
                    }
                    visitPresenter.saveFollowUpVisit(report.getHospitalCode(), series.getStudyId(), series.getStudyUuid(), seriesUuid, studyDate, series.getModality(), "");
                }
            }
        } else {
            if (reportPropertyEntity2.getSelect()) {
                String studyTime = report.getStudyTime();
                String studyDate = studyTime.split(" ")[0];
                if (StringUtils.isEmpty(seriesUuid)) {
                    seriesUuid = report.getSeriesUuid();
                }
                visitPresenter.saveFollowUpVisit(report.getHospitalCode(), series.getStudyId(), series.getStudyUuid(), seriesUuid, studyDate, series.getModality(), "");
            }
        }
        // The user's stored e-signature is attached to the bean when it is non-empty. With no
        // context, the bean goes out without it.
        SubmitReportBean submitReportBean = SubmitReportBean.createSubmitReportBean(report, series.getStudyUuid());
        LogUtils.debug(TAG, "submitReportBean:" + submitReportBean);
        Context context = getContext();
        if (context != null) {
            String eSignature = UserShared.getUserInfo(context).getEsignature();
            if (!TextUtils.isEmpty(eSignature)) {
                submitReportBean.setESignature(eSignature);
            }
        }
        reportPresenter.showSubmitResult(submitReportBean, operateType, status);
    }

    /**
     * Rebuilds every checkbox from the report. attributes carries the negative/positive flag in
     * its first character and the infectious flag in its second. visitsStatus drives follow-up,
     * criticalValueold drives critical, and interimReport together with status and operateType
     * drives the interim box. getAttributes must not return null.
     */
    private void applyReportProperties() {
        String attributes = report.getAttributes();
        //第一位是阴阳性
        String one = "";
        String two = "";
        // Example: "21" gives one "2" and two "1". "1" gives one "1" and an empty two. "" leaves
        // both empty.
        if (attributes.length() >= 2) {
            two = attributes.substring(1, 2);
            one = attributes.substring(0, 1);
        } else if (attributes.length() == 1) {
            one = attributes.substring(0, 1);
        }
        //阴阳设置
        ReportPropertyEntity yin = yinProperties.get(0);
        ReportPropertyEntity yang = yinProperties.get(1);
        // "2" checks negative and "1" checks positive. Any other value, including empty, clears
        // both.
        if (one.equals("2")) {
            yin.setSelect(true);
            yang.setSelect(false);
        } else if (one.equals("1")) {
            yin.setSelect(false);
            yang.setSelect(true);
        }else{
            yin.setSelect(false);
            yang.setSelect(false);
        }
        //属性设置
        ReportPropertyEntity reportPropertyEntity1 = properties.get(0);
        // Either "1" or "2" in the second character checks infectious, while onStatusChanged only
        // ever writes "1" or "0" there.
        if (two.equals("1") || two.equals("2")) {
            reportPropertyEntity1.setSelect(true);
        } else {
            reportPropertyEntity1.setSelect(false);
        }
        ReportPropertyEntity reportPropertyEntity2 = properties.get(1);
        // This reads visitsStatus, whereas the submit methods compare against visitsStatusold.
        if (!TextUtils.isEmpty(report.getVisitsStatus())) {
            if (report.getVisitsStatus().equals("1")) {
                reportPropertyEntity2.setSelect(true);
            } else {
                reportPropertyEntity2.setSelect(false);
            }
        } else {
            reportPropertyEntity2.setSelect(false);
        }
        ReportPropertyEntity reportPropertyEntity3 = properties.get(2);
        // A report already saved as critical keeps the box checked and locked against user
        // changes. Otherwise the box starts clear and editable.
        if (!TextUtils.isEmpty(report.getCriticalValueold())) {
            if (report.getCriticalValueold().equals("1")) {
                reportPropertyEntity3.setSelect(true);
                reportPropertyEntity3.setUserinteraction(false);
            } else {
                reportPropertyEntity3.setSelect(false);
                reportPropertyEntity3.setUserinteraction(true);
            }
        } else {
            reportPropertyEntity3.setSelect(false);
            reportPropertyEntity3.setUserinteraction(true);
        }
        // Reset to unchecked, editable and shown before the status rules, so each branch only
        // states what differs.
        ReportPropertyEntity reportPropertyEntity4 = properties.get(3);
        reportPropertyEntity4.setSelect(false);
        reportPropertyEntity4.setUserinteraction(true);
        reportPropertyEntity4.setShow(true);
        // Status 0 and 1, and status 2 outside audit or start, simply mirror interimReport. Status
        // 2 under operateType 1 or 2, and status 3, keep a "1" checked and locked and hide the box
        // otherwise. Any other status hides it.
        if (status == 0) {
            if (report.getInterimReport() != null && report.getInterimReport().equals("1")) {
                reportPropertyEntity4.setSelect(true);
            } else {
                reportPropertyEntity4.setSelect(false);
            }
        } else if (status == 1) {
            if (report.getInterimReport() != null && report.getInterimReport().equals("1")) {
                reportPropertyEntity4.setSelect(true);
            } else {
                reportPropertyEntity4.setSelect(false);
            }
        } else if (status == 2) {
            if (!(operateType == 1 || operateType == 2)) {
                if (report.getInterimReport() != null && report.getInterimReport().equals("1")) {
                    reportPropertyEntity4.setSelect(true);
                } else {
                    reportPropertyEntity4.setSelect(false);
                }
            } else if (report.getInterimReport() != null && report.getInterimReport().equals("1")) {
                reportPropertyEntity4.setSelect(true);
                reportPropertyEntity4.setUserinteraction(false);
            } else {
                reportPropertyEntity4.setShow(false);
            }
        } else if (status == 3) {
            if (report.getInterimReport() != null && report.getInterimReport().equals("1")) {
                reportPropertyEntity4.setSelect(true);
                reportPropertyEntity4.setUserinteraction(false);
                LogUtils.debug(TAG, "---------88888888----mStatus:---------" + status);
            } else {
                reportPropertyEntity4.setShow(false);
            }
            LogUtils.debug(TAG, "---------99999999----mStatus:---------" + status);
        } else {
            reportPropertyEntity4.setShow(false);
            LogUtils.debug(TAG, "---------233333333----mStatus:---------" + status);
        }
        LogUtils.debug(TAG, "---------fffffff----mStatus:---------" + status);
        // Both adapters are refreshed because entities in both lists changed above.
        yinAdapter.notifyDataSetChanged();
        propertyAdapter.notifyDataSetChanged();
    }

    /**
     * Writes the report fields into the views. It runs again after a template is chosen, so each
     * call repeats the signature requests and, when visitsStatusold is "1", the follow-up visit
     * load.
     */
    private void fillReportFields() {
        if (report != null) {
            patNameView.setText(report.getPatName());
            patGenderView.setText(DictCodes.getGenderLabelOrSelf(report.getPatGender()));
            patAgeView.setText(report.getPatAge());
            modalityView.setText(report.getModality());
            studyNoView.setText(report.getStudyNo());
            studyTimeView.setText(report.getStudyTime());
            examBodyPartView.setText(report.getExamBodyPart());
            examItemView.setText(report.getExamItem());
            findingInput.setText(report.getFinding());
            conclusionInput.setText(report.getConclusion());
            reportESignature = report.getRptESignature();
            auditESignature = report.getAdtESignature();
            // The report doctor and time are shown only when status is not 0 or 1. The audit
            // doctor and time are shown only when status is not 2 or 3. Signatures load
            // asynchronously through showSignature.
            if (status != 0 && status != 1) {
                reportDoctorView.setText(report.getRptDoctorName());
                reportTimeView.setText(report.getRptTime());
                if (!TextUtils.isEmpty(reportESignature)) {
                    reportPresenter.showSubmitStatus(reportESignature, 0);
                }
            }

            if (status != 2 && status != 3) {
                auditDoctorView.setText(report.getAdtDoctorName());
                auditTimeView.setText(report.getAdtTime());
                if (!TextUtils.isEmpty(auditESignature)) {
                    reportPresenter.showSubmitStatus(auditESignature, 1);
                }
            }
            if (!StringUtils.isEmpty(report.getVisitsStatusold())) {
                if (report.getVisitsStatusold().equals("1"))
                    visitPresenter.loadFollowUpVisits(report.getHospitalCode(), series.getStudyId(), series.getStudyUuid(), seriesUuid);
            }
        }
    }

    /**
     * Trims both inputs into the report. Callers run this before reading finding or conclusion so
     * that typed text is not lost. A non-null report is required.
     */
    private void syncInputsToReport() {
        report.setFinding(findingInput.getText().toString().trim());
        report.setConclusion(conclusionInput.getText().toString().trim());
    }

    /**
     * Fills identity fields on a freshly loaded report from the series, copying only non-empty
     * series values. For operateType 2, patient name, gender, age, clinic id, study id, study
     * number and hospital code overwrite the report's values. For other types, study id, hospital
     * code and patient number overwrite, and study number is filled only when the report lacks
     * one. Returns at once if series is null.
     */
    private void applyPatDetail(PacsReportBean report) {
        if (series == null) {
            return;
        }
        if (operateType == 2) {//开始报告
            String clinicId = series.getClinicId();
            if (!TextUtils.isEmpty(clinicId)) {
                report.setClinicId(clinicId);
            }
            String gender = series.getPatGender();
            LogUtils.debug(TAG, "study patGender" + gender);
            if (!TextUtils.isEmpty(gender)) {
                report.setPatGender(gender);
            }
            String patAge = series.getPatAge();
            if (!TextUtils.isEmpty(patAge)) {
                report.setPatAge(patAge);
            }
            String patName = series.getPatName();
            if (!TextUtils.isEmpty(patName)) {
                report.setPatName(patName);
            }
            String studyId = series.getStudyId();
            if (!TextUtils.isEmpty(studyId)) {
                report.setStudyId(studyId);
            }
            String studyNo = series.getStudyNo();
            if (!TextUtils.isEmpty(studyNo)) {
                report.setStudyNo(studyNo);
            }
            String hospita = series.getHospitalCode();
            if (!TextUtils.isEmpty(hospita)) {
                report.setHospitalCode(hospita);
            }
        } else {
            String studyId = series.getStudyId();
            if (!TextUtils.isEmpty(studyId)) {
                report.setStudyId(studyId);
            }
            String studyNo = report.getStudyNo();
            if (TextUtils.isEmpty(studyNo)) {
                String seriesStudyNo = series.getStudyNo();
                if (!TextUtils.isEmpty(seriesStudyNo)) {
                    report.setStudyNo(seriesStudyNo);
                }
            }
            String hospita = series.getHospitalCode();
            if (!TextUtils.isEmpty(hospita)) {
                report.setHospitalCode(hospita);
            }
            String patNo = series.getPatNo();
            if (!TextUtils.isEmpty(patNo)) {
                report.setPatNo(patNo);
            }
        }
    }

    /**
     * Chooses between a direct submit and a dialog. A report already flagged critical when it
     * loaded is submitted straight away, skipping both checks. Otherwise, keywords found in the
     * finding or conclusion raise a warning dialog first. Failing that, a report now flagged
     * critical opens an input dialog. Those dialog paths return here and leave any later step to
     * their callbacks.
     */
    public void checkCriticalAndSubmit(String finding, String conclusion) {
        if (!StringUtils.isEmpty(report.getCriticalValueold()) && report.getCriticalValueold().equals("1")) {
            submitReport();
            return;
        }
        if (keywordList != null && keywordList.size() > 0) {
            List<String> alerts = new ArrayList<>();
            // Uses case-sensitive substring matching against either text. Each list entry is added
            // at most once, even when it appears in both texts.
            for (int i = 0; i < keywordList.size(); i++) {
                String alert = keywordList.get(i);
                if (finding.contains(alert) || conclusion.contains(alert)) {
                    alerts.add(alert);
                }
            }
            if (alerts.size() > 0) {
                StringBuilder warning = new StringBuilder();
                for (String warn : alerts) {
                    warning.append(warn);
                    // Puts a comma after each entry that differs from the last one. Example:
                    // keywords A, B, C with A and C found gives "A,C".
                    if (!warn.equals(alerts.get(alerts.size() - 1))) {
                        warning.append(",");
                    }
                }
                // The warning text is set only after the dialog is shown.
                TipDialog dialog = new TipDialog(getContext());
                dialog.setListener(new WriteReportResultCallback(this));
                dialog.show();
                dialog.showWarning(warning.toString());
                return;
            }
        }
        // criticalValue reflects the critical box as toggled in onStatusChanged, unlike
        // criticalValueold checked above.
        if (!StringUtils.isEmpty(report.getCriticalValue()) && report.getCriticalValue().equals("1")) {
            InputDialog inputDialog = new InputDialog(getContext());
            inputDialog.setListener(new WriteReportCriticalOffCallback(this));
            inputDialog.show();
            return;
        }
        submitReport();
    }

    /**
     * Packs the arguments that onViewCreated reads, so the keys must match there. canReturn must
     * not be null, because putBoolean takes a primitive and the boxed value is unboxed here.
     */
    public static WriteReportFragment newInstance(SeriesEntity series,
                                                  PacsReportBean report, PatDetailInfoBean patDetail,
                                                  String instanceUuid, String seriesUuid,
                                                  int operateType, Boolean canReturn) {
        WriteReportFragment fragment = new WriteReportFragment();
        Bundle args = new Bundle();
        args.putSerializable("pacs_series", series);
        args.putParcelable("pacs_local_report", report);
        args.putString("pacs_instanceUuid", instanceUuid);
        args.putString("pacs_seriesUuid", seriesUuid);
        args.putInt("pacs_operate_type", operateType);
        args.putBoolean("pacs_can_return", canReturn);
        args.putParcelable("pat_detail_info", patDetail);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Loads the given signature image with Glide; an empty URL leaves both views untouched. The
     * slot numbers match fillReportFields, which passes 0 with the report signature and 1 with the
     * audit signature to showSubmitStatus.
     */
    @Override
    public void showSignature(String signatureUrl, int slot) {
        if (TextUtils.isEmpty(signatureUrl)) {
            return;
        }
        // Slot 0 loads into the report signature view and slot 1 into the audit signature
        // view. Other values are ignored.
        if (slot == 0) {
            reportSignatureView.setVisibility(View.VISIBLE);
            DrawableTypeRequest<String> request = Glide.with(this).load(signatureUrl);
            request.listener(new WriteReportImageLoadListener(this));
            request.into(reportSignatureView);
        } else if (slot == 1) {
            auditSignatureView.setVisibility(View.VISIBLE);
            DrawableTypeRequest<String> request = Glide.with(this).load(signatureUrl);
            request.listener(new WriteReportThumbLoadListener(this));
            request.into(auditSignatureView);
        }

    }

    public void setListener(ReportCommitListener listener) {
        this.listener = listener;
    }

    /**
     * On success, clears the held report, so later template picks are ignored and
     * buildResultIntent carries no report. The commit listener, if set, gets the report type.
     */
    @Override
    public void onReportSubmitted(int reportType) {
        submitButton.stopProgress();
        this.report = null;
        LogUtils.debug(TAG, "commitChangesSuccess");
        if (listener != null) {
            listener.onCommitted(reportType);
        }
    }

    @Override
    public void showPublicTemplates(Map<Integer, List<TemplateItemBean>> listMap) {
        publicTemplates = listMap;
    }

    @Override
    public void showHospitalTemplates(Map<Integer, List<TemplateItemBean>> listMap) {
        hospitalTemplates = listMap;
    }

    /**
     * Appends the template's finding and conclusion to the current text with no separator, so "A"
     * plus "B" gives "AB", then redisplays through fillReportFields. The inputs are synced first
     * so that unsaved typing is kept. The call is ignored when no report is held.
     */
    @Override
    public void onTemplateSelected(TemplateItemBean templateItemBean) {
        if (report != null) {
            syncInputsToReport();
            String finding = report.getFinding() + templateItemBean.getFinding();
            report.setFinding(finding);
            String conclusion = report.getConclusion() + templateItemBean.getConclusion();
            report.setConclusion(conclusion);
            fillReportFields();
        }
    }

    @Override
    public void showPacsLoading(boolean flag) {
    }

    /**
     * On a failed initial load, shows a non-cancelable dialog with WriteReportBackCallback, but
     * only while the activity window is active. Once a report is held, the base class handles the
     * message instead. The progress layout is hidden and the submit button stopped in every case.
     */
    @Override
    public void error(String errorMessage) {
        progressLayout.setVisibility(View.GONE);
        if (!hasLocalReport) {//显示异常框
            Activity activity = getActivity();
            if (activity != null) {
                Window window = activity.getWindow();
                if (window != null && window.isActive()) {
                    ExitConfirmDialog dialog = new ExitConfirmDialog(activity, errorMessage, null, null);
                    dialog.setCancelable(false);
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.setCallback(new WriteReportBackCallback(this, activity));
                    dialog.show();
                }
            }
        } else {
            super.error(errorMessage);
        }
        submitButton.stopProgress();
        LogUtils.debug(TAG, "error");
    }

    /**
     * Applies the patient detail from the arguments onto the report through replaceReportBy, and
     * is skipped when either is null. showPacsReport calls it after applyPatDetail, so its changes
     * are applied last.
     */
    private void mergePatDetail(PatDetailInfoBean detail, PacsReportBean report) {
        if (detail == null || report == null) {
            return;
        }
        LogUtils.debug(TAG, "replace by PatDetailInfoBean");
        report.replaceReportBy(detail);
    }

    /**
     * Handles property box changes. Position 0 rewrites the second attributes character, 2 sets
     * criticalValue, 1 changes only the box, and any other position sets interimReport. Then the
     * matching entity in properties takes the new selection.
     */
    @Override
    public void onStatusChanged(int position, boolean selected) {
        if (position == 0) {//传染病
            StringBuilder flag = new StringBuilder();
            String attributes = report.getAttributes();
            // Keeps the first character and any tail, and replaces or adds the second. With
            // selected true, "" gives "01", "2" gives "21" and "20" gives "21". With selected
            // false, "213" gives "203".
            if (attributes.length() <= 0) {
                flag.append("0");
                flag.append(selected ? "1" : "0");
            } else if (attributes.length() == 1) {
                flag.append(attributes);
                flag.append(selected ? "1" : "0");
            } else if (attributes.length() == 2) {
                flag.append(attributes.substring(0, 1));
                flag.append(selected ? "1" : "0");
            } else {
                String one = attributes.substring(0, 1);
                String other = attributes.substring(2);
                flag.append(one);
                flag.append(selected ? "1" : "0");
                flag.append(other);
            }
            report.setAttributes(flag.toString());
        } else if (position == 1) {
            //需随访：只更新选中状态
        } else if (position == 2) {//危急
            if (selected) {
                report.setCriticalValue("1");
            } else {
                report.setCriticalValue("0");
            }
        } else {
            if (selected) {
                report.setInterimReport("1");
            } else {
                report.setInterimReport("0");
            }
        }
        int currentPosition = 0;
        // Walks the list with a counter, so positions outside 0 to 3 change no entity.
        for (ReportPropertyEntity entity : properties) {
            if (currentPosition == position) {
                entity.setSelect(selected);
            }
            currentPosition++;
        }
        yinAdapter.notifyDataSetChanged();
    }

    /**
     * Finishes the host activity, then posts a PacsStatusChangedEvent with the series' study id
     * and the value 2. getActivity and series must both be non-null.
     */
    @Override
    public void onClear() {
        getActivity().finish();
        EventBus.getDefault().post(
                new PacsStatusChangedEvent(series.getStudyId(), 2));
    }

    /**
     * Makes the negative/positive pair act like radio buttons that can both be off: the entity at
     * position takes the selection and the other is cleared. The first attributes character
     * becomes "2" for negative, "1" for positive and "0" when unselected.
     */
    @Override
    public void onToggle(int position, boolean selected) {
        int currentPosition = 0;
        for (ReportPropertyEntity entity : yinProperties) {
            if (currentPosition == position) {
                entity.setSelect(selected);
            } else {
                entity.setSelect(false);
            }
            currentPosition++;
        }
        String flag = "0";
        if (selected) {
            if (position == 0) {
                flag = "2";
            } else {
                flag = "1";
            }
        }
        StringBuilder buffer = new StringBuilder(flag);
        String attributes = report.getAttributes();
        // Only a string of two or more characters keeps its tail. "21" toggled to positive gives
        // "11", but a single "2" becomes just "1", and "" becomes the flag alone.
        if (attributes.length() >= 2) {
            String other = attributes.substring(1);
            buffer.append(other);
        }
        report.setAttributes(buffer.toString());
        yinAdapter.notifyDataSetChanged();
    }

    /**
     * Stores the follow-up visit id that the submit methods use to delete the visit when the
     * follow-up box is cleared.
     */
    @Override
    public void showReportVisite(ReportVisiteInfoEntity entity) {
        report.setCriticalValuId(entity.getId());
    }

    /**
     * Receives the loaded report. A null report shows a toast and leaves the submit button
     * disabled. Otherwise, series fields and then patient detail are merged in, the loaded visit
     * and critical values are saved as the old baselines, and the screen and template lists are
     * filled as in the local-report branch of onViewCreated.
     */
    @Override
    public void showPacsReport(PacsReportBean report) {
        progressLayout.setVisibility(View.GONE);
        if (report == null) {
            showToast("非医生本人不能进行操作!");
            return;
        }
        LogUtils.debug(TAG, "-------刷新状态-------------");
        hasLocalReport = true;
        submitButton.setEnabled(true);
        this.report = report;
        LogUtils.debug(TAG, "canOperateReport " + report);
        applyPatDetail(this.report);
        LogUtils.debug(TAG, "mLocalPacsReportBean replace by PatDetailInfoBean before:" + this.report);
        mergePatDetail(patDetail, this.report);
        LogUtils.debug(TAG, "mLocalPacsReportBean replace by PatDetailInfoBean after:" + this.report);
        PacsReportBean loaded = this.report;
        // Must run before fillReportFields and applyReportProperties, which read the old values.
        loaded.setVisitsStatusold(loaded.getVisitsStatus());
        loaded.setCriticalValueold(loaded.getCriticalValue());
        fillReportFields();
        applyReportProperties();
        templatePresenter.loadCommonTemplates();
        templatePresenter.loadUserTemplates();
        templatePresenter.loadHospitalTemplates();
    }

    /**
     * Implemented by the host to learn that a submit succeeded. The argument is the report type
     * passed to onReportSubmitted.
     */
    public interface ReportCommitListener {
        void onCommitted(int message);
    }
}
