/*
 * Shows works as a browsable list. createItemObservable fetches works for the given browse options
 * from PlayerManager, and createGroup wraps each work in a WorkItem row. onItemClicked passes a
 * tapped work to the host's Contract. The settings are read from arguments in onCreate, so the
 * fragment must be created through WorksBrowseFragmentBuilder.
 */
package com.brinelio.sovi.browse.works;

import android.os.Bundle;
import android.view.View;

import com.brinelio.sovi.browse.BaseSectionedListFragment;
import com.brinelio.sovi.browse.BrowseOptions;
import com.brinelio.sovi.browse.BrowseSection;
import com.brinelio.sovi.browse.menu.MenuEntry;
import com.brinelio.sovi.browse.sortfilter.SortFilterOptions;
import com.brinelio.sovi.communication.PlayerManager;
import com.brinelio.sovi.model.content.ResultListWithError;
import com.brinelio.sovi.model.content.Work;
import com.xwray.groupie.Group;
import com.xwray.groupie.Item;
import com.xwray.groupie.Section;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

public class WorksBrowseFragment extends BaseSectionedListFragment<Work, WorksBrowseFragment.Contract> {

    /**
     * Implemented by the host that receives taps on works.
     */
    public interface Contract {
        void onWorkClicked(Work work);
    }

    BrowseOptions browseOptions;

    boolean grouped;

    SortFilterOptions mSortFilterOptions;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Copies the builder's arguments into this fragment after the base setup; a missing
        // argument throws IllegalStateException here.
        WorksBrowseFragmentBuilder.injectArguments(this);
    }

    @Override
    protected Group createGroup(BrowseSection browseSection, List<Work> items, List<MenuEntry> menuEntries) {
        Section section = new Section();
        for (Work work : items) {
            // All rows share one list of menu entries and one context-menu listener; an empty list
            // gives an empty section.
            section.add(new WorkItem(work, menuEntries, getOnContextMenuClickedListener()));
        }
        return section;
    }

    /**
     * Android needs a public no-argument constructor to re-create the fragment; its settings come
     * back from the arguments.
     */
    public WorksBrowseFragment() {
    }

    @Override
    protected Observable<ResultListWithError<Work>> createItemObservable(BrowseOptions options) {
        return PlayerManager.getInstance().works(options);
    }

    @Override
    protected void onItemClicked(Item<?> item, View view) {
        // The cast relies on every row being a WorkItem, which is what createGroup builds.
        getContract().onWorkClicked(((WorkItem) item).getItem());
    }
}
