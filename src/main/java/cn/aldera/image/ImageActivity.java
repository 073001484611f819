/*
 * Opens one series of a study, gets its image list from ImagePresenter, and queues downloads of
 * every DICOM file missing from disk. The first image is fetched as a front task. The selected
 * image is decoded into DcmView2 as soon as its file exists or its download succeeds. The seek bar
 * progress is the index into showList, and its listener calls showImage, so browse drags, AI
 * nodule positions and the key-image toggle all page by setting the progress. Render callbacks
 * then refresh the corner text, orientation, ruler and buttons, and drive the frame player.
 * Per-image windows live in ImageCache.cacheByUuid and drawn shapes in ShapeStore, both keyed by
 * image uuid. Both feed buildPrJson, and shapes are saved and restored through
 * SaveDrawCacheService around series changes and on close.
 */
package cn.aldera.image;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import app.gesture.GestureConfig;
import app.gesture.listener.OnProgressListener;
import app.gesture.model.AIOvalCircleStore;
import app.gesture.model.DrawState;
import app.gesture.model.ShapeStore;
import cn.aldera.R;
import cn.aldera.adapter.SeriesAdapter;
import cn.aldera.app.service.websocket.WebSocketHelper;
import cn.aldera.base.BaseActivity;
import cn.aldera.callback.BitmapTransformListener;
import cn.aldera.callback.DismissListener;
import cn.aldera.callback.OnScaleListener;
import cn.aldera.callback.ProgressListener;
import cn.aldera.common2.greendao.entity.QrCodeEntity;
import cn.aldera.common2.log.LogUtils;
import cn.aldera.common2.model.SeriesEntity;
import cn.aldera.dcmlib.bean.ImageInfoBean;
import cn.aldera.fragment.AIResultDialogFragment;
import cn.aldera.image.download.DownloadListener;
import cn.aldera.image.download.DownloadManager;
import cn.aldera.image.download.DownloadTask;
import cn.aldera.image.download.QrCodeDownloadTask;
import cn.aldera.image.download2.ImagePresenter;
import cn.aldera.image.model.WindowWidthAndCenter;
import cn.aldera.image.mvp.view.ImageListView;
import cn.aldera.image.overlay.BitmapPool;
import cn.aldera.image.overlay.FramePlayer;
import cn.aldera.image.overlay.MeasureUtils;
import cn.aldera.image.view.ImageAutoPlayView;
import cn.aldera.image.view.ImageSettingView;
import cn.aldera.image.view.KeyObjectView;
import cn.aldera.image.view.MagnifierImageView;
import cn.aldera.image.view.MarkToolView;
import cn.aldera.image.view.PresetPopupWindow;
import cn.aldera.image.view.PrListDialog;
import cn.aldera.image.view.RotatePopupWindow;
import cn.aldera.image.view.ScaleView;
import cn.aldera.model.entity.AIDataBean;
import cn.aldera.model.entity.PRBean;
import cn.aldera.model.entity.PrResultBean;
import cn.aldera.model.response.ImageListResponse;
import cn.aldera.okhttp.GsonHolder;
import cn.aldera.okhttp.HttpCallManager;
import cn.aldera.service.SaveDrawCacheService;
import cn.aldera.storage.CornerInfoRenderer;
import cn.aldera.storage.OrientationOverlay;
import cn.aldera.util.AiResultChecker;
import cn.aldera.util.StorageUtils;
import cn.aldera.util.ToastUtils;
import cn.aldera.utils.event.LocationImageUpdate;
import cn.aldera.utils.event.PositionEvent;
import cn.aldera.utils.event.RefreshDrawEvent;
import cn.aldera.view.ExitConfirmDialog;
import cn.aldera.view.NameInputDialog;
import cn.aldera.view.NoScrollSeekBar;
import cn.aldera.view.TitledConfirmDialog;
import cn.aldera.widget.CleanCacheProgressDialog;
import cn.aldera.widget.PopupBuilder;
import cn.aldera.widget.dicom.DcmView2;
import cn.dravelin.gusture.entity.Angle;
import cn.dravelin.gusture.entity.CirclePoint;
import cn.dravelin.gusture.entity.NoteText;
import cn.dravelin.gusture.entity.OvalCircle;
import cn.dravelin.gusture.entity.Point;
import cn.dravelin.gusture.entity.Polygon;
import cn.dravelin.gusture.entity.Rectangular;
import cn.dravelin.gusture.entity.StraightLine;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 影像浏览：显示一个检查的序列，下载序列图像并逐张解码显示，提供翻页、电影播放、窗宽窗位预设、
 * 旋转翻转、测量标注、关键图像、PR、AI结果、放大镜、清除缓存和MPR。
 * <p>
 * Extras: extra_series_id, extra_series_uuid, extra_study_entity (SeriesEntity), qr_entity,
 * grpcAddressHost, location_data, ai_data (AIDataBean), show_network_warning, can_ko, can_save_pr.
 * The current image index is DrawState.imageIndex and the last index DrawState.lastImageIndex, which
 * ImageToolbar and FramePlayer read.
 */
public class ImageActivity extends BaseActivity implements View.OnClickListener, ImageListView,
        cn.aldera.storage.DecodeListener, OnScaleListener, OnProgressListener,
        SeekBar.OnSeekBarChangeListener, DismissListener, ProgressListener, DownloadListener,
        KeyObjectView.KeyObjectToggleListener, PrListDialog.PrSaveListener, PrListDialog.PrItemClickListener,
        SeriesAdapter.OnSeriesClickListener, BitmapTransformListener {

    /**
     * Used as the log tag for download failures.
     */
    static String TAG = "ImageActivity";

    /**
     * These name the shown series and are passed to the presenter and to every download task.
     * openSeries replaces them.
     */
    String seriesId;
    String seriesUuid;
    String hospitalCode;
    /**
     * Only the key images are shown.
     */
    boolean showKoOnly;

    TitledConfirmDialog confirmDialog2;
    NameInputDialog warningDialog;
    ExitConfirmDialog exitDialog;
    CleanCacheProgressDialog progressDialog;
    ImagePresenter dataPresenter;
    NoScrollSeekBar photoSeekBar;
    /**
     * ImageToolbar holds the toolbar state, with playback read through the static isPlaying.
     * FramePlayer schedules the next frame after each render while playing.
     */
    ImageToolbar toolController;
    FramePlayer playController;
    MarkToolView markPopup;
    RelativeLayout toolLayout;
    /**
     * Image area between the top bar and the bottom menu (LayoutListener).
     */
    final Rect localizerRect = new Rect();
    View bottomMenuList;
    View topNavigateLayout;

    private SeriesEntity studyEntity;
    private QrCodeEntity qrCode;
    private String grpcHost;
    private AIDataBean aiData;
    private boolean canKo;
    private boolean canSavePr;

    DcmView2 dcmView;
    /**
     * The study's localizer (定位像, extra "location_data"), drawn in a corner with the line where the
     * current image lies on it
     */
    private LocationImageUpdate locationData;
    private DcmView2 localizerView;
    private DrawerLayout drawerLayout;
    private SeriesAdapter seriesAdapter;
    private View loadingView;
    private TextView titleView;
    private TextView koMarkView;
    private View aiButton;
    private View mprButton;
    private ScaleView scaleView;
    private MagnifierImageView magnifierView;

    PresetPopupWindow presetPopup;
    private RotatePopupWindow rotatePopup;
    private KeyObjectView koView;
    private PrListDialog prListDialog;
    private PopupBuilder settingPopup;
    private PopupBuilder speedPopup;

    /**
     * 投屏: pushes the study to the PC web viewer.
     */
    private final WebSocketHelper socketHelper = new WebSocketHelper();
    /**
     * This is keyed by series uuid and handed to SeriesAdapter, so the drawer shows each series'
     * download progress. The entry of a series is removed when leaving it and built again from its
     * image list.
     */
    private final Map<String, SeriesStatistic> statistics = new HashMap<>();
    /**
     * Icon URLs accumulate for all series, and the whole map is given to the adapter again on each
     * new icon.
     */
    private final Map<String, String> iconUrls = new HashMap<>();
    /**
     * Images of the series, and the ones shown (all or only the key images).
     */
    ArrayList<ImageListResponse.ImageListEntity> imageList;
    /**
     * showList is imageList itself when every image is shown, or a filtered copy in key-image
     * mode. The seek bar progress always indexes into it.
     */
    private ArrayList<ImageListResponse.ImageListEntity> showList;
    /**
     * Download callbacks are matched against this uuid, and it is the key of the current image's
     * window and shapes.
     */
    private String currentImageUuid;
    /**
     * The current image is decoded and shown (false while it is downloading).
     */
    private boolean currentShown;
    /**
     * The first image of a series is shown with the window stored in its file; later ones keep
     * the window in use.
     */
    private boolean windowChosen;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image);
        // The bitmap pool is set up before any view decodes.
        BitmapPool.getBitmapPool(this);

        Intent intent = getIntent();
        seriesId = intent.getStringExtra("extra_series_id");
        seriesUuid = intent.getStringExtra("extra_series_uuid");
        studyEntity = (SeriesEntity) intent.getSerializableExtra("extra_study_entity");
        qrCode = (QrCodeEntity) intent.getSerializableExtra("qr_entity");
        grpcHost = intent.getStringExtra("grpcAddressHost");
        aiData = (AIDataBean) intent.getSerializableExtra("ai_data");
        locationData = intent.getParcelableExtra("location_data");
        canKo = intent.getBooleanExtra("can_ko", false);
        canSavePr = intent.getBooleanExtra("can_save_pr", false);
        // The extra_study_entity extra is required, since it is used here without a null check.
        hospitalCode = studyEntity.getHospitalCode();

        dataPresenter = new ImagePresenter(this);
        progressDialog = new CleanCacheProgressDialog(this);
        progressDialog.setMessageRes(R.string.cleaning_cache);
        // After cache clearing this dialog asks the user to reopen the images, and FinishListener
        // closes the screen.
        exitDialog = new ExitConfirmDialog(this, "缓存已清除，请重新打开影像", "确定", null);
        exitDialog.setCallback(new FinishListener(this));
        warningDialog = new NameInputDialog(this);
        warningDialog.setCallback(new SaveDialogListener(this));

        drawerLayout = findViewById(R.id.dl_image_list);
        dcmView = findViewById(R.id.dcm_viewer);
        localizerView = findViewById(R.id.dcm_localizer);
        toolLayout = findViewById(R.id.rl_tool_layout);
        topNavigateLayout = findViewById(R.id.top_navigate);
        bottomMenuList = findViewById(R.id.bottom_menu_list);
        photoSeekBar = findViewById(R.id.photo_seekBar);
        loadingView = findViewById(R.id.photo_loading);
        titleView = findViewById(R.id.title_tv);
        koMarkView = findViewById(R.id.tv_ko);
        aiButton = findViewById(R.id.fab_ai_result);
        mprButton = findViewById(R.id.bt_mpr);
        scaleView = findViewById(R.id.scaleView);
        magnifierView = findViewById(R.id.miv_magnifier);

        // The toolbar is reset before it binds, so no state from an earlier screen leaks into its
        // listeners and buttons.
        toolController = new ImageToolbar(this, dcmView);
        toolController.resetState();
        toolController.bindActivity(this);
        toolController.bindDrawListeners();
        toolController.bindEditDialog();
        toolController.refreshButtons();
        playController = new FramePlayer(this);
        markPopup = new MarkToolView(this, dcmView);
        markPopup.setDismissListener(this);

        dcmView.setOnDecodeListener(this);
        dcmView.setTouchListener(new TouchListener(this));
        dcmView.setMagnifierImageViewController(this);
        photoSeekBar.setOnSeekBarChangeListener(this);
        findViewById(R.id.photo_pre).setOnClickListener(this);
        findViewById(R.id.photo_next).setOnClickListener(this);
        findViewById(R.id.back_btn).setOnClickListener(this);
        findViewById(R.id.iv_open_image_list_drawer).setOnClickListener(this);
        findViewById(R.id.ll_close_image_series).setOnClickListener(this);
        findViewById(R.id.ll_clean_cache).setOnClickListener(new CacheClearClickListener(this));
        findViewById(R.id.screen).setOnClickListener(this);
        socketHelper.attach(this, new ProjectionScreenListener(this));
        // A long press on play opens the frame-rate menu, while a short press toggles playback in
        // onClick.
        toolController.getAutoPlayButton().setOnLongClickListener(new SpeedMenuListener());
        koMarkView.setOnClickListener(this);
        // The key-image mark can only be toggled when the caller allowed it through can_ko.
        koMarkView.setVisibility(canKo ? View.VISIBLE : View.GONE);
        aiButton.setOnClickListener(this);
        mprButton.setOnClickListener(this);
        String modality = studyEntity.getModality();
        // MPR is offered for CT and MR studies only.
        mprButton.setVisibility("CT".equals(modality) || "MR".equals(modality) ? View.VISIBLE : View.GONE);
        // LayoutListener keeps localizerRect in step with the image area on every layout pass.
        findViewById(R.id.rl_image).getViewTreeObserver().addOnGlobalLayoutListener(new LayoutListener(this));

        RecyclerView seriesListView = findViewById(R.id.rv_image_list);
        seriesListView.setLayoutManager(new LinearLayoutManager(this));
        seriesAdapter = new SeriesAdapter(this, R.layout.item_image_series, statistics);
        seriesAdapter.setOnSeriesClickListener(this);
        seriesListView.setAdapter(seriesAdapter);
        List<SeriesEntity.ImageSeriesBean> seriesBeans = studyEntity.getImageSeries();
        seriesAdapter.setSeries(seriesBeans);
        if (seriesBeans != null) {
            for (SeriesEntity.ImageSeriesBean bean : seriesBeans) {
                // Each series' thumbnail is requested once, and the results arrive in
                // showSeriesIcon.
                dataPresenter.loadSeriesIcon(qrCode, bean.getIconKey(), hospitalCode, studyEntity.getStudyUuid(),
                        bean.getSeriesUuid(), bean.getSeriesId());
            }
        }

        // Registering before openSeries means the RefreshDrawEvent and LocationImageUpdate posted
        // for this series find a subscriber, because EventBus drops non-sticky events that have
        // none.
        EventBus.getDefault().register(this);
        if (locationData == null) {
            // no localizer found yet: the presenter looks through the study's series for one
            dataPresenter.findLocalizer(studyEntity, qrCode);
        }
        openSeries(seriesId, seriesUuid);
    }

    /**
     * Starts showing a series: restores its drawn shapes (SaveDrawCacheService) and asks for its
     * image list.
     */
    private void openSeries(String newSeriesId, String newSeriesUuid) {
        seriesId = newSeriesId;
        seriesUuid = newSeriesUuid;
        imageList = null;
        showList = null;
        showKoOnly = false;
        currentImageUuid = null;
        windowChosen = false;
        // The cached windows belong to the previous series' images, so they are dropped together
        // with the per-series state above.
        ImageCache.cacheByUuid.clear();
        seriesAdapter.setSelectedUuid(seriesUuid);
        seriesAdapter.notifyDataSetChanged();
        SeriesEntity.ImageSeriesBean bean = seriesBean(seriesUuid);
        titleView.setText(bean == null ? "" : bean.getSeriesDesc());
        // The AI button only shows when the AI data refers to this very series and AiResultChecker
        // finds a result in it.
        aiButton.setVisibility(aiData != null && aiData.isShowAi && aiData.imageSeriesBean != null
                && seriesUuid.equals(aiData.imageSeriesBean.getSeriesUuid())
                && AiResultChecker.hasAiResult(aiData.imageSeriesBean) ? View.VISIBLE : View.GONE);
        // The tool buttons stay off until the first onRenderFinished turns them on again.
        toolController.setButtonsEnabled(false);
        loadingView.setVisibility(View.VISIBLE);

        Intent read = new Intent(this, SaveDrawCacheService.class);
        // READ_LITS asks the service to restore this study and series' shapes. They appear once
        // RefreshDrawEvent triggers a redraw.
        read.putExtra("HANDLE_LITS", "READ_LITS");
        read.putExtra("STUDY_ID", studyEntity.getStudyUuid());
        read.putExtra("SERIES_ID", seriesUuid);
        startService(read);

        // The answer comes back through showImageList, or showImageListFailed if it fails.
        dataPresenter.loadImageList(qrCode, hospitalCode, studyEntity.getStudyUuid(), seriesId, seriesUuid);
    }

    /**
     * Keeps the shapes drawn on the images of the shown series (SaveDrawCacheService).
     */
    private void saveDrawData() {
        // Before the image list arrives there is nothing to save.
        if (imageList == null) {
            return;
        }
        Intent save = new Intent(this, SaveDrawCacheService.class);
        save.putExtra("HANDLE_LITS", "SAVE_LITS");
        // The service is sent the series still in these fields, so callers must save before
        // openSeries overwrites them.
        save.putExtra("Image_List", imageList);
        save.putExtra("STUDY_ID", studyEntity.getStudyUuid());
        save.putExtra("SERIES_ID", seriesUuid);
        startService(save);
    }

    private SeriesEntity.ImageSeriesBean seriesBean(String uuid) {
        List<SeriesEntity.ImageSeriesBean> beans = studyEntity.getImageSeries();
        if (beans != null) {
            for (SeriesEntity.ImageSeriesBean bean : beans) {
                if (bean.getSeriesUuid().equals(uuid)) {
                    return bean;
                }
            }
        }
        return null;
    }

    /**
     * Returns -1 when the uuid is not one of the study's series, and onSuccess then skips the
     * progress update.
     */
    private int seriesPosition(String uuid) {
        List<SeriesEntity.ImageSeriesBean> beans = studyEntity.getImageSeries();
        for (int i = 0; beans != null && i < beans.size(); i++) {
            if (beans.get(i).getSeriesUuid().equals(uuid)) {
                return i;
            }
        }
        return -1;
    }

    private File dcmFile(ImageListResponse.ImageListEntity entity) {
        // For series uuid S1 and raw key abc the file is imageDir + "S1/abc.dcm". Whether this
        // file exists is the test for "downloaded" throughout the class.
        return new File(StorageUtils.imageDir + seriesUuid + File.separator + entity.getRawKey() + ".dcm");
    }

    private String dicomUrl(ImageListResponse.ImageListEntity entity) {
        // Without a path the task first fails and then asks image/instance for it (timeoutRetry).
        ImageListResponse.ImageListEntity.ImageResultBean result = entity.getImageResult();
        // An image without a result or a DICOM path gets an empty URL.
        return result == null || result.getDicom() == null ? "" : result.getDicom();
    }

    @Override
    public void showImageList(ArrayList<ImageListResponse.ImageListEntity> list, String seriesUid, String studyUid) {
        // Lists that arrive for a series the user has already left are dropped.
        if (!seriesUuid.equals(seriesUid) || isFinishing()) {
            return;
        }
        // An empty list leaves imageList null. Toggling, PR building and saving then do nothing
        // for this series.
        if (list == null || list.isEmpty()) {
            loadingView.setVisibility(View.GONE);
            ToastUtils.showShort(this, "该序列没有图像");
            return;
        }
        imageList = list;
        SeriesStatistic statistic = new SeriesStatistic(list.size());
        statistics.put(seriesUuid, statistic);

        // The first image is fetched in front of the others.
        DownloadManager downloadManager = DownloadManager.getInstance();
        downloadManager.start();
        for (int i = 0; i < list.size(); i++) {
            ImageListResponse.ImageListEntity entity = list.get(i);
            // Files already on disk count as downloaded straight away, so progress and the MPR
            // check include them.
            if (dcmFile(entity).exists()) {
                statistic.downloaded.add(entity.getImageUuid());
            } else if (i > 0) {
                downloadManager.addIdleTask(new DownloadTask(dicomUrl(entity), null, studyEntity.getPatName(),
                        studyEntity.getStudyTime(), qrCode, entity.getRawKey(), hospitalCode, studyEntity.getStudyUuid(),
                        entity.getImageUuid(), seriesUuid, seriesId, grpcHost, this, true));
            }
        }
        seriesAdapter.notifyDataSetChanged();
        // Shows all images from index 0 and starts the first download or display.
        onToggle(false);
    }

    /**
     * Shows all images or only the key images, from the first one.
     */
    @Override
    public void onToggle(boolean show) {
        showKoOnly = show;
        if (imageList == null) {
            return;
        }
        // Key-image mode keeps imageList's order, so index 0 is the first key image.
        if (show) {
            showList = new ArrayList<>();
            for (ImageListResponse.ImageListEntity entity : imageList) {
                if (entity.isKO()) {
                    showList.add(entity);
                }
            }
        } else {
            showList = imageList;
        }
        toolController.resetEditState();
        // Five key images give an index range of 0 to 4. None gives 0, and showImage(0) then
        // returns at once because the list is empty.
        DrawState.lastImageIndex = Math.max(0, showList.size() - 1);
        photoSeekBar.setMax(DrawState.lastImageIndex);
        // setProgress(0) fires no listener when the progress is already 0, so the image is shown
        // directly in that case.
        if (photoSeekBar.getProgress() == 0) {
            showImage(0);
        } else {
            photoSeekBar.setProgress(0);
        }
    }

    /**
     * Shows the image at the index of the shown list, downloading it first when needed.
     */
    void showImage(int index) {
        if (showList == null || index < 0 || index >= showList.size()) {
            return;
        }
        // ImageToolbar and FramePlayer read this shared index.
        DrawState.imageIndex = index;
        ImageListResponse.ImageListEntity entity = showList.get(index);
        currentImageUuid = entity.getImageUuid();
        // Shapes drawn from now on, and the AI ovals, attach to this image.
        ShapeStore.currentKey = currentImageUuid;
        AIOvalCircleStore.currentKey = currentImageUuid;
        koMarkView.setTextColor(entity.isKO() ? 0xFFFFD700 : Color.WHITE);
        // A missing file is queued as a front task. onSuccess displays the image once its uuid
        // comes back while currentShown is still false.
        if (dcmFile(entity).exists()) {
            displayImage(entity);
        } else {
            currentShown = false;
            loadingView.setVisibility(View.VISIBLE);
            DownloadManager downloadManager = DownloadManager.getInstance();
            // The manager is started before addTask so the queue runs even after a stop() from
            // switching series.
            downloadManager.start();
            downloadManager.addTask(new QrCodeDownloadTask(dicomUrl(entity), null, studyEntity.getPatName(),
                    studyEntity.getStudyTime(), qrCode, entity.getRawKey(), hospitalCode, studyEntity.getStudyUuid(),
                    entity.getImageUuid(), seriesUuid, seriesId, grpcHost, this));
        }
    }

    /**
     * Decodes the downloaded file with the image's own window (PR or preset), the file's window
     * for the first image, or the window in use.
     */
    private void displayImage(ImageListResponse.ImageListEntity entity) {
        currentShown = true;
        // When decoding fails only the spinner is hidden, and no render callback follows.
        if (!dcmView.loadImage(seriesUuid, entity.getRawKey())) {
            loadingView.setVisibility(View.GONE);
            return;
        }
        ImageInfoBean imageInfo = dcmView.getImageInfo();
        imageInfo.setImageUuid(entity.getImageUuid());
        // A stored window, set by the user, a preset, a PR or a reset, comes first for this image.
        WindowWidthAndCenter window = ImageCache.cacheByUuid.get(entity.getImageUuid());
        if (window != null) {
            dcmView.applyWindow(window.getWindowWidth(), window.getWindowCenter(), window.isInvert(), false);
        } else if (!windowChosen) {
            // Zeros with the last flag true ask for the window stored in the file, and this
            // happens only for the series' first displayed image.
            dcmView.applyWindow(0.0, 0.0, dcmView.isInvert(), true);
        } else {
            dcmView.applyWindow(dcmView.getCurrentWindowWidth(), dcmView.getCurrentWindowCenter(), dcmView.isInvert(), false);
        }
        windowChosen = true;
        showLocalizer();
    }

    /**
     * Loads the localizer of another series once, then draws the current image's line on it.
     */
    private void showLocalizer() {
        // The localizer is hidden when there is none, or when it belongs to the series being
        // shown.
        if (locationData == null || seriesUuid.equals(locationData.getSeriesUuid())) {
            localizerView.setVisibility(View.GONE);
            return;
        }
        // The localizer image is decoded only once, while hidden. Later images only pass it their
        // decoder.
        if (localizerView.getVisibility() != View.VISIBLE) {
            // a cached localizer is posted with its raw key, a downloaded one with its file name
            String name = locationData.getRawKey() != null ? locationData.getRawKey() : locationData.getInstanceName();
            if (!localizerView.loadImage(locationData.getSeriesUuid(), name)) {
                return;
            }
            localizerView.setVisibility(View.VISIBLE);
        }
        // The current image's decoder gives the localizer view the position to draw its line.
        localizerView.setDecoder(dcmView.getDicomDecoder());
    }

    /**
     * Before each render.
     */
    @Override
    public void onRenderStarting() {
    }

    /**
     * After each render (or a failed one): corner texts, orientation, ruler, tool buttons, and the
     * next frame while playing.
     */
    @Override
    public void onRenderFinished() {
        // The spinner is hidden even when the render failed and there is no image info.
        loadingView.setVisibility(View.GONE);
        ImageInfoBean imageInfo = dcmView.getImageInfo();
        if (imageInfo == null || showList == null) {
            return;
        }
        // The position is 1-based, so index 2 of 20 shows as 3 of 20.
        CornerInfoRenderer.showCornerInfo(this, dcmView.getDicomDecoder().getCornerInfo(), studyEntity,
                DrawState.imageIndex + 1, showList.size());
        OrientationOverlay.showOrientation(this, dcmView.getDicomDecoder().getOrientation(), DrawState.rotation);
        // During playback each finished render schedules the next frame, and the buttons stay
        // disabled.
        if (ImageToolbar.isPlaying()) {
            playController.scheduleFrame(FramePlayer.playMessage);
        } else {
            toolController.setButtonsEnabled(true);
            // Playback needs at least two images.
            toolController.getAutoPlayButton().setEnabled(showList.size() > 1);
        }
    }

    @Override
    public void onSuccess(String seriesUid, String imageUuid, String rawKey) {
        // There is no statistic for a series the user has left, so late downloads for it are
        // ignored.
        SeriesStatistic statistic = statistics.get(seriesUid);
        if (statistic == null || isFinishing()) {
            return;
        }
        // A Set is used, so a second success for the same image does not raise the count.
        statistic.downloaded.add(imageUuid);
        int position = seriesPosition(seriesUid);
        if (position >= 0) {
            seriesAdapter.updateProgress(position);
        }
        // Only the image being waited for gets displayed. Background downloads just update
        // progress.
        if (seriesUid.equals(seriesUuid) && imageUuid.equals(currentImageUuid) && !currentShown) {
            displayImage(showList.get(DrawState.imageIndex));
        }
    }

    /**
     * JPEG previews are not asked for.
     */
    @Override
    public void onJpegReceived(byte[] data) {
    }

    @Override
    public void onFailure(String errorCode, String errorMessage) {
        LogUtils.debug(TAG, "download failed " + errorCode + " " + errorMessage);
        // The toast only appears while the current image is still waiting, whichever task failed.
        if (!currentShown && !isFinishing()) {
            loadingView.setVisibility(View.GONE);
            ToastUtils.showShort(this, errorMessage == null ? "图像下载失败" : errorMessage);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.back_btn) {
            finish();
        } else if (id == R.id.photo_pre) {
            toolController.previousImage();
        } else if (id == R.id.photo_next) {
            toolController.nextImage();
        } else if (id == R.id.iv_open_image_list_drawer) {
            drawerLayout.openDrawer(GravityCompat.START);
        } else if (id == R.id.screen) {
            socketHelper.sendStudy(System.currentTimeMillis(), hospitalCode, studyEntity.getStudyId(),
                    studyEntity.getStudyUuid());
        } else if (id == R.id.ll_close_image_series) {
            drawerLayout.closeDrawers();
        } else if (id == R.id.bt_flip_over) {
            // browse mode: a vertical drag pages through the images
            markPopup.dismissPopups();
            GestureConfig.toolMode = 262144;
            toolController.refreshButtons();
        } else if (id == R.id.window_btn) {
            dcmView.setInvert(!dcmView.isInvert());
            // The inverted state is stored for this image so it survives paging away and back.
            rememberWindow();
        } else if (id == R.id.mark_btn) {
            markPopup.show(v);
            toolController.highlightButton(id);
        } else if (id == R.id.preset_btn) {
            if (presetPopup == null) {
                presetPopup = new PresetPopupWindow(this);
                presetPopup.setDismissListener(this);
            }
            // The popup is filled from the current image's info before it is shown.
            toolController.showWindowLevel(presetPopup, dcmView.getImageInfo());
            presetPopup.showWithSelection(topNavigateLayout, true);
            toolController.highlightButton(id);
        } else if (id == R.id.rotate_btn) {
            if (rotatePopup == null) {
                rotatePopup = new RotatePopupWindow(this);
                rotatePopup.setRotateListener(this);
                rotatePopup.setDismissListener(this);
            }
            rotatePopup.showAtAnchor(topNavigateLayout);
            toolController.highlightButton(id);
        } else if (id == R.id.bt_auto_play) {
            // The seek bar is locked during playback and released when playback stops.
            if (ImageToolbar.isPlaying()) {
                toolController.onStopPlay(playController);
                photoSeekBar.setNoScroll(false);
            } else {
                photoSeekBar.setNoScroll(true);
                toolController.onStartPlay(playController);
            }
        } else if (id == R.id.reset_btn) {
            // A flip is undone by toggling it once more while its flag is set.
            if (DrawState.horizontalFlip) {
                dcmView.toggleDrawMode();
            }
            if (DrawState.verticalFlip) {
                dcmView.toggleMoveMode();
            }
            // With no stored window, the current image falls back to the window in use the next
            // time it is displayed.
            ImageCache.cacheByUuid.remove(currentImageUuid);
            toolController.resetView();
            toolController.resetMatrix(true);
            dcmView.getAttacher().resetZoom();
            markPopup.dismissPopups();
            toolController.refreshButtons();
        } else if (id == R.id.bt_original_size) {
            dcmView.scaleToDevice();
        } else if (id == R.id.bt_magnifier) {
            markPopup.dismissPopups();
            // Each press switches between the magnifier mode value 524288 and the browse mode
            // value 262144.
            GestureConfig.toolMode = GestureConfig.toolMode == 524288 ? 262144 : 524288;
            toolController.refreshButtons();
            if (GestureConfig.toolMode == 524288) {
                toolController.highlightButton(id);
            }
        } else if (id == R.id.bt_pr) {
            toolController.highlightButton(id);
            // The list arrives in showPrResults.
            dataPresenter.loadPrList(seriesUuid, hospitalCode, seriesId);
        } else if (id == R.id.bt_ko) {
            if (koView == null) {
                koView = new KeyObjectView(this, topNavigateLayout);
                koView.setToggleListener(this);
                koView.setDismissListener(this);
            }
            // The count covers the whole series, even when only key images are shown.
            koView.show(keyImageCount(), showKoOnly);
            toolController.highlightButton(id);
        } else if (id == R.id.bt_setting) {
            showSettings(v);
        } else if (id == R.id.tv_ko) {
            // The new state arrives in onKeyImageToggled.
            if (canKo && currentImageUuid != null) {
                dataPresenter.toggleKeyImage(seriesUuid, hospitalCode, seriesId, studyEntity.getStudyUuid(),
                        currentImageUuid);
            }
        } else if (id == R.id.fab_ai_result) {
            if (showKoOnly) {
                // the AI results name images of the whole series
                TitledConfirmDialog dialog = new TitledConfirmDialog(this, null, "查看AI结果需显示全部图像，是否切换？", "确定", "取消");
                dialog.setCallback(new ToggleListener(this));
                dialog.show();
            } else {
                showAiDialog();
            }
        } else if (id == R.id.bt_mpr) {
            SeriesStatistic statistic = statistics.get(seriesUuid);
            // MPR needs every image on disk, so 118 of 120 downloaded gives the toast.
            if (statistic == null || statistic.getDownloadCount() < statistic.getTotalCount()) {
                ToastUtils.showShort(this, "图像下载完成后才能进行MPR");
            } else {
                TitledConfirmDialog dialog = new TitledConfirmDialog(this, null, "进入MPR多平面重建？", "确定", "取消");
                dialog.setCallback(new MprLaunchListener(this));
                dialog.show();
            }
        }
    }

    /**
     * The window in use is kept for the current image.
     */
    private void rememberWindow() {
        if (currentImageUuid == null) {
            return;
        }
        WindowWidthAndCenter window = ImageCache.cacheByUuid.get(currentImageUuid);
        // The entry is created on the first change and reused afterwards. Rotation and flips are
        // added only by buildPrJson.
        if (window == null) {
            window = new WindowWidthAndCenter();
            ImageCache.cacheByUuid.put(currentImageUuid, window);
        }
        window.setWindowWidth((float) dcmView.getCurrentWindowWidth());
        window.setWindowCenter((float) dcmView.getCurrentWindowCenter());
        window.setInvert(dcmView.isInvert());
    }

    private void showSettings(View anchor) {
        if (settingPopup == null) {
            ImageSettingView settingView = new ImageSettingView(this);
            settingPopup = new PopupBuilder(this, settingView, anchor);
            settingPopup.setBackgroundColor(Color.TRANSPARENT);
            // The menu reset listener runs when the settings popup is dismissed.
            settingPopup.setOnDismissListener(new MenuResetListener(this));
            settingView.setOnClickListener(new DialogClickListener(this, settingPopup));
        }
        settingPopup.show();
        toolController.highlightButton(R.id.bt_setting);
    }

    /**
     * Long press on the play button: the frame rate.
     */
    private class SpeedMenuListener implements View.OnLongClickListener {
        @Override
        public boolean onLongClick(View v) {
            // The speed popup is built on the first long press and reused after that.
            if (speedPopup == null) {
                ImageAutoPlayView autoPlayView = new ImageAutoPlayView(ImageActivity.this);
                speedPopup = new PopupBuilder(ImageActivity.this, autoPlayView, findViewById(R.id.bottom_menu_speed));
                speedPopup.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
                speedPopup.setBackgroundColor(Color.TRANSPARENT);
                speedPopup.setOnDismissListener(new SeekResetListener(ImageActivity.this));
                autoPlayView.setOnViewClickListener(new DialogClickListener(ImageActivity.this, speedPopup));
            }
            speedPopup.show();
            // Returning true consumes the long press, so the short click that toggles play does
            // not fire as well.
            return true;
        }
    }

    private int keyImageCount() {
        int count = 0;
        if (imageList != null) {
            for (ImageListResponse.ImageListEntity entity : imageList) {
                if (entity.isKO()) {
                    count++;
                }
            }
        }
        return count;
    }

    /**
     * Shows the AI result of the series.
     */
    void showAiDialog() {
        if (aiData == null || aiData.imageSeriesBean == null) {
            return;
        }
        AIResultDialogFragment dialog = new AIResultDialogFragment();
        dialog.setData(aiData);
        dialog.show(getSupportFragmentManager(), "ai_result");
        // the progress animation is shown the first time only
        aiData.isShowAiProgress = false;
    }

    /**
     * A popup (mark tools, presets, rotation, key images, PR list) was closed.
     */
    @Override
    public void onDismiss() {
        toolController.refreshButtons();
        // After another popup closes, the mark button stays highlighted if its tool popup is still
        // open.
        if (MarkToolView.isPopupShowing()) {
            toolController.highlightButton(R.id.mark_btn);
        }
    }

    /**
     * Rotate popup: the id of the chosen item.
     */
    @Override
    public void onProgress(int id) {
        if (id == R.id.rotate_right) {
            toolController.rotateClockwise();
        } else if (id == R.id.rotate_left) {
            toolController.rotateCounterClockwise();
        } else if (id == R.id.horizontal_layout) {
            dcmView.toggleDrawMode();
        } else if (id == R.id.vertical_layout) {
            dcmView.toggleMoveMode();
        }
        // The orientation labels are recomputed after every rotation or flip.
        OrientationOverlay.showOrientation(this, dcmView.getDicomDecoder().getOrientation(), DrawState.rotation);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Every page change clears the edit state, whether it comes from the user, from
        // setProgress or from playback.
        toolController.resetEditState();
        showImage(progress);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    /**
     * Browse mode: a drag moved by this many images.
     */
    @Override
    public void onProgressChanged2(int progress) {
        if (showList == null) {
            return;
        }
        // From index 4, a drag of -3 goes to 1, and of +100 on 20 images goes to 19. setProgress
        // then pages through onProgressChanged.
        int target = Math.max(0, Math.min(showList.size() - 1, photoSeekBar.getProgress() + progress));
        photoSeekBar.setProgress(target);
    }

    /**
     * Called on every draw of the image: the ruler follows the zoom.
     */
    @Override
    public void onScaleChanged(float scale, float scaleX) {
        ImageInfoBean imageInfo = dcmView.getImageInfo();
        // Without pixel spacing there is no millimetre scale, so the ruler is hidden.
        if (imageInfo == null || !MeasureUtils.hasPixelSpacing(imageInfo)) {
            if (scaleView.getVisibility() != View.GONE) {
                scaleView.setVisibility(View.GONE);
            }
            return;
        }
        float[] values = new float[9];
        dcmView.getImageMatrix().getValues(values);
        // This scale still holds under rotation. At scale 2 rotated 90°, MSCALE_X is 0 and MSKEW_Y
        // is 2, giving 2.
        double zoom = Math.hypot(values[Matrix.MSCALE_X], values[Matrix.MSKEW_Y]);
        if (zoom <= 0) {
            return;
        }
        if (scaleView.getVisibility() != View.VISIBLE) {
            scaleView.setVisibility(View.VISIBLE);
        }
        // one unit of the ruler is one millimetre on the screen
        scaleView.setScale((float) (1 / MeasureUtils.pixelSpacing(imageInfo)), ScaleView.baseScale / zoom);
    }

    /**
     * Magnifier mode: the touched part of the image, above the finger.
     */
    @Override
    public void onTransformed(Bitmap bitmap, float x, float y, Matrix m, boolean visible) {
        if (!visible || bitmap == null) {
            magnifierView.setVisibility(View.GONE);
            return;
        }
        // The magnifier is a square as wide as its layout width.
        int size = magnifierView.getLayoutParams().width;
        magnifierView.setSize(size, size);
        magnifierView.setMagnifiedBitmap(bitmap, m, (int) x, (int) y);
        magnifierView.setX(x - size / 2f);
        // The view is centred on x and placed 1.5 sizes above the touch point, so its bottom edge
        // sits half a size above the finger. With size 300 and y = 200 the top would be -250, so
        // it is clamped to 0.
        magnifierView.setY(Math.max(0, y - size * 1.5f));
        magnifierView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onSeriesClick(SeriesAdapter adapter, View view, int position) {
        SeriesEntity.ImageSeriesBean bean = studyEntity.getImageSeries().get(position);
        drawerLayout.closeDrawers();
        // Tapping the series already shown only closes the drawer.
        if (bean.getSeriesUuid().equals(seriesUuid)) {
            return;
        }
        if (ImageToolbar.isPlaying()) {
            toolController.onStopPlay(playController);
            photoSeekBar.setNoScroll(false);
        }
        // The shapes are saved while seriesUuid and imageList still describe the old series. Its
        // downloads are stopped and its statistic is dropped before openSeries switches over.
        saveDrawData();
        DownloadManager.getInstance().stop();
        statistics.remove(seriesUuid);
        openSeries(bean.getSeriesId(), bean.getSeriesUuid());
    }

    /**
     * Series thumbnails (DownloadIconCallback): the icon key and its URL.
     */
    @Override
    public void showSeriesIcon(String iconKey, String iconUrl) {
        iconUrls.put(iconKey, iconUrl);
        seriesAdapter.setIconUrls(iconUrls);
    }

    /**
     * Image list request failed.
     */
    @Override
    public void showImageListFailed(String studyUid, String seriesUid) {
        loadingView.setVisibility(View.GONE);
        ToastUtils.showShort(this, "影像列表获取失败");
    }

    /**
     * Key image set or unset for the image (null: refused).
     */
    @Override
    public void onKeyImageToggled(String imageUuid) {
        // A null uuid means the server refused the change.
        if (imageUuid == null || imageList == null) {
            ToastUtils.showShort(this, "关键图像设置失败");
            return;
        }
        for (ImageListResponse.ImageListEntity entity : imageList) {
            if (imageUuid.equals(entity.getImageUuid())) {
                // Only the local flag flips. showList is not rebuilt here.
                entity.setKO(!entity.isKO());
                ToastUtils.showShort(this, entity.isKO() ? "已设为关键图像" : "已取消关键图像");
                if (imageUuid.equals(currentImageUuid)) {
                    koMarkView.setTextColor(entity.isKO() ? 0xFFFFD700 : Color.WHITE);
                }
            }
        }
    }

    /**
     * The PR was saved.
     */
    @Override
    public void showPrSaved() {
        ToastUtils.showShort(this, "保存成功");
    }

    @Override
    public void showPrResults(List<PrResultBean.SeriesListBean.PrListBean> list) {
        if (prListDialog == null) {
            prListDialog = new PrListDialog(this, topNavigateLayout);
            prListDialog.setSaveListener(this);
            prListDialog.setItemClickListener(this);
            prListDialog.setDismissListener(this);
        }
        // canSavePr decides whether the list offers saving.
        prListDialog.updateList(list, canSavePr);
    }

    /**
     * "保存" in the PR list: asks for the name (SaveDialogListener).
     */
    @Override
    public void onSave() {
        // The list is hidden while the name is entered, and SaveDialogListener takes it from
        // there.
        prListDialog.hide();
        warningDialog.show();
    }

    /**
     * A saved PR: its shapes and windows replace the cached ones.
     */
    @Override
    public void onItemClick(PrResultBean.SeriesListBean.PrListBean item) {
        // parsePrJson fills the shared window cache and shape stores for the PR's images.
        ImagePresenter.parsePrJson(item.getPrJson());
        WindowWidthAndCenter window = ImageCache.cacheByUuid.get(currentImageUuid);
        // Rotation, flips and window are applied only to an image already on screen. An image
        // still downloading takes its window from the cache in displayImage.
        if (window != null && currentShown) {
            toolController.rotateTo((int) window.getRotation());
            // Flips only toggle, so they are switched only where the PR's state differs from the
            // screen.
            if (window.isHflip() != DrawState.horizontalFlip) {
                dcmView.toggleDrawMode();
            }
            if (window.isVflip() != DrawState.verticalFlip) {
                dcmView.toggleMoveMode();
            }
            dcmView.applyWindow(window.getWindowWidth(), window.getWindowCenter(), window.isInvert(), false);
        }
        // The view is redrawn so the PR's shapes appear.
        dcmView.invalidate();
    }

    /**
     * The shapes and display settings of the series' images as PR json; "" when nothing is shown.
     */
    String buildPrJson() {
        if (imageList == null || currentImageUuid == null) {
            return "";
        }
        // rememberWindow makes sure the current image has an entry, so current below is never
        // null.
        rememberWindow();
        WindowWidthAndCenter current = ImageCache.cacheByUuid.get(currentImageUuid);
        // Only the current image takes its rotation and flips from the screen. Other images keep
        // whatever their entries hold.
        current.setRotation(DrawState.rotation);
        current.setHflip(DrawState.horizontalFlip);
        current.setVflip(DrawState.verticalFlip);
        List<PRBean> beans = new ArrayList<>();
        for (ImageListResponse.ImageListEntity entity : imageList) {
            String uuid = entity.getImageUuid();
            WindowWidthAndCenter window = ImageCache.cacheByUuid.get(uuid);
            PRBean bean = new PRBean();
            bean.setImageUuid(uuid);
            List<PRBean.LengthBean> lengths = new ArrayList<>();
            for (StraightLine line : listOf(ShapeStore.lines.get(uuid))) {
                lengths.add(new PRBean.LengthBean(line));
            }
            bean.setLength(lengths);
            List<PRBean.AngleBean> angles = new ArrayList<>();
            for (Angle angle : listOf(ShapeStore.angles.get(uuid))) {
                angles.add(new PRBean.AngleBean(angle));
            }
            bean.setAngle(angles);
            List<Point> probes = new ArrayList<>();
            for (CirclePoint point : listOf(ShapeStore.circlePoints.get(uuid))) {
                // The probe's x comes from a getter and its y from a field.
                probes.add(new Point(point.getPointX(), point.pointY));
            }
            bean.setProbe(probes);
            List<PRBean.EllipticalRoiBean> ellipses = new ArrayList<>();
            for (OvalCircle oval : listOf(ShapeStore.ovalCircles.get(uuid))) {
                ellipses.add(new PRBean.EllipticalRoiBean(oval));
            }
            bean.setEllipticalRoi(ellipses);
            List<PRBean.RectangleRoiBean> rectangles = new ArrayList<>();
            for (Rectangular rectangular : listOf(ShapeStore.rectangles.get(uuid))) {
                rectangles.add(new PRBean.RectangleRoiBean(rectangular));
            }
            bean.setRectangleRoi(rectangles);
            List<List<Point>> freehand = new ArrayList<>();
            for (Polygon polygon : listOf(ShapeStore.polygons.get(uuid))) {
                freehand.add(new ArrayList<>(polygon.getPoints()));
            }
            bean.setFreehand(freehand);
            List<PRBean.ArrowAnnotateBean> notes = new ArrayList<>();
            for (NoteText note : listOf(ShapeStore.noteTexts.get(uuid))) {
                notes.add(new PRBean.ArrowAnnotateBean(note));
            }
            bean.setArrowAnnotate(notes);
            boolean hasShapes = !lengths.isEmpty() || !angles.isEmpty() || !probes.isEmpty() || !ellipses.isEmpty()
                    || !rectangles.isEmpty() || !freehand.isEmpty() || !notes.isEmpty();
            // Images with neither a stored window nor any shapes are left out of the PR.
            if (window == null && !hasShapes) {
                continue;
            }
            if (window != null) {
                bean.setWindowWidth(window.getWindowWidth());
                bean.setWindowCenter(window.getWindowCenter());
                bean.setInvert(window.isInvert());
                bean.setRotation(window.getRotation());
                bean.setHflip(window.isHflip());
                bean.setVflip(window.isVflip());
            } else {
                bean.setWindowWidth((float) dcmView.getCurrentWindowWidth());
                bean.setWindowCenter((float) dcmView.getCurrentWindowCenter());
                bean.setInvert(dcmView.isInvert());
            }
            beans.add(bean);
        }
        // An empty list gives "", not "[]".
        return beans.isEmpty() ? "" : GsonHolder.gson.toJson(beans);
    }

    private static <T> List<T> listOf(List<T> list) {
        return list == null ? new ArrayList<T>() : list;
    }

    /**
     * A shape was deleted, or the kept shapes of a series were read back.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshDrawEvent event) {
        // This redraw shows the shapes that were changed or just read back.
        dcmView.invalidate();
    }

    /**
     * A series' first image turned out to be a localizer; only one of this study's series is taken.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LocationImageUpdate event) {
        // The first localizer belonging to this study wins, and later events are ignored.
        if (locationData == null && seriesBean(event.getSeriesUuid()) != null) {
            locationData = event;
            // If the image is still downloading, displayImage calls showLocalizer when it
            // finishes.
            if (currentShown) {
                showLocalizer();
            }
        }
    }

    /**
     * A nodule of the AI result: its image.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PositionEvent event) {
        // Out-of-range positions are ignored. setProgress pages through onProgressChanged.
        if (showList != null && event.getPosition() >= 0 && event.getPosition() < showList.size()) {
            photoSeekBar.setProgress(event.getPosition());
        }
    }

    @Override
    public void error(String msg) {
        // This screen reports errors as a toast over the image instead of the base class's dialog.
        loadingView.setVisibility(View.GONE);
        if (msg != null) {
            ToastUtils.showShort(this, msg);
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes the series drawer before it closes the screen.
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawers();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // Events and HTTP calls are cut off first, so no callback reaches views that are being
        // released.
        EventBus.getDefault().unregister(this);
        HttpCallManager.cancelCalls(this);
        if (ImageToolbar.isPlaying()) {
            toolController.onStopPlay(playController);
        }
        playController.release();
        // The shapes are saved before downloads stop and the view is released.
        saveDrawData();
        DownloadManager.getInstance().stop();
        markPopup.dismissPopups();
        toolController.unbindListeners();
        dcmView.release();
        super.onDestroy();
    }

    /**
     * Download state of one series, shown in the series list.
     */
    public static class SeriesStatistic {
        private final int totalCount;
        /**
         * Image uuids that have downloaded. Being a set, duplicate successes count once, and
         * getDownloadCount reaches getTotalCount only when every image is on disk.
         */
        final Set<String> downloaded = new HashSet<>();

        SeriesStatistic(int totalCount) {
            this.totalCount = totalCount;
        }

        public int getDownloadCount() {
            return downloaded.size();
        }

        public int getTotalCount() {
            return totalCount;
        }
    }
}
