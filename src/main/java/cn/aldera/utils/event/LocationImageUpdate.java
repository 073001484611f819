/*
 * Parcelable holder of the identifiers for a localizer image. The constructor sets five study and
 * series ids, and instanceName and rawKey are added later through setters. A Parcel is read back
 * by position, so writeToParcel and the Parcel constructor must keep the same seven-field order.
 * CREATOR rebuilds the object on the receiving side.
 */
package cn.aldera.utils.event;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Posted when a downloaded image of a series turns out to be a localizer (定位像). It is handed on to
 * the image viewer as the Intent extra "location_data".
 */
public class LocationImageUpdate implements Parcelable {

    /**
     * Android finds the parcel creator through a public static field named CREATOR, so this name
     * must not change.
     */
    public static final Parcelable.Creator<LocationImageUpdate> CREATOR = new LocationImageUpdateCreator();

    private String pntStudyUuid;
    private String seriesId;
    private String seriesUuid;
    private String hospitalCode;
    private String studyUuid;
    private String instanceName;
    /**
     * instanceName and rawKey stay null until their setters run; writeString accepts null and
     * readString returns it unchanged.
     */
    private String rawKey;

    public LocationImageUpdate(String pntStudyUuid, String seriesId, String seriesUuid,
                               String hospitalCode, String studyUuid) {
        this.pntStudyUuid = pntStudyUuid;
        this.seriesId = seriesId;
        this.seriesUuid = seriesUuid;
        this.hospitalCode = hospitalCode;
        this.studyUuid = studyUuid;
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    protected LocationImageUpdate(Parcel in) {
        // Protected, so instances are rebuilt from a Parcel only through CREATOR or a subclass.
        this.pntStudyUuid = in.readString();
        this.seriesId = in.readString();
        this.seriesUuid = in.readString();
        this.hospitalCode = in.readString();
        this.studyUuid = in.readString();
        this.instanceName = in.readString();
        this.rawKey = in.readString();
    }

    public void setInstanceName(String instanceName) {
        this.instanceName = instanceName;
    }

    public String getSeriesUuid() {
        return seriesUuid;
    }

    public String getInstanceName() {
        return instanceName;
    }

    public String getRawKey() {
        return rawKey;
    }

    public void setRawKey(String rawKey) {
        this.rawKey = rawKey;
    }

    @Override
    public int describeContents() {
        // Returns 0 because the object holds only strings and no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A new field has to be written here and read in the Parcel constructor at the same
        // position; otherwise every later field is read into the wrong slot.
        dest.writeString(this.pntStudyUuid);
        dest.writeString(this.seriesId);
        dest.writeString(this.seriesUuid);
        dest.writeString(this.hospitalCode);
        dest.writeString(this.studyUuid);
        dest.writeString(this.instanceName);
        dest.writeString(this.rawKey);
    }
}
