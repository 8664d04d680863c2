/*
 * Bottom sheet that lists the modes in its listeningModes argument. Tapping a row combines that
 * mode with the id, url and host arguments into a ListeningModeSelection. The selection goes to
 * the activity-scoped ListeningModeViewModel, and then the sheet closes. Arguments are injected in
 * onCreate before onViewCreated reads them, and a private BaseAdapter binds each mode to a row
 * through data binding.
 */
package com.brinelio.sovi.playerdrawer

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.activityViewModels
import com.hannesdorfmann.fragmentargs.annotation.Arg
import com.brinelio.sovi.bluesound.R
import com.brinelio.sovi.bluesound.databinding.FragmentGenericBottomsheetBinding
import com.brinelio.sovi.bluesound.databinding.ItemListeningModeMenuBinding
import com.brinelio.sovi.fragments.BottomSheetDialogFragment
import com.brinelio.sovi.model.content.ListeningModeModel
import com.brinelio.sovi.model.content.ListeningModeSelection
import com.brinelio.sovi.model.content.ListeningModesModel
import com.brinelio.sovi.model.player.Host

class ListeningModesDialogFragment : BottomSheetDialogFragment() {

    private lateinit var binding: FragmentGenericBottomsheetBinding
    /**
     * Scoped to the host activity, so anything else in that activity observing this view model
     * receives the selection.
     */
    private val viewModel: ListeningModeViewModel by activityViewModels()

    @Arg
    lateinit var listeningModes: ListeningModesModel

    @Arg
    lateinit var id: String

    @Arg
    lateinit var url: String

    @Arg
    lateinit var host: Host

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Fills the @Arg fields from the fragment's arguments; onViewCreated reads all four, so
        // without this the lateinit fields would throw.
        ListeningModesDialogFragmentBuilder.injectArguments(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentGenericBottomsheetBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.titleRes = R.string.choose_listening_mode
        with(binding.list) {
            itemsCanFocus = false
            adapter = ListeningModeListAdapter(context, listeningModes.modes)
            setOnItemClickListener { _, _, position, _ ->
                val model = listeningModes.modes[position]
                viewModel.selectListeningMode(
                    ListeningModeSelection(
                        this@ListeningModesDialogFragment.id,
                        url,
                        host,
                        model
                    )
                )
                dismiss()
            }
        }
    }

    private class ListeningModeListAdapter(
        private val context: Context?,
        private val items: List<ListeningModeModel>
    ) : BaseAdapter() {

        override fun getCount(): Int = items.size

        override fun getItem(position: Int): ListeningModeModel = items[position]

        override fun getItemId(position: Int): Long = position.toLong()

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            // Reuses convertView when the list supplies one; otherwise inflates a new bound row
            // without attaching it to parent.
            val view = convertView
                ?: DataBindingUtil.inflate<ItemListeningModeMenuBinding>(
                    LayoutInflater.from(context),
                    R.layout.item_listening_mode_menu,
                    parent,
                    false
                ).root

            val item = getItem(position)
            // The safe call skips the update if the row view carries no binding.
            DataBindingUtil.getBinding<ItemListeningModeMenuBinding?>(view)?.listeningMode = item

            return view
        }

    }
}
