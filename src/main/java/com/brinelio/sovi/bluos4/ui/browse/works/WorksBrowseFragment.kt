/*
 * Shows a list of Work items loaded through PlayerManager's works query, with one Section of
 * WorkItem rows per BrowseSection, and reports taps to a Contract host. Navigation arguments seed
 * the grouping flag, browse options and sort/filter options in onCreate, before onViewCreated
 * reads browseOptions to show the service logo.
 */
package com.brinelio.sovi.bluos4.ui.browse.works

import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.navArgs
import com.brinelio.sovi.bluos4.ui.browse.BaseSectionedListFragment
import com.brinelio.sovi.browse.BrowseOptions
import com.brinelio.sovi.browse.BrowseSection
import com.brinelio.sovi.browse.menu.MenuEntry
import com.brinelio.sovi.browse.sortfilter.SortFilterOptions
import com.brinelio.sovi.communication.PlayerManager
import com.brinelio.sovi.helper.setSupportActionBarTitle
import com.brinelio.sovi.model.content.ResultListWithError
import com.brinelio.sovi.model.content.Work
import com.xwray.groupie.Group
import com.xwray.groupie.Item
import com.xwray.groupie.Section
import io.reactivex.rxjava3.core.Observable

class WorksBrowseFragment : BaseSectionedListFragment<Work, Any>() {
    private val args: WorksBrowseFragmentArgs by navArgs()

    /**
     * Every Work in the section becomes a WorkItem sharing the same context menu entries and
     * listener, and an empty list gives an empty Section.
     */
    override fun createGroup(section: BrowseSection, items: List<Work>, contextMenus: List<MenuEntry>): Group {
        val group: Section = Section()

        (items as List<Work>).forEach {
            group.add(WorkItem(it, contextMenus, onContextMenuClickedListener))
        }
        return group
    }

    /**
     * Each load asks the player manager for works matching the given options, and the result type
     * can carry an error alongside the list.
     */
    override fun createItemObservable(options: BrowseOptions): Observable<ResultListWithError<Work>> {
        return PlayerManager.getInstance().works(options)
    }

    override fun onItemClicked(item: Item<*>, view: View) {
        // If contract is null the click is dropped. Treating the item as a WorkItem holds because
        // createGroup adds only WorkItem rows.
        val listener = contract as Contract?

        listener?.onWorkClicked((item as WorkItem).item)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Optional arguments replace the inherited values only when present, so null browse or
        // sort/filter options leave the base class values as they were.
        grouped = args.grouped
        args.browseOptions?.let {
            browseOptions = it
        }
        args.sortFilterOptions?.let {
            sortFilterOptions = it
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        browseOptions?.let {
            setServiceLogoAndTitle(it.service)
        }
        // Runs after the service logo step, so a passed title is the last title set here.
        args.title?.let { title ->
            setSupportActionBarTitle(title)
        }
    }

    /**
     * Host that receives clicked works; the fragment reaches it through contract.
     */
    interface Contract {
        fun onWorkClicked(work: Work)
    }
}
