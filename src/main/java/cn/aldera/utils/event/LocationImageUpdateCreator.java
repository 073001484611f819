/*
 * Rebuilds LocationImageUpdate objects by passing the Parcel to that class's Parcel constructor,
 * and allocates typed arrays of the requested size for Android's Parcelable machinery.
 */
package cn.aldera.utils.event;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

final class LocationImageUpdateCreator implements Parcelable.Creator<LocationImageUpdate> {

    @Override
    public LocationImageUpdate createFromParcel(@NonNull Parcel parcel) {
        return new LocationImageUpdate(parcel);
    }

    @Override
    public LocationImageUpdate[] newArray(int size) {
        return new LocationImageUpdate[size];
    }
}
