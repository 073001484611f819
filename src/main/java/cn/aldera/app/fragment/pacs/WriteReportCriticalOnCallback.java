/*
 * Phone-dialog result handler that marks the write-report fragment's critical value as set, then
 * submits the report together with the mobile number entered.
 */
package cn.aldera.app.fragment.pacs;

import cn.aldera.app.util.dialog.PhoneDialog;
import cn.aldera.model.entity.ReportPropertyEntity;

class WriteReportCriticalOnCallback implements PhoneDialog.PhoneResultCallback {
    final WriteReportFragment fragment;

    WriteReportCriticalOnCallback(WriteReportFragment writeReportFragment) {
        this.fragment = writeReportFragment;
    }

    @Override
    public void onResult(Boolean confirmed, String mobile) {
        // This runs whatever confirmed holds. Entry 2 is selected and marked not user-set, the
        // report gets "1", and the adapter refreshes before the submit.
        ReportPropertyEntity reportPropertyEntity = (ReportPropertyEntity) this.fragment.properties.get(2);
        reportPropertyEntity.setSelect(true);
        reportPropertyEntity.setUserinteraction(false);
        this.fragment.report.setCriticalValue("1");
        this.fragment.properties.set(2, reportPropertyEntity);
        this.fragment.propertyAdapter.notifyDataSetChanged();
        this.fragment.submitReportWithMobile(mobile);
    }
}
