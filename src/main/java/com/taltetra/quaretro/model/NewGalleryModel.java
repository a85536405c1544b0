/*
 * Parcelable pair of a thumbnail path and an image path that Android can carry between components.
 * Instances are built only from a Parcel, either through CREATOR or the public constructor.
 */
package com.taltetra.quaretro.model;

import android.os.Parcel;
import android.os.Parcelable;

public class NewGalleryModel implements Parcelable {

    private String thumbnailPath;
    private String imagePath;

    /**
     * Reads must follow the order in writeToParcel, thumbnail first and then image; changing the
     * order on either side would swap the two paths.
     */
    public NewGalleryModel(Parcel in) {
        this.thumbnailPath = in.readString();
        this.imagePath =in.readString();
    }

    public static final Creator<NewGalleryModel> CREATOR = new Creator<NewGalleryModel>() {
        @Override
        public NewGalleryModel createFromParcel(Parcel in) {
            return new NewGalleryModel(in);
        }

        @Override
        public NewGalleryModel[] newArray(int size) {
            return new NewGalleryModel[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(thumbnailPath);
        dest.writeString(imagePath);
    }

    /**
     * Returns 0 because no file descriptors are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }


}
