/*
 * Lists composers in a sectioned list, filling the hooks of `BaseSectionedListFragment`.
 * `onCreate` copies the navigation arguments into the base class's `grouped`, `browseOptions` and
 * `sortFilterOptions`. `onViewCreated` then uses them for the service logo and the title.
 * `createItemObservable` fetches composers from `PlayerManager` for the given options, and
 * `createGroup` turns each batch into a `Section` of `ComposerItem` rows. Row clicks go to the
 * host through `Contract`.
 */
package com.brinelio.sovi.bluos4.ui.browse.composers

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
import com.brinelio.sovi.model.content.Composer
import com.brinelio.sovi.model.content.ResultListWithError
import com.xwray.groupie.Group
import com.xwray.groupie.Item
import com.xwray.groupie.Section
import io.reactivex.rxjava3.core.Observable

class ComposersBrowseFragment : BaseSectionedListFragment<Composer, Any>() {
    interface Contract {
        fun onComposerClicked(composer: Composer)
    }

    private val args: ComposersBrowseFragmentArgs by navArgs()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        grouped = args.grouped
        // Assigns only when the argument is non-null, so a missing argument leaves the base
        // class's value as it is.
        args.browseOptions?.apply {
            browseOptions = this
        }
        args.sortFilterOptions?.apply {
            sortFilterOptions = this
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (browseOptions != null) {
            setServiceLogoAndTitle(browseOptions.service)
        }
        // The action bar title changes only when a title argument was passed.
        args.title?.apply {
            this@ComposersBrowseFragment.setSupportActionBarTitle(this)
        }
    }

    /**
     * Every row in the section gets the same context menu entries.
     */
    override fun createGroup(section: BrowseSection, items: List<Composer>, contextMenus: List<MenuEntry>): Group {
        val group = Section()
        items.forEach { item ->
            group.add(
                ComposerItem(
                    item as Composer,
                    contextMenus as List<MenuEntry>,
                    onContextMenuClickedListener!!
                )
            )
        }
        return group
    }

    override fun createItemObservable(options: BrowseOptions): Observable<ResultListWithError<Composer>> {
        return PlayerManager.getInstance().composers(options)
    }

    /**
     * Does nothing when no contract is set; otherwise the cast assumes every clicked row is a
     * `ComposerItem`.
     */
    override fun onItemClicked(item: Item<*>?, view: View) {
        (contract as Contract?)?.apply {
            onComposerClicked((item as ComposerItem).item)
        }
    }
}
