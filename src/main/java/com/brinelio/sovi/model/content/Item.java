/*
 * Item wraps a string attribute map, read and written through the inherited get and put, that
 * describes one browsable content entry. It turns those attributes into typed views: a type code,
 * quality, explicit flag, schedule start and end, folder path, display name and subtitle. The
 * type, quality, explicit flag and schedule start are worked out on first read and cached in
 * fields. After a cached value is set, later put calls on the matching attribute do not change
 * what the getter returns. The position within a category is kept in a plain field, not in the
 * attribute map.
 */
package com.brinelio.sovi.model.content;

import android.os.Parcel;
import android.os.Parcelable;

import com.brinelio.sovi.helper.StringUtils;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class Item extends AbstractParcelableStringMap implements ContextSourceItem {
    /**
     * Rebuilds items from a Parcel through the private constructor, which hands the parcel
     * straight to the parent.
     */
    public static final Parcelable.Creator<Item> CREATOR = new Parcelable.Creator<Item>() {
        public Item createFromParcel(Parcel in) {
            return new Item(in);
        }

        public Item[] newArray(int size) {
            return new Item[size];
        }
    };
    private static final String ATTR_KEY = "key";
    private static final String ATTR_URL = "URL";
    private static final String ATTR_SUBTEXT = "subtext";
    private static final String ATTR_AUTOPLAY_URL = "autoplayURL";
    private static final String ATTR_CURRENT_TRACK = "current_track";
    private static final String ATTR_PLAYING = "playing";
    private static final String ATTR_TRACKS = "tracks";
    private static final String ATTR_DURATION = "duration";
    private static final String ATTR_SERVICE_TYPE = "serviceType";
    private static final String ATTR_STATION_ID = "station_id";
    private static final String ATTR_START_UTC = "start_utc";

    private static final String ATTR_PATH = "_path";
    private static final String ATTR_BASE_PATH = "_basePath";

    /**
     * Codes returned by getType; TYPE_INVALID covers a missing or unrecognised "type" attribute,
     * while TYPE_UNDEFINED (0) only marks that the type has not been resolved yet.
     */
    public static final int TYPE_INVALID = 9;
    public static final int TYPE_LINK = 1;
    public static final int TYPE_AUDIO = 2;
    public static final int TYPE_TEXT = 3;
    public static final int TYPE_PLAYLIST = 4;
    public static final int TYPE_FORM = 5;
    public static final int TYPE_FOLDER = 6;
    public static final int TYPE_SONG = 7;
    public static final int TYPE_ALBUM = 8;

    private static final int TYPE_UNDEFINED = 0;

    /**
     * Cache for getType; it stays at TYPE_UNDEFINED until the first call, and afterwards it always
     * holds a non-zero code.
     */
    private int type = TYPE_UNDEFINED;

    /**
     * -1 means not yet read or attribute absent, -2 means the attribute was present but not an
     * integer, and anything else is the parsed value.
     */
    private int explicit = -1;

    private Quality quality;

    /**
     * Cached result of parsing start_utc; it stays null while that attribute is missing or
     * unparseable, so those cases are parsed again on every call.
     */
    private Date scheduleStart;

    /**
     * One parser shared by all instances, created on the first getScheduleStart call that finds a
     * start_utc attribute.
     */
    private static SimpleDateFormat dateParser;

    private int mIndexInCategory;

    public Item() {
        super();
    }

    private Item(Parcel in) {
        super(in);
    }

    public Item(String service) {
        super();
        // Stores the value under "service", which is what getService reads back.
        put("service", service);
    }

    /**
     * Return the value associated with the key only if the item is not a folder.
     * For folders return the path built from the base and relative path attributes.
     *
     * @param key the key to return the associated value
     * @return the value associated with key
     */
    @Override
    public String getAttribute(String key) {
        // Only the "path" key of a folder is redirected; for example, _basePath "/a" with _path
        // "/b" yields "/a/b", and every other key or type reads the raw attribute.
        if ("path".equals(key) && getType() == TYPE_FOLDER) {
            return getPath();
        }
        return get(key);
    }

    @Override
    public String getName() {
        // Falls back to the title whenever text is blank as judged by StringUtils.isBlank, so an
        // item with only a title still has a name.
        String text = getText();
        if (StringUtils.isBlank(text)) {
            return getTitle();
        }
        return text;
    }

    @Override
    public String getContextName() {
        // Only three type codes get their own label; link, audio, text, form, album and invalid
        // items all report "Item".
        switch (getType()) {
            case TYPE_FOLDER:
                return "Folder";
            case TYPE_SONG:
                return "Song";
            case TYPE_PLAYLIST:
                return "Playlist";
            default:
                return "Item";
        }
    }

    public String getURL() {
        return get(ATTR_URL);
    }

    public void setURL(String url) {
        put(ATTR_URL, url);
    }

    public String getText() {
        return get("text");
    }

    public void setText(String text) {
        put("text", text);
    }


    public String getAutoPlayUrl() {
        return get(ATTR_AUTOPLAY_URL);
    }

    private String getSubtext() {
        return get(ATTR_SUBTEXT);
    }

    void setSubtext(String subtext) {
        put(ATTR_SUBTEXT, subtext);
    }

    public String getSubtitle() {
        // Checked in priority order: current track, then playing, then album and artist, then
        // subtext, with null when all are blank; album "X" with artist "Y" gives "X • Y", and
        // artist "Y" alone gives "Y".
        String currentTrack = getCurrentTrack();
        if (StringUtils.isNotBlank(currentTrack)) {
            return currentTrack;
        }
        String playing = getPlaying();
        if (StringUtils.isNotBlank(playing)) {
            return playing;
        }
        String artist = getArtist();
        String album = getAlbum();
        if (StringUtils.isNotBlank(artist) || StringUtils.isNotBlank(album)) {
            if (StringUtils.isNotBlank(album)) {
                return StringUtils.isNotBlank(artist) ? album + " \u2022 " + artist : album;
            }
            return artist;
        }
        String subtext = getSubtext();
        if (StringUtils.isNotBlank(subtext)) {
            return subtext;
        }
        return null;

    }

    public int getType() {
        // Resolved once, with exact, case-sensitive matching, so "Folder" maps to TYPE_INVALID,
        // and later changes to the "type" attribute are not seen.
        if (type == TYPE_UNDEFINED) {
            String typeAttr = get("type");
            if ("link".equals(typeAttr)) {
                type = TYPE_LINK;
            } else if ("audio".equals(typeAttr)) {
                type = TYPE_AUDIO;
            } else if ("text".equals(typeAttr)) {
                type = TYPE_TEXT;
            } else if ("playlist".equals(typeAttr)) {
                type = TYPE_PLAYLIST;
            } else if ("form".equals(typeAttr)) {
                type = TYPE_FORM;
            } else if ("folder".equals(typeAttr)) {
                type = TYPE_FOLDER;
            } else if ("song".equals(typeAttr)) {
                type = TYPE_SONG;
            } else if ("album".equals(typeAttr)) {
                type = TYPE_ALBUM;
            } else {
                type = TYPE_INVALID;
            }
        }
        return type;
    }

    public Quality getQuality() {
        // A missing attribute leaves quality null, so the lookup is repeated on the next call;
        // parsing is delegated to Quality.parseString.
        if (quality == null) {
            String qualityAttr = get("quality");
            if (qualityAttr != null) {
                quality = Quality.parseString(qualityAttr);
            }
        }

        return quality;
    }

    public int explicitValue() {
        // Because -2 differs from -1, a bad value is cached and not parsed again; for example "1"
        // gives 1 and "yes" gives -2, while an absent attribute keeps -1.
        if (explicit == -1) {
            String explicitAttr = get("explicit");
            if (explicitAttr != null) {
                try {
                    explicit = Integer.parseInt(explicitAttr);
                } catch (NumberFormatException e) {
                    explicit = -2;
                }
            }
        }
        return explicit;
    }

    public String getKey() {
        return get(ATTR_KEY);
    }

    public String getImage() {
        return get("image");

    }

    public void setImage(String image) {
        put("image", image);
    }

    public String getPresetId() {
        String presetId = get("preset_id");
        String stationId = get(ATTR_STATION_ID);

        // preset_id wins when it is not blank; otherwise the station id gets an "s" prefix, so
        // station_id "123" gives "s123".
        if (StringUtils.isNotBlank(presetId)) {
            return presetId;
        } else if (StringUtils.isNotBlank(stationId)) {
            return "s" + stationId;
        }
        return null;
    }

    public void setPresetId(String presetId) {
        put("preset_id", presetId);
    }

    public String getCurrentTrack() {
        return get(ATTR_CURRENT_TRACK);
    }

    void setCurrentTrack(String currentTrack) {
        put(ATTR_CURRENT_TRACK, currentTrack);
    }

    private String getPlaying() {
        return get(ATTR_PLAYING);
    }

    void setPlaying(String playing) {
        put(ATTR_PLAYING, playing);
    }

    public String getTitle() {
        String titleAttr = get("title");
        return titleAttr;
    }

    public String getAlbum() {
        return get("album");
    }

    void setAlbum(String album) {
        put("album", album);
    }


    public String getAlbumId() {
        return get("albumid");
    }


    public int getTrackCount() {
        String tracks = get(ATTR_TRACKS);
        // An absent or non-numeric tracks attribute both give 0, so callers cannot tell the two
        // apart.
        if (tracks != null) {
            try {
                return Integer.parseInt(tracks);
            } catch (NumberFormatException nfe) {

            }
        }
        return 0;
    }

    public String getArtist() {
        return get("artist");
    }

    void setArtist(String artist) {
        put("artist", artist);
    }

    public String getFileName() {
        return get("filename");
    }


    public String getServiceType() {
        return get(ATTR_SERVICE_TYPE);
    }

    @Override
    public String getService() {
        return get("service");
    }

    public Date getScheduleStart() {
        if (scheduleStart != null) {
            return scheduleStart;
        }
        String start = get(ATTR_START_UTC);
        if (start != null) {
            // Parsing with a ParsePosition reports failure through the error index instead of
            // throwing, and text after the seconds field is ignored.
            ParsePosition pos = new ParsePosition(0);
            if (dateParser == null) {
                dateParser = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
                dateParser.setTimeZone(TimeZone.getTimeZone("UTC"));
            }
            Date date = dateParser.parse(start, pos);
            if (pos.getErrorIndex() < 0) {
                scheduleStart = date;
            }
        }
        return scheduleStart;
    }

    public Date getScheduleEnd() {
        Date start = getScheduleStart();
        if (start == null) {
            return null;
        }
        // Duration is in seconds and is scaled to milliseconds; when duration is missing or
        // invalid it counts as -1, so the end falls 1000 ms before the start.
        long end = start.getTime() + getDuration() * 1000;
        return new Date(end);
    }

    public int getDuration() {
        // Returns -1 both when the attribute is missing and when it is not an integer.
        String duration = get(ATTR_DURATION);
        if (duration != null) {
            try {
                return Integer.valueOf(duration);
            } catch (NumberFormatException nfe) {
                return -1;
            }
        }
        return -1;
    }

    public String getPath() {
        String basePath = get(ATTR_BASE_PATH);
        // A missing base path is treated as empty, so the result is just the relative path.
        if (basePath == null) {
            basePath = "";
        }
        String relativePath = get(ATTR_PATH);
        return basePath + relativePath;
    }

    public void setPath(String basePath, String relativePath) {
        // The two parts are stored under separate keys so that getPath can join them again later.
        put(ATTR_BASE_PATH, basePath);
        put(ATTR_PATH, relativePath);
    }

    int getIndexInCategory() {
        // Position set by setIndexInCategory; it defaults to 0 until that setter is called.
        return mIndexInCategory;
    }

    public void setIndexInCategory(int index) {
        mIndexInCategory = index;
    }
}
