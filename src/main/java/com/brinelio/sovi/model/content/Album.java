/*
 * Models an album as a song collection whose artist, album id, artwork URL and quality are kept as
 * string attributes. When no artwork URL is stored, getImageURL builds a relative /Artwork request
 * from the service plus either artist and album name or the album id, and stores it so later calls
 * reuse it. Quality is parsed once from its string and cached.
 */
package com.brinelio.sovi.model.content;

import android.os.Parcel;
import android.os.Parcelable;

import com.brinelio.sovi.helper.RequestParams;
import com.brinelio.sovi.helper.StringUtils;

public class Album extends SongsCollection {

    private Quality quality;

    public static final Parcelable.Creator<Album> CREATOR = new Parcelable.Creator<Album>() {

        public Album createFromParcel(Parcel in) {
            return new Album(in);
        }

        public Album[] newArray(int size) {
            return new Album[size];
        }
    };

    public Album() {
        super();
    }

    public Album(Parcel in) {
        super(in);
    }

    @Override
    public String getNameAttribute() {
        return "album";
    }

    @Override
    public String getContextName() {
        return "Album";
    }

    public String getArtist() {
        return get("artist");
    }

    public void setArtist(String artist) {
        put("artist", artist);
    }

    public String getImageURL() {
        String imageURL = get("imageURL");

        // Needs a service and either both artist and name or an album id; otherwise the blank
        // stored value is returned unchanged.
        if (StringUtils.isBlank(imageURL) && StringUtils.isNotBlank(getService()) && ((StringUtils.isNotBlank(getArtist()) && StringUtils.isNotBlank(getName())) || StringUtils.isNotBlank(getAlbumId()))) {
            RequestParams params = new RequestParams();
            params.put("service", getService());
            params.put("artist", getArtist());
            params.put("album", getName());
            params.put("albumid", getAlbumId());

            imageURL = "/Artwork" + params.toQueryString("?");

            // Because the built URL is stored, a later change to artist or name doesn't rebuild
            // it.
            this.put("imageURL", imageURL);
        }

        return imageURL;
    }

    public void setImageURL(String imageURL) {
        put("imageURL", imageURL);
    }

    public String getAlbumId() {
        return get("albumid");
    }

    public void setAlbumId(String albumId) {
        put("albumid", albumId);
    }

    public Quality getQuality() {
        if (quality == null) {
            quality = Quality.parseString(get("quality"));
        }

        return quality;
    }

    public void setQuality(Quality quality) {
        this.quality = quality;

        // A null quality clears the cache but leaves the stored string, so the next getQuality
        // parses it again.
        if (quality != null) {
            this.put("quality", quality.getValue());
        }
    }

    public void setQuality(String quality) {
        setQuality(Quality.parseString(quality));
    }

}
