/*
 * Response model whose result is a list of image entries, each with type, time, raw key, uuid, a
 * KO flag and an optional ImageResultBean holding dicom and jpeg strings. Entries and beans are
 * both Serializable and Parcelable. On the Parcelable side, writeToParcel emits fields in a fixed
 * order and the protected Parcel constructors, reached through each CREATOR, read them back in
 * that same order, so entries can be passed between Android components. The toString methods build
 * JSON-like text that nests each entry's text inside the list's.
 */
package cn.aldera.model.response;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import cn.aldera.okhttp.entity.BaseResponse;

import java.io.Serializable;
import java.util.List;

public class ImageListResponse extends BaseResponse {


    /**
     * Null until setResult is called; the list is stored as given, not copied.
     */
    private List<ImageListEntity> result;

    public List<ImageListEntity> getResult() {
        return result;
    }

    public void setResult(List<ImageListEntity> result) {
        this.result = result;
    }

    @NonNull
    @Override
    public String toString() {
        // The list's own toString puts each entry's toString text between brackets, so one call
        // prints the whole tree.
        return "{" +
                "\"result\": \"" + result +
                '}';
    }

    public static class ImageListEntity implements Serializable, Parcelable {

        private String imageType;
        private String imageTime;
        private String rawKey;
        private String imageUuid;
        /**
         * Set through setKO; travels through a parcel as a single byte.
         */
        private boolean isKO;
        private ImageResultBean imageResult;

        /**
         * May be null when the entry has no result, so callers must check before reading dicom or
         * jpeg.
         */
        @Nullable
        public ImageResultBean getImageResult() {
            return imageResult;
        }

        public String getImageTime() {
            return imageTime;
        }

        public String getImageType() {
            return imageType;
        }

        public String getImageUuid() {
            return imageUuid;
        }

        public String getRawKey() {
            return rawKey;
        }

        public boolean isKO() {
            return isKO;
        }

        public void setImageResult(ImageResultBean imageResult) {
            this.imageResult = imageResult;
        }

        public void setImageTime(String imageTime) {
            this.imageTime = imageTime;
        }

        public void setImageType(String imageType) {
            this.imageType = imageType;
        }

        public void setImageUuid(String imageUuid) {
            this.imageUuid = imageUuid;
        }

        public void setKO(boolean KO) {
            isKO = KO;
        }

        public void setRawKey(String rawKey) {
            this.rawKey = rawKey;
        }

        @Override
        public String toString() {
            // isKO is not part of this text, so two entries that differ only in the flag print the
            // same.
            return "{" +
                    "\"imageType\": \"" + imageType + "\"" +
                    ", \"imageTime\": \"" + imageTime + "\"" +
                    ", \"rawKey\": \"" + rawKey + "\"" +
                    ", \"imageUuid\": \"" + imageUuid + "\"" +
                    ", \"imageResult\": \"" + imageResult +
                    '}';
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // This write order must match the read order in the Parcel constructor below; swapping
            // one side alone puts values into the wrong fields, e.g. imageTime read into
            // imageType.
            dest.writeString(this.imageType);
            dest.writeString(this.imageTime);
            dest.writeString(this.rawKey);
            dest.writeString(this.imageUuid);
            // Stored as 1 for true and 0 for false; the reader treats any nonzero byte as true.
            dest.writeByte(this.isKO ? (byte) 1 : (byte) 0);
            // writeParcelable records the class name before the bean's fields, and a null
            // imageResult is written as a null marker that reads back as null.
            dest.writeParcelable(this.imageResult, flags);
        }

        /**
         * Leaves every string null and isKO false until setters run.
         */
        public ImageListEntity() {
        }

        protected ImageListEntity(Parcel in) {
            this.imageType = in.readString();
            this.imageTime = in.readString();
            this.rawKey = in.readString();
            this.imageUuid = in.readString();
            this.isKO = in.readByte() != 0;
            // The bean's class loader lets Parcel find the nested class named in the stream when
            // it rebuilds the object.
            this.imageResult = in.readParcelable(ImageResultBean.class.getClassLoader());
        }

        /**
         * Android looks up this static field to rebuild entries from a Parcel; newArray returns an
         * array of the requested size filled with nulls.
         */
        public static final Creator<ImageListEntity> CREATOR = new Creator<ImageListEntity>() {
            @Override
            public ImageListEntity createFromParcel(Parcel source) {
                return new ImageListEntity(source);
            }

            @Override
            public ImageListEntity[] newArray(int size) {
                return new ImageListEntity[size];
            }
        };

        public static class ImageResultBean implements Parcelable, Serializable {

            private String dicom;
            private String jpeg;

            @Nullable
            public String getDicom() {
                return dicom;
            }

            @Nullable
            public String getJpeg() {
                return jpeg;
            }

            public void setDicom(String dicom) {
                this.dicom = dicom;
            }

            public void setJpeg(String jpeg) {
                this.jpeg = jpeg;
            }

            @Override
            public String toString() {
                // The text starts with its own label, so inside an entry's toString it appears
                // after the imageResult key as a labelled object.
                return "\"ImageResultBean\": " + "{" +
                        "\"dicom\": \"" + dicom + "\"" +
                        ", \"jpeg\": \"" + jpeg + "\"" +
                        '}';
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // Order dicom then jpeg must stay in step with the Parcel constructor below.
                dest.writeString(this.dicom);
                dest.writeString(this.jpeg);
            }

            public ImageResultBean() {
            }

            protected ImageResultBean(Parcel in) {
                this.dicom = in.readString();
                this.jpeg = in.readString();
            }

            public static final Creator<ImageResultBean> CREATOR = new Creator<ImageResultBean>() {
                @Override
                public ImageResultBean createFromParcel(Parcel source) {
                    return new ImageResultBean(source);
                }

                @Override
                public ImageResultBean[] newArray(int size) {
                    return new ImageResultBean[size];
                }
            };
        }
    }
}
