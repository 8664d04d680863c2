/*
 * Shows a single non-clickable info string in a Groupie data-binding row. bind only copies the
 * string into the binding.
 */
package com.brinelio.sovi.bluos4.ui.browse.songcollection

import com.brinelio.sovi.bluesound.R
import com.brinelio.sovi.bluesound.databinding.Bluos4SongCollectionInfoItemBinding
import com.xwray.groupie.databinding.BindableItem

class SongCollectionInfoItem(
    private val info: String
) : BindableItem<Bluos4SongCollectionInfoItemBinding>() {

    override fun bind(binding: Bluos4SongCollectionInfoItemBinding, position: Int) {
        binding.info = info
    }

    override fun getLayout(): Int {
        return R.layout.bluos4_song_collection_info_item
    }

    /**
     * Turns off the row's own click handling.
     */
    override fun isClickable() = false
}
