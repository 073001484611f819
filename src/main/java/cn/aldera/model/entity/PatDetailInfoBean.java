/*
 * Holds one detail record of 36 fields, 32 strings and 4 ints, set and read through plain
 * accessors that do no checks. Instances move between Android components as a Parcelable.
 * writeToParcel flattens the fields in one fixed order, and the protected Parcel constructor,
 * reached through CREATOR, reads them back in that same order. clone returns a field-by-field
 * copy, and toString renders every field as JSON-like key/value text.
 */
package cn.aldera.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import cn.aldera.common2.log.LogUtils;

// 需要序列化、拷贝操作
public class PatDetailInfoBean implements Parcelable, Cloneable
{
    private String patPhone;
    private String clinicId;
    private String patGender;
    private String serieseId;
    private String advice;
    private String patIdCard;
    private String patName;
    private String insuranceType;
    /**
     * Like urgent, smsNotify and smsType, this int reads 0 until it is set. It travels through the
     * parcel with writeInt/readInt rather than as a string.
     */
    private int fetation;
    private String hospitalCode;
    private String conclusion;
    private String studyUuid;
    private String applyDept;
    private String studyNo;
    private String clinicDiagnosis;
    private String clinicSourceName;
    private String updateBy;
    private String identity;
    private String patMarriage;
    private String patRoom;
    private String patNo;
    private int urgent;
    private String examBodyPart;
    private String pntStudyUuid;
    private String birth;
    private String updateTime;
    private String clinicSource;
    private String applyDoctor;
    private String patAddr;
    private String patBed;
    private String patAge;
    private String examItem;
    private String patSection;
    private int smsNotify;
    private String studyDate;
    private int smsType;

    /**
     * Setters store the given value as it is, with no validation. Null is accepted for every
     * String field.
     */
    public void setPatPhone(String patPhone) {
        this.patPhone = patPhone;
    }

    public void setClinicId(String clinicId) {
        this.clinicId = clinicId;
    }

    public void setPatGender(String patGender) {
        this.patGender = patGender;
    }

    public void setSerieseId(String serieseId) {
        this.serieseId = serieseId;
    }

    public void setAdvice(String advice) {
        this.advice = advice;
    }

    public void setPatIdCard(String patIdCard) {
        this.patIdCard = patIdCard;
    }

    public void setPatName(String patName) {
        this.patName = patName;
    }

    public void setInsuranceType(String insuranceType) {
        this.insuranceType = insuranceType;
    }

    public void setFetation(int fetation) {
        this.fetation = fetation;
    }

    public void setHospitalCode(String hospitalCode) {
        this.hospitalCode = hospitalCode;
    }

    public void setConclusion(String conclusion) {
        this.conclusion = conclusion;
    }

    public void setStudyUuid(String studyUuid) {
        this.studyUuid = studyUuid;
    }

    public void setApplyDept(String applyDept) {
        this.applyDept = applyDept;
    }

    public void setStudyNo(String studyNo) {
        this.studyNo = studyNo;
    }

    public void setClinicDiagnosis(String clinicDiagnosis) {
        this.clinicDiagnosis = clinicDiagnosis;
    }

    public void setClinicSourceName(String clinicSourceName) {
        this.clinicSourceName = clinicSourceName;
    }

    public void setUpdateBy(String updateBy) {
        this.updateBy = updateBy;
    }

    public void setIdentity(String identity) {
        this.identity = identity;
    }

    public void setPatMarriage(String patMarriage) {
        this.patMarriage = patMarriage;
    }

    public void setPatRoom(String patRoom) {
        this.patRoom = patRoom;
    }

    public void setPatNo(String patNo) {
        this.patNo = patNo;
    }

    public void setUrgent(int urgent) {
        this.urgent = urgent;
    }

    public void setExamBodyPart(String examBodyPart) {
        this.examBodyPart = examBodyPart;
    }

    public void setPntStudyUuid(String pntStudyUuid) {
        this.pntStudyUuid = pntStudyUuid;
    }

    public void setBirth(String birth) {
        this.birth = birth;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setClinicSource(String clinicSource) {
        this.clinicSource = clinicSource;
    }

    public void setApplyDoctor(String applyDoctor) {
        this.applyDoctor = applyDoctor;
    }

    public void setPatAddr(String patAddr) {
        this.patAddr = patAddr;
    }

    public void setPatBed(String patBed) {
        this.patBed = patBed;
    }

    public void setPatAge(String patAge) {
        this.patAge = patAge;
    }

    public void setExamItem(String examItem) {
        this.examItem = examItem;
    }

    public void setPatSection(String patSection) {
        this.patSection = patSection;
    }

    public void setSmsNotify(int smsNotify) {
        this.smsNotify = smsNotify;
    }

    public void setStudyDate(String studyDate) {
        this.studyDate = studyDate;
    }

    public void setSmsType(int smsType) {
        this.smsType = smsType;
    }


    /**
     * Getters return the stored field directly, so a String that was never set reads as null.
     */
    public String getAdvice() {
        return advice;
    }

    public String getApplyDept() {
        return applyDept;
    }

    public String getApplyDoctor() {
        return applyDoctor;
    }

    public String getBirth() {
        return birth;
    }

    public String getClinicDiagnosis() {
        return clinicDiagnosis;
    }

    public String getClinicId() {
        return clinicId;
    }

    public String getClinicSource() {
        return clinicSource;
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

    public int getFetation() {
        return fetation;
    }

    public String getHospitalCode() {
        return hospitalCode;
    }

    public String getIdentity() {
        return identity;
    }

    public String getInsuranceType() {
        return insuranceType;
    }

    public String getPatAddr() {
        return patAddr;
    }

    public String getPatAge() {
        return patAge;
    }

    public String getPatBed() {
        return patBed;
    }

    public String getPatGender() {
        return patGender;
    }

    public String getPatIdCard() {
        return patIdCard;
    }

    public String getPatMarriage() {
        return patMarriage;
    }

    public String getPatName() {
        return patName;
    }

    public String getPatNo() {
        return patNo;
    }

    public String getPatPhone() {
        return patPhone;
    }

    public String getPatRoom() {
        return patRoom;
    }

    public String getPatSection() {
        return patSection;
    }

    public String getPntStudyUuid() {
        return pntStudyUuid;
    }

    public String getSerieseId() {
        return serieseId;
    }

    public int getSmsNotify() {
        return smsNotify;
    }

    public int getSmsType() {
        return smsType;
    }

    public String getStudyDate() {
        return studyDate;
    }

    public String getStudyNo() {
        return studyNo;
    }

    public String getStudyUuid() {
        return studyUuid;
    }

    public String getUpdateBy() {
        return updateBy;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public int getUrgent() {
        return urgent;
    }

    @Override
    public String toString() {
        // String values are wrapped in double quotes and int values are left bare. A null String
        // prints as the text null inside quotes, so a bean with only urgent set to 1 gives
        // "patPhone": "null", and so on, down to "urgent": 1. The leading "PatDetailInfoBean":
        // label makes the result a labelled member, not a standalone JSON object.
        return "\"PatDetailInfoBean\": {" +
                "\"patPhone\": \"" + patPhone + "\"" +
                ", \"clinicId\": \"" + clinicId + "\"" +
                ", \"patGender\": \"" + patGender + "\"" +
                ", \"serieseId\": \"" + serieseId + "\"" +
                ", \"advice\": \"" + advice + "\"" +
                ", \"patIdCard\": \"" + patIdCard + "\"" +
                ", \"patName\": \"" + patName + "\"" +
                ", \"insuranceType\": \"" + insuranceType + "\"" +
                ", \"fetation\": " + fetation +
                ", \"hospitalCode\": \"" + hospitalCode + "\"" +
                ", \"conclusion\": \"" + conclusion + "\"" +
                ", \"studyUuid\": \"" + studyUuid + "\"" +
                ", \"applyDept\": \"" + applyDept + "\"" +
                ", \"studyNo\": \"" + studyNo + "\"" +
                ", \"clinicDiagnosis\": \"" + clinicDiagnosis + "\"" +
                ", \"clinicSourceName\": \"" + clinicSourceName + "\"" +
                ", \"updateBy\": \"" + updateBy + "\"" +
                ", \"identity\": \"" + identity + "\"" +
                ", \"patMarriage\": \"" + patMarriage + "\"" +
                ", \"patRoom\": \"" + patRoom + "\"" +
                ", \"patNo\": \"" + patNo + "\"" +
                ", \"urgent\": " + urgent +
                ", \"examBodyPart\": \"" + examBodyPart + "\"" +
                ", \"pntStudyUuid\": \"" + pntStudyUuid + "\"" +
                ", \"birth\": \"" + birth + "\"" +
                ", \"updateTime\": \"" + updateTime + "\"" +
                ", \"clinicSource\": \"" + clinicSource + "\"" +
                ", \"applyDoctor\": \"" + applyDoctor + "\"" +
                ", \"patAddr\": \"" + patAddr + "\"" +
                ", \"patBed\": \"" + patBed + "\"" +
                ", \"patAge\": \"" + patAge + "\"" +
                ", \"examItem\": \"" + examItem + "\"" +
                ", \"patSection\": \"" + patSection + "\"" +
                ", \"smsNotify\": " + smsNotify +
                ", \"studyDate\": \"" + studyDate + "\"" +
                ", \"smsType\": " + smsType +
                '}';
    }


    @Override
    public int describeContents()
    {
        // Zero means the flattened form carries no file descriptors; every field is a plain string
        // or int.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // This write order is the wire format. The Parcel constructor must read the same 36 values
        // in the same order and with the same types. Adding, removing or reordering a field
        // therefore needs the same change in both places, or every later value lands in the wrong
        // field.
        dest.writeString(this.patPhone);
        dest.writeString(this.clinicId);
        dest.writeString(this.patGender);
        dest.writeString(this.serieseId);
        dest.writeString(this.advice);
        dest.writeString(this.patIdCard);
        dest.writeString(this.patName);
        dest.writeString(this.insuranceType);
        dest.writeInt(this.fetation);
        dest.writeString(this.hospitalCode);
        dest.writeString(this.conclusion);
        dest.writeString(this.studyUuid);
        dest.writeString(this.applyDept);
        dest.writeString(this.studyNo);
        dest.writeString(this.clinicDiagnosis);
        dest.writeString(this.clinicSourceName);
        dest.writeString(this.updateBy);
        dest.writeString(this.identity);
        dest.writeString(this.patMarriage);
        dest.writeString(this.patRoom);
        dest.writeString(this.patNo);
        dest.writeInt(this.urgent);
        dest.writeString(this.examBodyPart);
        dest.writeString(this.pntStudyUuid);
        dest.writeString(this.birth);
        dest.writeString(this.updateTime);
        dest.writeString(this.clinicSource);
        dest.writeString(this.applyDoctor);
        dest.writeString(this.patAddr);
        dest.writeString(this.patBed);
        dest.writeString(this.patAge);
        dest.writeString(this.examItem);
        dest.writeString(this.patSection);
        dest.writeInt(this.smsNotify);
        dest.writeString(this.studyDate);
        dest.writeInt(this.smsType);
    }

    /**
     * Leaves every String null and every int 0. clone also falls back to a bean built this way
     * when copying fails.
     */
    public PatDetailInfoBean()
    {
    }

    protected PatDetailInfoBean(Parcel in)
    {
        // Reads back, value by value, what writeToParcel wrote. A String written as null comes
        // back as null.
        this.patPhone = in.readString();
        this.clinicId = in.readString();
        this.patGender = in.readString();
        this.serieseId = in.readString();
        this.advice = in.readString();
        this.patIdCard = in.readString();
        this.patName = in.readString();
        this.insuranceType = in.readString();
        // This is the first of the four readInt slots. Each must sit exactly where writeInt wrote
        // it, because reading an int slot as a string would misalign everything after it.
        this.fetation = in.readInt();
        this.hospitalCode = in.readString();
        this.conclusion = in.readString();
        this.studyUuid = in.readString();
        this.applyDept = in.readString();
        this.studyNo = in.readString();
        this.clinicDiagnosis = in.readString();
        this.clinicSourceName = in.readString();
        this.updateBy = in.readString();
        this.identity = in.readString();
        this.patMarriage = in.readString();
        this.patRoom = in.readString();
        this.patNo = in.readString();
        this.urgent = in.readInt();
        this.examBodyPart = in.readString();
        this.pntStudyUuid = in.readString();
        this.birth = in.readString();
        this.updateTime = in.readString();
        this.clinicSource = in.readString();
        this.applyDoctor = in.readString();
        this.patAddr = in.readString();
        this.patBed = in.readString();
        this.patAge = in.readString();
        this.examItem = in.readString();
        this.patSection = in.readString();
        this.smsNotify = in.readInt();
        this.studyDate = in.readString();
        this.smsType = in.readInt();
    }

    /**
     * Android rebuilds Parcelable objects through a public static field named CREATOR.
     * createFromParcel hands the parcel to the protected constructor, and newArray returns an
     * array of the requested size with every slot null.
     */
    public static final Creator<PatDetailInfoBean> CREATOR = new Creator<PatDetailInfoBean>()
    {
        @Override
        public PatDetailInfoBean createFromParcel(Parcel source)
        {
            return new PatDetailInfoBean(source);
        }

        @Override
        public PatDetailInfoBean[] newArray(int size)
        {
            return new PatDetailInfoBean[size];
        }
    };

    @Override
    public PatDetailInfoBean clone()
    {
        try {
            // Object.clone copies each field into a new instance. Because the fields are immutable
            // Strings and ints, the copy and the original can then be changed through their
            // setters without affecting each other.
            return (PatDetailInfoBean) super.clone();
        } catch (Exception e) {
            // If cloning throws an Exception, the stack trace is printed and the error is logged
            // under the tag PatDetailInfoBean. A new empty bean is then returned, so callers get a
            // non-null bean either way, but on this path every field value is lost.
            e.printStackTrace();
            LogUtils.debug("PatDetailInfoBean", "error :" + e.toString());
            return new PatDetailInfoBean();
        }
    }
}
