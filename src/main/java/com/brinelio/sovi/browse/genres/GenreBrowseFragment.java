/*
 * Shows the genres of one genre group as rows in a browse list. onCreate reads the group and
 * service name from the fragment arguments and keeps the group's non-browse menu entries as
 * per-row overflow actions. onStart loads the genres through PlayerManager once, showing a loading
 * placeholder until results arrive, and row clicks go to the host Contract together with the
 * group. The subscription is cleared in onStop, so if the fragment stops before a result arrives,
 * genresLoaded stays false and the next onStart loads again.
 */
package com.brinelio.sovi.browse.genres;

import android.os.Bundle;
import android.view.View;

import com.brinelio.sovi.browse.BaseBrowseFragment;
import com.brinelio.sovi.browse.BrowseOptions;
import com.brinelio.sovi.browse.LoadingPlaceholderItem;
import com.brinelio.sovi.browse.menu.GenreGroup;
import com.brinelio.sovi.browse.menu.Menu;
import com.brinelio.sovi.browse.menu.MenuEntry;
import com.brinelio.sovi.communication.PlayerManager;
import com.brinelio.sovi.model.content.Genre;
import com.xwray.groupie.Item;
import com.xwray.groupie.Section;

import io.reactivex.rxjava3.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class GenreBrowseFragment extends BaseBrowseFragment<GenreBrowseFragment.Contract> {

    /**
     * Holds the genre subscription; clearing it in onStop disposes a pending request so its
     * callbacks no longer run on a stopped fragment.
     */
    private final CompositeDisposable disposable = new CompositeDisposable();

    GenreGroup genreGroup;

    String mService;

    private List<MenuEntry> mOverflowMenuItems;

    /**
     * Set only when a result arrives, whether empty or not; an error leaves it false, so the next
     * onStart or the retry action loads again.
     */
    private boolean genresLoaded = false;

    /**
     * Receives row clicks through getContract(), together with the group the genre came from.
     */
    public interface Contract {

        void onBrowseGenre(Genre item, GenreGroup genreGroup);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before genreGroup is read below; it throws IllegalStateException if the
        // genreGroup or service argument is missing.
        GenreBrowseFragmentBuilder.injectArguments(this);

        // A retained instance keeps its fields, including genresLoaded and the overflow list,
        // across configuration changes, so a rotation does not reload.
        setRetainInstance(true);

        // Capacity is the full menu count as an upper bound; only MenuEntry items that are not
        // browse requests are kept as overflow actions.
        mOverflowMenuItems = new ArrayList<>(genreGroup.getMenus().size());
        for (Menu menu : genreGroup.getMenus()) {
            if (menu instanceof MenuEntry) {
                MenuEntry entry = (MenuEntry) menu;
                if (!entry.isBrowseRequest()) {
                    mOverflowMenuItems.add(entry);
                }
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (!genresLoaded) {
            loadGenres();
        }
    }

    @Override
    public void onStop() {
        disposable.clear();
        super.onStop();
    }

    private void loadGenres() {
        final Section section = new Section();
        // The placeholder shows while the section has no children and goes away once the result
        // section is added to it.
        section.setPlaceholder(new LoadingPlaceholderItem());

        // Clearing first makes a retry replace the earlier content instead of appending a second
        // section.
        adapter.clear();
        adapter.add(section);

        final BrowseOptions options = BrowseOptions.fromRequest(genreGroup.getBrowseRequest(), mService);
        disposable.add(
            PlayerManager.getInstance().genres(options)
                .subscribe(genres -> {
                    genresLoaded = true;
                    if (genres.isEmpty()) {
                        onResultEmpty();
                    } else {
                        final Section sec = new Section();
                        for (final Genre genre : genres) {
                            sec.add(new GenreItem(genre, mOverflowMenuItems, getOnContextMenuClickedListener()));
                        }
                        // The rows go into a nested section, so the outer section stops being
                        // empty and its loading placeholder is replaced.
                        section.add(sec);
                    }
                }, err -> {
                    Timber.w(err, "Error getting genres");
                    onLoadError(err);
                })
        );
    }

    @Override
    protected void onItemClicked(Item<?> item, View view) {
        // Casts to GenreItem, the row type that loadGenres builds.
        getContract().onBrowseGenre(((GenreItem) item).getItem(), genreGroup);
    }

    @Override
    protected Runnable getRetryAction() {
        // A retry runs the full load again, which also clears the list and brings back the
        // placeholder.
        return () -> {
            loadGenres();
        };
    }
}
