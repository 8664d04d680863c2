/*
 * Keeps a playlist as named string attributes in the SongsCollection store, with the service key,
 * playlist name and id under fixed names, and restores it from a Parcel through the inherited
 * constructor.
 */
package com.brinelio.sovi.model.content;

import android.os.Parcel;
import android.os.Parcelable;

public class Playlist extends SongsCollection {

    /**
     * Rebuilds a playlist through the private Parcel constructor, which leaves reading to
     * SongsCollection.
     */
    public static final Parcelable.Creator<Playlist> CREATOR = new Parcelable.Creator<Playlist>() {
        @Override
        public Playlist createFromParcel(Parcel in) {
            return new Playlist(in);
        }

        @Override
        public Playlist[] newArray(int size) {
            return new Playlist[size];
        }
    };

    @SuppressWarnings("unused")
    public Playlist() {
    }

    private Playlist(Parcel in) {
        super(in);
    }

    /**
     * Creates a new playlist from the specified playlist item. If item has an id, it will be used as reference
     *
     * @param item A playlist item
     */
    public Playlist(Item item, String key) {
        this(key);
        // The item's text becomes the playlist name; the playlistid attribute is copied only when
        // present, so getId can return null.
        put("playlist", item.getText());
        final String id = item.getAttribute("playlistid");
        if (id != null) {
            put("playlistid", id);
        }
    }

    public Playlist(String key) {
        // The key is stored under the service attribute.
        put("service", key);
    }

    @Override
    public void put(String name, String value) {
        // Renames "id" to "playlistid" so an id stored under either name is found by getId; other
        // names pass through unchanged.
        if ("id".equals(name)) {
            name = "playlistid";
        }
        super.put(name, value);
    }

    public String getId() {
        return get("playlistid");
    }

    public String getImage() {
        return get("image");
    }

    public String getDescription() {
        return get("description");
    }

    @Override
    public String getNameAttribute() {
        // The playlist attribute is the one holding the display name, as set from the item's text.
        return "playlist";
    }

    @Override
    public String getContextName() {
        return "Playlist";
    }

}
