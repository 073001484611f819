/*
 * Shows one imaging study for a remote-diagnosis workflow and drives its report actions, in one of
 * two modes chosen by the "diagnosis_study_type" argument: 0 for the applying side and any other
 * value for the receiving side. onViewCreated registers with EventBus, builds the presenters and
 * calls initArguments, which starts the loads and draws the first state from the passed
 * SeriesEntity. Presenter callbacks then fill the lists, enable the bottom buttons and update
 * seriesEntity. The numeric diagnosisState sets both the step bar and what onBottomRightClick
 * does. Status-change events, including ones this fragment posts itself, lead to a reload through
 * loadDiagnoseStudy.
 */
package cn.aldera.app.fragment.diagnosis;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.aldera.app.activity.ApplicationFormDetailsActivity;
import cn.aldera.app.activity.EditPatInfoActivity;
import cn.aldera.app.activity.FilmActivity;
import cn.aldera.app.activity.StudyHistoryActivity;
import cn.aldera.app.activity.diagnosis.DiagnosisReportActivity;
import cn.aldera.app.activity.setting.CacheSettingsActivity;
import cn.aldera.app.adapter.AdditionInfoItem;
import cn.aldera.app.adapter.ReportSeriesAdapter;
import cn.aldera.app.adapter.SeriesImageAdapter;
import cn.aldera.app.presenter.impl.AdditionPresenter;
import cn.aldera.app.presenter.impl.ConfigPresenter;
import cn.aldera.app.presenter.impl.PatDetailPresenter;
import cn.aldera.app.diagnosis.ApplicationPresenter;
import cn.aldera.app.diagnosis.DiagnosisReportPresenter;
import cn.aldera.app.diagnosis.StudyReportPresenter;
import cn.aldera.app.diagnosis.StudyBindPresenter;
import cn.aldera.app.patient.view.ErrorSink;
import cn.aldera.app.patient.view.PatientDetailView;
import cn.aldera.app.report.callback.DiagnosisReportView;
import cn.aldera.app.report.callback.HospitalSearchView;
import cn.aldera.app.report.callback.ReportLoadingView;
import cn.aldera.app.report.callback.StudyReportView;
import cn.aldera.app.presenter.contract.AdditionView;
import cn.aldera.app.presenter.contract.AdditionContract;
import cn.aldera.app.presenter.contract.ReportResultView;
import cn.aldera.app.presenter.contract.IPatientInfoPresenter;
import cn.aldera.app.presenter.contract.view.SeriesCallback;
import cn.aldera.app.presenter.contract.view.StudyCallback;
import cn.aldera.app.presenter.contract.view.ResultCallback;
import cn.aldera.app.presenter.contract.view.UploadCallback;
import cn.aldera.app.user.ApiAuthority;
import cn.aldera.app.user.ApiAuthorityConstant;
import cn.aldera.app.user.UserShared;
import cn.aldera.app.view.ApplyDiagnosisDialog;
import cn.aldera.app.view.CacheWarningDialog;
import cn.aldera.app.view.CheckBoxDialog;
import cn.aldera.app.view.LoadingDialog;
import cn.aldera.app.view.NetworkWarningDialog;
import cn.aldera.app.view.ReadReportDialog;
import cn.aldera.base.AppConfig;
import cn.aldera.base.BaseFragment;
import cn.aldera.common2.dict.DictCodes;
import cn.aldera.common2.log.LogUtils;
import cn.aldera.common2.log.StorageUtils;
import cn.aldera.common2.model.SeriesEntity;
import cn.aldera.image.ImageActivity;
import cn.aldera.model.entity.AdditionInfoBean;
import cn.aldera.model.entity.ApplicationFormBean;
import cn.aldera.model.entity.DiagnosisReportBean;
import cn.aldera.model.entity.PatDetailInfoBean;
import cn.aldera.model.entity.SearchHospitalBean;
import cn.aldera.model.entity.StudyHistoryBean;
import cn.aldera.storage.PrefsUtil;
import cn.aldera.utils.event.DiagnosisReceiveStatusChangedEvent;
import cn.aldera.utils.event.DiagnosisSendStatusChangedEvent;
import cn.aldera.utils.event.LocationImageUpdate;
import cn.aldera.utils.event.PatDetailInfoEvent;
import cn.aldera.view.TitledConfirmDialog;
import cn.aldera.widget.stepview.HorizontalStepView;
import cn.aldera.widget.stepview.bean.StepBean;

import com.example.administrator.ctcareapp.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The presenters are built with this fragment as their view, so their results come back through
 * these interfaces. All button clicks go through onClick, and CheckBoxDialog.ButtonClickListener
 * supplies onConfirm and onCancel.
 */
public class DiagnosisStudyDetailsFragment extends BaseFragment implements StudyReportView, HospitalSearchView,
        ReportLoadingView, DiagnosisReportView, View.OnClickListener, CheckBoxDialog.ButtonClickListener,
        PatientDetailView, AdditionView, ErrorSink {
    /**
     * Log tag for every LogUtils.debug call in this class.
     */
    private static final String TAG = DiagnosisStudyDetailsFragment.class.getSimpleName();
    /**
     * onConfirm and onCancel compare the dialog they receive against this field by identity, to
     * tell it apart from cacheWarningDialog.
     */
    NetworkWarningDialog confirmDialog;
    /**
     * onConfirm replays the click stored here and in clickedPosition through onSeriesItemClick.
     */
    AdapterView<?> seriesListView;
    int clickedPosition;
    /**
     * Created lazily in onStart. Its cancel button opens the cache settings screen through
     * onCancel.
     */
    private CacheWarningDialog cacheWarningDialog;
    /**
     * Enabled only when showStudyHistory finds at least one other study; clicking it opens the
     * history with studyHistoryList.
     */
    private Button studyHistoryButton;
    /**
     * 图像列表
     */
    private final List<SeriesEntity.ImageSeriesBean> imageSeriesList = new ArrayList<>();
    /**
     * 报告列表
     */
    final List<SeriesEntity.ReportSeriesBean> reportSeriesList = new ArrayList<>();
    /**
     * 胶片列表
     */
    private final List<SeriesEntity.FilmSeriesBean> filmSeriesList = new ArrayList<>();
    /**
     * 图像列表适配器
     */
    private SeriesImageAdapter imageAdapter;
    /**
     * 报告列表适配器
     */
    private ReportSeriesAdapter reportAdapter;
    /**
     * The study on screen. It is read from the arguments, updated in place by showSeriesSelected
     * and replaced by showSeriesDetail. Most methods dereference it without a check, so they
     * assume initArguments has set it.
     */
    SeriesEntity seriesEntity;
    /**
     * 检查申请单信息
     */
    private ApplicationFormBean applicationForm;
    /**
     * Icon results keyed by series icon key. It is passed to imageAdapter in initViews;
     * showStudyInfo adds entries and then notifies the adapter.
     */
    private Map<String, String> iconMap = new HashMap<>();
    /**
     * 定位片数据更新的事件
     * 用于跳转到看图传参
     */
    private LocationImageUpdate locationImageUpdate;
    /**
     * 解锁前底部按钮是否可点击
     */
    private boolean bottomLeftWasEnabled;
    /**
     * Pairs with bottomLeftWasEnabled. Both are written in onUnlockReport and read back in
     * showReviewResult.
     */
    private boolean bottomRightWasEnabled;

    /**
     * Passed to ImageActivity as "show_network_warning". onConfirm clears it and onCancel sets it
     * again.
     */
    boolean showNetworkWarning = true;

    /**
     * 诊断状态步骤列表
     */
    private List<StepBean> stepList = new ArrayList<>();
    /**
     * Shows the diagnosis progress. Its steps come from stepList, and its current step comes from
     * applyStateSteps or receiveStateSteps, indexed by diagnosisState.
     */
    private HorizontalStepView stepView;
    /**
     * 诊断状态->进度值
     */
    private final int[] applyStateSteps = {0, 1, 1, 1, 1, 1, 1, 2};
    /**
     * 接诊状态->进度值
     */
    private final int[] receiveStateSteps = {0, 1, 2, 3, 4, 5, 0, 6};
    /**
     * Receiving hospitals from showHospitals, handed to the apply dialog when state 0 is clicked
     * on the applying side.
     */
    private List<SearchHospitalBean> hospitalList = new ArrayList<>();
    //底部 左侧按钮
    private View bottomLeftButton;
    private TextView bottomLeftText;
    private ImageView bottomLeftIcon;
    //底部 右侧按钮
    private View bottomRightButton;
    private TextView bottomRightText;
    private ImageView bottomRightIcon;

    //医院
    private View hospitalLayout;
    private TextView hospitalLabel;
    private TextView hospitalNameText;

    //申请时间
    private View applyTimeLayout;
    private TextView applyTimeText;

    //签发时间
    private View issueTimeLayout;
    private TextView issueTimeText;

    //操作医生
    private View operatingDoctorLayout;
    private TextView operatingDoctorText;

    /**
     * Title block shown only on the receiving side (studyType not 0).
     */
    private View receiveDiagnosisTitle;
    /**
     * 解锁报告
     */
    private View unlockReportView;
    /**
     * Loading View
     */
    private View loadingView;
    /**
     * 加载失败
     */
    private View emptyView;
    private ImageView loadingImage;
    private LoadingDialog loadingDialog;
    /**
     * Series UUID of the first report series, used to request that report's detail in
     * showSeriesSelected.
     */
    private String reportSeriesUuid;
    /**
     * Patient and history presenter. showSeriesDetail asks it for patient info, and its answers
     * arrive in showStudyHistory and showPatientDetailUpdate.
     */
    private cn.aldera.app.presenter.contract.PatientDetailView studyHistoryPresenter;
    private AdditionContract additionPresenter;
    /**
     * Exists only on the applying side (studyType 0); refreshDetailView uses it to load receiving
     * hospitals.
     */
    private StudyCallback applicationPresenter;
    /**
     * Receiving side only. It handles receiveStudy for state 6.
     */
    private ResultCallback studyBindPresenter;
    /**
     * Receiving side only. It carries the report actions: start, edit, audit, issue and unlock.
     */
    private UploadCallback reportPresenter;
    /**
     * Created once in onViewCreated and used for every reload of the study, its series icons and
     * its report detail.
     */
    private SeriesCallback studyPresenter;
    /**
     * Latest patient details from showPatientDetailUpdate. They are passed to the report editor
     * and the report list dialog, and merged into reports in showReport.
     */
    private PatDetailInfoBean patDetailInfo;
    private TitledConfirmDialog archivedDialog;
    private ReportResultView configPresenter;
    /**
     * Set by the refresh events and cleared by onStart or showSeriesSelected, whichever reloads
     * first.
     */
    private boolean needRefresh;
    /**
     * 0 means the applying side; any other value means the receiving side. It is read from the
     * arguments and decides which presenters exist and which branches run.
     */
    private int studyType;
    /**
     * Cached copy of seriesEntity's state, refreshed in refreshDetailView. Between refreshes it
     * can lag the entity, for example right after showSeriesSelected writes the new state.
     */
    private int diagnosisState;
    private List<DiagnosisReportBean> diagnosisReportList;
    /**
     * First entry of the list given to showDiagnosisReports. It keeps its old value when a later
     * list is empty.
     */
    private DiagnosisReportBean latestReport;
    private ArrayList<StudyHistoryBean> studyHistoryList;
    /**
     * 诊断状态步骤提示
     */
    private String notApplyText;
    private String appliedText;
    private String newApplicationText;
    private String notReportText;
    private String reportingText;
    private String reportedText;
    private String auditingText;
    private String auditedText;
    private String issuedText;
    private String completedText;
    private String doctorOnlyMessage;
    /**
     * Lock scene string from the server, such as "reported_lock" or "audited_lock". It selects
     * between edit and audit actions in states 2 and 4.
     */
    private String lockScene;
    private String notAuthorizedMessage;
    /**
     * Report returned from the editor through onActivityResult. While it is non-null, button
     * clicks reopen it instead of asking the server, and hasUnsavedReport returns true.
     */
    DiagnosisReportBean selectedReport;
    private ApplyDiagnosisDialog hospitalSelectDialog;
    private ReadReportDialog reportListDialog;
    TitledConfirmDialog exitConfirmDialog;
    private TextView tvPatientName;
    private TextView tvPatientAgeAndGender;
    private TextView tvModality;
    private TextView tvHospital;
    private TextView tvPatientNo;
    private TextView tvStudyNum;
    private TextView tvStudyTime;
    private ListView reportListView;
    private View reportTitle;
    private TextView reportSizeText;
    private View reportListLayout;
    private View filmTitle;
    private TextView filmSizeText;
    private TextView filmText;
    private ListView imageListView;
    private View imageLayout;
    private Button applicationFormButton;
    private View filmLayout;
    private TextView imageSizeText;
    private View imageTitle;
    private View editPatDetailInfoBtn;
    private View additionButton;
    /**
     * Background colours set in initViews. updateBottomRightButton, refreshDetailView and
     * showDiagnosisReports keep the right button's colour in step with its enabled state.
     */
    private int disableColor;
    private int enableColor;
    /**
     * Host recorded by onError and passed to ImageActivity as "grpcAddressHost". It starts empty
     * until onError runs.
     */
    private String grpcAddressHost = "";

    /**
     * Chooses the right-button action from studyType, diagnosisState and lockScene. Most branches
     * show the loading dialog, then call a presenter whose answer arrives through this fragment's
     * view callbacks. For example, on the receiving side in state 4 with lockScene "audited_lock"
     * and no selectedReport, it calls editReport with the latest report's UUIDs. If selectedReport
     * is set, it instead reopens the report editor at level 3 with no server call.
     */
    private void onBottomRightClick() {
        if (studyType == 0) {
            if (diagnosisState == 0) {
                // The dialog is created once and reused, and each click refills it with the
                // current hospital list and study.
                if (hospitalSelectDialog == null) hospitalSelectDialog = new ApplyDiagnosisDialog(getContext());
                /**
                 * 选择诊断单位
                 */
                hospitalSelectDialog.showWithSeries(hospitalList, seriesEntity);
            }
            /**
             * 诊断已完成，查看诊断结果
             */
            else if (diagnosisState == 7) {
                // Applying side, completed: opens the latest report with the editable flag false.
                // The button is enabled for this state in showDiagnosisReports, after latestReport
                // is set.
                DiagnosisReportActivity.startEditable(getContext(), latestReport, seriesEntity, patDetailInfo, false);
            }
        } else {
            /**
             * 接收诊断
             */
            if (diagnosisState == 6) {
                // The prompt is ignored by showLoading. The dialog is dismissed by dismissLoading,
                // which showReport, error, showSeriesSelected, showImageSeries and the no-argument
                // showLoading call.
                showLoading("");
                studyBindPresenter.receiveStudy(seriesEntity.getStudyUuid(), seriesEntity.getStudyId());
            }
            /**
             * 写诊断报告
             */
            else if (diagnosisState == 1) {
                showLoading("");
                // State 1 has no report yet, so a new one is started from the study identifiers
                // alone.
                reportPresenter.startReport(seriesEntity.getStudyUuid(), seriesEntity.getStudyId(), seriesEntity.getHospitalCode());
            }
            /**
             * 编辑报告
             */
            else if (diagnosisState == 2) {
                // Reported and locked: the editor is opened at level 3, against level 0 in the
                // unlocked branch. showReport uses level 3 to pick the "reported_lock" scene.
                if ("reported_lock".equals(lockScene)) {
                    if (selectedReport != null) {
                        // Request code 1 matches onActivityResult, so any report the editor
                        // returns becomes selectedReport again.
                        DiagnosisReportActivity.startForResult(DiagnosisStudyDetailsFragment.this, selectedReport, seriesEntity, patDetailInfo, 3, 1);
                    } else if (latestReport != null) {
                        showLoading("");
                        // Editing targets the newest report by its series and instance UUIDs and
                        // sends the current lock scene along.
                        reportPresenter.editReport(seriesEntity.getStudyUuid(), seriesEntity.getStudyId(), seriesEntity.getHospitalCode(), latestReport.getSeriesUuid(), latestReport.getInstanceUuid(), lockScene);
                    }
                } else {
                    // Unlocked state 2 with no held report starts a report rather than editing
                    // one.
                    if (selectedReport != null) {
                        DiagnosisReportActivity.startForResult(DiagnosisStudyDetailsFragment.this, selectedReport, seriesEntity, patDetailInfo, 0, 1);
                    } else {
                        showLoading("");
                        reportPresenter.startReport(seriesEntity.getStudyUuid(), seriesEntity.getStudyId(), seriesEntity.getHospitalCode());
                    }
                }
            }
            else if (diagnosisState == 3) {
                // Audit needs a loaded report. Without latestReport the click does nothing.
                if (latestReport != null) {
                    String instanceUuid = latestReport.getInstanceUuid();
                    String seriesUuid = latestReport.getSeriesUuid();
                    showLoading("");
                    reportPresenter.auditReport(seriesEntity.getStudyUuid(), seriesEntity.getStudyId(), seriesEntity.getHospitalCode(), seriesUuid, instanceUuid);
                }
            } else if (diagnosisState == 4) {
                /**
                 * 已审核锁定
                 */
                if ("audited_lock".equals(lockScene)) {
                    // Audited and locked: the same edit-at-level-3 handling as the "reported_lock"
                    // branch of state 2.
                    if (selectedReport != null) {
                        DiagnosisReportActivity.startForResult(DiagnosisStudyDetailsFragment.this, selectedReport, seriesEntity, patDetailInfo, 3, 1);
                    } else if (latestReport != null) {
                        showLoading("");
                        reportPresenter.editReport(seriesEntity.getStudyUuid(), seriesEntity.getStudyId(), seriesEntity.getHospitalCode(), latestReport.getSeriesUuid(), latestReport.getInstanceUuid(), lockScene);
                    }
                } else {
                    /**
                     * 待审核
                     */
                    if (selectedReport != null) {
                        // Waiting for audit with a held report: it reopens at level 1 instead of
                        // requesting the audit again.
                        DiagnosisReportActivity.startForResult(DiagnosisStudyDetailsFragment.this, selectedReport, seriesEntity, patDetailInfo, 1, 1);
                    } else {
                        if (latestReport != null) {
                            String instanceUuid = latestReport.getInstanceUuid();
                            String seriesUuid = latestReport.getSeriesUuid();
                            showLoading("");
                            reportPresenter.auditReport(seriesEntity.getStudyUuid(), seriesEntity.getStudyId(), seriesEntity.getHospitalCode(), seriesUuid, instanceUuid);
                        }
                    }
                }
            }
            //签发报告
            else if (diagnosisState == 5) {
                // Issuing works on the whole study, so no report UUIDs are sent.
                showLoading("");
                reportPresenter.issueDiagnosis(seriesEntity.getStudyUuid(), seriesEntity.getStudyId());
            }
            //已完成
            else if (diagnosisState == 7) {
                //有主诊权限：编辑报告
                if (ApiAuthority.getDcDoctorPermission()) {
                    // The null prompt behaves like "" because showLoading does not read it.
                    showLoading(null);
                    // Users with the primary-doctor permission edit the newest report even after
                    // completion. Others get the read-only report list below.
                    reportPresenter.editReport(seriesEntity.getStudyUuid(), seriesEntity.getStudyId(), seriesEntity.getHospitalCode(), latestReport.getSeriesUuid(), latestReport.getInstanceUuid(), lockScene);
                }
                //无主诊权限：查看报告列表
                else {
                    // The dialog keeps this fragment as its owner and is reused; setReports
                    // refills it on every click.
                    if (reportListDialog == null)
                        reportListDialog = new ReadReportDialog(DiagnosisStudyDetailsFragment.this, getContext());
                    reportListDialog.setReports(diagnosisReportList, seriesEntity, patDetailInfo, diagnosisState);
                    reportListDialog.show();
                }
            }
        }
    }

    /**
     * 审核编辑解锁
     */
    final void onUnlockReport() {
        // With no held report, the series UUID sent is null. The other identifiers come from the
        // current study.
        String seriesUuid = selectedReport == null ? null : selectedReport.getSeriesUuid();
        String studyId = seriesEntity.getStudyId();
        String hospitalCode = seriesEntity.getHospitalCode();
        String studyUuid = seriesEntity.getStudyUuid();

        // The enabled flags are captured before both buttons are disabled, so showReviewResult can
        // restore exactly what was clickable before.
        bottomLeftWasEnabled = bottomLeftButton.isEnabled();
        bottomRightWasEnabled = bottomRightButton.isEnabled();
        //设置底部按钮为不可用状态
        bottomRightButton.setEnabled(false);
        bottomLeftButton.setEnabled(false);
        // The result arrives in showReviewResult, which restores the buttons saved above when the
        // fragment is visible.
        reportPresenter.unlockReport(seriesUuid, studyId, hospitalCode, studyUuid, lockScene);
    }

    /**
     * Sets the background colour and the enabled flag together, so the button looks clickable
     * exactly when it is. The permission is looked up by string key in ApiAuthority.
     */
    private void updateBottomRightButton(String permissionKey) {
        if (ApiAuthority.getSecondApiPermission(permissionKey)) {
            bottomRightButton.setBackgroundColor(enableColor);
            bottomRightButton.setEnabled(true);
        } else {
            bottomRightButton.setBackgroundColor(disableColor);
            bottomRightButton.setEnabled(false);
        }
    }

    /**
     * Empty or null strings count as 0; for example "" gives 0 and "12" gives 12. Other
     * non-numeric text throws NumberFormatException from Integer.parseInt.
     */
    private int parseIntOrZero(String value) {
        return TextUtils.isEmpty(value) ? 0 : Integer.parseInt(value);
    }

    /**
     * Runs from onViewCreated after the shared presenters exist. The presenters for the mode are
     * built before refreshDetailView, because on the applying side in state 0 it calls
     * applicationPresenter.loadReceivers. The study load and hospital-config load start before the
     * first draw, and the step labels are loaded afterwards.
     */
    final void initArguments() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            seriesEntity = (SeriesEntity) bundle.getSerializable("diagnosis_study_bean");
            studyType = bundle.getInt("diagnosis_study_type", 0);
            if (studyType == 0) {
                applicationPresenter = new ApplicationPresenter(this);
            } else {
                // The null checks keep presenters from an earlier view of this fragment instance.
                if (reportPresenter == null) reportPresenter = new DiagnosisReportPresenter(this);
                if (studyBindPresenter == null) studyBindPresenter = new StudyBindPresenter(this);
            }
            // The answer to this load drives showSeriesDetail; the config load reports its host
            // through onError.
            studyPresenter.loadStudyData(seriesEntity.getHospitalCode(), seriesEntity.getStudyUuid(), seriesEntity.getStudyId());
            configPresenter.loadHospitalConfig(seriesEntity.getHospitalCode());
            refreshDetailView();
        }

        notApplyText = getResources().getString(R.string.not_apply);
        appliedText = getResources().getString(R.string.applied);
        newApplicationText = getResources().getString(R.string.new_application);
        notReportText = getResources().getString(R.string.not_report);
        reportingText = getResources().getString(R.string.reporting);
        reportedText = getResources().getString(R.string.reported);
        auditingText = getResources().getString(R.string.auditing);
        auditedText = getResources().getString(R.string.audited);
        issuedText = getResources().getString(R.string.issued);
        completedText = getResources().getString(R.string.completed);

        // Clearing the list defeats the size check in setReceiveStatusSteps. The steps are then
        // rebuilt with the labels just loaded, replacing whatever refreshDetailView built earlier.
        stepList.clear();
        int i = seriesEntity.getDiagnosisState();
        LogUtils.debug(TAG, "diagnosisState:" + i);

        // The applying side always uses the three-step bar: not applied, applied, completed.
        if (studyType == 0) {
            StepBean stepBean0 = new StepBean(notApplyText, 1);
            StepBean stepBean1 = new StepBean(appliedText, 1);
            StepBean stepBean2 = new StepBean(completedText, 1);
            stepList.add(stepBean0);
            stepList.add(stepBean1);
            stepList.add(stepBean2);
            stepView.setSteps(stepList);
            int[] diagnosisStatus2StepIndexList = applyStateSteps;
            // Bounds check before indexing. For example, state 7 maps to step 2 (completed),
            // states 1 to 6 map to step 1, and a state outside 0 to 7 leaves the current step
            // unchanged.
            if (diagnosisStatus2StepIndexList.length > i && i >= 0) {
                stepView.setCurrentStep(diagnosisStatus2StepIndexList[i]);
            }
        } else {
            // Receiving-side map, indexed by state: 6 (awaiting receipt) maps to step 0, 1 to 5
            // map to themselves, and 7 maps to step 6 (issued).
            int[] diagnosisStatus2StepIndexList = receiveStateSteps;
            if (diagnosisStatus2StepIndexList.length > i && i >= 0) {
                setReceiveStatusSteps(true);
                stepView.setCurrentStep(diagnosisStatus2StepIndexList[i]);
            } else if (i == 10) {
                setReceiveStatusSteps(false);
                stepView.setCurrentStep(1);
            }
        }
    }

    /**
     * Redraws the header, step bar and bottom buttons from seriesEntity, and caches diagnosisState
     * and lockScene for the click handlers. Buttons are mostly made visible but left disabled
     * here. Enabling happens later in showDiagnosisReports, showHospitals or showSeriesSelected,
     * once reports, hospitals or permissions are known.
     */
    private void refreshDetailView() {
        LogUtils.debug(TAG, "mSeriesEntity:" + seriesEntity);
        diagnosisState = seriesEntity.getDiagnosisState();
        lockScene = seriesEntity.getLockScene();

        // The operating-doctor row and the unlock control are reset on every redraw. Later
        // branches, and showSeriesSelected, show them again only when they apply.
        operatingDoctorLayout.setVisibility(View.GONE);
        unlockReportView.setVisibility(View.INVISIBLE);
        String lockerName = seriesEntity.getLockerName();
        if (lockerName == null) {
            lockerName = "";
        }
        // Carriage returns and line feeds are removed so the name embeds inline in the formatted
        // doctor text.
        lockerName = lockerName.replace("\n", "").replace("\r", "");

        if (studyType == 0) {
            receiveDiagnosisTitle.setVisibility(View.GONE);
            if (diagnosisState < applyStateSteps.length && diagnosisState >= 0) {
                stepView.setCurrentStep(applyStateSteps[diagnosisState]);
            }

            // Not yet applied: no remote details to show. The apply button is set up in
            // showHospitals once the receivers load.
            if (diagnosisState == 0) {
                hospitalLayout.setVisibility(View.GONE);
                applyTimeLayout.setVisibility(View.GONE);
                issueTimeLayout.setVisibility(View.GONE);

                // The user's own hospital code selects which receiving hospitals are offered.
                String ownHospitalCode = UserShared.getUserInfo(getContext()).getOwnHospitalCode();
                applicationPresenter.loadReceivers(ownHospitalCode);
            } else if (diagnosisState == 7) {
                // Completed application: it shows the receiver, the apply time and the issue time.
                hospitalLayout.setVisibility(View.VISIBLE);
                hospitalLabel.setText(R.string.remote_hospital_colon);
                hospitalNameText.setText(seriesEntity.getReceiverHospitalName());

                applyTimeLayout.setVisibility(View.VISIBLE);
                applyTimeText.setText(seriesEntity.getApplyTime());

                issueTimeLayout.setVisibility(View.VISIBLE);
                String issueTime = seriesEntity.getIssueTime();
                LogUtils.debug(TAG, "issueTime" + issueTime);
                issueTimeText.setText(issueTime);

                bottomLeftButton.setVisibility(View.GONE);

                // Visible but disabled until showDiagnosisReports checks the report-info
                // permission.
                bottomRightButton.setVisibility(View.VISIBLE);
                bottomRightButton.setEnabled(false);
                bottomRightText.setText(R.string.view_the_diagnosis_result);
                bottomRightIcon.setImageResource(R.mipmap.bt_view_report);
                bottomRightButton.setEnabled(false);
            } else {
                // The states between applied and completed show the receiver but offer no bottom
                // action.
                hospitalLayout.setVisibility(View.VISIBLE);
                hospitalLabel.setText(R.string.remote_hospital_colon);
                hospitalNameText.setText(seriesEntity.getReceiverHospitalName());

                applyTimeLayout.setVisibility(View.VISIBLE);
                applyTimeText.setText(seriesEntity.getApplyTime());

                issueTimeLayout.setVisibility(View.GONE);

                bottomLeftButton.setVisibility(View.GONE);
                bottomRightButton.setVisibility(View.GONE);
            }
        } else {
            // The receiving side always shows the applying hospital and the apply time.
            receiveDiagnosisTitle.setVisibility(View.VISIBLE);

            if (receiveStateSteps.length > diagnosisState && diagnosisState >= 0) {
                setReceiveStatusSteps(true);
                stepView.setCurrentStep(receiveStateSteps[diagnosisState]);
            } else if (diagnosisState == 10) {
                setReceiveStatusSteps(false);
                stepView.setCurrentStep(1);
            }

            hospitalLayout.setVisibility(View.VISIBLE);
            hospitalLabel.setText(R.string.apply_hospital_colon);
            hospitalNameText.setText(seriesEntity.getHospitalName());

            applyTimeLayout.setVisibility(View.VISIBLE);
            applyTimeText.setText(seriesEntity.getApplyTime());
            // Only the completed state (7) shows the issue time; case 7 below fills it in.
            if (diagnosisState != 7) issueTimeLayout.setVisibility(View.GONE);

            switch (diagnosisState) {
                /**
                 * 接收诊断
                 */
                case 6:
                    bottomLeftButton.setVisibility(View.GONE);
                    bottomRightButton.setVisibility(View.VISIBLE);

                    bottomRightText.setText(R.string.receive_diagnosis);
                    bottomRightIcon.setImageResource(R.mipmap.bt_receive_diagnosis);
                    // Receiving needs the "cd_study_rec" permission.
                    updateBottomRightButton("cd_study_rec");
                    break;
                /**
                 * 写诊断报告
                 */
                case 1:
                    // Writing starts from scratch in state 1, so there is no review button.
                    bottomLeftButton.setVisibility(View.GONE);
                    bottomRightButton.setVisibility(View.VISIBLE);
                    // Writing stays disabled here; showSeriesSelected and showSeriesDetail enable
                    // it after the write permission check.
                    bottomRightButton.setEnabled(false);

                    bottomRightText.setText(R.string.write_report);
                    bottomRightIcon.setImageResource(R.mipmap.icon_write_report);
                    break;
                // State 2 means a report is in progress. A "reported_lock" scene offers both
                // review and edit, and both wait for showDiagnosisReports.
                case 2:
                    //已锁定状态
                    if ("reported_lock".equals(lockScene)) {
                        bottomLeftButton.setVisibility(View.VISIBLE);
                        bottomRightButton.setVisibility(View.VISIBLE);

                        bottomLeftButton.setEnabled(false);
                        bottomRightButton.setEnabled(false);

                        bottomLeftText.setText(R.string.review_report);
                        bottomRightText.setText(R.string.edit_report);
                    } else {
                        bottomLeftButton.setVisibility(View.GONE);
                        bottomRightButton.setVisibility(View.VISIBLE);

                        bottomRightText.setText(R.string.write_report);
                        bottomRightIcon.setImageResource(R.mipmap.icon_write_report);
                        // Unlocked state 2 shows the write action under the write permission.
                        // showDiagnosisReports still disables it if another user holds the lock.
                        updateBottomRightButton("cd_diagnosis_rpt_write");
                    }

                    // Names the doctor holding the report when the server sent a locker.
                    if (!TextUtils.isEmpty(lockerName)) {
                        operatingDoctorLayout.setVisibility(View.VISIBLE);
                        String value = getString(R.string.doctor_reporting, lockerName);
                        operatingDoctorText.setText(value);
                    }
                    break;
                // Waiting for audit: review and audit both wait for reports to load and for the
                // audit permission check in showDiagnosisReports.
                case 3:
                    bottomLeftButton.setVisibility(View.VISIBLE);
                    bottomRightButton.setVisibility(View.VISIBLE);
                    bottomRightText.setText(R.string.audit_report);
                    bottomRightIcon.setImageResource(R.mipmap.bt_view_report);

                    bottomLeftText.setText(R.string.review_report);
                    bottomLeftIcon.setImageResource(R.mipmap.bt_view_report_gray);

                    /**
                     * 状态不可点击
                     */
                    bottomLeftButton.setEnabled(false);
                    bottomRightButton.setEnabled(false);
                    break;
                // State 4 shows edit when the scene is "audited_lock", otherwise audit. Both
                // buttons stay disabled until showDiagnosisReports.
                case 4:
                    if (!TextUtils.isEmpty(lockerName)) {
                        operatingDoctorLayout.setVisibility(View.VISIBLE);
                        String value = getString(R.string.doctor_auditing, lockerName);
                        operatingDoctorText.setText(value);
                    }

                    /**
                     * 状态不可点击
                     */
                    bottomLeftButton.setEnabled(false);
                    bottomRightButton.setEnabled(false);

                    if ("audited_lock".equals(lockScene)) {
                        bottomLeftButton.setVisibility(View.VISIBLE);
                        bottomRightButton.setVisibility(View.VISIBLE);

                        bottomLeftText.setText(R.string.review_report);
                        bottomRightText.setText(R.string.edit_report);
                    } else {
                        bottomLeftButton.setVisibility(View.VISIBLE);
                        bottomRightButton.setVisibility(View.VISIBLE);

                        bottomRightText.setText(R.string.audit_report);
                        bottomRightIcon.setImageResource(R.mipmap.bt_view_report);
                    }

                    bottomLeftText.setText(R.string.review_report);
                    bottomLeftIcon.setImageResource(R.mipmap.bt_view_report_gray);

                    bottomLeftButton.setEnabled(false);
                    bottomRightButton.setEnabled(false);

                    /**
                     * 操作医生
                     */
                    if (!TextUtils.isEmpty(lockerName)) {
                        operatingDoctorLayout.setVisibility(View.VISIBLE);
                        String value = getString(R.string.doctor_auditing, lockerName);
                        operatingDoctorText.setText(value);
                    }

                    break;
                // Waiting for issue: enabling depends on the multi-issue permission in
                // showDiagnosisReports.
                case 5:
                    bottomLeftButton.setVisibility(View.VISIBLE);
                    bottomRightButton.setVisibility(View.VISIBLE);
                    bottomRightText.setText(R.string.issue_report);
                    bottomRightIcon.setImageResource(R.mipmap.bt_issue_report);

                    bottomLeftText.setText(R.string.review_report);
                    bottomLeftIcon.setImageResource(R.mipmap.bt_view_report_gray);

                    bottomLeftButton.setEnabled(false);
                    bottomRightButton.setEnabled(false);
                    break;
                /**
                 * 已完成
                 */
                case 7:
                    // Completed: issue time is shown, and the right button's label follows the
                    // primary-doctor permission, matching the branch taken in onBottomRightClick.
                    issueTimeLayout.setVisibility(View.VISIBLE);
                    issueTimeText.setText(seriesEntity.getIssueTime());

                    bottomRightButton.setVisibility(View.VISIBLE);
                    LogUtils.debug(TAG, "getDcDoctorPermission():" + ApiAuthority.getDcDoctorPermission());

                    if (ApiAuthority.getDcDoctorPermission()) {
                        bottomRightText.setText(R.string.edit_report);
                        bottomRightIcon.setImageResource(R.mipmap.icon_write_report);

                        bottomLeftText.setText(R.string.review_report);
                        bottomLeftIcon.setImageResource(R.mipmap.bt_view_report_gray);

                        bottomLeftButton.setVisibility(View.VISIBLE);

                    } else {
                        bottomRightText.setText(R.string.review_report);
                        bottomRightIcon.setImageResource(R.mipmap.icon_write_report);

                        bottomLeftButton.setVisibility(View.GONE);

                    }
                    bottomLeftButton.setEnabled(false);
                    bottomRightButton.setEnabled(false);

                    // Grey until showDiagnosisReports re-enables the button and sets enableColor.
                    bottomRightButton.setBackgroundColor(disableColor);
                    break;
                // Any other state, for example 0 or 10, hides both bottom buttons.
                default:
                    /**
                     * 其他状态：底部按钮隐藏
                     */
                    bottomLeftButton.setVisibility(View.GONE);
                    bottomRightButton.setVisibility(View.GONE);
                    break;
            }
        }

        tvPatientName.setText(seriesEntity.getPatName());

        String ageStr = seriesEntity.getPatAge();
        // The gender label from DictCodes, a slash, then the age string as stored.
        String patAgeString = DictCodes.getGenderCode(seriesEntity.getPatGender()) + "/" + ageStr;
        tvPatientAgeAndGender.setText(patAgeString);
        tvModality.setText(seriesEntity.getModality());
        tvHospital.setText(seriesEntity.getHospitalName());
        tvPatientNo.setText(seriesEntity.getPatNo());
        tvStudyNum.setText(seriesEntity.getStudyNo());

        tvStudyTime.setText(seriesEntity.getStudyTime());
    }

    /**
     * Bound to the bottom-left button. The dialog lists every loaded report for the current state,
     * and setReports refills it on each open.
     */
    private void showReportListDialog() {
        LogUtils.debug(TAG, "mDiagnosisReportList size:" + diagnosisReportList.size());
        LogUtils.debug(TAG, "mDiagnosisReportList:" + diagnosisReportList);
        if (reportListDialog == null) reportListDialog = new ReadReportDialog(this, getContext());

        reportListDialog.setReports(diagnosisReportList, seriesEntity, patDetailInfo, diagnosisState);
        reportListDialog.show();
    }

    /**
     * Failure path for the loads: it hides the loader and shows the empty view with its reload
     * button. The base-class error is shown only while the fragment is visible to the user.
     */
    @Override
    public void error(String msg) {
        dismissLoading();
        if (getUserVisibleHint()) super.error(msg);

        loadingView.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
    }

    /**
     * Posts a receive status of 7 for this study. This fragment's own handler always reloads on 7,
     * even when the state is unchanged.
     */
    @Override
    public void hideProgress() {
        EventBus.getDefault().post(new DiagnosisReceiveStatusChangedEvent(seriesEntity.getStudyId(), 7));
    }

    /**
     * The prompt argument is not used. The dialog is created on first use with the current context
     * and reused afterwards.
     */
    public void showLoading(String prompt) {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(getContext());
        }
        loadingDialog.show();
    }

    /**
     * Request code 1 is the code used for every DiagnosisReportActivity.startForResult call here.
     * A returned report is kept in selectedReport, so later clicks reopen it.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && data != null) {
            // A result without data leaves any previous selectedReport in place.
            selectedReport = data.getParcelableExtra("data");
        }
    }

    /**
     * Dispatches by view id for every listener registered in initViews. Ids with no case fall
     * through to default and do nothing.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.rl_bottom_left:
                showReportListDialog();

                break;

            case R.id.rl_bottom_right:
                onBottomRightClick();

                break;

            case R.id.bt_study_history:
                StudyHistoryActivity.start(this, studyHistoryList);

                break;

            case R.id.bt_application_form:
                ApplicationFormDetailsActivity.startFromFragment(this, applicationForm);

                break;

            case R.id.film_layout:
                FilmActivity.startFromFragment(DiagnosisStudyDetailsFragment.this, seriesEntity, null);
                break;
            case R.id.bt_pat_detail_info:
                // The patient editor gets origin 2 from the applying side and 3 from the receiving
                // side.
                int fromType = studyType == 0 ? 2 : 3;
                EditPatInfoActivity.startFromFragment(this, seriesEntity, patDetailInfo, 2, fromType);

                break;

            case R.id.view_unlock_report:
                onUnlockReport();

                break;

            default:
                break;
        }
    }

    /**
     * Only inflates and binds views. Presenters and arguments come in onViewCreated, so every view
     * field exists before any callback can run.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_diagnosis_study_detail, container, false);
        initViews(view);
        return view;
    }

    @Override
    public void onDestroyView() {
        // Unregistered before the views go away, so no event handler touches a destroyed view.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    /**
     * The loading dialog is dismissed so it does not outlive the fragment.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        dismissLoading();
    }


    /**
     * Kept only to be passed to ImageActivity as "location_data".
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LocationImageUpdate update) {
        this.locationImageUpdate = update;
    }

    /**
     * Edited patient details change the study header, so the full study data is reloaded.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPatDetailInfoChanged(PatDetailInfoEvent event) {
        studyPresenter.loadStudyData(seriesEntity.getHospitalCode(), seriesEntity.getStudyUuid(), seriesEntity.getStudyId());
    }

    /**
     * The reload is deferred to onStart. Meanwhile both buttons are disabled, so no action runs
     * against the stale state.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReprotRefresh(DiagnosisFragmentHelper helper) {
        needRefresh = true;
        bottomLeftButton.setEnabled(false);
        bottomRightButton.setEnabled(false);
    }

    /**
     * Reloads first if a refresh was flagged. It then checks free storage and the cache size, and
     * shows at most one warning dialog per start.
     */
    @Override
    public void onStart() {
        super.onStart();

        if (needRefresh && seriesEntity != null) {
            studyPresenter.loadDiagnoseStudy(seriesEntity.getStudyUuid(), seriesEntity.getStudyId(), seriesEntity.getHospitalCode());
            needRefresh = false;
        }

        // 可用空间不足1GB时提示
        long available = StorageUtils.getAvailableExternalStorageSize();
        // 1073741824 bytes is 1024 × 1024 × 1024, so the warning fires below 1 GiB free. -1 means
        // the size is unknown and is skipped. The early return means the cache warning is not also
        // shown.
        if (available != -1L && available < 1073741824L) {
            Context context = getContext();

            if (context != null) {
                new TitledConfirmDialog(context, "", "手机内部储存空间不足", null, null).show();
            }
            return;
        }
        // The stored flag may come back null, and null is treated as off.
        Boolean isEnableWarning = PrefsUtil.getValueFrom("app_setting", "app_setting_cache_warning", false);
        isEnableWarning = isEnableWarning == null ? false : isEnableWarning;

        if (isEnableWarning) {
            Long threshold = PrefsUtil.getValueFrom("app_setting", "app_setting_cache_threshold", -1L);
            if (threshold == null) threshold = -1L;

            // -1 means no threshold has been saved, so the first configured limit is stored and
            // used.
            if (threshold == -1) {
                PrefsUtil.putValueInFile("app_setting", "app_setting_cache_threshold", AppConfig.FILE_SIZE_LIMITS[0]);
                threshold = AppConfig.FILE_SIZE_LIMITS[0];
            }

            long cacheSize = cn.aldera.util.StorageUtils.getCacheSize();
            Context appContext = getContext();

            // The warning fires at 98% of the threshold; for example, a threshold of 1,000,000
            // warns once the cache reaches 980,000. The context check skips the dialog when the
            // fragment is detached.
            if (cacheSize >= threshold * 0.98f && appContext != null) {
                if (cacheWarningDialog == null) {
                    cacheWarningDialog = new CacheWarningDialog(appContext);
                    cacheWarningDialog.addButtonListener(this);
                }
                // One dialog instance is kept, and it is not shown again while already showing.
                if (!cacheWarningDialog.isShowing()) cacheWarningDialog.show();
            }
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registration here is paired with unregistration in onDestroyView.
        EventBus.getDefault().register(this);
        // Built once per fragment instance, so views recreated later reuse the same presenters.
        // configPresenter is rebuilt on every view creation.
        if (studyPresenter == null) {
            studyPresenter = new StudyReportPresenter(this);
            studyHistoryPresenter = new PatDetailPresenter(this);
            additionPresenter = new AdditionPresenter();
            additionPresenter.attachView(this);
        }
        configPresenter = new ConfigPresenter(this, true);

        // Must come last, because it uses the presenters and the views bound in onCreateView.
        initArguments();
    }

    /**
     * Returns true, and asks for confirmation, when an edited report from the editor is still
     * held. Otherwise it returns false without showing anything.
     */
    public boolean hasUnsavedReport() {
        if (selectedReport != null) {
            if (exitConfirmDialog == null) {
                exitConfirmDialog = new TitledConfirmDialog(getContext(), "退出检查详情", "离开当前页面，则放弃报告修改", "确定", "取消");
                // The confirm and cancel handling lives in StudyDetailsDialogListener, which
                // receives this fragment.
                exitConfirmDialog.setCallback(new StudyDetailsDialogListener(this));
            }
            if (!exitConfirmDialog.isShowing()) exitConfirmDialog.show();
            return true;
        }
        return false;
    }


    /**
     * Only ever makes the button visible. An empty or null list leaves its visibility unchanged.
     */
    @Override
    public void showAdditions(List<? extends AdditionInfoBean> list) {
        if (list != null && list.size() > 0) {
            additionButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onAdditionSaved(AdditionInfoItem item, boolean success) {

    }

    /**
     * Safe to call before any loading dialog exists.
     */
    public void dismissLoading() {
        if (loadingDialog != null) loadingDialog.dismiss();
    }

    /**
     * Builds the fragment with the study and mode that initArguments reads back; type 0 is the
     * applying side.
     */
    public static DiagnosisStudyDetailsFragment newInstance(SeriesEntity seriesEntity, int type) {
        DiagnosisStudyDetailsFragment fragment = new DiagnosisStudyDetailsFragment();
        Bundle args = new Bundle();
        args.putSerializable("diagnosis_study_bean", seriesEntity);
        args.putInt("diagnosis_study_type", type);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Builds either the seven-step receiving bar (true) or the three-step bar for state 10
     * (false). The size check skips rebuilding when the list already has that many entries. The
     * long bar scrolls and shows five steps at a time.
     */
    private void setReceiveStatusSteps(boolean isStatusBar) {
        LogUtils.debug(TAG, "setReceiveDiagnosisStatusStepList:" + isStatusBar);
        if (isStatusBar) {
            if (stepList.size() == 7) return;
            stepList.clear();

            StepBean stepBean0 = new StepBean(newApplicationText, 1);
            StepBean stepBean1 = new StepBean(notReportText, 1);
            StepBean stepBean2 = new StepBean(reportingText, 1);
            StepBean stepBean3 = new StepBean(reportedText, 1);
            StepBean stepBean4 = new StepBean(auditingText, 1);
            StepBean stepBean5 = new StepBean(auditedText, 1);
            StepBean stepBean6 = new StepBean(issuedText, 1);

            stepList.add(stepBean0);
            stepList.add(stepBean1);
            stepList.add(stepBean2);
            stepList.add(stepBean3);
            stepList.add(stepBean4);
            stepList.add(stepBean5);
            stepList.add(stepBean6);

            stepView.setSteps(stepList);
            stepView.setVisibleSteps(5);
            stepView.setScrollable(true);
        } else {
            if (stepList.size() == 3) {
                return;
            }
            stepList.clear();

            StepBean stepBean0 = new StepBean("新申请", 1);
            StepBean stepBean1 = new StepBean("已转诊", 1);
            StepBean stepBean2 = new StepBean("已签发", 1);

            stepList.add(stepBean0);
            stepList.add(stepBean1);
            stepList.add(stepBean2);
            stepView.setSteps(stepList);
        }
    }

    /**
     * Stores the reports and treats the first as the latest, then enables the buttons for the
     * cached state. On the receiving side in states 2 and 4, the right button is turned off again
     * when the current user is not the locker. For example, locker "u1" with current user "u2"
     * disables it. A null or empty list disables only the left button and keeps the old
     * latestReport.
     */
    @Override
    public void showDiagnosisReports(List<DiagnosisReportBean> reportList) {
        diagnosisReportList = reportList;
        if (reportList == null || reportList.size() <= 0) {
            bottomLeftButton.setEnabled(false);
            return;
        }
        latestReport = reportList.get(0);


        if (studyType == 0) {
            // The applying side can view results only with the report-info permission.
            updateBottomRightButton("cd_diagnosis_rpt_getinfo");
        } else {
            switch (diagnosisState) {
                case 2:
                    // State 2 is enabled outright here; the locker check below can still disable
                    // it.
                    bottomRightButton.setEnabled(true);
                    if ("reported_lock".equals(lockScene)) {
                        bottomLeftButton.setEnabled(true);
                    } else {
                        bottomLeftButton.setVisibility(View.GONE);
                    }
                    break;
                case 3:
                case 4:
                    // Audit (states 3 and 4) and issue (state 5) are gated by permission aliases;
                    // review is always allowed once reports exist.
                    updateBottomRightButton(ApiAuthorityConstant.CD_DIAGNOSIS_RPT_AUDIT_ALIAS);
                    bottomLeftButton.setEnabled(true);
                    break;
                case 5:
                    updateBottomRightButton(ApiAuthorityConstant.CD_DIAGNOSIS_STUDIES_MULTI_ISSUE_ALIAS);
                    bottomLeftButton.setEnabled(true);
                    break;
                //已完成
                case 7:
                    bottomLeftButton.setEnabled(true);
                    bottomRightButton.setEnabled(true);
                    bottomRightButton.setBackgroundColor(enableColor);
                    break;
            }
        }

        // A detached fragment has no context for the user lookup, so the lock check is skipped.
        Context context = getContext();
        if (context == null) return;

        // 报告被其他医生锁定时不可编辑
        if (diagnosisState == 2 || diagnosisState == 4) {
            String lockerId = seriesEntity.getLockerId();
            String currentUserId = UserShared.getUserInfo(context).getUserId();
            // An empty current user id skips the check and leaves the button as set above.
            if (!TextUtils.isEmpty(currentUserId) && !currentUserId.equals(lockerId)) bottomRightButton.setEnabled(false);
        }
    }

    /**
     * Despite its name, it only records the address, for use when opening the image viewer.
     */
    @Override
    public void onError(String address) {
        grpcAddressHost = address;
    }

    /**
     * A send-side status change to a new value drops the held report and reloads. A repeat of the
     * current state is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DiagnosisSendStatusChangedEvent event) {
        int state = event.getNewStatus();
        if (state == diagnosisState) return;

        bottomLeftButton.setEnabled(false);
        bottomRightButton.setEnabled(false);
        selectedReport = null;
        studyPresenter.loadDiagnoseStudy(seriesEntity.getStudyUuid(), seriesEntity.getStudyId(), seriesEntity.getHospitalCode());
    }

    /**
     * Closes the loading dialog and announces receive status 1 for this study. This fragment's own
     * event handler reloads unless it is already in state 1.
     */
    @Override
    public void showLoading() {
        dismissLoading();
        EventBus.getDefault().post(new DiagnosisReceiveStatusChangedEvent(seriesEntity.getStudyId(), 1));
    }

    private void initViews(View rootView) {
        Context context = getContext();
        // Uses getContext() directly, so the fragment must be attached when onCreateView runs.
        notAuthorizedMessage = context.getResources().getString(R.string.this_feature_is_not_authorized);
        doctorOnlyMessage = getString(R.string.do_not_operate_unless_the_doctor_himself);

        receiveDiagnosisTitle = rootView.findViewById(R.id.rl_receive_diagnosis_title);

        unlockReportView = rootView.findViewById(R.id.view_unlock_report);
        // Clicks reach onUnlockReport through onClick.
        unlockReportView.setOnClickListener(this);

        stepView = (HorizontalStepView) rootView.findViewById(R.id.hsv_diagnosis_status);

        hospitalLayout = rootView.findViewById(R.id.ll_hospital_parent);
        hospitalLabel = (TextView) rootView.findViewById(R.id.tv_receiver_hospital_name_label);
        hospitalNameText = (TextView) rootView.findViewById(R.id.tv_receiver_hospital_name);

        applyTimeLayout = rootView.findViewById(R.id.ll_apply_time);
        applyTimeText = (TextView) rootView.findViewById(R.id.tv_apply_time);

        issueTimeLayout = rootView.findViewById(R.id.ll_issue_time);
        issueTimeText = (TextView) rootView.findViewById(R.id.tv_issue_time);

        //操作医生
        operatingDoctorLayout = rootView.findViewById(R.id.ll_operating_doctor);
        operatingDoctorText = (TextView) rootView.findViewById(R.id.tv_operating_doctor);

        //病人基本信息
        tvPatientName = (TextView) rootView.findViewById(R.id.tv_patient_name);
        tvPatientAgeAndGender = (TextView) rootView.findViewById(R.id.tv_patient_age_and_gender);
        tvModality = (TextView) rootView.findViewById(R.id.tv_modality);
        tvHospital = (TextView) rootView.findViewById(R.id.tv_hospital);
        tvPatientNo = (TextView) rootView.findViewById(R.id.tv_patient_no);
        tvStudyNum = (TextView) rootView.findViewById(R.id.tv_study_num);
        tvStudyTime = (TextView) rootView.findViewById(R.id.tv_study_time);

        applicationFormButton = (Button) rootView.findViewById(R.id.bt_application_form);
        studyHistoryButton = (Button) rootView.findViewById(R.id.bt_study_history);
        applicationFormButton.setOnClickListener(this);
        studyHistoryButton.setOnClickListener(this);

        editPatDetailInfoBtn = rootView.findViewById(R.id.bt_pat_detail_info);
        editPatDetailInfoBtn.setOnClickListener(this);

        additionButton = rootView.findViewById(R.id.bt_addition);
        additionButton.setOnClickListener(this);

        reportListView = (ListView) rootView.findViewById(R.id.report_lv);
        reportTitle = rootView.findViewById(R.id.report_title);
        reportSizeText = (TextView) rootView.findViewById(R.id.report_size);
        reportListLayout = rootView.findViewById(R.id.report_lv_layout);

        /**
         * 胶片title
         */
        filmTitle = rootView.findViewById(R.id.film_title);
        filmSizeText = (TextView) rootView.findViewById(R.id.file_size);

        /**
         * 胶片
         */
        filmText = (TextView) rootView.findViewById(R.id.film_tv);
        filmLayout = rootView.findViewById(R.id.film_layout);
        filmLayout.setOnClickListener(this);

        /**
         * image title
         */
        imageTitle = rootView.findViewById(R.id.image_title);
        imageSizeText = (TextView) rootView.findViewById(R.id.image_size);
        imageListView = (ListView) rootView.findViewById(R.id.image_lv);
        imageLayout = rootView.findViewById(R.id.image_layout);
        /**
         * 底部按钮背景色
         */
        disableColor = getResources().getColor(R.color.pacs_study_detail_bottom_disable);
        // Both colours are read once and reused for every enable and disable of the right button.
        enableColor = getResources().getColor(R.color.pacs_study_detail_bottom_enable);

        bottomLeftButton = rootView.findViewById(R.id.rl_bottom_left);
        bottomLeftButton.setOnClickListener(this);
        // Both bottom buttons start hidden and disabled; refreshDetailView decides what to show.
        bottomLeftButton.setEnabled(false);
        bottomLeftButton.setVisibility(View.GONE);
        bottomLeftText = (TextView) rootView.findViewById(R.id.tv_bottom_left);
        bottomLeftIcon = (ImageView) rootView.findViewById(R.id.iv_bottom_left);

        bottomRightButton = rootView.findViewById(R.id.rl_bottom_right);
        bottomRightButton.setVisibility(View.GONE);
        bottomLeftButton.setEnabled(false);
        bottomRightButton.setBackgroundColor(disableColor);
        bottomRightButton.setOnClickListener(this);
        bottomRightText = (TextView) rootView.findViewById(R.id.tv_bottom_right);
        bottomRightIcon = (ImageView) rootView.findViewById(R.id.iv_bottom_right);

        // The adapters are bound to the list fields, which showSeriesDetail clears and refills
        // before notifyDataSetChanged.
        imageAdapter = new SeriesImageAdapter(getContext(), imageSeriesList, iconMap, getActivity(), false);
        reportAdapter = new ReportSeriesAdapter(getContext(), reportSeriesList);
        reportListView.setAdapter(reportAdapter);
        imageListView.setAdapter(imageAdapter);
        // The item listeners get this fragment; image clicks lead to onSeriesItemClick.
        reportListView.setOnItemClickListener(new StudyReportItemClickListener(this));
        imageListView.setOnItemClickListener(new StudyItemClickListener(this));

        loadingView = rootView.findViewById(R.id.load_detail_anim);
        emptyView = rootView.findViewById(R.id.load_detail_empty);
        loadingImage = (ImageView) rootView.findViewById(R.id.load_empty_img_pro);
        //加载Loading动画
        Animation loadingAnim = AnimationUtils.loadAnimation(getContext(), R.anim.loading_detail_anim);
        loadingImage.startAnimation(loadingAnim);
        // The loader stays visible until showSeriesSelected, showSeriesDetail or error hides it.
        loadingView.setVisibility(View.VISIBLE);

        View reload = rootView.findViewById(R.id.reload_detail_btn);
        // The reload button sits in the empty view that error shows.
        reload.setOnClickListener(new StudyDetailsClickListener(this));
    }


    /**
     * Receive-side status changes reload the study unless the state is unchanged. State 7 always
     * reloads. needRefresh is also set, so onStart reloads again unless showSeriesSelected clears
     * it first.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DiagnosisReceiveStatusChangedEvent event) {
        LogUtils.debug(TAG, "DiagnosisReceiveStatusChangedEvent :" + event);
        LogUtils.debug(TAG, "mDiagnosisState:" + diagnosisState);
        if (event.getNewStatus() == diagnosisState && diagnosisState != 7) return;
        needRefresh = true;
        bottomLeftButton.setEnabled(false);
        bottomRightButton.setEnabled(false);
        // Buttons stay disabled until the reloaded data re-enables them.
        studyPresenter.loadDiagnoseStudy(seriesEntity.getStudyUuid(), seriesEntity.getStudyId(), seriesEntity.getHospitalCode());
    }

    /**
     * Archived studies are restored first: one restore request is sent and the viewer opens later
     * from showImageSeries. Otherwise the image viewer starts straight away with the series, the
     * study, the recorded host and the location data.
     */
    private void openImageSeries(SeriesEntity.ImageSeriesBean bean) {
        // 跳转前需要恢复归档的影像
        if (seriesEntity.isNeedRestore()) {
            ArrayList<IPatientInfoPresenter.Restore> list = new ArrayList<>();
            IPatientInfoPresenter.Restore restore = new IPatientInfoPresenter.Restore();
            restore.setHospitalCode(seriesEntity.getHospitalCode());
            restore.setStudyId(seriesEntity.getStudyId());
            restore.setStudyUuid(seriesEntity.getStudyUuid());
            list.add(restore);
            showDefaultLoading();
            studyPresenter.onRestoreList(list, bean);
        } else {
            Intent it = new Intent(getContext(), ImageActivity.class);
            it.putExtra("extra_series_id", bean.getSeriesId());
            it.putExtra("extra_series_uuid", bean.getSeriesUuid());
            it.putExtra("grpcAddressHost", grpcAddressHost);
            it.putExtra("extra_study_entity", seriesEntity);
            it.putExtra("location_data", locationImageUpdate);
            it.putExtra("can_ko", false);
            it.putExtra("can_save_pr", false);
            it.putExtra("show_network_warning", showNetworkWarning);
            startActivity(it);
        }
    }

    /**
     * Null entries in the list are ignored.
     */
    void onSeriesItemClick(AdapterView<?> parent, int position) {
        SeriesEntity.ImageSeriesBean bean = (SeriesEntity.ImageSeriesBean) parent.getItemAtPosition(position);
        if (bean != null) openImageSeries(bean);
    }

    /**
     * Stores an icon result under its key and redraws the image list.
     */
    @Override
    public void showStudyInfo(String key, String result) {
        iconMap.put(key, result);
        imageAdapter.notifyDataSetChanged();
    }

    /**
     * Removes the current study from the history list passed in, walking backwards so removals do
     * not shift indices still to be visited. For example, [A, current, B] becomes [A, B]. If
     * nothing remains, the button and studyHistoryList keep their previous values. A null or empty
     * input disables the button.
     */
    @Override
    public void showStudyHistory(List<StudyHistoryBean> historyList) {
        if (historyList != null && historyList.size() > 0) {
            int size = historyList.size();
            String id = seriesEntity.getStudyUuid();
            // 倒序遍历，移除当前检查
            StudyHistoryBean historicalStudy;
            if (id != null) {
                for (int i = size - 1; i >= 0; i--) {
                    historicalStudy = historyList.get(i);
                    if (id.equals(historicalStudy.getStudyUuid())) {
                        historyList.remove(historicalStudy);
                    }
                }
            }
            if (historyList.size() > 0) {
                studyHistoryList = new ArrayList<>(historyList);
                studyHistoryButton.setEnabled(true);
            }
        } else {
            studyHistoryButton.setEnabled(false);
        }
    }

    /**
     * Merges a reloaded study summary into seriesEntity, then redraws. Lock scene, locker, issue
     * time and attachment are always overwritten, even with null. Patient and exam fields are
     * overwritten only by non-empty values. The application form is requested even when entity is
     * null.
     */
    @Override
    public void showSeriesSelected(SeriesEntity entity) {
        LogUtils.debug(TAG, "showDiagnosisStudyDetails:" + entity);
        dismissLoading();
        // Clearing here stops onStart from reloading again right after this reload.
        needRefresh = false;

        if (seriesEntity != null) studyPresenter.loadApplicationForm(seriesEntity.getStudyId(), seriesEntity.getStudyUuid(), seriesEntity.getHospitalCode());

        if (entity == null) return;

        loadingView.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
        /**
         * 诊断状态
         */
        int newDiagnosisState = entity.getStatus();
        LogUtils.debug(TAG, "showDiagnosisStudyDetails DiagnosisState:" + newDiagnosisState);
        // Written before refreshDetailView, which reads the state from seriesEntity and copies it
        // into diagnosisState.
        seriesEntity.setDiagnosisState(newDiagnosisState);

        String examBodyPart = entity.getExamBodyPart();
        String examItem = entity.getExamItem();
        String patName = entity.getPatName();
        String patAge = entity.getPatAge();
        String patGender = entity.getPatGender();
        String studyNo = entity.getStudyNo();

        seriesEntity.setLockScene(entity.getLockScene());
        seriesEntity.setLockerId(entity.getLockerId());
        seriesEntity.setLockerName(entity.getLockerName());
        seriesEntity.setIssueTime(entity.getIssueTime());
        seriesEntity.setAttach(entity.getAttach());

        if (!TextUtils.isEmpty(examBodyPart)) {
            seriesEntity.setExamBodyPart(examBodyPart);
        }
        if (!TextUtils.isEmpty(examItem)) {
            seriesEntity.setExamItem(examItem);
        }
        if (!TextUtils.isEmpty(patName)) {
            seriesEntity.setPatName(patName);
        }
        if (!TextUtils.isEmpty(patAge)) {
            seriesEntity.setPatAge(patAge);
        }
        if (!TextUtils.isEmpty(patGender)) {
            seriesEntity.setPatGender(patGender);
        }
        if (!TextUtils.isEmpty(studyNo)) {
            seriesEntity.setStudyNo(studyNo);
        }

        // Redraw first, so diagnosisState and lockScene are current for the checks below.
        refreshDetailView();
        // Only the first report series is fetched in detail.
        List<SeriesEntity.ReportSeriesBean> diagnosisReports = entity.getReportSeries();
        if (diagnosisReports != null && diagnosisReports.size() > 0) {
            SeriesEntity.ReportSeriesBean diagnosisReport = diagnosisReports.get(0);
            if (diagnosisReport != null) {
                reportSeriesUuid = diagnosisReport.getSeriesUuid();
                String hospitalCode = seriesEntity.getHospitalCode();
                studyPresenter.loadReportDetail(reportSeriesUuid, hospitalCode);
            }
        }

        /**
         * 写报告
         */
        if (studyType == 1 && diagnosisState == 1) {
            // Writing is allowed only on the receiving side in state 1, and only with the write
            // permission.
            updateBottomRightButton("cd_diagnosis_rpt_write");
        }

        Context appContext = getContext();
        if (appContext == null) return;

        /**
         * 当前用户锁定的报告可以解锁
         */
        if (diagnosisState == 2 || diagnosisState == 4) {
            String lockerId = seriesEntity.getLockerId();
            String currentUserId = UserShared.getUserInfo(appContext).getUserId();
            if (!TextUtils.isEmpty(currentUserId) && currentUserId.equals(lockerId)) {
                unlockReportView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Result of the archive restore. Success clears the restore flag, so openImageSeries goes
     * straight to the viewer instead of restoring again. Failure shows the archived-images dialog,
     * created once and reused.
     */
    @Override
    public void showImageSeries(boolean isSuccess, SeriesEntity.ImageSeriesBean imageSeriesBean) {
        dismissLoading();
        if (isSuccess) {
            seriesEntity.setNeedRestore(false);
            openImageSeries(imageSeriesBean);
        } else {
            if (archivedDialog == null) {
                archivedDialog = new TitledConfirmDialog(getContext(), null, "影像文件已归档，需要重新获取，\n请3-5分钟后继续查看", null, null);
            }
            archivedDialog.show();
        }
    }

    /**
     * A null form disables the button but keeps any earlier form.
     */
    @Override
    public void showApplicationForm(ApplicationFormBean form) {
        if (form != null) {
            applicationForm = form;
            applicationFormButton.setEnabled(true);
        } else {
            applicationFormButton.setEnabled(false);
        }
    }

    @Override
    public void showPatientDetail(PatDetailInfoBean bean) {
    }

    /**
     * Only the network warning dialog is handled; confirming opens the stored series and turns off
     * further warnings.
     */
    @Override
    public void onConfirm(Dialog dialog) {
        if (dialog == confirmDialog) {
            onSeriesItemClick(seriesListView, clickedPosition);
            showNetworkWarning = false;
        }
    }

    @Override
    public void setLoading(boolean isLoading) {
    }

    @Override
    public void showEmpty() {
    }

    @Override
    public void showError(@Nullable String msg) {
    }

    /**
     * Sets the lock scene and picks the state to announce from the current state and level, then
     * opens the editor and posts the new state. For example, state 3 at level 1 sets "audit_lock"
     * and announces 4; state 3 at level 3 sets "reported_lock" and announces 2. State 5 at a level
     * other than 3 keeps 5. States other than 1 to 5 and 7 keep their own value.
     */
    @Override
    public void showReport(DiagnosisReportBean report, int level, String diagnosisId) {
        dismissLoading();
        if (report != null) {
            // This local shadows the field and reads the state straight from seriesEntity.
            int diagnosisState = seriesEntity.getDiagnosisState();
            // 根据当前状态设置锁定场景，并得出通知的新状态
            int newState = 4;
            if (diagnosisState == 1) {
                seriesEntity.setLockScene("report_lock");
                newState = 2;
            } else if (diagnosisState == 3) {
                if (level == 3) {
                    newState = 2;
                    seriesEntity.setLockScene("reported_lock");
                } else {
                    seriesEntity.setLockScene("audit_lock");
                }
            } else if (diagnosisState == 5) {
                if (level == 3) {
                    seriesEntity.setLockScene("audited_lock");
                } else {
                    seriesEntity.setLockScene("audit_lock");
                    newState = diagnosisState;
                }
            } else if (diagnosisState == 2) {
                if (level == 3) {
                    seriesEntity.setLockScene("reported_lock");
                } else {
                    seriesEntity.setLockScene("report_lock");
                }
                newState = 2;
            } else if (diagnosisState == 4) {
                if (level == 3)
                    seriesEntity.setLockScene("audited_lock");
                else
                    seriesEntity.setLockScene("audit_lock");
            } else if (diagnosisState == 7) {
                newState = 7;
            } else {
                newState = diagnosisState;
            }

            // The report is filled from both the study and the patient details before it is handed
            // to the editor.
            report.replaceReportField(seriesEntity);
            report.replaceReportField(patDetailInfo);
            DiagnosisReportActivity.startForResult(this, report, seriesEntity, patDetailInfo, level, 1);
            // This fragment receives the post too, and reloads when the announced state differs
            // from the current one, or when it is 7.
            EventBus.getDefault().post(new DiagnosisReceiveStatusChangedEvent(seriesEntity.getStudyId(), newState));
        }
    }

    /**
     * Finishes an unlock started in onUnlockReport. On success it reloads, and if visible it
     * clears the held report, shows a toast and hides the unlock control. While visible, the
     * buttons are restored to the enabled flags captured before the unlock, whether it succeeded
     * or not.
     */
    @Override
    public void showReviewResult(boolean success) {
        boolean userVisibleHint = getUserVisibleHint();
        if (success && userVisibleHint) {
            selectedReport = null;
            if (getContext() != null) {
                Toast.makeText(getContext(), R.string.unlock_success, Toast.LENGTH_SHORT).show();
            }
            unlockReportView.setVisibility(View.INVISIBLE);
        }
        if (success) {
            studyPresenter.loadDiagnoseStudy(seriesEntity.getStudyUuid(), seriesEntity.getStudyId(), seriesEntity.getHospitalCode());
        }
        if (userVisibleHint) {
            if (bottomRightWasEnabled) {
                bottomRightButton.setEnabled(true);
            }
            if (bottomLeftWasEnabled) {
                bottomLeftButton.setEnabled(true);
            }
        }
    }

    /**
     * Replaces seriesEntity with the fresh detail, keeping receiver, receiver hospital name, apply
     * time and issue time from the old entity. It then rebuilds the report, image and film lists.
     * Icon loads are started per image series before the list is refilled. The method ends by
     * requesting patient info and passing the entity to the study presenter.
     */
    @Override
    public void showSeriesDetail(SeriesEntity entity) {
        if (entity == null) return;

        loadingView.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
        SeriesEntity oldEntity = seriesEntity;
        seriesEntity = entity;
        seriesEntity.setReceiver(oldEntity.getReceiver());
        seriesEntity.setReceiverHospitalName(oldEntity.getReceiverHospitalName());
        seriesEntity.setApplyTime(oldEntity.getApplyTime());
        seriesEntity.setIssueTime(oldEntity.getIssueTime());

        reportSeriesList.clear();
        List<SeriesEntity.ReportSeriesBean> reportSeries = seriesEntity.getReportSeries();
        if (reportSeries != null) {
            reportSeriesList.addAll(reportSeries);
        }
        int size = reportSeriesList.size();
        if (size > 0) {
            reportListLayout.setVisibility(View.VISIBLE);
            reportTitle.setVisibility(View.VISIBLE);
            // The count is shown in the format 共N份; three reports show 共3份.
            reportSizeText.setText("共" + size + "份");
        } else {
            reportListLayout.setVisibility(View.GONE);
            reportTitle.setVisibility(View.GONE);
        }
        reportAdapter.notifyDataSetChanged();

        String hospitalCode = seriesEntity.getHospitalCode();
        String studyUuid = seriesEntity.getStudyUuid();
        int imageCount = 0;
        for (SeriesEntity.ImageSeriesBean bean : entity.getImageSeries()) {
            studyPresenter.loadSeriesIcon(bean.getIconKey(), hospitalCode, studyUuid, bean.getSeriesUuid(), bean.getSeriesId());
            // Image counts are summed, with empty counts treated as 0; for example "20", "" and
            // "35" give 55.
            imageCount += parseIntOrZero(bean.getImageCount());
        }
        imageSeriesList.clear();
        imageSeriesList.addAll(seriesEntity.getImageSeries());
        if (imageSeriesList.size() > 0) {
            imageTitle.setVisibility(View.VISIBLE);
            imageSizeText.setVisibility(View.VISIBLE);
            // For example, two series with 55 images show 2序列  共55张.
            imageSizeText.setText(imageSeriesList.size() + "序列  共" + imageCount + "张");
            imageLayout.setVisibility(View.VISIBLE);
        } else {
            imageTitle.setVisibility(View.GONE);
            imageSizeText.setVisibility(View.GONE);
            imageLayout.setVisibility(View.GONE);
        }
        imageAdapter.notifyDataSetChanged();

        filmSeriesList.clear();
        filmSeriesList.addAll(seriesEntity.getFilmSeries());
        if (filmSeriesList.size() == 0) {
            filmLayout.setVisibility(View.GONE);
            filmTitle.setVisibility(View.GONE);
        } else {
            filmLayout.setVisibility(View.VISIBLE);
            filmTitle.setVisibility(View.VISIBLE);
            // The same count string fills both the film title and the film row.
            String filmSize = getString(R.string.film_total_size, filmSeriesList.size());
            filmSizeText.setText(filmSize);
            filmText.setText(filmSize);
        }

        // Uses the diagnosisState cached by the last redraw, not the state in the new entity.
        if (studyType == 1 && diagnosisState == 1) {
            updateBottomRightButton("cd_diagnosis_rpt_write");
        }
        studyHistoryPresenter.showPatientInfo(hospitalCode, studyUuid, seriesEntity.getStudyTime());
        studyPresenter.onSeriesSaved(entity);
        studyPresenter.onSeriesLoaded(seriesEntity);
    }

    /**
     * The cached state decides whether to offer the apply action. It is gated by the apply
     * permission. The list is then replaced, and a null input leaves it empty.
     */
    @Override
    public void showHospitals(List<SearchHospitalBean> hospitalBeanList) {
        LogUtils.debug(TAG, "hospitalBeanList:" + hospitalBeanList);
        if (diagnosisState == 0) {
            bottomLeftButton.setVisibility(View.GONE);
            bottomRightButton.setVisibility(View.VISIBLE);
            bottomRightText.setText(R.string.apply_for_remote_diagnosis);
            bottomRightIcon.setImageResource(R.mipmap.bt_apply_for_remote_diagnosis);

            updateBottomRightButton("cd_studies_report_apply");
        }

        hospitalList.clear();
        if (hospitalBeanList != null) hospitalList.addAll(hospitalBeanList);
    }

    /**
     * Cancelling the network warning re-arms it; cancelling the cache warning opens the cache
     * settings screen.
     */
    @Override
    public void onCancel(Dialog dialog) {
        if (dialog == confirmDialog) {
            showNetworkWarning = true;
        } else if (dialog == cacheWarningDialog) {
            CacheSettingsActivity.startFromFragment(DiagnosisStudyDetailsFragment.this);
        }
    }

    /**
     * Stores the patient details, enables editing only when they exist, and then reloads the study
     * status.
     */
    @Override
    public void showPatientDetailUpdate(PatDetailInfoBean detailInfoBean) {
        patDetailInfo = detailInfoBean;
        if (patDetailInfo != null) {
            editPatDetailInfoBtn.setEnabled(true);
        }
        studyPresenter.loadDiagnoseStudy(seriesEntity.getStudyUuid(), seriesEntity.getStudyId(), seriesEntity.getHospitalCode());
    }
}
