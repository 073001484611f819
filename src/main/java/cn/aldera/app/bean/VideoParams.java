/*
 * Parcelable holder of camera and microphone on/off flags and a room number, so the three values
 * can be carried between Android components inside an Intent or Bundle. writeToParcel and the
 * Parcel constructor must write and read the fields in the same order, and CREATOR is what Android
 * calls to rebuild them.
 */
package cn.aldera.app.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class VideoParams implements Parcelable {
    private boolean isCamera;
    private boolean isMIC;
    private String roomNum;

    public VideoParams(boolean isCamera, boolean isMIC, String roomNum) {
        this.isCamera = isCamera;
        this.isMIC = isMIC;
        this.roomNum = roomNum;
    }

    public String getRoomNum() {
        return roomNum;
    }

    public boolean isCamera() {
        return isCamera;
    }

    public boolean isMIC() {
        return isMIC;
    }

    public void setCamera(boolean camera) {
        isCamera = camera;
    }

    public void setMIC(boolean MIC) {
        isMIC = MIC;
    }

    public void setRoomNum(String roomNum) {
        this.roomNum = roomNum;
    }

    @Override
    public int describeContents() {
        // Zero means the parcel holds no special objects such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each boolean is stored as one byte, 1 for true and 0 for false; the order camera,
        // microphone, room must match the reading constructor exactly.
        dest.writeByte(this.isCamera ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isMIC ? (byte) 1 : (byte) 0);
        dest.writeString(this.roomNum);
    }

    public VideoParams() {
    }

    protected VideoParams(Parcel in) {
        // Reads back in the order writeToParcel wrote; any nonzero byte counts as true.
        this.isCamera = in.readByte() != 0;
        this.isMIC = in.readByte() != 0;
        this.roomNum = in.readString();
    }

    /**
     * Android's Parcelable contract requires this public static CREATOR field to rebuild single
     * instances and arrays.
     */
    public static final Parcelable.Creator<VideoParams> CREATOR = new Parcelable.Creator<VideoParams>() {
        @Override
        public VideoParams createFromParcel(Parcel source) {
            return new VideoParams(source);
        }

        @Override
        public VideoParams[] newArray(int size) {
            return new VideoParams[size];
        }
    };
}
