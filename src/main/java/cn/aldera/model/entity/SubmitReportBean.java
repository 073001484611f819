/*
 * Holds the fields of a report submission and turns them into a JSON request body.
 * createSubmitReportBean copies the report fields from a PacsReportBean and takes the study key
 * from its argument. token, eSignature and mobile stay at their defaults until their own setters
 * run, so those setters have to be called before toJsonString if the body should carry them.
 * Serialization goes through Gson reflection over the private fields, so each field name becomes
 * the JSON key and null fields are left out. equals and hashCode both cover all twenty-six fields,
 * status and mobile included.
 */
package cn.aldera.model.entity;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.google.gson.Gson;

public class SubmitReportBean {

  /**
   * hospitalCode : 医院编号
   * studyId : 检查流水号
   * instanceUuid : 实例表主键
   * patGender : 性别
   * patAge : 年龄
   * patNo : 病人主键
   * patName : 姓名
   * applyDept : 申请科室
   * applyDoctor : 申请医生
   * examBodyPart : 检查部位
   * examItem : 检查项目
   * modality : 设备类型
   * clinicId : 临床描述
   * studyNo : 检查号
   * finding : 检查所见
   * conclusion : 诊断
   * attributes : 征象列表，多个用|隔开,无征象显示：无异常。
   * remark : 备注
   * seriesUuid : 序列表id
   * token : 手机登陆返回的令牌
   * status : 0/1，0提交审核、1提交完成
   * studyUuid : 检查表主键
   */

  private String token;
  @Nullable
  private String hospitalCode;
  @Nullable
  private String studyId;
  @Nullable
  private String instanceUuid;
  @Nullable
  private String patGender;
  @Nullable
  private String patAge;
  @Nullable
  private String patNo;
  @Nullable
  private String patName;
  @Nullable
  private String applyDept;
  @Nullable
  private String applyDoctor;
  @Nullable
  private String examBodyPart;
  @Nullable
  private String examItem;
  @Nullable
  private String modality;
  @Nullable
  private String clinicId;
  @Nullable
  private String studyNo;
  @Nullable
  private String finding;
  @Nullable
  private String conclusion;
  @Nullable
  private String attributes;
  @Nullable
  private String remark;
  private String seriesUuid;
  /**
   * Kept as a primitive int, so it is never null: a fresh bean carries 0 and Gson always writes
   * it, unlike the String fields, which drop out of the JSON when null.
   */
  private int status;
  private String studyUuid;

  /**
   * createSubmitReportBean fills criticalValue and interimReport from the report; eSignature below
   * is filled only through setESignature.
   */
  private String criticalValue;

  /**
   * Gson uses the field name as the key, so this goes out as "eSignature"; the capital E in
   * setESignature and getESignature does not change the JSON key.
   */
  private String eSignature;

  private String interimReport;

  public void setInterimReport(String interimReport) {
    this.interimReport = interimReport;
  }

  public void setCriticalValue(String criticalValue) {
    this.criticalValue = criticalValue;
  }

  public void setESignature(String eSignature) {
    this.eSignature = eSignature;
  }

  /**
   * Starts as an empty string rather than null, so unlike the other strings it appears in the JSON
   * as "mobile":"" when never set; passing null to setMobile removes it from the output.
   */
  @Nullable
  private String mobile = "";

  public void setMobile(@Nullable String mobile) {
    this.mobile = mobile;
  }

  /**
   * Copies the report fields one by one through getters and setters, then takes studyUuid from the
   * argument rather than from the report. token, eSignature and mobile are not touched, so the
   * result has token null, eSignature null and mobile empty. report must not be null, since its
   * getters are called straight away. Each call returns a new bean.
   */
  @NonNull
  public static SubmitReportBean createSubmitReportBean(PacsReportBean report, String studyUuid) {
    SubmitReportBean temp = new SubmitReportBean();
        // Values are stored as the report's getters return them, with no trimming or validation; a
        // null getter result becomes a null field and is then omitted from the JSON.
        temp.setHospitalCode(report.getHospitalCode());
        temp.setStudyId(report.getStudyId());
        temp.setInstanceUuid(report.getInstanceUuid());
        temp.setPatGender(report.getPatGender());
        temp.setPatAge(report.getPatAge());
        temp.setPatNo(report.getPatNo());
        temp.setPatName(report.getPatName());
        temp.setApplyDept(report.getApplyDept());
        temp.setApplyDoctor(report.getApplyDoctor());
        temp.setExamBodyPart(report.getExamBodyPart());
        temp.setExamItem(report.getExamItem());
        temp.setModality(report.getModality());
        temp.setClinicId(report.getClinicId());
        temp.setStudyNo(report.getStudyNo());
        temp.setFinding(report.getFinding());
        temp.setConclusion(report.getConclusion());
        temp.setAttributes(report.getAttributes());
        temp.setRemark(report.getRemark());
        temp.setSeriesUuid(report.getSeriesUuid());
        temp.setStatus(report.getStatus());

        // Set from the argument, not copied from report; a null argument leaves the field null and
        // Gson omits it.
        temp.setStudyUuid(studyUuid);
        temp.setInterimReport(report.getInterimReport());
        temp.setCriticalValue(report.getCriticalValue());
    return temp;
  }

  public String toJsonString() {
    return new Gson().toJson(this);
  }

  @Override
  public String toString() {
    // Puts a quoted class label in front of the JSON, so the result is not a valid JSON document
    // by itself; toJsonString is the one to send as a body.
    return "\"SubmitReportBean\": " + toJsonString();
  }

  /**
   * Compares field by field in the same order hashCode uses, treating two nulls as equal and a
   * null against a non-null as different; the first mismatch returns false. Each field is read
   * through its getter, so a subclass that overrides a getter changes the comparison.
   */
  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof SubmitReportBean)) {
      return false;
    }
    SubmitReportBean other = (SubmitReportBean) o;
    // Asks the other object whether it accepts this class; a subclass that overrides canEqual to
    // require its own type makes the check fail in both directions, which keeps equals symmetric.
    if (!other.canEqual((Object) this)) {
      return false;
    }
    String this$token = this.getToken();
    String other$token = other.getToken();
    if (this$token == null ? other$token != null : !this$token.equals(other$token)) {
      return false;
    }
    String this$hospitalCode = this.getHospitalCode();
    String other$hospitalCode = other.getHospitalCode();
    if (this$hospitalCode == null ? other$hospitalCode != null : !this$hospitalCode.equals(other$hospitalCode)) {
      return false;
    }
    String this$studyId = this.getStudyId();
    String other$studyId = other.getStudyId();
    if (this$studyId == null ? other$studyId != null : !this$studyId.equals(other$studyId)) {
      return false;
    }
    String this$instanceUuid = this.getInstanceUuid();
    String other$instanceUuid = other.getInstanceUuid();
    if (this$instanceUuid == null ? other$instanceUuid != null : !this$instanceUuid.equals(other$instanceUuid)) {
      return false;
    }
    String this$patGender = this.getPatGender();
    String other$patGender = other.getPatGender();
    if (this$patGender == null ? other$patGender != null : !this$patGender.equals(other$patGender)) {
      return false;
    }
    String this$patAge = this.getPatAge();
    String other$patAge = other.getPatAge();
    if (this$patAge == null ? other$patAge != null : !this$patAge.equals(other$patAge)) {
      return false;
    }
    String this$patNo = this.getPatNo();
    String other$patNo = other.getPatNo();
    if (this$patNo == null ? other$patNo != null : !this$patNo.equals(other$patNo)) {
      return false;
    }
    String this$patName = this.getPatName();
    String other$patName = other.getPatName();
    if (this$patName == null ? other$patName != null : !this$patName.equals(other$patName)) {
      return false;
    }
    String this$applyDept = this.getApplyDept();
    String other$applyDept = other.getApplyDept();
    if (this$applyDept == null ? other$applyDept != null : !this$applyDept.equals(other$applyDept)) {
      return false;
    }
    String this$applyDoctor = this.getApplyDoctor();
    String other$applyDoctor = other.getApplyDoctor();
    if (this$applyDoctor == null ? other$applyDoctor != null : !this$applyDoctor.equals(other$applyDoctor)) {
      return false;
    }
    String this$examBodyPart = this.getExamBodyPart();
    String other$examBodyPart = other.getExamBodyPart();
    if (this$examBodyPart == null ? other$examBodyPart != null : !this$examBodyPart.equals(other$examBodyPart)) {
      return false;
    }
    String this$examItem = this.getExamItem();
    String other$examItem = other.getExamItem();
    if (this$examItem == null ? other$examItem != null : !this$examItem.equals(other$examItem)) {
      return false;
    }
    String this$modality = this.getModality();
    String other$modality = other.getModality();
    if (this$modality == null ? other$modality != null : !this$modality.equals(other$modality)) {
      return false;
    }
    String this$clinicId = this.getClinicId();
    String other$clinicId = other.getClinicId();
    if (this$clinicId == null ? other$clinicId != null : !this$clinicId.equals(other$clinicId)) {
      return false;
    }
    String this$studyNo = this.getStudyNo();
    String other$studyNo = other.getStudyNo();
    if (this$studyNo == null ? other$studyNo != null : !this$studyNo.equals(other$studyNo)) {
      return false;
    }
    String this$finding = this.getFinding();
    String other$finding = other.getFinding();
    if (this$finding == null ? other$finding != null : !this$finding.equals(other$finding)) {
      return false;
    }
    String this$conclusion = this.getConclusion();
    String other$conclusion = other.getConclusion();
    if (this$conclusion == null ? other$conclusion != null : !this$conclusion.equals(other$conclusion)) {
      return false;
    }
    String this$attributes = this.getAttributes();
    String other$attributes = other.getAttributes();
    if (this$attributes == null ? other$attributes != null : !this$attributes.equals(other$attributes)) {
      return false;
    }
    String this$remark = this.getRemark();
    String other$remark = other.getRemark();
    if (this$remark == null ? other$remark != null : !this$remark.equals(other$remark)) {
      return false;
    }
    String this$eSignature = this.getESignature();
    String other$eSignature = other.getESignature();
    if (this$eSignature == null ? other$eSignature != null : !this$eSignature.equals(other$eSignature)) {
      return false;
    }
    String this$seriesUuid = this.getSeriesUuid();
    String other$seriesUuid = other.getSeriesUuid();
    if (this$seriesUuid == null ? other$seriesUuid != null : !this$seriesUuid.equals(other$seriesUuid)) {
      return false;
    }
    // status is compared with != because it is an int; every other field goes through the
    // null-aware String check.
    if (this.getStatus() != other.getStatus()) {
      return false;
    }
    String this$studyUuid = this.getStudyUuid();
    String other$studyUuid = other.getStudyUuid();
    if (this$studyUuid == null ? other$studyUuid != null : !this$studyUuid.equals(other$studyUuid)) {
      return false;
    }
    String this$interimReport = this.getInterimReport();
    String other$interimReport = other.getInterimReport();
    if (this$interimReport == null ? other$interimReport != null : !this$interimReport.equals(other$interimReport)) {
      return false;
    }
    String this$criticalValue = this.getCriticalValue();
    String other$criticalValue = other.getCriticalValue();
    if (this$criticalValue == null ? other$criticalValue != null : !this$criticalValue.equals(other$criticalValue)) {
      return false;
    }
    String this$mobile = this.getMobile();
    String other$mobile = other.getMobile();
    if (this$mobile == null ? other$mobile != null : !this$mobile.equals(other$mobile)) {
      return false;
    }
    return true;
  }

  /**
   * Returns true for any SubmitReportBean, subclasses included; a subclass that adds fields has to
   * override this together with equals.
   */
  protected boolean canEqual(Object other) {
    return other instanceof SubmitReportBean;
  }

  /**
   * Folds each field into result by multiplying by 59 and adding the field's hash, or 43 when the
   * field is null, in the same field order equals uses. With token null the first step gives 1 *
   * 59 + 43 = 102, and a null hospitalCode next gives 102 * 59 + 43 = 6061. The product wraps on
   * int overflow, which only scrambles the hash further. Equal beans hash alike because both
   * methods cover the same fields.
   */
  @Override
  public int hashCode() {
    final int PRIME = 59;
    int result = 1;
    String $token = this.getToken();
    result = result * PRIME + ($token == null ? 43 : $token.hashCode());
    String $hospitalCode = this.getHospitalCode();
    result = result * PRIME + ($hospitalCode == null ? 43 : $hospitalCode.hashCode());
    String $studyId = this.getStudyId();
    result = result * PRIME + ($studyId == null ? 43 : $studyId.hashCode());
    String $instanceUuid = this.getInstanceUuid();
    result = result * PRIME + ($instanceUuid == null ? 43 : $instanceUuid.hashCode());
    String $patGender = this.getPatGender();
    result = result * PRIME + ($patGender == null ? 43 : $patGender.hashCode());
    String $patAge = this.getPatAge();
    result = result * PRIME + ($patAge == null ? 43 : $patAge.hashCode());
    String $patNo = this.getPatNo();
    result = result * PRIME + ($patNo == null ? 43 : $patNo.hashCode());
    String $patName = this.getPatName();
    result = result * PRIME + ($patName == null ? 43 : $patName.hashCode());
    String $applyDept = this.getApplyDept();
    result = result * PRIME + ($applyDept == null ? 43 : $applyDept.hashCode());
    String $applyDoctor = this.getApplyDoctor();
    result = result * PRIME + ($applyDoctor == null ? 43 : $applyDoctor.hashCode());
    String $examBodyPart = this.getExamBodyPart();
    result = result * PRIME + ($examBodyPart == null ? 43 : $examBodyPart.hashCode());
    String $examItem = this.getExamItem();
    result = result * PRIME + ($examItem == null ? 43 : $examItem.hashCode());
    String $modality = this.getModality();
    result = result * PRIME + ($modality == null ? 43 : $modality.hashCode());
    String $clinicId = this.getClinicId();
    result = result * PRIME + ($clinicId == null ? 43 : $clinicId.hashCode());
    String $studyNo = this.getStudyNo();
    result = result * PRIME + ($studyNo == null ? 43 : $studyNo.hashCode());
    String $finding = this.getFinding();
    result = result * PRIME + ($finding == null ? 43 : $finding.hashCode());
    String $conclusion = this.getConclusion();
    result = result * PRIME + ($conclusion == null ? 43 : $conclusion.hashCode());
    String $attributes = this.getAttributes();
    result = result * PRIME + ($attributes == null ? 43 : $attributes.hashCode());
    String $remark = this.getRemark();
    result = result * PRIME + ($remark == null ? 43 : $remark.hashCode());
    String $eSignature = this.getESignature();
    result = result * PRIME + ($eSignature == null ? 43 : $eSignature.hashCode());
    String $seriesUuid = this.getSeriesUuid();
    result = result * PRIME + ($seriesUuid == null ? 43 : $seriesUuid.hashCode());
    // status is added as is, so status 1 adds 1 and status 0 adds nothing beyond the
    // multiplication by 59.
    result = result * PRIME + this.getStatus();
    String $studyUuid = this.getStudyUuid();
    result = result * PRIME + ($studyUuid == null ? 43 : $studyUuid.hashCode());
    String $interimReport = this.getInterimReport();
    result = result * PRIME + ($interimReport == null ? 43 : $interimReport.hashCode());
    String $criticalValue = this.getCriticalValue();
    result = result * PRIME + ($criticalValue == null ? 43 : $criticalValue.hashCode());
    String $mobile = this.getMobile();
    result = result * PRIME + ($mobile == null ? 43 : $mobile.hashCode());
    return result;
  }

  /**
   * createSubmitReportBean leaves token null, so it reaches the JSON only after setToken has been
   * called.
   */
  public String getToken() {
    return token;
  }

  public void setToken(String token) {
    this.token = token;
  }

  @Nullable
  public String getHospitalCode() {
    return hospitalCode;
  }

  public void setHospitalCode(@Nullable String hospitalCode) {
    this.hospitalCode = hospitalCode;
  }

  @Nullable
  public String getStudyId() {
    return studyId;
  }

  public void setStudyId(@Nullable String studyId) {
    this.studyId = studyId;
  }

  @Nullable
  public String getInstanceUuid() {
    return instanceUuid;
  }

  public void setInstanceUuid(@Nullable String instanceUuid) {
    this.instanceUuid = instanceUuid;
  }

  @Nullable
  public String getPatGender() {
    return patGender;
  }

  public void setPatGender(@Nullable String patGender) {
    this.patGender = patGender;
  }

  @Nullable
  public String getPatAge() {
    return patAge;
  }

  public void setPatAge(@Nullable String patAge) {
    this.patAge = patAge;
  }

  @Nullable
  public String getPatNo() {
    return patNo;
  }

  public void setPatNo(@Nullable String patNo) {
    this.patNo = patNo;
  }

  @Nullable
  public String getPatName() {
    return patName;
  }

  public void setPatName(@Nullable String patName) {
    this.patName = patName;
  }

  @Nullable
  public String getApplyDept() {
    return applyDept;
  }

  public void setApplyDept(@Nullable String applyDept) {
    this.applyDept = applyDept;
  }

  @Nullable
  public String getApplyDoctor() {
    return applyDoctor;
  }

  public void setApplyDoctor(@Nullable String applyDoctor) {
    this.applyDoctor = applyDoctor;
  }

  @Nullable
  public String getExamBodyPart() {
    return examBodyPart;
  }

  public void setExamBodyPart(@Nullable String examBodyPart) {
    this.examBodyPart = examBodyPart;
  }

  @Nullable
  public String getExamItem() {
    return examItem;
  }

  public void setExamItem(@Nullable String examItem) {
    this.examItem = examItem;
  }

  @Nullable
  public String getModality() {
    return modality;
  }

  public void setModality(@Nullable String modality) {
    this.modality = modality;
  }

  @Nullable
  public String getClinicId() {
    return clinicId;
  }

  public void setClinicId(@Nullable String clinicId) {
    this.clinicId = clinicId;
  }

  @Nullable
  public String getStudyNo() {
    return studyNo;
  }

  public void setStudyNo(@Nullable String studyNo) {
    this.studyNo = studyNo;
  }

  @Nullable
  public String getFinding() {
    return finding;
  }

  public void setFinding(@Nullable String finding) {
    this.finding = finding;
  }

  @Nullable
  public String getConclusion() {
    return conclusion;
  }

  public void setConclusion(@Nullable String conclusion) {
    this.conclusion = conclusion;
  }

  @Nullable
  public String getAttributes() {
    return attributes;
  }

  public void setAttributes(@Nullable String attributes) {
    this.attributes = attributes;
  }

  @Nullable
  public String getRemark() {
    return remark;
  }

  public void setRemark(@Nullable String remark) {
    this.remark = remark;
  }

  public String getSeriesUuid() {
    return seriesUuid;
  }

  public void setSeriesUuid(String seriesUuid) {
    this.seriesUuid = seriesUuid;
  }

  /**
   * Returns the raw int; setStatus accepts any int, not only 0 and 1.
   */
  public int getStatus() {
    return status;
  }

  public void setStatus(int status) {
    this.status = status;
  }

  public String getStudyUuid() {
    return studyUuid;
  }

  public void setStudyUuid(String studyUuid) {
    this.studyUuid = studyUuid;
  }

  public String getInterimReport() {
    return interimReport;
  }

  public String getCriticalValue() {
    return criticalValue;
  }

  public String getESignature() {
    return eSignature;
  }

  /**
   * Returns the empty string when setMobile was never called, and null only after setMobile(null).
   */
  @Nullable
  public String getMobile() {
    return mobile;
  }
}
