/*
 * Shows a context menu, passed in through navigation arguments, as a bottom sheet with a title, an
 * optional subtitle and image, and a list of items. When the view is built, it also records the
 * menu title as the context source item in a view model scoped to the activity. A tap on an item
 * reports it with the argument's source to the menu view model. A confirmation action that has a
 * title is also handed to the browse view model, then haptics may play and the sheet closes.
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
import com.brinelio.sovi.bluos4.ui.browse.BrowseContextViewModel
import com.brinelio.sovi.fragments.BottomSheetDialogFragment
import com.brinelio.sovi.glide.GlideApp
import com.brinelio.sovi.helper.HapticFeedbackHelper
import com.brinelio.sovi.model.component.ItemModel
import com.brinelio.sovi.model.content.Item

class ContextMenuBottomSheetFragment : BottomSheetDialogFragment() {

    private val args: ContextMenuBottomSheetFragmentArgs by navArgs()

    /**
     * Both view models are scoped to the activity, so the selections made here reach screens
     * outside this sheet.
     */
    private val menuViewModel: MenuViewModel by activityViewModels()
    private val browseContextViewModel: BrowseContextViewModel by activityViewModels()

    private lateinit var adapter: ContextMenuAdapter
    private lateinit var recyclerView: RecyclerView

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_context_menu_bottom_sheet, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        adapter = ContextMenuAdapter(this::onItemClick)
        adapter.submitContextMenuItemsList(args.contextMenuResult.items)

        recyclerView = view.findViewById(R.id.context_menu_recycler_view)

        val titleTextView = view.findViewById<TextView>(R.id.context_menu_title)
        val subTitleTextView = view.findViewById<TextView>(R.id.context_menu_subTitle)
        val imageView = view.findViewById<ImageView>(R.id.context_menu_image)

        val contextMenuTitle = args.contextMenuResult.title
        val contextMenuSubTitle = args.contextMenuResult.subTitle
        titleTextView.text = contextMenuTitle

        // A null subtitle hides its view entirely rather than leaving an empty line.
        if(contextMenuSubTitle != null) {
            subTitleTextView.text = contextMenuSubTitle
        }
        else {
            subTitleTextView.visibility = View.GONE
        }

        // The image loads only when the string is non-null and non-empty; otherwise the view keeps
        // its layout visibility.
        if(args.contextMenuResult.image?.isNotEmpty() == true){
            GlideApp.with(imageView).load(args.contextMenuResult.image).apply(RequestOptions().fitCenter()).into(imageView)
            imageView.visibility = View.VISIBLE
        }

        // The source item carries only the menu title, under the "text" key.
        val item = Item()
        item.put("text", contextMenuTitle)

        browseContextViewModel.setContextSourceItem(item)

        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = adapter
    }

    private fun onItemClick(itemModel: ItemModel) {
        menuViewModel.selectContextMenuItem(args.source, itemModel)
        // A confirmation action with a null title is reported to the menu view model only.
        if(itemModel.action?.type == "confirmation") {
            if(itemModel.action?.title != null) {
                browseContextViewModel.setContextMenuBottomSheetSelectedItem(itemModel)
            }
        }

        // This relies on recyclerView being set in onViewCreated, before any click can arrive.
        if(itemModel.action?.haptic == true)
            HapticFeedbackHelper.confirm(recyclerView)
        dismiss()
    }
}
