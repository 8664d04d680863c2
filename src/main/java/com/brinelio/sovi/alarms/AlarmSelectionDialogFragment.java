/*
 * Shows one level of a service's browse tree in a list dialog so the user can pick an alarm
 * source. Each start loads the level through PlayerManager.radioBrowse for mService and mUrl, and
 * the result or error is shown in the list or its empty view. Tapping a browsable item opens a
 * selector one level deeper that targets this one; tapping a playable item sets the alarm's source
 * and calls onDataUpdated on the target. Each selector forwards onDataUpdated to its own target
 * and dismisses, so a pick or cancel at any depth closes every level and reaches the alarm editor.
 */
package com.brinelio.sovi.alarms;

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

import com.brinelio.sovi.adapters.ItemListAdapter;
import com.brinelio.sovi.authentication.AuthenticationHelper;
import com.brinelio.sovi.bluesound.R;
import com.brinelio.sovi.communication.PlayerManager;
import com.brinelio.sovi.communication.WebServiceCall;
import com.brinelio.sovi.fragments.ContractBottomSheetDialogFragment;
import com.brinelio.sovi.fragments.GenericListFragment;
import com.brinelio.sovi.fragments.dialogs.DataUpdatedListener;
import com.brinelio.sovi.helper.StringUtils;
import com.brinelio.sovi.model.content.Alarm;
import com.brinelio.sovi.model.content.Item;
import com.brinelio.sovi.model.content.ItemsResult;
import com.brinelio.sovi.model.content.ResultError;

import io.reactivex.rxjava3.disposables.Disposable;

public class AlarmSelectionDialogFragment
    extends ContractBottomSheetDialogFragment<AlarmSelectionDialogFragment.Contract>
    implements GenericListFragment, ItemListAdapter.Contract, DataUpdatedListener {

  /**
   * Main-thread handler used to defer the list load.
   */
  private final Handler handler = new Handler(Looper.getMainLooper());

  String mService;

  String mUrl;

  String mTitle;

  /**
   * Passed to ItemListAdapter; nested selectors are created with false.
   */
  boolean mTopLevel;

  Alarm alarm;

  private ListView mListView;

  private TextView emptyMessage;
  private TextView errorMessage;
  private View emptyView;
  private ProgressBar emptyProgressbar;

  private Disposable subscription;

  public interface Contract {
    String getNodeService();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    AlarmSelectionDialogFragmentBuilder.injectArguments(this);
    if (alarm == null) {
      dismiss();
    }
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);

    // A service from the arguments wins; otherwise the host's contract supplies it, before any
    // loading starts.
    if (mService == null) {
      mService = getContract().getNodeService();
    }
  }

  @Override
  public void onStart() {
    super.onStart();
    // Posted, so the load runs on the main looper after onStart has completed.
    handler.post(() -> initializeList(false));
  }

  @Override
  public void onStop() {
    super.onStop();

    // Stopping cancels an in-flight request so no result reaches a stopped dialog; the next
    // onStart loads again if no adapter was set.
    if (subscription != null) {
      subscription.dispose();
      subscription = null;
    }
  }

  @Override
  @SuppressLint("InflateParams")
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    View view = getActivity().getLayoutInflater().inflate(R.layout.fragment_standard_list_dialog, null);

    mListView = view.findViewById(android.R.id.list);
    emptyView = view.findViewById(android.R.id.empty);
    if (emptyView != null) {
      emptyProgressbar = emptyView.findViewById(R.id.empty_progressbar);
      emptyMessage = emptyView.findViewById(R.id.empty_message);
      errorMessage = emptyView.findViewById(R.id.error_details_message);
    }

    // Cancel also notifies the target, so a parent selector forwards the update and dismisses as
    // well.
    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
        .setTitle(null)
        .setNegativeButton(R.string.dialog_cancel, (dialogInterface, which) -> {
          ((DataUpdatedListener) getTargetFragment()).onDataUpdated();
          dismiss();
        }).setView(view);

    if (mTitle != null) {
      // A nested level shows the title of the item it was opened from under the heading.
      builder.setTitle(getString(R.string.alarm_source_title) + ": " + "\n" + mTitle);
    } else {
      builder.setTitle(R.string.alarm_source_title);
    }

    Dialog dialog = builder.create();
    dialog.setCanceledOnTouchOutside(true);
    return dialog;
  }

  @Override
  public void initializeList(boolean forceReload) {
    // Loads only when nothing is shown yet or a reload is forced, so coming back from a stop keeps
    // the current list.
    if (getListAdapter() == null || forceReload) {
      if (emptyProgressbar != null) {
        emptyProgressbar.setVisibility(View.VISIBLE);
      }
      if (emptyMessage != null) {
        emptyMessage.setText(R.string.loading);
      }

      // Any earlier request is disposed so only the newest one can update the list.
      if (subscription != null) {
        subscription.dispose();
      }

      subscription = PlayerManager.getInstance()
              .radioBrowse(mService, mUrl, null)
              .subscribe(it -> showResult((ItemsResult) it), e -> {
                // An auth failure also opens the authentication dialog, and the error is still
                // shown.
                if (AuthenticationHelper.isAuthError(e)) {
                  AuthenticationHelper.showAuthDialog(getParentFragmentManager());
                }

                // Server errors carry their own ResultError; any other failure is wrapped with the
                // generic request error text and the exception message.
                if (e instanceof WebServiceCall.ResponseException) {
                  showError(((WebServiceCall.ResponseException) e).getResultError());
                } else {
                  showError(new ResultError(getString(R.string.request_error), e.getMessage()));
                }
              });
    }
  }

  private void showResult(ItemsResult itemsResult) {
    if (emptyProgressbar != null) {
      emptyProgressbar.setVisibility(View.GONE);
    }
    if (emptyMessage != null) {
      // Set in advance for a result with no items, where the empty view stays visible.
      emptyMessage.setText(R.string.msg_no_alarms);
    }

    ItemListAdapter listAdapter = new ItemListAdapter(getContext(), this, itemsResult, mTopLevel);
    listAdapter.setOnClickListener(item_tap_listener);
    mListView.setAdapter(listAdapter);

    // The empty view is hidden only when items exist.
    if (emptyView != null && !listAdapter.isEmpty()) {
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

    // The detail line appears only when the error has one.
    if (errorMessage != null && error.getDetail() != null) {
      errorMessage.setText(error.getDetail());
      errorMessage.setVisibility(View.VISIBLE);
    }
  }

  private ListAdapter getListAdapter() {
    return mListView == null ? null : mListView.getAdapter();
  }

  @Override
  public void resetForReload() {
    if (emptyProgressbar != null) {
      emptyProgressbar.setVisibility(View.VISIBLE);
    }
    if (emptyMessage != null) {
      emptyMessage.setText(R.string.loading);
    }

    // Removing the adapter makes the next initializeList load again.
    mListView.setAdapter(null);
  }

  private final View.OnClickListener item_tap_listener = new View.OnClickListener() {

    @Override
    public void onClick(View v) {
      ItemListAdapter adapter = (ItemListAdapter) getListAdapter();
      Item item = adapter == null ? null : adapter.getItem(v);
      if (item == null) {
        return;
      }

      switch (item.getType()) {
        case 1:
          // Browsable item: open a nested selector for it
          String service = StringUtils.isBlank(item.getService()) ? mService : item.getService();
          AlarmSelectionDialogFragment alarmSelector = new AlarmSelectionDialogFragmentBuilder(alarm, false)
              .service(service)
              .url(item.getURL())
              .title(item.getText())
              .build();

          // The nested selector reports to this one, which forwards upward in onDataUpdated.
          alarmSelector.setTargetFragment(AlarmSelectionDialogFragment.this, 0);
          alarmSelector.show(getActivity().getSupportFragmentManager(), "browse");
          break;
        // The source is recorded with this level's mService, which for a nested level is the
        // service passed down when it was opened.
        case 2:
        case 4:
          // Playable item: use it as the alarm source
          alarm.setSource(item, mService);
          ((DataUpdatedListener) getTargetFragment()).onDataUpdated();
          dismiss();
          break;
      }
    }
  };

  /**
   * Called by a nested selector after a pick or cancel; passes the update up and closes this level
   * too.
   */
  @Override
  public void onDataUpdated() {
    ((DataUpdatedListener) getTargetFragment()).onDataUpdated();
    dismiss();
  }

  @Override
  public boolean radioItemHasOverflowMenu(Item item) {
    // Items in this picker never get an overflow menu, so the tap callback below does nothing.
    return false;
  }

  @Override
  public void radioItemOverflowMenuTapped(Item item) {
  }

}
