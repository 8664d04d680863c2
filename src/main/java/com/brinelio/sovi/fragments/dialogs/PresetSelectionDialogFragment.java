/*
 * Shows a dialog listing radio browse results so the user can choose a preset's source, loading
 * every page of a browse menu before it builds the list. Tapping a type 1 item opens another
 * instance of this dialog one level deeper, with this one as its target. Tapping a type 2 or 4
 * item writes that item into the Preset and reports the change down the chain of target fragments,
 * and each dialog dismisses itself on the way. Loading starts from onStart through the main-thread
 * handler, runs through fetchNextPage until no next-section link remains, and ends in showResult
 * or showError. The request in flight is held in subscription so onStop can dispose it, and the
 * fields are filled from PresetSelectionDialogFragmentBuilder arguments in onCreate.
 */
package com.brinelio.sovi.fragments.dialogs;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.brinelio.sovi.adapters.ItemListAdapter;
import com.brinelio.sovi.authentication.AuthenticationHelper;
import com.brinelio.sovi.bluesound.R;
import com.brinelio.sovi.browse.BrowseOptions;
import com.brinelio.sovi.browse.BrowseResult;
import com.brinelio.sovi.communication.PlayerManager;
import com.brinelio.sovi.communication.WebServiceCall;
import com.brinelio.sovi.fragments.GenericListFragment;
import com.brinelio.sovi.helper.StringUtils;
import com.brinelio.sovi.model.content.Category;
import com.brinelio.sovi.model.content.Item;
import com.brinelio.sovi.model.content.ItemsResult;
import com.brinelio.sovi.model.content.Preset;
import com.brinelio.sovi.model.content.ResultError;

import io.reactivex.rxjava3.disposables.Disposable;

public class PresetSelectionDialogFragment extends DialogFragment
        implements GenericListFragment, ItemListAdapter.Contract, DataUpdatedListener {
    /**
     * Main-looper handler that defers the first list load until after onStart has returned.
     */
    final private Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Preset whose source a type 2 or 4 tap overwrites; nested dialogs are built with it as well.
     */
    Preset mPreset;
    String mService;
    /**
     * Passed to ItemListAdapter when the list is built; nested dialogs are always created with
     * false.
     */
    boolean mTopLevel;
    /**
     * Browse URL for the first page; null when the builder set none.
     */
    String mUrl;
    String mTitle;

    /**
     * Request for the page now loading; it is replaced on each page and disposed in onStop.
     */
    private Disposable subscription;


     /* Views */
    // Item list
    private ListView mListView;
    private View emptyView;
    private ProgressBar emptyProgressbar;
    private TextView emptyMessage, errorMessage;

    // Click listener for items
    private final View.OnClickListener item_tap_listener = view -> {
        // Maps the tapped row back to its Item through the adapter. A tap before an adapter
        // exists, or on a row with no item, does nothing, and item types other than 1, 2 and 4 are
        // ignored.
        final ItemListAdapter adapter = (ItemListAdapter) getListAdapter();
        Item item = (adapter != null) ? adapter.getItem(view) : null;
        if (item != null) {
            switch (item.getType()) {
                case 1: {
                    // Browse one level deeper
                    String service = item.getService();
                    // An item without its own service inherits this dialog's service, so nested
                    // browsing keeps querying the same source.
                    if (StringUtils.isBlank(service)) {
                        service = mService;
                    }
                    PresetSelectionDialogFragment dialog = new PresetSelectionDialogFragmentBuilder(mPreset, false).
                            service(service).
                            url(item.getURL()).
                            title(item.getText()).
                            build();
                    // Making this dialog the target is what lets the nested dialog's pick or
                    // cancel reach onDataUpdated here.
                    dialog.setTargetFragment(PresetSelectionDialogFragment.this, 0);
                    dialog.show(requireActivity().getSupportFragmentManager(), "browse");
                    break;
                }
                // Types 2 and 4 share one branch: the item becomes the preset source, the target
                // is told the data changed, and the dialog closes.
                case 2: // fall through
                case 4: {
                    // Use the item as the preset source
                    mPreset.setSource(item);
                    ((DataUpdatedListener) getTargetFragment()).onDataUpdated();
                    dismiss();
                    break;
                }
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Throws IllegalStateException when the arguments, or the preset or topLevel key, are
        // absent; a preset key holding null passes that check and is caught by the test below.
        PresetSelectionDialogFragmentBuilder.injectArguments(this);
        if (mPreset == null) {
            dismiss();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // onAttach runs before onCreate, so a service argument injected in onCreate replaces this
        // default; the default stays only when no service key was given.
        if (mService == null) {
            mService = "Presets";
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // Initially populate list
        handler.post(() -> initializeList(false));
    }

    @Override
    public void onStop() {
        super.onStop();

        // Disposing stops the page request in flight, so its callbacks no longer run against this
        // dialog's views after it stops.
        if (subscription != null) {
            subscription.dispose();
            subscription = null;
        }
    }


    @Override
    @SuppressLint("InflateParams")
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Inflated with a null parent because AlertDialog supplies the container; the lookups
        // below fill the view fields that getListAdapter, showResult and showError rely on.
        View root = requireActivity().getLayoutInflater().inflate(R.layout.fragment_standard_list_dialog, null);

        mListView = root.findViewById(android.R.id.list);
        emptyView = root.findViewById(android.R.id.empty);
        // The children of the empty view are optional, so every later use of them is null-checked.
        if (emptyView != null) {
            emptyProgressbar = emptyView.findViewById(R.id.empty_progressbar);
            emptyMessage = emptyView.findViewById(R.id.empty_message);
            errorMessage = emptyView.findViewById(R.id.error_details_message);
        }

        // Cancel also reports onDataUpdated to the target before dismissing, so the caller
        // refreshes whether or not a source was picked.
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(requireActivity())
                .setTitle(null)
                .setNegativeButton(R.string.dialog_cancel, (dialog, which) -> {
                    ((DataUpdatedListener) getTargetFragment()).onDataUpdated();
                    dismiss();
                })
                .setView(root);
        if (mTitle != null) {
            // With a title such as "Jazz", the dialog shows the preset-source title, a colon, a
            // line break, then "Jazz"; without a title it shows only the resource title.
            alertDialogBuilder.setTitle(getString(R.string.preset_source_title) + ": \n" + mTitle);
        } else {
            alertDialogBuilder.setTitle(R.string.preset_source_title);
        }
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.setCanceledOnTouchOutside(true);
        return alertDialog;
    }

    @Override
    public void initializeList(boolean reset) {
        // A reset forces a reload even when a list is already shown; without one, nothing is
        // fetched once an adapter is set.
        if (getListAdapter() == null || reset) {
            if (emptyProgressbar != null) {
                emptyProgressbar.setVisibility(View.VISIBLE);
            }
            if (emptyMessage != null) {
                emptyMessage.setText(R.string.loading);
            }

            // Cancel any outstanding load request
            if (subscription != null) {
                // Disposing the old request keeps a stale page from being merged into the fresh
                // accumulator created next.
                subscription.dispose();
            }

            // Accumulator that gathers the categories and items from every page of this load.
            ItemsResult pwgMenuInterimResults = new ItemsResult();
            fetchNextPage(pwgMenuInterimResults, mUrl, null);
        }
    }

    private void fetchNextPage(final ItemsResult interimResults, String url, String nextPage) {
        // The first request browses by service and URL, and each later one follows the previous
        // page's next-section link. A three-page menu therefore makes three requests and a single
        // call to showResult.
        subscription = ((nextPage != null) ?
                PlayerManager.getInstance().radioBrowse(BrowseOptions.fromUrl(BrowseResult.BROWSE_MENU, nextPage)) :
                PlayerManager.getInstance().radioBrowse(mService, url, null))
                .subscribe(result -> {
                    for (Category cat : result.getCategories()) {
                        interimResults.addCategory(cat);
                    }
                    for (Item item : result.getItems()) {
                        interimResults.addItem(item);
                    }
                    interimResults.setNextSectionLink(result.getNextSectionLink());
                    // Recursion continues while the merged result still has a next-section link,
                    // and each new page's request overwrites subscription.
                    if (interimResults.getNextSectionLink() != null) {
                        fetchNextPage(interimResults, null, interimResults.getNextSectionLink());
                    } else {
                        showResult(interimResults);
                    }
                }, t -> {
                    // An authentication failure opens the login dialog and then still falls
                    // through to show the error text below.
                    if (AuthenticationHelper.isAuthError(t)) {
                        AuthenticationHelper.showAuthDialog(getParentFragmentManager());
                    }

                    // A ResponseException carries the server's ResultError; any other failure is
                    // shown with the generic request-error text and the throwable's message as the
                    // detail.
                    if (t instanceof WebServiceCall.ResponseException) {
                        ResultError error = ((WebServiceCall.ResponseException) t).getResultError();
                        showError(error);
                    } else {
                        showError(new ResultError(getString(R.string.request_error), t.getMessage()));
                    }
                });
    }

    private void showResult(ItemsResult results) {
        if (emptyProgressbar != null) {
            emptyProgressbar.setVisibility(View.GONE);
        }
        if (emptyMessage != null) {
            emptyMessage.setText(R.string.no_items_found);
        }

        // The adapter gets this fragment as its Contract, so the overflow-menu methods below apply
        // to every row.
        ItemListAdapter adapter = new ItemListAdapter(getContext(), this, results, mTopLevel);
        adapter.setOnClickListener(item_tap_listener);

        // Setting the adapter also marks the list as loaded, so later initializeList(false) calls
        // do nothing.
        mListView.setAdapter(adapter);

        // If there are items in this list, hide the empty view
        if (emptyView != null && !adapter.isEmpty()) {
            emptyView.setVisibility(View.GONE);
        }
    }

    private void showError(ResultError error) {
        if (emptyProgressbar != null) {
            emptyProgressbar.setVisibility(View.GONE);
        }
        if (emptyMessage != null) {
            emptyMessage.setText(error.getMessage());
        }
        // The detail line appears only when the error has a detail; the main message replaces the
        // loading text either way.
        if (errorMessage != null && error.getDetail() != null) {
            errorMessage.setText(error.getDetail());
            errorMessage.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void resetForReload() {
        if (emptyProgressbar != null) {
            emptyProgressbar.setVisibility(View.VISIBLE);
        }
        if (emptyMessage != null) {
            emptyMessage.setText(R.string.loading);
        }
        // Clearing the adapter means the next initializeList(false) call fetches again.
        mListView.setAdapter(null);
    }

    /**
     * Get the ListAdapter associated with this dialog's ListView.
     */
    private ListAdapter getListAdapter() {
        // Null until onCreateDialog has found the ListView, so a load started before then counts
        // as not yet loaded.
        return mListView == null ? null : mListView.getAdapter();
    }

    @Override
    public boolean radioItemHasOverflowMenu(Item item) {
        // Rows in this dialog never show an overflow menu, which is why the tap handler below does
        // nothing.
        return false;
    }

    @Override
    public void radioItemOverflowMenuTapped(Item item) {
        // not used
    }

    /**
     * Called by a nested dialog when it picks or cancels. Forwarding to this dialog's own target
     * and then dismissing passes the notice down through every open level until it reaches the
     * first caller.
     */
    @Override
    public void onDataUpdated() {
        ((DataUpdatedListener) getTargetFragment()).onDataUpdated();
        dismiss();
    }
}
