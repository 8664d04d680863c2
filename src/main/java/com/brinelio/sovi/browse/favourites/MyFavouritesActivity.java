/*
 * Hosts favourites browsing. On a fresh start it places the favourites menu fragment in the
 * container. When a menu row is picked, that fragment is replaced by a MyFavouritesFragment for
 * the chosen context and pushed on the back stack, so Back returns to the menu. Song, album and
 * radio clicks from that list reach this activity through its Contract methods. They become
 * playback requests on the PlaybackController made in onCreate, or a new MusicBrowseActivity for
 * link items. Back closes an open navigation drawer before doing anything else.
 */
package com.brinelio.sovi.browse.favourites;

import android.os.Bundle;
import android.view.Gravity;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentTransaction;

import com.brinelio.sovi.BaseBrowseActivity;
import com.brinelio.sovi.bluesound.R;
import com.brinelio.sovi.bluesound.databinding.ActivityMusicBrowseBinding;
import com.brinelio.sovi.browse.BrowseOptions;
import com.brinelio.sovi.browse.MusicBrowseActivity;
import com.brinelio.sovi.browse.menu.MenuContext;
import com.brinelio.sovi.browse.menu.MenuContextProvider;
import com.brinelio.sovi.browse.playback.PlaybackController;
import com.brinelio.sovi.helper.MenuContextUtil;
import com.brinelio.sovi.model.content.Album;
import com.brinelio.sovi.model.content.Item;
import com.brinelio.sovi.model.content.Song;

import timber.log.Timber;

public class MyFavouritesActivity extends BaseBrowseActivity implements MyFavouritesMainFragment.Contract, MenuContextProvider, MyFavouritesFragment.Contract {

    private DrawerLayout drawerLayout;

    private PlaybackController playbackController;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final ActivityMusicBrowseBinding binding = ActivityMusicBrowseBinding.inflate(getLayoutInflater());
        drawerLayout = binding.drawerLayout;

        setContentView(binding.getRoot());
        setSupportActionBar(binding.toolbar);

        playbackController = new PlaybackController(this);

        // Adds the menu only on a fresh start. After recreation the fragment manager restores the
        // fragment it already holds, and adding again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragment, new MyFavouritesMainFragment())
                    .commit();
        }

        // Logs, at verbose level, the favourites context mask rendered as a readable string.
        Timber.v(MenuContextUtil.toBrowseMenuContextString(getMenuContextMask()));
    }

    @Override
    public void onMenuClicked(MenuContext context) {
        // The chosen context travels as its enum ordinal, and MyFavouritesFragment maps it back
        // with MenuContext.values(). The enum order therefore has to match on both sides.
        getSupportFragmentManager().beginTransaction()
                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                .replace(R.id.fragment, MyFavouritesFragmentBuilder.newMyFavouritesFragment(context.ordinal()))
                .addToBackStack(null).commit();
    }

    @Override
    public int getMenuContextMask() {
        // Every browse started from this activity is tagged with the favourites context mask.
        return MenuContext.FAVOURITES.getContextMask();
    }

    @Override
    public void onSongClicked(Song song, BrowseOptions browseOptions) {
        // executeRequest runs the playback request and passes along a message naming the song.
        executeRequest(playbackController.play(browseOptions, song), getString(R.string.msg_playing_song, song.getName()));
    }

    @Override
    public void onPlayAlbum(Album album) {
        executeRequest(playbackController.play(album), getString(R.string.msg_playing_album, album.getName()));
    }

    @Override
    public void onRadioItemClicked(Item item, BrowseOptions browseOptions) {

        // The action is rewritten to /RadioBrowse before branching, but only the link branch uses
        // these options. Items of any type other than audio or link are ignored.
        BrowseOptions options = browseOptions.buildUpon().action("/RadioBrowse").build();

        // Type 2 is played directly, type 1 is browsed into
        if (item.getType() == Item.TYPE_AUDIO) {
            executeRequest(playbackController.play(item), getString(R.string.msg_playing_song, item.getName()));
        } else if (item.getType() == Item.TYPE_LINK) {
            // The link's URL replaces the url parameter, so the new browse screen opens at the
            // item's target within its own service.
            BrowseOptions browseOpts = options.buildUpon().replaceParameter("url", item.getURL()).build();
            MusicBrowseActivity.browse(this, MenuContext.FAVOURITES.getContextMask(), item.getService(),
                    item.getText(), item, browseOpts);
        }

    }

    @Override
    public void onBackPressed() {
        // The null check covers a Back press before onCreate has set the drawer.
        if (drawerLayout != null && drawerLayout.isDrawerOpen(Gravity.START)) {
            drawerLayout.closeDrawer(Gravity.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onBrowseMusicButtonClicked() {
        // Opens the navigation drawer from the start edge, the same drawer onBackPressed closes.
        drawerLayout.openDrawer(Gravity.START);
    }

}
