/*
 * Holds a hospital code and name plus two boolean status flags, with plain getters and setters
 * that store and return values unchanged.
 */
package cn.aldera.model.entity;

public class ReceiveHospitalBean
{

    private String hospitalCode;
    private String hospitalName;
    /**
     * Both flags read false until set, and they use is-prefixed getters.
     */
    private boolean validStatus;
    private boolean writebackStatus;

    public String getHospitalCode() {
        return hospitalCode;
    }

    public void setHospitalCode(String hospitalCode) {
        this.hospitalCode = hospitalCode;
    }

    public String getHospitalName() {
        return hospitalName;
    }

    public void setHospitalName(String hospitalName) {
        this.hospitalName = hospitalName;
    }

    public boolean isValidStatus() {
        return validStatus;
    }

    public void setValidStatus(boolean validStatus) {
        this.validStatus = validStatus;
    }

    public boolean isWritebackStatus() {
        return writebackStatus;
    }

    public void setWritebackStatus(boolean writebackStatus) {
        this.writebackStatus = writebackStatus;
    }
}
