/*
 * Holds one imaging study record for diagnosis: patient, department, hospital, modality, print and
 * report flags, workflow state and doctor fields. Lombok's @Data supplies the accessors, equals
 * and hashCode, while toString is written by hand to render the record as a JSON-like key
 * fragment.
 */
package cn.aldera.model.entity;

import lombok.Data;

/**
 * Lombok generates getters and setters for every field, plus equals and hashCode over all fields;
 * because toString is declared below, Lombok does not generate its own.
 */
@Data
public class DiagnosisStudyBean {
    private String studyId;
    private String studyUuid;
    private String patName;
    private String patGender;
    private String patAge;
    private String patNo;
    private String clinicId;    //科室ID
    private String clinicSourceName;    //科室名
    private String clinicSource;    //院区名
    private String studyTime;
    private String studyNo;
    /**
     * Primitive fields such as favor, ctFm, state, count and urgent default to 0 or false when
     * never set, so a fresh bean reports state 0 and these fields can never be null.
     */
    private int favor;
    private String hospitalCode;
    private String hospitalName;
    private String modality;
    private int ctFm;   //0表示无胶片打印，1表示等待胶片打印，2表示胶片已打印
    private int ctRp;   //0表示无报告打印，1表示等待报告打印，2表示报告已打印
    private int pacsReport;     //pacs报告 0尚无，1有报告
    private int state;  //0表示未处理，1表示草稿，2表示审核中，3表示完成状态，4表示ai处理中，5表示异常
    private String pntStudyUuid;
    /**
     * The three series fields are typed Object, so toString writes whatever their own toString
     * returns, unquoted, instead of as a JSON string.
     */
    private Object imageSeries;
    private Object filmSeries;
    private Object reportSeries;
    private int count;
    private boolean urgent;
    private String aiResultType;
    private int rpFlag;
    private int pacsStatus;     //pacs状态
    private String issueDoctorId;    //开单医生编号
    private String adtDoctorId;    //接收医生编号
    private String issueTime;   //开单日期
    private String applyTime;   //接收日期
    private String examBodyPart;    //检查部位
    private String examItem;    //检查项目

    @Override
    public String toString() {
        // Output starts with a quoted key, not a brace, e.g. "DiagnosisStudyBean": {"studyId":
        // "S1", ...}, so it forms valid JSON only inside an enclosing object; null String fields
        // come out as the quoted text "null", while numbers and booleans stay unquoted.
        return "\"DiagnosisStudyBean\": " +
                "{" +
                "\"studyId\": \"" + studyId + "\", " +
                "\"studyUuid\": \"" + studyUuid + "\", " +
                "\"patName\": \"" + patName + "\", " +
                "\"patGender\": \"" + patGender + "\", " +
                "\"patAge\": \"" + patAge + "\", " +
                "\"patNo\": \"" + patNo + "\", " +
                "\"clinicId\": \"" + clinicId + "\", " +
                "\"clinicSourceName\": \"" + clinicSourceName + "\", " +
                "\"clinicSource\": \"" + clinicSource + "\", " +
                "\"studyTime\": \"" + studyTime + "\", " +
                "\"studyNo\": \"" + studyNo + "\", " +
                "\"favor\": " + favor + ", " +
                "\"hospitalCode\": \"" + hospitalCode + "\", " +
                "\"hospitalName\": \"" + hospitalName + "\", " +
                "\"modality\": \"" + modality + "\", " +
                "\"ctFm\": " + ctFm + ", " +
                "\"ctRp\": " + ctRp + ", " +
                "\"pacsReport\": " + pacsReport + ", " +
                "\"state\": " + state + ", " +
                "\"pntStudyUuid\": \"" + pntStudyUuid + "\", " +
                "\"imageSeries\": " + imageSeries + ", " +
                "\"filmSeries\": " + filmSeries + ", " +
                "\"reportSeries\": " + reportSeries + ", " +
                "\"count\": " + count + ", " +
                "\"urgent\": " + urgent + ", " +
                "\"aiResultType\": \"" + aiResultType + "\", " +
                "\"rpFlag\": " + rpFlag + ", " +
                "\"pacsStatus\": " + pacsStatus + ", " +
                "\"issueDoctorId\": \"" + issueDoctorId + "\", " +
                "\"adtDoctorId\": \"" + adtDoctorId + "\", " +
                "\"issueTime\": \"" + issueTime + "\", " +
                "\"applyTime\": \"" + applyTime + "\", " +
                "\"examBodyPart\": \"" + examBodyPart + "\", " +
                "\"examItem\": \"" + examItem + "\"" +
                '}';
    }
}
