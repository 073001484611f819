/*
 * Serializable holder for one PACS series record: hospital code and name, study and series
 * identifiers, and patient name and gender. It has plain getters and setters and a toString that
 * prints every field, so it can be stored as a Serializable in an Intent extra or a Bundle.
 */
package cn.aldera.app.activity.pacs;

import java.io.Serializable;

/**
 * Fields start as null and no setter checks its argument. Any getter can return null, and callers
 * must handle that.
 */
public class PacsEntity implements Serializable {

    private String hospitalCode;
    private String studyuuid;
    private String seriesId;
    private String seriesUuid;
    private String patName;
    private String patGender;
    private String hospitalName;

    public String getHospitalCode() {
        return hospitalCode;
    }

    public String getHospitalName() {
        return hospitalName;
    }

    public String getPatGender() {
        return patGender;
    }

    public String getPatName() {
        return patName;
    }

    public String getSeriesId() {
        return seriesId;
    }

    public String getSeriesUuid() {
        return seriesUuid;
    }

    public String getStudyuuid() {
        return studyuuid;
    }

    public void setHospitalCode(String hospitalCode) {
        this.hospitalCode = hospitalCode;
    }

    public void setHospitalName(String hospitalName) {
        this.hospitalName = hospitalName;
    }

    public void setPatGender(String patGender) {
        this.patGender = patGender;
    }

    public void setPatName(String patName) {
        this.patName = patName;
    }

    public void setSeriesId(String seriesId) {
        this.seriesId = seriesId;
    }

    public void setSeriesUuid(String seriesUuid) {
        this.seriesUuid = seriesUuid;
    }

    public void setStudyuuid(String studyuuid) {
        this.studyuuid = studyuuid;
    }

    @Override
    public String toString() {
        // String concatenation turns a null field into the text null. An entity with only
        // hospitalCode "H1" set prints hospitalCode='H1', studyuuid='null', and so on for the
        // remaining fields.
        return "PacsEntity{" +
                "hospitalCode='" + hospitalCode + '\'' +
                ", studyuuid='" + studyuuid + '\'' +
                ", seriesId='" + seriesId + '\'' +
                ", seriesUuid='" + seriesUuid + '\'' +
                ", patName='" + patName + '\'' +
                ", patGender='" + patGender + '\'' +
                ", hospitalName='" + hospitalName + '\'' +
                '}';
    }
}
