/*
 * Works are song collections that also hold ordered lists of songs and artists. Parceling writes
 * the attribute bundle, then artists, then songs. The private constructor reads them back in that
 * order without calling the parent's parcel constructor. A "title" key is stored under the work
 * attribute name. The length helpers parse "time" on each call instead of caching it.
 */
package com.brinelio.sovi.model.content;

import android.os.Parcel;
import android.os.Parcelable;

import com.brinelio.sovi.helper.StringUtils;
import com.brinelio.sovi.util.TimeUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Work extends SongsCollection {

    private static final String ATTR_WORK = "work";
    private static final String ATTR_WORKID = "workid";
    private static final String ATTR_RECORDINGID = "recordingid";
    private static final String ATTR_PIECEID = "pieceid";

    private final ArrayList<Song> songs = new ArrayList<>();
    private final ArrayList<Artist> artists = new ArrayList<>();

    public Work() {
        super();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeBundle(contents);
        dest.writeList(artists);
        dest.writeList(songs);
    }

    private Work(Parcel in) {
        contents = in.readBundle(getClass().getClassLoader());
        // The class loaders are what the parcel uses to find the Artist and Song classes when
        // rebuilding the list entries.
        artists.addAll(in.readArrayList(Artist.class.getClassLoader()));
        songs.addAll(in.readArrayList(Song.class.getClassLoader()));
    }

    public static final Parcelable.Creator<Work> CREATOR = new Parcelable.Creator<Work>() {
        @Override
        public Work createFromParcel(Parcel source) {
            return new Work(source);
        }

        @Override
        public Work[] newArray(int size) {
            return new Work[size];
        }
    };

    @Override
    public void put(String name, String value) {
        // E.g. put("title", "Symphony") stores the value under "work", the key getNameAttribute
        // returns.
        if ("title".equals(name)) {
            name = getNameAttribute();
        }

        super.put(name, value);
    }

    public String getComposer() {
        return get("composer");
    }

    public String getComposerid() {
        return get("composerid");
    }

    public String getPieceid() {
        return get(ATTR_PIECEID);
    }

    public String getRecordingid() {
        return get(ATTR_RECORDINGID);
    }

    public String getAlbumid() {
        return get("albumid");
    }

    public String getWorkid() {
        return get(ATTR_WORKID);
    }

    public String getLengthString() {

        String length = get("time");

        // Blank, non-numeric and non-positive times all give "", e.g. "0" or "abc"; "125" is
        // passed to the formatter as 125 seconds.
        if (StringUtils.isBlank(length)) {
            return "";
        }

        try {

            int i = Integer.parseInt(length);

            if (i > 0) {
                return TimeUtil.secondsToTextTime(i);
            }

        } catch (NumberFormatException ignore) {

        }

        return "";
    }

    public String getLengthContentDescription() {

        String length = get("time");

        // Unlike getLengthString, zero is passed on to the formatter; only blank or non-numeric
        // text gives "".
        if (StringUtils.isBlank(length)) {
            return "";
        }

        try {

            int i = Integer.parseInt(length);

            return TimeUtil.secondsToAccessibilityTextTime(i);

        } catch (NumberFormatException ignore) {
            return "";
        }
    }

    public void add(Song song) {
        songs.add(song);
    }

    public void add(Artist artist) {
        artists.add(artist);
    }

    /**
     * Returns a read-only view, so songs added later through add still appear in it.
     */
    public List<Song> getSongs() {
        return Collections.unmodifiableList(songs);
    }

    public List<Artist> getArtists() {
        return Collections.unmodifiableList(artists);
    }

    @Override
    public String getNameAttribute() {
        return ATTR_WORK;
    }

    @Override
    public String getContextName() {
        return "Work";
    }
}
