/*
 * Shows one diagnosis report for editing: patient and study fields go into plain text views, the
 * finding and conclusion boxes are editable, and stored signatures are loaded as images. The
 * report bean, series entity and type arrive as arguments from newInstance or putArguments. They
 * are read in onViewStateRestored, after onCreateView has bound the views, and bindReport copies
 * them onto the screen. Templates load from onCreate into three maps that the selection dialog
 * reads each time it opens, and a picked template is appended to the current text. Submitting
 * copies the trimmed text back into the bean and hands a DiagnosisSubmitReportBean to the submit
 * presenter, which answers through onReportSubmitted or error; both stop the button's progress.
 */
package cn.aldera.app.fragment.diagnosis;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.aldera.app.fragment.BackInterceptor;
import cn.aldera.app.fragment.pacs.WriteReportFragment;
import cn.aldera.app.presenter.impl.TemplatePresenter;
import cn.aldera.app.diagnosis.DiagnosisReportPresenter;
import cn.aldera.app.diagnosis.DiagnosisSubmitPresenter;
import cn.aldera.app.patient.view.TemplateView;
import cn.aldera.app.report.callback.DiagnosisReportView;
import cn.aldera.app.presenter.contract.ProgressView;
import cn.aldera.app.presenter.contract.view.DiagnosisCallback;
import cn.aldera.app.presenter.contract.view.UploadCallback;
import cn.aldera.app.widget.ReadMoreTextView;
import cn.aldera.base.BaseFragment;
import cn.aldera.common2.dict.DictCodes;
import cn.aldera.common2.log.LogUtils;
import cn.aldera.common2.model.SeriesEntity;
import cn.aldera.model.entity.DiagnosisReportBean;
import cn.aldera.model.entity.DiagnosisSubmitReportBean;
import cn.aldera.model.entity.TemplateItemBean;
import cn.aldera.util.StringUtils;
import cn.aldera.view.ExitConfirmDialog;
import cn.aldera.view.TitledConfirmDialog;
import cn.aldera.widget.SubmitProgressButton;
import cn.aldera.widget.templateview.TemplateSelectDialog;

import com.example.administrator.ctcareapp.R;

import java.util.List;
import java.util.Map;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;

/**
 * 影像诊断-写报告
 */
public class DiagnosisWriteReportFragment
        extends BaseFragment
        implements View.OnClickListener, TemplateView, cn.aldera.app.patient.view.ProgressView,
        TemplateSelectDialog.OnTemplateSelectListener, BackInterceptor, DiagnosisReportView {
    
    private static final String TAG = "DiagnosisWriteReportFragment";
    
    /**
     * Held across template picks and nulled in onReportSubmitted after a successful commit, so a
     * later submit reaches the "提交失败" branch instead of resubmitting.
     */
    DiagnosisReportBean mReportBean;
    /**
     * Copied from the series entity in readArguments and passed to the submit presenter. It stays
     * 0 when no series entity was supplied.
     */
    private int mDiagnosisState;
    /**
     * 病人基本信息
     */
    private TextView mPatNameView;
    private TextView mPatGenderView;
    private TextView mPatAgeView;
    private TextView mModalityView;
    private TextView mStudyNoView;
    private TextView mStudyTimeView;
    private TextView mExamBodyPartView;
    private TextView mExamItemView;
    private EditText mFindingEdit;
    private EditText mConclusionEdit;
    /**
     * 医生签名
     */
    TextView mReportDoctorNameView;
    ImageView mReportSignatureView;
    TextView mAuditDoctorNameView;
    private View mTemplateButton;
    private SubmitProgressButton mSubmitButton;
    ImageView mAuditSignatureView;
    /**
     * 报告医生签名
     */
    private String mReportDoctorSign;
    /**
     * 审核医生签名
     */
    private String mAuditDoctorSign;
    private TemplateSelectDialog mTemplateDialog;
    private View mProgressLayout;
    private TextView mReportTimeView;
    private TextView mAuditTimeView;
    private ReadMoreTextView mAttachTextView;
    /**
     * 监听页面内容 是否有修改
     */
    boolean mModified = false;
    /*诊断类型, 3=修改报告*/
    private int mReportType;
    /**
     * Told about a finished submit in onReportSubmitted; with no listener set, the submit still
     * completes but nobody is notified.
     */
    private WriteReportFragment.ReportCommitListener mReportListener;
    /**
     * Typed as ProgressView but built as a TemplatePresenter in onCreate; it is only used to start
     * the three template loads.
     */
    private ProgressView mTemplatePresenter;
    private DiagnosisCallback mSubmitPresenter;
    UploadCallback mReportPresenter;
    /**
     * Built on the first back press that needs it and reused afterwards, so its texts and callback
     * are fixed at first use.
     */
    TitledConfirmDialog confirmDialog;
    
    SeriesEntity mSeriesEntity;
    /**
     * Each map stays null until the presenter delivers it, and is handed to the dialog unchanged,
     * keyed by Integer as the presenter built it.
     */
    private Map<Integer, List<TemplateItemBean>> mPublicTemplates;
    private Map<Integer, List<TemplateItemBean>> mHospitalTemplates;
    private Map<Integer, List<TemplateItemBean>> mUserTemplates;
    
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_write_report_layout, container, false);
        bindViews(v);
        return v;
    }
    
    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        readArguments();
    }
    
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each presenter is only created when its field is still null, so one that is already set
        // is kept.
        if (mTemplatePresenter == null) {
            mTemplatePresenter = new TemplatePresenter(getContext(), this);
        }
        if (mSubmitPresenter == null) {
            mSubmitPresenter = new DiagnosisSubmitPresenter(this);
        }
        if (mReportPresenter == null) {
            mReportPresenter = new DiagnosisReportPresenter(this);
        }
    
        // The template presenter starts loading as soon as the fragment is created. Its results
        // arrive through showPublicTemplates, showHospitalTemplates and showUserTemplates before
        // the dialog is opened.
        mTemplatePresenter.loadUserTemplates();
        mTemplatePresenter.loadHospitalTemplates();
        mTemplatePresenter.loadCommonTemplates();
    }
    
    @Override
    public boolean onBackPressed() {
        // The return value is mModified alone, so a modified page consumes the back press whatever
        // the type; only type 3 (modify report) also shows the exit dialog.
        if (mModified && mReportType == 3) {
            if (confirmDialog == null) {
                confirmDialog = new TitledConfirmDialog(getContext(), "退出修改报告", "离开当前页面，则放弃报告修改", "确定", "取消");
                confirmDialog.setCallback(new WriteReportExitDialogListener(this));
            }
            confirmDialog.show();
        }
        return mModified;
    }
    
    /**
     * 获取报告信息
     *
     * @return 报告信息
     */
    public DiagnosisReportBean getReportBean() {
        // Syncs first so the caller gets the text currently in the boxes. The result is null
        // before arguments are read and after a successful submit.
        syncInputsToReport();
        return mReportBean;
    }
    
    /**
     * Uses the same three keys as newInstance, which readArguments reads back. It must be called
     * before the view state is restored for the values to reach the screen.
     */
    public void putArguments(DiagnosisReportBean reportBean, SeriesEntity seriesEntity, int diagnosisType) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("diagnosis_report", reportBean);
        bundle.putInt("diagnosis_type", diagnosisType);
        bundle.putSerializable("diagnosis_study", seriesEntity);
        setArguments(bundle);
    }
    
    public void setModified(boolean modified) {
        this.mModified = modified;
    }
    
    @Override
    public void showPublicTemplates(Map<Integer, List<TemplateItemBean>> templateItemBeanList) {
        // Stored only; the dialog picks the new map up the next time showTemplateDialog runs.
        this.mPublicTemplates = templateItemBeanList;
    }
    
    @Override
    public void showHospitalTemplates(Map<Integer, List<TemplateItemBean>> templateItemBeanList) {
        this.mHospitalTemplates = templateItemBeanList;
    }
    
    @Override
    public void showUserTemplates(Map<Integer, List<TemplateItemBean>> templateItemBeanList) {
        this.mUserTemplates = templateItemBeanList;
    }
    
    /**
     * 展示模板选择界面
     */
    private void showTemplateDialog() {
        // The dialog is created once, but its three template sets are pushed on every open so
        // templates that arrive late are still shown.
        if (mTemplateDialog == null) {
            mTemplateDialog = new TemplateSelectDialog(getContext());
            mTemplateDialog.setOnTemplateSelectListener(this);
        }
        mTemplateDialog.setPublicTemplates(mPublicTemplates);
        mTemplateDialog.setCustomTemplates(mUserTemplates);
        mTemplateDialog.setHospitalTemplates(mHospitalTemplates);
        mTemplateDialog.show();
    }
    
    /**
     * 提交报告
     */
    private void submitReport() {
        // Only when both boxes are blank after trimming is the confirm dialog shown; with finding
        // "  " and conclusion "", both trim to empty and the dialog appears, while any text in
        // either box skips it.
        if (StringUtils.isEmpty(mFindingEdit.getText().toString().trim()) &&
                StringUtils.isEmpty(mConclusionEdit.getText().toString().trim())) {
            ExitConfirmDialog dialog = new ExitConfirmDialog(getActivity(), "影像所见（印象）内容为空，是\n" + "否确定提交？", "确定", "返回书写");
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCallback(new WriteReportDialogListener(this));
            dialog.show();
        } else {
            // Progress starts before the null check, so the error path relies on error() to stop
            // it again.
            mSubmitButton.startProgress();
            if (mSubmitPresenter == null || mReportBean == null) {
                error("提交失败");
            } else {
                doSubmit();
            }
        }
    }
    
    final void doSubmit() {
        // Runs the sync before wrapping the bean, so the submitted copy holds the latest typed
        // text.
        syncInputsToReport();
        DiagnosisSubmitReportBean drb = new DiagnosisSubmitReportBean(mReportBean);
        LogUtils.debug(TAG, "submitReportBean:" + drb);
        mSubmitPresenter.showSubmitted(drb, mReportType, mDiagnosisState);
    }
    
    /**
     * Called from onViewStateRestored each time the view is restored, so mReportBean is reset to
     * the argument bean and the screen is rebound.
     */
    private void readArguments() {
        Bundle arguments = getArguments();
        if (arguments == null) {
            return;
        }
        mReportType = arguments.getInt("diagnosis_type", 0);
        mReportBean = arguments.getParcelable("diagnosis_report");
        mSeriesEntity = (SeriesEntity) arguments.getSerializable("diagnosis_study");
        if (mSeriesEntity != null) {
            mDiagnosisState = mSeriesEntity.getDiagnosisState();
        }
        bindReport();
    }
    
    /**
     * 界面显示的时候,获取报告信息 填写到界面上 。
     */
    private void bindReport() {
        LogUtils.debug(TAG, "mSeriesEntity:" + mSeriesEntity);
        LogUtils.debug(TAG, "mReportBean:" + mReportBean);
        if (mReportBean != null) {
            mPatNameView.setText(mReportBean.getPatName());
            String gender = DictCodes.getGenderLabelOrSelf(mReportBean.getPatGender());
            mPatGenderView.setText(gender);
            mPatAgeView.setText(mReportBean.getPatAge());
            mModalityView.setText(mReportBean.getModality());
            mStudyNoView.setText(mReportBean.getStudyNo());
            mStudyTimeView.setText(mReportBean.getStudyTime());
            mExamBodyPartView.setText(mReportBean.getExamBodyPart());
            mExamItemView.setText(mReportBean.getExamItem());
            // The attachment text comes from mSeriesEntity, which may be absent.
            if (mSeriesEntity != null) {
                mAttachTextView.setFullText(mSeriesEntity.getAttach());
            }
            String term = mReportBean.getFinding();
            mFindingEdit.setText(term);
            mConclusionEdit.setText(mReportBean.getConclusion());
            //显示报告 审核 签名
            mReportDoctorSign = mReportBean.getRptDoctorSign();
            mAuditDoctorSign = mReportBean.getAdtDoctorSign();
            if (mReportType != 0) {
                mReportDoctorNameView.setText(mReportBean.getRptDoctorName());
                mReportTimeView.setText(mReportBean.getRptTime());
                if (!android.text.TextUtils.isEmpty(mReportDoctorSign)) {
                    // Loading a signature image goes through the submit presenter with slot 0. The
                    // result comes back through showSignature, where 0 selects the report
                    // signature view.
                    this.mSubmitPresenter.loadSignatureUrl(mReportDoctorSign, 0);//加载 报告签名
                }
            }
            if (mReportType != 1) {
                mAuditTimeView.setText(mReportBean.getAdtTime());
                mAuditDoctorNameView.setText(mReportBean.getAdtDoctorName());
                if (!android.text.TextUtils.isEmpty(mAuditDoctorSign)) {
                    // Slot 1 routes the loaded image to the audit signature view in showSignature.
                    this.mSubmitPresenter.loadSignatureUrl(mAuditDoctorSign, 1);//加载 审核签名
                }
            }
        }
    }
    
    /**
     * 将页面输入的所见 和 提纲等信息 填写进入reportBena
     */
    private void syncInputsToReport() {
        // Does nothing without a bean, so typed text is not kept anywhere until arguments provide
        // one.
        if (mReportBean != null) {
            mReportBean.setFinding(mFindingEdit.getText().toString().trim());
            mReportBean.setConclusion(mConclusionEdit.getText().toString().trim());
        }
    }
    
    @Override
    public void error(String message) {
        // Stops the button's progress first, so every failure, including the null check in
        // submitReport, returns the button to normal.
        mSubmitButton.stopProgress();
        super.error(message);
    }
    
    @Override
    public void onClick(View v) {
        // Only the template and submit buttons are registered with this listener in bindViews;
        // other ids fall through.
        switch (v.getId()) {
            case R.id.bt_report_template:
                showTemplateDialog();
                break;
            case R.id.bt_submit:
                submitReport();
                break;
        }
    }
    
    /**
     * 初始化 界面控件
     *
     * @param v 整个界面布局
     */
    private void bindViews(View v) {
        mPatNameView = (TextView) v.findViewById(R.id.tv_pat_name);
        mPatGenderView = (TextView) v.findViewById(R.id.tv_pat_gender);
        mPatAgeView = (TextView) v.findViewById(R.id.tv_pat_age);
        mModalityView = (TextView) v.findViewById(R.id.tv_modality);
        mStudyNoView = (TextView) v.findViewById(R.id.tv_study_num);
        mStudyTimeView = (TextView) v.findViewById(R.id.tv_study_time);
        mExamBodyPartView = (TextView) v.findViewById(R.id.tv_exam_body_part);
        mExamItemView = (TextView) v.findViewById(R.id.tv_exam_item);
    
        mTemplateButton = v.findViewById(R.id.bt_report_template);
        mTemplateButton.setOnClickListener(this);
        mFindingEdit = (EditText) v.findViewById(R.id.et_finding);
        mConclusionEdit = (EditText) v.findViewById(R.id.et_conclusion);
    
        mReportDoctorNameView = (TextView) v.findViewById(R.id.tv_report_doctor_name);
        mReportSignatureView = (ImageView) v.findViewById(R.id.iv_report_esignature);
        mReportTimeView = (TextView) v.findViewById(R.id.tv_report_time);
        mAuditTimeView = (TextView) v.findViewById(R.id.tv_audit_time);
        mAuditDoctorNameView = (TextView) v.findViewById(R.id.tv_audit_doctor_name);
        mAuditSignatureView = (ImageView) v.findViewById(R.id.iv_audit_esignature);
        mProgressLayout = v.findViewById(R.id.rl_progress);
        // The progress layout starts hidden and the submit button enabled; progress is shown on
        // the button itself.
        mProgressLayout.setVisibility(View.GONE);
        mSubmitButton = (SubmitProgressButton) v.findViewById(R.id.bt_submit);
        mSubmitButton.setOnClickListener(this);
        mSubmitButton.setEnabled(true);
        mAttachTextView = (ReadMoreTextView) v.findViewById(R.id.tv_attach);
    }
    
    public void setReportListener(WriteReportFragment.ReportCommitListener listener) {
        this.mReportListener = listener;
    }
    
    @Override
    public void onReportSubmitted(int reportType) {
        mSubmitButton.stopProgress();
        if (mReportListener != null) {
            mReportListener.onCommitted(mReportType);
        }
        mReportBean = null;
    }
    
    @Override
    public void hideProgress() {
    }
    
    @Override
    public void onTemplateSelected(TemplateItemBean templateItemBean) {
        // Syncs before appending so text typed since the last sync is kept. Template text is
        // joined with no separator: finding "A" plus template finding "B" gives "AB", and the same
        // for the conclusion.
        if (mReportBean != null) {
            syncInputsToReport();
            String findingtext = mReportBean.getFinding() + templateItemBean.getFinding();//所见
            mReportBean.setFinding(findingtext);

            String conclusiontext = mReportBean.getConclusion() + templateItemBean.getConclusion();//印象
            mReportBean.setConclusion(conclusiontext);
            // Rebinding writes the combined text back into the edit boxes.
            bindReport();
        }
    }
    
    @Override
    public void showSignature(String imageUrl, int slot) {
        // An empty URL leaves the signature view untouched, including its visibility.
        if (android.text.TextUtils.isEmpty(imageUrl)) {
            return;
        }
        if (slot == 0) {//报告医生 签名
            mReportSignatureView.setVisibility(View.VISIBLE);
            // Glide.with(this) ties the request to this fragment's lifecycle. Each slot gets its
            // own listener type, and slots other than 0 and 1 are ignored.
            DrawableTypeRequest<String> itemRequest = Glide.with(this).load(imageUrl);
            itemRequest.listener(new WriteReportImageLoadListener(this));
            itemRequest.into(mReportSignatureView);
        } else if (slot == 1) {//审核医生 签名
            mAuditSignatureView.setVisibility(View.VISIBLE);
            DrawableTypeRequest<String> itemRequest = Glide.with(this).load(imageUrl);
            itemRequest.listener(new WriteReportContentLoadListener(this));
            itemRequest.into(mAuditSignatureView);
        }
    }
    
    @Override
    public void showReviewResult(boolean visible) {
    
    }
    
    /**
     * Stores the same keys as putArguments; diagnosisType is the value later read back into
     * mReportType.
     */
    public static DiagnosisWriteReportFragment newInstance(DiagnosisReportBean reportBean, SeriesEntity seriesEntity, int diagnosisType) {
        DiagnosisWriteReportFragment fragment = new DiagnosisWriteReportFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("diagnosis_report", reportBean);
        bundle.putInt("diagnosis_type", diagnosisType);
        bundle.putSerializable("diagnosis_study", seriesEntity);
        fragment.setArguments(bundle);
        return fragment;
    }
    
    @Override
    public void showReport(DiagnosisReportBean reportBean, int recurrence, String value) {
    
    }
}
