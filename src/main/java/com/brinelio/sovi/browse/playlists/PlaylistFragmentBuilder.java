/*
 * Puts the playlist fragment's description, image URL, track count text, playlist, subtitle and
 * title into an argument Bundle. injectArguments reads back only the playlist; the other five keys
 * are not read in this file.
 */
package com.brinelio.sovi.browse.playlists;

import android.os.Bundle;

import com.brinelio.sovi.model.content.Playlist;

public final class PlaylistFragmentBuilder {
    private final Bundle mArguments = new Bundle();

    /**
     * Any of the strings may be null; putString stores null values, and the key still exists.
     */
    public PlaylistFragmentBuilder(String description, String imageUrl,
            String numberOfTracks, Playlist playlist, String subtitle,
            String title) {
        mArguments.putString("description", description);
        mArguments.putString("imageUrl", imageUrl);
        mArguments.putString("numberOfTracks", numberOfTracks);
        mArguments.putParcelable("playlist", playlist);
        mArguments.putString("subtitle", subtitle);
        mArguments.putString("title", title);
    }

    public static PlaylistFragment newPlaylistFragment(String description,
            String imageUrl, String numberOfTracks, Playlist playlist,
            String subtitle, String title) {
        return new PlaylistFragmentBuilder(description, imageUrl, numberOfTracks, playlist, subtitle, title)
            .build();
    }

    /**
     * Throws if the arguments or the "playlist" key are missing; the other keys are not checked.
     */
    static final void injectArguments(PlaylistFragment fragment) {
        Bundle args = fragment.getArguments();
        if (null == args) {
            throw new IllegalStateException("No arguments set");
        }
        if (!args.containsKey("playlist")) {
            throw new IllegalStateException("required argument playlist is not set");
        }
        fragment.playlist = args.getParcelable("playlist");
    }

    public PlaylistFragment build() {
        PlaylistFragment frag = new PlaylistFragment();
        frag.setArguments(mArguments);
        return frag;
    }

    /**
     * Sets the arguments on a caller-supplied instance, such as a subclass of PlaylistFragment.
     */
    public <F extends PlaylistFragment> F build(F frag) {
        frag.setArguments(mArguments);
        return frag;
    }
}
