/*
 * Opens a tapped report series from the cloud PACS details fragment. It picks a PDF viewer or the
 * report screen from the report type, and a source label from the report source.
 */
package cn.aldera.app.fragment.pacs;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import cn.aldera.app.activity.ReportActivity;
import cn.aldera.app.activity.ShowPDFActivity;
import cn.aldera.common2.model.SeriesEntity;

class ReportSeriesClickListener implements AdapterView.OnItemClickListener {
    final CloudPacsStudyDetailsFragment fragment;
    ReportSeriesClickListener(CloudPacsStudyDetailsFragment instance) {
        fragment = instance;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions beyond the fragment's report list are ignored.
        if (fragment.reportSeriesList.size() > position) {
            SeriesEntity.ReportSeriesBean report = fragment.reportSeriesList.get(position);
            String reportSource  = report.getReportSource();
            String reportSourceFlag = null;
            // Only "CtRp" and "Comtcare" get a label; any other or empty source passes a null
            // label on.
            if (!TextUtils.isEmpty(reportSource)) {
                if ("CtRp".equals(reportSource)) {
                    reportSourceFlag = "云PACS报告";
                } else if ("Comtcare".equals(reportSource)) {
                    reportSourceFlag = "院内报告";
                }
            }
            // getReportType is compared without a null check, and only an exact "pdf" opens the
            // PDF viewer with the study's hospital code.
            if (report.getReportType().equals("pdf")) {
                ShowPDFActivity.start(fragment, report, fragment.studyEntity.getHospitalCode());
            } else {
                ReportActivity.start(fragment, fragment.studyEntity, report, null, reportSourceFlag);
            }
        }
    }
}
