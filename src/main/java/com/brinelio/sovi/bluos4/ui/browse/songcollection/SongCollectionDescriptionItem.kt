/*
 * Shows a collection's description text in a Groupie data-binding row with a read-more/read-less
 * toggle. Each bind sets the text, shows read-more, starts collapsed and installs a listener that
 * flips the item's collapsed flag and pushes it into the binding. For a non-blank description, a
 * one-shot layout listener then compares the laid-out text with the full description and may hide
 * read-more.
 */
package com.brinelio.sovi.bluos4.ui.browse.songcollection

import android.view.ViewTreeObserver
import com.brinelio.sovi.bluesound.R
import com.brinelio.sovi.bluesound.databinding.Bluos4ItemSongCollectionDescriptionBinding
import com.brinelio.sovi.helper.StringUtils
import com.xwray.groupie.databinding.BindableItem

class SongCollectionDescriptionItem(val description: String) : BindableItem<Bluos4ItemSongCollectionDescriptionBinding>() {
    interface ToggleReadMoreLessListener {
        fun onToggleReadMoreLess()
    }

    /**
     * Belongs to the item rather than the binding, so each click of the toggle flips the value it
     * held after the previous click.
     */
    private var collapsed = true
    override fun bind(binding: Bluos4ItemSongCollectionDescriptionBinding, position: Int) {
        if (StringUtils.isNotBlank(description)) {
            binding.descriptionText.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    // Removing itself keeps the check to one run per bind, though every bind
                    // registers a fresh listener.
                    binding.descriptionText.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    val laidTxtLine = binding.descriptionText.layout.text
                    val firstSelectedText = laidTxtLine.toString()
                    // Hide "read more" when the whole description already fits
                    if (description.equals(firstSelectedText, ignoreCase = true)) {
                        binding.readMoreVisible = false
                    }
                }
            })
        }
        // Runs before the layout pass, so the listener above can still turn this back to false.
        binding.readMoreVisible = true
        binding.description = description
        binding.collapsed = true
        binding.listener = object : ToggleReadMoreLessListener {
            override fun onToggleReadMoreLess() {
                collapsed = !collapsed
                binding.collapsed = collapsed
            }
        }
    }

    override fun getLayout(): Int {
        return R.layout.bluos4_item_song_collection_description
    }
}
