/*
 * Shows the detail screen for one PACS study: a patient header, a status step indicator, lists of
 * report, image and film series, and a bottom action button whose label and enabled state follow
 * the study status and lock scene. The study arrives as a serialized argument, and onViewCreated
 * builds the presenters and calls loadStudyArguments. The presenters answer through the view
 * callbacks (showSeriesDetail, showSeries, showPacsReports, showImages and others), which update
 * shared fields such as studyEntity, pacsStatus, pacsReports and pacsReport and then redraw. The
 * bottom button checks a permission and then, by status and lock scene, writes, audits, resumes or
 * views a report in the report activity, or opens the report list dialog. EventBus events and
 * report results set needRefresh, and onStart reloads the study when that flag is set.
 */
package cn.aldera.app.fragment.pacs;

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

import cn.aldera.app.activity.AdditionActivity;
import cn.aldera.app.activity.ApplicationFormDetailsActivity;
import cn.aldera.app.activity.EditPatInfoActivity;
import cn.aldera.app.activity.FilmActivity;
import cn.aldera.app.activity.StudyHistoryActivity;
import cn.aldera.app.activity.pacs.PacsReportActivity;
import cn.aldera.app.activity.setting.CacheSettingsActivity;
import cn.aldera.app.adapter.AdditionInfoItem;
import cn.aldera.app.adapter.ReportSeriesAdapter;
import cn.aldera.app.adapter.SeriesImageAdapter;
import cn.aldera.app.presenter.impl.AdditionPresenter;
import cn.aldera.app.presenter.impl.ConfigPresenter;
import cn.aldera.app.presenter.impl.PatDetailPresenter;
import cn.aldera.app.presenter.impl.PatientInfoController;
import cn.aldera.app.presenter.impl.ReportPresenter3;
import cn.aldera.app.presenter.contract.AdditionContract;
import cn.aldera.app.presenter.contract.AdditionView;
import cn.aldera.app.presenter.contract.IPatientInfoPresenter;
import cn.aldera.app.presenter.contract.DetailView;
import cn.aldera.app.presenter.contract.ReportResultView;
import cn.aldera.app.presenter.contract.StudyActionView;
import cn.aldera.app.patient.view.StudyView;
import cn.aldera.app.patient.view.ErrorSink;
import cn.aldera.app.patient.view.PacsReportView;
import cn.aldera.app.patient.view.PatientDetailView;
import cn.aldera.app.user.ApiAuthority;
import cn.aldera.app.user.UserShared;
import cn.aldera.app.view.CacheWarningDialog;
import cn.aldera.app.view.CheckBoxDialog;
import cn.aldera.app.view.NetworkWarningDialog;
import cn.aldera.app.view.PacsReportDialog;
import cn.aldera.base.AppConfig;
import cn.aldera.base.BaseFragment;
import cn.aldera.common2.dict.DictCodes;
import cn.aldera.common2.model.SeriesEntity;
import cn.aldera.common2.log.LogUtils;
import cn.aldera.common2.log.StorageUtils;
import cn.aldera.storage.PrefsUtil;
import cn.aldera.image.ImageActivity;
import cn.aldera.model.entity.AdditionInfoBean;
import cn.aldera.model.entity.ApplicationFormBean;
import cn.aldera.model.entity.PacsReportBean;
import cn.aldera.model.entity.PatDetailInfoBean;
import cn.aldera.model.entity.StudyHistoryBean;
import cn.aldera.util.StringUtils;
import cn.aldera.utils.event.LocationImageUpdate;
import cn.aldera.utils.event.PacsStatusChangedEvent;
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
 * Serves as the view for several presenters at once and as the button listener for its own
 * dialogs, so one instance receives every callback and event for the study shown.
 */
public class CloudPacsStudyDetailsFragment extends BaseFragment implements StudyView, PacsReportView,
        View.OnClickListener, CheckBoxDialog.ButtonClickListener,
        PatientDetailView, AdditionView,
        ErrorSink {
    private static final String TAG = "CloudPacsStudyDetailsFragment";

    /**
     * Its labels come from the three setSteps methods, and its current step is the clamped
     * pacsStatus set in refreshStudyView.
     */
    private HorizontalStepView stepView;

    private TextView operatingDoctorText;
    private View operatingDoctorLayout;

    private TextView patientNameText;
    private TextView patientAgeGenderText;
    private TextView modalityText;
    private TextView hospitalText;
    private TextView patientNoText;
    private TextView studyNumText;
    private TextView studyTimeText;

    /**
     * The application-form and study-history buttons are enabled or disabled by
     * showApplicationForm and showStudyHistory once their data arrives.
     */
    private Button applicationFormButton, studyHistoryButton;
    /**
     * patDetailButton is enabled by showPatientDetailUpdate; additionButton is made visible by
     * showAdditions when at least one addition exists.
     */
    private View patDetailButton, additionButton;

    private ListView reportListView;
    private View reportTitleView;
    private TextView reportSizeText;
    private View reportListLayout;

    private View filmTitleView;
    private TextView fileSizeText;
    private TextView filmText;
    private View filmLayout;

    private View imageTitleView;
    private TextView imageSizeText;
    private ListView imageListView;
    private View imageLayout;

    /**
     * The bottom action button, routed through onWriteReportClicked; its colour and enabled state
     * always change together in setBottomEnabled.
     */
    private View writeReportView;
    /**
     * Resolved once in initViews and applied by setBottomEnabled as the background that shows the
     * bottom button's state.
     */
    private int disabledColor;
    private int enabledColor;

    private TextView bottomButtonText;
    private ImageView bottomButtonIcon;

    /**
     * Appears only for statuses 1, 2 and 3, where it opens the report list; it stays disabled
     * until showPacsReports runs.
     */
    private View bottomLeftButton;

    private View loadingView;
    private ImageView loadingEmptyImage;
    private View emptyView;

    /**
     * Hidden by every refreshStudyView and shown again by showSeriesDetail only when the current
     * user holds the report lock.
     */
    private View unlockButton;

    /**
     * Filled in place by showSeries and then passed to notifyDataSetChanged; the image adapter was
     * built over this list in initViews.
     */
    private List<SeriesEntity.ImageSeriesBean> imageSeriesList = new ArrayList<>();
    /**
     * Backs the report list adapter; showSeries clears it and copies in the study's report series.
     */
    List<SeriesEntity.ReportSeriesBean> reportSeriesList = new ArrayList<>();
    /**
     * Refilled by showSeries; only its size is shown, in both the film title and the film row.
     */
    private List<SeriesEntity.FilmSeriesBean> filmSeriesList = new ArrayList<>();
    /**
     * Reused by all three setSteps methods, each of which clears it before adding five labels.
     */
    private List<StepBean> stepItems = new ArrayList<>();
    private SeriesImageAdapter imageListAdapter;
    private ReportSeriesAdapter reportListAdapter;

    // 每个序列图标的地址
    private Map<String, String> iconUrlMap = new HashMap<>();

    /**
     * Both messages are loaded in initViews and passed to error() by onWriteReportClicked when a
     * permission check fails.
     */
    private String doctorOnlyMessage;
    private String unauthorizedMessage;
    /**
     * Copied from studyEntity on each refreshStudyView and sent with every unlock request.
     */
    private String lockScene;

    // 报告状态
    private int pacsStatus;
    // 是否处在修改报告中
    private boolean reportingLocked = false;
    /**
     * Set when a PacsStatusChangedEvent with status 3 arrives, as reportingLocked is for status 1;
     * while either is true, handleBackPressed asks before leaving. Both are cleared by a
     * successful unlock or by an event with status 2 or 4.
     */
    private boolean interimLocked = false;
    // 是否显示网络警告
    boolean showNetworkWarning = true;

    /**
     * Compared by identity in onConfirm and onCancel to tell which dialog sent the button press.
     */
    NetworkWarningDialog networkWarningDialog;
    /**
     * Created on first need by handleBackPressed and reused afterwards.
     */
    TitledConfirmDialog exitDialog;
    /**
     * Created on the first failed image restore and shown again on later failures.
     */
    private TitledConfirmDialog restoreDialog;
    /**
     * Created on first need in onStart with this fragment as its button listener.
     */
    private CacheWarningDialog cacheWarningDialog;
    /**
     * Created on first use; showReportList gives it fresh data each time before showing it.
     */
    private PacsReportDialog reportListDialog;
    /**
     * When true, error() does not pass the message to the base class and showPacsLoading shows no
     * success toast; onCreateView resets it to false.
     */
    boolean skipBaseError;
    /**
     * Set once showSeriesDetail succeeds; error() then leaves the content visible instead of
     * showing the empty view with its retry button.
     */
    private boolean detailLoaded;
    /**
     * The study shown. It is first read from the arguments, replaced whole by showSeries, and has
     * its status and lock fields overwritten by showSeriesDetail and onPacsStatusChanged.
     */
    SeriesEntity studyEntity;

    /**
     * The five presenters are created in onViewCreated, before the first load; each calls back
     * into this fragment through its view interface.
     */
    private ReportResultView hospitalConfigPresenter;
    private cn.aldera.app.presenter.contract.PatientDetailView studyInfoPresenter;
    private StudyActionView studyDataPresenter;
    private DetailView reportUnlockPresenter;
    private AdditionContract imagePresenter;

    /**
     * Filled by showPatientDetailUpdate or by a PatDetailInfoEvent and passed on to every report
     * and patient-edit screen.
     */
    private PatDetailInfoBean patDetailInfo;
    /**
     * The last list given to showPacsReports, which may be null or empty. Report actions fall back
     * to its first entry when pacsReport is null.
     */
    private List<PacsReportBean> pacsReports;
    /**
     * The report returned by the report activity under request code 1. It is preferred over
     * pacsReports and is cleared by a successful unlock, by each status event and in onDestroy.
     */
    PacsReportBean pacsReport;
    private ApplicationFormBean applicationForm;
    /**
     * A copy of the history that leaves out the current study, built by showStudyHistory.
     */
    private ArrayList<StudyHistoryBean> studyHistoryList;
    /**
     * The latest LocationImageUpdate event, passed to ImageActivity; it stays null until such an
     * event arrives.
     */
    private LocationImageUpdate locationImage;
    /**
     * Cleared on every loadStudyArguments; onConfirm records false for a series after the network
     * warning is accepted.
     */
    Map<String, Boolean> imageLoadedMap = new HashMap<>();

    // 返回详情页时是否需要刷新
    private boolean needRefresh = false;
    // 加载pacs报告中
    private boolean reportLoading = false;
    // 正处于解锁提交中
    private boolean unlockPending = false;

    /**
     * The list view and position of an image click, which onConfirm reads back to reopen that
     * item.
     */
    AdapterView<?> clickedImageView;
    int selectedImagePosition;

    // gRPC服务的地址
    private String grpcAddress = "";

    /**
     * The study is stored under the key "pacs_series", which loadStudyArguments reads back, so the
     * two keys must match.
     */
    public static CloudPacsStudyDetailsFragment newInstance(SeriesEntity studyEntity) {
        CloudPacsStudyDetailsFragment fragment = new CloudPacsStudyDetailsFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("pacs_series", studyEntity);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Reset each time the view is built, so a new view starts with base error display turned
        // on.
        skipBaseError = false;
        View view = inflater.inflate(R.layout.fragment_pacs_study_detail, container, false);
        initViews(view);
        LogUtils.debug(TAG, "onCreateView");
        return view;
    }

    /**
     * Binds every view and listener and attaches both adapters to the field lists. The loading
     * animation stays visible until a presenter callback or error() hides it.
     */
    private void initViews(View view) {
        unauthorizedMessage = getContext().getResources().getString(R.string.this_feature_is_not_authorized);
        doctorOnlyMessage = getString(R.string.do_not_operate_unless_the_doctor_himself);
        unlockButton = view.findViewById(R.id.view_unlock_report);
        unlockButton.setOnClickListener(this);

        operatingDoctorText = view.findViewById(R.id.tv_operating_doctor);
        operatingDoctorLayout = view.findViewById(R.id.ll_operating_doctor);

        stepView = view.findViewById(R.id.hsv_pacs_status);
        // Gives the indicator its default labels before the status is known; refreshStudyView
        // replaces them once the study is read.
        setStepsReported();
        patientNameText = view.findViewById(R.id.tv_patient_name);
        patientAgeGenderText = view.findViewById(R.id.tv_patient_age_and_gender);
        modalityText = view.findViewById(R.id.tv_modality);
        hospitalText = view.findViewById(R.id.tv_hospital);
        patientNoText = view.findViewById(R.id.tv_patient_no);
        studyNumText = view.findViewById(R.id.tv_study_num);
        studyTimeText = view.findViewById(R.id.tv_study_time);
        applicationFormButton = view.findViewById(R.id.bt_application_form);
        studyHistoryButton = view.findViewById(R.id.bt_study_history);
        applicationFormButton.setOnClickListener(this);
        studyHistoryButton.setOnClickListener(this);
        patDetailButton = view.findViewById(R.id.bt_pat_detail_info);
        patDetailButton.setOnClickListener(this);
        additionButton = view.findViewById(R.id.bt_addition);
        additionButton.setOnClickListener(this);

        reportListView = view.findViewById(R.id.report_lv);
        reportTitleView = view.findViewById(R.id.report_title);
        reportSizeText = view.findViewById(R.id.report_size);
        reportListLayout = view.findViewById(R.id.report_lv_layout);

        filmTitleView = view.findViewById(R.id.film_title);
        fileSizeText = view.findViewById(R.id.file_size);
        filmText = view.findViewById(R.id.film_tv);
        filmLayout = view.findViewById(R.id.film_layout);
        filmLayout.setOnClickListener(this);

        imageTitleView = view.findViewById(R.id.image_title);
        imageSizeText = view.findViewById(R.id.image_size);
        imageListView = view.findViewById(R.id.image_lv);
        imageLayout = view.findViewById(R.id.image_layout);

        writeReportView = view.findViewById(R.id.rl_write_report);
        disabledColor = getResources().getColor(R.color.pacs_study_detail_bottom_disable);
        enabledColor = getResources().getColor(R.color.pacs_study_detail_bottom_enable);
        // The bottom button starts disabled, and refreshStudyView or showPacsReports must enable
        // it.
        writeReportView.setBackgroundColor(disabledColor);
        writeReportView.setOnClickListener(this);

        bottomButtonText = view.findViewById(R.id.tv_bt_name);
        bottomButtonIcon = view.findViewById(R.id.iv_bt_icon);
        bottomLeftButton = view.findViewById(R.id.rl_bottom_left);
        bottomLeftButton.setOnClickListener(this);

        // The adapters hold the field lists and iconUrlMap; later updates change those objects and
        // call notifyDataSetChanged instead of making new adapters.
        imageListAdapter = new SeriesImageAdapter(getContext(), imageSeriesList, iconUrlMap, getActivity(), false);
        reportListAdapter = new ReportSeriesAdapter(getContext(), reportSeriesList);
        reportListView.setAdapter(reportListAdapter);
        imageListView.setAdapter(imageListAdapter);

        // Report row clicks go to ReportSeriesClickListener, which receives this fragment.
        reportListView.setOnItemClickListener(new ReportSeriesClickListener(this));

        imageListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                onImageItemClicked(adapterView, position);

            }
        });

        loadingView = view.findViewById(R.id.load_detail_anim);
        emptyView = view.findViewById(R.id.load_detail_empty);
        loadingEmptyImage = view.findViewById(R.id.load_empty_img_pro);
        Animation loadingAnim = AnimationUtils.loadAnimation(getContext(), R.anim.loading_detail_anim);
        // The animation runs on the loading view, which is made visible at once and later hidden
        // by showSeriesDetail, showSeries or error().
        loadingEmptyImage.startAnimation(loadingAnim);
        loadingView.setVisibility(View.VISIBLE);
        View retryButton = view.findViewById(R.id.reload_detail_btn);
        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry repeats the whole first load: arguments, study data, addition info and
                // hospital config.
                loadStudyArguments();
            }
        });
    }

    /**
     * Looks the item up by position so that onConfirm can replay a click; a null item does
     * nothing.
     */
    void onImageItemClicked(AdapterView<?> adapterView, final int position) {
        SeriesEntity.ImageSeriesBean image = (SeriesEntity.ImageSeriesBean) adapterView.getItemAtPosition(position);
        if (image != null) {
            openImage(image);
        }
    }

    /**
     * 打开图片
     */
    private void openImage(SeriesEntity.ImageSeriesBean image) {
        // An archived study is restored first. showImages receives the result, clears needRestore
        // and calls openImage again, and on that second pass the else branch opens ImageActivity.
        // One restore entry is built from the study's hospital code, id and uuid.
        if (studyEntity.isNeedRestore()) {
            ArrayList<IPatientInfoPresenter.Restore> restoreInfos = new ArrayList<>();
            IPatientInfoPresenter.Restore restore = new IPatientInfoPresenter.Restore();
            restore.setHospitalCode(studyEntity.getHospitalCode());
            restore.setStudyId(studyEntity.getStudyId());
            restore.setStudyUuid(studyEntity.getStudyUuid());
            restoreInfos.add(restore);
            // The loading dialog stays up until showImages dismisses it, whatever the result.
            showLoadingDialog();
            studyDataPresenter.restoreImages(restoreInfos, image);
        } else {
            // 进入影像展示页面
            Intent intent = new Intent(getContext(), ImageActivity.class);
            intent.putExtra("extra_series_id", image.getSeriesId());
            intent.putExtra("extra_series_uuid", image.getSeriesUuid());
            intent.putExtra("grpcAddressHost", grpcAddress);
            intent.putExtra("extra_study_entity", studyEntity);
            intent.putExtra("location_data", locationImage);
            // The viewer always gets both flags set to true, together with the current
            // network-warning setting.
            intent.putExtra("can_ko", true);
            intent.putExtra("can_save_pr", true);
            intent.putExtra("show_network_warning", showNetworkWarning);
            startActivity(intent);
        }
    }

    /**
     * Routes the bottom button by status, lock scene and permission. For example, status 1 with
     * scene "reported_lock" and the cp_report_startV2 permission resumes the report, while status
     * 1 with any other scene and the same permission starts a new edit. Statuses 4 and 5 open the
     * report list, and values outside 0 to 5 do nothing.
     */
    private void onWriteReportClicked() {
        LogUtils.debug(TAG, "mPacsStatus:" + pacsStatus);

        // Reads the scene straight from studyEntity, which the field copy at refresh time may not
        // match after showSeriesDetail.
        String lockScene = studyEntity.getLockScene();

        switch (pacsStatus) {
            case 0:
            case 1:
                if ("reported_lock".equals(lockScene)) {
                    if (!ApiAuthority.getSecondApiPermission("cp_report_startV2")) {
                        error(doctorOnlyMessage);
                    } else {
                        resumeReport();
                    }
                } else {
                    if (!ApiAuthority.getSecondApiPermission("cp_report_startV2")) {
                        error(unauthorizedMessage);
                    } else {
                        startReportEdit();
                    }
                }

                break;
            case 2:
                // A non-empty return doctor selects the returned branch, which the step labels
                // also show as 已回退.
                if (!StringUtils.isEmpty(studyEntity.getReturnDoctor())) { // 回退状态
                    String reportDoctor = studyEntity.getRptDoctor();
                    String userCID = UserShared.getUserInfo(getContext()).getUserId();
                    // Only the user recorded as the report doctor may view the report; a different
                    // user gets the doctor-only message, and an empty user id does nothing at all.
                    if (!TextUtils.isEmpty(userCID)) {
                        if (userCID.equals(reportDoctor)) {
                            viewReport();
                        } else {
                            error(doctorOnlyMessage);
                        }
                    }
                } else {
                    // In status 2 an "audited_lock" scene resumes with the start permission, and
                    // any other scene needs the audit permission to start an audit.
                    if ("audited_lock".equals(lockScene)) {
                        if (!ApiAuthority.getSecondApiPermission("cp_report_startV2")) {
                            error(doctorOnlyMessage);
                        } else {
                            resumeReport();
                        }
                    } else {
                        if (!ApiAuthority.getSecondApiPermission("cp_report_auditV2")) {
                            error(unauthorizedMessage);
                        } else {
                            startReportAudit();
                        }
                    }
                }
                break;
            case 3:
                // Status 3 uses the same scene and permission rule as the non-returned status 2
                // branch.
                if ("audited_lock".equals(lockScene)) {
                    if (!ApiAuthority.getSecondApiPermission("cp_report_startV2")) {
                        error(doctorOnlyMessage);
                    } else {
                        resumeReport();
                    }
                } else {
                    if (!ApiAuthority.getSecondApiPermission("cp_report_auditV2")) {
                        error(unauthorizedMessage);
                    } else {
                        startReportAudit();
                    }
                }
                break;
            case 4:
            case 5:
                showReportList();
                break;
        }
    }

    /**
     * 解锁报告
     */
    final void unlockReport() {
        unlockPending = writeReportView.isEnabled();
        String SOPInstanceUID = null;
        if (reportingLocked && pacsReport != null) {
            SOPInstanceUID = pacsReport.getSeriesUuid();
        } else {
            List<SeriesEntity.ReportSeriesBean> series = studyEntity.getReportSeries();
            if (series != null && series.size() > 0) {
                SeriesEntity.ReportSeriesBean seriesBean = series.get(0);
                if (seriesBean != null) {
                    SOPInstanceUID = seriesBean.getSeriesUuid();
                }
            }
        }
        String studyUid = studyEntity.getStudyId();
        if (unlockPending) {
            // Both buttons stay disabled until showPacsLoading or error() reports the result.
            unlockButton.setEnabled(false);
            setBottomEnabled(false);
        }

        reportUnlockPresenter.unlockReport(pacsStatus, SOPInstanceUID, studyUid, studyEntity.getHospitalCode(),
                studyEntity.getStudyUuid(), lockScene);
    }

    /**
     * 开始写报告
     */
    private void startReportEdit() {

        String InstanceUID = null;
        String SOPInstanceUID = null;
        if (pacsReport != null) {
            InstanceUID = pacsReport.getInstanceUuid();
            SOPInstanceUID = pacsReport.getSeriesUuid();
        }

        PacsReportActivity.startReportForResult(this, pacsReport,
                studyEntity, patDetailInfo, InstanceUID, SOPInstanceUID, 1, false);
    }

    /**
     * Turns the image count text into a number. For example, "" gives 0 and "12" gives 12, while
     * any other non-numeric text throws NumberFormatException from parseInt.
     */
    private int parseCount(String res) {
        return res.equalsIgnoreCase("") ? 0 : Integer.parseInt(res);
    }

    /**
     * 开始审核报告
     */
    private void startReportAudit() {
        String InstanceUID = null;
        String SOPInstanceUID = null;
        if (pacsReport != null) {
            InstanceUID = pacsReport.getInstanceUuid();
            SOPInstanceUID = pacsReport.getSeriesUuid();
        } else {
            if (pacsReports != null && pacsReports.size() > 0) {
                PacsReportBean pacsReportBean = pacsReports.get(0);
                SOPInstanceUID = pacsReportBean.getSeriesUuid();
                InstanceUID = pacsReportBean.getInstanceUuid();
            }
        }
        PacsReportActivity.startReportForResult(this, pacsReport,
                studyEntity, patDetailInfo, InstanceUID, SOPInstanceUID, 1, true);
    }

    /**
     * 查看报告内容
     */
    private void viewReport() {
        LogUtils.debug(TAG, "mPacsReportBeanResult == null: " + (pacsReport == null));
        LogUtils.debug(TAG, "mPatDetailInfoBean:" + patDetailInfo);
        String InstanceUID = null;
        String SOPInstanceUID = null;

        if (pacsReport == null && pacsReports != null && pacsReports.size() > 0) {
            PacsReportBean pacsReportBean = pacsReports.get(0);
            InstanceUID = pacsReportBean.getInstanceUuid();
            SOPInstanceUID = pacsReportBean.getSeriesUuid();
        }

        PacsReportActivity.startModifyForResult(this, pacsReport, studyEntity,
                patDetailInfo, InstanceUID, SOPInstanceUID, 1);
    }

    /**
     * 继续编辑报告
     */
    private void resumeReport() {
        LogUtils.debug(TAG, "mPacsReportBeanResult == null: " + (pacsReport == null));
        LogUtils.debug(TAG, "mPatDetailInfoBean:" + patDetailInfo);
        String InstanceUID = null;
        String SOPInstanceUID = null;

        List<PacsReportBean> editableBeans = new ArrayList<>();
        List<PacsReportBean> auditableBeans = new ArrayList<>();

        // pacsReports must be non-null here; showPacsReports is what fills it.
        for (PacsReportBean reportBean : pacsReports) {
            if (reportBean.getStatus() == 2) {
                editableBeans.add(reportBean);
            } else if (reportBean.getStatus() == 4 ||
                    reportBean.getStatus() == 5) {
                auditableBeans.add(reportBean);
            }
        }

        if (pacsReport == null && pacsReports != null && pacsReports.size() > 0) {
            PacsReportBean pacsReportBean = pacsReports.get(0);
            InstanceUID = pacsReportBean.getInstanceUuid();
            SOPInstanceUID = pacsReportBean.getSeriesUuid();
        }
        boolean onlyAudit = false;
        // 是否只审核
        if (pacsStatus == 3) {
            onlyAudit = auditableBeans.size() == 0 ? true : false;
        } else if (pacsStatus == 1) {
            onlyAudit = editableBeans.size() > 0;
        }

        PacsReportActivity.startReportForResult(this, pacsReport,
                studyEntity, patDetailInfo, InstanceUID, SOPInstanceUID, 1, onlyAudit);
    }

    /**
     * 加载报告，图片和胶片信息
     */
    final void loadStudyArguments() {
        Bundle bundle = getArguments();

        if (bundle != null) {
            studyEntity = (SeriesEntity) bundle.getSerializable("pacs_series");
            refreshStudyView();
            reportLoading = true;

            studyDataPresenter.loadStudyData(studyEntity.getHospitalCode(), studyEntity.getStudyUuid(),
                    studyEntity.getStudyId());
        }

        //刷新附加信息
        imagePresenter.fetchAdditionInfo(studyEntity.getHospitalCode(), studyEntity.getStudyUuid());

        hospitalConfigPresenter.loadHospitalConfig(studyEntity.getHospitalCode());
        imageLoadedMap.clear();
    }

    /**
     * Redraws the header, step indicator and bottom controls from studyEntity. The step labels
     * follow the interim flag "1" first, then a non-empty return doctor, and otherwise the
     * reported labels. The unlock button, left button and doctor line are reset to hidden before
     * the status switch, so every call starts from the same defaults.
     */
    private void refreshStudyView() {
        pacsStatus = studyEntity.getStatus();
        // 显示步骤指示器状态
        if (studyEntity != null && studyEntity.getInterimReport() != null) {
            if (studyEntity.getInterimReport().equals("1")) {
                setStepsInterim();
            } else if (!StringUtils.isEmpty(
                    studyEntity.getReturnDoctor())) {
                setStepsReturned();
            } else {
                setStepsReported();
            }
        } else {
            setStepsReported();
        }
        // Statuses above 5 are shown as 5; for example, 7 becomes 5 both for the step indicator
        // and for the button switch.
        pacsStatus = pacsStatus > 5 ? 5 : pacsStatus;
        lockScene = studyEntity.getLockScene();
        LogUtils.debug(TAG, "lock scene:" + lockScene);
        stepView.setCurrentStep(pacsStatus);
        // 患者姓名
        patientNameText.setText(studyEntity.getPatName());

        // 默认拟制：屏蔽解锁按钮
        unlockButton.setVisibility(View.INVISIBLE);
        bottomLeftButton.setVisibility(View.GONE);
        // 默认拟制：屏蔽报告者显示
        operatingDoctorLayout.setVisibility(View.GONE);
        // 按钮显示
        switch (pacsStatus) {
            // Only status 0 enables the button here without waiting for reports, and it clears
            // reportLoading because no report list will enable the button later.
            case 0:
                reportLoading = false;
                setBottomEnabled(true);
                bottomButtonText.setText(R.string.write_report);
                bottomButtonIcon.setImageResource(R.mipmap.icon_write_report);
                break;
            case 2:
                // Status 2 always waits for showPacsReports to enable the buttons; only the label
                // differs, audit without a return doctor and edit with one.
                if (StringUtils.isEmpty(
                        studyEntity.getReturnDoctor())) {
                    setBottomEnabled(false);
                    bottomButtonText.setText(R.string.audit_report);
                    bottomButtonIcon.setImageResource(R.mipmap.icon_audit_report);
                    bottomLeftButton.setVisibility(View.VISIBLE);
                    bottomLeftButton.setEnabled(false);
                    break;
                } else {
                    setBottomEnabled(false);
                    bottomButtonText.setText(R.string.edit_report);
                    bottomButtonIcon.setImageResource(R.mipmap.icon_audit_report);
                    bottomLeftButton.setVisibility(View.VISIBLE);
                    bottomLeftButton.setEnabled(false);
                    break;
                }
            case 4:
            case 5:
                setBottomEnabled(false);
                bottomButtonText.setText(R.string.review_report);
                bottomButtonIcon.setImageResource(R.mipmap.icon_read_report);
                break;
            // Status 1 enables writing at once, unless the scene is "reported_lock". In that case
            // it shows the edit label and waits for the report list, like status 2 does.
            case 1:
                setBottomEnabled(true);
                operatingDoctorLayout.setVisibility(View.VISIBLE);

                String lockerName = studyEntity.getLockerName();
                // A null locker name counts as empty, so the line still reads "  报告中" with no
                // name.
                if (lockerName == null) {
                    lockerName = "";
                }
                // Line breaks are removed so the name fits on one line; for example, "AB\r\n"
                // becomes "AB  报告中".
                String replaceStr = lockerName.replace("\n", "");
                replaceStr = replaceStr.replace("\r", "");
                replaceStr += "  报告中";
                operatingDoctorText.setText(replaceStr);
                bottomButtonText.setText(R.string.write_report);
                bottomButtonIcon.setImageResource(R.mipmap.icon_read_report);
                if ("reported_lock".equals(lockScene)) {
                    setBottomEnabled(false);
                    bottomLeftButton.setVisibility(View.VISIBLE);
                    bottomLeftButton.setEnabled(false);
                    bottomButtonText.setText(R.string.edit_report);
                }
                break;
            case 3:
                setBottomEnabled(false);
                operatingDoctorLayout.setVisibility(View.VISIBLE);
                String lockerName1 = studyEntity.getLockerName();
                if (lockerName1 == null) {
                    lockerName1 = "";
                }
                String replaceStr1 = lockerName1.replace("\n", "");
                replaceStr1 = replaceStr1.replace("\r", "");
                // The doctor_auditing string is formatted with the cleaned locker name in the same
                // way.
                replaceStr1 = getString(R.string.doctor_auditing, replaceStr1);
                operatingDoctorText.setText(replaceStr1);
                bottomButtonText.setText(R.string.audit_report);
                bottomButtonIcon.setImageResource(R.mipmap.icon_read_report);
                if ("reported_lock".equals(lockScene)) {
                    bottomButtonText.setText(R.string.edit_report);
                }
                bottomLeftButton.setVisibility(View.VISIBLE);
                bottomLeftButton.setEnabled(false);
                break;
        }

        String patGender = studyEntity.getPatGender();
        String patAge = studyEntity.getPatAge();

        // The gender is mapped through DictCodes and joined to the age with a slash, so a code "F"
        // and an age "30" give "F/30".
        patGender = DictCodes.getGenderCode(patGender);
        String agdAge = patGender + "/" + patAge;
        patientAgeGenderText.setText(agdAge);
        modalityText.setText(studyEntity.getModality());
        // 显示来自XX医院
        hospitalText.setText(studyEntity.getHospitalName());
        patientNoText.setText(studyEntity.getPatNo());

        studyNumText.setText(studyEntity.getStudyNo());
        studyTimeText.setText(studyEntity.getStudyTime());
    }

    /**
     * Hides the loading view on every error. Before the first detail load it shows the empty view
     * with its retry button; afterwards it keeps the content. If an unlock was pending, the bottom
     * button is enabled again and the pending flag is cleared.
     */
    @Override
    public void error(String msg) {
        if (!skipBaseError) {
            super.error(msg);
        }
        if (unlockPending) {
            setBottomEnabled(true);
            unlockPending = false;
        }
        if (!detailLoaded) {
            loadingView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        } else {
            loadingView.setVisibility(View.GONE);
            emptyView.setVisibility(View.GONE);
        }
    }

    /**
     * 成功解锁报告
     *
     * @param success 解锁成功
     */
    @Override
    public void showPacsLoading(boolean success) {
        if (success && !skipBaseError) {
            Toast.makeText(getContext(), R.string.unlock_success, Toast.LENGTH_SHORT).show();
            reportingLocked = false;
            interimLocked = false;
            pacsReport = null;
        }
        unlockButton.setEnabled(true);
        if (unlockPending) {
            setBottomEnabled(true);
            unlockPending = false;
        }
    }

    /**
     * 显示检查详情
     *
     * @param entity 检查实体
     */
    @Override
    public void showSeriesDetail(SeriesEntity entity) {
        if (entity == null) {
            return;
        }
        detailLoaded = true;
        loadingView.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
        int status = entity.getStatus();
        studyEntity.setStatus(status);
        studyEntity.setInterimReport(entity.getInterimReport());
        studyEntity.setRptDoctor(entity.getRptDoctor());
        studyEntity.setAdtDoctor(entity.getAdtDoctor());
        studyEntity.setReportSeries(entity.getReportSeries());
        studyEntity.setLockScene(entity.getLockScene());
        studyEntity.setLockerName(entity.getLockerName());
        studyEntity.setLockerId(entity.getLockerId());
        studyEntity.setReturnDoctor(entity.getReturnDoctor());
        refreshStudyView();
        List<SeriesEntity.ReportSeriesBean> reportSeries = entity.getReportSeries();
        LogUtils.debug(TAG, "reportSeries:" + reportSeries);
        if (reportSeries != null && reportSeries.size() > 0) {
            String seriesUuid = reportSeries.get(0).getSeriesUuid();
            if (!TextUtils.isEmpty(seriesUuid)) {
                studyDataPresenter.loadPacsReports(seriesUuid, entity.getHospitalCode(), studyEntity.getStudyUuid());
            }
        }
        // 报告锁属于当前用户时显示解锁按钮
        Context context = getContext();
        if (context != null) {
            if (pacsStatus == 1 || pacsStatus == 3) {
                String lockerId = studyEntity.getLockerId();
                String userId = UserShared.getUserInfo(context).getUserId();
                if (!TextUtils.isEmpty(userId) && userId.equals(lockerId)) {
                    unlockButton.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * 显示序列信息
     *
     * @param studyEntity 研究记录实体
     */
    @Override
    public void showSeries(final SeriesEntity studyEntity) {
        if (studyEntity == null) {
            return;
        }
        this.studyEntity = studyEntity;
        loadingView.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
        reportSeriesList.clear();
        // 报告列表
        List<SeriesEntity.ReportSeriesBean> pacsFiles = studyEntity.getReportSeries();
        if (pacsFiles != null) {
            reportSeriesList.addAll(pacsFiles);
        }
        int reportSize = reportSeriesList.size();
        if (reportSize > 0) {
            reportListLayout.setVisibility(View.VISIBLE);
            reportTitleView.setVisibility(View.VISIBLE);
            // Shows the number of reports; for example, 3 reports give "共3份".
            reportSizeText.setText("共" + reportSize + "份");
        } else {
            reportListLayout.setVisibility(View.GONE);
            reportTitleView.setVisibility(View.GONE);
        }
        reportListAdapter.notifyDataSetChanged();

        // 图像列表
        final String studyUuid = this.studyEntity.getStudyUuid();
        final String hospitalCode = this.studyEntity.getHospitalCode();
        int imageTotal = 0;

        // 请求每个序列的图标
        for (SeriesEntity.ImageSeriesBean imageFile : studyEntity.getImageSeries()) {
            // One icon request per image series; each answer reaches showStudyPair and is stored
            // under its icon key. The loop also adds the image counts, so counts "10", "" and "25"
            // give 35, shown as "3序列  共35张".
            studyDataPresenter.loadSeriesIcon(imageFile.getIconKey(), hospitalCode, studyUuid,
                    imageFile.getSeriesUuid(), imageFile.getSeriesId());
            imageTotal += parseCount(imageFile.getImageCount());
        }
        imageSeriesList.clear();
        imageSeriesList.addAll(this.studyEntity.getImageSeries());
        if (imageSeriesList.size() > 0) {
            imageTitleView.setVisibility(View.VISIBLE);
            imageSizeText.setVisibility(View.VISIBLE);
            // 显示序列
            imageSizeText.setText(imageSeriesList.size() + "序列" + "  " + "共" + imageTotal + "张");
            imageLayout.setVisibility(View.VISIBLE);
        } else {
            imageTitleView.setVisibility(View.GONE);
            imageSizeText.setVisibility(View.GONE);

            imageLayout.setVisibility(View.GONE);
        }
        imageListAdapter.notifyDataSetChanged();

        // 胶片列表
        filmSeriesList.clear();
        // getFilmSeries must return a list here, because addAll does not accept null.
        filmSeriesList.addAll(this.studyEntity.getFilmSeries());
        if (filmSeriesList.size() == 0) {
            filmLayout.setVisibility(View.GONE);
            filmTitleView.setVisibility(View.GONE);
        } else {
            filmLayout.setVisibility(View.VISIBLE);
            filmTitleView.setVisibility(View.VISIBLE);
            // The same formatted film count goes to both the title and the film row.
            String filmSize = getString(R.string.film_total_size, filmSeriesList.size());
            fileSizeText.setText(filmSize);
            filmText.setText(filmSize);
        }

        String studyId = this.studyEntity.getStudyId();
        studyDataPresenter.loadApplicationForm(studyId, studyUuid, hospitalCode);
        studyDataPresenter.loadHospitalConfig(this.studyEntity);
        studyDataPresenter.loadImageSeries(studyEntity);

        studyInfoPresenter.showPatientInfo(hospitalCode, studyUuid, this.studyEntity.getStudyTime());
    }

    /**
     * 重新恢复图片
     *
     * @param successful 是否成功
     * @param series     系列
     */
    @Override
    public void showImages(boolean successful, SeriesEntity.ImageSeriesBean series) {
        dismissLoadingDialog();
        if (successful) {
            studyEntity.setNeedRestore(false);
            openImage(series);
        } else {
            if (restoreDialog == null) {
                restoreDialog = new TitledConfirmDialog(getContext(), null, "影像文件已归档，需要重新获取，\n请3-5分钟后继续查看",
                        null, null);
            }
            restoreDialog.show();
        }
    }

    /**
     * Does nothing; this screen takes its reports only through showPacsReports.
     */
    @Override
    public void showPacsReport(PacsReportBean pacsReport) {

    }

    @Override
    public void setLoading(boolean isLoading) {

    }

    @Override
    public void showError(@Nullable String msg) {

    }

    /**
     * 展示 pacs报告
     *
     * @param pacsReports 记录报告
     */
    @Override
    public void showPacsReports(List<PacsReportBean> pacsReports) {
        boolean empty = pacsReports == null || pacsReports.size() == 0;
        reportLoading = false;
        needRefresh = false;
        if (!empty) {
            if (pacsStatus == 2) {
                setBottomEnabled(true);
            } else if (pacsStatus == 4 || pacsStatus == 5) {
                setBottomEnabled(true);
            } else if (pacsStatus == 1) {
                setBottomEnabled(true);
            } else if (pacsStatus == 3) {
                setBottomEnabled(true);
            }
        }
        // 根据当前报告锁的所属设定报告按钮是否可用
        Context context = getContext();
        if (context != null) {
            if (pacsStatus == 1
                    || pacsStatus == 3) {
                String lockerId = studyEntity.getLockerId();
                String userId = UserShared.getUserInfo(context).getUserId();
                if (!TextUtils.isEmpty(userId) && !userId.equals(lockerId)) {
                    setBottomEnabled(false);
                }
            }
        }
        // The list is stored even when it is null or empty, and later report actions read this
        // value.
        this.pacsReports = pacsReports;
        // A visible left button becomes usable only after the report list has arrived.
        if (bottomLeftButton.getVisibility() == View.VISIBLE) {
            bottomLeftButton.setEnabled(true);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && data != null) {
            pacsReport = data.getParcelableExtra("data");
            boolean refresh = data.getBooleanExtra("NeedRefresh", false);
            if (!needRefresh && !reportLoading) {
                needRefresh = refresh;
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_write_report:
                onWriteReportClicked();
                break;
            case R.id.view_unlock_report:
                unlockReport();
                break;
            case R.id.bt_application_form:
                ApplicationFormDetailsActivity.startFromFragment(this, applicationForm);
                break;
            case R.id.bt_study_history:
                StudyHistoryActivity.start(this, studyHistoryList);
                break;
            case R.id.film_layout:
                FilmActivity.startFromFragment(this, studyEntity, null);
                break;
            case R.id.bt_pat_detail_info:
                EditPatInfoActivity.startFromFragment(this, studyEntity, patDetailInfo, 1, 1);
                break;
            case R.id.bt_addition:
                if (studyEntity != null) {
                    AdditionActivity.startFromFragment(this, studyEntity, false);
                }
                break;
            case R.id.rl_bottom_left:
                showReportList();
                break;
        }
    }

    /**
     * 设置底部按钮背景
     */
    private void setBottomEnabled(boolean enabled) {
        if (enabled) {
            writeReportView.setBackgroundColor(enabledColor);
            writeReportView.setEnabled(true);
        } else {
            writeReportView.setBackgroundColor(disabledColor);
            writeReportView.setEnabled(false);
        }
    }

    /**
     * Gives the dialog the current reports, study, clamped status and patient info on every show,
     * so it never shows data from an earlier load.
     */
    private void showReportList() {
        if (reportListDialog == null) {
            reportListDialog = new PacsReportDialog(this, getContext());
        }
        LogUtils.debug(TAG, "------show Report List:------" + pacsReports);
        reportListDialog.setReports(pacsReports, studyEntity, pacsStatus, patDetailInfo);
        reportListDialog.show();
    }

    /**
     * The three label sets differ only in the third step: 已回退 here, 已报告 in setStepsReported and
     * 临时报告 in setStepsInterim.
     */
    private void setStepsReturned() {
        stepItems.clear();
        StepBean stepBean1 = new StepBean("未报告", 1);
        StepBean stepBean2 = new StepBean("报告中", 1);
        StepBean stepBean3 = new StepBean("已回退", 1);
        StepBean stepBean4 = new StepBean("审核中", 1);
        StepBean stepBean5 = new StepBean("已审核", 1);

        stepItems.add(stepBean1);
        stepItems.add(stepBean2);
        stepItems.add(stepBean3);
        stepItems.add(stepBean4);
        stepItems.add(stepBean5);
        stepView.setSteps(stepItems);
    }

    private void setStepsReported() {
        stepItems.clear();
        StepBean stepBean1 = new StepBean("未报告", 1);
        StepBean stepBean2 = new StepBean("报告中", 1);
        StepBean stepBean3 = new StepBean("已报告", 1);
        StepBean stepBean4 = new StepBean("审核中", 1);
        StepBean stepBean5 = new StepBean("已审核", 1);

        stepItems.add(stepBean1);
        stepItems.add(stepBean2);
        stepItems.add(stepBean3);
        stepItems.add(stepBean4);
        stepItems.add(stepBean5);
        stepView.setSteps(stepItems);
    }

    private void setStepsInterim() {
        stepItems.clear();
        StepBean stepBean1 = new StepBean("未报告", 1);
        StepBean stepBean2 = new StepBean("报告中", 1);
        StepBean stepBean3 = new StepBean("临时报告", 1);
        StepBean stepBean4 = new StepBean("审核中", 1);
        StepBean stepBean5 = new StepBean("已审核", 1);
        stepItems.add(stepBean1);
        stepItems.add(stepBean2);
        stepItems.add(stepBean3);
        stepItems.add(stepBean4);
        stepItems.add(stepBean5);
        stepView.setSteps(stepItems);
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        pacsReport = null;
        LogUtils.debug(TAG, "onDestroy");
        imagePresenter.release();
    }

    /**
     * 对话框确认
     */
    @Override
    public void onConfirm(Dialog dialog) {
        if (dialog == networkWarningDialog) {
            SeriesEntity.ImageSeriesBean imageFile = (SeriesEntity.ImageSeriesBean)
                    clickedImageView.getItemAtPosition(selectedImagePosition);
            if (imageFile != null) {
                String key = imageFile.getSeriesUuid();
                imageLoadedMap.put(key, false);
            }
            onImageItemClicked(clickedImageView, selectedImagePosition);
        } else if (dialog == cacheWarningDialog) {
            return;
        }
    }

    /**
     * 对话框取消
     */
    @Override
    public void onCancel(Dialog dialog) {
        if (dialog == networkWarningDialog) {
            showNetworkWarning = true;
        } else if (dialog == cacheWarningDialog) {
            CacheSettingsActivity.start(this);
        }
    }

    /**
     * 显示病患记录刷新
     *
     * @param info 病患信息
     */
    @Override
    public void showPatientDetailUpdate(PatDetailInfoBean info) {
        patDetailInfo = info;
        if (patDetailInfo != null) {
            patDetailButton.setEnabled(true);
        }
        studyDataPresenter.loadPacsStudy(studyEntity.getStudyUuid(), studyEntity.getStudyId(),
                studyEntity.getHospitalCode());
    }

    @Override
    public void showPatientDetail(PatDetailInfoBean info) {

    }

    /**
     * 开启页面后显示操作
     */
    @Override
    public void onStart() {
        super.onStart();
        LogUtils.debug(TAG, "onStart mNeedRefresh:" + needRefresh);
        if (needRefresh) {
            if (studyEntity != null) {
                reportLoading = true;
                setBottomEnabled(false);
                studyDataPresenter.loadStudyData(studyEntity.getHospitalCode(),
                        studyEntity.getStudyUuid(), studyEntity.getStudyId());
            }
            needRefresh = false;
        }
        // 提示手机内部存储空间不足
        long storageSize = StorageUtils.getAvailableExternalStorageSize();
        // -1 means the size is unknown and skips this check. Below 1024 * 1024 * 1024 bytes (1
        // GiB) a new dialog is shown and the method returns, so the cache check is skipped on that
        // start.
        if (storageSize != -1 && storageSize < 1024 * 1024 * 1024) {
            Context context = getContext();
            if (context != null) {
                TitledConfirmDialog confirmDialog = new TitledConfirmDialog(context,
                        "", "手机内部储存空间不足", null, null);
                confirmDialog.show();
            }
            return;
        }
        // 提示图片缓存容量不足
        Boolean warning = PrefsUtil.getValueFrom("app_setting", "app_setting_cache_warning", false);
        // A null stored flag counts as false, so the cache warning stays off.
        if (warning == null ? false : warning) {
            Long thresh = PrefsUtil.getValueFrom("app_setting", "app_setting_cache_threshold", -1L);
            thresh = thresh == null ? -1L : thresh;
            // The stored default -1 means no threshold was set; the first configured threshold is
            // saved and used from then on.
            if (thresh == -1L) {
                // 给一个初始值
                PrefsUtil.putValueInFile("app_setting", "app_setting_cache_threshold",
                        AppConfig.CACHE_THRESHOLDS[0]);
                thresh = AppConfig.CACHE_THRESHOLDS[0];
            }
            long cacheSize = cn.aldera.util.StorageUtils.getCacheSize();
            Context context = getContext();
            // The warning appears at 98% of the threshold; for example, a threshold of 1000 warns
            // at 980, and a dialog already on screen is not shown twice.
            if (cacheSize >= thresh * 0.98f && context != null) {
                if (cacheWarningDialog == null) {
                    cacheWarningDialog = new CacheWarningDialog(context);
                    cacheWarningDialog.addButtonListener(this);
                }
                if (!cacheWarningDialog.isShowing()) {
                    cacheWarningDialog.show();
                }
            }
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This registration is paired with the unregister in onDestroyView. The presenters must exist
        // before loadStudyArguments, because it calls them at once.
        EventBus.getDefault().register(this);
        // The addition presenter is the only one that is attached through attachView instead of
        // receiving the view in its constructor.
        studyDataPresenter = new PatientInfoController(this);
        reportUnlockPresenter = new ReportPresenter3(this);
        studyInfoPresenter = new PatDetailPresenter(this);
        imagePresenter = new AdditionPresenter();
        imagePresenter.attachView(this);
        hospitalConfigPresenter = new ConfigPresenter(this, true);
        loadStudyArguments();
    }

    /**
     * Always returns true, so the caller treats back as handled. With either lock flag set it
     * shows the exit confirmation, whose callback receives this fragment; otherwise it finishes
     * the host activity.
     */
    public boolean handleBackPressed() {
        if (reportingLocked || interimLocked) {
            if (exitDialog == null) {
                exitDialog = new TitledConfirmDialog(getContext(), "退出检查详情",
                        "离开当前页面，则放弃报告修改", "确定", "取消");
                exitDialog.setCallback(new CloudPacsExitCallback(this));
            }
            if (!exitDialog.isShowing()) {
                exitDialog.show();
            }
        } else {
            getActivity().finish();
        }
        return true;
    }

    @Override
    public void showApplicationForm(ApplicationFormBean applicationFormBean) {
        LogUtils.debug(TAG, "applicationFormBean:" + applicationFormBean);
        if (applicationFormBean != null) {
            applicationForm = applicationFormBean;
            applicationFormButton.setEnabled(true);
        } else {
            applicationFormButton.setEnabled(false);
        }
    }

    @Override
    public void showStudyHistory(List<StudyHistoryBean> studyHistory) {
        if (studyHistory != null && studyHistory.size() > 0) {
            String uid = studyEntity.getStudyUuid();
            int size = studyHistory.size();
            if (uid != null) {
                for (int i = size - 1; i >= 0; i--) {
                    StudyHistoryBean studyHistoryBean = studyHistory.get(i);
                    if (uid.equals(studyHistoryBean.getStudyUuid())) {
                        studyHistory.remove(studyHistoryBean);
                    }
                }
            }
            if (studyHistory.size() > 0) {
                studyHistoryList = new ArrayList<>(studyHistory);
                studyHistoryButton.setEnabled(true);
            }
        } else {
            studyHistoryButton.setEnabled(false);
        }
    }

    // 显示附加信息
    @Override
    public void showAdditions(List<? extends AdditionInfoBean> additions) {
        if (additions != null && additions.size() > 0) {
            additionButton.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Additions are not edited on this screen, so a save needs no action here.
     */
    @Override
    public void onAdditionSaved(AdditionInfoItem additionItem, boolean update) {
    }

    @Override
    public void showStudyPair(String iconKey, String iconUrl) {
        LogUtils.debug(TAG, "iconUrl" + iconUrl);
        iconUrlMap.put(iconKey, iconUrl);
        imageListAdapter.notifyDataSetChanged();
    }

    @Override
    public void onError(String grpcAddress) {
        this.grpcAddress = grpcAddress;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPacsStatusChanged(PacsStatusChangedEvent event) {
        needRefresh = true;
        LogUtils.debug(TAG, "onPacsStatusChanged" + event.toString());
        String StudyUID = event.getStudyId();
        int status = event.getStatus();
        if (studyEntity.getStudyId().equals(StudyUID)) {
            studyEntity.setStatus(status);
            refreshStudyView();
        }
        pacsReport = null;
        studyDataPresenter.loadPacsStudy(studyEntity.getStudyUuid(), studyEntity.getStudyId(),
                studyEntity.getHospitalCode());

        // 报告完成编辑事件处理
        if (status == 2 || status == 4) {
            reportingLocked = false;
            interimLocked = false;
        } else if (status == 1) {
            reportingLocked = true;
        } else if (status == 3) {
            interimLocked = true;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPatDetailInfoChanged(PatDetailInfoEvent event) {
        studyDataPresenter.loadStudyData(studyEntity.getHospitalCode(), studyEntity.getStudyUuid(),
                studyEntity.getStudyId());
        PatDetailInfoBean infoBean = event.getPatDetailInfoBean();
        LogUtils.debug(TAG, "onPatDetailInfoChanged :" + infoBean);
        if (infoBean != null) {
            patDetailInfo = infoBean;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LocationImageUpdate event) {
        LogUtils.debug(TAG, "LocationImageUpdate");
        locationImage = event;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReprotRefresh(PacsPlaceholder event) {
        LogUtils.debug(TAG, "onReprotRefresh");
        needRefresh = true;
        setBottomEnabled(false);
    }
}
