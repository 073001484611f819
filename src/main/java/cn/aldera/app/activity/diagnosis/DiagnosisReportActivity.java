/*
 * Hosts one diagnosis report fragment in the content container, chosen by the integer extra
 * "diagnosis_type": 0, 1 and 3 show the write fragment titled write, audit or modify, and 2 shows
 * the read-only fragment. The static start methods build the intent, and handleIntent runs from
 * onCreate and again from onNewIntent, reusing fragment instances. The write fragment reports
 * commits through onCommitted, which swaps in a result fragment or, for a modification, pops the
 * back stack and shows a dialog. The fields series, rightButton and popped are shared with the
 * listener and callback classes in this package.
 */
package cn.aldera.app.activity.diagnosis;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import cn.aldera.app.fragment.BackInterceptor;
import cn.aldera.app.fragment.diagnosis.DiagnosisFragmentHelper;
import cn.aldera.app.fragment.diagnosis.DiagnosisReadReportFragment;
import cn.aldera.app.fragment.diagnosis.DiagnosisWriteReportFragment;
import cn.aldera.app.fragment.diagnosis.DiagnosisWriteReportResultFragment;
import cn.aldera.app.fragment.pacs.WriteReportFragment;
import cn.aldera.base.BaseActivity;
import cn.aldera.common2.log.LogUtils;
import cn.aldera.common2.model.SeriesEntity;
import cn.aldera.model.entity.DiagnosisReportBean;
import cn.aldera.model.entity.PatDetailInfoBean;

import com.example.administrator.ctcareapp.R;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class DiagnosisReportActivity extends BaseActivity implements WriteReportFragment.ReportCommitListener {
    private static final String TAG = DiagnosisReportActivity.class.getSimpleName();
    /**
     * Read by refreshImageButton and ImageButtonClickListener, which dereference it, so
     * handleIntent sets it from the extra before either runs.
     */
    SeriesEntity series;
    private DiagnosisReportBean report;
    private DiagnosisWriteReportFragment writeFragment;
    private DiagnosisReadReportFragment readFragment;
    private PatDetailInfoBean patientInfo;
    Button rightButton;
    /**
     * Result of the last popBackStackImmediate in onCommitted, true until then;
     * ReportActionCallback finishes the activity when it is false.
     */
    boolean popped = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_diagnosis_write_report);
        // FLAG_SECURE keeps the window out of screenshots and shows it blank in the recent-apps
        // list.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        adjustStatusBarMargin();
        initTitle();
        initBackButton();
        rightButton = (Button) findViewById(R.id.right_btn);
        // Registered before the first fragment transaction so every later stack change updates the
        // right button.
        getSupportFragmentManager().addOnBackStackChangedListener(new BackStackListener(this));
        // onCreate passes false and onNewIntent passes true; only true lets a type 3 intent add to
        // the back stack.
        handleIntent(getIntent(), false);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A null intent closes the screen instead of reaching handleIntent, which reads extras
        // from it.
        if (intent == null) {
            finish();
            return;
        }
        handleIntent(intent, true);
    }

    /**
     * Handles the intent.
     *
     * @param intent       The intent to handle.
     */
    void handleIntent(Intent intent, boolean fromOnCreate) {

        report = intent.getParcelableExtra("diagnosis_report");
        // A missing type defaults to 0, the write mode.
        int reportType = intent.getIntExtra("diagnosis_type", 0);
        series = (SeriesEntity) intent.getSerializableExtra("diagnosis_study");
        patientInfo = intent.getParcelableExtra("diagnosis_pat_detail_info");

        // A value outside 0 to 3 sets no title and leaves the button alone, yet still takes the
        // write branch below; for example type 5 creates a write fragment with type 5.
        if (reportType == 0) {
            showTitle(getResources().getString(R.string.write_report));
            refreshImageButton();
        } else if (reportType == 1) {
            showTitle(getResources().getString(R.string.audit_report));
            refreshImageButton();
        } else if (reportType == 3) {
            showTitle(getResources().getString(R.string.modify));
            refreshImageButton();
        } else if (reportType == 2) {
            showTitle(getResources().getString(R.string.diagnosis_report));
            rightButton.setVisibility(View.INVISIBLE);
            rightButton.setEnabled(false);
        }

        if (reportType != 2){
            // A repeat intent updates the existing fragment's arguments rather than creating a new
            // one, so the replace below works on the same instance.
            if (writeFragment == null){
                writeFragment = DiagnosisWriteReportFragment.newInstance(report, series, reportType);
            }else {
                writeFragment.putArguments(report,series,reportType);
            }
            writeFragment.setReportListener(this);

            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction transaction = fm.beginTransaction().replace(R.id.fl_content,writeFragment);
            // For a modify intent arriving through onNewIntent the replacement is recorded on the
            // back stack, which is what onCommitted later pops; the fragment is also flagged as
            // modified.
            if (reportType == 3 && fromOnCreate){
                writeFragment.setModified(true);
                transaction.addToBackStack(null);
            }
            transaction.commit();
        }else {
            // Only the read mode uses this flag; it defaults to false when the extra is absent, as
            // with start and startForResult.
            boolean canKO = intent.getBooleanExtra("diagnosis_can_edit", false);

            if (readFragment == null){
                readFragment = DiagnosisReadReportFragment.newInstance(report, series, patientInfo, canKO);
            }else {
                readFragment.setReportArguments(report, series, patientInfo, canKO);
            }

            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction transaction = fm.beginTransaction().replace(R.id.fl_content,readFragment);
            transaction.commit();
        }
    }

    /**
     * Starts an activity for showing the diagnosis report details.
     */
    public static void startEditable(Context context, DiagnosisReportBean report,
                          SeriesEntity study, PatDetailInfoBean info, boolean canKO) {
        // Always opens read mode (type 2) with canKO as the edit flag; startEditableFromFragment
        // builds the same intent.
        Intent intent = new Intent(context, DiagnosisReportActivity.class);
        intent.putExtra("diagnosis_report", report);
        intent.putExtra("diagnosis_type", 2);
        intent.putExtra("diagnosis_study", study);
        intent.putExtra("diagnosis_can_edit", canKO);
        intent.putExtra("diagnosis_pat_detail_info", info);
        context.startActivity(intent);
    }

    public static void startEditableFromFragment(Fragment fragment, DiagnosisReportBean report,
                                     SeriesEntity study, PatDetailInfoBean info, boolean canKO) {
        Context context = fragment.getContext();
        // A detached fragment has no context, so the launch is skipped silently.
        if (context==null){
            return;
        }
        Intent intent = new Intent(context, DiagnosisReportActivity.class);
        intent.putExtra("diagnosis_report", report);
        intent.putExtra("diagnosis_type", 2);
        intent.putExtra("diagnosis_study", study);
        intent.putExtra("diagnosis_can_edit", canKO);
        intent.putExtra("diagnosis_pat_detail_info", info);
        context.startActivity(intent);
    }

    /**
     * Starts an activity for showing the diagnosis report details.
     */
    public static void start(Fragment fragment, DiagnosisReportBean report,
                             SeriesEntity study, PatDetailInfoBean info, int reportType) {
        // No edit flag is added, so a type 2 launch from here gets a read fragment with canKO
        // false.
        Context context = fragment.getContext();
        Intent intent = new Intent(context, DiagnosisReportActivity.class);
        intent.putExtra("diagnosis_report", report);
        intent.putExtra("diagnosis_type", reportType);
        intent.putExtra("diagnosis_study", study);
        intent.putExtra("diagnosis_pat_detail_info", info);
        fragment.startActivity(intent);
    }

    public static void startForResult(Fragment fragment, DiagnosisReportBean report,
                                      SeriesEntity study, PatDetailInfoBean info, int reportType, int requestCode) {
        Context context = fragment.getContext();
        Intent intent = new Intent(context, DiagnosisReportActivity.class);
        intent.putExtra("diagnosis_report", report);
        intent.putExtra("diagnosis_type", reportType);
        intent.putExtra("diagnosis_study", study);
        intent.putExtra("diagnosis_pat_detail_info", info);
        // The result arrives with code 1 from finish, carrying the report in the "data" extra.
        fragment.startActivityForResult(intent, requestCode);
    }

    final void refreshImageButton() {
        rightButton.setText(R.string.image);

        List<SeriesEntity.ImageSeriesBean> series = this.series.getImageSeries();
        LogUtils.debug(TAG, "mSeriesEntity:" + this.series);
        // A null or empty image list hides and disables the button; the click listener is still
        // attached below and re-checks the list on click.
        if (series == null || series.size() == 0){
            rightButton.setVisibility(View.INVISIBLE);
            rightButton.setEnabled(false);
        }else {
            rightButton.setVisibility(View.VISIBLE);
            rightButton.setEnabled(true);
        }
        rightButton.setOnClickListener(new ImageButtonClickListener(this));
    }

    @Override
    public void onBackPressed() {
        // Only the first BackInterceptor in the manager's fragment list is asked; a true return
        // consumes the back press.
        BackInterceptor interceptor = null;
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof BackInterceptor) {
                interceptor = (BackInterceptor) fragment;
                break;
            }
        }
        if (interceptor == null || !interceptor.onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    public void finish() {
        // Every finish, including the default back press, returns result code 1 with the write
        // fragment's report, or null when only the read fragment was ever shown.
        Intent data = new Intent();
        data.putExtra("data", writeFragment!=null?writeFragment.getReportBean():null);
        setResult(1, data);
        super.finish();
    }

    @Override
    public void onCommitted(int result) {
        if (writeFragment != null) {
            DiagnosisReportBean bean = writeFragment.getReportBean();
            if (bean !=null){
                String resultMsg;
                // Codes 0, 1 and 4 pick a success message and show the result fragment; any other
                // code is treated as a modification.
                if (result == 0) {
                    resultMsg = getResources().getString(R.string.report_submit_success);
                } else if (result  == 1) {
                    resultMsg = getResources().getString(R.string.audit_submit_success);
                }else if (result == 4){
                    resultMsg = getResources().getString(R.string.issue_submit_success);
                }else {
                    showDialog("修改成功", new ReportActionCallback(this));
                    // Undoes the entry added for a modify intent from onNewIntent; false means
                    // nothing was popped, which ReportActionCallback reads.
                    popped = getSupportFragmentManager().popBackStackImmediate();
                    LogUtils.debug(TAG,"backStackImmediate:"+popped);
                    EventBus.getDefault().post(new DiagnosisFragmentHelper());
                    return;
                }
                DiagnosisWriteReportResultFragment resultFragment =
                        DiagnosisWriteReportResultFragment.newInstance(bean, series, patientInfo, true, resultMsg, result);
                FragmentManager fm = getSupportFragmentManager();
                // The result fragment replaces the write fragment without a back stack entry.
                FragmentTransaction transaction = fm.beginTransaction().replace(R.id.fl_content, resultFragment);
                transaction.commit();
            }
        }
    }
}
