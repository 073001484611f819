/*
 * Carries a success flag and a DiagnosisReportBean report as plain properties. success is false
 * and report is null until their setters are called.
 */
package cn.aldera.model.entity;

public class DiagnosisAuditReportRespone {
    private boolean success;

    public DiagnosisReportBean getReport() {
        return report;
    }

    public void setReport(DiagnosisReportBean report) {
        this.report = report;
    }

    private DiagnosisReportBean report;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

}
