/*
 * Opens the detail screen for one playlist. The static launcher puts the playlist, a
 * browse-context mask and the playlist's service in the intent. onCreate reads the playlist and
 * the mask before calling super.onCreate, so both fields are set before the base class's onCreate
 * runs. The mask is returned as the menu context mask, and the playlist supplies the content
 * fragment's arguments.
 */
package com.brinelio.sovi.browse.playlists;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.core.content.IntentCompat;
import androidx.fragment.app.Fragment;

import com.brinelio.sovi.browse.BrowseOptions;
import com.brinelio.sovi.browse.songcollection.SongCollectionDetailActivity;
import com.brinelio.sovi.helper.MenuContextUtil;
import com.brinelio.sovi.helper.TrackCountAndDurationHelper;
import com.brinelio.sovi.model.content.ContextSourceItem;
import com.brinelio.sovi.model.content.Playlist;
import com.brinelio.sovi.model.content.Song;

import timber.log.Timber;

public class PlaylistActivity extends SongCollectionDetailActivity {

    private static final String EXTRA_PLAYLIST = "extra_playlist";

    private Playlist mPlaylist;

    /**
     * The "browse_context" value comes back as the menu context mask.
     */
    public static void showPlaylistDetails(Context context,
                                           int browseContext,
                                           Playlist playlist) {
        Intent intent = new Intent(context, PlaylistActivity.class);
        intent.putExtra(EXTRA_PLAYLIST, playlist);
        intent.putExtra("browse_context", browseContext);
        intent.putExtra("service", playlist.getService());
        context.startActivity(intent);
    }

    /**
     * The browse-context mask; it is 0 when the extra is missing.
     */
    private int browseContext;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Null when the extra is missing; the calls on mPlaylist in this class would then throw.
        mPlaylist = IntentCompat.getParcelableExtra(getIntent(), EXTRA_PLAYLIST, Playlist.class);
        browseContext = getIntent().getIntExtra("browse_context", 0);
        // Logs the mask in readable form at verbose level.
        Timber.v(MenuContextUtil.toBrowseMenuContextString(browseContext));
        super.onCreate(savedInstanceState);
    }

    @Override
    protected Fragment getSongCollectionFragment() {
        // The track-count argument is passed as null; the subtitle comes from the track count and
        // duration, and the title is the playlist name.
        return PlaylistFragmentBuilder.newPlaylistFragment(
                mPlaylist.getDescription(),
                mPlaylist.getImage(),
                null,
                mPlaylist,
                getSongCollectionSubTitle(),
                mPlaylist.getName());
    }

    /**
     * Builds the subtitle from the playlist's track count and total duration.
     */
    protected String getSongCollectionSubTitle() {
        return TrackCountAndDurationHelper.createTrackAndDurationString(mPlaylist.getTrackCount(), mPlaylist.getDuration());
    }

    /**
     * Only delegates, so behaviour matches the base class.
     */
    @Override
    public void onPlayAllClicked(ContextSourceItem contextSourceItem) {
        super.onPlayAllClicked(contextSourceItem);
    }

    /**
     * Only delegates, so behaviour matches the base class.
     */
    @Override
    public void onSongClicked(BrowseOptions browseOptions, Song song) {
        super.onSongClicked(browseOptions, song);
    }

    @Override
    public int getMenuContextMask() {
        // PlaylistFragment checks this mask for FAVOURITES when it builds its context menu.
        return browseContext;
    }
}
