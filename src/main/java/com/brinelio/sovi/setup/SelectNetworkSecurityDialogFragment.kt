/*
 * Shows a bottom sheet listing the security method titles from a string array resource; when one
 * is tapped, it hands that title to an activity-scoped view model and closes. The choice travels
 * through the shared ChosenNetworkSecurityViewModel rather than as a return value, so whatever
 * observes that model in the host activity receives it after the sheet is gone.
 */
package com.brinelio.sovi.setup

import android.net.wifi.ScanResult
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import androidx.fragment.app.activityViewModels
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.brinelio.sovi.bluesound.R
import com.brinelio.sovi.bluesound.databinding.FragmentSelectListWithTitleBinding

class SelectNetworkSecurityDialogFragment : BottomSheetDialogFragment() {

    interface Contract {
        fun onSecurityMethodSelected(item: CharSequence)
    }

    /**
     * Scoped to the host activity, so this sheet and the activity share one instance and the
     * chosen value outlives the dismissed sheet.
     */
    private val model: ChosenNetworkSecurityViewModel by activityViewModels()

    lateinit var items: ArrayList<ScanResult>

    private lateinit var binding: FragmentSelectListWithTitleBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentSelectListWithTitleBinding.inflate(inflater, container, false)
        binding.title = R.string.connect_to_wifi_choose_security_method
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val adapter = ArrayAdapter.createFromResource(
            requireContext(), R.array.network_security_titles,
            R.layout.simple_bottom_dialog_item
        )
        binding.list.adapter = adapter
        // Passes the tapped title itself, not its position, to the model; the non-null assertion
        // relies on the position coming from this same adapter.
        binding.list.setOnItemClickListener { _, _, position, _ ->
            model.select(adapter.getItem(position)!!)
            dismiss()
        }

        // open the bottom sheet fully expanded
        (requireView().parent as View).run {
            // The behavior is attached to the sheet's container, which is the parent of this
            // fragment's view; without forcing STATE_EXPANDED, a tall list would first open at the
            // peek height.
            BottomSheetBehavior.from(this).state = BottomSheetBehavior.STATE_EXPANDED
        }
    }
}
