/*
 * Shows one album's detail screen, starting from either a full Album or just the browse options
 * that can fetch one. Both static launchers put the menu-context mask and service name under the
 * same extras. onCreate finishes at once if that service can't be resolved. Without an album,
 * onCreate adds a LoadingAlbumFragment. That fragment calls back showAlbumDetails, which stores
 * the album and swaps in the AlbumFragment built by getSongCollectionFragment.
 */
package com.brinelio.sovi.browse.albums;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.core.content.IntentCompat;
import androidx.fragment.app.Fragment;

import com.brinelio.sovi.bluesound.R;
import com.brinelio.sovi.browse.BrowseOptions;
import com.brinelio.sovi.browse.menu.MenuContext;
import com.brinelio.sovi.browse.songcollection.SongCollectionDetailActivity;
import com.brinelio.sovi.helper.BrowseHelper;
import com.brinelio.sovi.helper.MenuContextUtil;
import com.brinelio.sovi.helper.TrackCountAndDurationHelper;
import com.brinelio.sovi.model.content.Album;
import com.brinelio.sovi.model.player.NodeService;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import timber.log.Timber;

public class AlbumActivity extends SongCollectionDetailActivity implements LoadingAlbumFragment.Contract {

    private static final String EXTRA_ALBUM = "extra_album";
    private static final String EXTRA_ALBUM_BROWSE_OPTIONS = "extra_album_browse_options";

    private Album album;

    private int browseContext;

    /**
     * Launch path with a full album: the service and the song browse options are both taken from
     * the album, so album must not be null.
     */
    public static void showAlbumDetails(Context context, int browseMenuContextMask, Album album) {
        Intent intent = new Intent(context, AlbumActivity.class);
        intent.putExtra("browse_context", browseMenuContextMask);
        intent.putExtra(EXTRA_ALBUM, album);
        intent.putExtra("service", album.getService());
        intent.putExtra(EXTRA_ALBUM_BROWSE_OPTIONS, BrowseHelper.createSongBrowseOptions(album, browseMenuContextMask));
        context.startActivity(intent);
    }

    /**
     * Launch path without an album: no EXTRA_ALBUM is set, so onCreate reads album as null and
     * shows the loading fragment instead.
     */
    public static void showAlbumDetails(Context context, int browseMenuContextMask, String service, BrowseOptions options) {
        Intent intent = new Intent(context, AlbumActivity.class);
        intent.putExtra("browse_context", browseMenuContextMask);
        intent.putExtra("service", service);
        intent.putExtra(EXTRA_ALBUM_BROWSE_OPTIONS, options);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // super.onCreate must still run before finishing. Passing null skips restoring any saved
        // fragments for a screen that is about to close.
        if (NodeService.getService(getIntent().getStringExtra("service")) == null) {
            super.onCreate(null);
            Timber.w("Node service is null");
            finish();
            return;
        }

        album = IntentCompat.getParcelableExtra(
                getIntent(), EXTRA_ALBUM, Album.class);
        BrowseOptions albumBrowseOptions = IntentCompat.getParcelableExtra(
                getIntent(), EXTRA_ALBUM_BROWSE_OPTIONS, BrowseOptions.class);

        // The caller's mask defaults to 0 when the extra is missing. The album menu context is
        // then applied on top of it.
        browseContext = MenuContext.ALBUM.applyTo(getIntent().getIntExtra("browse_context", 0));

        Timber.v(MenuContextUtil.toBrowseMenuContextString(browseContext));

        // album and browseContext are assigned first, so they are already set if the superclass
        // consults getSongCollectionFragment or getMenuContextMask during its own onCreate.
        super.onCreate(savedInstanceState);

        // Without a full album, load it first from the browse options
        if (savedInstanceState == null && album == null && albumBrowseOptions != null) {
            // The savedInstanceState check stops a second loading fragment from being added after
            // recreation, when the fragment manager has already restored the first.
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.fragment, LoadingAlbumFragmentBuilder.newLoadingAlbumFragment(albumBrowseOptions))
                    .commit();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected Fragment getSongCollectionFragment() {
        if (album != null) {
            // Subtitle example: artist "X" with release date "2019-05-01" matches the four-digit
            // test, find takes the first run "2019", and the subtitle becomes "X / 2019". A date
            // with no four digits leaves just the artist.
            String numberOfTracks = TrackCountAndDurationHelper.createTrackAndDurationString(album.getTrackCount(), 0);

            String subtitle = album.getArtist();
            if (album.getReleaseDate() != null && album.getReleaseDate().matches(".*\\d{4}.*")) {
                Pattern pattern = Pattern.compile("(\\d{4})");
                Matcher matcher = pattern.matcher(album.getReleaseDate());
                if (matcher.find()) {
                    subtitle += " / " + matcher.group(1);
                }
            }
            return AlbumFragmentBuilder.newAlbumFragment(album, null,
                    album.getImageURL(), numberOfTracks, subtitle, album.getName());
        } else {
            // Until an album is loaded, there is no album fragment to build.
            return null;
        }
    }

    @Override
    public void showAlbumDetails(Album album) {
        // The album is stored before getSongCollectionFragment is called, because that method
        // reads it and would otherwise return null. The replace swaps out the loading fragment in
        // the same container.
        this.album = album;
        getSupportFragmentManager()
                .beginTransaction()
                .setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out)
                .replace(R.id.fragment, getSongCollectionFragment())
                .commit();
    }

    @Override
    public int getMenuContextMask() {
        return browseContext;
    }
}
