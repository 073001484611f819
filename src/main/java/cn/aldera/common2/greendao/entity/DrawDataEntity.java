/*
 * Holds one row of DRAW_DATA_ENTITY: an id that stays null until DrawDataEntityDao writes back the
 * row id after insert, the image, study and series identifiers, and a raw byte payload stored as a
 * BLOB.
 */
package cn.aldera.common2.greendao.entity;

import java.util.Arrays;

public class DrawDataEntity {
    private Long id;
    private String imageUuid;
    /**
     * 检查的主键Uuid
     */
    private String studyUuid;
    /**
     * 系列的主键Uuid
     */
    private String seriesUuId;
    /**
     * Kept and returned by reference, so changing the array after setData or getData changes what
     * the next insert or update writes.
     */
    private byte[] data;


    public DrawDataEntity(Long id, String imageUuid, String studyUuid, String seriesUuId, byte[] data) {
        this.id = id;
        this.imageUuid = imageUuid;
        this.studyUuid = studyUuid;
        this.seriesUuId = seriesUuId;
        this.data = data;
    }

    public DrawDataEntity() {
    }


    public void setImageUuid(String imageUuid) {
        this.imageUuid = imageUuid;
    }

    public void setSeriesUuId(String seriesUuId) {
        this.seriesUuId = seriesUuId;
    }

    public String getImageUuid() {
        return imageUuid;
    }

    public String getSeriesUuId() {
        return seriesUuId;
    }

    public String getStudyUuid() {
        return studyUuid;
    }

    @Override
    public String toString() {
        // Prints every byte through Arrays.toString, so a large payload gives a very long string;
        // null strings print quoted, as "imageUuid": "null", and a null id prints bare, as "id":
        // null.
        return "\"DrawDataEntity\": " +
                "{" +
                "\"id\": " + id + ", " +
                "\"imageUuid\": \"" + imageUuid + "\", " +
                "\"studyUuid\": \"" + studyUuid + "\", " +
                "\"seriesUuId\": \"" + seriesUuId + "\", " +
                "\"data\":" + Arrays.toString(data) +
                '}';
    }

    public byte[] getData() {
        return data;
    }

    public Long getId() {
        return id;
    }

    public void setStudyUuid(String studyUuid) {
        this.studyUuid = studyUuid;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
