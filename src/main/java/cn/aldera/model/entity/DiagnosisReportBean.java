/*
 * Holds the fields of one diagnosis report, passes them between Android components through a
 * Parcel, and merges patient and study data into them from two sources.
 * replaceReportField(SeriesEntity) fills only String fields that are still null or empty, through
 * the reflective four-argument replaceField, and then lets a non-empty studyUuid or studyId
 * replace the current one. replaceReportField(PatDetailInfoBean) instead overwrites the matching
 * fields through the two-argument replaceField, even with null. writeToParcel and the Parcel
 * constructor must handle the same fields in the same order, because a Parcel is read back by
 * position alone.
 */
package cn.aldera.model.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import cn.aldera.common2.log.LogUtils;
import cn.aldera.common2.model.SeriesEntity;

import java.lang.reflect.Field;

import lombok.Getter;
import lombok.Setter;

public class DiagnosisReportBean implements Parcelable, ReportPacsBase {

    /**
     * Android's Parcelable contract needs this public static CREATOR to rebuild beans from a
     * Parcel; createFromParcel hands the Parcel to the protected constructor, which reads the
     * values back in the order writeToParcel wrote them.
     */
    public static final Parcelable.Creator<DiagnosisReportBean> CREATOR = new Parcelable.Creator<DiagnosisReportBean>() {
        @Override
        public DiagnosisReportBean createFromParcel(Parcel source) {
            return new DiagnosisReportBean(source);
        }

        @Override
        public DiagnosisReportBean[] newArray(int size) {
            // Only allocates the array; every slot stays null until the framework fills it.
            return new DiagnosisReportBean[size];
        }
    };
    /**
     * Lombok generates a getter and setter for each field annotated like this one;
     * replaceReportField(SeriesEntity) relies on the generated setStudyUuid and setStudyId. status
     * is the only int field, so it is the one value the Parcel code writes and reads with writeInt
     * and readInt.
     */
    @Getter
    @Setter
    private int status;
    @Getter
    @Setter
    private String advice;
    @Getter
    @Setter
    private String adtDoctor;
    @Getter
    @Setter
    private String adtDoctorName;
    @Getter
    @Setter
    private String adtDoctorSign;
    @Getter
    @Setter
    private String adtTime;
    @Getter
    @Setter
    private String applyDate;
    @Getter
    @Setter
    private String applyDept;
    @Getter
    @Setter
    private String applyDoctor;
    @Getter
    @Setter
    private String applyNote;
    @Getter
    @Setter
    private String chiefComplain;
    @Getter
    @Setter
    private String clinicDiagnosis;
    @Getter
    @Setter
    private String clinicId;
    @Getter
    @Setter
    private String clinicSource;
    @Getter
    @Setter
    private String clinicType;
    @Getter
    @Setter
    private String conclusion;
    @Getter
    @Setter
    private String createTime;
    @Getter
    @Setter
    private String dataPermission;
    @Getter
    @Setter
    private String examBodyPart;
    @Getter
    @Setter
    private String examDoctor;
    @Getter
    @Setter
    private String examDoctorName;
    @Getter
    @Setter
    private String examItem;
    @Getter
    @Setter
    private String examNo;
    @Getter
    @Setter
    private String examType;
    @Getter
    @Setter
    private String fee; //收费、支付
    @Getter
    @Setter
    private String finding;
    @Getter
    @Setter
    private String hisId;
    @Getter
    @Setter
    private String hospitalCode;
    @Getter
    @Setter
    private String instanceUuid;
    @Getter
    @Setter
    private String insuCard;
    @Getter
    @Setter
    private String modality;
    @Getter
    @Setter
    private String patAddr;
    @Getter
    @Setter
    private String patAge;
    @Getter
    @Setter
    private String patBed;
    @Getter
    @Setter
    private String patGender;
    @Getter
    @Setter
    private String patIdCard;
    @Getter
    @Setter
    private String patMarriage;
    @Getter
    @Setter
    private String patName;
    @Getter
    @Setter
    private String patNo;
    @Getter
    @Setter
    private String patPhone;
    @Getter
    @Setter
    private String patRoom;
    @Getter
    @Setter
    private String patSection;
    @Getter
    @Setter
    private String reqDept;
    @Nullable
    @Getter
    @Setter
    private String returnDoctor;
    @Nullable
    @Getter
    @Setter
    private String returnTime;
    @Getter
    @Setter
    private String rptDoctor;
    @Getter
    @Setter
    private String rptDoctorName;
    @Getter
    @Setter
    private String rptDoctorSign;
    @Getter
    @Setter
    private String rptTime;
    @Getter
    @Setter
    private String seriesId;
    @Getter
    @Setter
    private String seriesUuid;
    @Getter
    @Setter
    private String studyBodyPartId;
    @Getter
    @Setter
    private String studyId;
    @Getter
    @Setter
    private String studyItem;
    @Getter
    @Setter
    private String studyNo;
    @Getter
    @Setter
    private String studyTime;
    @Getter
    @Setter
    private String studyType;
    @Getter
    @Setter
    private String studyUuid;
    @Getter
    @Setter
    private String treatItem;

    /**
     * Leaves every String field null and status at 0; the four-argument replaceField treats null
     * as unset, so a fresh bean takes every value a SeriesEntity supplies.
     */
    public DiagnosisReportBean() {

    }

    /**
     * Sets a String field found by name through reflection, but only when its current value is
     * null or empty, so a filled field is never touched. When it is unset, a non-empty newValue
     * wins and otherwise defaultVal is stored. Example: patName null with newValue "A" becomes
     * "A"; patName "B" stays "B" whatever newValue is; patAge "" with newValue null and defaultVal
     * null becomes null. Any reflection failure is printed and swallowed, leaving the object as it
     * was.
     */
    private void replaceField(Class cls, Object object, @NonNull String fieldName, String newValue, String defaultVal) {
        try {
            // Returns silently on an empty name or a null target or class, so the caller never
            // sees an exception for bad arguments.
            if (TextUtils.isEmpty(fieldName) || object == null || cls == null) {
                return;
            }
            // getDeclaredField searches only fields declared on cls itself, not inherited ones,
            // and throws NoSuchFieldException for a name it lacks; the catch below absorbs that
            // and leaves the object unchanged.
            Field field = cls.getDeclaredField(fieldName);
            // Needed because every field of this class is private.
            field.setAccessible(true);
            Object oldValue = field.get(object);
            Class<?> type = field.getType();
            // Only String fields are changed; for any other type, such as the int status, the call
            // does nothing.
            if (type == String.class) {
                // TextUtils.isEmpty treats null and "" alike, so both count as unset here.
                if (TextUtils.isEmpty((String) oldValue)) {
                    if (!TextUtils.isEmpty(newValue)) {
                        field.set(object, newValue);
                    } else {
                        field.set(object, defaultVal);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies patient and study identifiers from a SeriesEntity into this report without
     * overwriting values the report already holds. The locals start as null, so a null
     * seriesEntity still runs every replaceField call below: each then leaves filled fields alone
     * and turns fields holding "" into null, because newValue and defaultVal are both null.
     */
    public void replaceReportField(SeriesEntity seriesEntity) {
        String patName = null, patGender = null, patAge = null, patNo = null;
        String accessNo = null, studyNo = null, deptId = null, studyId = null;
        String examBodyPart = null, examItem = null, studyUuid = null;
        if (seriesEntity != null) {
            patName = seriesEntity.getPatName();
            patGender = seriesEntity.getPatGender();
            patAge = seriesEntity.getPatAge();
            patNo = seriesEntity.getPatNo();
            // The series' clinicId is held as accessNo and lands in clinicId; its hospitalCode is
            // held as deptId and lands in hospitalCode.
            accessNo = seriesEntity.getClinicId();
            studyNo = seriesEntity.getStudyNo();
            deptId = seriesEntity.getHospitalCode();
            studyUuid = seriesEntity.getStudyUuid();
            studyId = seriesEntity.getStudyId();
            examBodyPart = seriesEntity.getExamBodyPart();
            examItem = seriesEntity.getExamItem();
        }
        replaceField(DiagnosisReportBean.class, this, "patName", patName, null);
        replaceField(DiagnosisReportBean.class, this, "patGender", patGender, null);
        replaceField(DiagnosisReportBean.class, this, "patAge", patAge, null);
        replaceField(DiagnosisReportBean.class, this, "patNo", patNo, null);
        replaceField(DiagnosisReportBean.class, this, "clinicId", accessNo, null);
        replaceField(DiagnosisReportBean.class, this, "studyNo", studyNo, null);
        replaceField(DiagnosisReportBean.class, this, "hospitalCode", deptId, null);
        replaceField(DiagnosisReportBean.class, this, "examBodyPart", examBodyPart, null);
        replaceField(DiagnosisReportBean.class, this, "examItem", examItem, null);
        // Unlike the fields above, studyUuid and studyId are replaced whenever the series supplies
        // a non-empty value, even if the report already has one; an empty incoming value keeps the
        // current one.
        if (!TextUtils.isEmpty(studyUuid)) {
            setStudyUuid(studyUuid);
        }
        if (!TextUtils.isEmpty(studyId)) {
            setStudyId(studyId);
        }
        // Logs the merged bean through toString, so every field, patient details included, goes to
        // the debug log.
        LogUtils.debug("DiagnosisReportBean", "replace after:" + this);
    }

    @Override
    public String toString() {
        // Builds JSON-like text by plain concatenation: keys are quoted, String values are
        // inserted as they are inside quotes, status appears bare, and a null field prints as
        // "null" in quotes. The result starts with a quoted key rather than a brace, so it is a
        // key-value fragment, not a standalone JSON object; field order matches writeToParcel.
        return "\"DiagnosisReportBean\": {" +
                "\"seriesId\": \"" + seriesId + "\"," +
                " \"instanceUuid\": \"" + instanceUuid + "\"," +
                " \"status\": " + status + "," +
                " \"seriesUuid\": \"" + seriesUuid + "\"," +
                " \"fee\": \"" + fee + "\"," +
                " \"patGender\": \"" + patGender + "\"," +
                " \"patAge\": \"" + patAge + "\"," +
                " \"insuCard\": \"" + insuCard + "\"," +
                " \"patNo\": \"" + patNo + "\"," +
                " \"patName\": \"" + patName + "\"," +
                " \"patAddr\": \"" + patAddr + "\"," +
                " \"patIdCard\": \"" + patIdCard + "\"," +
                " \"patPhone\": \"" + patPhone + "\"," +
                " \"patMarriage\": \"" + patMarriage + "\"," +
                " \"patSection\": \"" + patSection + "\"," +
                " \"patRoom\": \"" + patRoom + "\"," +
                " \"patBed\": \"" + patBed + "\"," +
                " \"reqDept\": \"" + reqDept + "\"," +
                " \"applyDept\": \"" + applyDept + "\"," +
                " \"applyDoctor\": \"" + applyDoctor + "\"," +
                " \"applyDate\": \"" + applyDate + "\"," +
                " \"applyNote\": \"" + applyNote + "\"," +
                " \"studyBodyPartId\": \"" + studyBodyPartId + "\"," +
                " \"studyItem\": \"" + studyItem + "\"," +
                " \"studyType\": \"" + studyType + "\"," +
                " \"studyNo\": \"" + studyNo + "\"," +
                " \"examBodyPart\": \"" + examBodyPart + "\"," +
                " \"examItem\": \"" + examItem + "\"," +
                " \"examType\": \"" + examType + "\"," +
                " \"examNo\": \"" + examNo + "\"," +
                " \"examDoctor\": \"" + examDoctor + "\"," +
                " \"examDoctorName\": \"" + examDoctorName + "\"," +
                " \"modality\": \"" + modality + "\"," +
                " \"clinicId\": \"" + clinicId + "\"," +
                " \"clinicType\": \"" + clinicType + "\"," +
                " \"clinicSource\": \"" + clinicSource + "\"," +
                " \"clinicDiagnosis\": \"" + clinicDiagnosis + "\"," +
                " \"treatItem\": \"" + treatItem + "\"," +
                " \"chiefComplain\": \"" + chiefComplain + "\"," +
                " \"advice\": \"" + advice + "\"," +
                " \"hisId\": \"" + hisId + "\"," +
                " \"studyTime\": \"" + studyTime + "\"," +
                " \"rptDoctor\": \"" + rptDoctor + "\"," +
                " \"rptTime\": \"" + rptTime + "\"," +
                " \"rptDoctorName\": \"" + rptDoctorName + "\"," +
                " \"rptDoctorSign\": \"" + rptDoctorSign + "\"," +
                " \"adtDoctor\": \"" + adtDoctor + "\"," +
                " \"adtTime\": \"" + adtTime + "\"," +
                " \"adtDoctorName\": \"" + adtDoctorName + "\"," +
                " \"adtDoctorSign\": \"" + adtDoctorSign + "\"," +
                " \"finding\": \"" + finding + "\"," +
                " \"conclusion\": \"" + conclusion + "\"," +
                " \"createTime\": \"" + createTime + "\"," +
                " \"hospitalCode\": \"" + hospitalCode + "\"," +
                " \"dataPermission\": \"" + dataPermission + "\"," +
                " \"studyId\": \"" + studyId + "\"," +
                " \"studyUuid\": \"" + studyUuid + "\"," +
                " \"returnDoctor\": \"" + returnDoctor + "\"," +
                " \"returnTime\": \"" + returnTime + "\"" +
                "}";
    }

    @Override
    public int describeContents() {
        // Returns 0 because the bean writes no file descriptors into the Parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes fields in a fixed order that the Parcel constructor reads back one by one;
        // adding, removing or moving a field here without the same change there shifts every later
        // value into the wrong field. writeString accepts null, so unset fields come back as null.
        dest.writeString(this.seriesId);
        dest.writeString(this.instanceUuid);
        // status sits as an int between two strings, so the constructor must call readInt at the
        // same position or every later read goes wrong.
        dest.writeInt(this.status);
        dest.writeString(this.seriesUuid);
        dest.writeString(this.fee);
        dest.writeString(this.patGender);
        dest.writeString(this.patAge);
        dest.writeString(this.insuCard);
        dest.writeString(this.patNo);
        dest.writeString(this.patName);
        dest.writeString(this.patAddr);
        dest.writeString(this.patIdCard);
        dest.writeString(this.patPhone);
        dest.writeString(this.patMarriage);
        dest.writeString(this.patSection);
        dest.writeString(this.patRoom);
        dest.writeString(this.patBed);
        dest.writeString(this.reqDept);
        dest.writeString(this.applyDept);
        dest.writeString(this.applyDoctor);
        dest.writeString(this.applyDate);
        dest.writeString(this.applyNote);
        dest.writeString(this.studyBodyPartId);
        dest.writeString(this.studyItem);
        dest.writeString(this.studyType);
        dest.writeString(this.studyNo);
        dest.writeString(this.examBodyPart);
        dest.writeString(this.examItem);
        dest.writeString(this.examType);
        dest.writeString(this.examNo);
        dest.writeString(this.examDoctor);
        dest.writeString(this.examDoctorName);
        dest.writeString(this.modality);
        dest.writeString(this.clinicId);
        dest.writeString(this.clinicType);
        dest.writeString(this.clinicSource);
        dest.writeString(this.clinicDiagnosis);
        dest.writeString(this.treatItem);
        dest.writeString(this.chiefComplain);
        dest.writeString(this.advice);
        dest.writeString(this.hisId);
        dest.writeString(this.studyTime);
        dest.writeString(this.rptDoctor);
        dest.writeString(this.rptTime);
        dest.writeString(this.rptDoctorName);
        dest.writeString(this.rptDoctorSign);
        dest.writeString(this.adtDoctor);
        dest.writeString(this.adtTime);
        dest.writeString(this.adtDoctorName);
        dest.writeString(this.adtDoctorSign);
        dest.writeString(this.finding);
        dest.writeString(this.conclusion);
        dest.writeString(this.createTime);
        dest.writeString(this.hospitalCode);
        dest.writeString(this.dataPermission);
        dest.writeString(this.studyId);
        dest.writeString(this.studyUuid);
        dest.writeString(this.returnDoctor);
        dest.writeString(this.returnTime);
    }

    /**
     * Restores a bean by reading values in exactly the order writeToParcel used; it is protected
     * and is reached through CREATOR.
     */
    protected DiagnosisReportBean(Parcel in) {
        this.seriesId = in.readString();
        this.instanceUuid = in.readString();
        this.status = in.readInt();
        this.seriesUuid = in.readString();
        this.fee = in.readString();
        this.patGender = in.readString();
        this.patAge = in.readString();
        this.insuCard = in.readString();
        this.patNo = in.readString();
        this.patName = in.readString();
        this.patAddr = in.readString();
        this.patIdCard = in.readString();
        this.patPhone = in.readString();
        this.patMarriage = in.readString();
        this.patSection = in.readString();
        this.patRoom = in.readString();
        this.patBed = in.readString();
        this.reqDept = in.readString();
        this.applyDept = in.readString();
        this.applyDoctor = in.readString();
        this.applyDate = in.readString();
        this.applyNote = in.readString();
        this.studyBodyPartId = in.readString();
        this.studyItem = in.readString();
        this.studyType = in.readString();
        this.studyNo = in.readString();
        this.examBodyPart = in.readString();
        this.examItem = in.readString();
        this.examType = in.readString();
        this.examNo = in.readString();
        this.examDoctor = in.readString();
        this.examDoctorName = in.readString();
        this.modality = in.readString();
        this.clinicId = in.readString();
        this.clinicType = in.readString();
        this.clinicSource = in.readString();
        this.clinicDiagnosis = in.readString();
        this.treatItem = in.readString();
        this.chiefComplain = in.readString();
        this.advice = in.readString();
        this.hisId = in.readString();
        this.studyTime = in.readString();
        this.rptDoctor = in.readString();
        this.rptTime = in.readString();
        this.rptDoctorName = in.readString();
        this.rptDoctorSign = in.readString();
        this.adtDoctor = in.readString();
        this.adtTime = in.readString();
        this.adtDoctorName = in.readString();
        this.adtDoctorSign = in.readString();
        this.finding = in.readString();
        this.conclusion = in.readString();
        this.createTime = in.readString();
        this.hospitalCode = in.readString();
        this.dataPermission = in.readString();
        this.studyId = in.readString();
        this.studyUuid = in.readString();
        this.returnDoctor = in.readString();
        this.returnTime = in.readString();
    }

    /**
     * Sets a String field of this bean by name with no emptiness check, so newValue replaces the
     * current value even when it is null or empty. A name that matches no declared field, or a
     * field that is not a String, leaves the bean unchanged; any reflection exception is printed
     * and swallowed.
     */
    private void replaceField(@NonNull String fieldName, String newValue) {
        try {
            if (TextUtils.isEmpty(fieldName)) {
                return;
            }
            Field field = DiagnosisReportBean.class.getDeclaredField(fieldName);
            field.setAccessible(true);
            Class<?> type = field.getType();
            if (type == String.class) {
                field.set(this, newValue);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Overwrites the matching fields of this bean with the detail bean's values, nulls included;
     * compare replaceReportField(SeriesEntity), which only fills gaps. A null argument returns
     * without changing anything, and fields not named below, such as the study and report fields,
     * keep their values.
     */
    public void replaceReportField(PatDetailInfoBean patDetailInfoBean) {
        if (patDetailInfoBean == null) {
            return;
        }
        replaceField("patPhone", patDetailInfoBean.getPatPhone());
        replaceField("clinicId", patDetailInfoBean.getClinicId());
        replaceField("patGender", patDetailInfoBean.getPatGender());
        replaceField("advice", patDetailInfoBean.getAdvice());
        replaceField("patIdCard", patDetailInfoBean.getPatIdCard());
        replaceField("patName", patDetailInfoBean.getPatName());
        replaceField("clinicDiagnosis", patDetailInfoBean.getClinicDiagnosis());
        replaceField("clinicSourceName", patDetailInfoBean.getClinicSourceName());
        replaceField("patMarriage", patDetailInfoBean.getPatMarriage());
        replaceField("patRoom", patDetailInfoBean.getPatRoom());
        replaceField("patNo", patDetailInfoBean.getPatNo());
        replaceField("examBodyPart", patDetailInfoBean.getExamBodyPart());
        replaceField("clinicSource", patDetailInfoBean.getClinicSource());
        replaceField("patAddr", patDetailInfoBean.getPatAddr());
        replaceField("patBed", patDetailInfoBean.getPatBed());
        replaceField("patAge", patDetailInfoBean.getPatAge());
        replaceField("examItem", patDetailInfoBean.getExamItem());
        replaceField("patSection", patDetailInfoBean.getPatSection());
    }

}
