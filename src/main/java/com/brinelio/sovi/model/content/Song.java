/*
 * Songs keep their attributes in the inherited string map and mirror a few of them in typed
 * fields. Index and track travel across parceling only as fields, while length and release date
 * are written to the map and read back from it. Quality and the explicit flag are parsed from the
 * map on first use and cached. When the map has no artwork URL, one is derived from service, song
 * id, artist and album, then stored for later calls.
 */
package com.brinelio.sovi.model.content;

import android.os.Parcel;
import android.os.Parcelable;

import com.brinelio.sovi.helper.RequestParams;
import com.brinelio.sovi.helper.StringUtils;
import com.brinelio.sovi.util.TimeUtil;

/**
 * Represent a playable audio item.
 */
public class Song extends AbstractParcelableStringMap implements ContextSourceItem {

    private static final String ATTR_ARTIST = "artist";
    private static final String ATTR_TRACK = "track";
    private static final String ATTR_ALBUM = "album";
    private static final String ATTR_WORK = "work";
    private static final String ATTR_TITLE = "title";
    private static final String ATTR_FILENAME = "filename";
    private static final String ATTR_QUALITY = "quality";
    private static final String ATTR_SERVICE = "service";
    private static final String ATTR_SONG_ID = "songid";
    private static final String ATTR_DATE = "date";

    /**
     * -1 marks an unset index, track or length; explicit additionally uses -2 for a value that
     * failed to parse.
     */
    private int index = -1;
    private int length = -1;
    private int track = -1;
    private String date = "";
    private Quality quality;
    private int explicit = -1;

    public Song() {

    }

    public Song(AbstractStringMap entry) {
        super(entry);

        // Only Item sources carry an index in their category; other maps leave the index at -1.
        if (entry instanceof Item) {
            setIndex(((Item) entry).getIndexInCategory());
        }

        // The "time" attribute holds whole seconds and is copied into length, which also writes it
        // back to the map.
        String time = entry.get("time");
        if (time != null) {
            setLength(Integer.parseInt(time));
        }
    }

    public Song(int index, String title) {
        this.index = index;

        put(ATTR_TITLE, title);
    }

    public static String getImageURL(String service, String songId, String artist, String album) {

        String imageURL = null;
        // Needs a service plus either both artist and album or a song id; && binds tighter than
        // ||, so a song id alone is enough. E.g. service "s" with songId "7" and blank artist
        // builds a URL, while service "s" with only an artist returns null.
        if (StringUtils.isNotBlank(service)
                && (StringUtils.isNotBlank(artist) && StringUtils.isNotBlank(album) || StringUtils.isNotBlank(songId))) {

            RequestParams params = new RequestParams();
            params.put("service", service);
            params.put("artist", artist);
            params.put("album", album);
            params.put("songid", songId);

            imageURL = "/Artwork" + params.toQueryString("?");
        }

        return imageURL;
    }

    @Override
    public String getAttribute(String key) {
        // Index lives only in the field, not the map, so it is answered separately here.
        if ("index".equals(key)) {
            return String.valueOf(getIndex());
        }

        return get(key);
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getArtist() {
        return get(ATTR_ARTIST);
    }

    public void setArtist(String artist) {
        // Interning lets equal artist names held by many songs share one String instance; album
        // names are handled the same way below.
        put(ATTR_ARTIST, artist != null ? artist.intern() : null);
    }

    public String getAlbumName() {
        return get(ATTR_ALBUM);
    }

    public void setAlbumName(String albumName) {
        put(ATTR_ALBUM, albumName != null ? albumName.intern() : null);
    }

    public String getWork() {
        return get(ATTR_WORK);
    }

    @Override
    public String getName() {
        return get(ATTR_TITLE);
    }

    public void setName(String name) {
        put(ATTR_TITLE, name);
    }

    public int getLength() {
        return length;
    }

    public void setLength(int length) {
        this.length = length;

        put("time", String.valueOf(length));
    }

    public int explicitValue() {
        // An absent attribute leaves -1, so later calls look again, while text that is not a
        // number is stored as -2 so it is not parsed again.
        if (explicit == -1) {
            String value = get("explicit");
            if (value != null) {
                try {
                    explicit = Integer.parseInt(value);
                } catch (NumberFormatException ignore) {
                    explicit = -2;
                }
            }
        }

        return explicit;
    }

    public int getTrack() {
        return track;
    }

    public void setTrack(int track) {
        this.track = track;

        put(ATTR_TRACK, String.valueOf(track));
    }

    public void setReleaseDate(String date) {
        this.date = date;
        put(ATTR_DATE, date);
    }

    public String getReleaseDate() {
        return date;
    }

    @Override
    public String getContextName() {
        return "Song";
    }

    /**
     * Joins artist with work, or with album when no work is set, using a bullet separator; without
     * an artist, work or else album stands alone. E.g. artist "A", blank work and album "B" give
     * "A • B"; all blank gives "".
     */
    public String getArtistAndAlbumName() {
        String sub = "";

        if (StringUtils.isNotBlank(getArtist())) {
            sub += getArtist();

            if (StringUtils.isNotBlank(getWork())) {
                sub += " \u2022 " + getWork();

            } else if (StringUtils.isNotBlank(getAlbumName())) {
                sub += " \u2022 " + getAlbumName();
            }

        } else if (StringUtils.isNotBlank(getWork())) {
            sub += getWork();

        } else if (StringUtils.isNotBlank(getAlbumName())) {
            sub += getAlbumName();
        }

        return sub;
    }

    public String getFileName() {
        return get(ATTR_FILENAME);
    }

    public void setFileName(String fileName) {
        put(ATTR_FILENAME, fileName);
    }

    public Quality getQuality() {
        if (quality == null) {
            quality = Quality.parseString(get(ATTR_QUALITY));
        }

        return quality;
    }

    public void setQuality(Quality quality) {
        // Passing null clears the cached field but leaves the map unchanged, so the next
        // getQuality parses the stored label again.
        this.quality = quality;

        if (quality != null) {
            put(ATTR_QUALITY, quality.getValue());
        }
    }

    public void setQuality(String quality) {
        setQuality(Quality.parseString(quality));
    }

    @Override
    public String getService() {
        return get(ATTR_SERVICE);
    }

    public void setService(String service) {
        put(ATTR_SERVICE, service);
    }

    public String getSongId() {
        return get(ATTR_SONG_ID);
    }

    public void setImageUrl(String imageUrl) {
        put("imageURL", imageUrl);
    }

    public String getImageURL() {

        String imageURL = get("imageURL");

        // A derived URL is stored back in the map, so later calls and copies of this song reuse
        // it; null results are not stored and are recomputed each time.
        if (StringUtils.isBlank(imageURL)) {
            imageURL = getImageURL(getService(), getSongId(), getArtist(), getAlbumName());

            if (imageURL != null) {
                put("imageURL", imageURL);
            }
        }

        return imageURL;
    }

    public String getLengthString() {

        if (length > 0) {
            return TimeUtil.secondsToTextTime(length);
        }

        return "";
    }

    public String getLengthContentDescription() {
        return TimeUtil.secondsToAccessibilityTextTime(length);
    }

    /**
     * Besides the map, index and track are restored, in the order writeToParcel writes them.
     * Length and release date are taken from the map. The other fields start at their defaults.
     */
    private Song(Parcel in) {
        super(in);

        // These two reads must stay in the same order as the writes in writeToParcel, after the
        // map read by super.
        index = in.readInt();
        track = in.readInt();

        String time = get("time");
        if (time != null) {
            try {
                length = Integer.parseInt(time);
            } catch (NumberFormatException ignore) {
            }
        }
        String releaseDate = get(ATTR_DATE);
        if (releaseDate != null) {
            date = releaseDate;
        }
    }

    /**
     * Copies all cached fields along with the map, so unlike a parceled copy it keeps quality and
     * explicit already parsed.
     */
    public Song(Song val) {
        super(val);

        this.index = val.index;
        this.length = val.length;
        this.track = val.track;
        this.date = val.date;
        this.quality = val.quality;
        this.explicit = val.explicit;
    }

    /**
     * The Suggestion map is copied first; its song id then becomes the file name and its name the
     * title.
     */
    public Song(Suggestion val) {
        super(val);

        setFileName(val.getSongId());
        setName(val.getName());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);

        dest.writeInt(index);
        dest.writeInt(track);
    }

    public static final Parcelable.Creator<Song> CREATOR = new Parcelable.Creator<Song>() {
        @Override
        public Song createFromParcel(Parcel source) {
            return new Song(source);
        }

        @Override
        public Song[] newArray(int size) {
            return new Song[size];
        }
    };
}
