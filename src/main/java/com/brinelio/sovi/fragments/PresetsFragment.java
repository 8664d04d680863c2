/*
 * Shows the player's presets in a grid and lets the user create, edit and delete them. On start it
 * subscribes to the player's presets stream, retried when the network becomes available, and fills
 * or refreshes the grid adapter with each result. Save and delete requests share one
 * presetsSubscription, which every new request disposes before starting; PresetsSubscriber reports
 * success through the container's snackbar and failures through a dialog or the inline error text.
 * Preset taps go to the container Contract, while overflow taps and the menu item open the preset
 * editor dialog.
 */
package com.brinelio.sovi.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.brinelio.sovi.adapters.PresetsListAdapter;
import com.brinelio.sovi.authentication.AuthenticationHelper;
import com.brinelio.sovi.bluesound.R;
import com.brinelio.sovi.communication.PlayerManager;
import com.brinelio.sovi.communication.WebServiceCall;
import com.brinelio.sovi.fragments.dialogs.PresetDialogFragment;
import com.brinelio.sovi.helper.NetworkHelper;
import com.brinelio.sovi.helper.StringUtils;
import com.brinelio.sovi.model.content.Preset;
import com.brinelio.sovi.model.content.PresetsResult;
import com.brinelio.sovi.model.content.ResultError;

import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.observers.DisposableObserver;

import java.util.List;

import timber.log.Timber;

public class PresetsFragment extends ContractFragment<PresetsFragment.Contract> implements PresetsListAdapter.Contract {

    /**
     * Callback interface for containers.
     */
    public interface Contract {

        /**
         * Receives the string resource id of a success message after a save or delete request.
         */
        void showSnackbar(int resId);

        void presetTapped(Preset preset);
    }


    private GridView gridView;
    private ProgressBar emptyProgressBar;
    private TextView emptyMessage;
    private TextView errorMessage;

    private PresetsListAdapter adapter;

    /**
     * Holds only the latest save or delete request; the presets stream lives in subscriptions.
     * Both are released in onStop.
     */
    private Disposable presetsSubscription;
    private final CompositeDisposable subscriptions = new CompositeDisposable();

    public PresetsFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed so onCreateOptionsMenu is called and the new-preset menu item appears.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_presets, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        gridView = view.findViewById(R.id.gridview);

        final View emptyView = view.findViewById(android.R.id.empty);
        // If the layout has no empty view, the three message fields stay null, which is why
        // setLoading and PresetsSubscriber check them before use.
        if (emptyView != null) {
            emptyProgressBar = emptyView.findViewById(R.id.empty_progressbar);
            emptyMessage = emptyView.findViewById(R.id.empty_message);
            errorMessage = emptyView.findViewById(R.id.error_details_message);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.presets_fragment, menu);

        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onStart() {
        super.onStart();

        // The loading state is shown only before the first result has set an adapter; on a later
        // start the existing grid stays visible while it refreshes.
        if (gridView.getAdapter() == null) {
            setLoading();
        }

        if (getContext() == null) {
            return;
        }

        // Each emitted result hides the progress bar and error text and rebuilds the list. An
        // authentication error also opens the authentication dialog before being logged.
        final Disposable s = NetworkHelper.getInstance().retryWhenNetworkAvailable(PlayerManager.getInstance().presets())
                .subscribe(result -> {
                    emptyProgressBar.setVisibility(View.GONE);
                    errorMessage.setVisibility(View.GONE);
                    initializeList(result);
                }, error -> {
                    if (AuthenticationHelper.isAuthError(error)) {
                        AuthenticationHelper.showAuthDialog(getParentFragmentManager());
                    }
                    Timber.w(error, "Error getting presets");
                });
        subscriptions.add(s);
    }

    @Override
    public void onStop() {
        super.onStop();

        // Disposing the pending request stops its callbacks from touching views after stop;
        // clear() rather than dispose() lets onStart add new subscriptions to the same container.
        if (presetsSubscription != null) {
            presetsSubscription.dispose();
        }
        subscriptions.clear();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // A new preset comes from Preset.create() and is opened with the create title and a true
        // flag, unlike the overflow path, which passes the existing preset and false.
        if (item.getItemId() == R.id.menu_new_preset) {
            if (getActivity() != null) {
                PresetDialogFragment.newInstance(Preset.create(), R.string.title_dialog_create_preset, true)
                        .show(getActivity().getSupportFragmentManager(), "PresetEditor");
            }
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Set the empty view into its loading state.
     * <p>
     * A loading indicator is shown; while no data has been loaded into the adapter the empty message reads as
     * loading. Any previous error message is cleared.
     */
    private void setLoading() {
        if (getActivity() == null) {
            return;
        }
        // The view changes are posted to the UI thread whichever thread calls this method.
        getActivity().runOnUiThread(() -> {
            if (emptyProgressBar != null) {
                emptyProgressBar.setVisibility(View.VISIBLE);
            }

            if (emptyMessage != null) {
                // If items are already shown, the message keeps its current text.
                if (adapter == null || adapter.isEmpty()) {
                    // Nothing is shown yet, so show the loading message.
                    emptyMessage.setText(R.string.loading);
                }
            }

            if (errorMessage != null) {
                errorMessage.setText(null);
                errorMessage.setVisibility(View.GONE);
            }
        });
    }

    private void initializeList(PresetsResult result) {
        final List<Preset> presets = result.getList();

        // The first result creates and attaches the adapter; later results only swap its list.
        if (adapter == null) {
            adapter = new PresetsListAdapter(getActivity(), this, presets);
            gridView.setAdapter(adapter);
        } else {
            adapter.setList(presets);
        }
        if (emptyMessage != null) {
            if (adapter.isEmpty()) {
                emptyMessage.setText(R.string.msg_no_presets);
            } else {
                emptyMessage.setText(null);
            }
        }
    }

    @Override
    public void presetOverflowTapped(Preset preset) {
        if (getActivity() != null) {
            PresetDialogFragment.newInstance(preset, R.string.title_dialog_modify_preset, false)
                    .show(getActivity().getSupportFragmentManager(), "PresetEditor");
        }
    }

    @Override
    public void presetTapped(Preset preset) {
        getContract().presetTapped(preset);
    }

    /**
     * Saves a preset; previousId is null for a new preset and the old ID for an edit. Example:
     * editing preset 3 and saving it as ID 5 saves with the updated message, then, once the save
     * succeeds, deletes preset 3 with a silent subscriber. Saving preset 3 back under ID 3 deletes
     * nothing.
     */
    public void setPreset(Preset preset, @Nullable final Integer previousId) {
        Runnable deletePrevious = null;

        if (previousId != null && !previousId.equals(preset.getId())) {
            // Delete the previous preset once the preset has been saved under a different ID.
            deletePrevious = () -> {
                if (presetsSubscription != null) {
                    presetsSubscription.dispose();
                }

                setLoading();
                presetsSubscription = PlayerManager.getInstance().deletePreset(previousId)
                        .subscribeWith(new PresetsSubscriber());
            };
        }

        setLoading();

        // Only one save or delete request is tracked, so an earlier request is cancelled before
        // the new one starts.
        if (presetsSubscription != null) {
            presetsSubscription.dispose();
        }
        presetsSubscription = PlayerManager.getInstance().setPreset(preset)
                .subscribeWith(new PresetsSubscriber(previousId == null ? R.string.msg_preset_added :
                        R.string.msg_preset_updated, deletePrevious));
    }

    public void deletePreset(final int preset) {
        if (presetsSubscription != null) {
            presetsSubscription.dispose();
        }

        setLoading();
        // The deleted-message subscriber shows a snackbar on success and an error dialog on
        // failure.
        presetsSubscription = PlayerManager.getInstance().deletePreset(preset)
                .subscribeWith(new PresetsSubscriber(R.string.msg_preset_deleted, null));
    }

    private class PresetsSubscriber extends DisposableObserver<PresetsResult> {

        /**
         * String resource shown on success. Zero marks a silent request: no snackbar, no onSuccess
         * run, and errors only in the inline error text.
         */
        private final int mMessage;

        private final Runnable mOnSuccess;

        PresetsSubscriber() {
            this(0, null);
        }

        PresetsSubscriber(int message, @Nullable Runnable onSuccess) {
            mMessage = message;
            mOnSuccess = onSuccess;
        }

        @Override
        public void onComplete() {
            // No operation
        }

        @Override
        public void onError(Throwable error) {
            Timber.w(error, "Error loading presets");

            if (AuthenticationHelper.isAuthError(error)) {
                AuthenticationHelper.showAuthDialog(getParentFragmentManager());
            }

            ResultError resultError = null;
            // A ResponseException carries the error returned by the service; any other failure is
            // wrapped with the generic request-error message and the exception's own message as
            // detail.
            if (error instanceof WebServiceCall.ResponseException) {
                resultError = ((WebServiceCall.ResponseException) error).getResultError();
            } else {
                resultError = new ResultError(getString(R.string.request_error), error.getMessage());
            }

            // The dialog text is the error message, or the unknown string if the message is blank,
            // followed by the detail on a new line when present.
            if (mMessage > 0) {
                if (getContext() != null) {
                    String errorMsg = StringUtils.isNotBlank(resultError.getMessage()) ? resultError.getMessage() :
                            getString(R.string.unknown);
                    if (StringUtils.isNotBlank(resultError.getDetail())) {
                        errorMsg += "\n" + resultError.getDetail();
                    }
                    new AlertDialog.Builder(getContext())
                            .setMessage(errorMsg)
                            .setPositiveButton(R.string.dialog_ok, null)
                            .show();
                }
            } else {
                // If an error message is available, display it only on the fragment.
                if (StringUtils.isNotBlank(resultError.getMessage()) && errorMessage != null) {
                    errorMessage.setText(resultError.getMessage());
                    errorMessage.setVisibility(View.VISIBLE);
                }
            }
        }

        @Override
        public void onNext(PresetsResult result) {

            if (emptyProgressBar != null) {
                emptyProgressBar.setVisibility(View.GONE);
            }

            // Display a Snackbar for configure actions.
            if (mMessage > 0) {
                getContract().showSnackbar(mMessage);

                // Execute after displaying the Snackbar.
                if (mOnSuccess != null) {
                    mOnSuccess.run();
                }
            }
        }
    }

}
