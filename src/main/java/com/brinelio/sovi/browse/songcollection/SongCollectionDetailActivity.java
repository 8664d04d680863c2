/*
 * Base screen for showing one song collection, meant to be subclassed to supply the content
 * fragment. onCreate builds the layout, creates the playback and context-menu controllers, adds
 * the fragment on first creation and lines the side drawers up with the system insets. Clicks
 * coming up from the fragment turn into playback requests with a short message, or into navigation
 * to an artist or a performers list. The options menu and the back key both work with the end-side
 * player drawer; back also closes a start-side drawer first. onDestroy releases the context-menu
 * controller's subscriptions.
 */
package com.brinelio.sovi.browse.songcollection;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.view.GravityCompat;
import androidx.core.view.ViewCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.request.RequestOptions;
import com.brinelio.sovi.BaseBrowseActivity;
import com.brinelio.sovi.bluesound.R;
import com.brinelio.sovi.bluesound.databinding.ActivitySongCollectionBinding;
import com.brinelio.sovi.browse.BrowseOptions;
import com.brinelio.sovi.browse.MusicBrowseActivity;
import com.brinelio.sovi.browse.artists.PerformersActivity;
import com.brinelio.sovi.browse.menu.ContextMenuController;
import com.brinelio.sovi.browse.menu.ContextMenuControllerContract;
import com.brinelio.sovi.browse.menu.MenuContext;
import com.brinelio.sovi.browse.menu.MenuContextProvider;
import com.brinelio.sovi.browse.menu.OnContextMenuClickedListener;
import com.brinelio.sovi.browse.playback.PlaybackController;
import com.brinelio.sovi.glide.ActionBarLogoTarget;
import com.brinelio.sovi.glide.GlideApp;
import com.brinelio.sovi.model.content.Artist;
import com.brinelio.sovi.model.content.ContextSourceItem;
import com.brinelio.sovi.model.content.Song;
import com.brinelio.sovi.model.content.Work;
import com.brinelio.sovi.model.player.NodeService;

import java.util.ArrayList;

public abstract class SongCollectionDetailActivity extends BaseBrowseActivity implements SongCollectionFragment.Contract, OnContextMenuClickedListener, ContextMenuControllerContract, MenuContextProvider {

    /**
     * Intent extra key for the browse context, for use by subclasses.
     */
    protected static final String EXTRA_BROWSE_CONTEXT = "browse_context";

    private DrawerLayout drawerLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ActivitySongCollectionBinding binding = ActivitySongCollectionBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        drawerLayout = binding.drawerLayout;

        mPlaybackController = new PlaybackController(this);
        contextMenuController = new ContextMenuController(this);

        // Only on first creation; after a recreate the fragment manager restores the fragment
        // itself, so adding it again would stack a second copy.
        if (savedInstanceState == null) {
            Fragment fragment = getSongCollectionFragment();
            if (fragment != null) {
                getSupportFragmentManager().beginTransaction()
                        .add(R.id.fragment, fragment)
                        .commit();
            }
        }

        // Pushes both drawer views down by the top system inset so their content starts below the
        // status bar; the insets are returned untouched so other views still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(binding.playerDrawerNavigationView, (v, insets) -> {
            ViewGroup.MarginLayoutParams headerParams = (ViewGroup.MarginLayoutParams) binding.playerDrawerNavigationView.getLayoutParams();
            headerParams.topMargin = insets.getSystemWindowInsetTop();
            binding.playerDrawerNavigationView.setLayoutParams(headerParams);

            ViewGroup.MarginLayoutParams menuParams = (ViewGroup.MarginLayoutParams) binding.menuNavigationView.getLayoutParams();
            menuParams.topMargin = insets.getSystemWindowInsetTop();
            binding.menuNavigationView.setLayoutParams(menuParams);

            return insets;
        });
    }

    /**
     * Subclasses supply the content fragment; returning null leaves the fragment container empty.
     */
    protected abstract Fragment getSongCollectionFragment();

    @Override
    protected void onDestroy() {
        super.onDestroy();

        contextMenuController.clearSubscriptions();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_select_player, menu);

        MenuItem item = menu.findItem(R.id.menu_my_players);

        // The drawer icon is tinted white; if the drawable cannot be loaded, the menu item gets a
        // null icon.
        Drawable d = ContextCompat.getDrawable(this, R.drawable.ic_menu_player_drawer);
        if (d != null) {
            DrawableCompat.setTint(d, ContextCompat.getColor(this, android.R.color.white));
        }
        item.setIcon(d);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (android.R.id.home == item.getItemId()) {
            finish();
            return true;
        } else if (item.getItemId() == R.id.menu_my_players) {
            // Opens the end-side player drawer, the same drawer that onBackPressed closes second.
            drawerLayout.openDrawer(GravityCompat.END);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Back closes an open start-side drawer first, then an end-side one, and only leaves the
        // screen when neither is open.
        if (drawerLayout != null && drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        } else if (drawerLayout != null && drawerLayout.isDrawerOpen(GravityCompat.END)) {
            drawerLayout.closeDrawer(GravityCompat.END);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onSongClicked(BrowseOptions ctx, Song clicked) {
        // Each click hands the controller's play request to executeRequest together with a message
        // naming what is being played.
        executeRequest(mPlaybackController.play(ctx, clicked), getString(R.string.msg_playing, clicked.getName()));
    }

    @Override
    public void onWorkClicked(BrowseOptions ctx, Work clicked) {
        executeRequest(mPlaybackController.play(ctx, clicked), getString(R.string.msg_playing, clicked.getName()));
    }

    @Override
    public void onPlayAllClicked(ContextSourceItem sourceItem) {
        executeRequest(mPlaybackController.play(sourceItem), getString(R.string.msg_playing_song, sourceItem.getName()));
    }

    @Override
    public void onLoadServiceLogo() {
        // The service ID comes from the "service" intent extra; if no service matches it, no logo
        // is shown.
        NodeService service = NodeService.getService(getIntent().getStringExtra("service"));
        if (service == null) {
            return;
        }

        int iconSize = getResources().getDimensionPixelSize(R.dimen.icon_size);
        ActionBarLogoTarget target = new ActionBarLogoTarget(getSupportActionBar(),
                getResources().getDimensionPixelSize(R.dimen.music_service_icon_toolbar_left_margin),
                iconSize);

        // A service with a bundled icon resource (nonzero) uses it directly; otherwise the small
        // icon is loaded by URL through Glide, fitted to the center of the action bar target.
        if (service.getServiceIconResource() != 0) {
            target.setIconResource(service.doNotTintIcons(), service.getServiceIconResource());
        } else {
            GlideApp.with(this).load(service.getTintableSmallIconUrl()).apply(new RequestOptions().fitCenter()).into(target);
        }
    }

    @Override
    public void onPerformersLabelClicked(ArrayList<Artist> performers) {
        // One performer opens that artist's page directly; any other count, zero included, opens
        // the performers list screen.
        if (performers.size() == 1) {
            Artist artist = performers.get(0);
            MusicBrowseActivity.browse(this,
                    MenuContext.ARTIST.getContextMask(),
                    artist.getService(),
                    artist.getName(),
                    artist,
                    null);
        } else {
            startActivity(PerformersActivity.buildIntent(this, performers));
        }
    }
}
