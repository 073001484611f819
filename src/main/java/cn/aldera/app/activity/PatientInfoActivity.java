/*
 * Shows one study's patient details: header fields, lists of image, report and film series, and
 * actions for sharing, favoriting, editing fee or patient info, and opening the application form
 * or study history. onCreate reads the extras written by launch or launchFromFragment, builds the
 * presenters and calls refreshPatientInfo, which binds the header and requests the study data. The
 * presenter callbacks (showSeries, showApplicationForm, showStudyHistory, showAiData, showPrivacy)
 * then fill the screen. Tapping an image series passes a storage check and a network-warning gate
 * before openImageSeries and openImageViewer either request a restore or start ImageActivity.
 * EventBus registration lasts from onCreate to onDestroy, and the favorite flow keys its state by
 * position in studyEntities.
 */
package cn.aldera.app.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.gesture.model.ShapeStore;
import cn.aldera.app.activity.setting.CacheSettingsActivity;
import cn.aldera.app.adapter.ReportSeriesAdapter;
import cn.aldera.app.adapter.SeriesImageAdapter;
import cn.aldera.app.presenter.impl.ConfigPresenter;
import cn.aldera.app.presenter.impl.PatientInfoPresenter;
import cn.aldera.app.presenter.impl.PrivacyPresenter;
import cn.aldera.app.presenter.impl.SeriesCategoryPresenter;
import cn.aldera.app.patient.view.ErrorSink;
import cn.aldera.app.patient.view.PatientInfoView;
import cn.aldera.app.patient.view.PrivacyView;
import cn.aldera.app.patient.view.SeriesCheckView;
import cn.aldera.app.presenter.contract.IPatientInfoPresenter;
import cn.aldera.app.presenter.contract.ReportResultView;
import cn.aldera.app.presenter.contract.ReportSubmitView;
import cn.aldera.app.presenter.contract.SeriesView;
import cn.aldera.app.presenter.contract.StatusUpdateView;
import cn.aldera.app.user.ApiAuthority;
import cn.aldera.app.user.ApiAuthorityConstant;
import cn.aldera.app.user.UserInfoBean;
import cn.aldera.app.user.UserShared;
import cn.aldera.app.util.NetworkUtil;
import cn.aldera.app.share.ShareHandlerFactory;
import cn.aldera.app.view.AttentionClassifyDialog;
import cn.aldera.app.view.AttentionClassifyListDialog;
import cn.aldera.app.view.CacheWarningDialog;
import cn.aldera.app.view.CheckBoxDialog;
import cn.aldera.app.view.DisclaimerDialog;
import cn.aldera.app.view.FeeCheckDialog;
import cn.aldera.app.view.NetworkWarningDialog;
import cn.aldera.app.view.PatInfoDialog;
import cn.aldera.app.view.share.ShareSelectPlatformDialog;
import cn.aldera.app.view.share.ShareSuccessDialog;
import cn.aldera.base.AppConfig;
import cn.aldera.base.BaseActivity;
import cn.aldera.common2.dict.DictCodes;
import cn.aldera.common2.greendao.entity.QrCodeEntity;
import cn.aldera.common2.model.SeriesEntity;
import cn.aldera.common2.log.LogUtils;
import cn.aldera.common2.log.StorageUtils;
import cn.aldera.image.ImageActivity;
import cn.aldera.image.download.DownloadManager;
import cn.aldera.model.entity.AIDataBean;
import cn.aldera.model.entity.ApplicationFormBean;
import cn.aldera.model.entity.AttentionClassifyModel;
import cn.aldera.model.entity.PatPrivacyInfo;
import cn.aldera.model.entity.ShareDataBean;
import cn.aldera.model.entity.StudyHistoryBean;
import cn.aldera.storage.PrefsUtil;
import cn.aldera.util.AiResultChecker;
import cn.aldera.util.EventBusUtils;
import cn.aldera.util.StringUtils;
import cn.aldera.util.ToastUtils;
import cn.aldera.utils.event.LocationImageUpdate;
import cn.aldera.utils.event.PatDetailInfoEvent;
import cn.aldera.utils.event.SelectionState;
import cn.aldera.view.MeasureListView;
import cn.aldera.view.TitledConfirmDialog;

import com.example.administrator.ctcareapp.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PatientInfoActivity extends BaseActivity implements PatientInfoView,
        AdapterView.OnItemClickListener, View.OnClickListener, CheckBoxDialog.ButtonClickListener, PrivacyView, SeriesCheckView, StatusUpdateView, ErrorSink {

    /**
     * Static map from series uuid to description, filled by showStudyPair and read by
     * SeriesImageAdapter. Being static, it outlives each activity instance, and nothing here
     * clears it.
     */
    public static HashMap<String, String> seriesNameMap = new HashMap<>();

    static final String TAG = "PatientInfoActivity";

    /**
     * The three series lists are cleared and refilled together in showSeries. error() shows the
     * empty view only when all three are empty.
     */
    private final List<SeriesEntity.ImageSeriesBean> imageSeriesList = new ArrayList<>();

    private final List<SeriesEntity.ReportSeriesBean> reportSeriesList = new ArrayList<>();

    /**
     * Has no adapter. Only its size is shown, as the film count.
     */
    private final List<SeriesEntity.FilmSeriesBean> filmSeriesList = new ArrayList<>();

    private TextView patientNameView;
    private TextView patientAgeView;
    private TextView patientNoView;
    private TextView checkHospitalView;
    private TextView checkTimeView;
    private TextView checkNoView;
    private TextView checkTypeView;
    private LinearLayout filmLayout;
    private TextView filmCountView;
    private MeasureListView imageListView;
    private MeasureListView reportListView;

    private SeriesImageAdapter imageSeriesAdapter;
    private ReportSeriesAdapter reportSeriesAdapter;

    private IPatientInfoPresenter patientInfoPresenter;

    private ApplicationFormBean applicationForm;
    private ArrayList<StudyHistoryBean> studyHistories;

    private ImageView attentionButton;
    private View shareButton;
    private Button applicationFormButton;
    private Button studyHistoryButton;
    private View editFeeButton;
    private View editPatInfoButton;
    private View applicationFormLayout;

    private QrCodeEntity qrCodeEntity;
    /**
     * Read from the intent after initViews, so the adapter is built with false and corrected by
     * setShowAiBadge in onCreate.
     */
    private boolean showAi = false;

    private String studyId;
    private String studyUuid;
    private String hospitalCode;
    /**
     * Starts as the intent's study. showSeries replaces it with the loaded entity but copies the
     * patient fields over from the previous one.
     */
    SeriesEntity studyEntity;
    /**
     * Read from the same intent extra as studyEntity but never replaced. It decides the favorite
     * icon in bindStudyInfo and is the entity loadFirstSeries works on.
     */
    private SeriesEntity originalStudyEntity;
    private ReportResultView hospitalConfigPresenter;
    /**
     * Per list position, whether the viewer should show AI progress. An entry appears on the first
     * open of that position, and SelectionState events only update entries that already exist.
     */
    private Map<Integer, Boolean> aiProgressMap = new HashMap<>();
    private View additionButton;
    PatInfoDialog privacyInfoDialog;
    private AttentionClassifyDialog attentionClassifyDialog;
    private AttentionClassifyListDialog attentionClassifyListDialog;
    private boolean canAttention = true;
    private boolean showForm = true;
    private boolean showEdit = false;
    private View patDetailButton;
    ReportSubmitView feeEditPresenter;
    private TitledConfirmDialog messageDialog;
    /**
     * onRestart shows the share-success dialog only while this is true and shareData is set.
     * onClick, onItemClick (except its early returns) and onBackPressed reset it to false.
     */
    boolean awaitingShare;
    private NetworkWarningDialog networkWarningDialog;
    /**
     * Passed to ImageActivity as "show_network_warning". A direct open sets it to type == 1,
     * cancelling the network dialog sets it to true, and confirming the dialog leaves it as it
     * was.
     */
    private boolean showNetworkWarning = true;
    /**
     * The tapped list and position, kept while the network warning dialog is open so onConfirm can
     * open the same item.
     */
    private AdapterView<?> pendingSeriesList;
    private int pendingPosition;
    private CacheWarningDialog cacheWarningDialog;
    private boolean imageQrAnony = false;
    /**
     * A missing key counts as true. onConfirm stores false for the confirmed series, and
     * refreshPatientInfo clears the whole map, so every series warns again after a refresh.
     */
    private Map<String, Boolean> seriesNetworkWarnings = new HashMap<>(); // 记录各影像序列是否仍需移动网络提示
    private LocationImageUpdate locationUpdate;
    /**
     * Indexed by the position passed to updateStatus, showStatusUpdate and showSeriesCheckResult.
     * It is empty until loadFirstSeries puts the original study at index 0, and
     * showSeriesCheckResult only replaces that slot.
     */
    private List<SeriesEntity> studyEntities = new ArrayList<>();
    private SeriesView seriesInfoPresenter;
    /**
     * Stays empty until onError supplies a host. openImageViewer forwards it as "grpcAddressHost".
     */
    private String grpcHost = "";
    private View loadingView, loadEmptyView;
    private ImageView loadEmptyImageView;
    FeeCheckDialog feeCheckDialog;
    private ShareSuccessDialog shareDialog;
    ShareSelectPlatformDialog actionDialog;
    ShareDataBean shareData;
    ShareHandlerFactory.ShareChannel shareChannel;
    private View activityRootView;

    /**
     * Runs on the attention button. It resets studyEntities to hold only originalStudyEntity, so
     * later callbacks can use position 0, then starts the favorite flow on a new
     * SeriesCategoryPresenter.
     */
    private void loadFirstSeries() {
        studyEntities.clear();
        studyEntities.add(originalStudyEntity);
        seriesInfoPresenter = new SeriesCategoryPresenter(this, this);
        SeriesEntity seriesEntity = studyEntities.get(0);
        seriesInfoPresenter.showSeries(seriesEntity, 0);
    }

    /**
     * Requires both presenters, so onCreate creates them first. The header is bound from the
     * current studyEntity before any data arrives.
     */
    final void refreshPatientInfo() {
        seriesNetworkWarnings.clear();

        bindStudyInfo();

        // Uses the ids captured in onCreate, not the fields of a studyEntity that showSeries may
        // have replaced.
        patientInfoPresenter.loadStudyData(hospitalCode, studyUuid, studyId);
        hospitalConfigPresenter.loadHospitalConfig(hospitalCode);

        // Example: the user's own hospital and the study's hospital are both "H1", the user holds
        // only the patient-update permission, and showEdit is true. The fee button is hidden, but
        // feeEditPresenter is created, so the patient-info edit works. When the hospitals differ,
        // feeEditPresenter stays null and both edit clicks do nothing.
        if (hospitalCode != null) {
            UserInfoBean userInfo = UserShared.getUserInfo(this);
            String orgCode = userInfo.getOwnHospitalCode();
            boolean localHospital = hospitalCode.equals(orgCode);
            boolean infoEditAllowed = ApiAuthority.getSecondApiPermission(ApiAuthorityConstant.CI_PATIENT_UPDATE_ALIAS);
            boolean feeEditAllowed = ApiAuthority.getSecondApiPermission(ApiAuthorityConstant.CI_FEECHECK_UPDATE_ALIAS);
            // 检查用户是否拥有本地和修改费用权限
            editFeeButton.setVisibility(localHospital && feeEditAllowed && showEdit ? View.VISIBLE : View.GONE);
            // 如果用户拥有本地医院的修改权限，那么允许修改本地患者就诊信息
            if (localHospital && (feeEditAllowed || infoEditAllowed)) {
                feeEditPresenter = new PrivacyPresenter(this);
            }
        }
    }

    /**
     * The order matters: setContentView must precede every findViewById, initViews must run before
     * imageSeriesAdapter is used, and both presenters must exist before refreshPatientInfo. The
     * EventBus registration here pairs with the unregister in onDestroy.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_patient_detail);
        activityRootView = findViewById(R.id.activity_patient_info_before);
        adjustStatusBarMargin();
        initBackButton();
        EventBus.getDefault().register(this);

        initTitle();
        initViews();
        // Resets the shared ShapeStore key for this screen. onDestroy clears the store completely.
        ShapeStore.currentKey = "";
        Intent intent = getIntent();
        studyEntity = (SeriesEntity) intent.getSerializableExtra("extra_study_entity");
        originalStudyEntity = (SeriesEntity) intent.getSerializableExtra("extra_study_entity");
        showAi = intent.getBooleanExtra("isShowAi", false);
        canAttention = intent.getBooleanExtra("canAttention", true);
        showForm = intent.getBooleanExtra("show_form", true);
        qrCodeEntity = (QrCodeEntity) intent.getSerializableExtra("qr_entity");
        showEdit = intent.getBooleanExtra("show_edit", false);

        // showAi was still false when initViews built the adapter, so the badge flag is set again
        // here with the intent value.
        imageSeriesAdapter.setShowAiBadge(showAi);

        // Captured once from the intent entity. Later presenter calls use these values even after
        // showSeries swaps studyEntity.
        studyId = studyEntity.getStudyId();
        studyUuid = studyEntity.getStudyUuid();
        hospitalCode = studyEntity.getHospitalCode();
        imageQrAnony = studyEntity.isImageQrAnony();

        if (!canAttention) {
            attentionButton.setVisibility(View.GONE);
        }
        if (showForm) {
            applicationFormLayout.setVisibility(View.VISIBLE);
        } else {
            applicationFormLayout.setVisibility(View.GONE);
        }

        patientInfoPresenter = new PatientInfoPresenter(this);
        hospitalConfigPresenter = new ConfigPresenter(this, true);

        refreshPatientInfo();
        actionDialog = new ShareSelectPlatformDialog(this, new PatientInfoShareCallback(this));
    }

    /**
     * Both lists use this activity as their item listener, and onItemClick tells them apart by
     * parent id. The loading view stays visible until showSeries hides it or error() swaps it for
     * the empty view.
     */
    private void initViews() {
        reportListView = (MeasureListView) findViewById(R.id.report_lv);
        imageListView = (MeasureListView) findViewById(R.id.image_lv);

        imageSeriesAdapter = new SeriesImageAdapter(this, imageSeriesList, seriesNameMap, this, showAi);
        reportSeriesAdapter = new ReportSeriesAdapter(this, reportSeriesList);

        reportListView.setAdapter(reportSeriesAdapter);
        reportListView.setOnItemClickListener(this);

        imageListView.setAdapter(imageSeriesAdapter);
        imageListView.setOnItemClickListener(this);

        patientNameView = (TextView) findViewById(R.id.patient_name);
        patientAgeView = (TextView) findViewById(R.id.patient_age);
        checkHospitalView = (TextView) findViewById(R.id.check_hospital);
        patientNoView = (TextView) findViewById(R.id.patient_no);
        checkNoView = (TextView) findViewById(R.id.check_no);
        checkTimeView = (TextView) findViewById(R.id.check_time);
        checkTypeView = (TextView) findViewById(R.id.check_type);

        filmLayout = (LinearLayout) findViewById(R.id.film_layout);
        filmCountView = (TextView) findViewById(R.id.film_tv);
        filmLayout.setOnClickListener(this);

        attentionButton = (ImageView) findViewById(R.id.attention_btn);
        attentionButton.setOnClickListener(this);

        shareButton = findViewById(R.id.share_btn);
        shareButton.setOnClickListener(this);

        applicationFormButton = (Button) findViewById(R.id.bt_application_form);
        applicationFormButton.setOnClickListener(this);

        studyHistoryButton = (Button) findViewById(R.id.bt_study_history);
        studyHistoryButton.setOnClickListener(this);

        patDetailButton = findViewById(R.id.bt_pat_detail_info);
        patDetailButton.setOnClickListener(this);
        patDetailButton.setEnabled(true);

        applicationFormLayout = findViewById(R.id.ll_form_parent);

        editFeeButton = findViewById(R.id.iv_bt_edit_fee);
        editFeeButton.setOnClickListener(this);

        editPatInfoButton = findViewById(R.id.iv_bt_edit_patinfo);
        editPatInfoButton.setOnClickListener(this);

        additionButton = findViewById(R.id.bt_addition);
        additionButton.setVisibility(View.VISIBLE);
        additionButton.setOnClickListener(this);

        loadingView = findViewById(R.id.load_detail_anim);
        loadEmptyView = findViewById(R.id.load_detail_empty);
        loadEmptyImageView = (ImageView) findViewById(R.id.load_empty_img_pro);
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.loading_detail_anim);
        loadEmptyImageView.startAnimation(animation);


        loadingView.setVisibility(View.VISIBLE);
        // The reload button in the empty view is handled by a separate listener object that holds
        // this activity.
        findViewById(R.id.reload_detail_btn).setOnClickListener(new PatientInfoClickListener(this));
    }

    /**
     * Turns an image-count string into a number: "" gives 0 and "12" gives 12. Non-numeric text
     * throws NumberFormatException, and null throws NullPointerException from equalsIgnoreCase.
     */
    private int parseCount(String count) {
        if (count.equalsIgnoreCase("")) {
            return 0;
        } else {
            return Integer.parseInt(count);
        }
    }

    /**
     * A failure after content has loaded only shows the message, leaving the lists on screen. The
     * empty view replaces the loading view only when nothing has been loaded.
     */
    @Override
    public void error(String erro) {
        dismissLoadingDialog();
        showErrorDialog(erro);
        if (imageSeriesList.size() <= 0 && reportSeriesList.size() <= 0 && filmSeriesList.size() <= 0) {
            loadingView.setVisibility(View.GONE);
            loadEmptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ShapeStore.clearAll();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Shows the privacy-edit success text, then dismisses the loading dialog.
     */
    @Override
    public void showPrivacyLoading() {
        showErrorDialog(getResources().getString(R.string.edit_pat_privacy_success));
        dismissLoadingDialog();
    }

    /**
     * Shows the fee-check success text, then dismisses the loading dialog.
     */
    @Override
    public void hidePrivacyLoading() {
        showErrorDialog(getResources().getString(R.string.edit_pat_feecheck_success));
        dismissLoadingDialog();
    }

    @Override
    public void onBackPressed() {
        // Empties the download queues before the activity finishes, so pending downloads for this
        // study do not keep running after the user leaves.
        DownloadManager.getInstance().clearQueues();
        super.onBackPressed();
        LogUtils.debug(TAG, "onBackPressed");
        awaitingShare = false;
    }

    /**
     * Every branch that finishes the switch reaches the awaitingShare reset at the end.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.share_btn:
                showShareDialog();
                break;
            case R.id.bt_addition:
                // The addition screen receives a new entity that carries only patient and study
                // identifiers and the exam body part, not the series lists.
                SeriesEntity seriesEntity = new SeriesEntity();
                seriesEntity.setPatName(studyEntity.getPatName());
                seriesEntity.setPatNo(studyEntity.getPatNo());
                seriesEntity.setStudyNo(studyEntity.getStudyNo());
                seriesEntity.setStudyUuid(studyEntity.getStudyUuid());
                seriesEntity.setHospitalCode(studyEntity.getHospitalCode());
                seriesEntity.setExamBodyPart(studyEntity.getExamBodyPart());
                LogUtils.debug(TAG, "onClick: " + studyEntity.getExamBodyPart());
                AdditionActivity.start(this, seriesEntity, true);
                break;
            case R.id.bt_application_form:
                openApplicationForm();
                break;
            case R.id.bt_study_history:
                openStudyHistory();
                break;
            case R.id.film_layout:
                FilmActivity.start(this, studyEntity, qrCodeEntity);
                break;
            case R.id.attention_btn:
                loadFirstSeries();
                break;
            case R.id.iv_bt_edit_fee: // 修改就诊费用
                // Both edit buttons make the same loadPrivacy call and differ only in the last
                // flag: false here, true for patient info. When feeEditPresenter is null, no
                // loading dialog is shown and nothing happens.
                if (feeEditPresenter != null) {
                    showLoading2();
                    feeEditPresenter.loadPrivacy(
                            studyEntity.getPntStudyUuid(),
                            studyEntity.getStudyTime(),
                            studyEntity.getHospitalCode(),
                            false);
                }
                break;
            case R.id.iv_bt_edit_patinfo: { // 修改患者基本信息
                if (feeEditPresenter != null) {
                    showLoading2();
                    feeEditPresenter.loadPrivacy(
                            studyEntity.getPntStudyUuid(),
                            studyEntity.getStudyTime(),
                            studyEntity.getHospitalCode(),
                            true);
                }
            }
            break;
            case R.id.bt_pat_detail_info:
                EditPatInfoActivity.start(this, studyEntity,
                        null, 0, 0);
                break;
        }
        awaitingShare = false;
    }

    @Override
    public void initBackButton() {
        Button backBtn = (Button) findViewById(R.id.back_btn);
        backBtn.setVisibility(View.VISIBLE);
        // Routes the on-screen back button through onBackPressed, so it also clears the download
        // queues and resets awaitingShare.
        backBtn.setOnClickListener(v -> onBackPressed());
    }

    @Override
    public void onCancel(Dialog dialog) {
        if (dialog == networkWarningDialog) {
            // Cancelling the network warning dialog only sets the flag. It does not open the
            // pending series. That happens only through onConfirm.
            showNetworkWarning = true;
        } else if (dialog == cacheWarningDialog) {
            // Cancelling the cache warning opens cache settings. Confirming it does nothing (see
            // onConfirm).
            CacheSettingsActivity.start(this);
        }
    }

    /**
     * position indexes studyEntities, which holds an entry only after loadFirstSeries. Any other
     * index throws IndexOutOfBoundsException.
     */
    @Override
    public void updateStatus(String ids, int position) {
        SeriesEntity seriesEntity = studyEntities.get(position);
        seriesInfoPresenter = new SeriesCategoryPresenter(this, this);
        seriesInfoPresenter.showSeriesWithTitle(seriesEntity, position, ids);
    }

    @Override
    public void onError(String grpcHost) {
        this.grpcHost = grpcHost;
    }

    /**
     * Updates only positions that openImageSeries has already recorded. Events for positions never
     * opened are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SelectionState state) {
        int p = state.position;
        Boolean v = aiProgressMap.get(p);
        if (v != null) {
            aiProgressMap.put(p, state.enabled);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (parent.getId() == reportListView.getId()) {
            SeriesEntity.ReportSeriesBean reportSeriesBean = (SeriesEntity.ReportSeriesBean) parent.getItemAtPosition(position);
            if (null != reportSeriesBean) {
                // Reports of type "pdf" go to ShowPDFActivity and return at once, skipping the
                // awaitingShare reset at the end. Any other type opens ReportActivity with the
                // report and the current study.
                if (reportSeriesBean.getReportType().equals("pdf")) {
                    ShowPDFActivity.start(this, reportSeriesBean, hospitalCode);
                    return;
                } else {
                    Intent intent = new Intent(this, ReportActivity.class);
                    intent.putExtra("extra_series_entity", reportSeriesBean);
                    intent.putExtra("extra_study_entity", studyEntity);
                    startActivity(intent);
                }
            }
        } else if (parent.getId() == imageListView.getId()) {
            // Reports of size -1 are let through. Any known value under 1024 * 1024 * 1024 =
            // 1,073,741,824 bytes blocks the open. For example, 800,000,000 bytes shows the dialog
            // and returns, which also skips the awaitingShare reset.
            long size = StorageUtils.getAvailableExternalStorageSize();
            if (size != -1 && size < 1024 * 1024 * 1024) {
                new TitledConfirmDialog(this, "", "手机内部储存空间不足", null, null).show();
                return;
            }
            int type = NetworkUtil.getNetworkType(this);
            // The global preference defaults to true when unset.
            Boolean warn = PrefsUtil.getValueFrom("app_setting",
                    "app_setting_network_warning", true);
            SeriesEntity.ImageSeriesBean imageSeriesBean = (SeriesEntity.ImageSeriesBean) parent.getItemAtPosition(position);
            Boolean w = seriesNetworkWarnings.get(imageSeriesBean.getSeriesUuid());
            if (w == null) {
                w = true;
            }
            // All three conditions must hold for the dialog: network type 1, the global warning
            // preference on, and this series not yet confirmed. The list and position are stored
            // so onConfirm can open the same item after confirmation.
            if (type == 1 && warn && w) {
                pendingSeriesList = parent;
                pendingPosition = position;
                if (networkWarningDialog == null) {
                    networkWarningDialog = new NetworkWarningDialog(this);
                    networkWarningDialog.addButtonListener(this);
                }
                networkWarningDialog.show();
            } else {
                // The viewer's warning flag follows the network type even when no dialog was
                // shown. For example, type 1 with the preference off still passes true.
                showNetworkWarning = type == 1;
                openImageSeries(parent, position);
            }
        }
        awaitingShare = false;
    }

    /**
     * Reloads with the ids of the current studyEntity, which after showSeries is the loaded
     * entity, unlike refreshPatientInfo, which uses the fields captured in onCreate.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPatDetailInfoChanged(PatDetailInfoEvent event) {
        LogUtils.debug(TAG, "onPatDetailInfoChanged");
        patientInfoPresenter.loadStudyData(
                studyEntity.getHospitalCode(),
                studyEntity.getStudyUuid(),
                studyEntity.getStudyId());
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Only the three WeChat channels get the success dialog. For any other channel
        // awaitingShare stays true until a click or back press clears it.
        if (awaitingShare && shareData != null) {
            if (shareChannel == ShareHandlerFactory.ShareChannel.WeChatSession
                    || shareChannel == ShareHandlerFactory.ShareChannel.WeChatTimeline
                    || shareChannel == ShareHandlerFactory.ShareChannel.WeChatFavorite) {
                if (shareDialog == null) {
                    shareDialog = new ShareSuccessDialog(this);
                }
                // The dialog is reused, so an open one is dismissed before new data is set and it
                // is shown again.
                if (shareDialog.isShowing()) {
                    shareDialog.dismiss();
                }
                String title = getResources().getString(R.string.share_url_success);
                // The shared link is the configured base URL followed by the path held in
                // shareData.
                String shareUrl = AppConfig.BASE_URL + shareData.getUrl();
                shareDialog.setData(title, shareUrl, shareData.getEncCode());
                shareDialog.show();
                awaitingShare = false;
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Uses the same 1 GiB free-space rule as image taps. When space is short, the cache check
        // below is skipped for this start.
        long size = StorageUtils.getAvailableExternalStorageSize();
        if (size != -1 && size < 1024 * 1024 * 1024) {
            new TitledConfirmDialog(this, "", "手机内部储存空间不足", null, null).show();
            return;
        }
        Boolean warn = PrefsUtil.getValueFrom("app_setting",
                "app_setting_cache_warning", false);
        if (warn == null) {
            warn = false;
        }
        // The cache warning is opt-in: the preference defaults to false, and a null result is
        // treated as off.
        if (warn) {
            Long limit = PrefsUtil.getValueFrom("app_setting",
                    "app_setting_cache_threshold", -1L);
            if (limit == null) {
                limit = -1L;
            }
            // -1 means no threshold has been set yet. The first entry of FILE_SIZE_LIMITS is saved
            // and used, so later starts read it back.
            if (limit == -1L) {
                PrefsUtil.putValueInFile("app_setting",
                        "app_setting_cache_threshold",
                        AppConfig.FILE_SIZE_LIMITS[0]);
                limit = AppConfig.FILE_SIZE_LIMITS[0];
            }
            // Warns once the cache reaches 98% of the limit. For example, a limit of 1000 gives
            // 980, so a cache of 985 shows the dialog. The dialog is created once and not shown
            // twice.
            if (cn.aldera.util.StorageUtils.getCacheSize() >= 0.98F * limit) {
                if (cacheWarningDialog == null) {
                    cacheWarningDialog = new CacheWarningDialog(this);
                    cacheWarningDialog.addButtonListener(this);
                }
                if (!cacheWarningDialog.isShowing()) {
                    cacheWarningDialog.show();
                }
            }
        }
    }

    /**
     * Keeps only the latest update. It stays null until the first event and is forwarded to
     * ImageActivity as "location_data".
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LocationImageUpdate e) {
        locationUpdate = e;
    }

    /**
     * The extra keys must match those read in onCreate. A null qrCodeEntity makes bindStudyInfo
     * show the share button unconditionally.
     */
    public static void launch(Activity activity, SeriesEntity seriesEntity,
                              @Nullable QrCodeEntity qrCodeEntity,
                              boolean isShowAi, boolean showForm, boolean canAttention, boolean showEdit) {
        Intent intent = new Intent(activity, PatientInfoActivity.class);
        intent.putExtra("qr_entity", qrCodeEntity);
        intent.putExtra("extra_study_entity", seriesEntity);
        intent.putExtra("isShowAi", isShowAi);
        intent.putExtra("show_form", showForm);
        intent.putExtra("show_edit", showEdit);
        intent.putExtra("canAttention", canAttention);
        activity.startActivity(intent);
    }

    /**
     * A null info shows nothing. The dialog and its listener are created on the first call and
     * bound to that call's info. Later calls refresh only the fee text and the checkbox before
     * showing.
     */
    private void showFeeCheckDialog(PatPrivacyInfo patPrivacyInfo) {
        if (patPrivacyInfo == null) {
            return;
        }
        if (feeCheckDialog == null) {
            feeCheckDialog = new FeeCheckDialog(this);
            feeCheckDialog.setListener(new SkipFeeConfirmListener(this, patPrivacyInfo));
        }
        if (!feeCheckDialog.isShowing()) {
            feeCheckDialog.setFeeText(patPrivacyInfo.getFee());
            feeCheckDialog.setFeeChecked(patPrivacyInfo.isSkipFeeCheck());
            feeCheckDialog.show();
        }
    }

    /**
     * Writes the same extras as launch but starts from a fragment, using the fragment's context.
     */
    public static void launchFromFragment(Fragment fragment, SeriesEntity seriesEntity,
                                          @Nullable QrCodeEntity qrCodeEntity, boolean isShowAi, boolean showForm,
                                          boolean canAttention, boolean showEdit) {
        Intent intent = new Intent(fragment.getContext(), PatientInfoActivity.class);
        intent.putExtra("qr_entity", qrCodeEntity);
        intent.putExtra("extra_study_entity", seriesEntity);
        intent.putExtra("isShowAi", isShowAi);
        intent.putExtra("show_form", showForm);
        intent.putExtra("canAttention", canAttention);
        intent.putExtra("show_edit", showEdit);
        fragment.startActivity(intent);
    }

    /**
     * A null entity is ignored, which leaves the loading view showing. Otherwise the loaded entity
     * becomes studyEntity with patient name, number, gender, age, hospital name, body part and
     * anonymity copied from the one it replaces.
     */
    @Override
    public void showSeries(SeriesEntity entity) {
        LogUtils.debug(TAG, "showSeriesInfo" + entity);
        if (entity == null) {
            return;
        }
        SeriesEntity oldSeries = studyEntity;
        this.studyEntity = entity;
        if (this.studyEntity != null) {
            this.studyEntity.setExamBodyPart(oldSeries.getExamBodyPart());
            this.studyEntity.setPatName(oldSeries.getPatName());
            this.studyEntity.setHospitalName(oldSeries.getHospitalName());
            this.studyEntity.setPatNo(oldSeries.getPatNo());
            this.studyEntity.setPatGender(oldSeries.getPatGender());
            this.studyEntity.setPatAge(oldSeries.getPatAge());
            this.studyEntity.setImageQrAnony(imageQrAnony);
        }
        loadingView.setVisibility(View.GONE);
        loadEmptyView.setVisibility(View.GONE);
        bindStudyInfo();
        // Requests an icon per image series and sums their counts. Counts "20", "" and "35" give
        // 55, and the header reads "3序列  共55张". Icon requests use the hospital code and study uuid
        // captured in onCreate.
        int size = 0;
        List<SeriesEntity.ImageSeriesBean> imageSeries = entity.getImageSeries();
        for (SeriesEntity.ImageSeriesBean imageSeriesBean : imageSeries) {
            patientInfoPresenter.loadSeriesIcon(qrCodeEntity,
                    imageSeriesBean.getIconKey(),
                    hospitalCode,
                    studyUuid,
                    imageSeriesBean.getSeriesUuid(),
                    imageSeriesBean.getSeriesId());
            size += parseCount(imageSeriesBean.getImageCount());
        }
        // The lists are refilled from the entity before the adapters are notified, so each
        // section's visibility matches the new data.
        imageSeriesList.clear();
        reportSeriesList.clear();
        filmSeriesList.clear();

        imageSeriesList.addAll(entity.getImageSeries());
        imageSeriesAdapter.notifyDataSetChanged();
        if (imageSeriesList.size() != 0) {
            findViewById(R.id.image_layout).setVisibility(View.VISIBLE);
            findViewById(R.id.image_title).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.image_size)).setText(imageSeriesList.size() + "序列  共" + size + "张");
        } else {
            findViewById(R.id.image_layout).setVisibility(View.GONE);
            findViewById(R.id.image_title).setVisibility(View.GONE);
        }

        reportSeriesList.addAll(entity.getReportSeries());
        reportSeriesAdapter.notifyDataSetChanged();
        if (reportSeriesList.size() == 0) {
            findViewById(R.id.report_lv_layout).setVisibility(View.GONE);
            findViewById(R.id.report_title).setVisibility(View.GONE);

        } else {
            ((TextView) findViewById(R.id.report_size)).setText(reportSeriesList.size() + "份报告");
            findViewById(R.id.report_lv_layout).setVisibility(View.VISIBLE);
            findViewById(R.id.report_title).setVisibility(View.VISIBLE);
        }

        // The film count is written to two views, the tappable film layout and the size label.
        filmSeriesList.addAll(entity.getFilmSeries());
        if (filmSeriesList.size() == 0) {
            filmLayout.setVisibility(View.GONE);
            findViewById(R.id.film_title).setVisibility(View.GONE);
        } else {
            filmLayout.setVisibility(View.VISIBLE);
            findViewById(R.id.film_title).setVisibility(View.VISIBLE);
            filmCountView.setText("共" + filmSeriesList.size() + "张");
            ((TextView) findViewById(R.id.file_size)).setText("共" + filmSeriesList.size() + "张");
        }
        // Application form and hospital config queries are skipped for anonymous QR studies or when
        // the form is hidden. bindSeries runs in every case.
        if (showForm && !imageQrAnony) {
            patientInfoPresenter.loadApplicationForm(studyId, studyUuid, hospitalCode);
        }
        if (showForm && !imageQrAnony) {
            patientInfoPresenter.loadHospitalConfig(entity.getHospitalCode(), entity);
        }
        // Runs whatever the form or anonymity flags are.
        patientInfoPresenter.bindSeries(entity, qrCodeEntity);
    }

    /**
     * Stores the description under the series uuid in the shared static map and redraws the image
     * list so the adapter picks it up.
     */
    @Override
    public void showStudyPair(String uuid, final String desc) {
        PatientInfoActivity.seriesNameMap.put(uuid, desc);
        imageSeriesAdapter.notifyDataSetChanged();
    }

    @Override
    public void showApplicationForm(ApplicationFormBean applicationForm) {
        // A null form disables the button but keeps any previously stored form.
        if (applicationForm != null) {
            this.applicationForm = applicationForm;
            applicationFormButton.setEnabled(true);
        } else {
            applicationFormButton.setEnabled(false);
        }
    }

    /**
     * Removes the current study from the history, walking backwards so removals do not shift
     * entries not yet checked. The caller's list is changed. Example: [A, current, B] becomes [A,
     * B] and the button is enabled. If every entry was the current study, the button state is left
     * unchanged.
     */
    @Override
    public void showStudyHistory(List<StudyHistoryBean> studyHistory) {
        if (studyHistory != null && studyHistory.size() > 0) {
            int size = studyHistory.size();
            if (studyUuid != null) {
                for (int i = size - 1; i >= 0; i--) {
                    StudyHistoryBean studyHistoryBean = studyHistory.get(i);
                    String sUuid = studyHistoryBean.getStudyUuid();
                    if (studyUuid.equals(sUuid)) {
                        studyHistory.remove(studyHistoryBean);
                    }
                }
            }
            if (studyHistory.size() > 0) {
                this.studyHistories = new ArrayList<>(studyHistory);
                studyHistoryButton.setEnabled(true);
            }
        } else {
            studyHistoryButton.setEnabled(false);
        }
    }

    /**
     * After a successful restore, needRestore is cleared first, so openImageViewer now starts
     * ImageActivity instead of asking for another restore. When the restore has not finished, the
     * archive message dialog is created once and reused.
     */
    @Override
    public void showAiData(boolean isRestored, AIDataBean bean, SeriesEntity.ImageSeriesBean imageSeries) {
        dismissLoadingDialog();
        if (isRestored) {
            studyEntity.setNeedRestore(false);
            openImageViewer(bean, imageSeries);
        } else {
            if (messageDialog == null) {
                messageDialog = new TitledConfirmDialog(this, null,
                        "影像文件已归档，需要重新获取，\n请3-5分钟后继续查看", null, null);
            }
            messageDialog.show();
        }
    }

    @Override
    public void showPrivacy(PatPrivacyInfo patPrivacyInfo, Boolean skipFeeCheck) {
        dismissLoadingDialog();
        // Only an explicit false shows the fee dialog. null or true goes straight to the privacy
        // dialog.
        if (skipFeeCheck != null && !skipFeeCheck) {
            showFeeCheckDialog(patPrivacyInfo);
        } else {
            showPrivacyDialog(patPrivacyInfo);
        }
    }

    /**
     * Like the fee dialog, the listener is bound to the info from the first call. The name, ID
     * card and phone are refreshed on each show, and a null info blanks the last two.
     */
    private void showPrivacyDialog(PatPrivacyInfo patPrivacyInfo) {
        if (privacyInfoDialog == null) {
            privacyInfoDialog = new PatInfoDialog(this);
            privacyInfoDialog.setListener(new PayConfirmListener(this, patPrivacyInfo));
        }
        LogUtils.debug(TAG, "patPrivacyInfo:" + patPrivacyInfo);
        if (!privacyInfoDialog.isShowing()) {
            privacyInfoDialog.setPatName(studyEntity.getPatName());
            if (patPrivacyInfo != null) {
                privacyInfoDialog.setIdCard(patPrivacyInfo.getIdCardNo());
                privacyInfoDialog.setPhone(patPrivacyInfo.getMobile());
            } else {
                privacyInfoDialog.setIdCard(null);
                privacyInfoDialog.setPhone(null);
            }
            privacyInfoDialog.show();
        }
    }


    /**
     * AI is shown only when enabled for this screen and the series has an AI result. The first
     * open of a position shows progress and records false, so a second open hides it unless a
     * SelectionState event has set the entry to true.
     */
    private void openImageSeries(AdapterView<?> parent, int position) {
        LogUtils.debug(TAG, "position:" + position);
        SeriesEntity.ImageSeriesBean bean = (SeriesEntity.ImageSeriesBean) parent.getItemAtPosition(position);
        if (null != bean) {
            AIDataBean data = new AIDataBean();
            data.isShowAi = showAi && AiResultChecker.hasAiResult(bean);
            data.imageSeriesBean = bean;
            data.index = position;
            Boolean value = aiProgressMap.get(position);
            if (value == null) {
                data.isShowAiProgress = true;
                aiProgressMap.put(position, false);
            } else {
                data.isShowAiProgress = value;
            }
            openImageViewer(data, bean);
        }
    }

    /**
     * When the study needs restoring, a single Restore request goes to the presenter and its
     * answer arrives through showAiData. Otherwise the viewer starts with the series ids, QR
     * entity, host, location and AI data.
     */
    private void openImageViewer(AIDataBean data, SeriesEntity.ImageSeriesBean bean) {
        if (studyEntity.isNeedRestore()) {
            ArrayList<IPatientInfoPresenter.Restore> restores = new ArrayList<>();
            IPatientInfoPresenter.Restore restore = new IPatientInfoPresenter.Restore();
            restore.setHospitalCode(studyEntity.getHospitalCode());
            restore.setStudyId(studyEntity.getStudyId());
            restore.setStudyUuid(studyEntity.getStudyUuid());
            restores.add(restore);
            patientInfoPresenter.restoreAiData(restores, data, bean);
            showLoading2();
        } else {
            Intent intent = new Intent(this, ImageActivity.class);
            intent.putExtra("extra_series_id", bean.getSeriesId());
            intent.putExtra("extra_series_uuid", bean.getSeriesUuid());
            intent.putExtra("qr_entity", qrCodeEntity);
            intent.putExtra("grpcAddressHost", grpcHost);
            // The film and report lists are set to null on the cloned entity before it is put into
            // the intent, so the viewer receives only image data.
            SeriesEntity seriesEntity = studyEntity.clone();
            seriesEntity.setFilmSeries(null);
            seriesEntity.setReportSeries(null);
            intent.putExtra("extra_study_entity", seriesEntity);
            intent.putExtra("location_data", locationUpdate);
            intent.putExtra("ai_data", data);
            intent.putExtra("show_network_warning", showNetworkWarning);
            startActivity(intent);
        }
    }

    @Override
    public void onConfirm(Dialog dialog) {
        // Confirming suppresses the warning for that series until the next refreshPatientInfo,
        // then opens the item stored when the dialog was shown.
        if (dialog == networkWarningDialog) {
            SeriesEntity.ImageSeriesBean imageSeriesBean = (SeriesEntity.ImageSeriesBean) pendingSeriesList.getItemAtPosition(pendingPosition);
            if (imageSeriesBean != null) {
                String key = imageSeriesBean.getSeriesUuid();
                seriesNetworkWarnings.put(key, false);
            }
            openImageSeries(pendingSeriesList, pendingPosition);
        } else if (dialog == cacheWarningDialog) {
            // 缓存提示无需处理
        }
    }

    /**
     * Favor is derived from ids: empty gives 0 and the plain icon, anything else gives 1 and the
     * success icon. The result replaces the entry at position in studyEntities and is posted on
     * the event bus. isUpdateTitle picks the add or remove toast.
     */
    @Override
    public void showSeriesCheckResult(SeriesEntity series, int position, String ids, Boolean isUpdateTitle) {
        series.setFavorClassifyIds(ids);
        if (StringUtils.isEmpty(ids)) {
            series.setFavor(0);
            attentionButton.setImageResource(R.mipmap.icon_atteion_btn);
        } else {
            series.setFavor(1);
            attentionButton.setImageResource(R.mipmap.icon_atteion_success);
        }
        studyEntities.set(position, series);
        EventBusUtils.postPairEvents(series.getFavor() == 1, series.getStudyUuid(), series.getFavorClassifyIds());
        if (isUpdateTitle) {
            ToastUtils.showCentered(this, "收藏成功");
        } else {
            ToastUtils.showCentered(this, "取消收藏成功");
        }
    }

    /**
     * Each call builds a fresh presenter, replacing the one in seriesInfoPresenter.
     */
    @Override
    public void showSeriesCheck(SeriesEntity study, int position) {
        seriesInfoPresenter = new SeriesCategoryPresenter(this, this);
        seriesInfoPresenter.showSeries(study, position);
    }

    /**
     * Branches on how many classify ids the study already has. With none, the single dialog opens
     * with nothing selected. With one id, such as "7", no dialog is shown and the presenter is
     * called with empty ids and FALSE. With two or more, such as "3,7", the list dialog opens with
     * those ids preselected.
     */
    @Override
    public void showClassifiedSeries(SeriesEntity study, int position, List<AttentionClassifyModel> classifyModelList) {
        if (StringUtils.isEmpty(study.getFavorClassifyIds())) {
            attentionClassifyDialog = new AttentionClassifyDialog(this, activityRootView, position);
            attentionClassifyDialog.setModels(classifyModelList);
            ArrayList<String> selected = new ArrayList<>();
            attentionClassifyDialog.setListener(this);
            attentionClassifyDialog.showSelected(selected, true);
        } else if (study.getFavorClassifyIds().split(",").length < 2) {
            seriesInfoPresenter = new SeriesCategoryPresenter(this, this);
            seriesInfoPresenter.showSeriesWithOptions(study, position, "", Boolean.FALSE);
        } else {
            attentionClassifyListDialog = new AttentionClassifyListDialog(this, activityRootView, position);
            attentionClassifyListDialog.setModels(classifyModelList);
            List<String> selected = Arrays.asList(study.getFavorClassifyIds().split(","));
            attentionClassifyListDialog.setListener(this);
            attentionClassifyListDialog.showSelected(selected, true);
        }


    }

    /**
     * Unlike the other callbacks, this reuses an existing presenter and creates one only when none
     * exists yet.
     */
    @Override
    public void showStatusUpdate(String ids, int position, Boolean isUpdateTitle) {
        if (seriesInfoPresenter == null) {
            seriesInfoPresenter = new SeriesCategoryPresenter(this, this);
        }
        SeriesEntity seriesEntity = studyEntities.get(position);
        seriesInfoPresenter.showSeriesWithOptions(seriesEntity, position, ids, isUpdateTitle);
    }

    /**
     * Sharing always passes through the disclaimer dialog first, and its listener carries the flow
     * on from there.
     */
    private void showShareDialog() {
        DisclaimerDialog dialog = new DisclaimerDialog(this, new ShareDialogListener(this));
        dialog.show();
    }


    /**
     * A null or empty modality makes the type view INVISIBLE, keeping its space, instead of
     * showing blank text.
     */
    private void bindStudyInfo() {
        checkHospitalView.setText("检查医院：  " + studyEntity.getHospitalName());
        patientNoView.setText("病人编号：  " + studyEntity.getPatNo());
        checkNoView.setText("检查编号：  " + studyEntity.getStudyNo());
        if (studyEntity.getModality() == null) {
            checkTypeView.setVisibility(View.INVISIBLE);
        } else if (studyEntity.getModality().length() == 0) {
            checkTypeView.setVisibility(View.INVISIBLE);
        } else {
            checkTypeView.setText(studyEntity.getModality());
        }
        checkTimeView.setText("检查时间：  " + studyEntity.getStudyTime());
        String gender = DictCodes.getGenderCode(studyEntity.getPatGender());
        String age = studyEntity.getPatAge();
        if (age != null && age.length() > 0) {
            // The gender text comes from DictCodes, and the age is appended after " / " only when
            // it is non-empty.
            patientAgeView.setText(gender + " / " + age);
        } else {
            patientAgeView.setText(gender);
        }

        patientNameView.setText(studyEntity.getPatName());
        // The favorite icon follows originalStudyEntity and needs both a non-zero favor and
        // non-empty classify ids.
        if (originalStudyEntity.getFavor() != 0 && !StringUtils.isEmpty(originalStudyEntity.getFavorClassifyIds())) {
            attentionButton.setImageResource(R.mipmap.icon_atteion_success);
        } else {
            attentionButton.setImageResource(R.mipmap.icon_atteion_btn);
        }
        attentionButton.setVisibility(canAttention ? View.VISIBLE : View.GONE);
        // Without a QR entity the share button always shows. With one, it shows only when
        // isQrCodeAccessible allows it.
        if (qrCodeEntity == null) {
            shareButton.setVisibility(View.VISIBLE);
        } else {
            shareButton.setVisibility(isQrCodeAccessible(qrCodeEntity) ? View.VISIBLE : View.GONE);
        }

    }

    /**
     * Returns false for a null entity, an empty hospital code or no stored user. Otherwise the
     * user's own hospital allows access, then the authorised hospitals, and finally the area
     * hospitals. For example, a code that appears only in the area list returns true from the last
     * check.
     */
    private boolean isQrCodeAccessible(@Nullable QrCodeEntity qrCodeEntity) {
        if (null == qrCodeEntity) {
            return false;
        }
        final String hospitalCode = qrCodeEntity.getHospitalCode();
        final UserInfoBean userInfo = UserShared.getUserInfo(this);
        if (TextUtils.isEmpty(hospitalCode) || null == userInfo) {
            return false;
        }
        final String orgCode = userInfo.getOwnHospitalCode();
        if (hospitalCode.equals(orgCode)) {
            return true;
        }
        final boolean isAuthedHospital = UserShared.includedInAuthHospitals(hospitalCode, userInfo);
        if (!isAuthedHospital) {
            return UserShared.includedInAreaHospitals(hospitalCode, userInfo);
        }
        return isAuthedHospital;
    }

    /**
     * Passes the last form stored by showApplicationForm, which enables the button only after a
     * non-null form arrives.
     */
    private void openApplicationForm() {
        ApplicationFormDetailsActivity.start(this, applicationForm);
    }

    /**
     * Passes the filtered copy made by showStudyHistory, which stays null until a history with
     * other studies arrives.
     */
    private void openStudyHistory() {
        StudyHistoryActivity.start(this, studyHistories);
    }


}
