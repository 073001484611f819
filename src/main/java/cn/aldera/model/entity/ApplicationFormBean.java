/*
 * Holds one application form record as nullable string fields plus an int status, and lets it move
 * between Android components as a Parcelable. writeToParcel flattens every field into a Parcel in
 * a fixed order, and CREATOR rebuilds an object through the protected Parcel constructor, which
 * reads the values back in that same order. The read list and the write list must therefore stay
 * aligned field for field. Getters and setters expose each field with no checks, and toString
 * renders the fields as quoted key-value text.
 */
package cn.aldera.model.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * Neither equals nor hashCode is overridden, so equality is identity. Two forms holding identical
 * values are still different keys in a set or map, and callers matching records must compare
 * fields themselves.
 */
public class ApplicationFormBean implements Parcelable {

    @Nullable
    private String advice;
    @Nullable
    private String clinicDiagnosis;
    @Nullable
    private String clinicId;
    @Nullable
    private String examBodyPart;
    @Nullable
    private String examItem;
    @Nullable
    private String createTime;
    @Nullable
    private String modality;
    @Nullable
    private String patGender;
    @Nullable
    private String patIdCard;
    @Nullable
    private String patAge;
    @Nullable
    private String studyTime;
    @Nullable
    private String applyDept;
    @Nullable
    private String applyDoctor;
    @Nullable
    private String patPhone;
    @Nullable
    private String hisId;
    @Nullable
    private String adtDoctor;
    @Nullable
    private String adtDoctorName;
    @Nullable
    private String adtDoctorSign;
    @Nullable
    private String adtESignature;
    @Nullable
    private String adtTime;
    @Nullable
    private String applyDate;
    @Nullable
    private String applyNote;
    @Nullable
    private String attributes;
    @Nullable
    private String chiefComplain;
    @Nullable
    private String clinicSource;
    @Nullable
    private String conclusion;
    @Nullable
    private String esignature;
    @Nullable
    private String fee;
    @Nullable
    private String finding;
    @Nullable
    private String hospitalCode;
    @Nullable
    private String instanceUuid;
    @Nullable
    private String insuCard;
    @Nullable
    private String patAddr;
    @Nullable
    private String patBed;
    @Nullable
    private String patMarriage;
    @Nullable
    private String patName;
    @Nullable
    private String patNo;
    @Nullable
    private String patRoom;
    @Nullable
    private String patSection;
    @Nullable
    private String remark;
    @Nullable
    private String rptDoctor;
    @Nullable
    private String rptDoctorName;
    @Nullable
    private String rptDoctorSign;
    @Nullable
    private String rptESignature;
    @Nullable
    private String rptTime;
    @Nullable
    private String seriesUuid;
    /**
     * The only primitive field. It is 0 until set and can never be null, and it is the one value
     * the Parcel carries as an int rather than a string, so its read and write calls differ from
     * all the others.
     */
    private int status;
    @Nullable
    private String studyDoctorName;
    @Nullable
    private String studyId;
    @Nullable
    private String studyItem;

    public void setExamItem(@Nullable String examItem) {
        this.examItem = examItem;
    }

    /**
     * These three fields are also the last three values in the Parcel layout, following studyId
     * and studyItem, in both the constructor and writeToParcel.
     */
    @Nullable
    private String studyNo;
    @Nullable
    private String studyType;
    @Nullable
    private String treatItem;

    /**
     * Rebuilds a form from a Parcel produced by writeToParcel. A Parcel holds no field names, so
     * each read takes the next value in sequence, and the reads here must match the writes there
     * one for one. When a field is added, its read and its write must go at the same position in
     * both methods, or every later field takes its neighbour's value.
     */
    protected ApplicationFormBean(Parcel in) {
        // The first read pairs with the first write, advice, and the sequence continues in step
        // from here.
        advice = in.readString();
        clinicDiagnosis = in.readString();
        clinicId = in.readString();
        examBodyPart = in.readString();
        examItem = in.readString();
        createTime = in.readString();
        modality = in.readString();
        patGender = in.readString();
        patIdCard = in.readString();
        patAge = in.readString();
        studyTime = in.readString();
        applyDept = in.readString();
        applyDoctor = in.readString();
        patPhone = in.readString();
        hisId = in.readString();
        adtDoctor = in.readString();
        adtDoctorName = in.readString();
        adtDoctorSign = in.readString();
        adtESignature = in.readString();
        adtTime = in.readString();
        applyDate = in.readString();
        applyNote = in.readString();
        attributes = in.readString();
        chiefComplain = in.readString();
        clinicSource = in.readString();
        conclusion = in.readString();
        esignature = in.readString();
        fee = in.readString();
        finding = in.readString();
        hospitalCode = in.readString();
        instanceUuid = in.readString();
        insuCard = in.readString();
        patAddr = in.readString();
        patBed = in.readString();
        patMarriage = in.readString();
        patName = in.readString();
        patNo = in.readString();
        patRoom = in.readString();
        patSection = in.readString();
        remark = in.readString();
        rptDoctor = in.readString();
        rptDoctorName = in.readString();
        rptDoctorSign = in.readString();
        rptESignature = in.readString();
        rptTime = in.readString();
        seriesUuid = in.readString();
        // readInt here pairs with writeInt in writeToParcel at the same slot, between seriesUuid
        // and studyDoctorName. Reading this slot with readString, or moving the read, would
        // misalign every field after it.
        status = in.readInt();
        studyDoctorName = in.readString();
        studyId = in.readString();
        studyItem = in.readString();
        studyNo = in.readString();
        studyType = in.readString();
        // This last read matches the last write, treatItem, so this object's part of the Parcel is
        // fully consumed.
        treatItem = in.readString();
    }

    /**
     * Creates an empty form for setters to fill, with every string null and status 0.
     */
    public ApplicationFormBean() {
    }

    /**
     * The Parcelable framework looks up this public static final field by the name CREATOR to
     * rebuild forms, for example when one is read back from an Intent extra or a Bundle.
     */
    public static final Creator<ApplicationFormBean> CREATOR = new Creator<ApplicationFormBean>() {
        @Override
        public ApplicationFormBean createFromParcel(Parcel in) {
            // Delegates to the Parcel constructor, which reads the fields in writeToParcel's
            // order.
            return new ApplicationFormBean(in);
        }

        @Override
        public ApplicationFormBean[] newArray(int size) {
            // Returns an array of the requested length with every slot null. The framework fills
            // it when it unparcels an array of forms.
            return new ApplicationFormBean[size];
        }
    };

    @Override
    public int describeContents() {
        // Returning 0 declares that the flattened form holds no file descriptors. This holds
        // because only strings and one int are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the fields in the fixed order that the Parcel constructor reads back, and the
        // flags argument is not used. writeString accepts null, so unset fields come back as null
        // after the round trip.
        dest.writeString(advice);
        dest.writeString(clinicDiagnosis);
        dest.writeString(clinicId);
        dest.writeString(examBodyPart);
        dest.writeString(examItem);
        dest.writeString(createTime);
        dest.writeString(modality);
        dest.writeString(patGender);
        dest.writeString(patIdCard);
        dest.writeString(patAge);
        dest.writeString(studyTime);
        dest.writeString(applyDept);
        dest.writeString(applyDoctor);
        dest.writeString(patPhone);
        dest.writeString(hisId);
        dest.writeString(adtDoctor);
        dest.writeString(adtDoctorName);
        dest.writeString(adtDoctorSign);
        dest.writeString(adtESignature);
        dest.writeString(adtTime);
        dest.writeString(applyDate);
        dest.writeString(applyNote);
        dest.writeString(attributes);
        dest.writeString(chiefComplain);
        dest.writeString(clinicSource);
        dest.writeString(conclusion);
        dest.writeString(esignature);
        dest.writeString(fee);
        dest.writeString(finding);
        dest.writeString(hospitalCode);
        dest.writeString(instanceUuid);
        dest.writeString(insuCard);
        dest.writeString(patAddr);
        dest.writeString(patBed);
        dest.writeString(patMarriage);
        dest.writeString(patName);
        dest.writeString(patNo);
        dest.writeString(patRoom);
        dest.writeString(patSection);
        dest.writeString(remark);
        dest.writeString(rptDoctor);
        dest.writeString(rptDoctorName);
        dest.writeString(rptDoctorSign);
        dest.writeString(rptESignature);
        dest.writeString(rptTime);
        dest.writeString(seriesUuid);
        // This is the only int in the layout, paired with readInt at the same position in the
        // Parcel constructor.
        dest.writeInt(status);
        dest.writeString(studyDoctorName);
        dest.writeString(studyId);
        dest.writeString(studyItem);
        dest.writeString(studyNo);
        dest.writeString(studyType);
        // treatItem closes the layout, so any field appended after it must also be read after
        // treatItem in the constructor.
        dest.writeString(treatItem);
    }

    /**
     * The getters from here return the stored reference unchanged, or null when the field was
     * never set. They do no formatting or defaulting, so callers that display a value must supply
     * their own placeholder for null.
     */
    @Nullable
    public String getAdtDoctor() {
        return adtDoctor;
    }

    @Nullable
    public String getAdtDoctorName() {
        return adtDoctorName;
    }

    @Nullable
    public String getAdtDoctorSign() {
        return adtDoctorSign;
    }

    @Nullable
    public String getAdtESignature() {
        return adtESignature;
    }

    @Nullable
    public String getAdtTime() {
        return adtTime;
    }

    @Nullable
    public String getAdvice() {
        return advice;
    }

    @Nullable
    public String getApplyDate() {
        return applyDate;
    }

    @Nullable
    public String getApplyDept() {
        return applyDept;
    }

    @Nullable
    public String getApplyDoctor() {
        return applyDoctor;
    }

    @Nullable
    public String getApplyNote() {
        return applyNote;
    }

    @Nullable
    public String getAttributes() {
        return attributes;
    }

    @Nullable
    public String getChiefComplain() {
        return chiefComplain;
    }

    @Nullable
    public String getClinicDiagnosis() {
        return clinicDiagnosis;
    }

    @Nullable
    public String getClinicId() {
        return clinicId;
    }

    @Nullable
    public String getClinicSource() {
        return clinicSource;
    }

    @Nullable
    public String getConclusion() {
        return conclusion;
    }

    @Nullable
    public String getCreateTime() {
        return createTime;
    }

    @Nullable
    public String getEsignature() {
        return esignature;
    }

    @Nullable
    public String getExamBodyPart() {
        return examBodyPart;
    }

    @Nullable
    public String getExamItem() {
        return examItem;
    }

    @Nullable
    public String getFee() {
        return fee;
    }

    @Nullable
    public String getFinding() {
        return finding;
    }

    @Nullable
    public String getHisId() {
        return hisId;
    }

    @Nullable
    public String getHospitalCode() {
        return hospitalCode;
    }

    @Nullable
    public String getInstanceUuid() {
        return instanceUuid;
    }

    @Nullable
    public String getInsuCard() {
        return insuCard;
    }

    @Nullable
    public String getModality() {
        return modality;
    }

    @Nullable
    public String getPatAddr() {
        return patAddr;
    }

    @Nullable
    public String getPatAge() {
        return patAge;
    }

    @Nullable
    public String getPatBed() {
        return patBed;
    }

    @Nullable
    public String getPatGender() {
        return patGender;
    }

    @Nullable
    public String getPatIdCard() {
        return patIdCard;
    }

    @Nullable
    public String getPatMarriage() {
        return patMarriage;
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
    public String getPatPhone() {
        return patPhone;
    }

    @Nullable
    public String getPatRoom() {
        return patRoom;
    }

    @Nullable
    public String getPatSection() {
        return patSection;
    }

    @Nullable
    public String getRemark() {
        return remark;
    }

    @Nullable
    public String getRptDoctor() {
        return rptDoctor;
    }

    @Nullable
    public String getRptDoctorName() {
        return rptDoctorName;
    }

    @Nullable
    public String getRptDoctorSign() {
        return rptDoctorSign;
    }

    @Nullable
    public String getRptESignature() {
        return rptESignature;
    }

    @Nullable
    public String getRptTime() {
        return rptTime;
    }

    @Nullable
    public String getSeriesUuid() {
        return seriesUuid;
    }

    /**
     * Returns 0 for a form built with the no-argument constructor whose status was never set.
     */
    public int getStatus() {
        return status;
    }

    @Nullable
    public String getStudyDoctorName() {
        return studyDoctorName;
    }

    @Nullable
    public String getStudyId() {
        return studyId;
    }

    @Nullable
    public String getStudyItem() {
        return studyItem;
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
    public String getStudyType() {
        return studyType;
    }

    @Nullable
    public String getTreatItem() {
        return treatItem;
    }

    /**
     * The setters from here store the argument as given, with no trimming, validation or null
     * check. They update only this instance, so a Parcel already written from it keeps the old
     * values.
     */
    public void setAdtDoctor(String adtDoctor) {
        this.adtDoctor = adtDoctor;
    }

    public void setAdtDoctorName(String adtDoctorName) {
        this.adtDoctorName = adtDoctorName;
    }

    public void setAdtDoctorSign(String adtDoctorSign) {
        this.adtDoctorSign = adtDoctorSign;
    }

    public void setAdtESignature(String adtESignature) {
        this.adtESignature = adtESignature;
    }

    public void setAdtTime(String adtTime) {
        this.adtTime = adtTime;
    }

    public void setAdvice(String advice) {
        this.advice = advice;
    }

    public void setApplyDate(String applyDate) {
        this.applyDate = applyDate;
    }

    public void setApplyDept(String applyDept) {
        this.applyDept = applyDept;
    }

    public void setApplyDoctor(String applyDoctor) {
        this.applyDoctor = applyDoctor;
    }

    public void setApplyNote(String applyNote) {
        this.applyNote = applyNote;
    }

    public void setAttributes(String attributes) {
        this.attributes = attributes;
    }

    public void setChiefComplain(String chiefComplain) {
        this.chiefComplain = chiefComplain;
    }

    public void setClinicDiagnosis(String clinicDiagnosis) {
        this.clinicDiagnosis = clinicDiagnosis;
    }

    public void setClinicId(String clinicId) {
        this.clinicId = clinicId;
    }

    public void setClinicSource(String clinicSource) {
        this.clinicSource = clinicSource;
    }

    public void setConclusion(String conclusion) {
        this.conclusion = conclusion;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setEsignature(String esignature) {
        this.esignature = esignature;
    }

    public void setExamBodyPart(String examBodyPart) {
        this.examBodyPart = examBodyPart;
    }

    public void setFee(String fee) {
        this.fee = fee;
    }

    public void setFinding(String finding) {
        this.finding = finding;
    }

    public void setHisId(String hisId) {
        this.hisId = hisId;
    }

    public void setHospitalCode(String hospitalCode) {
        this.hospitalCode = hospitalCode;
    }

    public void setInstanceUuid(String instanceUuid) {
        this.instanceUuid = instanceUuid;
    }

    public void setInsuCard(String insuCard) {
        this.insuCard = insuCard;
    }

    public void setModality(String modality) {
        this.modality = modality;
    }

    public void setPatAddr(String patAddr) {
        this.patAddr = patAddr;
    }

    public void setPatAge(String patAge) {
        this.patAge = patAge;
    }

    public void setPatBed(String patBed) {
        this.patBed = patBed;
    }

    public void setPatGender(String patGender) {
        this.patGender = patGender;
    }

    public void setPatIdCard(String patIdCard) {
        this.patIdCard = patIdCard;
    }

    public void setPatMarriage(String patMarriage) {
        this.patMarriage = patMarriage;
    }

    public void setPatName(String patName) {
        this.patName = patName;
    }

    public void setPatNo(String patNo) {
        this.patNo = patNo;
    }

    public void setPatPhone(String patPhone) {
        this.patPhone = patPhone;
    }

    public void setPatRoom(String patRoom) {
        this.patRoom = patRoom;
    }

    public void setPatSection(String patSection) {
        this.patSection = patSection;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setRptDoctor(String rptDoctor) {
        this.rptDoctor = rptDoctor;
    }

    public void setRptDoctorName(String rptDoctorName) {
        this.rptDoctorName = rptDoctorName;
    }

    public void setRptDoctorSign(String rptDoctorSign) {
        this.rptDoctorSign = rptDoctorSign;
    }

    public void setRptESignature(String rptESignature) {
        this.rptESignature = rptESignature;
    }

    public void setRptTime(String rptTime) {
        this.rptTime = rptTime;
    }

    public void setSeriesUuid(String seriesUuid) {
        this.seriesUuid = seriesUuid;
    }

    /**
     * Accepts any int, including negatives, because nothing here limits the range.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    public void setStudyDoctorName(String studyDoctorName) {
        this.studyDoctorName = studyDoctorName;
    }

    public void setStudyId(String studyId) {
        this.studyId = studyId;
    }

    public void setStudyItem(String studyItem) {
        this.studyItem = studyItem;
    }

    public void setStudyNo(String studyNo) {
        this.studyNo = studyNo;
    }

    public void setStudyTime(String studyTime) {
        this.studyTime = studyTime;
    }

    public void setStudyType(String studyType) {
        this.studyType = studyType;
    }

    public void setTreatItem(String treatItem) {
        this.treatItem = treatItem;
    }

    /**
     * Builds a JSON-like text in which each field name is a quoted key followed by its value.
     */
    @NonNull
    @Override
    public String toString() {
        // Values are appended as they are, so a null field appears as the word null inside quotes.
        // For example, an unset advice renders as "advice": "null".
        StringBuilder jsonObjectString = new StringBuilder();
        // The text opens with a quoted class-name key followed by the brace, rather than with a
        // bare brace.
        jsonObjectString.append("\"ApplicationFormBean\": {")
                .append("\"advice\": ").append("\"").append(advice).append("\", ")
                .append("\"clinicDiagnosis\": ").append("\"").append(clinicDiagnosis).append("\", ")
                .append("\"clinicId\": ").append("\"").append(clinicId).append("\", ")
                .append("\"examBodyPart\": ").append("\"").append(examBodyPart).append("\", ")
                .append("\"createTime\": ").append("\"").append(createTime).append("\", ")
                .append("\"modality\": ").append("\"").append(modality).append("\", ")
                .append("\"patGender\": ").append("\"").append(patGender).append("\", ")
                .append("\"patIdCard\": ").append("\"").append(patIdCard).append("\", ")
                .append("\"patAge\": ").append("\"").append(patAge).append("\", ")
                .append("\"studyTime\": ").append("\"").append(studyTime).append("\", ")
                .append("\"applyDept\": ").append("\"").append(applyDept).append("\", ")
                .append("\"applyDoctor\": ").append("\"").append(applyDoctor).append("\", ")
                .append("\"patPhone\": ").append("\"").append(patPhone).append("\", ")
                .append("\"hisId\": ").append("\"").append(hisId).append("\", ")
                .append("\"adtDoctor\": ").append("\"").append(adtDoctor).append("\", ")
                .append("\"adtDoctorName\": ").append("\"").append(adtDoctorName).append("\", ")
                .append("\"adtDoctorSign\": ").append("\"").append(adtDoctorSign).append("\", ")
                .append("\"adtESignature\": ").append("\"").append(adtESignature).append("\", ")
                .append("\"adtTime\": ").append("\"").append(adtTime).append("\", ")
                .append("\"applyDate\": ").append("\"").append(applyDate).append("\", ")
                .append("\"applyNote\": ").append("\"").append(applyNote).append("\", ")
                .append("\"attributes\": ").append("\"").append(attributes).append("\", ")
                .append("\"chiefComplain\": ").append("\"").append(chiefComplain).append("\", ")
                .append("\"clinicSource\": ").append("\"").append(clinicSource).append("\", ")
                .append("\"conclusion\": ").append("\"").append(conclusion).append("\", ")
                .append("\"esignature\": ").append("\"").append(esignature).append("\", ")
                .append("\"fee\": ").append("\"").append(fee).append("\", ")
                .append("\"finding\": ").append("\"").append(finding).append("\", ")
                .append("\"hospitalCode\": ").append("\"").append(hospitalCode).append("\", ")
                .append("\"instanceUuid\": ").append("\"").append(instanceUuid).append("\", ")
                .append("\"insuCard\": ").append("\"").append(insuCard).append("\", ")
                .append("\"patAddr\": ").append("\"").append(patAddr).append("\", ")
                .append("\"patBed\": ").append("\"").append(patBed).append("\", ")
                .append("\"patMarriage\": ").append("\"").append(patMarriage).append("\", ")
                .append("\"patName\": ").append("\"").append(patName).append("\", ")
                .append("\"patNo\": ").append("\"").append(patNo).append("\", ")
                .append("\"patRoom\": ").append("\"").append(patRoom).append("\", ")
                .append("\"patSection\": ").append("\"").append(patSection).append("\", ")
                .append("\"remark\": ").append("\"").append(remark).append("\", ")
                .append("\"rptDoctor\": ").append("\"").append(rptDoctor).append("\", ")
                .append("\"rptDoctorName\": ").append("\"").append(rptDoctorName).append("\", ")
                .append("\"rptDoctorSign\": ").append("\"").append(rptDoctorSign).append("\", ")
                .append("\"rptESignature\": ").append("\"").append(rptESignature).append("\", ")
                .append("\"rptTime\": ").append("\"").append(rptTime).append("\", ")
                .append("\"seriesUuid\": ").append("\"").append(seriesUuid).append("\", ")
                .append("\"status\": ").append("\"").append(status).append(", ")
                .append("\"studyDoctorName\": ").append("\"").append(studyDoctorName).append("\", ")
                .append("\"studyId\": ").append("\"").append(studyId).append("\", ")
                .append("\"studyItem\": ").append("\"").append(studyItem).append("\", ")
                .append("\"studyNo\": ").append("\"").append(studyNo).append("\", ")
                .append("\"studyType\": ").append("\"").append(studyType).append("\", ")
                .append("\"treatItem\": ").append("\"").append(treatItem).append("\"")
                .append("}");
        // Never returns null, because the builder always holds at least the wrapper text.
        return jsonObjectString.toString();
    }
}
