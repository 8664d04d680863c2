/*
 * Shows the setup-failed screen with a title, a subtitle and an upgrade-failed flag from its
 * arguments, plus an options menu with a troubleshooting entry. onCreate loads the arguments and
 * enables the menu. onViewCreated fetches the binding from the inflated view and hands it the
 * values and the contract, and the layout reaches the remaining contract methods through that
 * callback.
 */
package com.brinelio.sovi.setup;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.brinelio.sovi.bluesound.R;
import com.brinelio.sovi.setup.FragmentSetupFailedBinding;
import com.brinelio.sovi.fragments.ContractFragment;

public class SetupFailedFragment extends ContractFragment<SetupFailedFragment.Contract> {

    int subtitle;
    int title;
    boolean upgradeFailed;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SetupFailedFragmentBuilder.injectArguments(this);
        // Without this, onCreateOptionsMenu is never called and the troubleshooting item does not
        // appear.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The binding is not kept here. onViewCreated recovers it from the root view with
        // DataBindingUtil.getBinding.
        return DataBindingUtil.inflate(inflater, R.layout.fragment_setup_failed, container, false).getRoot();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.setup_upgrade_failed_menu, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_troubleshooting) {
            getContract().onOpenTroubleshooting();
        }
        // Returns true for every item, so any selection counts as handled, whether or not it is
        // the troubleshooting entry.
        return true;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        FragmentSetupFailedBinding binding = DataBindingUtil.getBinding(view);
        // getBinding returns null when no data binding is attached to the view. In that case the
        // screen shows without its title, subtitle, flag or callback.
        if (binding != null) {
            binding.setTitle(title);
            binding.setSubtitle(subtitle);
            binding.setUpgradeFailed(upgradeFailed);
            binding.setCallback(getContract());
        }
    }

    public interface Contract {
        void onOpenTroubleshooting();

        void onRestartSetup();

        void onTryAgainLater();
    }
}
