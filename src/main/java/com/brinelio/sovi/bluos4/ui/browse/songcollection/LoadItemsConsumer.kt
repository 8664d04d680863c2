/*
 * Handles one result page for SongCollectionFragment by writing into state the fragment owns. The
 * songs-and-works section and the artist list carry over from page to page and are reset only on a
 * refresh. Each page can request the next one, so pages arrive one after another.
 */
package com.brinelio.sovi.bluos4.ui.browse.songcollection

import com.brinelio.sovi.browse.BrowseOptions
import com.brinelio.sovi.browse.ResultWithContextMenus
import com.brinelio.sovi.model.content.Artist
import com.brinelio.sovi.model.content.ContextSourceItem
import com.brinelio.sovi.model.content.Song
import com.brinelio.sovi.model.content.Work
import com.xwray.groupie.Section
import io.reactivex.rxjava3.functions.Consumer

/**
 * Fills a song collection page into the fragment: on the first page the description, play-all row
 * and the songs-and-works section; then songs, works and the artists label; then the next page.
 */
class LoadItemsConsumer(
    private val fragment: SongCollectionFragment,
    private val isRefresh: Boolean,
    private val section: Section,
    private val options: BrowseOptions
) : Consumer<ResultWithContextMenus<ContextSourceItem>> {

    override fun accept(result: ResultWithContextMenus<ContextSourceItem>) {
        val items = result.result
        // A null or empty page stops here: no rows are added and no next page is requested.
        if (items.isNullOrEmpty()) {
            fragment.onResultEmpty()
            return
        }
        if (isRefresh) {
            fragment.songCollectionDescriptionItem?.let { section.add(it) }
            section.add(SongCollectionPlayAllItem { fragment.songsCollection?.let { fragment.contract.onPlayAllClicked(it) } })
            fragment.songsAndWorksSection.clear()
            fragment.artists.clear()
            section.add(fragment.songsAndWorksSection)
        }
        // Items that are not an Artist, Song or Work are skipped, as is a Work for which
        // createSection returns null.
        for (item in items) {
            when (item) {
                is Artist -> fragment.artists.add(item)
                is Song -> fragment.songsAndWorksSection.add(fragment.createItem(item))
                is Work -> fragment.createSection(item)?.let { fragment.songsAndWorksSection.add(it) }
            }
        }
        if (fragment.artists.isNotEmpty()) {
            val artists = fragment.artists
            // Artists gather over all pages, so the label is rebuilt from the full list. With
            // three artists, the first named A, the label is "A +2"; with one artist it is just
            // "A".
            fragment.binding.collectionArtistsLabel = artists[0].name + if (artists.size > 1) " +" + (artists.size - 1) else ""
        }
        // Requests the next page with the same result type whenever the result links one.
        result.nextSectionLink?.let { fragment.loadItems(BrowseOptions.fromUrl(options.resultType, it)) }
    }
}
