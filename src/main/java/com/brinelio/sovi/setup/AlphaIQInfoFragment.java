/*
 * Shows an information screen within the setup package by inflating a data-bound layout and giving
 * it the host's Contract as its callback. Once the view exists, it fills four text views from
 * markdown string resources. It then sets the action bar to show a back arrow and a fixed title.
 * The binding is created in onCreateView and used in onViewCreated, which the fragment lifecycle
 * runs afterwards.
 */
package com.brinelio.sovi.setup;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.brinelio.sovi.bluesound.R;
import com.brinelio.sovi.bluesound.databinding.FragmentAlphaIqInfoBinding;
import com.brinelio.sovi.fragments.ContractFragment;
import com.brinelio.sovi.helper.FragmentUtils;
import com.brinelio.sovi.util.TextUtil;

public class AlphaIQInfoFragment extends ContractFragment<AlphaIQInfoFragment.Contract> {

    public static final String ALPHA_IQ_SSID_PREFIX = "Alpha iQ";
    /**
     * ConfigurePlayerActivity opens this support article from three help actions: secondary player
     * not found, secondary players found, and secondary pairing failed.
     */
    public static final String ALPHA_IQ_SUPPORT_ARTICLE_URL = "https://support.brand-one.example/hc/en-us/articles/7708839858967";

    /**
     * Set in onCreateView and read in onViewCreated, so the binding is always non-null by the time
     * onViewCreated touches it.
     */
    private FragmentAlphaIqInfoBinding binding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned root view
        // itself.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_alpha_iq_info, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The layout's callback variable receives the host's Contract, so click handling stays
        // with the object that implements the two Contract methods.
        binding.setCallback(getContract());

        TextUtil.setMarkdownText(binding.titlePower, R.string.secondary_player_info_connect_to_power_title);
        TextUtil.setMarkdownText(binding.titleGreenLight, R.string.secondary_player_info_green_light_title);
        TextUtil.setMarkdownText(binding.descriptionGreenLight, R.string.secondary_player_info_green_light_description);
        TextUtil.setMarkdownText(binding.titleContinue, R.string.secondary_player_info_continue_with_setup_title);

        // Enables the home affordance and sets a back-arrow icon; the host activity decides what
        // pressing home does.
        FragmentUtils.setSupportActionBarDisplayShowHomeEnabled(this, true);
        FragmentUtils.setSupportActionBarDisplayHomeAsUp(this, true);
        FragmentUtils.setSupportActionBarNavigationIcon(this, R.drawable.ic_arrow_back);
        FragmentUtils.setSupportActionBarTitle(this, R.string.secondary_player_info_title);
    }

    /**
     * Host-side actions for this screen, one for help and one for continuing setup.
     */
    public interface Contract {
        void onAlphaIQInfoHelpClicked();
        void onAlphaIQInfoContinueClicked();
    }
}
