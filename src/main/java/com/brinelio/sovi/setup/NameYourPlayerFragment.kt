/*
 * Lets the user name the player. The field starts with the player's SSID, a list of suggested room
 * names can fill it in, and Continue hands the trimmed name to the Contract. Continue is enabled
 * only while the trimmed text is not blank, and an input filter rejects edits containing surrogate
 * characters such as emoji.
 */
package com.brinelio.sovi.setup

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.Spanned
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import com.hannesdorfmann.fragmentargs.annotation.Arg
import com.brinelio.sovi.bluesound.R
import com.brinelio.sovi.bluesound.databinding.FragmentNameYourPlayerBinding
import com.brinelio.sovi.bluesound.databinding.GenericListFooterBinding
import com.brinelio.sovi.bluesound.databinding.GenericListHeaderBinding
import com.brinelio.sovi.fragments.ContractFragment
import com.brinelio.sovi.helper.setSupportActionBarDisplayHomeAsUp
import com.brinelio.sovi.helper.setSupportActionBarDisplayShowHomeEnabled
import com.brinelio.sovi.helper.setSupportActionBarNavigationIcon
import com.brinelio.sovi.helper.setSupportActionBarTitle
import com.brinelio.sovi.helper.StringUtils
import com.brinelio.sovi.util.AfterTextChangedWatcher

class NameYourPlayerFragment : ContractFragment<NameYourPlayerFragment.Contract>() {

    private lateinit var binding: FragmentNameYourPlayerBinding
    private lateinit var listHeaderView: View
    private lateinit var listFooterView: View

    @SuppressLint("FragmentArgumentsNotInjected")
    @Arg
    lateinit var playerSsid: String

    @Arg
    var addAPlayer = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Fills playerSsid and addAPlayer from the fragment arguments. It runs in onCreate so the
        // lateinit playerSsid is set before onViewCreated reads it.
        NameYourPlayerFragmentBuilder.injectArguments(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentNameYourPlayerBinding.inflate(inflater, container, false)
        // Header and footer are inflated against the list for its layout params but not attached;
        // onViewCreated adds them.
        listHeaderView = GenericListHeaderBinding.inflate(inflater, binding.list, false).apply {
            title = R.string.name_your_player_suggestion_list_header
        }.root
        listFooterView = GenericListFooterBinding.inflate(inflater, binding.list, false).root
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val adapter = ArrayAdapter.createFromResource(
            requireContext(), R.array.room_name_suggestions,
            R.layout.simple_bottom_dialog_item
        )
        // The SSID is set before the filter and watcher are installed, so it is neither filtered
        // nor checked. The button keeps its layout state until the first edit.
        binding.nameValue.setText(playerSsid)
        binding.nameValue.filters = arrayOf(emojiFilter)
        binding.nameValue.addTextChangedListener(object : AfterTextChangedWatcher() {

            override fun afterTextChanged(s: Editable) {
                binding.continueButton.isEnabled = !StringUtils.isBlank(s.toString().trim { it <= ' ' })
            }
        })
        // Header and footer are added as non-selectable before the adapter is set, which older
        // ListView versions require.
        binding.list.addHeaderView(listHeaderView, null, false)
        binding.list.addFooterView(listFooterView, null, false)
        binding.list.adapter = adapter
        // Position is shifted by one because of the list header
        binding.list.setOnItemClickListener { _, _, position: Int, _ ->
            binding.nameValue.setText(adapter.getItem(position - 1))
        }
        binding.continueButton.setOnClickListener {
            contract?.onPlayerNameEntered(binding.nameValue.text.toString().trim { it <= ' ' })
        }
        setSupportActionBarDisplayShowHomeEnabled(true)
        setSupportActionBarDisplayHomeAsUp(true)
        setSupportActionBarNavigationIcon(R.drawable.ic_arrow_back)
        setSupportActionBarTitle(R.string.name_your_player_title)
    }

    interface Contract {
        fun onPlayerNameEntered(name: String)
    }

    /**
     * Returning an empty string drops the whole edit, and null keeps it. The loop checks start
     * through end - 2, so a typed emoji pair (end - start = 2) is caught by its high surrogate at
     * start, while a single typed character checks nothing.
     */
    private val emojiFilter = InputFilter { source: CharSequence, start: Int, end: Int, _: Spanned?, _: Int, _: Int ->
        for (i in start until end - 1) {
            if (Character.getType(source[i]) == Character.SURROGATE.toInt()) {
                return@InputFilter ""
            }
        }
        null
    }
}
