/*
 * A placeholder screen shown while one album is fetched from browse options. Each onStart starts
 * the load and onStop clears the subscription, so a stop during a load discards the result and the
 * next start fetches again. The first album returned goes to the contract's showAlbumDetails. An
 * empty result or an error goes to the base class's empty and error handling, and retry reruns the
 * same load.
 */
package com.brinelio.sovi.browse.albums;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import com.brinelio.sovi.bluesound.databinding.FragmentGenericListWithToolbarBinding;
import com.brinelio.sovi.browse.BaseBrowseFragment;
import com.brinelio.sovi.browse.BrowseOptions;
import com.brinelio.sovi.communication.PlayerManager;
import com.brinelio.sovi.model.content.Album;

import io.reactivex.rxjava3.disposables.CompositeDisposable;

import timber.log.Timber;

public class LoadingAlbumFragment extends BaseBrowseFragment<LoadingAlbumFragment.Contract> {

    public interface Contract {
        void showAlbumDetails(Album album);
    }

    /**
     * Owned by this fragment and cleared in onStop, so no result is delivered while stopped.
     */
    private final CompositeDisposable disposable = new CompositeDisposable();

    private FragmentGenericListWithToolbarBinding binding;
    /**
     * Set from the arguments, then replaced by saved state on recreation.
     */
    BrowseOptions albumBrowseOption;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection runs before restore, so a saved value takes precedence.
        LoadingAlbumFragmentBuilder.injectArguments(this);
        LoadingAlbumFragmentState.restoreInstanceState(this, savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        LoadingAlbumFragmentState.saveInstanceState(this, savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentGenericListWithToolbarBinding.inflate(inflater, container, false);

        binding.toolbar.setTitle(" ");

        binding.list.setVisibility(View.GONE);
        // The list stays hidden because this screen shows only loading, empty or error state.
        recyclerView = binding.list;

        return binding.getRoot();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        ((AppCompatActivity) getActivity()).setSupportActionBar(binding.toolbar);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public void onStart() {
        super.onStart();

        loadAlbumDetails();
    }

    @Override
    public void onStop() {
        disposable.clear();

        super.onStop();
    }

    @Override
    protected Runnable getRetryAction() {
        return this::loadAlbumDetails;
    }

    private void loadAlbumDetails() {
        setLoading();
        disposable.add(PlayerManager.getInstance().albums(albumBrowseOption)
                .subscribe(result -> {
                    // Only the first album of the result is used; any further entries are ignored.
                    if (result.getList().isEmpty()) {
                        onResultEmpty();
                    } else {
                        getContract().showAlbumDetails(result.getList().get(0));
                    }
                }, error -> {
                    Timber.w(error, "Error getting album");
                    onLoadError(error);
                }));
    }
}
