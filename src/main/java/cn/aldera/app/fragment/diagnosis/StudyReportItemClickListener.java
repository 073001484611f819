/*
 * Opens a report from the study details report list. Entries with type pdf go to the PDF viewer
 * with the series' hospital code; all others go to the report screen with the series, the report
 * entry and a title chosen from the report source.
 */
package cn.aldera.app.fragment.diagnosis;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import cn.aldera.app.activity.ReportActivity;
import cn.aldera.app.activity.ShowPDFActivity;
import cn.aldera.common2.model.SeriesEntity;

 class StudyReportItemClickListener implements AdapterView.OnItemClickListener {
    final DiagnosisStudyDetailsFragment fragment;

    StudyReportItemClickListener(DiagnosisStudyDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // A position at or past the end of the report list is ignored.
            if (fragment.reportSeriesList.size() > position) {
                SeriesEntity.ReportSeriesBean reportEntity = (SeriesEntity.ReportSeriesBean) fragment.reportSeriesList.get(position);
                String reportSource = reportEntity.getReportSource();
                String reportTitle = null;
                // Each of the two recognised source values maps to a fixed title; an empty or
                // unknown source leaves the title null.
                if (!TextUtils.isEmpty(reportSource)) {
                    if ("CtRp".equals(reportSource)) {
                        reportTitle = "云PACS报告";
                    } else if ("Comtcare".equals(reportSource)) {
                        reportTitle = "院内报告";
                    }
                }
                // getReportType must not be null; the match is case-sensitive, so a type written
                // as PDF goes to the report screen.
                if (reportEntity.getReportType().equals("pdf")) {
                    ShowPDFActivity.start(fragment, reportEntity, fragment.seriesEntity.getHospitalCode());
                } else {
                    ReportActivity.start(fragment, fragment.seriesEntity, reportEntity, null, reportTitle);
                }
            }
        }
}
