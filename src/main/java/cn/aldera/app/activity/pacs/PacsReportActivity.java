/*
 * Runs the report workflow for one image series. The static launchers pack the report, series,
 * patient info, identifiers and an operate_type code into an Intent. readIntent decodes them on
 * create and on every new intent, then places a WriteReportFragment for types 1, 2 and 4 or a
 * ReadReportFragment for type 3 in the content frame. Write fragments call back through
 * onCommitted, which posts a PacsPlaceholder event and shows a result fragment or a dialog.
 * finish() returns the write fragment's result intent together with a NeedRefresh flag that
 * status-change events set.
 */
package cn.aldera.app.activity.pacs;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import cn.aldera.app.fragment.pacs.PacsPlaceholder;
import cn.aldera.app.fragment.pacs.ReadReportFragment;
import cn.aldera.app.fragment.pacs.WriteReportFragment;
import cn.aldera.app.fragment.pacs.WriteReportResultFragment;
import cn.aldera.base.BaseActivity;
import cn.aldera.common2.log.LogUtils;
import cn.aldera.common2.model.SeriesEntity;
import cn.aldera.model.entity.PacsReportBean;
import cn.aldera.model.entity.PatDetailInfoBean;
import cn.aldera.utils.event.PacsStatusChangedEvent;

import com.example.administrator.ctcareapp.R;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PacsReportActivity extends BaseActivity implements WriteReportFragment.ReportCommitListener {
    private static final String TAG = "PacsReportActivity";
    Button rightButton;
    private ReadReportFragment readFragment;
    private WriteReportFragment writeFragment;
    /**
     * Replaced wholesale by readIntent. setReport ignores null, so an existing report survives a
     * null argument.
     */
    private PacsReportBean report;
    private boolean canEdit;
    private boolean canReturn;
    /**
     * Read from the operate_type extra. Codes 1 and 2 open the write fragment (audit and write
     * titles), 3 opens the read fragment and 4 opens the modify form. A missing extra gives 0,
     * which matches no case and shows no fragment.
     */
    private int operateType;
    /**
     * Only ever set to true, by onPacsStatusChanged, and nothing in this class resets it. It is
     * sent back as the NeedRefresh extra from finish().
     */
    private boolean needRefresh;
    private String instanceUuid;
    boolean reportEdited;
    SeriesEntity series;
    private String seriesUuid;

    private PatDetailInfoBean patDetailInfo;

    /**
     * 设置顶部的图像按钮
     */
    final void setupImageButton() {
        rightButton.setText(R.string.image);
        // Requires series and rightButton to be set first; readIntent and onCreate make sure of
        // that before calling here.
        List<SeriesEntity.ImageSeriesBean> imageSeries = series.getImageSeries();
        // A null or empty image-series list hides and disables the button.
        if (imageSeries != null && imageSeries.size() != 0) {
            rightButton.setVisibility(View.VISIBLE);
            rightButton.setEnabled(true);
        } else {
            rightButton.setVisibility(View.INVISIBLE);
            rightButton.setEnabled(false);
        }
        // The listener is attached in both branches. A disabled button delivers no clicks, so it
        // only fires when images exist.
        rightButton.setOnClickListener(new ImageSeriesClickListener(this));
    }

    @Override
    public void finish() {
        LogUtils.debug(TAG, "finish");
        Intent intent;
        // RESULT_OK is possible only when a write fragment exists and its buildResultIntent
        // returns non-null. A read-only session (type 3) or a null result intent falls through to
        // RESULT_CANCELED.
        if (writeFragment != null && (intent = writeFragment.buildResultIntent()) != null) {
            // For example, after one PacsStatusChangedEvent the caller receives NeedRefresh=true;
            // with no event it receives false.
            intent.putExtra("NeedRefresh", needRefresh);
            setResult(Activity.RESULT_OK, intent);
            LogUtils.debug(TAG, "needRefresh:" + needRefresh);
        } else {
            setResult(Activity.RESULT_CANCELED, null);
            LogUtils.debug(TAG, "not needRefresh");
        }
        super.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report);
        // FLAG_SECURE stops screenshots and screen recording of this window, which holds patient
        // report content.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE); //防截屏防录屏
        adjustStatusBarMargin();
        initTitle();
        initBackButton();

        rightButton = (Button) findViewById(R.id.right_btn);

        // Registered before readIntent commits any transaction, so it sees every back-stack
        // change, including the entry added by showModifyReport.
        getSupportFragmentManager().addOnBackStackChangedListener(new ReportBackStackListener(this));

        readIntent(getIntent());

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // All extras are re-read and the fragment is replaced, so a reused instance switches to
        // the new series. setIntent is not called, so getIntent() still returns the first intent.
        readIntent(intent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPacsStatusChanged(PacsStatusChangedEvent event) {
        // The flag is set whenever this handler receives a PacsStatusChangedEvent; a burst of
        // events has the same effect as one.
        needRefresh = true;
    }

    public void setReport(PacsReportBean report) {
        // A null report is ignored, so both report and instanceUuid keep their previous values.
        if (report != null) {
            this.report = report;
            instanceUuid = this.report.getInstanceUuid();
        }
    }

    @Override
    public void onCommitted(int type) {
        LogUtils.debug(TAG, "onEditReportSuccess");
        // Posted before the type branch, so it goes out for every commit type, including the
        // dialog path.
        EventBus.getDefault().post(new PacsPlaceholder());
        String msg;
        // type 2 gives the report-submitted message and type 1 the audit-submitted message. Any
        // other value, such as the 4 used by the modify form, shows a dialog with
        // ReportNavigationCallback and returns without a result fragment.
        if (type == 2) {
            msg = getResources().getString(R.string.report_submit_success);
        } else if (type == 1) {
            msg = getResources().getString(R.string.audit_submit_success);
        } else {
            showDialog("修改成功", new ReportNavigationCallback(this));
            return;
        }
        // The result fragment replaces the form without a back-stack entry, so back does not
        // reopen the form. writeFragment is not cleared, so finish() still asks it for the result
        // intent.
        WriteReportResultFragment f = WriteReportResultFragment.newInstance(report, series, true, msg, type);
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_content, f).commit();
    }

    /**
     * 启动报告页面并等待结果
     * 操作类型由序列状态和锁定场景决定
     */
    public static void startReportForResult(Fragment fragment, PacsReportBean reportBean, SeriesEntity series
            , PatDetailInfoBean patDetailInfo, String instanceUuid, String seriesUuid, int reportActivityCode, boolean canTransReport) {
        Intent intent = new Intent(fragment.getContext(), PacsReportActivity.class);
        intent.putExtra("pacs_report", reportBean);
        intent.putExtra("pacs_series", series);
        intent.putExtra("pacs_instanceUuid", instanceUuid);
        intent.putExtra("pacs_seriesUuid", seriesUuid);
        intent.putExtra("pat_detail_info", patDetailInfo);
        intent.putExtra("pacs_can_return", canTransReport);
        // Status 0 or 1 gives type 2 (write), and status 2 or 3 gives type 1 (audit). In either
        // case a matching lock scene ("reported_lock" or "audited_lock") changes it to 4. Any
        // other status gives 3 (read). For example, status 3 with lock scene "audited_lock" gives
        // type 4 and opens the modify form. Calling equals on the literal handles a null lock
        // scene, which keeps the unlocked type.
        int statusCode = series.getStatus();
        if (statusCode == 0 || statusCode == 1) {
            if ("reported_lock".equals(series.getLockScene())) {//加锁
                intent.putExtra("operate_type", 4);
            } else {
                intent.putExtra("operate_type", 2);
            }
        } else if (statusCode == 2 || statusCode == 3) {
            if ("audited_lock".equals(series.getLockScene())) {//加锁
                intent.putExtra("operate_type", 4);
            } else {
                intent.putExtra("operate_type", 1);
            }
        } else {
            intent.putExtra("operate_type", 3);
        }
        // Started from the fragment, so the result goes to that fragment's onActivityResult under
        // reportActivityCode.
        fragment.startActivityForResult(intent, reportActivityCode);
    }

    /**
     * 开始
     * 编辑模式
     */
    public static void startModifyForResult(Fragment fragment, PacsReportBean reportBean,
                                            SeriesEntity series, PatDetailInfoBean infoBean, String instanceUuid,
                                            String seriesUuid, int reportActivityCode) {
        Intent intent = new Intent(fragment.getContext(), PacsReportActivity.class);
        intent.putExtra("pacs_report", reportBean);
        intent.putExtra("pacs_series", series);
        intent.putExtra("pacs_instanceUuid", instanceUuid);
        intent.putExtra("pacs_seriesUuid", seriesUuid);
        intent.putExtra("pat_detail_info", infoBean);
        // Always type 4, and no pacs_can_return extra is added, so canReturn reads back as false.
        intent.putExtra("operate_type", 4);
        fragment.startActivityForResult(intent, reportActivityCode);
    }

    public static void startReport(Fragment fragment, PacsReportBean reportBean, SeriesEntity series
            , PatDetailInfoBean patDetailInfo, String instanceUuid, String seriesUuid, boolean canTransReport) {
        Intent intent = new Intent(fragment.getContext(), PacsReportActivity.class);
        intent.putExtra("pacs_report", reportBean);
        intent.putExtra("pacs_series", series);
        intent.putExtra("pacs_instanceUuid", instanceUuid);
        intent.putExtra("pacs_seriesUuid", seriesUuid);
        intent.putExtra("pat_detail_info", patDetailInfo);
        intent.putExtra("pacs_can_return", canTransReport);
        // Same status-to-type mapping as startReportForResult. startActivity is used, so no result
        // reaches the caller.
        int statusCode = series.getStatus();
        if (statusCode == 0 || statusCode == 1) {
            if ("reported_lock".equals(series.getLockScene())) {
                intent.putExtra("operate_type", 4);
            } else {
                intent.putExtra("operate_type", 2);
            }
        } else if (statusCode == 2 || statusCode == 3) {
            if ("audited_lock".equals(series.getLockScene())) {
                intent.putExtra("operate_type", 4);
            } else {
                intent.putExtra("operate_type", 1);
            }
        } else {
            intent.putExtra("operate_type", 3);
        }
        fragment.startActivity(intent);
    }

    /**
     * 启动操作报告
     */
    public static void startOperateForResult(Fragment fragment, @Nullable PacsReportBean reportBean
            , SeriesEntity series, PatDetailInfoBean patDetailInfo, boolean canEdit, Boolean canTransReport, int operateReportActivityCode) {
        Intent intent = new Intent(fragment.getContext(), PacsReportActivity.class);
        intent.putExtra("pacs_report", reportBean);
        intent.putExtra("pacs_series", series);
        // Always type 3, the read screen. No identifier extras are added, so instanceUuid and
        // seriesUuid read back as null.
        intent.putExtra("operate_type", 3);
        intent.putExtra("pacs_can_edit", canEdit);
        intent.putExtra("pacs_can_return", canTransReport);
        intent.putExtra("pat_detail_info", patDetailInfo);
        fragment.startActivityForResult(intent, operateReportActivityCode);
    }


    /**
     * Can start from any Context. series may be null here, and readIntent then passes null to
     * ReadReportFragment.
     */
    public static void startOperate(Context context, @Nullable PacsReportBean reportBean, @Nullable SeriesEntity series,
                                    PatDetailInfoBean patDetailInfo, boolean canEdit, Boolean canTransReport) {
        LogUtils.debug(TAG, "startOperateReport");
        Intent intent = new Intent(context, PacsReportActivity.class);
        intent.putExtra("pacs_report", reportBean);
        intent.putExtra("pacs_series", series);
        intent.putExtra("operate_type", 3);
        intent.putExtra("pacs_can_edit", canEdit);
        intent.putExtra("pacs_can_return", canTransReport);
        intent.putExtra("pat_detail_info", patDetailInfo);
        context.startActivity(intent);
    }

    /**
     * The report parameter shadows the field. Only its identifiers are used, and the write
     * fragment receives a null report.
     */
    public void showModifyReport(SeriesEntity series, PacsReportBean report) {
        String instanceUuid = null;
        String seriesUuid = null;
        if (report != null) {
            instanceUuid = report.getInstanceUuid();
            seriesUuid = report.getSeriesUuid();
        }
        // Added to the back stack, so back returns to the fragment that was showing before the
        // modify form.
        showWriteFragment(series, null, instanceUuid, seriesUuid, true);
    }

    private void showWriteFragment(SeriesEntity series, PacsReportBean report, String instanceUuid,
                                   String seriesUuid, boolean addToBackStack) {
        // The type is fixed at 4 whatever operateType is. patDetailInfo and canReturn are the
        // values left by the last readIntent.
        writeFragment = WriteReportFragment.newInstance(series, report, patDetailInfo, instanceUuid, seriesUuid, 4, canReturn);
        writeFragment.setListener(this);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.fl_content, writeFragment);
        if (addToBackStack) {
            transaction.addToBackStack(null);
        }
        transaction.commit();
        showTitle(getResources().getString(R.string.modify));
    }

    private void readIntent(Intent intent) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // 0 when the extra is absent, which falls through the switch and adds no fragment.
        operateType = intent.getIntExtra("operate_type", 0);
        series = (SeriesEntity) intent.getSerializableExtra("pacs_series");
        // report and patDetailInfo are read as Parcelable and series as Serializable. Each getter
        // must match the putExtra overload the launchers used for that type.
        report = intent.getParcelableExtra("pacs_report");
        canEdit = intent.getBooleanExtra("pacs_can_edit", false);
        canReturn = intent.getBooleanExtra("pacs_can_return", false);
        instanceUuid = intent.getStringExtra("pacs_instanceUuid");
        seriesUuid = intent.getStringExtra("pacs_seriesUuid");
        patDetailInfo = intent.getParcelableExtra("pat_detail_info");
        LogUtils.debug(TAG, "mPatDetailInfoBean:" + patDetailInfo);
        switch (operateType) {
            case 1:
            case 2:
                // The report's own series uuid wins. If the report is null or its uuid is empty,
                // the pacs_seriesUuid extra is used. For example, with no report and extra "S1",
                // the fragment gets "S1".
                String seriesUid = null;
                if (report != null) {
                    seriesUid = report.getSeriesUuid();
                }
                if (TextUtils.isEmpty(seriesUid)) {
                    seriesUid = seriesUuid;
                }
                // The image button is set up only for write and audit modes.
                setupImageButton();
                writeFragment = WriteReportFragment.newInstance(series, report, patDetailInfo, instanceUuid,
                        seriesUid, operateType, canReturn);
                writeFragment.setListener(this);
                // Not added to the back stack, so back from here leaves the activity.
                transaction.replace(R.id.fl_content, writeFragment).commit();
                if (operateType == 2) {
                    showTitle(getResources().getString(R.string.write_report));
                } else if (operateType == 1) {
                    showTitle(getResources().getString(R.string.audit_report));
                } else {
                    showTitle(getResources().getString(R.string.modify));
                }
                break;
            case 3:
                // The read screen gets no image button setup and no title change here.
                readFragment = ReadReportFragment.newInstance(report, series, canEdit, canReturn);
                transaction.replace(R.id.fl_content, readFragment).commit();
                break;
            case 4:
                // No back-stack entry, because this is the first fragment in the activity.
                showWriteFragment(series, report, instanceUuid, seriesUuid, false);
            default:
                break;
        }
    }
}
