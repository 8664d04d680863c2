/*
 * Shows the scan results passed in as a fragment argument in a bottom sheet, and the tapped
 * network is handed to the activity-scoped ChosenNetworkViewModel before the sheet closes. The
 * arguments are injected in onCreate, which must run before onViewCreated builds the list adapter
 * from items.
 */
package com.brinelio.sovi.setup

import android.net.wifi.ScanResult
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import androidx.fragment.app.activityViewModels
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.hannesdorfmann.fragmentargs.annotation.Arg
import com.brinelio.sovi.bluesound.R
import com.brinelio.sovi.bluesound.databinding.FragmentSelectListWithTitleBinding

class SelectWifiDialogFragment : BottomSheetDialogFragment() {

    interface Contract {
        fun onWifiSelected(item: ScanResult)
    }

    private lateinit var binding: FragmentSelectListWithTitleBinding
    /**
     * activityViewModels shares this instance with the host activity, so the selection is still
     * there after this dialog is dismissed.
     */
    private val model: ChosenNetworkViewModel by activityViewModels()

    @Arg
    lateinit var items: ArrayList<ScanResult>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Fills the @Arg fields from the fragment arguments; without it, reading the lateinit
        // items in onViewCreated throws.
        SelectWifiDialogFragmentBuilder.injectArguments(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentSelectListWithTitleBinding.inflate(inflater, container, false)

        binding.setTitle(R.string.connect_to_wifi_choose_wifi_network)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val adapter = ConnectToWifiFragment.WifiNetworksAdapter(binding.list.context, items)

        binding.list.adapter = adapter
        // position indexes the same adapter, so getItem returns the ScanResult shown in the tapped
        // row.
        binding.list.onItemClickListener = AdapterView.OnItemClickListener { _, _, position, _ ->
            // Register selected choice

            val item = adapter.getItem(position)

            model.select(item)

            // Close dialog
            dismiss()
        }

        (requireView().parent as View).apply {
            // The sheet container is the parent of this fragment's view; forcing STATE_EXPANDED
            // opens it fully instead of at its collapsed peek height.
            BottomSheetBehavior.from(this).state = BottomSheetBehavior.STATE_EXPANDED
        }
    }
}
