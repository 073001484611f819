/*
 * Carries one diagnosis report in the shape submitted to the CT diagnosis system. It is built
 * empty or copied from a DiagnosisReportBean, and the token is then filled in through the
 * Lombok-generated setter. Lombok @Data supplies getters, setters, equals and hashCode, but does
 * not generate toString because one is written here. toJsonString gives the Gson JSON form, while
 * toString gives a quoted, key-labelled text form.
 */
package cn.aldera.model.entity;

import com.google.gson.Gson;

import lombok.Data;

/**
 * 提交给CT诊断系统的实体类
 */
@Data
public class DiagnosisSubmitReportBean {
    /**
     * Not filled by the copying constructor, so it stays null until setToken is called; Gson
     * leaves null fields out by default, so toJsonString then has no token key.
     */
    private String token;
    private String patName;
    private String patGender;
    private String patAge;
    private String patNo;
    private String applyDept;
    private String applyDoctor;
    private String clinicId;
    private String studyNo;
    private String examBodyPart;
    private String examItem;
    private String finding;
    private String conclusion;
    private String instanceUuid;
    private String hospitalCode;
    private String studyId;
    private String studyUuid;

    /**
     * Declared explicitly because declaring the copying constructor below removes the implicit
     * no-argument one; all fields start null.
     */
    public DiagnosisSubmitReportBean() {
    }

    public String toJsonString() {
        // Serializes every field by reflection, using a new default Gson on each call; null fields
        // are omitted, so a report copied from a bean with no finding yields JSON without a
        // finding key.
        return new Gson().toJson(this);
    }

    /**
     * 自动把之前的诊断报告Bean转换成提交CT诊断会用的Bean（token不复制）
     */
    public DiagnosisSubmitReportBean(DiagnosisReportBean diagnosisReportBean) {
        // Copies the sixteen matching values one by one through getters; a null argument throws
        // NullPointerException here, before any field is set.
        this.patName = diagnosisReportBean.getPatName();
        this.patGender = diagnosisReportBean.getPatGender();
        this.patAge = diagnosisReportBean.getPatAge();
        this.patNo = diagnosisReportBean.getPatNo();
        this.applyDept = diagnosisReportBean.getApplyDept();
        this.applyDoctor = diagnosisReportBean.getApplyDoctor();
        this.clinicId = diagnosisReportBean.getClinicId();
        this.studyNo = diagnosisReportBean.getStudyNo();
        this.examBodyPart = diagnosisReportBean.getExamBodyPart();
        this.examItem = diagnosisReportBean.getExamItem();
        this.finding = diagnosisReportBean.getFinding();
        this.conclusion = diagnosisReportBean.getConclusion();
        this.instanceUuid = diagnosisReportBean.getInstanceUuid();
        this.hospitalCode = diagnosisReportBean.getHospitalCode();
        this.studyId = diagnosisReportBean.getStudyId();
        this.studyUuid = diagnosisReportBean.getStudyUuid();
    }

    @Override
    public String toString() {
        // Unlike toJsonString, null fields are written as the word null inside quotes, and the
        // result begins with a quoted class label, so it is not a standalone JSON object.
        return "\"DiagnosisSubmitReportBean\": " +
                "{" +
                "\"token\": \"" + token + '\"' +
                ", \"patName\": \"" + patName + '\"' +
                ", \"patGender\": \"" + patGender + '\"' +
                ", \"patAge\": \"" + patAge + '\"' +
                ", \"patNo\": \"" + patNo + '\"' +
                ", \"applyDept\": \"" + applyDept + '\"' +
                ", \"applyDoctor\": \"" + applyDoctor + '\"' +
                ", \"clinicId\": \"" + clinicId + '\"' +
                ", \"studyNo\": \"" + studyNo + '\"' +
                ", \"examBodyPart\": \"" + examBodyPart + '\"' +
                ", \"examItem\": \"" + examItem + '\"' +
                ", \"finding\": \"" + finding + '\"' +
                ", \"conclusion\": \"" + conclusion + '\"' +
                ", \"instanceUuid\": \"" + instanceUuid + '\"' +
                ", \"hospitalCode\": \"" + hospitalCode + '\"' +
                ", \"studyId\": \"" + studyId + '\"' +
                ", \"studyUuid\": \"" + studyUuid + '\"' +
                '}';
    }
}
