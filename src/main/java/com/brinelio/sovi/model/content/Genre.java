/*
 * Stores a genre as string entries of a BaseStringMap, keyed by the service attribute, "genreid",
 * the name attribute and "image". It is rebuilt from a Parcel through CREATOR, and getGenreId and
 * getImageUrl read back the keys the public constructor set.
 */
package com.brinelio.sovi.model.content;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A genre of a music service: its name, genreid and image.
 */
public class Genre extends BaseStringMap {

    public static final Parcelable.Creator<Genre> CREATOR = new Parcelable.Creator<Genre>() {

        public Genre createFromParcel(Parcel in) {
            return new Genre(in);
        }

        public Genre[] newArray(int size) {
            return new Genre[size];
        }
    };

    public Genre(String service, String genreId, String name, String image) {
        put(Attributes.ATTR_SERVICE, service);
        put("genreid", genreId);
        // The name goes under getNameAttribute(), so it is stored under "genre", the key this
        // class reports as its name attribute.
        put(getNameAttribute(), name);
        put("image", image);
    }

    private Genre(Parcel in) {
        super(in);
    }

    @Override
    public String getNameAttribute() {
        return "genre";
    }

    @Override
    public String getContextName() {
        return "Genre";
    }

    public String getGenreId() {
        return get("genreid");
    }

    public String getImageUrl() {
        return get("image");
    }
}
