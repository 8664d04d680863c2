/*
 * Hosts a Compose screen whose content and events come from a per-fragment ScreenViewModel, and
 * relays between it and activity-scoped view models shared with other fragments. Screen events go
 * out to navigation, actions, notifications and browse context. Menu selections, refresh requests,
 * action results and play queue state come back in. All observers are registered in onViewCreated
 * against the view lifecycle, and onStart and onStop are forwarded to the screen view model.
 * Subclasses can override rootUri, uiConfigurationId and defaultParams to supply the view model
 * factory's inputs.
 */
package com.brinelio.sovi.bluos4.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import androidx.lifecycle.lifecycleScope
import com.brinelio.sovi.bluos4.ui.browse.BrowseContextViewModel
import com.brinelio.sovi.bluos4.ui.theme.BluOSTheme
import com.brinelio.sovi.communication.PlayerManager
import com.brinelio.sovi.helper.AppSettingsProvider
import com.brinelio.sovi.helper.EventObserver
import com.brinelio.sovi.helper.EventSource
import com.brinelio.sovi.helper.setNavigationResult
import com.brinelio.sovi.helper.SourceEventObserver
import com.brinelio.sovi.model.component.ItemModel
import com.brinelio.sovi.model.component.SortSelectorMenuItemModel
import io.reactivex.rxjava3.disposables.CompositeDisposable
import kotlinx.coroutines.launch

open class ScreenFragment : Fragment() {

    private val subscriptions = CompositeDisposable()

    /**
     * The factory calls the open hooks rootUri, uiConfigurationId and defaultParams only when
     * screenViewModel is first accessed, so overrides must be usable by then.
     */
    internal val screenViewModel: ScreenViewModel by viewModels {
        ScreenViewModelFactory(rootUri(), uiConfigurationId(), defaultParams())
    }
    /**
     * These activityViewModels are shared by every fragment in the activity, so events published
     * here reach, and come from, other screens.
     */
    internal val searchViewModel: SearchViewModel by activityViewModels()
    private val navigationViewModel: NavigationViewModel by activityViewModels()
    private val menuViewModel: MenuViewModel by activityViewModels()
    internal val notificationViewModel: NotificationViewModel by activityViewModels()
    private val refreshViewModel: RefreshViewModel by activityViewModels()
    private val actionViewModel: ActionViewModel by activityViewModels()
    private val playQueueViewModel: PlayQueueViewModel by activityViewModels()
    private val browseContextViewModel: BrowseContextViewModel by activityViewModels()

    private val args by navArgs<ScreenFragmentArgs>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).also {
            // Disposes the composition when the fragment's view lifecycle is destroyed, not when
            // the view is detached, so it survives detach and reattach on the back stack.
            it.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            it.setContent {
                BluOSTheme {
                    BaseScreen(screenViewModel, searchViewModel, notificationViewModel)
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Each observer is tied to viewLifecycleOwner, so it is removed when the view is destroyed
        // and added again when the view is recreated.
        screenViewModel.navEvent.observe(viewLifecycleOwner, EventObserver {
            navigationViewModel.navigate(it)
        })

        screenViewModel.actionEvent.observe(viewLifecycleOwner, EventObserver {
            // Sends the event's pair together with the item held in the browse context, which the
            // itemContextMenuTapEvent observer below sets.
            actionViewModel.onActionClick(it.first, browseContextViewModel.getItem(), it.second)
        })

        screenViewModel.resultErrorEvent.observe(viewLifecycleOwner, EventObserver {
            notificationViewModel.notify(it)
        })

        screenViewModel.screenServiceEvent.observe(viewLifecycleOwner, EventObserver {
            // The same service id string is stored as both the current screen's service and the
            // last browsed service.
            browseContextViewModel.setScreenServiceId(it.toString())
            browseContextViewModel.setLastBrowsedService(it.toString())
        })

        screenViewModel.itemContextMenuTapEvent.observe(viewLifecycleOwner, EventObserver { item ->
            browseContextViewModel.setItem(item)
        })

        menuViewModel.menuItemSelectedEvent.observe(
            viewLifecycleOwner,
            SourceEventObserver(EventSource.SCREEN) { selectedEvent ->
                when (selectedEvent) {
                    is MenuViewModel.MenuItemSelectedEvent.ContextMenuItemSelectedEvent -> onContextItemSelected(
                        selectedEvent.menuItem
                    )
                    is MenuViewModel.MenuItemSelectedEvent.SelectorMenuItemSelectedEvent -> onSelectorMenuItemSelected(
                        selectedEvent.menuItem,
                        selectedEvent.persistUri
                    )
                }
            })

        refreshViewModel.refreshScreenEvent.observe(viewLifecycleOwner, EventObserver {
            screenViewModel.immediateScreenRefresh()
        })

        actionViewModel.navResult.observe(viewLifecycleOwner, EventObserver {
            setNavigationResult(it.first, it.second)
        })

        actionViewModel.refreshEvent.observe(viewLifecycleOwner, EventObserver {
            screenViewModel.immediateScreenRefresh(it.item)
        })

        playQueueViewModel.playQueueExpandedState.observe(viewLifecycleOwner) {
            screenViewModel.setPlayQueueExpanded(it)
        }
    }

    override fun onStart() {
        super.onStart()
        screenViewModel.onStart()
    }

    override fun onStop() {
        subscriptions.clear()
        screenViewModel.onStop()
        super.onStop()
    }

    private fun onSelectorMenuItemSelected(
        selectorMenuItem: SortSelectorMenuItemModel,
        persistUri: Boolean
    ) {
        // Choosing the option that is already selected does nothing, so the screen is not
        // reloaded.
        if (selectorMenuItem.selected) {
            return
        }

        // Params and lists are cleared before the new content loads, so stale entries from the old
        // sort are not shown.
        if (selectorMenuItem.action.refreshScreen) {
            screenViewModel.clearParams()
            screenViewModel.clearLists()
        }

        when {
            persistUri -> {
                // A root tab keys the saved URI by the selected master's configuration URI for its
                // id, and other screens use their own root URI. If no master is selected, or the
                // action has no URI, nothing is saved.
                val uiConfigurationUri =
                    if (isRootTab()) {
                        val master = PlayerManager.getInstance().selectedMaster
                        master?.getUiConfigurationUriForId(uiConfigurationId())
                    } else {
                        rootUri()
                    }

                if (uiConfigurationUri != null) {
                    selectorMenuItem.action.uri?.let { newUiUri ->
                        viewLifecycleOwner.lifecycleScope.launch {
                            AppSettingsProvider.setScreenUri(uiConfigurationUri, newUiUri)
                        }
                    }
                }
            }

            else -> {
                // The screen stops following saved URI changes. It then swaps its content when
                // resultType is "screen", and otherwise runs the action.
                screenViewModel.stopListeningForPersistedUriChanges()
                if (selectorMenuItem.action.resultType == "screen") {
                    selectorMenuItem.action.uri?.let {
                        screenViewModel.replaceScreen(it)
                    }
                } else {
                    screenViewModel.onActionClick(selectorMenuItem.action)
                }
            }
        }
    }

    open fun rootUri() = args.uri

    open fun uiConfigurationId() = ""

    /**
     * navArgs throws IllegalStateException when the fragment has no arguments, so params fall back
     * to null here. rootUri has no such fallback.
     */
    open fun defaultParams() = try {
        args.params
    } catch (e: IllegalStateException) {
        null
    }

    /**
     * Returns if this screen is associated with a root tab.
     */
    private fun isRootTab(): Boolean {
        // The default empty id means false, and any subclass returning a non-empty id counts as a
        // root tab.
        return uiConfigurationId().isNotEmpty()
    }

    private fun onContextItemSelected(item: ItemModel) {
        // An item without an action does nothing, not even showing its notification.
        item.action?.let {
            screenViewModel.onActionClick(it)
            // For example, an action of type "confirmation" runs without the item's notification,
            // while other types also show it if present.
            if (it.type != "confirmation" && it.type != "deep-link") {
                item.notification?.let { notificationViewModel.notify(it) }
            }
        }
    }
}
