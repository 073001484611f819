/*
 * Represents a selectable item identified by a type string, with a mutable selection flag, and
 * passes between Android components as a Parcelable. equals and hashCode look only at type, so
 * selection state never affects lookups in sets or maps. The Parcel layout writes type and then a
 * byte for the flag, and the Parcel constructor reads them back in that order.
 */
package cn.aldera.model.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

public class CheckEntity implements Parcelable {

    private boolean isSelect;

    @Nullable
    private String type;

    public CheckEntity(String type, boolean isSelect) {
        this.type = type;
        this.isSelect = isSelect;
    }

    /**
     * Two entities match when their type strings are equal, whatever their flags. If this entity's
     * type is null or empty, the result is false for any argument, which also avoids calling
     * equals on a null type.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof CheckEntity) {
            if (TextUtils.isEmpty(type)) return false;
            return this.type.equals(((CheckEntity) obj).type);
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // Hashes only type, matching equals, which ignores the flag. A null type hashes to 0.
        return type == null ? 0 : type.hashCode();
    }

    public boolean getSelect() {
        return isSelect;
    }

    @Nullable
    public String getType() {
        return type;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    /**
     * Changing type after adding the entity to a hash-based collection changes its hash, so that
     * entry can no longer be found.
     */
    public void setType(String type) {
        this.type = type;
    }

    @NonNull
    @Override
    public String toString() {
        return "CheckEntity{" +
                "type='" + type + '\'' +
                ", select=" + isSelect +
                '}';
    }

    protected CheckEntity(Parcel in) {
        type = in.readString();
        // Any nonzero byte reads as true, and writeToParcel writes 1 or 0.
        isSelect = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        dest.writeString(type);
        dest.writeByte((byte) (isSelect ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CheckEntity> CREATOR = new Creator<CheckEntity>() {
        @Override
        public CheckEntity createFromParcel(@NonNull Parcel in) {
            return new CheckEntity(in);
        }

        @Override
        public CheckEntity[] newArray(int size) {
            return new CheckEntity[size];
        }
    };
}
