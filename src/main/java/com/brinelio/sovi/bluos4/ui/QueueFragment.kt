/*
 * Hosts the Compose QueueScreen inside a Fragment and connects the queue view model's events to
 * activity-scoped view models and dialogs. onCreateView builds the UI from the rootUri and
 * drawerMode arguments. onViewCreated registers observers that pass actions, errors, haptics,
 * context menus and autofill prompts outward, and route menu selections, refresh requests and
 * action results back into the queue. onStart and onStop pass lifecycle calls to the view model,
 * and newInstance writes the arguments that the getters read.
 */
package com.brinelio.sovi.bluos4.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import com.brinelio.sovi.bluos4.ui.browse.BrowseContextViewModel
import com.brinelio.sovi.bluos4.ui.theme.BluOSTheme
import com.brinelio.sovi.fragments.dialogs.ClearAutofillDialogFragment
import com.brinelio.sovi.helper.EventObserver
import com.brinelio.sovi.helper.EventSource
import com.brinelio.sovi.helper.setNavigationResult
import com.brinelio.sovi.helper.HapticFeedbackHelper
import com.brinelio.sovi.helper.SourceEventObserver
import com.brinelio.sovi.model.component.ItemModel
import io.reactivex.rxjava3.disposables.CompositeDisposable

private const val ARG_DRAWER_MODE = "drawerMode"
private const val ARG_ROOT_URI = "rootUri"

class QueueFragment : Fragment() {
    private val subscriptions = CompositeDisposable()

    /**
     * This view model is scoped to the fragment, so the factory's root URI comes from this
     * fragment's arguments; without a rootUri argument it uses "/ui/Queue".
     */
    private val queueViewModel: QueueViewModel by viewModels {
        QueueViewModelFactory(arguments?.getString("rootUri") ?: "/ui/Queue")
    }

    private val menuViewModel: MenuViewModel by activityViewModels()
    private val notificationViewModel: NotificationViewModel by activityViewModels()
    private val refreshViewModel: RefreshViewModel by activityViewModels()
    private val actionViewModel: ActionViewModel by activityViewModels()
    private val browseContextViewModel: BrowseContextViewModel by activityViewModels()

    /**
     * Read fresh from the arguments on each access; it is false when there are no arguments or no
     * drawerMode key.
     */
    private val drawerMode: Boolean
        get() = arguments?.getBoolean("drawerMode") ?: false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val context = requireContext()
        return ComposeView(context).apply {
            // Disposes the composition when the view tree's lifecycle owner is destroyed, rather
            // than when the view is detached from the window.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                BluOSTheme {
                    QueueScreen(drawerMode, queueViewModel)
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Observers use viewLifecycleOwner, so they are removed when the view is destroyed and are
        // not registered twice when it is recreated. A null item in the pair falls back to the
        // item stored in browseContextViewModel by the context-menu tap handled below.
        queueViewModel.actionEvent.observe(viewLifecycleOwner, EventObserver { actionEvent ->
            actionViewModel.onActionClick(actionEvent.first, actionEvent.second ?: browseContextViewModel.getItem())
        })

        queueViewModel.resultErrorEvent.observe(viewLifecycleOwner, EventObserver { resultError ->
            notificationViewModel.notify(resultError)
        })

        queueViewModel.itemContextMenuTapEvent.observe(viewLifecycleOwner, EventObserver { item ->
            browseContextViewModel.setItem(item)
        })

        queueViewModel.hapticFeedbackEvent.observe(viewLifecycleOwner, EventObserver {
            HapticFeedbackHelper.confirm(requireView())
        })

        queueViewModel.showContextMenuEvent.observe(viewLifecycleOwner, SourceEventObserver(EventSource.QUEUE) { menuResult ->
            val contextMenuBottomSheetFragment = ContextMenuBottomSheetFragment()

            // The sheet is given EventSource.QUEUE, the same source that this fragment's
            // SourceEventObservers are built with.
            contextMenuBottomSheetFragment.arguments = bundleOf(
                "contextMenuResult" to menuResult,
                "source" to EventSource.QUEUE
            )

            contextMenuBottomSheetFragment.show(parentFragmentManager, "")
        })

        queueViewModel.playQueueRemoveAutofillEvent.observe(viewLifecycleOwner, EventObserver {
            ClearAutofillDialogFragment().show(parentFragmentManager, "")
        })

        menuViewModel.menuItemSelectedEvent.observe(viewLifecycleOwner, SourceEventObserver(EventSource.QUEUE) { selectedEvent ->
            if (selectedEvent is MenuViewModel.MenuItemSelectedEvent.ContextMenuItemSelectedEvent) {
                onContextItemSelected(selectedEvent.menuItem)
            }
        })

        refreshViewModel.refreshScreenEvent.observe(viewLifecycleOwner, EventObserver {
            queueViewModel.refreshScreenNowOrLater()
        })

        actionViewModel.navResult.observe(viewLifecycleOwner, EventObserver { result ->
            setNavigationResult(result.first, result.second)
        })

        actionViewModel.refreshEvent.observe(viewLifecycleOwner, EventObserver {
            queueViewModel.immediateScreenRefresh(it.item)
        })
    }

    override fun onStart() {
        super.onStart()
        queueViewModel.onStart()
    }

    override fun onStop() {
        // The refresh is requested after queueViewModel.onStop, so the view model already knows it
        // is stopped when the request arrives.
        subscriptions.clear()

        queueViewModel.onStop()
        queueViewModel.refreshScreenNowOrLater()

        super.onStop()
    }

    private fun onContextItemSelected(item: ItemModel) {
        // Items without an action do nothing, and for confirmation actions the item's notification
        // is not shown here.
        item.action?.let { action ->
            queueViewModel.onActionClick(action)

            if (action.type != "confirmation") {
                item.notification?.let {
                    notificationViewModel.notify(it)
                }
            }
        }
    }

    companion object {
        fun newInstance(rootUri: String, drawerMode: Boolean = false): QueueFragment {
            val queueFragment = QueueFragment()
            val bundle = Bundle()
            // These keys must match the literals read by the queueViewModel factory and the
            // drawerMode getter; because they are fragment arguments, they are restored when the
            // fragment is recreated.
            bundle.putString("rootUri", rootUri)
            bundle.putBoolean("drawerMode", drawerMode)
            queueFragment.arguments = bundle
            return queueFragment
        }
    }
}
