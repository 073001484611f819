/*
 * Serializable value object of eight strings: type key and value, hospital code, study date, study
 * uuid, stm, a token and extra info. None of the four DAOs registered in DaoSession handles it, so
 * it is not stored through DaoMaster. Its fields are set through setters, the four-argument
 * constructor, or a Gson mapper, which the @Expose annotation on pntToken points to.
 */
package cn.aldera.common2.greendao.entity;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class QrCodeEntity implements Serializable {

    private String typeKey;
    private String typeValue;
    private String hospitalCode;
    private String studyDate;
    private String pntStudyUuid;
    private String stm;
    @Expose(serialize = false)
    private String pntToken;
    private String extraInfo;

    public QrCodeEntity() {
    }

    public String getHospitalCode() {
        return hospitalCode;
    }

    public String getPntStudyUuid() {
        return pntStudyUuid;
    }

    public String getPntToken() {
        return pntToken;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public void setStudyDate(String studyDate) {
        this.studyDate = studyDate;
    }

    public void setTypeValue(String typeValue) {
        this.typeValue = typeValue;
    }

    public void setTypeKey(String typeKey) {
        this.typeKey = typeKey;
    }

    public String getTypeKey() {
        return typeKey;
    }

    @Override
    public String toString() {
        // The label for typeKey is written as typekey and extraInfo is not printed, so anything
        // reading this text must expect those labels.
        return "\"QrCodeEntity\": " +
                "{" +
                "\"typekey\": \"" + typeKey + "\", " +
                "\"typeValue\": \"" + typeValue + "\", " +
                "\"hospitalCode\": \"" + hospitalCode + "\", " +
                "\"studyDate\": \"" + studyDate + "\", " +
                "\"pntStudyUuid\": \"" + pntStudyUuid + "\", " +
                "\"stm\": \"" + stm + "\", " +
                "\"pntToken\": \"" + pntToken + "\"" +
                '}';
    }

    /**
     * Leaves typeKey, typeValue, pntToken and extraInfo null until their setters are called.
     */
    public QrCodeEntity(String hospitalCode, String studyDate, String pntStudyUuid, String stm) {
        this.hospitalCode = hospitalCode;
        this.studyDate = studyDate;
        this.pntStudyUuid = pntStudyUuid;
        this.stm = stm;
    }

    public void setHospitalCode(String hospitalCode) {
        this.hospitalCode = hospitalCode;
    }

    public void setPntStudyUuid(String pntStudyUuid) {
        this.pntStudyUuid = pntStudyUuid;
    }

    public void setPntToken(String pntToken) {
        this.pntToken = pntToken;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    public String getStm() {
        return stm;
    }

    public String getStudyDate() {
        return studyDate;
    }

    public String getTypeValue() {
        return typeValue;
    }
}
