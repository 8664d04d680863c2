/*
 * Shows a bottom sheet that lists sort choices passed in through navigation arguments, and reports
 * the tapped choice through an activity-scoped MenuViewModel. onViewCreated builds the inner
 * adapter, gives it the list from the arguments and attaches it to the RecyclerView. When a row is
 * tapped, the adapter turns its ContextMenuItemModel into a SortSelectorMenuItemModel and calls
 * onItemClick. onItemClick passes the choice on with the source and persistUri arguments, then
 * closes the sheet.
 */
package com.brinelio.sovi.bluos4.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.request.RequestOptions
import com.brinelio.sovi.bluesound.R
import com.brinelio.sovi.fragments.BottomSheetDialogFragment
import com.brinelio.sovi.glide.GlideApp
import com.brinelio.sovi.model.component.ContextMenuItemModel
import com.brinelio.sovi.model.component.SortSelectorMenuItemModel

class SortSelectorMenuBottomSheetFragment() : BottomSheetDialogFragment() {

    private lateinit var adapter: SortSelectorMenuListAdapter

    private val args: SortSelectorMenuBottomSheetFragmentArgs by navArgs()

    /**
     * Scoped to the host activity, so fragments in the same activity that also use
     * activityViewModels get this instance and can still read the selection after the sheet is
     * dismissed.
     */
    private val viewModel: MenuViewModel by activityViewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_selector_menu_bottom_sheet, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Items must be set before the adapter is attached below, because getItemCount reads the
        // lateinit list and setMenuItems does not notify the adapter of a change.
        adapter = SortSelectorMenuListAdapter(::onItemClick)
        adapter.setMenuItems(args.sortSelectorMenu.items)

        val selectorList: RecyclerView = view.findViewById(R.id.selector_menu_list)
        val selectorTitle: TextView = view.findViewById(R.id.selector_menu_title)

        // The title is changed and made visible only when the menu has one; with a null title the
        // view keeps its state from the layout.
        args.sortSelectorMenu.menuTitle?.let {
            selectorTitle.text = it
            selectorTitle.visibility = View.VISIBLE
        }

        selectorList.layoutManager = LinearLayoutManager(context)
        selectorList.adapter = adapter
    }

    private fun onItemClick(selectorMenuItem: SortSelectorMenuItemModel) {
        // The selection reaches the activity-scoped view model before dismiss, so it outlives this
        // sheet.
        viewModel.selectSelectorMenuItem(args.source, selectorMenuItem, args.sortSelectorMenu.persistUri)
        dismiss()
    }

    inner class SortSelectorMenuListAdapter(private val onItemClick: (SortSelectorMenuItemModel) -> Unit) : RecyclerView.Adapter<SortSelectorMenuListAdapter.MenuItemViewHolder>() {

        /**
         * Reading this before setMenuItems throws UninitializedPropertyAccessException.
         */
        private lateinit var menuItems: ArrayList<ContextMenuItemModel>

        fun setMenuItems(menuItems: ArrayList<ContextMenuItemModel>) {
            this.menuItems = menuItems
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MenuItemViewHolder {
            val itemView = LayoutInflater.from(parent.context)
                .inflate(R.layout.sort_selector_menu_item, parent, false)
            return MenuItemViewHolder(itemView)
        }

        override fun getItemCount(): Int = menuItems.size

        override fun onBindViewHolder(holder: MenuItemViewHolder, position: Int) {
            holder.title.text = menuItems[position].text
            // Glide loads the icon scaled with fitCenter, and the icon view is made visible only
            // when an icon is present.
            menuItems[position].icon?.let {
                GlideApp.with(holder.icon)
                    .load(menuItems[position].icon)
                    .apply(RequestOptions().fitCenter())
                    .into(holder.icon)
                holder.icon.visibility = View.VISIBLE
            }
            holder.itemView.setOnClickListener {
                // The position is read when the row is clicked, not captured at bind time, so the
                // lookup matches the holder's current place in the adapter.
                val item = menuItems[holder.bindingAdapterPosition]
                val text = item.text
                val action = item.action
                // Only items with both a label and an action can be selected
                if (text != null && action != null) {
                    onItemClick(SortSelectorMenuItemModel(text, item.selected, item.icon, action))
                }
            }
            // Because selected is a plain Boolean, true shows the check mark and false removes it
            // from the layout with GONE.
            holder.checkMark.visibility = when(menuItems[position].selected) {
                true -> View.VISIBLE
                false -> View.GONE
            }
        }

        inner class MenuItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            val icon: ImageView = view.findViewById(R.id.sort_selector_menu_item_icon)
            val title: TextView = view.findViewById(R.id.sort_selector_menu_item_text)
            val checkMark: ImageView = view.findViewById(R.id.sort_selector_menu_item_check_mark)
        }
    }
}
