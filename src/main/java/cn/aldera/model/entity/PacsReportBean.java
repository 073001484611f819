/*
 * Holds one examination report record (patient, request, study, doctor and status details) as
 * mutable strings plus a few ints, and lets it move between Android components as a Parcelable.
 * writeToParcel and the Parcel constructor share one fixed field order, and that order is the only
 * thing linking the written bytes to the fields, so both must change together. replaceReportBy
 * overwrites a chosen set of patient and request fields from a PatDetailInfoBean through the
 * reflective helper replaceField. clone gives a field-by-field copy, and toString renders the
 * fields as JSON-like text for logging.
 */
package cn.aldera.model.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import java.lang.reflect.Field;

public class PacsReportBean implements Parcelable, Cloneable, ReportPacsBase {
    /**
     * The five adt fields are plain nullable strings with no link to each other in this class;
     * they are the first five values written to and read from a parcel, in this declaration order.
     */
    @Nullable
    private String adtDoctor;
    @Nullable
    private String adtDoctorName;
    @Nullable
    private String adtDoctorSign;
    @Nullable
    private String adtESignature;
    @Nullable
    private String adtTime;
    /**
     * 技师医嘱
     */
    @Nullable
    private String advice;
    /**
     * 申请时间
     */
    @Nullable
    private String applyDate;
    /**
     * 申请科室
     */
    @Nullable
    private String applyDept;
    /**
     * 申请医生
     */
    @Nullable
    private String applyDoctor;
    /**
     * 申请医生留言
     */
    @Nullable
    private String applyNote;
    /**
     * 是否急诊
     */
    @Nullable
    private String attributes;
    /**
     * 主诉
     */
    @Nullable
    private String chiefComplain;
    /**
     * 临床诊断
     */
    @Nullable
    private String clinicDiagnosis;
    /**
     * 主索引id
     */
    @Nullable
    private String clinicId;
    /**
     * 申请单类别
     */
    @Nullable
    private String clinicSource;
    private String clinicSourceName;
    private String reqDept;
    /**
     * rptSource and rptStatus are ints, so a new bean holds 0 rather than null; they are parcelled
     * with writeInt/readInt in the slots right after reqDept, and any int is stored without a
     * range check.
     */
    private int rptSource;
    private int rptStatus;
    /**
     * 结论
     */
    @Nullable
    private String conclusion;
    /**
     * 检查报告创建时间
     */
    @Nullable
    private String createTime;
    /**
     * 电子签名(原图)
     */
    @Nullable
    private String esignature;
    /**
     * 检查部位code
     */
    @Nullable
    private String examBodyPart;
    /**
     * 检查项目
     */
    @Nullable
    private String examItem;
    /**
     * 费用
     */
    @Nullable
    private String fee;
    /**
     * 描述
     */
    @Nullable
    private String finding;
    /**
     * HIS ID
     */
    @Nullable
    private String hisId;
    /**
     * 医院代码
     */
    @Nullable
    private String hospitalCode;
    /**
     * 图像实例Uuid
     */
    @Nullable
    private String instanceUuid;
    /**
     * 医保卡号
     */
    @Nullable
    private String insuCard;
    /**
     * 检查设备类型
     */
    @Nullable
    private String modality;
    /**
     * 联系地址
     */
    @Nullable
    private String patAddr;
    /**
     * 年龄
     */
    @Nullable
    private String patAge;
    /**
     * 床号
     */
    @Nullable
    private String patBed;
    /**
     * 性别
     */
    @Nullable
    private String patGender;
    /**
     * 身份证号
     */
    @Nullable
    private String patIdCard;
    /**
     * 婚姻状况
     */
    @Nullable
    private String patMarriage;
    /**
     * 姓名
     */
    @Nullable
    private String patName;
    /**
     * 住院号
     */
    @Nullable
    private String patNo;
    /**
     * 电话号码
     */
    @Nullable
    private String patPhone;
    /**
     * 病房
     */
    @Nullable
    private String patRoom;
    /**
     * 科室
     */
    @Nullable
    private String patSection;
    /**
     * remark has no description of its own; it is parcelled between patSection and rptDoctor, and
     * like the other strings it may be null.
     */
    @Nullable
    private String remark;
    /**
     * 报告医生
     */
    @Nullable
    private String rptDoctor;
    /**
     * 报告医生姓名
     */
    @Nullable
    private String rptDoctorName;
    /**
     * 报告医生签名
     */
    @Nullable
    private String rptDoctorSign;
    /**
     * 报告医生电子签名
     */
    @Nullable
    private String rptESignature;
    /**
     * 检查报告更新时间
     */
    @Nullable
    private String rptTime;
    /**
     * 系列Uuid
     */
    @Nullable
    private String seriesUuid;
    /**
     * 状态
     */
    private int status;
    /**
     * 检查医生
     */
    @Nullable
    private String studyDoctorName;
    /**
     * 申请单id
     */
    @Nullable
    private String studyId;
    private String studyUuid;
    /**
     * 检查号
     */
    @Nullable
    private String studyNo;
    /**
     * 检查时间
     */
    @Nullable
    private String studyTime;
    /**
     * 检查类型
     */
    @Nullable
    private String studyType;
    /**
     * 治疗措施
     */
    @Nullable
    private String treatItem;
    /**
     * token is stored like any other report field: it is parcelled after treatItem and is also
     * included in the toString output.
     */
    @Nullable
    private String token;
    // 初步报告
    @Nullable
    private String interimReport;
    // 就诊状态
    @Nullable
    private String visitsStatus;
    // 危急值状态
    @Nullable
    private String criticalValue;
    // 就诊状态(之前版本的)
    @Nullable
    private String visitsStatusold;
    // 危急值状态 (之前版本的)
    @Nullable
    private String criticalValueold;
    // 危急值状态的ID
    @Nullable
    private String criticalValuId;
    // 退回医生
    @Nullable
    private String returnDoctor;
    // 退回时间
    @Nullable
    private String returnTime;

    /**
     * Leaves every String null and every int 0; clone uses this constructor as its fallback
     * result.
     */
    public PacsReportBean() {
    }

    /**
     * Writes value into the String field named fieldName by reflection, so callers can copy fields
     * by name string. Failures never propagate: the caller gets no signal, and the field keeps its
     * old value.
     */
    private void replaceField(String fieldName, String value) {
        try {
            // A null or empty name has no field to look up, so it returns before the reflective
            // call.
            if (TextUtils.isEmpty(fieldName)) {
                return;
            }
            // getDeclaredField searches only fields declared in PacsReportBean itself, so the name
            // must match a declaration here exactly, including case; "patname" would throw
            // NoSuchFieldException.
            Field field = PacsReportBean.class.getDeclaredField(fieldName);
            // Every field is private, so access checks must be switched off before Field.set can
            // write to it.
            field.setAccessible(true);
            // Only String fields are written; replaceField("status", "1") finds the int field
            // status and then does nothing, because its type is int, not String.
            if (field.getType() == String.class) {
                // value is stored as given, so a null value clears the field rather than being
                // skipped.
                field.set(this, value);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Like every getter below, this returns the stored reference as is, so the result may be null
     * and callers must check before using it.
     */
    @Nullable
    public String getAdtDoctor() {
        return adtDoctor;
    }

    @Nullable
    public String getAdtDoctorName() {
        return adtDoctorName;
    }

    @Nullable
    public String getAdtDoctorSign() {
        return adtDoctorSign;
    }

    @Nullable
    public String getAdtESignature() {
        return adtESignature;
    }

    /**
     * Implements the ReportPacsBase accessor for adtTime, letting interface callers read it
     * without knowing the concrete class.
     */
    @Override
    @Nullable
    public String getAdtTime() {
        return adtTime;
    }

    @Nullable
    public String getAdvice() {
        return advice;
    }

    @Nullable
    public String getApplyDate() {
        return applyDate;
    }

    @Nullable
    public String getApplyDept() {
        return applyDept;
    }

    @Nullable
    public String getApplyDoctor() {
        return applyDoctor;
    }

    @Nullable
    public String getApplyNote() {
        return applyNote;
    }

    @Nullable
    public String getAttributes() {
        return attributes;
    }

    @Nullable
    public String getChiefComplain() {
        return chiefComplain;
    }

    @Nullable
    public String getClinicDiagnosis() {
        return clinicDiagnosis;
    }

    @Nullable
    public String getClinicId() {
        return clinicId;
    }

    @Nullable
    public String getClinicSource() {
        return clinicSource;
    }

    @Nullable
    public String getConclusion() {
        return conclusion;
    }

    @Nullable
    public String getCreateTime() {
        return createTime;
    }

    @Nullable
    public String getCriticalValuId() {
        return criticalValuId;
    }

    @Nullable
    public String getCriticalValue() {
        return criticalValue;
    }

    @Nullable
    public String getCriticalValueold() {
        return criticalValueold;
    }

    @Nullable
    public String getEsignature() {
        return esignature;
    }

    @Nullable
    public String getExamBodyPart() {
        return examBodyPart;
    }

    /**
     * Interface accessor for examItem; replaceReportBy may have overwritten this value from a
     * PatDetailInfoBean.
     */
    @Override
    @Nullable
    public String getExamItem() {
        return examItem;
    }

    @Nullable
    public String getFee() {
        return fee;
    }

    @Nullable
    public String getFinding() {
        return finding;
    }

    @Nullable
    public String getHisId() {
        return hisId;
    }

    @Nullable
    public String getHospitalCode() {
        return hospitalCode;
    }

    @Nullable
    public String getInstanceUuid() {
        return instanceUuid;
    }

    @Nullable
    public String getInsuCard() {
        return insuCard;
    }

    @Nullable
    public String getInterimReport() {
        return interimReport;
    }

    @Nullable
    public String getModality() {
        return modality;
    }

    @Nullable
    public String getPatAddr() {
        return patAddr;
    }

    @Nullable
    public String getPatAge() {
        return patAge;
    }

    @Nullable
    public String getPatBed() {
        return patBed;
    }

    @Nullable
    public String getPatGender() {
        return patGender;
    }

    @Nullable
    public String getPatIdCard() {
        return patIdCard;
    }

    @Nullable
    public String getPatMarriage() {
        return patMarriage;
    }

    @Nullable
    public String getPatName() {
        return patName;
    }

    @Nullable
    public String getPatNo() {
        return patNo;
    }

    @Nullable
    public String getPatPhone() {
        return patPhone;
    }

    @Nullable
    public String getPatRoom() {
        return patRoom;
    }

    @Nullable
    public String getPatSection() {
        return patSection;
    }

    @Nullable
    public String getRemark() {
        return remark;
    }

    public String getReqDept() {
        return reqDept;
    }

    @Override
    @Nullable
    public String getReturnDoctor() {
        return returnDoctor;
    }

    @Override
    @Nullable
    public String getReturnTime() {
        return returnTime;
    }

    @Nullable
    public String getRptDoctor() {
        return rptDoctor;
    }

    @Nullable
    public String getRptDoctorName() {
        return rptDoctorName;
    }

    @Nullable
    public String getRptDoctorSign() {
        return rptDoctorSign;
    }

    @Nullable
    public String getRptESignature() {
        return rptESignature;
    }

    /**
     * Returns 0 on a bean that was never given a value, because int fields cannot be null.
     */
    public int getRptSource() {
        return rptSource;
    }

    public int getRptStatus() {
        return rptStatus;
    }

    @Override
    @Nullable
    public String getRptTime() {
        return rptTime;
    }

    @Nullable
    public String getSeriesUuid() {
        return seriesUuid;
    }

    /**
     * Interface accessor for status; the value is a plain int with no range check, 0 by default.
     */
    @Override
    public int getStatus() {
        return status;
    }

    @Nullable
    public String getStudyDoctorName() {
        return studyDoctorName;
    }

    @Nullable
    public String getStudyId() {
        return studyId;
    }

    @Nullable
    public String getStudyNo() {
        return studyNo;
    }

    @Nullable
    public String getStudyTime() {
        return studyTime;
    }

    @Nullable
    public String getStudyType() {
        return studyType;
    }

    /**
     * Not annotated, but it can return null in the same way as the annotated getters.
     */
    public String getStudyUuid() {
        return studyUuid;
    }

    @Nullable
    public String getToken() {
        return token;
    }

    @Nullable
    public String getTreatItem() {
        return treatItem;
    }

    @Nullable
    public String getVisitsStatus() {
        return visitsStatus;
    }

    @Nullable
    public String getVisitsStatusold() {
        return visitsStatusold;
    }

    /**
     * 使用申请单信息 替换检查报告信息
     */
    public void replaceReportBy(PatDetailInfoBean reqBean) {
        // A null source leaves the report untouched. Otherwise each call below overwrites its
        // field with whatever the source getter returns, so a null or empty value from reqBean
        // replaces a value the report already held.
        if (reqBean == null)
            return;
        // Each string must be the exact name of a String field declared in this class. If a field
        // is renamed and its string here is not, the call only prints a stack trace and that field
        // stops being copied. The calls write distinct fields, so their order does not affect the
        // result.
        replaceField("patPhone", reqBean.getPatPhone());
        replaceField("clinicId", reqBean.getClinicId());
        replaceField("patGender", reqBean.getPatGender());
        replaceField("advice", reqBean.getAdvice());
        replaceField("patIdCard", reqBean.getPatIdCard());
        replaceField("patName", reqBean.getPatName());
        replaceField("clinicDiagnosis", reqBean.getClinicDiagnosis());
        // Writes clinicSourceName through replaceField even though the class has no setter for it;
        // this is the only place the field changes apart from parcel reading.
        replaceField("clinicSourceName", reqBean.getClinicSourceName());
        replaceField("patMarriage", reqBean.getPatMarriage());
        replaceField("patRoom", reqBean.getPatRoom());
        replaceField("patNo", reqBean.getPatNo());
        replaceField("examBodyPart", reqBean.getExamBodyPart());
        replaceField("clinicSource", reqBean.getClinicSource());
        replaceField("patAddr", reqBean.getPatAddr());
        replaceField("patBed", reqBean.getPatBed());
        replaceField("patAge", reqBean.getPatAge());
        replaceField("examItem", reqBean.getExamItem());
        // Fields not named in this list, such as the doctor, study, conclusion and status values,
        // keep their current values.
        replaceField("patSection", reqBean.getPatSection());
    }

    /**
     * Setters assign directly, with no validation or trimming, and accept null whether or not the
     * parameter is annotated.
     */
    public void setAdtDoctor(String adtDoctor) {
        this.adtDoctor = adtDoctor;
    }

    public void setAdtDoctorName(String adtDoctorName) {
        this.adtDoctorName = adtDoctorName;
    }

    public void setAdtDoctorSign(String adtDoctorSign) {
        this.adtDoctorSign = adtDoctorSign;
    }

    public void setAdtESignature(String adtESignature) {
        this.adtESignature = adtESignature;
    }

    public void setAdtTime(String adtTime) {
        this.adtTime = adtTime;
    }

    public void setAdvice(String advice) {
        this.advice = advice;
    }

    public void setApplyDate(String applyDate) {
        this.applyDate = applyDate;
    }

    public void setApplyDept(String applyDept) {
        this.applyDept = applyDept;
    }

    public void setApplyDoctor(String applyDoctor) {
        this.applyDoctor = applyDoctor;
    }

    public void setApplyNote(String applyNote) {
        this.applyNote = applyNote;
    }

    public void setAttributes(String attributes) {
        this.attributes = attributes;
    }

    public void setChiefComplain(String chiefComplain) {
        this.chiefComplain = chiefComplain;
    }

    public void setClinicDiagnosis(String clinicDiagnosis) {
        this.clinicDiagnosis = clinicDiagnosis;
    }

    public void setClinicId(String clinicId) {
        this.clinicId = clinicId;
    }

    public void setClinicSource(String clinicSource) {
        this.clinicSource = clinicSource;
    }

    public void setConclusion(String conclusion) {
        this.conclusion = conclusion;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setCriticalValuId(@Nullable String criticalValuId) {
        this.criticalValuId = criticalValuId;
    }

    public void setCriticalValue(@Nullable String criticalValue) {
        this.criticalValue = criticalValue;
    }

    public void setCriticalValueold(@Nullable String criticalValueold) {
        this.criticalValueold = criticalValueold;
    }

    public void setEsignature(String esignature) {
        this.esignature = esignature;
    }

    public void setExamBodyPart(@Nullable String examBodyPart) {
        this.examBodyPart = examBodyPart;
    }

    public void setExamItem(@Nullable String examItem) {
        this.examItem = examItem;
    }

    public void setFee(String fee) {
        this.fee = fee;
    }

    public void setFinding(String finding) {
        this.finding = finding;
    }

    public void setHisId(String hisId) {
        this.hisId = hisId;
    }

    public void setHospitalCode(String hospitalCode) {
        this.hospitalCode = hospitalCode;
    }

    public void setInstanceUuid(String instanceUuid) {
        this.instanceUuid = instanceUuid;
    }

    public void setInsuCard(String insuCard) {
        this.insuCard = insuCard;
    }

    public void setInterimReport(@Nullable String interimReport) {
        this.interimReport = interimReport;
    }

    public void setModality(String modality) {
        this.modality = modality;
    }

    public void setPatAddr(String patAddr) {
        this.patAddr = patAddr;
    }

    public void setPatAge(String patAge) {
        this.patAge = patAge;
    }

    public void setPatBed(String patBed) {
        this.patBed = patBed;
    }

    public void setPatGender(String patGender) {
        this.patGender = patGender;
    }

    public void setPatIdCard(String patIdCard) {
        this.patIdCard = patIdCard;
    }

    public void setPatMarriage(String patMarriage) {
        this.patMarriage = patMarriage;
    }

    public void setPatName(String patName) {
        this.patName = patName;
    }

    public void setPatNo(String patNo) {
        this.patNo = patNo;
    }

    public void setPatPhone(String patPhone) {
        this.patPhone = patPhone;
    }

    public void setPatRoom(String patRoom) {
        this.patRoom = patRoom;
    }

    public void setPatSection(String patSection) {
        this.patSection = patSection;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setReqDept(String reqDept) {
        this.reqDept = reqDept;
    }

    public void setReturnDoctor(@Nullable String returnDoctor) {
        this.returnDoctor = returnDoctor;
    }

    public void setReturnTime(@Nullable String returnTime) {
        this.returnTime = returnTime;
    }

    public void setRptDoctor(String rptDoctor) {
        this.rptDoctor = rptDoctor;
    }

    public void setRptDoctorName(String rptDoctorName) {
        this.rptDoctorName = rptDoctorName;
    }

    public void setRptDoctorSign(String rptDoctorSign) {
        this.rptDoctorSign = rptDoctorSign;
    }

    public void setRptESignature(String rptESignature) {
        this.rptESignature = rptESignature;
    }

    /**
     * Stores any int; nothing here limits it to particular values.
     */
    public void setRptSource(int rptSource) {
        this.rptSource = rptSource;
    }

    public void setRptStatus(int rptStatus) {
        this.rptStatus = rptStatus;
    }

    public void setRptTime(String rptTime) {
        this.rptTime = rptTime;
    }

    public void setSeriesUuid(String seriesUuid) {
        this.seriesUuid = seriesUuid;
    }

    /**
     * status is read back through the ReportPacsBase accessor getStatus, so this setter changes
     * what interface callers see.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    public void setStudyDoctorName(String studyDoctorName) {
        this.studyDoctorName = studyDoctorName;
    }

    public void setStudyId(String studyId) {
        this.studyId = studyId;
    }

    public void setStudyNo(String studyNo) {
        this.studyNo = studyNo;
    }

    public void setStudyTime(String studyTime) {
        this.studyTime = studyTime;
    }

    public void setStudyType(String studyType) {
        this.studyType = studyType;
    }

    public void setStudyUuid(String studyUuid) {
        this.studyUuid = studyUuid;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setTreatItem(String treatItem) {
        this.treatItem = treatItem;
    }

    public void setVisitsStatus(@Nullable String visitsStatus) {
        this.visitsStatus = visitsStatus;
    }

    public void setVisitsStatusold(@Nullable String visitsStatusold) {
        this.visitsStatusold = visitsStatusold;
    }

    @Override
    public String toString() {
        // Builds JSON-shaped text field by field. The three int fields are unquoted, while every
        // String, including a null one, is wrapped in quotes, so a null field prints as "null" in
        // quotes, not as JSON null. The output includes patient identity and contact fields.
        return "\"PacsReportBean\": {" +
                "\"adtDoctor\": \"" + adtDoctor + "\"" +
                ", \"adtDoctorName\": \"" + adtDoctorName + "\"" +
                ", \"adtDoctorSign\": \"" + adtDoctorSign + "\"" +
                ", \"adtESignature\": \"" + adtESignature + "\"" +
                ", \"adtTime\": \"" + adtTime + "\"" +
                ", \"advice\": \"" + advice + "\"" +
                ", \"applyDate\": \"" + applyDate + "\"" +
                ", \"applyDept\": \"" + applyDept + "\"" +
                ", \"applyDoctor\": \"" + applyDoctor + "\"" +
                ", \"applyNote\": \"" + applyNote + "\"" +
                ", \"attributes\": \"" + attributes + "\"" +
                ", \"chiefComplain\": \"" + chiefComplain + "\"" +
                ", \"clinicDiagnosis\": \"" + clinicDiagnosis + "\"" +
                ", \"clinicId\": \"" + clinicId + "\"" +
                ", \"clinicSource\": \"" + clinicSource + "\"" +
                ", \"clinicSourceName\": \"" + clinicSourceName + "\"" +
                ", \"reqDept\": \"" + reqDept + "\"" +
                ", \"rptSource\": " + rptSource +
                ", \"rptStatus\": " + rptStatus +
                ", \"conclusion\": \"" + conclusion + "\"" +
                ", \"createTime\": \"" + createTime + "\"" +
                ", \"esignature\": \"" + esignature + "\"" +
                ", \"examBodyPart\": \"" + examBodyPart + "\"" +
                ", \"examItem\": \"" + examItem + "\"" +
                ", \"fee\": \"" + fee + "\"" +
                ", \"finding\": \"" + finding + "\"" +
                ", \"hisId\": \"" + hisId + "\"" +
                ", \"hospitalCode\": \"" + hospitalCode + "\"" +
                ", \"instanceUuid\": \"" + instanceUuid + "\"" +
                ", \"insuCard\": \"" + insuCard + "\"" +
                ", \"modality\": \"" + modality + "\"" +
                ", \"patAddr\": \"" + patAddr + "\"" +
                ", \"patAge\": \"" + patAge + "\"" +
                ", \"patBed\": \"" + patBed + "\"" +
                ", \"patGender\": \"" + patGender + "\"" +
                ", \"patIdCard\": \"" + patIdCard + "\"" +
                ", \"patMarriage\": \"" + patMarriage + "\"" +
                ", \"patName\": \"" + patName + "\"" +
                ", \"patNo\": \"" + patNo + "\"" +
                ", \"patPhone\": \"" + patPhone + "\"" +
                ", \"patRoom\": \"" + patRoom + "\"" +
                ", \"patSection\": \"" + patSection + "\"" +
                ", \"remark\": \"" + remark + "\"" +
                ", \"rptDoctor\": \"" + rptDoctor + "\"" +
                ", \"rptDoctorName\": \"" + rptDoctorName + "\"" +
                ", \"rptDoctorSign\": \"" + rptDoctorSign + "\"" +
                ", \"rptESignature\": \"" + rptESignature + "\"" +
                ", \"rptTime\": \"" + rptTime + "\"" +
                ", \"seriesUuid\": \"" + seriesUuid + "\"" +
                ", \"status\": " + status +
                ", \"studyDoctorName\": \"" + studyDoctorName + "\"" +
                ", \"studyId\": \"" + studyId + "\"" +
                ", \"studyUuid\": \"" + studyUuid + "\"" +
                ", \"studyNo\": \"" + studyNo + "\"" +
                ", \"studyTime\": \"" + studyTime + "\"" +
                ", \"studyType\": \"" + studyType + "\"" +
                ", \"treatItem\": \"" + treatItem + "\"" +
                ", \"token\": \"" + token + "\"" +
                ", \"interimReport\": \"" + interimReport + "\"" +
                ", \"visitsStatus\": \"" + visitsStatus + "\"" +
                ", \"criticalValue\": \"" + criticalValue + "\"" +
                ", \"visitsStatusold\": \"" + visitsStatusold + "\"" +
                ", \"criticalValueold\": \"" + criticalValueold + "\"" +
                ", \"criticalValuId\": \"" + criticalValuId + "\"" +
                ", \"returnDoctor\": \"" + returnDoctor + "\"" +
                ", \"returnTime\": \"" + returnTime + "\"" +
                "}";
    }

    /**
     * Returns 0 because the bean writes only strings and ints and no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order here is the only contract with the Parcel constructor: a Parcel holds values
     * without names, so inserting, removing or reordering one line here without the same change
     * there shifts every later value into the wrong field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeString accepts null, and readString gives null back, so null fields survive the
        // round trip.
        dest.writeString(this.adtDoctor);
        dest.writeString(this.adtDoctorName);
        dest.writeString(this.adtDoctorSign);
        dest.writeString(this.adtESignature);
        dest.writeString(this.adtTime);
        dest.writeString(this.advice);
        dest.writeString(this.applyDate);
        dest.writeString(this.applyDept);
        dest.writeString(this.applyDoctor);
        dest.writeString(this.applyNote);
        dest.writeString(this.attributes);
        dest.writeString(this.chiefComplain);
        dest.writeString(this.clinicDiagnosis);
        dest.writeString(this.clinicId);
        dest.writeString(this.clinicSource);
        dest.writeString(this.clinicSourceName);
        dest.writeString(this.reqDept);
        // rptSource and rptStatus use writeInt; the reader must use readInt at the same two
        // positions, or the following string reads go wrong.
        dest.writeInt(this.rptSource);
        dest.writeInt(this.rptStatus);
        dest.writeString(this.conclusion);
        dest.writeString(this.createTime);
        dest.writeString(this.esignature);
        dest.writeString(this.examBodyPart);
        dest.writeString(this.examItem);
        dest.writeString(this.fee);
        dest.writeString(this.finding);
        dest.writeString(this.hisId);
        dest.writeString(this.hospitalCode);
        dest.writeString(this.instanceUuid);
        dest.writeString(this.insuCard);
        dest.writeString(this.modality);
        dest.writeString(this.patAddr);
        dest.writeString(this.patAge);
        dest.writeString(this.patBed);
        dest.writeString(this.patGender);
        dest.writeString(this.patIdCard);
        dest.writeString(this.patMarriage);
        dest.writeString(this.patName);
        dest.writeString(this.patNo);
        dest.writeString(this.patPhone);
        dest.writeString(this.patRoom);
        dest.writeString(this.patSection);
        dest.writeString(this.remark);
        dest.writeString(this.rptDoctor);
        dest.writeString(this.rptDoctorName);
        dest.writeString(this.rptDoctorSign);
        dest.writeString(this.rptESignature);
        dest.writeString(this.rptTime);
        dest.writeString(this.seriesUuid);
        // status is the third int in the stream, placed between seriesUuid and studyDoctorName,
        // and the reader takes it at the same position.
        dest.writeInt(this.status);
        dest.writeString(this.studyDoctorName);
        dest.writeString(this.studyId);
        dest.writeString(this.studyUuid);
        dest.writeString(this.studyNo);
        dest.writeString(this.studyTime);
        dest.writeString(this.studyType);
        dest.writeString(this.treatItem);
        dest.writeString(this.token);
        dest.writeString(this.interimReport);
        dest.writeString(this.visitsStatus);
        dest.writeString(this.criticalValue);
        dest.writeString(this.visitsStatusold);
        dest.writeString(this.criticalValueold);
        dest.writeString(this.criticalValuId);
        dest.writeString(this.returnDoctor);
        // returnTime is the last value written; new fields added after it must also be read after
        // returnTime in the Parcel constructor.
        dest.writeString(this.returnTime);
    }

    /**
     * Rebuilds a bean from a parcel by reading values in exactly the order writeToParcel wrote
     * them; only CREATOR and subclasses can call it, as it is protected.
     */
    protected PacsReportBean(Parcel in) {
        // Each assignment takes the next value in the stream, so the line order matters, not the
        // field names.
        this.adtDoctor = in.readString();
        this.adtDoctorName = in.readString();
        this.adtDoctorSign = in.readString();
        this.adtESignature = in.readString();
        this.adtTime = in.readString();
        this.advice = in.readString();
        this.applyDate = in.readString();
        this.applyDept = in.readString();
        this.applyDoctor = in.readString();
        this.applyNote = in.readString();
        this.attributes = in.readString();
        this.chiefComplain = in.readString();
        this.clinicDiagnosis = in.readString();
        this.clinicId = in.readString();
        this.clinicSource = in.readString();
        this.clinicSourceName = in.readString();
        this.reqDept = in.readString();
        // These two readInt calls match the writeInt calls for rptSource and rptStatus; reading
        // them as strings would misread them and shift all later fields.
        this.rptSource = in.readInt();
        this.rptStatus = in.readInt();
        this.conclusion = in.readString();
        this.createTime = in.readString();
        this.esignature = in.readString();
        this.examBodyPart = in.readString();
        this.examItem = in.readString();
        this.fee = in.readString();
        this.finding = in.readString();
        this.hisId = in.readString();
        this.hospitalCode = in.readString();
        this.instanceUuid = in.readString();
        this.insuCard = in.readString();
        this.modality = in.readString();
        this.patAddr = in.readString();
        this.patAge = in.readString();
        this.patBed = in.readString();
        this.patGender = in.readString();
        this.patIdCard = in.readString();
        this.patMarriage = in.readString();
        this.patName = in.readString();
        this.patNo = in.readString();
        this.patPhone = in.readString();
        this.patRoom = in.readString();
        this.patSection = in.readString();
        this.remark = in.readString();
        this.rptDoctor = in.readString();
        this.rptDoctorName = in.readString();
        this.rptDoctorSign = in.readString();
        this.rptESignature = in.readString();
        this.rptTime = in.readString();
        this.seriesUuid = in.readString();
        // Reads status at the same position where writeToParcel wrote its int.
        this.status = in.readInt();
        this.studyDoctorName = in.readString();
        this.studyId = in.readString();
        this.studyUuid = in.readString();
        this.studyNo = in.readString();
        this.studyTime = in.readString();
        this.studyType = in.readString();
        this.treatItem = in.readString();
        this.token = in.readString();
        this.interimReport = in.readString();
        this.visitsStatus = in.readString();
        this.criticalValue = in.readString();
        this.visitsStatusold = in.readString();
        this.criticalValueold = in.readString();
        this.criticalValuId = in.readString();
        this.returnDoctor = in.readString();
        this.returnTime = in.readString();
    }

    /**
     * Android finds this static field by the name CREATOR when unparcelling, so its name and its
     * public static final modifiers must stay as they are.
     */
    public static final Creator<PacsReportBean> CREATOR = new Creator<PacsReportBean>() {
        @Override
        public PacsReportBean createFromParcel(Parcel source) {
            // Delegates to the protected Parcel constructor, which consumes the values in
            // writeToParcel's order.
            return new PacsReportBean(source);
        }

        @Override
        public PacsReportBean[] newArray(int size) {
            // Returns an array of the requested size whose elements are all null; the platform
            // fills it.
            return new PacsReportBean[size];
        }
    };

    @NonNull
    @Override
    public PacsReportBean clone() {
        // Declared without a value because either the try or the catch branch assigns it before
        // the return.
        PacsReportBean reportBean;
        try {
            // Object.clone copies each field value into a new instance; String fields end up
            // sharing the same immutable objects, and the ints are copied by value, so changing a
            // field on one bean does not change the other.
            reportBean = (PacsReportBean) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
            // In this branch the result is a fresh empty bean with all Strings null and ints 0,
            // not a copy of this one.
            reportBean = new PacsReportBean();
        }
        return reportBean;
    }

}
