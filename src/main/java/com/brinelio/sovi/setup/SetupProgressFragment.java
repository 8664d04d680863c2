/*
 * Shows setup progress, starting with a fixed Wi-Fi icon, connecting-player texts and a progress
 * value of -1. It replaces all of these whenever the activity-scoped ProgressViewModel emits.
 * Because the view model comes from the activity, the fragment receives updates that other code in
 * the same activity publishes to that view model.
 */
package com.brinelio.sovi.setup;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.brinelio.sovi.bluesound.R;
import com.brinelio.sovi.bluesound.databinding.FragmentSetupProgressBinding;

public class SetupProgressFragment extends Fragment {

    private FragmentSetupProgressBinding binding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_setup_progress, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.setIcon(R.drawable.ic_big_wifi);
        binding.setTitle(getString(R.string.setup_connecting_player));
        binding.setSubtitle(getString(R.string.setup_connecting_player_subtitle));
        // This value stays in place until the first update arrives.
        binding.setProgress(-1);

        // Scoping the view model to the activity means it outlives this fragment's view and is
        // shared across the activity.
        ProgressViewModel progressViewModel = new ViewModelProvider(getActivity()).get(ProgressViewModel.class);
        // Observing with the view lifecycle owner stops delivery once the view is destroyed, so
        // the callback never writes to a stale binding. Each emission overwrites all six values,
        // including update status and message, which have no starting value here.
        progressViewModel.onProgress().observe(getViewLifecycleOwner(), progress -> {
            binding.setIcon(progress.getIcon());
            binding.setTitle(progress.getTitle());
            binding.setSubtitle(progress.getSubtitle());
            binding.setUpdateStatus(progress.getUpdateStatus());
            binding.setMessage(progress.getMessage());
            binding.setProgress(progress.getProgress());
        });
    }
}
