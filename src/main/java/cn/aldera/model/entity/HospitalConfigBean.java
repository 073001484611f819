/*
 * Holds the settings for one hospital: identifiers (id, hospitalCode, areaId), display data (name,
 * alias, logoUrl), the checkValue/checkTable/checkField triple, two URLs and five boolean flags
 * for printing and charging. Each field has a plain accessor pair with no validation, and the
 * boolean fields use the JavaBeans is-prefix getter form. toString renders the fields as quoted,
 * labelled text in declaration order, except that imageChargeUrl is placed after
 * imgChargePrintStatus.
 */
package cn.aldera.model.entity;

import android.support.annotation.NonNull;

public class HospitalConfigBean {

    /**
     * All String fields start null, so each getter returns null until its matching setter runs.
     */
    private String id;
    private String hospitalCode;
    private String name;
    private String alias;
    private String logoUrl;
    private String areaId;
    /**
     * The three check fields are stored side by side with no link enforced between them; setting
     * one leaves the other two unchanged.
     */
    private String checkValue;
    private String checkTable;
    private String checkField;
    private String imageChargeUrl;
    /**
     * Boolean flags default to false, so a bean that was never given a value for one reads false
     * through its is-getter.
     */
    private boolean imgQrPrintStatus;
    private boolean imgChargePrintStatus;
    private boolean filmPrintStatus;
    private String printReceiveUrl;
    private boolean print;
    private boolean charge;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getHospitalCode() {
        return hospitalCode;
    }

    public void setHospitalCode(String hospitalCode) {
        this.hospitalCode = hospitalCode;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public String getCheckValue() {
        return checkValue;
    }

    public void setCheckValue(String checkValue) {
        this.checkValue = checkValue;
    }

    public String getCheckTable() {
        return checkTable;
    }

    public void setCheckTable(String checkTable) {
        this.checkTable = checkTable;
    }

    public String getCheckField() {
        return checkField;
    }

    public void setCheckField(String checkField) {
        this.checkField = checkField;
    }

    /**
     * Named isImgQrPrintStatus rather than getImgQrPrintStatus, following the JavaBeans rule for
     * primitive boolean properties that reflection-based tools rely on to find the property.
     */
    public boolean isImgQrPrintStatus() {
        return imgQrPrintStatus;
    }

    public void setImgQrPrintStatus(boolean imgQrPrintStatus) {
        this.imgQrPrintStatus = imgQrPrintStatus;
    }

    public boolean isImgChargePrintStatus() {
        return imgChargePrintStatus;
    }

    public void setImgChargePrintStatus(boolean imgChargePrintStatus) {
        this.imgChargePrintStatus = imgChargePrintStatus;
    }

    public String getImageChargeUrl() {
        return imageChargeUrl;
    }

    public void setImageChargeUrl(String imageChargeUrl) {
        this.imageChargeUrl = imageChargeUrl;
    }

    public boolean isFilmPrintStatus() {
        return filmPrintStatus;
    }

    public void setFilmPrintStatus(boolean filmPrintStatus) {
        this.filmPrintStatus = filmPrintStatus;
    }

    public String getPrintReceiveUrl() {
        return printReceiveUrl;
    }

    public void setPrintReceiveUrl(String printReceiveUrl) {
        this.printReceiveUrl = printReceiveUrl;
    }

    /**
     * print and charge are separate switches; setting one changes neither the other nor any of the
     * three print status flags.
     */
    public boolean isPrint() {
        return print;
    }

    public void setPrint(boolean print) {
        this.print = print;
    }

    public boolean isCharge() {
        return charge;
    }

    public void setCharge(boolean charge) {
        this.charge = charge;
    }

    @Override
    @NonNull
    public String toString() {
        // Built by string concatenation, so null String fields appear as the word null and
        // booleans as true or false; the result starts with a quoted class label rather than an
        // opening brace.
        return "\"HospitalConfigBean\": " +
                "{\"id\": \"" + id + '\"' +
                ", \"hospitalCode\": \"" + hospitalCode +
                ", \"name\": \"" + name + '\"' +
                ", \"alias\": \"" + alias + '\"' +
                ", \"logoUrl\": \"" + logoUrl + '\"' +
                ", \"areaId\": \"" + areaId + '\"' +
                ", \"checkValue\": \"" + checkValue + '\"' +
                ", \"checkTable\": \"" + checkTable + '\"' +
                ", \"checkField\": \"" + checkField + '\"' +
                ", \"imgQrPrintStatus\": \"" + imgQrPrintStatus +
                ", \"imgChargePrintStatus\": \"" + imgChargePrintStatus +
                ", \"imageChargeUrl\": \"" + imageChargeUrl + '\"' +
                ", \"filmPrintStatus\": \"" + filmPrintStatus +
                ", \"printReceiveUrl\": \"" + printReceiveUrl + '\"' +
                ", \"print\": \"" + print +
                ", \"charge\": \"" + charge +
                '}';
    }
}
