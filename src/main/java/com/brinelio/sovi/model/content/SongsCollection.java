/*
 * Base for song collections backed by a string map. Duration, track count and the explicit flag
 * are parsed lazily from the "time", "tracks" and "explicit" attributes. Each is cached in a field
 * where -1 means not yet read.
 */
package com.brinelio.sovi.model.content;

import android.os.Parcel;

public abstract class SongsCollection extends BaseStringMap {

    private static final String ATTR_TRACKS = "tracks";

    private int duration = -1;
    private int trackCount = -1;

    private int explicit = -1;

    SongsCollection() {

    }

    SongsCollection(Parcel in) {
        super(in);
    }

    public int getDuration() {
        // A missing or unparseable time leaves -1, so it is parsed again on each call.
        if (duration == -1) {
            String value = get("time");
            if (value != null) {
                try {
                    duration = Integer.parseInt(value);
                } catch (NumberFormatException ignored) {
                }
            }
        }

        return duration;
    }

    public int explicitValue() {
        if (explicit == -1) {
            String value = get("explicit");
            if (value != null) {
                try {
                    explicit = Integer.parseInt(value);
                } catch (NumberFormatException ignore) {
                    // -2 records text that is not a number, so it is not parsed again.
                    explicit = -2;
                }
            }
        }

        return explicit;
    }

    public int getTrackCount() {

        if (trackCount == -1) {
            String value = get(ATTR_TRACKS);
            if (value != null) {
                try {
                    trackCount = Integer.parseInt(value);
                } catch (NumberFormatException ignore) {
                }
            }
        }

        return trackCount;
    }

    public void setTrackCount(int trackCount) {
        // Writes the map and the cache together so the getter never parses a stale value.
        put(ATTR_TRACKS, String.valueOf(trackCount));

        this.trackCount = trackCount;
    }

    public String getReleaseDate() {
        return get("date");
    }
}
