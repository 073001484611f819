/*
 * Holds the filter values for a search as one mutable bean that can pass between Android
 * components as a Parcelable. Callers fill it through setters, and several getters normalise on
 * the way out: null text becomes an empty string or "-1", null lists become fresh empty lists, and
 * blank begin and end dates become the current date string. writeToParcel and the Parcel
 * constructor carry every field in one fixed order, and CREATOR rebuilds instances from that
 * stream. equals and hashCode go through the same normalising getters, so a null hospitalCode on
 * one bean and an empty one on another compare equal.
 */
package cn.aldera.model.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import cn.aldera.common2.log.DateUtils;

import java.util.ArrayList;
import java.util.List;

public class Search implements Parcelable {

  /**
   * Defaults to an empty string, and getHospitalCode maps a null from the setter or from a Parcel
   * back to an empty string.
   */
  @Nullable
  private String hospitalCode = "";

  /**
   * Supplies the fallback for getBeginDate and getEndDate when no date is stored, formatted by
   * DateUtils.formatNow with the pattern yyyy/MM/dd.
   */
  public static String getCurrentTime() {
    return DateUtils.formatNow("yyyy/MM/dd");
  }

  @Nullable
  private String patNo;

  public String getPacsShowNameStr() {
    return pacsShowNameStr;
  }

  public void setPacsShowNameStr(String pacsShowNameStr) {
    this.pacsShowNameStr = pacsShowNameStr;
  }

  public String getPacsStatusIdStr() {
    return pacsStatusIdStr;
  }

  public void setPacsStatusIdStr(String pacsStatusIdStr) {
    this.pacsStatusIdStr = pacsStatusIdStr;
  }

  /**
   * Both start as empty strings, but unlike hospitalCode their getters return the stored value
   * unchanged, so a null passed to a setter stays null.
   */
  private String pacsStatusIdStr = "";
  private String pacsShowNameStr = "";

  public void setStudyNo(String studyNo) {
    this.studyNo = studyNo;
  }

  public void setAttributesList(String attributesList) {
    this.attributesList = attributesList;
  }

  public String getAttributesList() {
    return attributesList;
  }

  public String getVisitsStatus() {
    return visitsStatus;
  }

  public void setVisitsStatus(String visitsStatus) {
    this.visitsStatus = visitsStatus;
  }

  /**
   * Empty by default, and returned by their getters without any null fallback.
   */
  private String attributesList = "";
  private String visitsStatus = "";
  @Nullable
  private String studyNo;
  @Nullable
  private String patName;
  @Nullable
  private String clinicId;
  @Nullable
  private String clinicSource;
  @Nullable
  private String modality;
  /**
   * Created once here and refilled in place by setModalityList rather than replaced; only the
   * Parcel constructor swaps in a different list instance.
   */
  private List<CheckEntity> modalityList = new ArrayList<>();
  /**
   * Empty by default, so until a date is set, getBeginDate and getEndDate return the current date
   * string.
   */
  @Nullable
  private String beginDate = "";
  @Nullable
  private String endDate = "";
  private int hospitalIndex = 0;
  private int patSourceIndex = 0;
  private int pacsStatusIndex = 0;
  private int reportStatusIndex = 0;
  /**
   * No initializer, so these start at the int default 0, the same as the other indexes.
   */
  private int diagnosisSendStatusIndex;
  private int diagnosisReceiverStatusIndex;
  @Nullable
  private String hospitalName = "";
  /**
   * pacsStatus and reportStatus start at -1 and diagnosisStatus at the text "-1";
   * getDiagnosisStatus returns "-1" again when the field has been set to null.
   */
  private int pacsStatus = -1;
  private int reportStatus = -1;
  private String diagnosisStatus = "-1";

  /**
   * The setters store this list by reference, so a caller that keeps its list and later changes it
   * also changes this bean's state and what equals sees.
   */
  private List<SearchHospitalBean> mSelectedHospitals;
  private String zoneName;
  private SearchHospitalBean areaHospital;
  /**
   * Null by default; their getters return a new empty list while the field is null.
   */
  private List<String> patSection;
  private List<String> authWards;

  public SearchHospitalBean getAreaHospital() {
    return areaHospital;
  }

  public void setAreaHospital(SearchHospitalBean areaHospital) {
    this.areaHospital = areaHospital;
  }

  /**
   * Sets the zone name and hospital together, with the same effect as calling setZoneName and then
   * the one-argument setAreaHospital.
   */
  public void setAreaHospital(String zoneName, SearchHospitalBean areaHospital) {
    this.zoneName = zoneName;
    this.areaHospital = areaHospital;
  }

  public String getZoneName() {
    return zoneName;
  }

  public void setZoneName(String zoneName) {
    this.zoneName = zoneName;
  }

  /**
   * getSelectedHospitals/setSelectedHospitals and getMSelectedHospitals/setMSelectedHospitals read
   * and write the same field; equals and hashCode use getMSelectedHospitals.
   */
  public List<SearchHospitalBean> getSelectedHospitals() {
    return mSelectedHospitals;
  }

  public void setSelectedHospitals(List<SearchHospitalBean> selectedHospitals) {
    this.mSelectedHospitals = selectedHospitals;
  }

  /**
   * Copies the elements into the owned list rather than keeping the argument, so later changes to
   * the caller's list do not reach this bean. A null argument makes addAll throw
   * NullPointerException after clear has already emptied the list.
   */
  public void setModalityList(List<CheckEntity> modalityList) {
    this.modalityList.clear();
    this.modalityList.addAll(modalityList);
  }

  /**
   * Returns the owned list itself, so items a caller adds or removes change this bean directly.
   */
  public List<CheckEntity> getModalityList() {
    return modalityList;
  }

  public List<SearchHospitalBean> getMSelectedHospitals() {
    return mSelectedHospitals;
  }

  public void setMSelectedHospitals(List<SearchHospitalBean> mSelectedHospitals) {
    this.mSelectedHospitals = mSelectedHospitals;
  }

  public int getDiagnosisSendStatusIndex() {
    return diagnosisSendStatusIndex;
  }

  public void setDiagnosisSendStatusIndex(int diagnosisSendStatusIndex) {
    this.diagnosisSendStatusIndex = diagnosisSendStatusIndex;
  }

  public int getDiagnosisReceiverStatusIndex() {
    return diagnosisReceiverStatusIndex;
  }

  public void setDiagnosisReceiverStatusIndex(int diagnosisReceiverStatusIndex) {
    this.diagnosisReceiverStatusIndex = diagnosisReceiverStatusIndex;
  }

  @NonNull
  public String getDiagnosisStatus() {
    return diagnosisStatus == null ? "-1" : diagnosisStatus;
  }

  public int getReportStatusIndex() {
    return reportStatusIndex;
  }

  public void setReportStatusIndex(int reportStatusIndex) {
    this.reportStatusIndex = reportStatusIndex;
  }

  public void setDiagnosisStatus(String diagnosisStatus) {
    this.diagnosisStatus = diagnosisStatus;
  }

  @NonNull
  public String getHospitalCode() {
    return hospitalCode == null ? "" : hospitalCode;
  }

  public void setHospitalCode(String hospitalCode) {
    this.hospitalCode = hospitalCode;
  }

  @NonNull
  public String getPatNo() {
    return patNo;
  }

  public void setPatNo(String patNo) {
    this.patNo = patNo;
  }

  @Nullable
  public String getStudyNo() {
    return studyNo;
  }

  @NonNull
  public String getPatName() {
    return patName;
  }

  public void setPatName(String patName) {
    this.patName = patName;
  }

  @NonNull
  public String getClinicId() {
    return clinicId;
  }

  public void setClinicId(String clinicId) {
    this.clinicId = clinicId;
  }

  @NonNull
  public String getClinicSource() {
    return clinicSource;
  }

  public void setClinicSource(String clinicSource) {
    this.clinicSource = clinicSource;
  }

  @NonNull
  public String getModality() {
    // Returns "" for null; an empty stored value is returned as it is.
    return modality == null ? "" : modality;
  }

  public void setModality(String modality) {
    // Null or empty values are stored unchanged. Otherwise every slash becomes a comma before
    // storing, so "CT/MR" is kept as "CT,MR", and a value that already uses commas passes through
    // as it is.
    if (TextUtils.isEmpty(modality)) {
      this.modality = modality;
    } else {
      modality = modality.replace('/', ',');
      this.modality = modality;
    }
  }

  @NonNull
  public String getEndDate() {
    // Null and whitespace-only values both fall back to getCurrentTime, so "  " gives the current
    // date string. A value with text and surrounding spaces is returned untrimmed.
    if (endDate == null) {
      return getCurrentTime();
    }
    if (endDate.trim().length() == 0) {
      return getCurrentTime();
    }
    return endDate;
  }

  public void setEndDate(String endDate) {
    this.endDate = endDate;
  }

  public int getHospitalIndex() {
    return hospitalIndex;
  }

  public void setHospitalIndex(int hospitalIndex) {
    this.hospitalIndex = hospitalIndex;
  }

  @NonNull
  public String getHospitalName() {
    return hospitalName == null ? "" : hospitalName;
  }

  public void setHospitalName(String hospitalName) {
    this.hospitalName = hospitalName;
  }

  public int getPacsStatus() {
    return pacsStatus;
  }

  public void setPacsStatus(int pacsStatus) {
    this.pacsStatus = pacsStatus;
  }

  public int getReportStatus() {
    return reportStatus;
  }

  public void setReportStatus(int reportStatus) {
    this.reportStatus = reportStatus;
  }

  /**
   * Unlike the no-argument getBeginDate, this falls back to the caller's argument instead of the
   * current date: with beginDate empty, getBeginDate(x) returns x. TextUtils.isEmpty only checks
   * for null or length 0, so a stored value of spaces is returned as it is.
   */
  public String getBeginDate(String beginDate) {
    if (TextUtils.isEmpty(this.beginDate)) {
      return beginDate;
    }
    return this.beginDate;
  }

  public void setBeginDate(String beginDate) {
    this.beginDate = beginDate;
  }

  public int getPatSourceIndex() {
    return patSourceIndex;
  }

  public void setPatSourceIndex(int patSourceIndex) {
    this.patSourceIndex = patSourceIndex;
  }

  public int getPacsStatusIndex() {
    return pacsStatusIndex;
  }

  public void setPacsStatusIndex(int pacsStatusIndex) {
    this.pacsStatusIndex = pacsStatusIndex;
  }

  public void setPatSection(List<String> patSection) {
    this.patSection = patSection;
  }

  @NonNull
  public List<String> getPatSection() {
    // Returns a new empty list on each call while the field is null, so items added to that result
    // are not kept; set a list first if it has to be changed in place.
    return patSection == null ? new ArrayList<>() : patSection;
  }

  public void setAuthWards(List<String> authWards) {
    this.authWards = authWards;
  }

  public List<String> getAuthWards() {
    // Uses the same null fallback as getPatSection: while the field is null, each call returns a
    // new empty list.
    return authWards == null ? new ArrayList<>() : authWards;
  }

  @NonNull
  public String getBeginDate() {
    // Applies the same blank rule as getEndDate: null or whitespace-only falls back to
    // getCurrentTime.
    if (beginDate == null) {
      return getCurrentTime();
    }
    if (beginDate.trim().length() == 0) {
      return getCurrentTime();
    }
    return beginDate;
  }

  /**
   * Leaves every field at its declared default: empty strings for the initialised text fields, -1
   * for the two int statuses, "-1" for diagnosisStatus, 0 for the indexes, an empty modalityList,
   * and null for the rest.
   */
  public Search() {
  }

  @Override
  public String toString() {
    // Reads the raw fields, not the getters, so nulls print as null and blank dates print as
    // stored rather than as the current date. Strings are placed between quotes as they are, with
    // no escaping.
    return "\"Search\": {"
        + "\"hospitalCode\": \"" + hospitalCode + "\", "
        + "\"patNo\": \"" + patNo + "\", "
        + "\"pacsStatusIdStr\": \"" + pacsStatusIdStr + "\", "
        + "\"pacsShowNameStr\": \"" + pacsShowNameStr + "\", "
        + "\"studyNo\": \"" + studyNo + "\", "
        + "\"attributesList\": \"" + attributesList + "\", "
        + "\"visitsStatus\": \"" + visitsStatus + "\", "
        + "\"patName\": \"" + patName + "\", "
        + "\"clinicId\": \"" + clinicId + "\", "
        + "\"clinicSource\": \"" + clinicSource + "\", "
        + "\"modality\": \"" + modality + "\", "
        + "\"modalityList\": " + modalityList + ", "
        + "\"beginDate\": \"" + beginDate + "\", "
        + "\"endDate\": \"" + endDate + "\", "
        + "\"hospitalIndex\": " + hospitalIndex + ", "
        + "\"patSourceIndex\": " + patSourceIndex + ", "
        + "\"pacsStatusIndex\": " + pacsStatusIndex + ", "
        + "\"reportStatusIndex\": " + reportStatusIndex + ", "
        + "\"hospitalName\": \"" + hospitalName + "\", "
        + "\"pacsStatus\": " + pacsStatus + ", "
        + "\"reportStatus\": " + reportStatus + ", "
        + "\"diagnosisSendStatusIndex\": " + diagnosisSendStatusIndex + ", "
        + "\"diagnosisReceiverStatusIndex\": " + diagnosisReceiverStatusIndex + ", "
        + "\"diagnosisStatus\": \"" + diagnosisStatus + "\", "
        + "\"mSelectedHospitals\": " + mSelectedHospitals + ", "
        + "\"zoneName\": \"" + zoneName + "\", "
        + "\"areaHospital\": " + areaHospital + ", "
        + "\"patSection\": " + patSection + ", "
        + "\"authWards\": " + authWards
        + "}";
  }

  @Override
  public int describeContents() {
    // No file descriptors are written, so the contents flags are 0.
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // The field order here is the stream layout: the Parcel constructor must read the same types
    // in the same order, and adding, removing or reordering a field without the matching change
    // there makes every later value misread. Raw fields are written, not getter results, so nulls
    // and blank dates survive the round trip as they were.
    dest.writeString(this.hospitalCode);
    dest.writeString(this.pacsStatusIdStr);
    dest.writeString(this.pacsShowNameStr);
    dest.writeString(this.patNo);
    dest.writeString(this.studyNo);
    dest.writeString(this.attributesList);
    dest.writeString(this.visitsStatus);
    dest.writeString(this.patName);
    dest.writeString(this.clinicId);
    dest.writeString(this.clinicSource);
    dest.writeString(this.modality);
    // Writes each CheckEntity through its own writeToParcel; this pairs with
    // createTypedArrayList(CheckEntity.CREATOR) in the constructor.
    dest.writeTypedList(this.modalityList);
    dest.writeString(this.beginDate);
    dest.writeString(this.endDate);
    dest.writeInt(this.hospitalIndex);
    dest.writeInt(this.patSourceIndex);
    dest.writeInt(this.pacsStatusIndex);
    dest.writeInt(this.reportStatusIndex);
    dest.writeString(this.hospitalName);
    dest.writeInt(this.pacsStatus);
    dest.writeInt(this.reportStatus);
    dest.writeInt(this.diagnosisSendStatusIndex);
    dest.writeInt(this.diagnosisReceiverStatusIndex);
    dest.writeString(this.diagnosisStatus);
    dest.writeTypedList(this.mSelectedHospitals);
    dest.writeString(this.zoneName);
    // writeParcelable also writes the class name so that readParcelable can find the creator; the
    // reader resolves it with SearchHospitalBean's class loader.
    dest.writeParcelable(this.areaHospital, flags);
    // These pair with createStringArrayList on the read side; a null list is written as a marker
    // and comes back as null, not as an empty list.
    dest.writeStringList(this.patSection);
    dest.writeStringList(this.authWards);
  }

  /**
   * Runs after the field initializers, so each value read here replaces the declared default.
   */
  protected Search(Parcel in) {
    this.hospitalCode = in.readString();
    this.pacsStatusIdStr = in.readString();
    this.pacsShowNameStr = in.readString();
    this.patNo = in.readString();
    this.studyNo = in.readString();
    this.attributesList = in.readString();
    this.visitsStatus = in.readString();
    this.patName = in.readString();
    this.clinicId = in.readString();
    this.clinicSource = in.readString();
    this.modality = in.readString();
    // Replaces the list created at declaration with a new one built by CheckEntity.CREATOR; later
    // setModalityList calls refill this new list.
    this.modalityList = in.createTypedArrayList(CheckEntity.CREATOR);
    this.beginDate = in.readString();
    this.endDate = in.readString();
    this.hospitalIndex = in.readInt();
    this.patSourceIndex = in.readInt();
    this.pacsStatusIndex = in.readInt();
    this.reportStatusIndex = in.readInt();
    this.hospitalName = in.readString();
    this.pacsStatus = in.readInt();
    this.reportStatus = in.readInt();
    this.diagnosisSendStatusIndex = in.readInt();
    this.diagnosisReceiverStatusIndex = in.readInt();
    this.diagnosisStatus = in.readString();
    this.mSelectedHospitals = in.createTypedArrayList(SearchHospitalBean.CREATOR);
    this.zoneName = in.readString();
    this.areaHospital = in.readParcelable(SearchHospitalBean.class.getClassLoader());
    this.patSection = in.createStringArrayList();
    this.authWards = in.createStringArrayList();
  }

  /**
   * The Parcelable contract needs this field: Android calls createFromParcel to rebuild a Search
   * and newArray to size arrays of them.
   */
  public static final Parcelable.Creator<Search> CREATOR = new Parcelable.Creator<Search>() {
    @Override
    public Search createFromParcel(Parcel source) {
      return new Search(source);
    }

    @Override
    public Search[] newArray(int size) {
      return new Search[size];
    }
  };


  /**
   * A subclass that adds state can override this to refuse equality with a plain Search; equals
   * calls it on the other object so the check runs in both directions.
   */
  protected boolean canEqual(final Object other) {
    return other instanceof Search;
  }

  @Override
  public boolean equals(final Object o) {
    // The same instance returns true at once; null or a non-Search returns false, because
    // instanceof is false for null.
    if (o == this) {
      return true;
    }
    if (!(o instanceof Search)) {
      return false;
    }
    final Search other = (Search) o;
    if (!other.canEqual(this)) {
      return false;
    }
    // Compares through the getters rather than the fields, so their normalisation applies; here a
    // null and an empty hospitalCode match.
    final Object this$hospitalCode = getHospitalCode();
    final Object other$hospitalCode = other.getHospitalCode();
    if (this$hospitalCode == null ? other$hospitalCode != null : !this$hospitalCode.equals(other$hospitalCode)) {
      return false;
    }
    final Object this$patNo = getPatNo();
    final Object other$patNo = other.getPatNo();
    if (this$patNo == null ? other$patNo != null : !this$patNo.equals(other$patNo)) {
      return false;
    }
    final Object this$studyNo = getStudyNo();
    final Object other$studyNo = other.getStudyNo();
    if (this$studyNo == null ? other$studyNo != null : !this$studyNo.equals(other$studyNo)) {
      return false;
    }
    final Object this$patName = getPatName();
    final Object other$patName = other.getPatName();
    if (this$patName == null ? other$patName != null : !this$patName.equals(other$patName)) {
      return false;
    }
    final Object this$clinicId = getClinicId();
    final Object other$clinicId = other.getClinicId();
    if (this$clinicId == null ? other$clinicId != null : !this$clinicId.equals(other$clinicId)) {
      return false;
    }
    final Object this$clinicSource = getClinicSource();
    final Object other$clinicSource = other.getClinicSource();
    if (this$clinicSource == null ? other$clinicSource != null : !this$clinicSource.equals(other$clinicSource)) {
      return false;
    }
    final Object this$modality = getModality();
    final Object other$modality = other.getModality();
    if (this$modality == null ? other$modality != null : !this$modality.equals(other$modality)) {
      return false;
    }
    final Object this$modalityList = getModalityList();
    final Object other$modalityList = other.getModalityList();
    if (this$modalityList == null ? other$modalityList != null : !this$modalityList.equals(other$modalityList)) {
      return false;
    }
    // A blank begin date on both sides compares equal, since both become the current date string,
    // while a blank date on one side matches a stored date only when that stored date equals the
    // current date string.
    final Object this$beginDate = getBeginDate();
    final Object other$beginDate = other.getBeginDate();
    if (this$beginDate == null ? other$beginDate != null : !this$beginDate.equals(other$beginDate)) {
      return false;
    }
    final Object this$endDate = getEndDate();
    final Object other$endDate = other.getEndDate();
    if (this$endDate == null ? other$endDate != null : !this$endDate.equals(other$endDate)) {
      return false;
    }
    // Int fields compare by value and have no null case.
    if (getHospitalIndex() != other.getHospitalIndex()) {
      return false;
    }
    if (getPatSourceIndex() != other.getPatSourceIndex()) {
      return false;
    }
    if (getPacsStatusIndex() != other.getPacsStatusIndex()) {
      return false;
    }
    if (getReportStatusIndex() != other.getReportStatusIndex()) {
      return false;
    }
    final Object this$hospitalName = getHospitalName();
    final Object other$hospitalName = other.getHospitalName();
    if (this$hospitalName == null ? other$hospitalName != null : !this$hospitalName.equals(other$hospitalName)) {
      return false;
    }
    if (getPacsStatus() != other.getPacsStatus()) {
      return false;
    }
    if (getReportStatus() != other.getReportStatus()) {
      return false;
    }
    if (getDiagnosisSendStatusIndex() != other.getDiagnosisSendStatusIndex()) {
      return false;
    }
    if (getDiagnosisReceiverStatusIndex() != other.getDiagnosisReceiverStatusIndex()) {
      return false;
    }
    final Object this$diagnosisStatus = getDiagnosisStatus();
    final Object other$diagnosisStatus = other.getDiagnosisStatus();
    if (this$diagnosisStatus == null ? other$diagnosisStatus != null : !this$diagnosisStatus.equals(other$diagnosisStatus)) {
      return false;
    }
    final Object this$mSelectedHospitals = getMSelectedHospitals();
    final Object other$mSelectedHospitals = other.getMSelectedHospitals();
    if (this$mSelectedHospitals == null ? other$mSelectedHospitals != null : !this$mSelectedHospitals.equals(other$mSelectedHospitals)) {
      return false;
    }
    final Object this$zoneName = getZoneName();
    final Object other$zoneName = other.getZoneName();
    if (this$zoneName == null ? other$zoneName != null : !this$zoneName.equals(other$zoneName)) {
      return false;
    }
    final Object this$areaHospital = getAreaHospital();
    final Object other$areaHospital = other.getAreaHospital();
    if (this$areaHospital == null ? other$areaHospital != null : !this$areaHospital.equals(other$areaHospital)) {
      return false;
    }
    final Object this$patSection = getPatSection();
    final Object other$patSection = other.getPatSection();
    if (this$patSection == null ? other$patSection != null : !this$patSection.equals(other$patSection)) {
      return false;
    }
    final Object this$authWards = getAuthWards();
    final Object other$authWards = other.getAuthWards();
    if (this$authWards == null ? other$authWards != null : !this$authWards.equals(other$authWards)) {
      return false;
    }
    // The four fields declared near the top are compared last; the order only decides which
    // mismatch ends the check first.
    final Object this$pacsStatusIdStr = getPacsStatusIdStr();
    final Object other$pacsStatusIdStr = other.getPacsStatusIdStr();
    if (this$pacsStatusIdStr == null ? other$pacsStatusIdStr != null : !this$pacsStatusIdStr.equals(other$pacsStatusIdStr)) {
      return false;
    }
    final Object this$pacsShowNameStr = getPacsShowNameStr();
    final Object other$pacsShowNameStr = other.getPacsShowNameStr();
    if (this$pacsShowNameStr == null ? other$pacsShowNameStr != null : !this$pacsShowNameStr.equals(other$pacsShowNameStr)) {
      return false;
    }
    final Object this$attributesList = getAttributesList();
    final Object other$attributesList = other.getAttributesList();
    if (this$attributesList == null ? other$attributesList != null : !this$attributesList.equals(other$attributesList)) {
      return false;
    }
    final Object this$visitsStatus = getVisitsStatus();
    final Object other$visitsStatus = other.getVisitsStatus();
    if (this$visitsStatus == null ? other$visitsStatus != null : !this$visitsStatus.equals(other$visitsStatus)) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // Reads the same getters as equals, so equal beans get equal hashes. Each step multiplies by
    // 59 and adds the field's hash, or 43 for null; with hospitalCode "" (hash 0), the first step
    // gives 1 * 59 + 0 = 59.
    final int PRIME = 59;
    int result = 1;
    final Object $hospitalCode = getHospitalCode();
    result = result * PRIME + ($hospitalCode == null ? 43 : $hospitalCode.hashCode());
    final Object $patNo = getPatNo();
    result = result * PRIME + ($patNo == null ? 43 : $patNo.hashCode());
    final Object $studyNo = getStudyNo();
    result = result * PRIME + ($studyNo == null ? 43 : $studyNo.hashCode());
    final Object $patName = getPatName();
    result = result * PRIME + ($patName == null ? 43 : $patName.hashCode());
    final Object $clinicId = getClinicId();
    result = result * PRIME + ($clinicId == null ? 43 : $clinicId.hashCode());
    final Object $clinicSource = getClinicSource();
    result = result * PRIME + ($clinicSource == null ? 43 : $clinicSource.hashCode());
    final Object $modality = getModality();
    result = result * PRIME + ($modality == null ? 43 : $modality.hashCode());
    final Object $modalityList = getModalityList();
    result = result * PRIME + ($modalityList == null ? 43 : $modalityList.hashCode());
    final Object $beginDate = getBeginDate();
    // Blank dates are hashed as the current date string, so for a bean with blank dates the result
    // follows the date returned by getCurrentTime.
    result = result * PRIME + ($beginDate == null ? 43 : $beginDate.hashCode());
    final Object $endDate = getEndDate();
    result = result * PRIME + ($endDate == null ? 43 : $endDate.hashCode());
    // Int fields are added directly, so a status of -1 adds -1 at its step.
    result = result * PRIME + getHospitalIndex();
    result = result * PRIME + getPatSourceIndex();
    result = result * PRIME + getPacsStatusIndex();
    result = result * PRIME + getReportStatusIndex();
    final Object $hospitalName = getHospitalName();
    result = result * PRIME + ($hospitalName == null ? 43 : $hospitalName.hashCode());
    result = result * PRIME + getPacsStatus();
    result = result * PRIME + getReportStatus();
    result = result * PRIME + getDiagnosisSendStatusIndex();
    result = result * PRIME + getDiagnosisReceiverStatusIndex();
    final Object $diagnosisStatus = getDiagnosisStatus();
    result = result * PRIME + ($diagnosisStatus == null ? 43 : $diagnosisStatus.hashCode());
    final Object $mSelectedHospitals = getMSelectedHospitals();
    result = result * PRIME + ($mSelectedHospitals == null ? 43 : $mSelectedHospitals.hashCode());
    final Object $zoneName = getZoneName();
    result = result * PRIME + ($zoneName == null ? 43 : $zoneName.hashCode());
    final Object $areaHospital = getAreaHospital();
    result = result * PRIME + ($areaHospital == null ? 43 : $areaHospital.hashCode());
    final Object $patSection = getPatSection();
    result = result * PRIME + ($patSection == null ? 43 : $patSection.hashCode());
    final Object $authWards = getAuthWards();
    result = result * PRIME + ($authWards == null ? 43 : $authWards.hashCode());
    final Object $pacsStatusIdStr = getPacsStatusIdStr();
    result = result * PRIME + ($pacsStatusIdStr == null ? 43 : $pacsStatusIdStr.hashCode());
    final Object $pacsShowNameStr = getPacsShowNameStr();
    result = result * PRIME + ($pacsShowNameStr == null ? 43 : $pacsShowNameStr.hashCode());
    final Object $attributesList = getAttributesList();
    result = result * PRIME + ($attributesList == null ? 43 : $attributesList.hashCode());
    final Object $visitsStatus = getVisitsStatus();
    result = result * PRIME + ($visitsStatus == null ? 43 : $visitsStatus.hashCode());
    return result;
  }

}
