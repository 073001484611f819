/*
 * Shows the outcome of a report submit: a success or failure icon and text, the message passed in,
 * and one action button whose label, background and click handler depend on the edit type (0
 * audit, 1 multi-institution issue, 4 review). Arguments from newInstance are read in
 * onViewCreated, which also creates both presenters and runs updateView. Presenter answers come
 * back through the StudyReportView and DiagnosisReportView callbacks. Those callbacks load report
 * details, start an audit for type 0, or open DiagnosisReportActivity in mode 1 or 2. showProgress
 * and hideProgress2 pair up to show the loading dialog and disable the action button meanwhile,
 * and error always goes through hideProgress2.
 */
package cn.aldera.app.fragment.diagnosis;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.aldera.app.activity.diagnosis.DiagnosisReportActivity;
import cn.aldera.app.diagnosis.DiagnosisReportPresenter;
import cn.aldera.app.diagnosis.StudyReportPresenter;
import cn.aldera.app.report.callback.DiagnosisReportView;
import cn.aldera.app.report.callback.StudyReportView;
import cn.aldera.app.user.ApiAuthority;
import cn.aldera.app.user.ApiAuthorityConstant;
import cn.aldera.app.view.LoadingDialog;
import cn.aldera.base.BaseFragment;
import cn.aldera.common2.log.LogUtils;
import cn.aldera.common2.model.SeriesEntity;
import cn.aldera.model.entity.ApplicationFormBean;
import cn.aldera.model.entity.DiagnosisReportBean;
import cn.aldera.model.entity.PatDetailInfoBean;
import cn.aldera.model.entity.StudyHistoryBean;
import cn.aldera.utils.event.DiagnosisReceiveStatusChangedEvent;

import com.example.administrator.ctcareapp.R;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 提交诊断报告,结果页
 * 提交审核诊断报告,结果页
 */
public class DiagnosisWriteReportResultFragment extends BaseFragment implements StudyReportView, DiagnosisReportView {
    
    private static final String TAG = "DiagnosisWriteReportResultFragment";


    /**
     * 界面控件
     */
    private ImageView mResultImageView;
    private TextView mResultTextView;
    private TextView mResultReasonView;
    Button mActionButton;
    private Button mCloseButton;
    /**
     * 诊断报告
     */
    private DiagnosisReportBean mReportBean;
    /**
     * 结果页的状态，true -> 成功，false -> 失败
     */
    private boolean isSuccess;
    /**
     * 结果信息
     */
    private String mResultMessage;
    /**
     * 报告 提交类型
     */
    private int mEditType;
    /**
     * 检查 信息
     */
    SeriesEntity mSeriesEntity;
    /**
     * 病人 信息
     */
    private PatDetailInfoBean mPatDetailInfo;
    
    /**
     * Asked for report details in showSeriesSelected; mImagePresenter is the one that starts the
     * audit in showDiagnosisReports.
     */
    StudyReportPresenter mReportPresenter;
    DiagnosisReportPresenter mImagePresenter;
    /**
     * 进度条
     */
    private LoadingDialog mLoadingDialog5;
    
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_write_report_result, container, false);
        bindViews(v);
        return v;
    }
    
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            mReportBean = arguments.getParcelable("diagnosis_report");
            isSuccess = arguments.getBoolean("diagnosis_result", false);
            mSeriesEntity = (SeriesEntity) arguments.getSerializable("diagnosis_study");
            mResultMessage = arguments.getString("diagnosis_result_message");
            mPatDetailInfo = arguments.getParcelable("diagnosis_pat_detail_info");
            mEditType = arguments.getInt("diagnosis_edit_type");
        }
        LogUtils.debug(TAG, "arguments:" + arguments);
        mReportPresenter = new StudyReportPresenter(this);
        mImagePresenter = new DiagnosisReportPresenter(this);
        updateView();
    }
    
    /**
     * 根据类型—— 审核or 多家机构发布    设置不同的按钮事件
     */
    private void updateView() {
        // Can run again after hideProgress, so each branch sets its own texts and listener. A
        // background or hidden state set by an earlier pass stays, because type 4 sets neither.
        if (isSuccess) {
            mResultTextView.setText(R.string.submit_success);
            mResultImageView.setImageResource(R.mipmap.icon_submit_success);
        } else {
            mResultTextView.setText(R.string.submit_failed);
            mResultImageView.setImageResource(R.mipmap.icon_submit_failed);
        }
        mResultReasonView.setText(mResultMessage);
        if (mEditType == 0) {
            mActionButton.setText(R.string.audit_report);
            //如果有权限，这点亮按钮
            if (ApiAuthority.getSecondApiPermission(ApiAuthorityConstant.CD_DIAGNOSIS_RPT_AUDIT_ALIAS)) {
                mActionButton.setBackgroundResource(R.drawable.bg_rounded_corners_positive);
            } else {
                mActionButton.setBackgroundResource(R.drawable.bg_rounded_corners_positive_disable);
            }
            // Without a series entity the audit button is hidden, since the audit call in
            // showDiagnosisReports needs the study ids.
            if (mSeriesEntity == null) {
                mActionButton.setVisibility(View.GONE);
            }
            mActionButton.setOnClickListener(new ResultAuditClickListener(this));
        } else if (mEditType == 1) {
            mActionButton.setText(R.string.issue_report);
            if (ApiAuthority.getSecondApiPermission(ApiAuthorityConstant.CD_DIAGNOSIS_STUDIES_MULTI_ISSUE_ALIAS)) {
                mActionButton.setBackgroundResource(R.drawable.bg_rounded_corners_positive);
            } else {
                mActionButton.setBackgroundResource(R.drawable.bg_rounded_corners_positive_disable);
            }
            mActionButton.setOnClickListener(new ResultMultiIssueClickListener(this));
        } else if (mEditType == 4) {
            mActionButton.setText(R.string.review_report);
            mActionButton.setOnClickListener(new ResultSubmitClickListener(this));
            
        }
    }
    
    @Override
    public void error(String message) {
        // Re-enables the button and dismisses the loading dialog before the base class shows the
        // message.
        hideProgress2();
        super.error(message);
    }
    
    @Override
    public void showStudyHistory(List<StudyHistoryBean> studyHistoryBeanList) {
    
    }
    
    @Override
    public void showStudyInfo(String groupId, String studyId) {
    
    }
    
    @Override
    public void showApplicationForm(ApplicationFormBean applicationFormBean) {
    
    }
    
    @Override
    public void showImageSeries(boolean hasImage, SeriesEntity.ImageSeriesBean imageSeriesBean) {
    
    }
    
    /**
     * Only the first bean is used. Type 0 with a series entity starts the audit and type 4 opens
     * the report in mode 2. Every other case, such as a null or empty list, type 1, or type 0
     * without a series entity, ends in the timeout error.
     */
    @Override
    public void showDiagnosisReports(List<DiagnosisReportBean> beans) {
        //当前 报告 提交  成功
        //如果是提交报告 在提交后，立即调用 查询报告数据接口
        if (beans != null && beans.size() > 0) {
            DiagnosisReportBean reportBean = beans.get(0);
            
            if (mEditType == 0 && mSeriesEntity != null) {
                // The audit is tied to the submitted report through the returned bean's series and
                // instance UUIDs; progress stays on until a later callback.
                mImagePresenter.auditReport(mSeriesEntity.getStudyUuid(),
                        mSeriesEntity.getStudyId(),
                        mSeriesEntity.getHospitalCode(),
                        reportBean.getSeriesUuid(),//关联报告 UUID
                        reportBean.getInstanceUuid());
                return;
            } else {
                if (mEditType == 4) {
                    hideProgress2();
                    DiagnosisReportActivity.start(this, reportBean, mSeriesEntity, mPatDetailInfo, 2);
                    return;
                }
            }
        }
        error("网络超时,请稍后重试");
    }
    
    @Override
    public void showReport(DiagnosisReportBean reportBean, int recurrence, String testValue) {
        // Progress is hidden even when the bean is null, in which case nothing is opened.
        hideProgress2();
        if (reportBean != null) {
            // Fields are filled from the series entity first and then from the patient details
            // before the activity opens in mode 1.
            reportBean.replaceReportField(mSeriesEntity);
            reportBean.replaceReportField(mPatDetailInfo);
            DiagnosisReportActivity.start(this, reportBean, mSeriesEntity, mPatDetailInfo, 1);
        }
    }
    
    @Override
    public void showReviewResult(boolean visible) {
    
    }
    
    @Override
    public void showSeriesDetail(SeriesEntity seriesEntity) {
    
    }
    
    @Override
    public void showSeriesSelected(SeriesEntity seriesEntity) {
        if (seriesEntity == null) {
            return;
        }
        List<SeriesEntity.ReportSeriesBean> beanList = seriesEntity.getReportSeries();
        if (beanList != null && beanList.size() > 0) {
            SeriesEntity.ReportSeriesBean reportSeries = beanList.get(0);
            if (reportSeries != null) {
                String reportSeriesUuid = reportSeries.getSeriesUuid();
                String hospitalCode = mSeriesEntity.getHospitalCode();
                mReportPresenter.loadReportDetail(reportSeriesUuid, hospitalCode);
            }
        }
    }
    
    @Override
    public void hideProgress() {
        hideProgress2();
        mResultMessage = getString(R.string.issue_submit_success);
        mEditType = 4;
    
        updateView();
        // Status 7 for this study reaches subscribers such as ReceiverDiagnosisListFragment, which
        // update the matching row in place.
        DiagnosisReceiveStatusChangedEvent event = new DiagnosisReceiveStatusChangedEvent(
                mSeriesEntity.getStudyId(), 7);
        EventBus.getDefault().post(event);
        
    }
    
    public void showProgress(String url) {
        if (mLoadingDialog5 == null) {
            mLoadingDialog5 = new LoadingDialog(getContext());
        }
        // The button stays disabled while the dialog is up so the action cannot be started twice;
        // hideProgress2 enables it again.
        mActionButton.setEnabled(false);
        mLoadingDialog5.show();
    }
    
    public void hideProgress2() {
        mActionButton.setEnabled(true);
        if (mLoadingDialog5 != null) {
            mLoadingDialog5.dismiss();
        }
    }
    
    public static DiagnosisWriteReportResultFragment newInstance(DiagnosisReportBean reportBean,
                                                                 SeriesEntity seriesEntity,
                                                                 PatDetailInfoBean patDetailInfo, boolean isSuccess, String result, int editType) {
        
        // The keys written here are exactly the ones onViewCreated reads; editType selects the
        // button layout.
        DiagnosisWriteReportResultFragment fragment = new DiagnosisWriteReportResultFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("diagnosis_report", reportBean);//设置bundle保存的参数信息
        bundle.putSerializable("diagnosis_study", seriesEntity);
        bundle.putBoolean("diagnosis_result", isSuccess);
        bundle.putInt("diagnosis_edit_type", editType);
        bundle.putString("diagnosis_result_message", result);
        bundle.putParcelable("diagnosis_pat_detail_info", patDetailInfo);
        fragment.setArguments(bundle);
        return fragment;
    }
    
    /**
     * 获取控件
     *
     * @param v 整个界面布局
     */
    private void bindViews(View v) {
        mResultImageView = (ImageView) v.findViewById(R.id.iv_result);
        mResultTextView = (TextView) v.findViewById(R.id.tv_result);
        mResultReasonView = (TextView) v.findViewById(R.id.tv_result_reason);
        mActionButton = (Button) v.findViewById(R.id.bt_action);
        mCloseButton = (Button) v.findViewById(R.id.bt_close);
        // Only the close button is wired here; the action button gets its listener in updateView
        // once the edit type is known.
        mCloseButton.setOnClickListener(new ResultCloseClickListener(this));
    }
}
