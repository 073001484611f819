/*
 * Plain mutable holder for patient, study and acquisition details kept as text, plus the image's
 * row and column counts as ints. It has only the default constructor. A caller fills it field by
 * field through setters that store the argument without checks or conversion, and getters hand
 * back exactly what was stored. A field that is never set reads back as null for strings or 0 for
 * the two ints. toString joins every field into one quoted key-value string.
 */
package cn.aldera.dcmlib.bean;

import android.support.annotation.Nullable;

/**
 * 角注信息
 */

public class CornerInfoBean {

    /**
     * Row and column counts stay 0 until setsRows and setsColumns run, and nothing here checks
     * them against any image.
     */
    private int sRows, sColumns; //宽和高
    private String modality; //设备模式
    private String imageType; //图像类型
    /**
     * Spacing stays as the raw text it was given, not a number, so a caller needing arithmetic
     * must parse it, whereas ImageInfoBean stores the same two spacings as doubles.
     */
    private String imagerPixelSpacing, pixelSpacing; //成像器像素间距与图像像素间距
    private String patientName, patientSex, patientAge; //病人名字、性别、年龄
    /**
     * Date and time are kept as separate unparsed strings, so no format or time zone is checked or
     * applied here.
     */
    private String patientAccessionNumber, patientCheckStudyDate, partientCheckStudyTime; //检查号、检查日期、检查时间
    /**
     * Acquisition values are stored as text with no unit attached; any unit or formatting comes
     * from whoever calls the setters.
     */
    private String imgkvp, seriesNumber, sliceThickness, sliceLocation, xRayTubeCurrent; //电压、序列号、层厚与层位置、电流
    private String gantryDetectorTilt, echoTime, repetitionTime; //机架倾斜、回波时间、重复时间

    public String getImgkvp() {
        return imgkvp;
    }

    public String getEchoTime() {
        return echoTime;
    }

    public String getGantryDetectorTilt() {
        return gantryDetectorTilt;
    }

    public String getImageType() {
        return imageType;
    }

    public String getImagerPixelSpacing() {
        return imagerPixelSpacing;
    }

    public String getModality() {
        return modality;
    }

    public String getPartientCheckStudyTime() {
        return partientCheckStudyTime;
    }

    public String getPatientAccessionNumber() {
        return patientAccessionNumber;
    }

    public String getPatientAge() {
        return patientAge;
    }

    public String getPatientCheckStudyDate() {
        return patientCheckStudyDate;
    }

    @Nullable
    public String getPatientName() {
        return patientName;
    }

    /**
     * Same contract as getPatientName: null until setPatientSex stores a value.
     */
    @Nullable
    public String getPatientSex() {
        return patientSex;
    }

    public String getPixelSpacing() {
        return pixelSpacing;
    }

    public String getRepetitionTime() {
        return repetitionTime;
    }

    public String getSeriesNumber() {
        return seriesNumber;
    }

    public String getSliceLocation() {
        return sliceLocation;
    }

    public String getSliceThickness() {
        return sliceThickness;
    }

    /**
     * Returns 0, not an error, when no column count was set.
     */
    public int getsColumns() {
        return sColumns;
    }

    public int getsRows() {
        return sRows;
    }

    public String getxRayTubeCurrent() {
        return xRayTubeCurrent;
    }

    public void setEchoTime(String echoTime) {
        this.echoTime = echoTime;
    }

    public void setGantryDetectorTilt(String gantryDetectorTilt) {
        this.gantryDetectorTilt = gantryDetectorTilt;
    }

    public void setImageType(String imageType) {
        this.imageType = imageType;
    }

    public void setImagerPixelSpacing(String imagerPixelSpacing) {
        this.imagerPixelSpacing = imagerPixelSpacing;
    }

    public void setImgkvp(String imgkvp) {
        this.imgkvp = imgkvp;
    }

    public void setModality(String modality) {
        this.modality = modality;
    }

    public void setPartientCheckStudyTime(String partientCheckStudyTime) {
        this.partientCheckStudyTime = partientCheckStudyTime;
    }

    public void setPatientAccessionNumber(String patientAccessionNumber) {
        this.patientAccessionNumber = patientAccessionNumber;
    }

    public void setPatientAge(String patientAge) {
        this.patientAge = patientAge;
    }

    public void setPatientCheckStudyDate(String patientCheckStudyDate) {
        this.patientCheckStudyDate = patientCheckStudyDate;
    }

    public void setPatientName(String patientName) {
        this.patientName = patientName;
    }

    public void setPatientSex(String patientSex) {
        this.patientSex = patientSex;
    }

    public void setPixelSpacing(String pixelSpacing) {
        this.pixelSpacing = pixelSpacing;
    }

    public void setRepetitionTime(String repetitionTime) {
        this.repetitionTime = repetitionTime;
    }

    public void setSeriesNumber(String seriesNumber) {
        this.seriesNumber = seriesNumber;
    }

    public void setSliceLocation(String sliceLocation) {
        this.sliceLocation = sliceLocation;
    }

    public void setSliceThickness(String sliceThickness) {
        this.sliceThickness = sliceThickness;
    }

    public void setsColumns(int sColumns) {
        this.sColumns = sColumns;
    }

    public void setsRows(int sRows) {
        this.sRows = sRows;
    }

    public void setxRayTubeCurrent(String xRayTubeCurrent) {
        this.xRayTubeCurrent = xRayTubeCurrent;
    }

    @Override
    public String toString() {
        // Each field is appended through string concatenation, so an unset string prints as the
        // word null; for example, a bean whose patientName was never set yields "patientName":
        // "null" in the middle of the text. Values are copied in without escaping, so a quote
        // inside a stored name appears in the output exactly as stored.
        return "\"CornerInfoBean\": {" +
                "\"sRows\": \"" + sRows +
                ", \"sColumns\": \"" + sColumns +
                ", \"modality\": \"" + modality + '\"' +
                ", \"imageType\": \"" + imageType + '\"' +
                ", \"imagerPixelSpacing\": \"" + imagerPixelSpacing + '\"' +
                ", \"pixelSpacing\": \"" + pixelSpacing + '\"' +
                ", \"patientName\": \"" + patientName + '\"' +
                ", \"patientSex\": \"" + patientSex + '\"' +
                ", \"patientAge\": \"" + patientAge + '\"' +
                ", \"patientAccessionNumber\": \"" + patientAccessionNumber + '\"' +
                ", \"patientCheckStudyDate\": \"" + patientCheckStudyDate + '\"' +
                ", \"partientCheckStudyTime\": \"" + partientCheckStudyTime + '\"' +
                ", \"imgkvp\": \"" + imgkvp + '\"' +
                ", \"seriesNumber\": \"" + seriesNumber + '\"' +
                ", \"sliceThickness\": \"" + sliceThickness + '\"' +
                ", \"sliceLocation\": \"" + sliceLocation + '\"' +
                ", \"xRayTubeCurrent\": \"" + xRayTubeCurrent + '\"' +
                ", \"gantryDetectorTilt\": \"" + gantryDetectorTilt + '\"' +
                ", \"echoTime\": \"" + echoTime + '\"' +
                ", \"repetitionTime\": \"" + repetitionTime + '\"' +
                '}';
    }
}
