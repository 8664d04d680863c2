/*
 * Lists the given performers and reports a tap on one of them to the hosting activity through
 * Contract. onCreate must inject the @Arg artists list before building the section, because
 * createArtistsSection reads it. Each artist becomes an ArtistItem with no menu entries.
 */
package com.brinelio.sovi.browse.artists

import android.os.Bundle
import android.view.View
import com.hannesdorfmann.fragmentargs.annotation.Arg
import com.brinelio.sovi.browse.BaseBrowseFragment
import com.brinelio.sovi.model.content.Artist
import com.xwray.groupie.Item
import com.xwray.groupie.Section

class PerformersFragment : BaseBrowseFragment<PerformersFragment.Contract>() {

    @Arg
    lateinit var artists: ArrayList<Artist>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        PerformersFragmentBuilder.injectArguments(this)

        createArtistsSection()
    }

    private fun createArtistsSection() {
        val section = Section()

        for (artist in artists) {
            section.add(ArtistItem(artist, emptyList(), getOnContextMenuClickedListener()))
        }

        adapter.add(section)
    }

    override fun onItemClicked(item: Item<*>, view: View) {
        // Clicks on any other item type are ignored.
        if (item is ArtistItem) {
            contract.onArtistClicked(item.item)
        }
    }

    interface Contract {
        fun onArtistClicked(artist: Artist)
    }
}
