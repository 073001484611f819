/*
 * Holds one record of string values that are read and written only through paired accessors, with
 * a no-argument constructor so an instance can start empty and be filled field by field. Every
 * field is a nullable String, including those whose names suggest dates, identifiers and status,
 * so no parsing, range check or type conversion happens here. Each getter returns exactly what the
 * matching setter last stored, and toString renders all twenty-one fields in declaration order. No
 * equals or hashCode is declared, so two instances holding identical values still compare unequal
 * under equals.
 */
package cn.aldera.model.entity;

import android.support.annotation.Nullable;

public class ReportVisiteInfoEntity {
    /**
     * Has no initializer, like every field below, so it stays null until its setter runs, and
     * getCreateDate returns null for a record where it was never set.
     */
    private
    @Nullable
    String createDate;
    private
    @Nullable
    String createDoctorId;
    private
    @Nullable
    String createDoctorName;
    private
    @Nullable
    String hospitalCode;
    private
    @Nullable
    String id;
    private
    @Nullable
    String modality;

    /**
     * The creation, remark and visit groups each keep an identifier, a name and a date as separate
     * strings, and nothing here keeps those values consistent with one another.
     */
    private
    @Nullable
    String remarkDate;
    private
    @Nullable
    String remarkDoctorId;
    private
    @Nullable
    String remarkDoctorName;
    private
    @Nullable
    String reportSeriesUuid;
    private
    @Nullable
    String status;
    private
    @Nullable
    String studyDate;
    private
    @Nullable
    String studyId;
    private
    @Nullable
    String studyUuid;
    private
    @Nullable
    String updateDate;
    private
    @Nullable
    String visitsContent;
    private
    @Nullable
    String visitsDate;
    private
    @Nullable
    String visitsDoctorId;
    private
    @Nullable
    String visitsDoctorName;
    private
    @Nullable
    String visitsOpinion;
    private
    @Nullable
    String visitsRemark;

    /**
     * Leaves all twenty-one fields null; callers complete the record by calling setters
     * afterwards, in any order, since no setter reads another field.
     */
    public ReportVisiteInfoEntity() {
    }

    /**
     * Returns the stored reference directly, and the annotation tells callers to handle null
     * because nothing here substitutes a default.
     */
    public
    @Nullable
    String getCreateDate() {
        return createDate;
    }

    /**
     * Like each setter here, stores the argument as given: null clears the field, and an empty
     * string is kept as empty rather than turned into null.
     */
    public void setCreateDate(@Nullable String createDate) {
        this.createDate = createDate;
    }

    public
    @Nullable
    String getCreateDoctorId() {
        return createDoctorId;
    }

    public void setCreateDoctorId(@Nullable String createDoctorId) {
        this.createDoctorId = createDoctorId;
    }

    public
    @Nullable
    String getCreateDoctorName() {
        return createDoctorName;
    }

    public void setCreateDoctorName(@Nullable String createDoctorName) {
        this.createDoctorName = createDoctorName;
    }

    public
    @Nullable
    String getHospitalCode() {
        return hospitalCode;
    }

    public void setHospitalCode(@Nullable String hospitalCode) {
        this.hospitalCode = hospitalCode;
    }

    public
    @Nullable
    String getId() {
        return id;
    }

    public void setId(@Nullable String id) {
        this.id = id;
    }

    public
    @Nullable
    String getModality() {
        return modality;
    }

    public void setModality(@Nullable String modality) {
        this.modality = modality;
    }

    public
    @Nullable
    String getRemarkDate() {
        return remarkDate;
    }

    public void setRemarkDate(@Nullable String remarkDate) {
        this.remarkDate = remarkDate;
    }

    public
    @Nullable
    String getRemarkDoctorId() {
        return remarkDoctorId;
    }

    public void setRemarkDoctorId(@Nullable String remarkDoctorId) {
        this.remarkDoctorId = remarkDoctorId;
    }

    public
    @Nullable
    String getRemarkDoctorName() {
        return remarkDoctorName;
    }

    public void setRemarkDoctorName(@Nullable String remarkDoctorName) {
        this.remarkDoctorName = remarkDoctorName;
    }

    public
    @Nullable
    String getReportSeriesUuid() {
        return reportSeriesUuid;
    }

    public void setReportSeriesUuid(@Nullable String reportSeriesUuid) {
        this.reportSeriesUuid = reportSeriesUuid;
    }

    public
    @Nullable
    String getStatus() {
        return status;
    }

    public void setStatus(@Nullable String status) {
        this.status = status;
    }

    public
    @Nullable
    String getStudyDate() {
        return studyDate;
    }

    public void setStudyDate(@Nullable String studyDate) {
        this.studyDate = studyDate;
    }

    public
    @Nullable
    String getStudyId() {
        return studyId;
    }

    public void setStudyId(@Nullable String studyId) {
        this.studyId = studyId;
    }

    public
    @Nullable
    String getStudyUuid() {
        return studyUuid;
    }

    public void setStudyUuid(@Nullable String studyUuid) {
        this.studyUuid = studyUuid;
    }

    public
    @Nullable
    String getUpdateDate() {
        return updateDate;
    }

    public void setUpdateDate(@Nullable String updateDate) {
        this.updateDate = updateDate;
    }

    public
    @Nullable
    String getVisitsContent() {
        return visitsContent;
    }

    public void setVisitsContent(@Nullable String visitsContent) {
        this.visitsContent = visitsContent;
    }

    public
    @Nullable
    String getVisitsDate() {
        return visitsDate;
    }

    public void setVisitsDate(@Nullable String visitsDate) {
        this.visitsDate = visitsDate;
    }

    public
    @Nullable
    String getVisitsDoctorId() {
        return visitsDoctorId;
    }

    public void setVisitsDoctorId(@Nullable String visitsDoctorId) {
        this.visitsDoctorId = visitsDoctorId;
    }

    public
    @Nullable
    String getVisitsDoctorName() {
        return visitsDoctorName;
    }

    public void setVisitsDoctorName(@Nullable String visitsDoctorName) {
        this.visitsDoctorName = visitsDoctorName;
    }

    public
    @Nullable
    String getVisitsOpinion() {
        return visitsOpinion;
    }

    public void setVisitsOpinion(@Nullable String visitsOpinion) {
        this.visitsOpinion = visitsOpinion;
    }

    public
    @Nullable
    String getVisitsRemark() {
        return visitsRemark;
    }

    public void setVisitsRemark(@Nullable String visitsRemark) {
        this.visitsRemark = visitsRemark;
    }

    @Override
    public String toString() {
        // String concatenation prints a null field as the letters null inside quotes, so a
        // createDate that was never set and one set to the text "null" produce the same output.
        // With only id set to "7", the result starts ReportVisiteInfoEntity{createDate='null',
        // createDoctorId='null' and shows id='7' as the fifth entry. A value that itself contains
        // a single quote appears unchanged inside the quotes.
        return "ReportVisiteInfoEntity{" +
                "createDate='" + createDate + '\'' +
                ", createDoctorId='" + createDoctorId + '\'' +
                ", createDoctorName='" + createDoctorName + '\'' +
                ", hospitalCode='" + hospitalCode + '\'' +
                ", id='" + id + '\'' +
                ", modality='" + modality + '\'' +
                ", remarkDate='" + remarkDate + '\'' +
                ", remarkDoctorId='" + remarkDoctorId + '\'' +
                ", remarkDoctorName='" + remarkDoctorName + '\'' +
                ", reportSeriesUuid='" + reportSeriesUuid + '\'' +
                ", status='" + status + '\'' +
                ", studyDate='" + studyDate + '\'' +
                ", studyId='" + studyId + '\'' +
                ", studyUuid='" + studyUuid + '\'' +
                ", updateDate='" + updateDate + '\'' +
                ", visitsContent='" + visitsContent + '\'' +
                ", visitsDate='" + visitsDate + '\'' +
                ", visitsDoctorId='" + visitsDoctorId + '\'' +
                ", visitsDoctorName='" + visitsDoctorName + '\'' +
                ", visitsOpinion='" + visitsOpinion + '\'' +
                ", visitsRemark='" + visitsRemark + '\'' +
                '}';
    }
}
