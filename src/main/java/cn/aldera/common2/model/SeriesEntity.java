/*
 * Holds one study record as a mutable bean: patient and study details, status flags, lock and
 * return details, and four lists of nested series beans for hospital reports, images, cloud
 * reports and films. Lombok's @Data and @EqualsAndHashCode supply accessors, equals and hashCode
 * for the outer class and each nested type. Gson's @SerializedName binds the JSON key "state" to
 * diagnosisState. Every class overrides toString to print its fields as text, and the outer
 * toString pulls in the nested lists through their own toString methods. clone returns a shallow
 * copy, so a copy and its source share the nested lists.
 */
package cn.aldera.common2.model;

import cn.aldera.common2.log.LogUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;

/**
 * 序列信息实体类
 */
@NoArgsConstructor
@Data
@EqualsAndHashCode
public class SeriesEntity implements Serializable, Cloneable {

    /**
     * Every field starts as null, 0 or false. When an instance is built through the no-argument
     * constructor and then filled from a payload, any field the payload omits keeps that default.
     */
    private String token;
    private String studyId;
    private String pntStudyUuid;
    private String studyUuid;
    private String patName;
    private String patGender;
    private String patAge;
    private String patNo;
    private String patIcCard;
    private String clinicId;
    private String clinicSourceName;
    private String studyTime;
    private String studyNo;
    /**
     * This is a primitive int rather than Integer, so a missing value reads as 0 and cannot be
     * told apart from an explicit 0. The same holds for the other int fields.
     */
    private int favor;
    private String favorClassifyNames;
    private String favorClassifyIds;
    private String hospitalCode;
    private String hospitalName;
    private String modality;
    private int ctRp;
    private int ctFm;
    private int pacsReport;
    private int count;
    private int totalCount;
    private String idCard;
    private int rpFlag;
    private int sr;
    private String adtDoctor;
    private String beginDate;
    private String clinicSource;
    private String endDate;
    private String hstduyId;
    private String id;
    private String page;
    private String qrstduyId;
    private String rptDoctor;
    private int size;
    private int status;
    private String interimReport;
    /**
     * PACS 状态
     */
    private String pacsStatus;
    /**
     * 检查状态
     */
    @SerializedName(value = "state")
    private int diagnosisState;
    /**
     * 是否已加急
     */
    private boolean urgent;
    /**
     * 派发时间
     */
    private String issueTime;
    /**
     * 接收医院名
     */
    private String receiverHospitalName;
    /**
     * 接收人
     */
    private String receiver;
    /**
     * 申请时间
     */
    private String applyTime;
    /**
     * 体格部位
     */
    private String examBodyPart;
    /**
     * 检查项目
     */
    private String examItem;
    /**
     * 锁场景名称
     */
    private String lockScene;
    /**
     * 锁人员ID
     */
    private String lockerId;
    /**
     * 锁人员姓名
     */
    private String lockerName;
    /**
     * This boolean has a hand-written is-getter near the end of the class, so Lombok does not
     * generate one. Lombok still generates its setter.
     */
    private boolean imageQrAnony;
    /**
     * 附加数据
     */
    private String attach;
    /**
     * 需要恢复
     */
    private boolean needRestore;

    private String downloadDomain;
    private String urlReplaceStr;
    private String attributes;
    private String visitsStatus;
    private String criticalValue;
    /**
     * 返回发起医院医生信息
     */
    private String returnDoctor;
    /**
     * 返回发起时间
     */
    private String returnTime;
    /**
     * 医院报告
     */
    private List<ReportSeriesBean> hospitalReportSeries;
    /**
     * 图像资料
     */
    private List<ImageSeriesBean> imageSeries;
    /**
     * 云PACS
     */
    private List<ReportSeriesBean> reportSeries;
    /**
     * 软拷片
     */
    private List<FilmSeriesBean> filmSeries;

    /**
     * Sets only the patient name, gender and hospital name. Every other field keeps its default,
     * and all four nested series lists stay null, so code that uses an instance built this way
     * must null-check the lists before iterating.
     */
    public SeriesEntity(String patName, String patGender, String hospitalName) {
        super();
        this.patName = patName;
        this.patGender = patGender;
        this.hospitalName = hospitalName;
    }

    @Override
    public String toString() {
        // Because this method is declared here, @Data does not generate toString. Most string
        // fields are wrapped in double quotes. Ints, booleans and the strings favorClassifyNames,
        // favorClassifyIds, interimReport, returnDoctor and returnTime are appended bare. A null
        // field prints as the word null, so a null patName with favor 2 gives "patName": "null"
        // and "favor": 2.
        return "\"SeriesEntity\": {" +
                "\"token\": \"" + token + '\"' +
                ", \"studyId\": \"" + studyId + '\"' +
                ", \"pntStudyUuid\": \"" + pntStudyUuid + '\"' +
                ", \"studyUuid\": \"" + studyUuid + '\"' +
                ", \"patName\": \"" + patName + '\"' +
                ", \"attributes\": \"" + attributes + '\"' +
                ", \"visitsStatus\": \"" + visitsStatus + '\"' +
                ", \"criticalValue\": \"" + criticalValue + '\"' +
                ", \"patGender\": \"" + patGender + '\"' +
                ", \"patAge\": \"" + patAge + '\"' +
                ", \"patNo\": \"" + patNo + '\"' +
                ", \"patIcCard\": \"" + patIcCard + '\"' +
                ", \"clinicId\": \"" + clinicId + '\"' +
                ", \"clinicSourceName\": \"" + clinicSourceName + '\"' +
                ", \"studyTime\": \"" + studyTime + '\"' +
                ", \"studyNo\": \"" + studyNo + '\"' +
                ", \"favor\": " + favor +
                ", \"favorClassifyNames\": " + favorClassifyNames +
                ", \"favorClassifyIds\": " + favorClassifyIds +
                ", \"hospitalCode\": \"" + hospitalCode + '\"' +
                ", \"hospitalName\": \"" + hospitalName + '\"' +
                ", \"modality\": \"" + modality + '\"' +
                ", \"ctRp\": " + ctRp +
                ", \"ctFm\": " + ctFm +
                ", \"pacsReport\": " + pacsReport +
                ", \"count\": " + count +
                ", \"totalCount\": " + totalCount +
                ", \"idCard\": \"" + idCard + '\"' +
                ", \"rpFlag\": " + rpFlag +
                ", \"sr\": " + sr +
                ", \"adtDoctor\": \"" + adtDoctor + '\"' +
                ", \"beginDate\": \"" + beginDate + '\"' +
                ", \"clinicSource\": \"" + clinicSource + '\"' +
                ", \"endDate\": \"" + endDate + '\"' +
                ", \"hstduyId\": \"" + hstduyId + '\"' +
                ", \"id\": \"" + id + '\"' +
                ", \"page\": \"" + page + '\"' +
                ", \"qrstduyId\": \"" + qrstduyId + '\"' +
                ", \"rptDoctor\": \"" + rptDoctor + '\"' +
                ", \"size\": " + size +
                ", \"status\": " + status +
                ", \"interimReport\": " + interimReport +
                ", \"pacsStatus\": \"" + pacsStatus + '\"' +
                ", \"diagnosisState\": " + diagnosisState +
                ", \"urgent\": " + urgent +
                ", \"issueTime\": \"" + issueTime + '\"' +
                ", \"receiverHospitalName\": \"" + receiverHospitalName + '\"' +
                ", \"receiver\": \"" + receiver + '\"' +
                ", \"applyTime\": \"" + applyTime + '\"' +
                ", \"examBodyPart\": \"" + examBodyPart + '\"' +
                ", \"examItem\": \"" + examItem + '\"' +
                ", \"lockScene\": \"" + lockScene + '\"' +
                ", \"lockerId\": \"" + lockerId + '\"' +
                ", \"lockerName\": \"" + lockerName + '\"' +
                ", \"imageQrAnony\": " + imageQrAnony +
                ", \"attach\": \"" + attach + '\"' +
                ", \"needRestore\": " + needRestore +
                ", \"downloadDomain\": \"" + downloadDomain + '\"' +
                ", \"urlReplaceStr\": \"" + urlReplaceStr + '\"' +
                ", \"hospitalReportSeries\": " + hospitalReportSeries +
                ", \"imageSeries\": " + imageSeries +
                ", \"reportSeries\": " + reportSeries +
                ", \"filmSeries\": " + filmSeries +
                ", \"returnDoctor\": " + returnDoctor +
                ", \"returnTime\": " + returnTime +
                '}';
    }

    // Written out for the Kotlin callers, which cannot see the getters Lombok generates.
    public String getHospitalCode() {
        // Returns the stored field with no defaulting, so null comes back whenever the value was
        // never set. Because these getters exist, Lombok skips generating getters with the same
        // names, and the behaviour is unchanged.
        return hospitalCode;
    }

    public String getStudyUuid() {
        return studyUuid;
    }

    public String getPatName() {
        return patName;
    }

    public String getStudyNo() {
        return studyNo;
    }

    public String getPatNo() {
        return patNo;
    }

    public String getExamBodyPart() {
        return examBodyPart;
    }

    /**
     * 序列基本信息
     */
    @NoArgsConstructor
    @EqualsAndHashCode

    @Data
    public static class ImageSeriesBean implements Serializable {
        /**
         * imageCount is kept as a String, so any counting or arithmetic on it needs the caller to
         * parse it first and handle null.
         */
        private String seriesUuid;
        private String imageCount;
        private String iconKey;
        /**
         * 序列描述
         */
        private String seriesDesc;
        /**
         * 序列临床时间
         */
        private String seriesTime;
        /**
         * 序列号
         */
        private String seriesId;
        /**
         * ai列表
         */
        private List<AiListBean> aiList;

        @Override
        public String toString() {
            // Uses the single-quoted name='value' form rather than the quoted-key form of the
            // outer class. It prints aiList through List.toString, so an empty list shows as []
            // and a null list as null.
            return "ImageSeriesBean{" +
                    "seriesUuid='" + seriesUuid + '\'' +
                    ", imageCount='" + imageCount + '\'' +
                    ", iconKey='" + iconKey + '\'' +
                    ", seriesDesc='" + seriesDesc + '\'' +
                    ", seriesTime='" + seriesTime + '\'' +
                    ", seriesId='" + seriesId + '\'' +
                    ", aiList=" + aiList +
                    '}';
        }

        /**
         * Lombok equality here compares id, conclusion and type. Two AI entries with the same
         * three values are therefore equal, and they collapse into one entry if placed in a
         * hash-based set.
         */
        @NoArgsConstructor
        @EqualsAndHashCode
        @Data
        public static class AiListBean implements Serializable {
            /**
             * ai id
             */
            private String id;
            /**
             * ai 结论
             */
            private String conclusion;
            /**
             * ai 类型
             */
            private int type;

            @Override
            public String toString() {
                // type is an int but is printed inside single quotes, so a type of 3 appears as
                // type='3'.
                return "AiListBean{" +
                        "id='" + id + '\'' +
                        ", conclusion='" + conclusion + '\'' +
                        ", type='" + type + '\'' +
                        '}';
            }
        }
    }

    /**
     * 报告序列信息
     */
    @Data
    public static class ReportSeriesBean implements Serializable {
        /**
         * 院内报告
         */
        public static final String HOSPITAL_REPORT = "Comtcare";
        /**
         * 云pacs
         */
        public static final String CLOUD_PACS = "CtRp";

        /**
         * 序列号
         */
        private String seriesId;
        /**
         * 序列uuid
         */
        private String seriesUuid;
        /**
         * 检查uuid
         */
        private String studyUuid;
        /**
         * 检查id
         */
        private String studyId;
        /**
         * 序列 描述
         */
        private String seriesDesc;
        /**
         * 序列 时间
         */
        private String seriesTime;
        /**
         * 影像个数
         */
        private String imageCount;
        /**
         * Like the other string fields here, this stays null unless set, because the class relies
         * on Java's implicit no-argument constructor and declares no other constructor.
         */
        private String iconKey;
        /**
         * 体格部位
         */
        private String examBodyPart;
        /**
         * 检查项目
         */
        private String examItem;
        /**
         * 报告来源
         */
        private String reportSource;
        /**
         * 报告类型
         */
        private String reportType;
        /**
         * 最后一次浏览时间
         */
        private String reviewTime;
        /**
         * 对应关键字
         */
        private String rawKey;
        /**
         * 影像实例信息
         */
        private String instanceUuid;
        /**
         * 图像类型
         */
        private String imageType;
        /**
         * 图像时间
         */
        private String imageTime;
        /**
         * 产生 机构
         */
        private String producer;
        /**
         * 检查设备
         */
        private String modality;
        /**
         * 序列号
         */
        private String seriesNo;

        @Override
        public String toString() {
            // Keys print mostly in declaration order, except that reportType comes before
            // reportSource. The two static constants are neither printed nor included in Lombok's
            // equals and hashCode, because static fields are excluded.
            return "\"ReportSeriesBean\": {" +
                    "\"seriesId\": \"" + seriesId + '\"' +
                    ", \"seriesUuid\": \"" + seriesUuid + '\"' +
                    ", \"studyUuid\": \"" + studyUuid + '\"' +
                    ", \"studyId\": \"" + studyId + '\"' +
                    ", \"seriesDesc\": \"" + seriesDesc + '\"' +
                    ", \"seriesTime\": \"" + seriesTime + '\"' +
                    ", \"imageCount\": \"" + imageCount + '\"' +
                    ", \"iconKey\": \"" + iconKey + '\"' +
                    ", \"examBodyPart\": \"" + examBodyPart + '\"' +
                    ", \"examItem\": \"" + examItem + '\"' +
                    ", \"reportType\": \"" + reportType + '\"' +
                    ", \"reportSource\": \"" + reportSource + '\"' +
                    ", \"reviewTime\": \"" + reviewTime + '\"' +
                    ", \"rawKey\": \"" + rawKey + '\"' +
                    ", \"instanceUuid\": \"" + instanceUuid + '\"' +
                    ", \"imageType\": \"" + imageType + '\"' +
                    ", \"imageTime\": \"" + imageTime + '\"' +
                    ", \"producer\": \"" + producer + '\"' +
                    ", \"modality\": \"" + modality + '\"' +
                    ", \"seriesNo\": \"" + seriesNo + '\"' +
                    '}';
        }
    }

    /**
     * 软拷片图像信息
     */
    @NoArgsConstructor
    @EqualsAndHashCode
    @Data
    public static class FilmSeriesBean implements Serializable {
        /**
         * 序列UUID
         */
        private String seriesUuid;
        /**
         * 对应关键字
         */
        private String rawKey;
        /**
         * 影像实例信息
         */
        private String instanceUuid;

        @Override
        public String toString() {
            // Prints the three fields in name='value' form. Lombok equality on this bean compares
            // the same three fields, seriesUuid, rawKey and instanceUuid.
            return "FilmSeriesBean{" +
                    "seriesUuid='" + seriesUuid + '\'' +
                    ", rawKey='" + rawKey + '\'' +
                    ", instanceUuid='" + instanceUuid + '\'' +
                    '}';
        }
    }

    /**
     * Returns the flag as stored. It defaults to false when never set, including when an instance
     * is built through the three-argument constructor.
     */
    public boolean isImageQrAnony() {
        return imageQrAnony;
    }

    @Override
    public SeriesEntity clone() {
        // Starts as null, so the method returns null if the copy step below fails.
        SeriesEntity seriesEntity = null;
        try {
            // Object.clone copies each field by value. The copy therefore shares the four List
            // instances and their beans with the original: assigning a new list on the copy leaves
            // the original untouched, but adding to or editing a shared list changes both.
            seriesEntity = (SeriesEntity) super.clone();
        } catch (CloneNotSupportedException e) {
            // Because the class implements Cloneable, Object.clone does not throw here. If it ever
            // did, the trace would be printed, a debug line logged, and null returned to the
            // caller.
            e.printStackTrace();
            LogUtils.debug("SeriesEntity", " clone error :" + e.toString());
        }
        return seriesEntity;
    }
}
