/*
 * Shows a dialog where the user picks an existing playlist, or asks for a new one, to receive an
 * item. When started, it requests the add-to-playlist options for the injected service, action and
 * parameters. It drops unusable groups and shows one tab per remaining group in a ViewPager.
 * Further pages of each group are then fetched by following next links and appended to the options
 * object the adapter reads. A choice is reported through the Contract with the source item, and
 * the dialog then dismisses itself. Failures show an error message in the empty view.
 */
package com.brinelio.sovi.fragments.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.brinelio.sovi.adapters.DialogPlaylistListAdapter;
import com.brinelio.sovi.authentication.AuthenticationHelper;
import com.brinelio.sovi.bluesound.R;
import com.brinelio.sovi.communication.PlayerManager;
import com.brinelio.sovi.communication.WebServiceCall;
import com.brinelio.sovi.fragments.ContractBottomSheetDialogFragment;
import com.brinelio.sovi.helper.NetworkHelper;
import com.brinelio.sovi.helper.RequestParams;
import com.brinelio.sovi.model.content.AddToPlaylistOptions;
import com.brinelio.sovi.model.content.Playlist;
import com.brinelio.sovi.model.content.ResultError;
import com.brinelio.sovi.model.player.NodeService;

import io.reactivex.rxjava3.disposables.CompositeDisposable;

import java.util.List;

import timber.log.Timber;

public class AddToPlaylistDialogFragment extends ContractBottomSheetDialogFragment<AddToPlaylistDialogFragment.Contract> {

	/**
	 * These fields are left package-private so AddToPlaylistDialogFragmentBuilder.injectArguments
	 * can fill them from the arguments in onCreate.
	 */
	String action;

	RequestParams params;

	String service;

	String sourceItem;

	/**
	 * Holds every network subscription this dialog starts, so onStop can cancel them all at once.
	 */
	private final CompositeDisposable subscriptions = new CompositeDisposable();

	private ViewPager viewPager;
	private View emptyView;

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AddToPlaylistDialogFragmentBuilder.injectArguments(this);
	}

	@Override
	public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
		AlertDialog.Builder builder = new AlertDialog.Builder(getContext());

		View content = LayoutInflater.from(getContext()).inflate(R.layout.view_add_to_playlist, null);
		viewPager = content.findViewById(R.id.pager);
		TabLayout tabLayout = content.findViewById(R.id.tab_layout);
		tabLayout.setupWithViewPager(viewPager);

		// handleAddToPlaylistOptions hides this view once options arrive, and showError makes it
		// visible again with a message.
		emptyView = content.findViewById(android.R.id.empty);

		builder.setTitle(R.string.select_playlist);
		builder.setView(content);

		return builder.create();
	}

	@Override
	public void onStart() {
		super.onStart();
		// The options are requested each time the dialog starts. The call is wrapped by
		// retryWhenNetworkAvailable, and the result is cast to AddToPlaylistOptions before it is
		// handled.
		subscriptions.add(NetworkHelper.getInstance()
				.retryWhenNetworkAvailable(PlayerManager.getInstance().addToPlaylistOptions(service, action, params))
				.subscribe(
						res -> handleAddToPlaylistOptions((AddToPlaylistOptions) res),
						error -> {
							// An authentication failure opens the login dialog but still falls
							// through to the logging and error text below.
							if (AuthenticationHelper.isAuthError(error)) {
								AuthenticationHelper.showAuthDialog(getParentFragmentManager());
							}

							Timber.w(error, "Error executing add to playlist options call");
							// Server responses carry their own ResultError. Any other failure is
							// shown as the generic request error, with the exception message as
							// the detail.
							if (error instanceof WebServiceCall.ResponseException) {
								WebServiceCall.ResponseException err = (WebServiceCall.ResponseException) error;
								showError(err.getResultError());
							} else {
								showError(new ResultError(getString(R.string.request_error), error.getMessage()));
							}
						})
		);
	}

	@Override
	public void onStop() {
		super.onStop();
		// Disposing cancels the options request and any page requests still running, so their
		// callbacks no longer reach the views.
		subscriptions.dispose();
	}

	@Override
	public void onPause() {
		super.onPause();
		// Pausing closes the dialog outright instead of keeping it for a later resume.
		dismiss();
	}

	private void handleAddToPlaylistOptions(AddToPlaylistOptions options) {
		// remove lists that are empty and can't be added to, and lists of services we don't know
		List<AddToPlaylistOptions.PlaylistList> playlistLists = options.getPlaylistLists();
		// Walks backward so that removing an entry does not shift the indices still to be visited.
		// A group stays only if it has a playlist or allows creation, and its service is known to
		// NodeService. For example, a group with zero playlists and canCreate false is removed.
		for (int i = playlistLists.size() - 1; i >= 0; i--) {
			AddToPlaylistOptions.PlaylistList list = playlistLists.get(i);
			if ((!list.getPlaylists().isEmpty() || list.getCanCreate()) && NodeService.getService(list.getService()) != null) {
				continue;
			}
			playlistLists.remove(i);
		}

		// The listener gets the same options object and group indices into its filtered list, so
		// these lookups match the tabs the adapter built.
		viewPager.setAdapter(new AddToPlaylistPagerAdapter(getContext(), options, new AddToPlaylistPagerAdapter.Listener() {
			@Override
			public void onCreateNewPlaylist(AddToPlaylistOptions options, int groupIndex) {
				getContract().onAddToNewPlaylist(sourceItem, options, options.getPlaylistLists().get(groupIndex).getService());
				dismiss();
			}

			@Override
			public void onAddToPlaylist(AddToPlaylistOptions options, int groupIndex, int itemIndex) {
				getContract().onAddToPlaylist(sourceItem, options, options.getPlaylistLists().get(groupIndex).getPlaylists().get(itemIndex));
				dismiss();
			}
		}));
		emptyView.setVisibility(View.GONE);
		viewPager.setVisibility(View.VISIBLE);

		// Paging starts for every group at once, and each group then follows its own chain of next
		// links.
		for (AddToPlaylistOptions.PlaylistList list : options.getPlaylistLists()) {
			fetchNextLink(list);
		}
	}

	private void fetchNextLink(AddToPlaylistOptions.PlaylistList list) {
		// A null next link ends the chain for this group.
		if (list.getNextLink() == null) {
			return;
		}

		subscriptions.add(NetworkHelper.getInstance()
				.retryWhenNetworkAvailable(PlayerManager.getInstance().getPlaylistList(list.getNextLink()))
				.subscribe(
						res -> handlePlaylistList((AddToPlaylistOptions.PlaylistList) res),
						error -> {
							Timber.w(error, "Error executing add to playlist options page call");
							if (error instanceof WebServiceCall.ResponseException) {
								WebServiceCall.ResponseException err = (WebServiceCall.ResponseException) error;
								showError(err.getResultError());
							} else {
								showError(new ResultError(getString(R.string.request_error), error.getMessage()));
							}
						})
		);
	}

	/**
	 * Appends a fetched page to the options the adapter reads and refreshes the adapter. It then
	 * follows that page's own next link, so the pages of one group load strictly one after
	 * another. The null check covers a pager with no adapter set.
	 */
	private void handlePlaylistList(AddToPlaylistOptions.PlaylistList list) {
		AddToPlaylistPagerAdapter adapter = (AddToPlaylistPagerAdapter) viewPager.getAdapter();
		if (adapter != null) {
			adapter.addToPlaylistOptions.addToPlaylistList(list);
			adapter.notifyDataSetChanged();
		}
		fetchNextLink(list);
	}

	/**
	 * The pager is left as it is while the empty view is shown with the message. The detail line
	 * is filled and shown only when the error has a detail.
	 */
	private void showError(ResultError error) {
		emptyView.setVisibility(View.VISIBLE);

		TextView emptyMessage = emptyView.findViewById(R.id.empty_message);
		emptyMessage.setText(error.getMessage());
		emptyMessage.setVisibility(View.VISIBLE);

		if (error.getDetail() != null) {
			TextView emptyDetailsMessage = emptyView.findViewById(R.id.error_details_message);
			emptyDetailsMessage.setText(error.getDetail());
			emptyDetailsMessage.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Builds one ListView page per playlist group and reads the groups from the shared options
	 * object on each call.
	 */
	private static class AddToPlaylistPagerAdapter extends PagerAdapter {

		private final Context context;
		private final AddToPlaylistOptions addToPlaylistOptions;
		private final Listener listener;

		AddToPlaylistPagerAdapter(Context context, AddToPlaylistOptions addToPlaylistOptions, Listener listener) {
			this.context = context;
			this.addToPlaylistOptions = addToPlaylistOptions;
			this.listener = listener;
		}

		@Override
		public int getCount() {
			return addToPlaylistOptions.getPlaylistLists().size();
		}

		@Override
		@NonNull
		public Object instantiateItem(@NonNull ViewGroup container, int position) {
			ListView listView = new ListView(context);
			// Groups that allow creation get the create-new-playlist header as row 0.
			if (addToPlaylistOptions.getPlaylistLists().get(position).getCanCreate()) {
				listView.addHeaderView(LayoutInflater.from(context).inflate(R.layout.item_create_new_playlist, listView, false));
			}
			listView.setAdapter(new DialogPlaylistListAdapter(context, addToPlaylistOptions.getPlaylistLists().get(position).getPlaylists()));

			// The tag holds the page position, which is also returned as the page key.
			// isViewFromObject and destroyItem find a page's view by comparing the two.
			listView.setTag(position);
			listView.setOnItemClickListener((parent, view, pos, id) -> {
				// the "create new playlist" header shifts the playlist positions by one
				boolean canCreate = addToPlaylistOptions.getPlaylistLists().get(position).getCanCreate();
				if (pos == 0 && canCreate) {
					listener.onCreateNewPlaylist(addToPlaylistOptions, position);
				} else {
					// With the header present, a click on row 3 maps to playlist index 2. Without
					// the header, the click position is used unchanged.
					listener.onAddToPlaylist(addToPlaylistOptions, position, pos - (canCreate ? 1 : 0));
				}
			});

			container.addView(listView);
			return position;
		}

		@Override
		public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
			return view.getTag() == object;
		}

		@Override
		public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
			// Iterates backward so removing a child does not skip the next one.
			for (int i = container.getChildCount() - 1; i >= 0; i--) {
				View child = container.getChildAt(i);
				if (isViewFromObject(child, object)) {
					container.removeView(child);
				}
			}
		}

		@Override
		public CharSequence getPageTitle(int position) {
			// groupIndex-based lookup relies on earlier filtering: groups whose service
			// NodeService does not know were removed before the adapter was built. The local music
			// service is titled with the app name instead of its display name.
			NodeService service = NodeService.getService(addToPlaylistOptions.getPlaylistLists().get(position).getService());
			if (service.getName() != null && service.getName().equals(NodeService.LOCAL_MUSIC.getName())) {
				return context.getString(R.string.app_name);
			}
			return service.getDisplayName();
		}

		public interface Listener {
			/**
			 * groupIndex is the tab position, and position indexes that group's playlists after
			 * the header offset is removed.
			 */
			void onAddToPlaylist(AddToPlaylistOptions addToPlaylistOptions, int groupIndex, int position);
			void onCreateNewPlaylist(AddToPlaylistOptions addToPlaylistOptions, int groupIndex);
		}
	}

	public interface Contract {

		/**
		 * Called when a new playlist should be created.
		 *
		 * @param sourceItem the item to be added
		 * @param options    options the playlist was chosen from
		 * @param service    service for which to create the playlist
		 */
		void onAddToNewPlaylist(String sourceItem, AddToPlaylistOptions options, String service);

		/**
		 * Called when items should be added to an existing playlist
		 *
		 * @param sourceItem the item to be added
		 * @param options    options the playlist was chosen from
		 * @param playlist   selection of the playlist
		 */
		void onAddToPlaylist(String sourceItem, AddToPlaylistOptions options, Playlist playlist);
	}
}
