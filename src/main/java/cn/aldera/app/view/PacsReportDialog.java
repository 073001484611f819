/*
 * Dialog listing PacsReportBean reports in two pager tabs, the first for status 2 and the second
 * for statuses 4 and 5. setReports sorts the reports and stores the series, the patient and the
 * report type. onCreate builds both list pages over those lists, and show() refreshes them.
 * Tapping a report works out whether it may be edited or returned, opens PacsReportActivity with
 * those flags and closes the dialog.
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

import cn.aldera.app.activity.pacs.PacsReportActivity;
import cn.aldera.app.adapter.ReportPacsAdapter;
import cn.aldera.app.adapter.ReportPagerAdapter;
import cn.aldera.app.user.ApiAuthority;
import cn.aldera.app.user.UserShared;
import cn.aldera.common2.log.LogUtils;
import cn.aldera.common2.model.SeriesEntity;
import cn.aldera.model.entity.PacsReportBean;
import cn.aldera.model.entity.PatDetailInfoBean;
import cn.aldera.util.StringUtils;

import com.example.administrator.ctcareapp.R;

import java.util.ArrayList;
import java.util.List;

public class PacsReportDialog extends Dialog implements AdapterView.OnItemClickListener {

    private Context context;

    /**
     * Status-2 reports. The two lists are either both null or both non-null, which lets the null
     * branch of setReports clear both after checking only this one.
     */
    private List<PacsReportBean> preAuditReports;
    private List<PacsReportBean> postAuditReports;

    private ReportPagerAdapter pagerAdapter;
    private ReportPacsAdapter preAuditAdapter;
    private ReportPacsAdapter postAuditAdapter;

    private Fragment fragment;
    private SeriesEntity series;
    private int reportType;
    private PatDetailInfoBean patInfo;

    public PacsReportDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    public PacsReportDialog(Fragment fragment, Context context) {
        this(context, R.style.read_report_dialog);
        this.fragment = fragment;
    }

    /**
     * May be called before or after the dialog is first shown. The lists are refilled in place, so
     * the objects handed to the adapters in onCreate stay the same, and show() then refreshes
     * them.
     */
    public void setReports(List<PacsReportBean> reports, SeriesEntity series, int status,PatDetailInfoBean patInfo) {
        this.patInfo = patInfo;
        this.series = series;
        reportType = status;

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

            for (PacsReportBean bean : reports) {
                // Reports with any other status appear in neither tab.
                if (bean.getStatus() == 2) {
                    preAuditReports.add(bean);
                } else if (bean.getStatus() == 4 || bean.getStatus() == 5) {
                    postAuditReports.add(bean);
                }
            }
        } else if (preAuditReports != null) {
            preAuditReports.clear();
            postAuditReports.clear();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_read_report_list_layout);
        TabLayout tabLayout = findViewById(R.id.tl_title);
        ViewPager viewPager = findViewById(R.id.vp_report_list);
        findViewById(R.id.iv_close).setOnClickListener(new PacsCloseListener(this));

        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();

            // Integer division runs first: a 1080-pixel width gives 1080 / 4 = 270, times 3 = 810.
            layoutParams.width = displayMetrics.widthPixels / 4 * 3;

            layoutParams.height = displayMetrics.heightPixels / 4 * 3;
        }

        // Created here if setReports was never called, so the adapters always get a list.
        if (preAuditReports == null) {
            preAuditReports = new ArrayList<>();
        }

        if (postAuditReports == null) {
            postAuditReports = new ArrayList<>();
        }

        // The first page holds the status-2 reports, and the second holds the status-4 and
        // status-5 reports.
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
        // Both pages share this handler; the item comes from whichever list was tapped.
        PacsReportBean reportBean = (PacsReportBean) parent.getAdapter().getItem(position);
        LogUtils.debug("ReadPacsReportListDialog", "item:" + reportBean);
        boolean editable = false;
        boolean returnable = false;
        int status = reportBean.getStatus();
        Context context = getContext();
        // Edit and return rights apply only when the report's status equals the dialog's report
        // type. Any other pairing leaves both false.
        if (status == 2 && reportType == 2) {
            String rptDoctor = reportBean.getRptDoctor();
            // For editing, the report doctor must match the logged-in user's id.
            if (!TextUtils.isEmpty(rptDoctor)) {
                if (rptDoctor.equals(UserShared.getUserInfo(context).getUserId())) {
                    editable = true;
                }
            }
            // Return is allowed only when no return doctor and no return time are recorded.
            if (StringUtils.isEmpty(reportBean.getReturnDoctor())
                    && StringUtils.isEmpty(reportBean.getReturnTime())) {
                returnable = true;
            }
        } else if ((status == 4 && reportType== 4) || (status == 5 && reportType==5)) {
            String adtDoctor = reportBean.getAdtDoctor();
            if (!TextUtils.isEmpty(adtDoctor)) {
                if (adtDoctor.equals(UserShared.getUserInfo(context).getUserId())) {
                    editable = true;
                }
            }
            // If the audit doctor does not match, the permission flag alone grants editing.
            if (!editable && ApiAuthority.getDcDoctorPermission()) {
                editable = true;
            }
        }

        // Only the first row of a list can be edited or returned. For example, with report type 4,
        // a status-4 report at position 1 opens with both flags false.
        editable &= position==0;
        returnable &= position==0;
        // With a fragment, the activity is started through it with request code 1; otherwise it is
        // started from the dialog's context.
        if (fragment != null) {
            PacsReportActivity.startOperateForResult(fragment, reportBean, series,patInfo, editable, Boolean.valueOf(returnable), 1);
        } else {
            PacsReportActivity.startOperate(context, reportBean, series, patInfo,editable, Boolean.valueOf(returnable));
        }
        dismiss();
    }

    @Override
    public void show() {
        // super.show() triggers onCreate on the first show, so the adapters exist before these
        // refreshes.
        super.show();
        preAuditAdapter.notifyDataSetChanged();
        postAuditAdapter.notifyDataSetChanged();
        pagerAdapter.notifyDataSetChanged();
    }
}
