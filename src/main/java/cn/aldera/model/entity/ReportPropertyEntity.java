/*
 * Holds a nullable type string and three boolean flags, and moves between Android components as a
 * Parcelable. equals and hashCode look only at type and ignore the flags. As a result, two
 * entities with the same non-empty type count as equal even when their flags differ.
 */
package cn.aldera.model.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

public class ReportPropertyEntity implements Parcelable
{
    @Nullable
    private String type;
    private boolean isSelect;
    private boolean isUserinteraction;
    private boolean isShow;

    public ReportPropertyEntity(
            String type,
            boolean isSelect,
            boolean isUserinteraction,
            boolean isShow)
    {
        this.type = type;
        this.isSelect = isSelect;
        this.isUserinteraction = isUserinteraction;
        this.isShow = isShow;
    }

    @Override
    public boolean equals(Object obj)
    {

        // Returns true only when obj is a ReportPropertyEntity, this type is non-empty, and it
        // equals obj's type. For example, ("A", true, false, true) equals ("A", false, false,
        // false). An entity whose type is null or empty equals nothing, not even itself.
        if (obj instanceof ReportPropertyEntity) {
            if (TextUtils.isEmpty(type)) {
                return false;
            } else {
                return type.equals(((ReportPropertyEntity) obj).type);
            }
        } else {
            return false;
        }
    }

    @Override
    public int hashCode()
    {
        // Uses only type, matching equals, so entities that are equal by type share a hash code; a
        // null type hashes to 0.
        return type == null ? 0 : type.hashCode();
    }

    public boolean getSelect()
    {
        return isSelect;
    }

    public boolean getShow()
    {
        return isShow;
    }

    @Nullable
    public String getType()
    {
        return type;
    }

    public boolean getUserinteraction()
    {
        return isUserinteraction;
    }

    public void setSelect(boolean isSelect)
    {
        this.isSelect = isSelect;
    }

    public void setShow(boolean show)
    {
        isShow = show;
    }

    public void setType(String type)
    {
        this.type = type;
    }

    public void setUserinteraction(boolean userinteraction)
    {
        isUserinteraction = userinteraction;
    }

    @NonNull
    @Override
    public String toString()
    {
        // The label reads CheckEntity, and no separator falls between the select value and
        // userinteraction, giving text such as select=trueuserinteraction='false'.
        return "CheckEntity{" +
                "type='" + type + '\'' +
                ", select=" + isSelect + "userinteraction='" + isUserinteraction + '\'' +
                ", show=" + isShow +
                '}';
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags)
    {
        // Type goes first, then one byte per flag, 1 for true and 0 for false. The Parcel
        // constructor reads them in this same order and treats any non-zero byte as true.
        dest.writeString(this.type);
        dest.writeByte(this.isSelect ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isUserinteraction ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isShow ? (byte) 1 : (byte) 0);
    }

    protected ReportPropertyEntity(Parcel in)
    {
        this.type = in.readString();
        this.isSelect = in.readByte() != 0;
        this.isUserinteraction = in.readByte() != 0;
        this.isShow = in.readByte() != 0;
    }

    public static final Creator<ReportPropertyEntity> CREATOR = new Creator<ReportPropertyEntity>()
    {
        @Override
        public ReportPropertyEntity createFromParcel(@NonNull Parcel source)
        {
            return new ReportPropertyEntity(source);
        }

        @Override
        public ReportPropertyEntity[] newArray(int size)
        {
            return new ReportPropertyEntity[size];
        }
    };
}
