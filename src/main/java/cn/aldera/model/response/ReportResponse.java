/*
 * Response model whose result is one ReportEntity of seventeen string fields describing a study
 * report: patient, study and exam details, findings and conclusion, the reporting and reviewing
 * doctors with their signature values, and three timestamps. Values are set and read only through
 * plain setters and getters, with no parsing or checks. ReportEntity is Serializable but not
 * Parcelable, so passing it between Android components goes through Java serialization. Both
 * toString methods build readable text, and the outer one embeds the inner one.
 */
package cn.aldera.model.response;

import android.support.annotation.NonNull;

import cn.aldera.okhttp.entity.BaseResponse;

import java.io.Serializable;

public class ReportResponse extends BaseResponse {

    /**
     * Null until setResult is called; getResult returns the stored reference unchanged.
     */
    private ReportEntity result;

    public ReportEntity getResult() {
        return result;
    }

    public void setResult(ReportEntity result) {
        this.result = result;
    }

    @NonNull
    @Override
    public String toString() {
        // When result is null the text reads result=null; otherwise it embeds the entity's
        // labelled JSON-like text.
        return "ReportResponse{" +
                "result=" + result +
                '}';
    }

    /**
     * Implements only Serializable, so every field it holds must stay serializable; all are
     * Strings here.
     */
    public static class ReportEntity implements Serializable {

        /**
         * Every field is a String, patAge included, so no numeric or date conversion happens in
         * this class and a missing value stays null.
         */
        private String patName;
        private String patAge;
        private String studyNo;
        private String modality;
        private String clinicId;
        private String finding;
        private String conclusion;
        private String examBodyPart;
        private String examItem;
        /**
         * rpteSignature follows the reporting doctor and adteSignature the reviewing doctor; both
         * are kept as opaque strings.
         */
        private String reportDoctorName;
        private String rpteSignature;
        private String reviewDoctorName;
        private String adteSignature;
        /**
         * The three timestamps are stored exactly as received; ordering or comparing them needs
         * parsing outside this class.
         */
        private String reviewTime;
        private String chkTime;
        private String rptTime;
        private String clinicSourceName;

        /**
         * Getters and setters follow alphabetical order, not field order, so search by name when
         * adding a field.
         */
        public String getAdteSignature() {
            return adteSignature;
        }

        public String getChkTime() {
            return chkTime;
        }

        public String getClinicId() {
            return clinicId;
        }

        public String getClinicSourceName() {
            return clinicSourceName;
        }

        public String getConclusion() {
            return conclusion;
        }

        public String getExamBodyPart() {
            return examBodyPart;
        }

        public String getExamItem() {
            return examItem;
        }

        public String getFinding() {
            return finding;
        }

        public String getModality() {
            return modality;
        }

        public String getPatAge() {
            return patAge;
        }

        public String getPatName() {
            return patName;
        }

        public String getReportDoctorName() {
            return reportDoctorName;
        }

        public String getReviewDoctorName() {
            return reviewDoctorName;
        }

        public String getReviewTime() {
            return reviewTime;
        }

        public String getRptTime() {
            return rptTime;
        }

        public String getRpteSignature() {
            return rpteSignature;
        }

        public String getStudyNo() {
            return studyNo;
        }

        /**
         * Setters assign the reference as given; null and empty strings are both accepted.
         */
        public void setAdteSignature(String adteSignature) {
            this.adteSignature = adteSignature;
        }

        public void setChkTime(String chkTime) {
            this.chkTime = chkTime;
        }

        public void setClinicId(String clinicId) {
            this.clinicId = clinicId;
        }

        public void setClinicSourceName(String clinicSourceName) {
            this.clinicSourceName = clinicSourceName;
        }

        public void setConclusion(String conclusion) {
            this.conclusion = conclusion;
        }

        public void setExamBodyPart(String examBodyPart) {
            this.examBodyPart = examBodyPart;
        }

        public void setExamItem(String examItem) {
            this.examItem = examItem;
        }

        public void setFinding(String finding) {
            this.finding = finding;
        }

        public void setModality(String modality) {
            this.modality = modality;
        }

        public void setPatAge(String patAge) {
            this.patAge = patAge;
        }

        public void setPatName(String patName) {
            this.patName = patName;
        }

        public void setReportDoctorName(String reportDoctorName) {
            this.reportDoctorName = reportDoctorName;
        }

        public void setReviewDoctorName(String reviewDoctorName) {
            this.reviewDoctorName = reviewDoctorName;
        }

        public void setReviewTime(String reviewTime) {
            this.reviewTime = reviewTime;
        }

        public void setRptTime(String rptTime) {
            this.rptTime = rptTime;
        }

        public void setRpteSignature(String rpteSignature) {
            this.rpteSignature = rpteSignature;
        }

        public void setStudyNo(String studyNo) {
            this.studyNo = studyNo;
        }

        @Override
        public String toString() {
            // Fields print in declaration order except clinicSourceName, which follows clinicId.
            // Every value is quoted, so a null field prints as "null" in quotes. Adding a field
            // means adding it here too, or it will be missing from logs.
            return "\"ReportEntity\": " +
                    "{" +
                    "\"patName\": \"" + patName + "\"" +
                    ", \"patAge\": \"" + patAge + "\"" +
                    ", \"studyNo\": \"" + studyNo + "\"" +
                    ", \"modality\": \"" + modality + "\"" +
                    ", \"clinicId\": \"" + clinicId + "\"" +
                    ", \"clinicSourceName\": \"" + clinicSourceName + "\"" +
                    ", \"finding\": \"" + finding + "\"" +
                    ", \"conclusion\": \"" + conclusion + "\"" +
                    ", \"examBodyPart\": \"" + examBodyPart + "\"" +
                    ", \"examItem\": \"" + examItem + "\"" +
                    ", \"reportDoctorName\": \"" + reportDoctorName + "\"" +
                    ", \"rpteSignature\": \"" + rpteSignature + "\"" +
                    ", \"reviewDoctorName\": \"" + reviewDoctorName + "\"" +
                    ", \"adteSignature\": \"" + adteSignature + "\"" +
                    ", \"reviewTime\": \"" + reviewTime + "\"" +
                    ", \"chkTime\": \"" + chkTime + "\"" +
                    ", \"rptTime\": \"" + rptTime + "\"" +
                    '}';
        }
    }
}
