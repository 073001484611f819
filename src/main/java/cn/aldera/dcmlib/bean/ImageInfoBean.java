/*
 * Plain mutable holder for an image's pixel layout, value range, display window, spacing,
 * modality, type and an id string. A caller fills it through setters that store each argument
 * unchanged, and reads it back through matching getters. No field is checked against another; for
 * instance, sBitsStored is never compared with sBitsAllocated. Unset ints and longs read 0,
 * doubles 0.0 and strings null. toString lists every field except imageUuid.
 */
package cn.aldera.dcmlib.bean;

/**
 * 影像属性
 */

public class ImageInfoBean {

    /**
     * These codes are plain ints with no range check; whatever value the caller passes is stored
     * and returned unchanged.
     */
    private int nXferSyn, nVPixAspRat, bPixRepr, bPlanConf; //传输语法、像素宽高比、像素表示、平面配置
    /**
     * Sizes and bit counts default to 0, so a product such as 512 rows × 512 columns × (16 bits /
     * 8) = 524288 bytes comes out 0 on an unset bean.
     */
    private int sSamplesPerPixel, sRows, sColumns, sBitsAllocated, sBitsStored, sHighBit; //每像素采样数、行、列、分配位数、存储位数、最高位
    private String modality; //设备类型
    /**
     * Both spacings are doubles here, unlike the String form in CornerInfoBean; unset they are
     * 0.0, so any length found by multiplying a pixel count by a spacing comes out 0.
     */
    private double pixelSpacing, imagerPixelSpacing; //像素间距
    /**
     * Pixel extremes use long, so a value past the int range, such as 4294967295, fits without
     * overflow; both default to 0 when not set.
     */
    private long sSmallestImgPixValue, sLargestImgPixValue; //最小、最大像素值
    /**
     * Window values are doubles and default to 0.0, so an unset window has zero width.
     */
    private double windowCenter, windowWidth; //窗位、窗宽
    private String imageType; //图像类型
    /**
     * Stored and returned like the other fields, but not printed by toString.
     */
    private String imageUuid;

    public String getImageType() {
        return imageType;
    }

    public String getImageUuid() {
        return imageUuid;
    }

    public double getImagerPixelSpacing() {
        return imagerPixelSpacing;
    }

    public String getModality() {
        return modality;
    }

    public double getPixelSpacing() {
        return pixelSpacing;
    }

    public double getWindowCenter() {
        return windowCenter;
    }

    public double getWindowWidth() {
        return windowWidth;
    }

    public int getbPixRepr() {
        return bPixRepr;
    }

    public int getbPlanConf() {
        return bPlanConf;
    }

    public int getnVPixAspRat() {
        return nVPixAspRat;
    }

    public int getnXferSyn() {
        return nXferSyn;
    }

    public int getsBitsAllocated() {
        return sBitsAllocated;
    }

    public int getsBitsStored() {
        return sBitsStored;
    }

    public int getsColumns() {
        return sColumns;
    }

    public int getsHighBit() {
        return sHighBit;
    }

    public long getsLargestImgPixValue() {
        return sLargestImgPixValue;
    }

    public int getsRows() {
        return sRows;
    }

    public int getsSamplesPerPixel() {
        return sSamplesPerPixel;
    }

    public long getsSmallestImgPixValue() {
        return sSmallestImgPixValue;
    }

    public void setImageType(String imageType) {
        this.imageType = imageType;
    }

    public void setImageUuid(String imageUuid) {
        this.imageUuid = imageUuid;
    }

    public void setImagerPixelSpacing(double imagerPixelSpacing) {
        this.imagerPixelSpacing = imagerPixelSpacing;
    }

    public void setModality(String modality) {
        this.modality = modality;
    }

    public void setPixelSpacing(double pixelSpacing) {
        this.pixelSpacing = pixelSpacing;
    }

    public void setWindowCenter(double windowCenter) {
        this.windowCenter = windowCenter;
    }

    public void setWindowWidth(double windowWidth) {
        this.windowWidth = windowWidth;
    }

    public void setbPixRepr(int bPixRepr) {
        this.bPixRepr = bPixRepr;
    }

    public void setbPlanConf(int bPlanConf) {
        this.bPlanConf = bPlanConf;
    }

    public void setnVPixAspRat(int nVPixAspRat) {
        this.nVPixAspRat = nVPixAspRat;
    }

    public void setnXferSyn(int nXferSyn) {
        this.nXferSyn = nXferSyn;
    }

    public void setsBitsAllocated(int sBitsAllocated) {
        this.sBitsAllocated = sBitsAllocated;
    }

    public void setsBitsStored(int sBitsStored) {
        this.sBitsStored = sBitsStored;
    }

    public void setsColumns(int sColumns) {
        this.sColumns = sColumns;
    }

    public void setsHighBit(int sHighBit) {
        this.sHighBit = sHighBit;
    }

    public void setsLargestImgPixValue(long sLargestImgPixValue) {
        this.sLargestImgPixValue = sLargestImgPixValue;
    }

    public void setsRows(int sRows) {
        this.sRows = sRows;
    }

    public void setsSamplesPerPixel(int sSamplesPerPixel) {
        this.sSamplesPerPixel = sSamplesPerPixel;
    }

    public void setsSmallestImgPixValue(long sSmallestImgPixValue) {
        this.sSmallestImgPixValue = sSmallestImgPixValue;
    }

    @Override
    public String toString() {
        // Numbers are appended with Java's default conversion, so a window width set to 400 prints
        // as 400.0, an unset spacing prints as 0.0, and a null modality prints as null.
        return "\"ImageInfoBean\": {" +
                "\"nXferSyn\": \"" + nXferSyn +
                ", \"sSamplesPerPixel\": \"" + sSamplesPerPixel +
                ", \"sRows\": \"" + sRows +
                ", \"sColumns\": \"" + sColumns +
                ", \"sBitsAllocated\": \"" + sBitsAllocated +
                ", \"sBitsStored\": \"" + sBitsStored +
                ", \"sHighBit\": \"" + sHighBit +
                ", \"modality\": \"" + modality + '\"' +
                ", \"imagerPixelSpacing\": \"" + imagerPixelSpacing +
                ", \"pixelSpacing\": \"" + pixelSpacing +
                ", \"bPixRepr\": \"" + bPixRepr +
                ", \"bPlanConf\": \"" + bPlanConf +
                ", \"nVPixAspRat\": \"" + nVPixAspRat +
                ", \"sSmallestImgPixValue\": \"" + sSmallestImgPixValue +
                ", \"sLargestImgPixValue\": \"" + sLargestImgPixValue +
                ", \"imageType\": \"" + imageType + '\"' +
                ", \"windowCenter\": \"" + windowCenter + ", \"windowWidth\": \"" + windowWidth +
                '}';
    }
}
