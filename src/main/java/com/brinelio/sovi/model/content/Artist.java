/*
 * Models an artist as a string map with a name, an optional artistid, an image and a role.
 * getAttribute answers "art" from the artist value, and the subtitle falls back to the role when
 * none is stored.
 */
package com.brinelio.sovi.model.content;

import android.os.Parcel;
import android.os.Parcelable;

import com.brinelio.sovi.helper.StringUtils;

public class Artist extends BaseStringMap {

    private static final String ATTR_ROLE = "role";

    public static final Parcelable.Creator<Artist> CREATOR = new Parcelable.Creator<Artist>() {

        public Artist createFromParcel(Parcel in) {
            return new Artist(in);
        }

        public Artist[] newArray(int size) {
            return new Artist[size];
        }
    };

    public Artist() {
    }

    protected Artist(Parcel in) {
        super(in);
    }

    public Artist(String name) {
        setName(name);
    }

    @Override
    public String getAttribute(String attribute) {
        // The "art" attribute is answered from the "artist" key.
        if ("art".equals(attribute)) {
            return get("artist");
        }

        return get(attribute);
    }

    @Override
    public String getNameAttribute() {
        return "artist";
    }

    @Override
    public String getContextName() {
        return "Artist";
    }

    public boolean hasAddToPlaylistParameters() {
        // True when a service is set and either a non-blank artist id or name is present.
        return getService() != null && (StringUtils.isNotBlank(get("artistid")) || StringUtils.isNotBlank(getName()));
    }

    public String getArtistId() {
        return get("artistid");
    }

    public void setArtistId(String artistId) {
        put("artistid", artistId);
    }

    public String getImage() {
        return this.get("image");
    }

    public String getRole() {
        return this.get(ATTR_ROLE);
    }

    /**
     * A stored subtitle wins even if empty; otherwise the role is returned, which may be null.
     */
    public String getSubtitle() {
        if (get("subtitle") != null) {
            return get("subtitle");
        }

        return getRole();
    }
}
