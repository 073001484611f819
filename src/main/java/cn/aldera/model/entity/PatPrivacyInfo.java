/*
 * Plain holder for two booleans and five strings, each with a getter and setter that store and
 * return the value unchanged, plus a JSON-like toString.
 */
package cn.aldera.model.entity;

public class PatPrivacyInfo
{

    /**
     * chargeStatus and skipFeeCheck both read false until set, and they use is-prefixed getters.
     */
    private boolean chargeStatus;
    private String fee;
    private String hospitalCode;
    private String idCardNo;
    private String mobile;
    private String patientId;
    private boolean skipFeeCheck;

    public boolean isChargeStatus() {
        return chargeStatus;
    }

    public void setChargeStatus(boolean chargeStatus) {
        this.chargeStatus = chargeStatus;
    }

    public String getFee() {
        return fee;
    }

    public void setFee(String fee) {
        this.fee = fee;
    }

    public String getHospitalCode() {
        return hospitalCode;
    }

    public void setHospitalCode(String hospitalCode) {
        this.hospitalCode = hospitalCode;
    }

    public String getIdCardNo() {
        return idCardNo;
    }

    public void setIdCardNo(String idCardNo) {
        this.idCardNo = idCardNo;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getPatientId() {
        return patientId;
    }

    public void setPatientId(String patientId) {
        this.patientId = patientId;
    }

    public boolean isSkipFeeCheck() {
        return skipFeeCheck;
    }

    public void setSkipFeeCheck(boolean skipFeeCheck) {
        this.skipFeeCheck = skipFeeCheck;
    }


    @Override
    public String toString() {
        // Strings are quoted and booleans are left bare. An unset fee therefore prints as "fee":
        // "null", while an unset chargeStatus prints as "chargeStatus": false.
        return "\"PatPrivacyInfo\": {" +
                "\"chargeStatus\": " + chargeStatus +
                ", \"fee\": \"" + fee + "\"" +
                ", \"hospitalCode\": \"" + hospitalCode + "\"" +
                ", \"idCardNo\": \"" + idCardNo + "\"" +
                ", \"mobile\": \"" + mobile + "\"" +
                ", \"patientId\": \"" + patientId + "\"" +
                ", \"skipFeeCheck\": " + skipFeeCheck +
                '}';
    }
}
