/*
 * Holds a hospital code and name together with a choiced flag marking whether this entry is
 * selected; plain getters and setters are the only access.
 */
package cn.aldera.model.entity;

import android.support.annotation.NonNull;

public class DropBean {

    private String hospitalCode;
    private String hospitalName;
    /**
     * Starts false, so a new entry counts as unselected until setChoiced(true) is called.
     */
    private boolean choiced = false;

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

    public boolean isChoiced() {
        return choiced;
    }

    public void setChoiced(boolean choiced) {
        this.choiced = choiced;
    }

    @Override
    @NonNull
    public String toString() {
        // Concatenation always yields a string, which satisfies @NonNull even when the code or
        // name is null; a null field prints as null.
        return "DropBean{" +
                "hospitalCode='" + hospitalCode + '\'' +
                ", hospitalName='" + hospitalName + '\'' +
                ", choiced=" + choiced +
                '}';
    }
}
