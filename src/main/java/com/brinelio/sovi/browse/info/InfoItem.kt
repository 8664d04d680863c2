/*
 * Renders an Info as a browse row: the description as HTML, a title from the supplied TitleHolder,
 * a read-more listener, and cover art loaded through Glide. Binding sets these variables first. It
 * then waits for a layout pass and compares the laid-out text with the raw description, and that
 * comparison decides whether the read-more control shows.
 */
package com.brinelio.sovi.browse.info

import android.text.Html
import android.view.View
import android.view.ViewTreeObserver
import com.bumptech.glide.request.RequestOptions
import com.brinelio.sovi.bluesound.R
import com.brinelio.sovi.bluesound.databinding.ItemBrowseInfoBinding
import com.brinelio.sovi.browse.BrowseItem
import com.brinelio.sovi.browse.ReadMoreListener
import com.brinelio.sovi.glide.GlideApp
import com.brinelio.sovi.helper.StringUtils
import com.brinelio.sovi.model.content.Info
import com.brinelio.sovi.model.content.TitleHolder

/**
 * List item type for an Info.
 */
class InfoItem(
    info: Info,
    private val titleHolder: TitleHolder,
    private val listener: ReadMoreListener
) : BrowseItem<Info, ItemBrowseInfoBinding>(
    info
) {

    override fun getLayout(): Int {
        return R.layout.item_browse_info
    }

    override fun bind(binding: ItemBrowseInfoBinding, position: Int) {
        binding.titleHolder = titleHolder
        binding.listener = listener

        // A blank description hides the text view and forces read-more off, so a recycled row does
        // not keep the flag from an earlier item.
        if (StringUtils.isNotBlank(item.description)) {
            binding.infoDescription.visibility = View.VISIBLE
            binding.infoDescription.text = Html.fromHtml(item.description)
            binding.infoDescription.viewTreeObserver.addOnGlobalLayoutListener(object :
                ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    // Only proceed if view was actually laid out, keep listener alive otherwise.
                    if (binding.infoDescription.layout != null) {
                        binding.infoDescription.viewTreeObserver.removeOnGlobalLayoutListener(this)
                        // The flag is true whenever the laid-out text differs from the raw
                        // description string. HTML markup that fromHtml converts or strips is
                        // enough to make them differ.
                        binding.readMoreVisible =
                            item.description != binding.infoDescription.layout.text.toString()
                    }
                }
            })
        } else {
            binding.infoDescription.visibility = View.GONE
            binding.readMoreVisible = false
        }

        // Placeholder and error both use the album artwork drawable, so a missing or failed image
        // still shows a cover.
        GlideApp.with(binding.coverArtInclude.coverArt)
            .load(item.image)
            .apply(
                RequestOptions().fitCenter()
                    .placeholder(R.drawable.ic_browse_artwork_placeholder_album)
                    .error(R.drawable.ic_browse_artwork_placeholder_album)
            )
            .into(binding.coverArtInclude.coverArt)
    }
}
