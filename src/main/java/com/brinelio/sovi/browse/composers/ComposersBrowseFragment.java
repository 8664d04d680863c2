/*
 * Lists composers in a sectioned browse screen. The base class drives loading: it asks
 * createItemObservable for a stream of composer results for the given browse options, then asks
 * createGroup to turn each section's composers into rows. Arguments are read from the fragment's
 * Bundle in onCreate, and clicks are passed up to the host through the Contract.
 */
package com.brinelio.sovi.browse.composers;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.brinelio.sovi.browse.BaseSectionedListFragment;
import com.brinelio.sovi.browse.BrowseOptions;
import com.brinelio.sovi.browse.BrowseSection;
import com.brinelio.sovi.browse.menu.MenuEntry;
import com.brinelio.sovi.browse.sortfilter.SortFilterOptions;
import com.brinelio.sovi.communication.PlayerManager;
import com.brinelio.sovi.model.content.Composer;
import com.brinelio.sovi.model.content.ResultListWithError;
import com.xwray.groupie.Group;
import com.xwray.groupie.Item;
import com.xwray.groupie.Section;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

public class ComposersBrowseFragment extends BaseSectionedListFragment<Composer, ComposersBrowseFragment.Contract> {
    public interface Contract {
        void onComposerClicked(Composer composer);
    }

    BrowseOptions browseOptions;

    boolean grouped;

    SortFilterOptions mSortFilterOptions;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate and throws IllegalStateException unless the fragment was
        // created with all three builder arguments.
        ComposersBrowseFragmentBuilder.injectArguments(this);
    }

    @Override
    protected Group createGroup(BrowseSection section, List<Composer> composers, List<MenuEntry> menuEntries) {
        Section group = new Section();
        for (Composer composer : composers) {
            // Every row shares the same menu entries and context-menu listener.
            group.add(new ComposerItem(composer, menuEntries, getOnContextMenuClickedListener()));
        }
        return group;
    }

    @Override
    protected Observable<ResultListWithError<Composer>> createItemObservable(BrowseOptions browseOptions) {
        return PlayerManager.getInstance().composers(browseOptions);
    }

    @Override
    protected void onItemClicked(Item<?> item, View view) {
        // Forwards the composer wrapped by the clicked item to the host; the cast takes the item
        // to be a ComposerItem, which is the only kind createGroup produces.
        getContract().onComposerClicked(((ComposerItem) item).getItem());
    }
}
