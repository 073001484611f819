/*
 * Dialog listing DiagnosisReportBean reports in two pager tabs, status 3 in the first and statuses
 * 5 and 7 in the second. setReports sorts the reports and stores the series, the patient and the
 * report type. onCreate builds both list pages over those lists, and show() refreshes them.
 * Tapping a report decides whether it may be edited, opens DiagnosisReportActivity with that flag
 * and closes the dialog.
 */
package cn.aldera.app.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.aldera.app.activity.diagnosis.DiagnosisReportActivity;
import cn.aldera.app.adapter.ReportPacsAdapter;
import cn.aldera.app.adapter.ReportPagerAdapter;
import cn.aldera.app.user.ApiAuthority;
import cn.aldera.app.user.UserShared;
import cn.aldera.common2.log.LogUtils;
import cn.aldera.common2.model.SeriesEntity;
import cn.aldera.model.entity.DiagnosisReportBean;
import cn.aldera.model.entity.PatDetailInfoBean;

import com.example.administrator.ctcareapp.R;

import java.util.ArrayList;
import java.util.List;

public class ReadReportDialog extends Dialog implements AdapterView.OnItemClickListener {

    private final static String TAG = "s";

    private Context context;

    /**
     * Status-3 reports. This list is created together with the status-5/7 list, in setReports or
     * in onCreate.
     */
    private List<DiagnosisReportBean> preAuditReports;
    private List<DiagnosisReportBean> postAuditReports;

    private ReportPagerAdapter pagerAdapter;
    private ReportPacsAdapter preAuditAdapter;
    private ReportPacsAdapter postAuditAdapter;

    private Fragment fragment;

    private SeriesEntity series;
    private int reportType;
    private PatDetailInfoBean patInfo;

    public ReadReportDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    public ReadReportDialog(Fragment fragment, Context context) {
        this(context, R.style.read_report_dialog);
        this.fragment = fragment;
    }

    /**
     * The lists are refilled in place, so the objects given to the adapters in onCreate stay the
     * same; show() then refreshes the views.
     */
    public void setReports(List<DiagnosisReportBean> reports, SeriesEntity series,PatDetailInfoBean patInfo, int reportType) {
        this.series = series;
        this.reportType = reportType;
        this.patInfo = patInfo;

        LogUtils.debug(TAG, "list:" + reports);
        // A null argument changes neither tab, so reports from an earlier call stay listed.
        if (reports != null) {

            if (preAuditReports == null) {
                preAuditReports = new ArrayList<>();
            }else {
                preAuditReports.clear();
            }

            if (postAuditReports == null) {
                postAuditReports = new ArrayList<>();
            }else {
                postAuditReports.clear();
            }

            for (DiagnosisReportBean bean : reports) {
                // Any other status is left out of both tabs.
                if (bean.getStatus() == 3) {
                    preAuditReports.add(bean);
                } else if (bean.getStatus() == 5 || bean.getStatus() == 7) {
                    postAuditReports.add(bean);
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_read_report_list_layout);
        TabLayout tabLayout = findViewById(R.id.tl_title);
        ViewPager viewPager = findViewById(R.id.vp_report_list);
        findViewById(R.id.iv_close).setOnClickListener(new DiagnosisCloseListener(this));

        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
            // Integer division runs first: a 2340-pixel height gives 2340 / 4 = 585, times 3 =
            // 1755.
            layoutParams.width = displayMetrics.widthPixels / 4 * 3;
            layoutParams.height = displayMetrics.heightPixels / 4 * 3;
        }

        // Needed when setReports was never called or only got null, so the adapters always receive
        // a list.
        if (preAuditReports == null) {
            preAuditReports = new ArrayList<>();
        }

        if (postAuditReports == null) {
            postAuditReports = new ArrayList<>();
        }

        // The first page shows status-3 reports, and the second shows status-5 and status-7
        // reports.
        ListView listView1 = new ListView(context);
        preAuditAdapter = new ReportPacsAdapter(context);
        preAuditAdapter.setReports(preAuditReports);
        listView1.setAdapter(preAuditAdapter);
        listView1.setTag("审核前");
        listView1.setOnItemClickListener(this);

        ListView listView2 = new ListView(context);
        postAuditAdapter = new ReportPacsAdapter(context);
        postAuditAdapter.setReports(postAuditReports);
        listView2.setTag("审核后");
        listView2.setAdapter(postAuditAdapter);
        listView2.setOnItemClickListener(this);

        List<View> dataList = new ArrayList<>();
        dataList.add(listView1);
        dataList.add(listView2);

        pagerAdapter = new ReportPagerAdapter(dataList);
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // One handler serves both pages; the item comes from the tapped list's adapter.
        DiagnosisReportBean reportInfo = (DiagnosisReportBean) parent.getAdapter().getItem(position);
        boolean editable = false;

        int status = reportInfo.getStatus();
        Context context = getContext();
        // Editing is considered only when the report's status equals the report type given to
        // setReports. For example, type 5 with a status-7 report stays read-only.
        if (status == 3 && reportType== 3) {
            String rptDoctor = reportInfo.getRptDoctor();
            if (!TextUtils.isEmpty(rptDoctor)) {
                // Status-3 reports are editable only by their report doctor, matched on the
                // logged-in user's id.
                if (rptDoctor.equals(UserShared.getUserInfo(context).getUserId())) {
                    editable = true;
                }
            }
        } else if ((status== 5 && reportType== 5) || (status== 7 && reportType== 7)) {
            String adtDoctor = reportInfo.getAdtDoctor();
            if (!TextUtils.isEmpty(adtDoctor)) {
                if (adtDoctor.equals(UserShared.getUserInfo(context).getUserId())) {
                    editable = true;
                }
            }
            // If the audit doctor is someone else, the permission flag still grants editing.
            if (!editable && ApiAuthority.getDcDoctorPermission()) {
                editable = true;
            }
        }
        // Only the first row of either page can open as editable.
        editable &= position==0;
        // With a fragment, the activity is launched through it; otherwise it is launched from the
        // dialog's context.
        if (fragment != null) {
            DiagnosisReportActivity.startEditableFromFragment(fragment, reportInfo, series,patInfo,editable);
        } else {
            DiagnosisReportActivity.startEditable(getContext(), reportInfo, series,patInfo,editable);
        }
        dismiss();
    }

    @Override
    public void show() {
        // super.show() creates the views and adapters on the first call, so the refreshes below
        // must follow it.
        super.show();
        preAuditAdapter.notifyDataSetChanged();
        postAuditAdapter.notifyDataSetChanged();
        pagerAdapter.notifyDataSetChanged();
    }
}
