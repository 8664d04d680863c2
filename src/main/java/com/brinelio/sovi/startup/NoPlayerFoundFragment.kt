/*
 * Inflates a data-bound layout and passes the fragment's contract to it as the layout's callback,
 * so the layout can invoke either of Contract's two methods.
 */
package com.brinelio.sovi.startup

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.brinelio.sovi.fragments.ContractFragment

class NoPlayerFoundFragment : ContractFragment<NoPlayerFoundFragment.Contract>() {

    interface Contract {
        fun onOpenWifiSettingsClick()
        fun onRetryClick()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The third argument is false because the fragment manager attaches the returned root to
        // the container itself.
        val binding = FragmentStartupNoPlayerFoundBinding.inflate(inflater, container, false)
        binding.callback = contract
        return binding.root
    }
}
