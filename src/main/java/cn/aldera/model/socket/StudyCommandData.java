/*
 * Parcelable command payload that names one study through a hospital code, study id and study
 * uuid, plus a type string that defaults to "image". Because it implements Parcelable it fits
 * SocketCommand's payload bound. Writing emits the nested StudyBean and then the type, and the
 * Parcel constructor reads them back in that order. The nested bean does the same for its three
 * strings, in a fixed order of its own.
 */
package cn.aldera.model.socket;

import android.os.Parcel;
import android.os.Parcelable;

public class StudyCommandData implements Parcelable{
    private StudyBean study;
    /**
     * The initializer applies to both constructors, but the Parcel constructor then overwrites it
     * with the value read, which may be null.
     */
    private String type="image";

    /**
     * The arguments are copied into a new StudyBean in the same order as the StudyBean constructor
     * takes them.
     */
    public StudyCommandData(String hospitalCode, String studyId, String studyUuid) {
        this.study = new StudyBean(hospitalCode, studyId, studyUuid);
    }

    /**
     * StudyBean is private, so code outside this class cannot name the returned type or call its
     * getters.
     */
    public StudyBean getStudy() {
        return study;
    }

    public String getType() {
        return type;
    }

    public void setStudy(StudyBean study) {
        this.study = study;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable stores the bean's class name first; the reader below uses StudyBean's
        // class loader to resolve it, so study must come before type on both sides.
        dest.writeParcelable(this.study, flags);
        dest.writeString(this.type);
    }

    protected StudyCommandData(Parcel in) {
        this.study = in.readParcelable(StudyBean.class.getClassLoader());
        this.type = in.readString();
    }

    public static final Creator<StudyCommandData> CREATOR = new Creator<StudyCommandData>() {
        @Override
        public StudyCommandData createFromParcel(Parcel source) {
            return new StudyCommandData(source);
        }

        @Override
        public StudyCommandData[] newArray(int size) {
            return new StudyCommandData[size];
        }
    };

    /**
     * Private nested holder for the three study identifiers; it is only created here or rebuilt
     * from a Parcel.
     */
    private static class StudyBean implements Parcelable {
        private String studyUuid;
        private String hospitalCode;
        private String studyId;

        public String getHospitalCode() {
            return hospitalCode;
        }

        public String getStudyId() {
            return studyId;
        }

        public String getStudyUuid() {
            return studyUuid;
        }

        public void setHospitalCode(String hospitalCode) {
            this.hospitalCode = hospitalCode;
        }

        public void setStudyId(String studyId) {
            this.studyId = studyId;
        }

        public void setStudyUuid(String studyUuid) {
            this.studyUuid = studyUuid;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Written as hospitalCode, studyId, studyUuid, which is not the field declaration
            // order; the Parcel constructor reads in this same write order.
            dest.writeString(this.hospitalCode);
            dest.writeString(this.studyId);
            dest.writeString(this.studyUuid);
        }

        /**
         * Leaves all three identifiers null.
         */
        public StudyBean() {
        }

        public StudyBean(String hospitalCode, String studyId, String studyUuid) {
            this.hospitalCode = hospitalCode;
            this.studyId = studyId;
            this.studyUuid = studyUuid;
        }

        protected StudyBean(Parcel in) {
            this.hospitalCode = in.readString();
            this.studyId = in.readString();
            this.studyUuid = in.readString();
        }

        /**
         * Needed by writeParcelable and readParcelable in the outer class to rebuild the bean;
         * newArray returns a null-filled array.
         */
        public static final Creator<StudyBean> CREATOR = new Creator<StudyBean>() {
            @Override
            public StudyBean createFromParcel(Parcel source) {
                return new StudyBean(source);
            }

            @Override
            public StudyBean[] newArray(int size) {
                return new StudyBean[size];
            }
        };
    }
}
