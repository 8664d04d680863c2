/*
 * Adds Android Parcelable support to the string map by writing its whole backing Bundle as one
 * parcel entry and reading it back, so subclasses only need a CREATOR that calls the Parcel
 * constructor.
 */
package com.brinelio.sovi.model.content;

import android.os.Parcel;
import android.os.Parcelable;

public abstract class AbstractParcelableStringMap extends AbstractStringMap implements Parcelable {

    AbstractParcelableStringMap() {

    }

    AbstractParcelableStringMap(AbstractStringMap original) {
        super(original);
    }

    AbstractParcelableStringMap(Parcel in) {
        // Uses this class's loader for the Bundle; the read must mirror the single writeBundle in
        // writeToParcel.
        contents = in.readBundle(this.getClass().getClassLoader());
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeBundle(contents);
    }
}
