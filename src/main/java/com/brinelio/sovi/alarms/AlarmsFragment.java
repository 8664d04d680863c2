/*
 * Shows the player's alarms in a list and sends create, update and delete requests through
 * PlayerManager. Each start reloads the list with a load that is retried when the network becomes
 * available, and onStop cancels that load along with every pending request. Each request first
 * calls setLoading, which shows the progress bar in the list's empty view. On success it refills
 * the adapter through initializeList(List), and on failure it goes to showError, which also opens
 * an error dialog. Row taps and toggles arrive from AlarmsListAdapter through its Contract, and
 * the host activity must implement this fragment's Contract to show snackbars.
 */
package com.brinelio.sovi.alarms;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.ListFragment;

import com.brinelio.sovi.authentication.AuthenticationHelper;
import com.brinelio.sovi.bluesound.R;
import com.brinelio.sovi.communication.PlayerManager;
import com.brinelio.sovi.fragments.dialogs.ErrorDialogFragment;
import com.brinelio.sovi.helper.NetworkHelper;
import com.brinelio.sovi.model.content.Alarm;
import com.brinelio.sovi.model.player.Host;
import com.brinelio.sovi.model.player.Player;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.List;
import java.util.concurrent.TimeUnit;

import timber.log.Timber;

public class AlarmsFragment extends ListFragment implements AlarmsListAdapter.Contract {

  public interface Contract {
    void showSnackbar(int resId);
  }

  /**
   * Sentinel compared by identity in the new-alarm flow, to tell a real player status from the
   * fallback.
   */
  private static final Player NO_PLAYER = new Player(new Host());

  /**
   * Holds the short-lived requests (new-alarm status, set, delete). It is cleared rather than
   * disposed in onStop, so it can be reused after the next start.
   */
  private final CompositeDisposable subscriptions = new CompositeDisposable();

  /**
   * Kept apart from subscriptions so initializeList can cancel only the previous load before
   * starting a new one.
   */
  private Disposable loadAlarmSubscription;

  private Contract contract;

  private AlarmsListAdapter adapter;

  private TextView emptyMessage;
  private ProgressBar emptyProgressBar;
  private TextView errorMessage;

  @Override
  public void onAttach(@NonNull Context context) {
    try {
      // The host context must implement Contract; otherwise attaching fails with an
      // IllegalStateException naming both classes.
      contract = (Contract) context;
    } catch (ClassCastException e) {
      throw new IllegalStateException(context.getClass().getSimpleName()
          + " does not implement " + getClass().getSimpleName() + "'s contract interface.", e);
    }

    super.onAttach(context);
  }

  @Override
  public void onDetach() {
    super.onDetach();

    // getContract returns null from here on.
    contract = null;
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setHasOptionsMenu(true);
  }

  @NonNull
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_standard_list, container, false);
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    // When the layout has no empty view, the three fields stay null and every later update to them
    // is skipped.
    View emptyView = getListView().getEmptyView();
    if (emptyView != null) {
      emptyProgressBar = emptyView.findViewById(R.id.empty_progressbar);
      emptyMessage = emptyView.findViewById(R.id.empty_message);
      errorMessage = emptyView.findViewById(R.id.error_details_message);
    }
  }

  @Override
  public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
    super.onCreateOptionsMenu(menu, inflater);
    inflater.inflate(R.menu.alarms_fragment, menu);
  }

  @Override
  public void onStart() {
    super.onStart();

    initializeList();
  }

  @Override
  public void onStop() {
    super.onStop();

    // Cancelling here keeps callbacks from touching views while stopped; onStart loads the list
    // again.
    if (loadAlarmSubscription != null) {
      loadAlarmSubscription.dispose();
    }

    subscriptions.clear();
  }

  @Override
  public boolean onOptionsItemSelected(@NonNull MenuItem item) {
    if (item.getItemId() == R.id.menu_new_alarm) {
      // Disabled until the status arrives so repeated taps don't open several editors; the success
      // callback enables it again.
      item.setEnabled(false);

      // Fall back to a default volume if the player status doesn't arrive quickly
      subscriptions.add(PlayerManager.getInstance().status()
          .take(1)
          .timeout(175L, TimeUnit.MILLISECONDS, Schedulers.computation())
          .observeOn(AndroidSchedulers.mainThread())
          .onErrorResumeWith(Observable.just(NO_PLAYER))
          .subscribe(player -> {
            item.setEnabled(true);

            if (getActivity() != null) {
              // If no status arrives within 175 ms, the timeout error is replaced by NO_PLAYER, so
              // the new alarm gets Alarm.DEFAULT_VOLUME instead of the player's current volume.
              AlarmDialogFragment.newInstance(
                  Alarm.create(player != NO_PLAYER ? player.getVolume() : Alarm.DEFAULT_VOLUME), R.string.title_dialog_create_alarm
              ).show(getActivity().getSupportFragmentManager(), "AlarmEditor");
            }
          }, e -> {
            if (AuthenticationHelper.isAuthError(e)) {
              AuthenticationHelper.showAuthDialog(getParentFragmentManager());
            }
            throw new IllegalArgumentException(e);
          }));

      return true;
    }

    return super.onOptionsItemSelected(item);
  }

  /**
   * Drops the current adapter before loading, so setLoading shows the loading text and the list is
   * rebuilt from the fresh result.
   */
  void initializeList() {
    if (loadAlarmSubscription != null) {
      loadAlarmSubscription.dispose();
    }
    adapter = null;
    setListAdapter(null);

    setLoading();

    if (getContext() != null) {
      // On success the progress bar is hidden and the list filled; on error the failure is logged
      // and shown with the loading-content title.
      loadAlarmSubscription = NetworkHelper.getInstance()
          .retryWhenNetworkAvailable(PlayerManager.getInstance().alarms())
          .subscribe(list -> {
            if (emptyProgressBar != null) {
              emptyProgressBar.setVisibility(View.GONE);
            }
            initializeList(list);
          }, e -> {
            if (AuthenticationHelper.isAuthError(e)) {
              AuthenticationHelper.showAuthDialog(getParentFragmentManager());
            }
            Timber.w(e, "Error loading alarms");
            showError(e, R.string.error_loading_content_title);
          });
    }
  }

  private void setLoading() {
    if (emptyProgressBar != null) {
      emptyProgressBar.setVisibility(View.VISIBLE);
    }
    // The loading text replaces the empty message only when nothing is listed, so an existing list
    // stays visible during a set or delete.
    if (emptyMessage != null && (adapter == null || adapter.isEmpty())) {
      emptyMessage.setText(R.string.loading);
    }
    if (errorMessage != null) {
      errorMessage.setText(null);
      errorMessage.setVisibility(View.GONE);
    }
  }

  /**
   * Creates the adapter on the first result after initializeList() cleared it, and otherwise
   * refills the existing one. The empty message then reads msg_no_alarms for an empty list and is
   * cleared otherwise.
   */
  private void initializeList(List<Alarm> list) {
    if (adapter == null) {
      setListAdapter(adapter = new AlarmsListAdapter(getActivity(), this, list));
    } else {
      adapter.setList(list);
    }

    if (emptyMessage != null) {
      if (adapter.isEmpty()) {
        emptyMessage.setText(R.string.msg_no_alarms);
      } else {
        emptyMessage.setText(null);
      }
    }
  }

  private void showError(Throwable e, int messageId) {
    if (AuthenticationHelper.isAuthError(e)) {
      AuthenticationHelper.showAuthDialog(getParentFragmentManager());
    }

    if (emptyMessage != null) {
      emptyMessage.setText(null);
    }
    if (emptyProgressBar != null) {
      emptyProgressBar.setVisibility(View.GONE);
    }
    // A messageId of 0 means no inline error text: set and delete pass 0, so their failures only
    // show the dialog and leave the list in place.
    if (errorMessage != null && messageId != 0) {
      errorMessage.setText(messageId);
      errorMessage.setVisibility(View.VISIBLE);
    }

    ErrorDialogFragment.showError(getParentFragmentManager(), e);
  }

  @Override
  public void alarmTapped(Alarm alarm) {
    if (getActivity() != null) {
      AlarmDialogFragment.newInstance(
          alarm, R.string.title_dialog_modify_alarm
      ).show(getActivity().getSupportFragmentManager(), "AlarmEditor");
    }
  }

  @Override
  public void setAlarm(Alarm alarm) {
    setLoading();

    subscriptions.add(PlayerManager.getInstance().setAlarm(alarm)
        .subscribe(list -> {
          if (emptyProgressBar != null) {
            emptyProgressBar.setVisibility(View.GONE);
          }
          // isNew is read from the alarm that was passed in, which picks between the added and
          // updated messages; the returned list then replaces the rows.
          getContract().showSnackbar(alarm.isNew() ? R.string.msg_alarm_added : R.string.msg_alarm_updated);
          initializeList(list);
        }, e -> showError(e, 0)));
  }

  final Contract getContract() {
    return contract;
  }

  /**
   * Called by the host activity, for a delete coming from the alarm dialog; the list in the
   * response replaces the adapter contents.
   */
  void deleteAlarm(Alarm alarm) {
    setLoading();

    subscriptions.add(PlayerManager.getInstance().deleteAlarm(alarm)
        .subscribe(list -> {
          if (emptyProgressBar != null) {
            emptyProgressBar.setVisibility(View.GONE);
          }
          getContract().showSnackbar(R.string.msg_alarm_deleted);
          initializeList(list);
        }, e -> showError(e, 0)));
  }
}
