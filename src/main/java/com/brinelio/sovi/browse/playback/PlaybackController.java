/*
 * Starts playback through the PlayerManager singleton for songs, works, generic items, albums and
 * playlists. Song and item playback also pass the stored "auto_fill" preference.
 */
package com.brinelio.sovi.browse.playback;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.brinelio.sovi.browse.BrowseOptions;
import com.brinelio.sovi.communication.PlayerManager;
import com.brinelio.sovi.model.content.Album;
import com.brinelio.sovi.model.content.ContextSourceItem;
import com.brinelio.sovi.model.content.Item;
import com.brinelio.sovi.model.content.Playlist;
import com.brinelio.sovi.model.content.Song;
import com.brinelio.sovi.model.content.Work;

import io.reactivex.rxjava3.core.Completable;

public class PlaybackController {

    private final SharedPreferences mPreferences;

    public PlaybackController(Context context) {
        // Uses the application context so the controller holds no reference to an activity.
        mPreferences = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
    }

    public Completable play(BrowseOptions browseOptions, Song song) {
        return PlayerManager.getInstance().play(browseOptions, song, useAutoFill());
    }

    public Completable play(BrowseOptions browseOptions, Work composition) {
        return PlayerManager.getInstance().play(browseOptions, composition);
    }

    /**
     * fromCallable defers the synchronous play call until subscription: nothing plays unless the
     * result is subscribed, and an exception thrown by the call becomes the error.
     */
    public Completable play(Item item) {
        return Completable.fromCallable(() -> {
            PlayerManager.getInstance().play(item, useAutoFill());
            return true;
        });
    }

    /**
     * Other ContextSourceItem types complete at once without playing anything.
     */
    public Completable play(ContextSourceItem item) {
        if (item instanceof Album) {
            return PlayerManager.getInstance().play((Album) item);
        }
        else if (item instanceof Playlist) {
            return PlayerManager.getInstance().play((Playlist) item);
        }
        return Completable.complete();
    }

    private boolean useAutoFill() {
        // Defaults to true when the preference has never been set.
        return mPreferences.getBoolean("auto_fill", true);
    }
}
