/*
 * Search suggestions are string maps with an integer type code chosen from a type string and the
 * attributes present. Any "title" key is stored as "name", so getName sees titles too. Because
 * setType checks attributes already in the map, it has to be called after they are put. The type
 * code is parceled after the map and restored in the same order.
 */
package com.brinelio.sovi.model.content;

import android.os.Parcel;
import android.os.Parcelable;

public class Suggestion extends AbstractParcelableStringMap {

    public static final int NONE = 0;
    public static final int ARTIST = 1;
    public static final int ALBUM = 2;
    public static final int TRACK = 3;
    public static final int PLAYLIST = 4;
    public static final int RECENT = 5;

    private static final String ATTR_VALUE = "value";

    /**
     * Stays NONE (0) until setType runs.
     */
    private int type;

    public Suggestion() {

    }

    @Override
    public void put(String name, String value) {
        if ("title".equals(name)) {
            name = "name";
        }

        super.put(name, value);
    }

    public String getValue() {
        return get(ATTR_VALUE);
    }

    public void setValue(String value) {
        put(ATTR_VALUE, value);
    }

    public String getName() {
        return get("name");
    }

    public String getSongId() {
        return get("songid");
    }

    public void setService(String service) {
        put("service", service);
    }

    public int getType() {
        return type;
    }

    /**
     * E.g. "track" becomes TRACK only when both name and songid are set; an unknown string or a
     * missing attribute gives NONE. No branch yields RECENT.
     */
    public void setType(String type) {
        if ("artist".equals(type) && get("artist") != null) {
            this.type = ARTIST;
        } else if ("album".equals(type) && get("album") != null) {
            this.type = ALBUM;
        } else if ("track".equals(type) && get("name") != null && get("songid") != null) {
            this.type = TRACK;
        } else if ("playlist".equals(type) && get("playlist") != null) {
            this.type = PLAYLIST;
        } else {
            this.type = NONE;
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);

        dest.writeInt(type);
    }

    private Suggestion(Parcel in) {
        super(in);

        type = in.readInt();
    }

    public static final Parcelable.Creator<Suggestion> CREATOR = new Parcelable.Creator<Suggestion>() {
        @Override
        public Suggestion createFromParcel(Parcel source) {
            return new Suggestion(source);
        }

        @Override
        public Suggestion[] newArray(int size) {
            return new Suggestion[size];
        }
    };

}
