/*
 * Binds context menu items to rows that show their text and an optional Glide-loaded icon, and
 * reports taps on a row through the onItemClick callback. The list must be supplied through
 * submitContextMenuItemsList before the RecyclerView asks for the item count. While binding, the
 * adapter derives an icon top margin from the title's font metrics and the system font scale. It
 * caches that margin for all rows and recomputes it only when the font scale changes.
 */
package com.brinelio.sovi.bluos4.ui

import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.request.RequestOptions
import com.brinelio.sovi.bluesound.R
import com.brinelio.sovi.glide.GlideApp
import com.brinelio.sovi.model.component.ItemModel

import java.util.ArrayList

class ContextMenuAdapter(
    private val onItemClick: (ItemModel) -> Unit,
) : RecyclerView.Adapter<ContextMenuAdapter.ContextMenuItemViewHolder>() {

    class ContextMenuItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val contextMenuIcon: ImageView = itemView.findViewById(R.id.context_menu_icon)
        val contextMenuTitle: TextView = itemView.findViewById(R.id.context_menu_title)
    }

    /**
     * Reading this before submitContextMenuItemsList is called throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var contextMenuItems: ArrayList<ItemModel>

    // Cached layout values to avoid recalculation
    private var cachedFontScale: Float = -1f
    /**
     * The -1 values never match a real scale, so the first bind always computes the margin.
     */
    private var cachedIconTopMargin: Int = -1

    /**
     * Only the reference is stored, so the adapter sees any later changes to the caller's list.
     */
    fun submitContextMenuItemsList(contextMenuItems: ArrayList<ItemModel>) {
        this.contextMenuItems = contextMenuItems
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ContextMenuItemViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.fragment_context_menu_bottom_sheet_item, parent, false)
        return ContextMenuItemViewHolder(view)
    }

    override fun getItemCount(): Int {
        return contextMenuItems.size
    }

    override fun onBindViewHolder(holder: ContextMenuItemViewHolder, position: Int) {
        val title = holder.contextMenuTitle
        title.text = contextMenuItems[position].text

        val icon = contextMenuItems[position].icon
        if (icon != null) {
            val options = RequestOptions()
                .fitCenter()

            GlideApp.with(holder.contextMenuIcon)
                .load(icon)
                .apply(options)
                .into(holder.contextMenuIcon)
        } else {
            // Cancelling the pending request and dropping the drawable stops a recycled row from
            // showing the previous item's icon.
            GlideApp.with(holder.contextMenuIcon).clear(holder.contextMenuIcon)
            holder.contextMenuIcon.setImageDrawable(null)
        }

        holder.itemView.setOnClickListener {
            onItemClick(contextMenuItems[position])
        }

        // Apply responsive layout adjustments
        val iconView = holder.contextMenuIcon

        // Get current font scale
        val fontScale = holder.itemView.context.resources.configuration.fontScale

        // Only recalculate if fontScale changed
        if (fontScale != cachedFontScale) {
            // The cache is shared by every row, so one title's metrics set the margin for all of
            // them.
            cachedFontScale = fontScale
            updateIconTopMargin(fontScale, title)
        }

        // Apply cached margin
        (iconView.layoutParams as? LinearLayout.LayoutParams)?.let { params ->
            if (params.topMargin != cachedIconTopMargin) {
                // Writing only on change avoids needless layout requests for rows that already
                // have the margin.
                params.topMargin = cachedIconTopMargin
                iconView.layoutParams = params
            }
        }
    }

    /**
     * Computes the margin as (|ascent| − cap height) × 0.25 × fontScale². For example, with ascent
     * 30 px, cap height 22 px and fontScale 1.0 the margin is 8 × 0.25 = 2 px. At fontScale 2.0
     * the factor becomes 1.0, which gives 8 px.
     */
    private fun updateIconTopMargin(fontScale: Float, title: TextView) {
        // Get actual font metrics for the current typeface and text size
        val fontMetrics = title.paint.fontMetrics
        val bounds = Rect()
        // The bounds of "X" measure the cap height of the current typeface and size.
        title.paint.getTextBounds("X", 0, 1, bounds)
        val textHeight = bounds.height()

        // Use a small constant to reduce the ascent value for the top margin
        val ascentReductionFactor = 0.25f

        // Apply non-linear scaling (quadratic for faster growth at larger sizes)
        val adjustedFactor = ascentReductionFactor * fontScale * fontScale

        val ascent = kotlin.math.abs(fontMetrics.ascent)
        val baseMarginPx = (ascent - textHeight) * adjustedFactor

        // toInt truncates toward zero, so 2.9 px becomes 2.
        cachedIconTopMargin = baseMarginPx.toInt()
    }
}
