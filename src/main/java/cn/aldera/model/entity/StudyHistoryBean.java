/*
 * Holds one study record from an examination history: patient, hospital and study fields, stored
 * as nullable strings and plain ints. A no-argument constructor and setters fill it. Android can
 * carry it between components as a Parcelable whose write and read methods keep the same
 * seventeen-field order. Equality and hashing both run over every field in turn, so two records
 * match only when all seventeen values match, with null counted as equal to null. toString renders
 * the same fields as JSON-like text.
 */
package cn.aldera.model.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * 检查历史记录
 *
 */
public class StudyHistoryBean implements Parcelable {
    @Nullable
    private String clinicId;//门诊号
    /**
     * The int fields default to 0 and hold whatever number is set. Nothing in this class restricts
     * them to 0 or 1.
     */
    private int favor;//是否收藏
    /**
     * ctFm and ctRp, like favor and pacsReport, take part in equals, hashCode and the parcel as
     * plain ints.
     */
    private int ctFm;
    private int ctRp;
    @Nullable
    private String hospitalCode;//医疗机构代码
    @Nullable
    private String hospitalName;//医疗机构名称
    @Nullable
    private String modality;//检查类型
    private int pacsReport;//是否有报告
    @Nullable
    private String patAge;//病人年龄
    @Nullable
    private String patGender;//病人性别
    @Nullable
    private String patName;//病人姓名
    @Nullable
    private String patNo;//病人ID
    @Nullable
    private String pntStudyUuid;
    @Nullable
    private String studyId;
    @Nullable
    private String studyNo;//检查流水号
    /**
     * The time is held as a string. No parsing or format check happens in this class.
     */
    @Nullable
    private String studyTime;//检查时间
    @Nullable
    private String studyUuid;


    /**
     * Leaves every string null and every int 0. Callers fill the record through the setters.
     */
    public StudyHistoryBean() {
    }

    /**
     * Lets a subclass narrow equality. equals asks the other object whether it accepts this one,
     * so a subclass that overrides this method to test for its own type keeps equals symmetric.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof StudyHistoryBean;
    }

    /**
     * Checks identity first, then type, then compares the fields in declaration order and returns
     * false at the first mismatch.
     */
    @Override
    public boolean equals(final Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof StudyHistoryBean)) {
            return false;
        }
        final StudyHistoryBean other = (StudyHistoryBean) o;
        // canEqual is called on the other object, not on this one. That is what stops a plain
        // record from equalling a subclass that refuses it.
        if (!other.canEqual((Object) this)) {
            return false;
        }
        final Object this$clinicId = this.getClinicId();
        final Object other$clinicId = other.getClinicId();
        // Null-safe comparison: two nulls are equal, a null against a value is not, and otherwise
        // String.equals decides. The same pattern repeats for each string field below.
        if (this$clinicId == null ? other$clinicId != null : !this$clinicId.equals(other$clinicId)) {
            return false;
        }
        // Int fields are compared directly by value.
        if (getFavor() != other.getFavor()) {
            return false;
        }
        if (this.getCtFm() != other.getCtFm()) {
            return false;
        }
        if (this.getCtRp() != other.getCtRp()) {
            return false;
        }
        final Object this$hospitalCode = this.getHospitalCode();
        final Object other$hospitalCode = other.getHospitalCode();
        if (this$hospitalCode == null ? other$hospitalCode != null : !this$hospitalCode.equals(other$hospitalCode)) {
            return false;
        }
        final Object this$hospitalName = this.getHospitalName();
        final Object other$hospitalName = other.getHospitalName();
        if (this$hospitalName == null ? other$hospitalName != null : !this$hospitalName.equals(other$hospitalName)) {
            return false;
        }
        final Object this$modality = this.getModality();
        final Object other$modality = other.getModality();
        if (this$modality == null ? other$modality != null : !this$modality.equals(other$modality)) {
            return false;
        }
        if (this.getPacsReport() != other.getPacsReport()) {
            return false;
        }
        final Object this$patAge = this.getPatAge();
        final Object other$patAge = other.getPatAge();
        if (this$patAge == null ? other$patAge != null : !this$patAge.equals(other$patAge)) {
            return false;
        }
        final Object this$patGender = this.getPatGender();
        final Object other$patGender = other.getPatGender();
        if (this$patGender == null ? other$patGender != null : !this$patGender.equals(other$patGender)) {
            return false;
        }
        final Object this$patName = this.getPatName();
        final Object other$patName = other.getPatName();
        if (this$patName == null ? other$patName != null : !this$patName.equals(other$patName)) {
            return false;
        }
        final Object this$patNo = this.getPatNo();
        final Object other$patNo = other.getPatNo();
        if (this$patNo == null ? other$patNo != null : !this$patNo.equals(other$patNo)) {
            return false;
        }
        final Object this$pntStudyUuid = this.getPntStudyUuid();
        final Object other$pntStudyUuid = other.getPntStudyUuid();
        if (this$pntStudyUuid == null ? other$pntStudyUuid != null : !this$pntStudyUuid.equals(other$pntStudyUuid)) {
            return false;
        }
        final Object this$studyId = this.getStudyId();
        final Object other$studyId = other.getStudyId();
        if (this$studyId == null ? other$studyId != null : !this$studyId.equals(other$studyId)) {
            return false;
        }
        final Object this$studyNo = this.getStudyNo();
        final Object other$studyNo = other.getStudyNo();
        if (this$studyNo == null ? other$studyNo != null : !this$studyNo.equals(other$studyNo)) {
            return false;
        }
        final Object this$studyTime = this.getStudyTime();
        final Object other$studyTime = other.getStudyTime();
        if (this$studyTime == null ? other$studyTime != null : !this$studyTime.equals(other$studyTime)) {
            return false;
        }
        final Object this$studyUuid = this.getStudyUuid();
        final Object other$studyUuid = other.getStudyUuid();
        if (this$studyUuid == null ? other$studyUuid != null : !this$studyUuid.equals(other$studyUuid)) {
            return false;
        }
        // Reached only when all seventeen fields matched.
        return true;
    }

    @Nullable
    public String getClinicId() {
        return clinicId;
    }

    public int getCtFm() {
        return ctFm;
    }

    public int getCtRp() {
        return ctRp;
    }

    public int getFavor() {
        return favor;
    }

    @Nullable
    public String getHospitalCode() {
        return hospitalCode;
    }

    @Nullable
    public String getHospitalName() {
        return hospitalName;
    }

    @Nullable
    public String getModality() {
        return modality;
    }

    public int getPacsReport() {
        return pacsReport;
    }

    /**
     * Age is kept as text, not as a number.
     */
    @Nullable
    public String getPatAge() {
        return patAge;
    }

    @Nullable
    public String getPatGender() {
        return patGender;
    }

    @Nullable
    public String getPatName() {
        return patName;
    }

    @Nullable
    public String getPatNo() {
        return patNo;
    }

    @Nullable
    public String getPntStudyUuid() {
        return pntStudyUuid;
    }

    @Nullable
    public String getStudyId() {
        return studyId;
    }

    @Nullable
    public String getStudyNo() {
        return studyNo;
    }

    @Nullable
    public String getStudyTime() {
        return studyTime;
    }

    @Nullable
    public String getStudyUuid() {
        return studyUuid;
    }

    /**
     * Mixes the same seventeen fields as equals, in the same order, so equal records always
     * produce equal hash codes.
     */
    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $clinicId = this.getClinicId();
        // A null string adds 43 instead of calling hashCode. For example, a null clinicId makes
        // result 1 * 59 + 43 = 102.
        result = result * PRIME + ($clinicId == null ? 43 : $clinicId.hashCode());
        // Ints are added unchanged. With favor 1 after the step above, result becomes 102 * 59 + 1
        // = 6019.
        result = result * PRIME + this.getFavor();
        result = result * PRIME + this.getCtFm();
        result = result * PRIME + this.getCtRp();
        final Object $hospitalCode = this.getHospitalCode();
        result = result * PRIME + ($hospitalCode == null ? 43 : $hospitalCode.hashCode());
        final Object $hospitalName = this.getHospitalName();
        result = result * PRIME + ($hospitalName == null ? 43 : $hospitalName.hashCode());
        final Object $modality = this.getModality();
        result = result * PRIME + ($modality == null ? 43 : $modality.hashCode());
        result = result * PRIME + this.getPacsReport();
        final Object $patAge = this.getPatAge();
        result = result * PRIME + ($patAge == null ? 43 : $patAge.hashCode());
        final Object $patGender = this.getPatGender();
        result = result * PRIME + ($patGender == null ? 43 : $patGender.hashCode());
        final Object $patName = this.getPatName();
        result = result * PRIME + ($patName == null ? 43 : $patName.hashCode());
        final Object $patNo = this.getPatNo();
        result = result * PRIME + ($patNo == null ? 43 : $patNo.hashCode());
        final Object $pntStudyUuid = this.getPntStudyUuid();
        result = result * PRIME + ($pntStudyUuid == null ? 43 : $pntStudyUuid.hashCode());
        final Object $studyId = this.getStudyId();
        result = result * PRIME + ($studyId == null ? 43 : $studyId.hashCode());
        final Object $studyNo = this.getStudyNo();
        result = result * PRIME + ($studyNo == null ? 43 : $studyNo.hashCode());
        final Object $studyTime = this.getStudyTime();
        result = result * PRIME + ($studyTime == null ? 43 : $studyTime.hashCode());
        final Object $studyUuid = this.getStudyUuid();
        result = result * PRIME + ($studyUuid == null ? 43 : $studyUuid.hashCode());
        // The repeated multiplication overflows for most inputs. Java defines int overflow as
        // wrap-around, so the result may be negative.
        return result;
    }

    /**
     * Setters store the value as given, with no checks and no trimming.
     */
    public void setClinicId(@Nullable final String clinicId) {
        this.clinicId = clinicId;
    }

    public void setCtFm(final int ctFm) {
        this.ctFm = ctFm;
    }

    public void setCtRp(final int ctRp) {
        this.ctRp = ctRp;
    }

    public void setFavor(final int favor) {
        this.favor = favor;
    }

    public void setHospitalCode(@Nullable final String hospitalCode) {
        this.hospitalCode = hospitalCode;
    }

    public void setHospitalName(@Nullable final String hospitalName) {
        this.hospitalName = hospitalName;
    }

    public void setModality(@Nullable final String modality) {
        this.modality = modality;
    }

    public void setPacsReport(final int pacsReport) {
        this.pacsReport = pacsReport;
    }

    public void setPatAge(@Nullable final String patAge) {
        this.patAge = patAge;
    }

    public void setPatGender(@Nullable final String patGender) {
        this.patGender = patGender;
    }

    public void setPatName(@Nullable final String patName) {
        this.patName = patName;
    }

    public void setPatNo(@Nullable final String patNo) {
        this.patNo = patNo;
    }

    public void setPntStudyUuid(@Nullable final String pntStudyUuid) {
        this.pntStudyUuid = pntStudyUuid;
    }

    public void setStudyId(@Nullable final String studyId) {
        this.studyId = studyId;
    }

    public void setStudyNo(@Nullable final String studyNo) {
        this.studyNo = studyNo;
    }

    public void setStudyTime(@Nullable final String studyTime) {
        this.studyTime = studyTime;
    }

    public void setStudyUuid(@Nullable final String studyUuid) {
        this.studyUuid = studyUuid;
    }

    /**
     * Lists every field in declaration order as JSON-like text. A null string prints as the word
     * null.
     */
    @NonNull
    @Override
    public String toString() {
        return "\"StudyHistoryBean\": {" +
                "\"clinicId\": " + "\"" + clinicId +
                "\", \"favor\": " + "\"" + favor +
                ", \"ctFm\": " + "\"" + ctFm +
                ", \"ctRp\": " + "\"" + ctRp +
                ", \"hospitalCode\": " + "\"" + hospitalCode +
                "\", \"hospitalName\": " + "\"" + hospitalName +
                "\", \"modality\": " + "\"" + modality +
                "\", \"pacsReport\": " + "\"" + pacsReport +
                ", \"patAge\": " + "\"" + patAge +
                "\", \"patGender\": " + "\"" + patGender +
                "\", \"patName\": " + "\"" + patName +
                "\", \"patNo\": " + "\"" + patNo +
                "\", \"pntStudyUuid\": " + "\"" + pntStudyUuid +
                "\", \"studyId\": " + "\"" + studyId +
                "\", \"studyNo\": " + "\"" + studyNo +
                "\", \"studyTime\": " + "\"" + studyTime +
                "\", \"studyUuid\": " + "\"" + studyUuid +
                '\"' +
                '}';
    }

    /**
     * 0 tells Android the parcel holds no special objects such as file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes seventeen values in a fixed order of strings and ints. The Parcel constructor reads
     * them back by position, so adding, removing or reordering a field here must be mirrored
     * there, or every later value lands in the wrong field.
     */
    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        // writeString accepts null and readString gives it back as null, so the nullable fields
        // survive the round trip.
        dest.writeString(this.clinicId);
        dest.writeInt(this.favor);
        dest.writeInt(this.ctFm);
        dest.writeInt(this.ctRp);
        dest.writeString(this.hospitalCode);
        dest.writeString(this.hospitalName);
        dest.writeString(this.modality);
        // pacsReport sits between modality and patAge in the parcel. Its int slot must line up
        // with readInt in the constructor.
        dest.writeInt(this.pacsReport);
        dest.writeString(this.patAge);
        dest.writeString(this.patGender);
        dest.writeString(this.patName);
        dest.writeString(this.patNo);
        dest.writeString(this.pntStudyUuid);
        dest.writeString(this.studyId);
        dest.writeString(this.studyNo);
        dest.writeString(this.studyTime);
        dest.writeString(this.studyUuid);
    }

    /**
     * Rebuilds a record by reading values in exactly the order writeToParcel wrote them. It is
     * protected, so outside code goes through CREATOR.
     */
    protected StudyHistoryBean(Parcel in) {
        this.clinicId = in.readString();
        this.favor = in.readInt();
        this.ctFm = in.readInt();
        this.ctRp = in.readInt();
        this.hospitalCode = in.readString();
        this.hospitalName = in.readString();
        this.modality = in.readString();
        this.pacsReport = in.readInt();
        this.patAge = in.readString();
        this.patGender = in.readString();
        this.patName = in.readString();
        this.patNo = in.readString();
        this.pntStudyUuid = in.readString();
        this.studyId = in.readString();
        this.studyNo = in.readString();
        this.studyTime = in.readString();
        this.studyUuid = in.readString();
    }

    /**
     * Android looks up this static field by name when unmarshalling. It calls createFromParcel for
     * each record and newArray to allocate typed arrays.
     */
    public static final Parcelable.Creator<StudyHistoryBean> CREATOR = new Parcelable.Creator<StudyHistoryBean>() {
        @Override
        public StudyHistoryBean createFromParcel(@NonNull Parcel source) {
            return new StudyHistoryBean(source);
        }

        @Override
        public StudyHistoryBean[] newArray(int size) {
            // Returns an array of nulls of the requested size for the framework to fill.
            return new StudyHistoryBean[size];
        }
    };
}
