/*
 * Handles the InputDialog answer for the write-report fragment's critical value. A confirm reopens
 * the option dialog, and any other answer clears the critical flag and submits the report.
 */
package cn.aldera.app.fragment.pacs;

import cn.aldera.app.util.dialog.InputDialog;
import cn.aldera.model.entity.ReportPropertyEntity;

class WriteReportCriticalOffCallback implements InputDialog.InputResultCallback {
    final WriteReportFragment fragment;

    WriteReportCriticalOffCallback(WriteReportFragment writeReportFragment) {
        this.fragment = writeReportFragment;
    }

    @Override
    public void onResult(Boolean confirmed) {
        if (confirmed.booleanValue()) {
            this.fragment.showOptionDialog();
            return;
        }
        // Index 2 of properties is treated as the critical-value entry. It is unselected and
        // marked user-set, the report gets "0", and the adapter refreshes before submitReport.
        ReportPropertyEntity reportPropertyEntity = (ReportPropertyEntity) this.fragment.properties.get(2);
        reportPropertyEntity.setSelect(false);
        reportPropertyEntity.setUserinteraction(true);
        this.fragment.report.setCriticalValue("0");
        this.fragment.properties.set(2, reportPropertyEntity);
        this.fragment.propertyAdapter.notifyDataSetChanged();
        this.fragment.submitReport();
    }
}
