/*
 * Binds one Artist into the item_artist_grid cell. It is built without menu entries or an overflow
 * listener, so only the artist reaches the layout.
 */
package com.brinelio.sovi.browse.artists

import com.brinelio.sovi.bluesound.R
import com.brinelio.sovi.bluesound.databinding.ItemArtistGridBinding
import com.brinelio.sovi.browse.BrowseItem
import com.brinelio.sovi.model.content.Artist

class ArtistGridItem(artist: Artist) : BrowseItem<Artist, ItemArtistGridBinding>(artist) {

    override fun getLayout(): Int = R.layout.item_artist_grid

    override fun bind(binding: ItemArtistGridBinding, position: Int) {
        binding.artist = item
    }
}
