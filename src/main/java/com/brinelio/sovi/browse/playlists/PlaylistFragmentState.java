/*
 * Saves and restores the fragment's playlist under the key "playlist" across recreation. Restore
 * ignores a null bundle, so on first creation the argument value stays.
 */
package com.brinelio.sovi.browse.playlists;

import android.os.Bundle;

import com.brinelio.sovi.model.content.Playlist;

final class PlaylistFragmentState {

    private PlaylistFragmentState() {
    }

    static void saveInstanceState(PlaylistFragment target, Bundle state) {
        state.putParcelable("playlist", target.playlist);
    }

    static void restoreInstanceState(PlaylistFragment target, Bundle state) {
        if (null == state) {
            return;
        }
        target.playlist = state.getParcelable("playlist");
    }
}
