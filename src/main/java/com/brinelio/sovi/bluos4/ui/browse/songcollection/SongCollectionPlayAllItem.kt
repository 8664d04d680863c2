/*
 * Provides the Groupie row holding the play-all button for a song collection. The row itself is
 * not clickable, and only the button's click reaches the caller's lambda.
 */
package com.brinelio.sovi.bluos4.ui.browse.songcollection

import com.brinelio.sovi.bluesound.R
import com.brinelio.sovi.bluesound.databinding.Bluos4SongCollectionPlayAllItemBinding
import com.xwray.groupie.databinding.BindableItem

class SongCollectionPlayAllItem(
    private val clickListener: (SongCollectionPlayAllItem) -> Unit = {}
) : BindableItem<Bluos4SongCollectionPlayAllItemBinding>() {

    override fun bind(binding: Bluos4SongCollectionPlayAllItemBinding, position: Int) {
        binding.playAllButton.setOnClickListener {
            // Passes the item itself, so one handler can tell rows apart.
            clickListener(this)
        }
    }

    override fun getLayout(): Int {
        return R.layout.bluos4_song_collection_play_all_item
    }

    override fun isClickable() = false
}
