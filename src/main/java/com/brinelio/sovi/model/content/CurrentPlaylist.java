/*
 * Keeps a client-side view of a playlist: name, length, version, a modified flag, a song list and
 * a register of downloaded ranges keyed by range index. Positions map to ranges of FETCH_SIZE
 * songs through calculateRange. Removing a song lowers length and bumps the version through
 * playlistChanged; move, set and addSong leave both alone. Equality uses name, length and version,
 * never the songs.
 */
package com.brinelio.sovi.model.content;

import android.util.SparseArray;

import com.brinelio.sovi.helper.NullFilledArrayList;
import com.brinelio.sovi.service.impl.cache.RangeDownloadInfo;

import java.util.List;

public class CurrentPlaylist {

    /**
     * Songs per range; e.g. position 45 falls in range 2.
     */
    public static final int FETCH_SIZE = 20;

    /**
     * -1 until a version is set; playlistChanged increments it.
     */
    private int version = -1;

    private String name = "";

    private int length;

    private boolean modified;

    private final SparseArray<RangeDownloadInfo> cacheRegister;

    private final NullFilledArrayList<Song> songs;

    public CurrentPlaylist() {
        super();
        cacheRegister = new SparseArray<RangeDownloadInfo>();
        songs = new NullFilledArrayList<Song>();
    }

    /**
     * Zero and negatives map to range 0; e.g. 19 gives 0 and 20 gives 1.
     */
    public static int calculateRange(int position) {
        if (position <= 0) {
            return 0;
        }

        return position / FETCH_SIZE;
    }

    public SparseArray<RangeDownloadInfo> getCacheRegister() {
        return cacheRegister;
    }

    public void resetCache() {
        // Drops every range record so each range has to be registered again.
        cacheRegister.clear();
        songs.truncate(length + 100);
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public int getLength() {
        return length;
    }

    public void setLength(int length) {
        this.length = length;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<Song> getSongs() {
        return songs;
    }

    public Song getSong(int position) {
        // Returns null for -1 or any position at or past the list's size.
        return position != -1 && songs.size() > position ? songs.get(position) : null;
    }

    public void addSong(Song song) {
        if (song != null) {
            songs.add(song);
        }
    }

    @Override
    public boolean equals(Object o) {
        boolean equals = false;

        if (o != null && o instanceof CurrentPlaylist) {
            if (o != this) {
                CurrentPlaylist other = (CurrentPlaylist)o;

                if (((other.name != null && other.name.equals(name)) || (other.name == null && name == null)) && other.length == length && other.version == version) {
                    equals = true;
                }
            } else {
                equals = true;
            }
        }

        return equals;
    }

    @Override
    public int hashCode() {
        // Length isn't hashed, which stays consistent with equals since equal playlists share name
        // and version.
        int hashCode = version;

        if (name != null) {
            hashCode = name.hashCode() * 37 + version;
        }

        return hashCode;
    }

    public boolean isModified() {
        return modified;
    }

    public void setModified(boolean modified) {
        this.modified = modified;
    }

    /**
     * Swaps the two entries instead of shifting the ones between; out-of-range positions do
     * nothing.
     */
    public void move(int fromPosition, int toPosition) {
        if (fromPosition >= 0 && fromPosition < songs.size() && toPosition >= 0 && toPosition < songs.size()) {
            Song temp = songs.get(toPosition);
            Song song = songs.get(fromPosition);

            songs.set(toPosition, song);
            songs.set(fromPosition, temp);
        }
    }

    /**
     * A removal shifts later songs down, lowers length by one and marks the playlist changed.
     */
    public void remove(int position) {
        if (position < songs.size()) {
            songs.remove(position);
            length--;
            playlistChanged();
        }
    }

    public void set(Integer position, Song song) {
        songs.set(position, song);
    }

    /**
     * Replaces the entry at the position through set, like set(Integer, Song); nothing shifts.
     */
    public void addSong(int position, Song song) {
        songs.set(position, song);
    }

    public void playlistChanged() {
        version++;
        modified = true;
    }
}
