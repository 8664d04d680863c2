/*
 * Shows the startup screen for when no player was found. It binds the layout's callback directly
 * to the host's contract, so the Wi-Fi settings and retry clicks go to the hosting component.
 */
package com.brinelio.sovi.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.brinelio.sovi.startup.FragmentStartupNoPlayerFoundBinding

class NoPlayerFoundFragment : ContractFragment<NoPlayerFoundFragment.Contract>() {

    interface Contract {
        fun onOpenWifiSettingsClick()

        fun onRetryWifiScanClick()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val binding = FragmentStartupNoPlayerFoundBinding.inflate(inflater, container, false)
        binding.callback = contract
        return binding.root
    }
}
