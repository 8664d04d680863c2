/*
 * Shows a fixed list of radio items passed in as navigation arguments, one RadioBrowseItem per
 * item, all sharing one ActiveStreamController whose stream each row filters. The controller is
 * started and stopped with the fragment's onStart and onStop. A tap hands the tapped item and its
 * menu entries to the RadioBrowseContract. A deleted favourite is removed from both the items list
 * and the adapter, which stay aligned by position.
 */
package com.brinelio.sovi.bluos4.ui.browse.radio

import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.navArgs
import com.brinelio.sovi.bluos4.ui.browse.BaseBrowseFragment
import com.brinelio.sovi.browse.radio.RadioBrowseContract
import com.brinelio.sovi.helper.setSupportActionBarTitle
import com.brinelio.sovi.model.content.ContextSourceItem
import com.brinelio.sovi.model.content.Item

class RadioBrowseItemsFragment : BaseBrowseFragment<RadioBrowseContract>() {
    private val args: RadioBrowseItemsFragmentArgs by navArgs()

    private val items = mutableListOf<Item>()

    private val activeStreamController = ActiveStreamController()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // items and the adapter are filled in the same order, so index i in items is adapter
        // position i; onFavouritesUpdated relies on this.
        items.addAll(args.items)
        items.forEach { item ->
            adapter.add(
                RadioBrowseItem(
                    item,
                    activeStreamController.activeStream,
                    args.menuEntries.toList(),
                    onContextMenuClickedListener
                )
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setServiceLogoAndTitle(args.browseOptions.service)

        args.title?.let { title ->
            setSupportActionBarTitle(title)
        }
    }

    override fun onStart() {
        super.onStart()

        activeStreamController.onStart()
    }

    override fun onStop() {
        // The controller is stopped before super.onStop, the reverse of the order used in onStart.
        activeStreamController.onStop()

        super.onStop()
    }

    override fun onItemClicked(item: com.xwray.groupie.Item<*>, view: View) {
        getContract()?.onBrowseRadioItem(
            args.browseOptions,
            (item as RadioBrowseItem).item,
            item.contextMenuEntries
        )
    }

    override fun onFavouritesUpdated(sourceItem: ContextSourceItem, delete: Boolean) {
        if (!delete) {
            // nothing to do with additional favourite
            return
        }

        // Walks from the end and returns at the first match, so at most one row is removed per
        // call.
        for (i in (items.size - 1) downTo 0) {
            val item: Item = items[i]
            val adapterItem = adapter.getItem(i) as RadioBrowseItem
            if (item == sourceItem && adapterItem.item == sourceItem) {
                // Called before removeAt, while items.size still holds the old count: with 5
                // items, a title "Stations (5)" becomes "Stations (4)".
                updateTitle()
                items.removeAt(i)
                adapter.removeGroupAtAdapterPosition(i)
                return
            }
        }
    }

    private fun updateTitle() {
        activity?.let {
            val title: String = it.title.toString()
            // Only a parenthesised count equal to the current size is changed; a title without one
            // is left as it is.
            it.title = title.replace("\\(${items.size}\\)".toRegex(), "\\(${items.size - 1}\\)")
        }
    }
}
