/*
 * Lists artists in a sectioned browse screen. The base class drives loading: it asks
 * createItemObservable for a stream of artist results for the given browse options, then asks
 * createGroup to turn each section's artists into rows. Arguments are read from the fragment's
 * Bundle in onCreate, and clicks on artist rows are passed up to the host through the Contract.
 */
package com.brinelio.sovi.browse.artists;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.brinelio.sovi.browse.BaseSectionedListFragment;
import com.brinelio.sovi.browse.BrowseOptions;
import com.brinelio.sovi.browse.BrowseSection;
import com.brinelio.sovi.browse.menu.MenuEntry;
import com.brinelio.sovi.browse.sortfilter.SortFilterOptions;
import com.brinelio.sovi.communication.PlayerManager;
import com.brinelio.sovi.model.content.Artist;
import com.brinelio.sovi.model.content.ResultListWithError;
import com.xwray.groupie.Group;
import com.xwray.groupie.Item;
import com.xwray.groupie.Section;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

public class ArtistBrowseFragment extends BaseSectionedListFragment<Artist, ArtistBrowseFragment.Contract> {
    public interface Contract {
        void onArtistClicked(Artist artist);
    }

    BrowseOptions browseOptions;

    boolean grouped;

    SortFilterOptions mSortFilterOptions;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate and throws IllegalStateException unless the fragment was
        // created with all three builder arguments.
        ArtistBrowseFragmentBuilder.injectArguments(this);
    }

    @Override
    protected Group createGroup(BrowseSection section, List<Artist> artists, List<MenuEntry> menuEntries) {
        Section group = new Section();
        for (Artist artist : artists) {
            // Every row shares the same menu entries and context-menu listener.
            group.add(new ArtistItem(artist, menuEntries, getOnContextMenuClickedListener()));
        }
        return group;
    }

    @Override
    protected Observable<ResultListWithError<Artist>> createItemObservable(BrowseOptions browseOptions) {
        return PlayerManager.getInstance().artists(browseOptions);
    }

    @Override
    protected void onItemClicked(Item<?> item, View view) {
        // Clicks on anything other than an artist row are ignored.
        if (item instanceof ArtistItem) {
            getContract().onArtistClicked(((ArtistItem) item).getItem());
        }
    }
}
