/*
 * Carries a hospital code and an attent id as a Parcelable pair, written and read in the same
 * order.
 */
package cn.aldera.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class SearchAttent implements Parcelable {

  private String hospitalCode;
  private String attentId;

  public String getAttentId() {
    return attentId;
  }

  /**
   * Leaves both fields null until they are set.
   */
  public SearchAttent() {

  }

  public String getHospitalCode() {
    return hospitalCode;
  }

  public void setAttentId(String attentId) {
    this.attentId = attentId;
  }

  public void setHospitalCode(String hospitalCode) {
    this.hospitalCode = hospitalCode;
  }

  @Override
  public String toString() {
    return "SearchAttent{" + "hospitalCode='" + hospitalCode + '\''
        + ", attentId='" + attentId + '}';
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // Writes hospitalCode before attentId; the Parcel constructor must read them in this order, or
    // the two values swap.
    dest.writeString(this.hospitalCode);
    dest.writeString(this.attentId);
  }

  protected SearchAttent(Parcel in) {
    this.hospitalCode = in.readString();
    this.attentId = in.readString();
  }

  /**
   * Lets Android rebuild SearchAttent objects, and arrays of them, from a Parcel.
   */
  public static final Parcelable.Creator<SearchAttent> CREATOR =
      new Parcelable.Creator<SearchAttent>() {
        @Override
        public SearchAttent createFromParcel(Parcel source) {
          return new SearchAttent(source);
        }

        @Override
        public SearchAttent[] newArray(int size) {
          return new SearchAttent[size];
        }
      };
}
