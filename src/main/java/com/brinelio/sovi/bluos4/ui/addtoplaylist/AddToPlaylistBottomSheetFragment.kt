package com.brinelio.sovi.bluos4.ui.addtoplaylist

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import com.brinelio.sovi.bluos4.ui.NotificationViewModel
import com.brinelio.sovi.bluos4.ui.theme.BluOSTheme
import com.brinelio.sovi.fragments.ContractBottomSheetDialogFragment
import com.brinelio.sovi.helper.EventObserver
import com.brinelio.sovi.model.content.AddToPlaylistOptions
import com.brinelio.sovi.model.content.Playlist

class AddToPlaylistBottomSheetFragment :
    ContractBottomSheetDialogFragment<AddToPlaylistBottomSheetFragment.Contract>() {

    private val args: AddToPlaylistBottomSheetFragmentArgs by navArgs()

    /**
     * The factory reads the nav arguments, so the view model is first created on first access,
     * here in onCreateView.
     */
    private val addToPlaylistViewModel: AddToPlaylistViewModel by viewModels {
        AddToPlaylistViewModelFactory(args.uri, args.title)
    }

    /**
     * This is scoped to the activity, so notifications raised here still reach the activity after
     * this sheet is dismissed.
     */
    private val notificationViewModel: NotificationViewModel by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // This is observed against the fragment itself, unlike the navigation events below, which
        // are bound to the view lifecycle.
        addToPlaylistViewModel.resultErrorEvent.observe(this, EventObserver {
            notificationViewModel.notify(it)
        })

        // Every branch hands the result to the contract before calling dismiss(), so the host
        // receives the choice while this fragment is still attached.
        addToPlaylistViewModel.addToPlaylistEvent.observe(viewLifecycleOwner, EventObserver { event ->
            when (event) {
                is AddToPlaylistEvent.AddToNewPlaylist -> {
                    contract.onAddToNewPlaylist(event.options, event.service)
                    dismiss()
                }
                is AddToPlaylistEvent.AddToExistingPlaylist -> {
                    contract.onAddToExistingPlaylist(event.options, event.playlist)
                    dismiss()
                }
                is AddToPlaylistEvent.OverwritePlaylist -> {
                    contract.onOverwritePlaylist(event.options)
                    dismiss()
                }
                is AddToPlaylistEvent.ErrorFetchingAddToPlaylistOptions -> {
                    // Inform the contract of the error and dismiss the dialog.
                    contract.onErrorFetchingAddToPlaylistsOptions()
                    dismiss()
                }
            }
        })
        return ComposeView(requireContext()).apply {
            // The composition is disposed when the fragment's view lifecycle is destroyed, not
            // when the view detaches. This matches how the view observer below is scoped.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                BluOSTheme {
                    AddToPlaylistBottomSheet(addToPlaylistViewModel)
                }
            }
        }
    }

    interface Contract {

        /**
         * Called when this bottom sheet can not fetch options for "Add to Playlist" and is
         * forced to dismiss itself.
         */
        fun onErrorFetchingAddToPlaylistsOptions()

        /**
         * Called when this bottom sheet has been instructed to add the content targeted
         * by [options] to a new playlist.
         *
         * @param options Options describing the content targeted by the "Add to Playlist" action.
         * @param service The service the playlist should be created on.
         */
        fun onAddToNewPlaylist(options: AddToPlaylistOptions, service: String)

        /**
         * Called when this bottom sheet has been instructed to add the content targeted
         * by [options] to an existing [playlist].
         *
         * @param options Options describing the content targeted by the "Add to Playlist" action.
         * @param playlist The playlist the [options] are to be added to
         */
        fun onAddToExistingPlaylist(options: AddToPlaylistOptions, playlist: Playlist)

        /**
         * Called when this bottom sheet has been instructed to overwrite an existing playlist
         * with the content targeted by [options].
         *
         * @param options Options describing the content targeted by the "Add to Playlist" action.
         */
        fun onOverwritePlaylist(options: AddToPlaylistOptions)
    }
}
