/*
 * Represents a hospital as a selectable bottom-sheet item with a code and a display name, and lets
 * Android pass it between components through a Parcel. Equality depends on the code alone. The
 * item title is the name. The parcel form also carries the inherited selection flag.
 */
package cn.aldera.model.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Nullable;

public class SearchHospitalBean extends BaseBottomSheetItem implements Parcelable {
    private String hospitalCode;
    private String hospitalName;

    public SearchHospitalBean(String hospitalCode, String hospitalName) {
        this.hospitalCode = hospitalCode;
        this.hospitalName = hospitalName;
    }

    /**
     * Two beans are equal when their hospital codes match. The name and the selection state are
     * ignored, so an entry with a different name still matches one with the same code.
     */
    @Override
    public boolean equals(@Nullable Object obj) {
        return obj instanceof SearchHospitalBean && hospitalCode.equals(((SearchHospitalBean) obj).getHospitalCode());
    }

    public String getHospitalCode() {
        return hospitalCode;
    }

    public String getHospitalName() {
        return hospitalName;
    }

    @Override
    public String getItemTitle() {
        return hospitalName;
    }

    public void setHospitalCode(String hospitalCode) {
        this.hospitalCode = hospitalCode;
    }

    public void setHospitalName(String hospitalName) {
        this.hospitalName = hospitalName;
    }

    @Override
    public String toString() {
        return "\"SearchHospitalBean\": {" +
                "\"isSelected\": " + isSelected +
                ", \"hospitalCode\": \"" + hospitalCode + '\"' +
                ", \"hospitalName\": \"" + hospitalName + '\"' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the code, then the name, then the selection as a single byte (1 or 0). The Parcel
     * constructor below must read them in exactly this order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.hospitalCode);
        dest.writeString(this.hospitalName);
        dest.writeByte(this.isSelected ? (byte) 1 : (byte) 0);
    }

    protected SearchHospitalBean(Parcel in) {
        this.hospitalCode = in.readString();
        this.hospitalName = in.readString();
        // Any non-zero byte restores the flag as true.
        this.isSelected = in.readByte() != 0;
    }

    /**
     * Android finds this static field by its name, both to rebuild instances from a Parcel and to
     * allocate arrays of them.
     */
    public static final Parcelable.Creator<SearchHospitalBean> CREATOR = new Parcelable.Creator<SearchHospitalBean>() {
        @Override
        public SearchHospitalBean createFromParcel(Parcel source) {
            return new SearchHospitalBean(source);
        }

        @Override
        public SearchHospitalBean[] newArray(int size) {
            return new SearchHospitalBean[size];
        }
    };
}
