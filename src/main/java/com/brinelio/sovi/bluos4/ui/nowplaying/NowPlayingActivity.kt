/*
 * Hosts the full-screen player view: a ViewSwitcher whose child 0 is the play queue and child 1
 * the now-playing view. Clicks and menu picks from the hosted fragments and dialogs arrive through
 * the Contract callbacks and the view models. ActionViewModel turns them into navigation,
 * notification and error events, which onCreate routes to sheets, dialogs or
 * NotificationViewModel. Requests this screen does not serve are handed back to the caller with a
 * result code and extras before finish(), which also starts MainActivity when it is not on the
 * stack. EducationViewModel drives a tutorial whose current step is restored in onStart.
 */
package com.brinelio.sovi.bluos4.ui.nowplaying

import android.content.Intent
import android.os.Bundle
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.ViewSwitcher
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.os.bundleOf
import androidx.core.view.GestureDetectorCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.ViewModelProvider
import com.brinelio.sovi.BasePlayerServiceActivity
import com.brinelio.sovi.authentication.AuthenticationHelper
import com.brinelio.sovi.bluesound.R
import com.brinelio.sovi.bluos4.ui.ActionViewModel
import com.brinelio.sovi.bluos4.ui.ConfirmationDialogFragment
import com.brinelio.sovi.bluos4.ui.ContextMenuBottomSheetFragment
import com.brinelio.sovi.bluos4.ui.MainActivity
import com.brinelio.sovi.bluos4.ui.MenuViewModel
import com.brinelio.sovi.bluos4.ui.NavEvent
import com.brinelio.sovi.bluos4.ui.NotificationViewModel
import com.brinelio.sovi.bluos4.ui.QueueFragment
import com.brinelio.sovi.bluos4.ui.RefreshViewModel
import com.brinelio.sovi.bluos4.ui.SduiDialogFragment
import com.brinelio.sovi.bluos4.ui.addtoplaylist.AddToPlaylistBottomSheetFragment
import com.brinelio.sovi.bluos4.ui.components.NotificationBox
import com.brinelio.sovi.bluos4.ui.education.ConfirmCloseTutorialDialogFragment
import com.brinelio.sovi.bluos4.ui.education.EducationViewModel
import com.brinelio.sovi.bluos4.ui.education.QBMEducationBottomSheetFragment
import com.brinelio.sovi.bluos4.ui.theme.BluOSTheme
import com.brinelio.sovi.browse.ResultErrorDialogFragment
import com.brinelio.sovi.browse.menu.MenuContext
import com.brinelio.sovi.browse.menu.MenuContextProvider
import com.brinelio.sovi.browse.menu.MenuEntry
import com.brinelio.sovi.communication.PlayerManager
import com.brinelio.sovi.fragments.BottomSheetDialogFragment
import com.brinelio.sovi.fragments.dialogs.AddToNewPlaylistDialog
import com.brinelio.sovi.fragments.dialogs.AddToNewPlaylistDialogBuilder
import com.brinelio.sovi.fragments.dialogs.AddToPlaylistDialogFragment
import com.brinelio.sovi.fragments.dialogs.CreateNewPlaylistDialog
import com.brinelio.sovi.fragments.dialogs.ErrorDialogFragment
import com.brinelio.sovi.helper.ActivityStackTracker
import com.brinelio.sovi.helper.ArtworkUtil
import com.brinelio.sovi.helper.EventObserver
import com.brinelio.sovi.helper.EventSource
import com.brinelio.sovi.helper.HapticFeedbackHelper
import com.brinelio.sovi.helper.LongLastingElement
import com.brinelio.sovi.helper.RequestParams
import com.brinelio.sovi.helper.SourceEventObserver
import com.brinelio.sovi.helper.StringUtils
import com.brinelio.sovi.helper.showConfirmDialog
import com.brinelio.sovi.model.component.ActionModel
import com.brinelio.sovi.model.content.AddToPlaylistOptions
import com.brinelio.sovi.model.content.ContextSourceItem
import com.brinelio.sovi.model.content.PlayerInfo
import com.brinelio.sovi.model.content.Playlist
import com.brinelio.sovi.setup.WifiPlayerSetupDialogFragment
import com.brinelio.sovi.setup.WifiPlayerSetupPrompter
import timber.log.Timber

/**
 * Has the same value as the result code set when the tutorial's second step is continued.
 */
const val QBM_EDUCATION_CONTINUE = 53

/**
 * The Contract interfaces are the callbacks its fragments and playlist dialogs invoke, and
 * MenuContextProvider lets menus ask which of the two views is showing.
 */
class NowPlayingActivity : BasePlayerServiceActivity(),
    PlayQueueFragment.Contract,
    WifiPlayerSetupDialogFragment.Contract,
    NowPlayingFragment.Contract,
    AddToPlaylistDialogFragment.Contract,
    CreateNewPlaylistDialog.Contract,
    AddToNewPlaylistDialog.Contract,
    AddToPlaylistBottomSheetFragment.Contract,
    MenuContextProvider {
    private lateinit var imageBackground: ImageView
    private lateinit var viewSwitcher: ViewSwitcher
    private lateinit var nowPlayingModePlayQueue: View
    private lateinit var nowPlayingModePlayQueueLabel: View
    private lateinit var nowPlayingModeNowPlaying: View
    private lateinit var nowPlayingModeNowPlayingLabel: View
    private lateinit var gestureDetector: GestureDetectorCompat
    private lateinit var wifiPlayerSetupPrompter: WifiPlayerSetupPrompter
    private lateinit var menuViewModel: MenuViewModel
    private lateinit var actionViewModel: ActionViewModel
    lateinit var notificationViewModel: NotificationViewModel
    private lateinit var refreshViewModel: RefreshViewModel
    private lateinit var educationViewModel: EducationViewModel
    /**
     * Elapsed-realtime timestamp of the last accepted artwork-click switch; starting at 0 lets the
     * first click pass the 750 ms debounce.
     */
    private var lastViewSwitchTime: Long = 0
    private lateinit var notificationView: ComposeView

    override fun needsToolbar(): Boolean = false

    override fun hasSlidingDrawers(): Boolean = false

    override fun getContentView(): Int = R.layout.bluos4_activity_now_playing

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Paired with removeActivity in onDestroy; finish() consults the same tracker to decide
        // whether MainActivity must be started.
        ActivityStackTracker.addActivity(NowPlayingActivity::class.java.simpleName)

        imageBackground = findViewById(R.id.image_background)!!
        viewSwitcher = findViewById(R.id.now_playing_view_switcher)!!

        // This runs only on a fresh start, because after recreation the FragmentManager restores
        // the queue fragment itself and replacing it again would discard its restored state. A
        // non-empty "queue" UI configuration URI on the selected master picks QueueFragment,
        // otherwise PlayQueueFragment; switchQueueIfNeeded applies the same rule when the master
        // changes.
        if (savedInstanceState == null) {
            val queueUri = PlayerManager.getInstance().getSelectedMaster().getUiConfigurationUriForId("queue")
            supportFragmentManager.beginTransaction()
                .replace(R.id.fragment_play_queue,
                    if (StringUtils.isNotEmpty(queueUri))
                        QueueFragment.newInstance(queueUri!!)
                    else
                        PlayQueueFragment())
                .commit()
        }

        // Scoped to this activity, so the same instances survive configuration changes.
        menuViewModel = ViewModelProvider(this)[MenuViewModel::class.java]
        actionViewModel = ViewModelProvider(this)[ActionViewModel::class.java]
        notificationViewModel = ViewModelProvider(this)[NotificationViewModel::class.java]
        refreshViewModel = ViewModelProvider(this)[RefreshViewModel::class.java]
        educationViewModel = ViewModelProvider(this)[EducationViewModel::class.java]

        // Started only on a fresh launch, so a rotation does not restart the tutorial; a missing
        // or false extra starts nothing.
        if (savedInstanceState == null && intent.hasExtra(EXTRA_SHOW_QBM_EDUCATION) && intent.getBooleanExtra(EXTRA_SHOW_QBM_EDUCATION, false)) {
            educationViewModel.startEducation("qbm_education", 3)
        }

        // Dismisses the tutorial sheet, which is always shown under the tag "education".
        educationViewModel.closeTutorialClickEvent.observe(this, EventObserver { key ->
            dismissDialog("education")
        })

        // Closing from the sheet asks for confirmation instead of dismissing it directly.
        educationViewModel.closeClickEvent.observe(this, EventObserver { key ->
            ConfirmCloseTutorialDialogFragment.show(supportFragmentManager, key)
        })

        educationViewModel.continueClickEvent.observe(this, EventObserver { event ->
            dismissDialog("education")

            // Only the "qbm_education" tutorial is handled, and event.second is its step. Step 1
            // fires a player-link action and shows the step-2 sheet one second later. That delayed
            // post is on handler, which onStop clears, so if the screen stops first, onStart
            // re-shows whatever step EducationViewModel then reports. Step 2 returns result 53 to
            // the caller and closes.
            if (event.first == "qbm_education") {
                when (event.second) {
                    1 -> {
                        actionViewModel.onActionClick(ActionModel(type = "player-link", uri = "/ui/action?CBQ=true"))

                        handler.postDelayed({
                            val education = QBMEducationBottomSheetFragment()
                            education.arguments = bundleOf("step" to 2)
                            education.show(supportFragmentManager, "education")
                        }, 1000)
                    }
                    2 -> {
                        setResult(53)
                        finish()
                    }
                }
            }
        })

        // The options menu is invalidated only once the incoming view has fully faded in.
        val fadeInAnimation = AnimationUtils.loadAnimation(this, android.R.anim.fade_in)
        fadeInAnimation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {
            }

            override fun onAnimationEnd(animation: Animation) {
                // Redraw the options menu once the fade-in has finished.
                supportInvalidateOptionsMenu()
            }

            override fun onAnimationRepeat(animation: Animation) {
            }
        })

        val fadeOutAnimation = AnimationUtils.loadAnimation(this, android.R.anim.fade_out)
        viewSwitcher.inAnimation = fadeInAnimation
        viewSwitcher.outAnimation = fadeOutAnimation

        // Starts the view switcher on its second child.
        viewSwitcher.showNext()

        // Its start and stop are tied to onStart and onStop, and the two Wi-Fi setup callbacks
        // near the end forward to it.
        wifiPlayerSetupPrompter = LongLastingElement.getInstance<WifiPlayerSetupPrompter>(this).getElement {
            WifiPlayerSetupPrompter()
        } as WifiPlayerSetupPrompter

        findViewById<View>(R.id.now_playing_grip_down)!!.setOnClickListener {
            finish()
        }

        val contentView = findViewById<View>(R.id.now_playing_container)!!
        // Pushes the container below the status bar and any display cutout. The union type yields
        // the larger top inset, so a 24 dp bar with a 32 dp cutout gives a 32 dp margin. The
        // insets are returned unconsumed so child views still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(contentView) { view, windowInsets ->
            val lp = contentView.layoutParams as ViewGroup.MarginLayoutParams
            lp.topMargin = windowInsets.getInsets(
                WindowInsetsCompat.Type.displayCutout()
                    or WindowInsetsCompat.Type.systemBars()
            ).top
            contentView.layoutParams = lp
            windowInsets
        }

        ViewModelProvider(this)[NowPlayingViewModel::class.java].apply {
            // Each new URL replaces the blurred background; an empty one hides it.
            backgroundImageURL.observe(this@NowPlayingActivity) { imageUrl ->
                this@NowPlayingActivity.setImageBackground(imageUrl)
            }
        }

        nowPlayingModePlayQueue = findViewById(R.id.now_playing_mode_play_queue)!!
        nowPlayingModeNowPlaying = findViewById(R.id.now_playing_mode_now_playing)!!

        nowPlayingModePlayQueueLabel = findViewById(R.id.now_playing_mode_play_queue_label)!!
        nowPlayingModePlayQueueLabel.setOnClickListener { switchToPlayQueue() }

        nowPlayingModeNowPlayingLabel = findViewById(R.id.now_playing_mode_now_playing_label)!!
        nowPlayingModeNowPlayingLabel.setOnClickListener { switchToNowPlaying() }

        // show the play queue if it was showing before, or while the qbm education is at its first step
        if ((savedInstanceState != null && savedInstanceState.getBoolean("isShowingPlayQueue")) || educationViewModel.getStep("qbm_education") == 1) {
            // Applies the same view and label state as switchToPlayQueue, moving from child 1 back
            // to child 0.
            viewSwitcher.showPrevious()
            nowPlayingModeNowPlayingLabel.alpha = 0.5f
            nowPlayingModeNowPlaying.visibility = View.GONE
            nowPlayingModePlayQueueLabel.alpha = 1f
            nowPlayingModePlayQueue.visibility = View.VISIBLE
        }

        // Fed from onTouchEvent; a fast downward fling calls onSwipeDown, which closes the screen.
        gestureDetector = GestureDetectorCompat(this, SwipeDownGestureDetector(this, ::onSwipeDown))

        notificationView = findViewById(R.id.notification_view)!!
        // Disposes the composition when the view tree's lifecycle is destroyed rather than when
        // the view is detached.
        notificationView.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        notificationView.setContent {
            BluOSTheme {
                NotificationBox(notificationViewModel)
            }
        }

        // Observed with EventSource.NOW_PLAYING, the same source that
        // showContextMenuBottomSheetFragment puts into the context-menu sheet's arguments.
        menuViewModel.menuItemSelectedEvent.observe(
            this, SourceEventObserver(EventSource.NOW_PLAYING) { event ->
                if (event is MenuViewModel.MenuItemSelectedEvent.ContextMenuItemSelectedEvent) {
                    // Only context-menu selections carrying an action are acted on, and an item's
                    // notification is shown only alongside its action.
                    val action = event.menuItem.action
                    if (action != null) {
                        actionViewModel.onActionClick(action)

                        val notification = event.menuItem.notification
                        if (notification != null) {
                            notificationViewModel.notify(notification)
                        }
                    }
                }
            })

        // Routes navigation requests. Playlist and save-queue requests open the same bottom sheet,
        // the confirmation-dialog destination opens as a dialog over this screen, and "/sources"
        // goes back to browsing. A package launch starts the app only if the package manager finds
        // a launch intent. Anything else closes this screen: Up and Back just close, while other
        // events travel to the caller in EXTRA_NAV_EVENT with RESULT_NAVIGATION_REQUEST.
        actionViewModel.navEvent.observe(this, EventObserver { navEvent ->
            when {
                navEvent is NavEvent.AddToPlaylist -> {
                    val sheet = AddToPlaylistBottomSheetFragment()
                    sheet.arguments = bundleOf(
                        "uri" to navEvent.uri,
                        "title" to navEvent.title,
                    )
                    sheet.show(supportFragmentManager, "")
                }

                navEvent is NavEvent.SaveQueue -> {
                    val sheet = AddToPlaylistBottomSheetFragment()
                    sheet.arguments = bundleOf(
                        "uri" to navEvent.uri,
                        "title" to navEvent.title,
                    )
                    sheet.show(supportFragmentManager, "")
                }

                navEvent is NavEvent.ToId && navEvent.id == R.id.navigation_confirmation_dialog -> {
                    val dialog = ConfirmationDialogFragment()
                    dialog.arguments = navEvent.bundle
                    dialog.show(supportFragmentManager, "")
                }

                navEvent is NavEvent.ToDeeplink && navEvent.uri == "/sources" -> {
                    // we need to go back to main Activity and navigate to browse
                    onBrowseMusicClicked()
                }

                navEvent is NavEvent.LaunchPackage -> {
                    val launchIntent = packageManager.getLaunchIntentForPackage(navEvent.packageName)
                    if (launchIntent != null) {
                        startActivity(launchIntent)
                    }
                }

                else -> {
                    if (navEvent !is NavEvent.Up && navEvent !is NavEvent.Back) {
                        val intent = Intent()
                        intent.putExtra(EXTRA_NAV_EVENT, navEvent)
                        setResult(RESULT_NAVIGATION_REQUEST, intent)
                    }
                    finish()
                }
            }
        })

        // NotificationViewModel's result errors become error dialogs, and its dialog events open
        // SduiDialogFragment.
        notificationViewModel.resultErrorEvent.observe(this, EventObserver { resultError ->
            ResultErrorDialogFragment.showError(supportFragmentManager, resultError)
        })

        notificationViewModel.dialogEvent.observe(this, EventObserver { dialog ->
            SduiDialogFragment.show(supportFragmentManager, dialog)
        })

        // ActionViewModel's notifications, errors and dialogs are all forwarded to
        // NotificationViewModel rather than shown here, so they share one display path.
        actionViewModel.notificationEvent.observe(this, EventObserver { notificationEvent ->
            notificationViewModel.notify(notificationEvent.first, notificationEvent.second)
        })

        actionViewModel.resultErrorEvent.observe(this, EventObserver { resultError ->
            notificationViewModel.notify(resultError)
        })

        actionViewModel.dialogEvent.observe(this, EventObserver { dialog ->
            notificationViewModel.notify(dialog)
        })

        actionViewModel.hapticFeedbackEvent.observe(this, EventObserver {
            // viewSwitcher is only the view passed for the haptic confirmation.
            HapticFeedbackHelper.confirm(viewSwitcher)
        })
    }

    /**
     * Does nothing when no fragment has the tag or when it is not a BottomSheetDialogFragment.
     */
    private fun dismissDialog(tag: String) {
        val fragment = supportFragmentManager.findFragmentByTag(tag)
        (fragment as? BottomSheetDialogFragment)?.dismiss()
    }

    override fun onDestroy() {
        super.onDestroy()
        ActivityStackTracker.removeActivity(NowPlayingActivity::class.java.simpleName)
    }

    /**
     * Read back in onCreate so that a rotation keeps the play queue showing.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        // keep track of last in use view to restore when orientation changes
        outState.putBoolean("isShowingPlayQueue", isShowingPlayQueue())
    }

    /**
     * The detector's result is ignored, so super still decides whether the touch is consumed; only
     * touches no child view consumed reach this method.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        gestureDetector.onTouchEvent(event)
        return super.onTouchEvent(event)
    }

    /**
     * Sets the background with the blurred artwork of the currently playing song
     */
    private fun setImageBackground(url: String) {
        // An empty URL hides the background and drops the previous drawable so stale artwork is
        // not left behind.
        if (url.isEmpty()) {
            imageBackground.visibility = View.GONE
            imageBackground.setImageDrawable(null)
        } else {
            imageBackground.visibility = View.VISIBLE
            ArtworkUtil.loadArtworkBlur(url, imageBackground)
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)

        // Always show the Now Playing view.
        switchToNowPlaying()
    }

    public override fun onStart() {
        super.onStart()
        // Paired with stop() in onStop.
        wifiPlayerSetupPrompter.start(this)

        PlayerManager.getInstance().ensureMasterAvailable(null)

        // Watch for player selection changes
        subscriptions.add(
            PlayerManager.getInstance().selectedMasterObservable().subscribe(
                { playerInfo ->
                    if (playerInfo == PlayerManager.NO_PLAYER) {
                        // With no player selected there is nothing to show, so the screen closes.
                        finish()
                    }

                    // Each selected-master emission re-checks which queue fragment fits that
                    // player.
                    switchQueueIfNeeded(playerInfo)
                },
                { error ->
                    Timber.w(error, "Error while observing selected master")
                }
            ),
        )

        // restore the education overlay if it isn't showing
        val step = educationViewModel.getStep("qbm_education")
        // Re-shows the tutorial sheet after one second when a step is in progress but no fragment
        // is tagged "education", for example after onStop cleared the delayed post.
        if (step >= 1 && supportFragmentManager.findFragmentByTag("education") == null) {
            handler.postDelayed({
                val education = QBMEducationBottomSheetFragment()
                education.arguments = bundleOf("step" to step)
                education.show(supportFragmentManager, "education")
            }, 1000)
        }
    }

    /**
     * Swaps the queue fragment only when its type does not fit the player. A non-empty "queue" URI
     * with anything but a QueueFragment in place switches to QueueFragment, and an empty URI with
     * anything but a PlayQueueFragment switches to PlayQueueFragment. A matching type is left as
     * is.
     */
    private fun switchQueueIfNeeded(info: PlayerInfo) {
        val queueUri = info.getUiConfigurationUriForId("queue")
        val fragment = supportFragmentManager.findFragmentById(R.id.fragment_play_queue)

        if (StringUtils.isNotEmpty(queueUri) && fragment !is QueueFragment) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.fragment_play_queue, QueueFragment.newInstance(queueUri!!))
                .commit()
        } else if (StringUtils.isEmpty(queueUri) && fragment !is PlayQueueFragment) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.fragment_play_queue, PlayQueueFragment())
                .commit()
        }
    }

    override fun onStop() {
        wifiPlayerSetupPrompter.stop()
        // Drops every pending handler post, including delayed tutorial sheets, so no sheet is
        // shown after state is saved, when its fragment transaction would throw.
        handler.removeCallbacksAndMessages(null)
        super.onStop()
    }

    /**
     * The custom transition is set right after super.finish(), where the platform applies it to
     * this exit. When MainActivity is not tracked as on the stack, it is started in a new task so
     * the main screen appears after this one closes.
     */
    override fun finish() {
        super.finish()

        // use custom exiting animations
        overridePendingTransition(android.R.anim.fade_in, R.anim.wipe_down_exit)

        // Start MainActivity if it isn't on the activity stack.
        if (!ActivityStackTracker.isActivityOnStack("MainActivity")) {
            val intent = Intent(this, MainActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            startActivity(intent)
        }
    }

    /**
     * Shows child 0, giving the queue label full alpha and the now-playing label half alpha; it is
     * a no-op if the queue is already showing.
     */
    private fun switchToPlayQueue() {
        if (!isShowingPlayQueue()) {
            viewSwitcher.showPrevious()

            nowPlayingModeNowPlayingLabel.alpha = 0.5f
            nowPlayingModeNowPlaying.visibility = View.GONE

            nowPlayingModePlayQueueLabel.alpha = 1f
            nowPlayingModePlayQueue.visibility = View.VISIBLE
        }
    }

    /**
     * The reverse of switchToPlayQueue; it is a no-op if now playing is already showing.
     */
    private fun switchToNowPlaying() {
        if (isShowingPlayQueue()) {
            viewSwitcher.showNext()

            nowPlayingModeNowPlayingLabel.alpha = 1f
            nowPlayingModeNowPlaying.visibility = View.VISIBLE

            nowPlayingModePlayQueueLabel.alpha = 0.5f
            nowPlayingModePlayQueue.visibility = View.GONE
        }
    }

    private fun isShowingPlayQueue(): Boolean {
        // Child 0 is the play queue and child 1 now playing, and every method that toggles the
        // views relies on this order.
        return viewSwitcher.displayedChild == 0
    }

    /**
     * Toggles between the two views but ignores clicks within 750 ms of the last accepted one, so
     * a double tap does not flip twice.
     */
    override fun onNowPlayingArtworkClicked() {
        if (debounceViewSwitch()) {
            if (isShowingPlayQueue()) {
                switchToNowPlaying()
            } else {
                switchToPlayQueue()
            }
        }
    }

    override fun onBrowseMusicClicked() {
        // pass results back to main activity to navigate to browse screen
        setResult(RESULT_BROWSE_MUSIC)
        finish()
    }

    override fun onPlayQueueContextMenuClicked(uri: String, index: String) {
        // The queue index is appended as an id query parameter: uri "/q" with index "4" gives
        // "/q?id=4".
        showContextMenuBottomSheetFragment("$uri?id=$index")
    }

    override fun onNowPlayingContextMenuClicked(uri: String) {
        showContextMenuBottomSheetFragment(uri)
    }

    override fun onActionClicked(actionModel: ActionModel) {
        actionViewModel.onActionClick(actionModel)
    }

    /**
     * An empty URI is ignored. Otherwise the context menu is fetched and shown in a bottom sheet
     * whose arguments carry EventSource.NOW_PLAYING, which ties its selections to the observer in
     * onCreate. A failed fetch is only logged.
     */
    private fun showContextMenuBottomSheetFragment(uri: String) {
        if (uri.isNotEmpty()) {
            subscriptions.add(
                PlayerManager.getInstance().contextMenu(uri).subscribe({ contextMenuResult ->
                    ContextMenuBottomSheetFragment().apply {
                        arguments = bundleOf(
                            "contextMenuResult" to contextMenuResult,
                            "source" to EventSource.NOW_PLAYING
                        )
                        show(supportFragmentManager, "")
                    }
                }, { error -> Timber.w(error, "Error while fetching context menu for uri %s", uri) })
            )
        }
    }

    override fun showSnackbar(msg: Int) {
        notificationViewModel.notify(getString(msg))
    }

    override fun showSnackbar(msg: CharSequence) {
        notificationViewModel.notify(msg.toString())
    }

    override fun onSwipeDown() {
        finish()
    }

    /**
     * Browse requests other than the "addtoplaylist" type, and any context or search request, are
     * handed back to the caller with the item and entry under RESULT_MENU_ITEM_CLICKED, and this
     * screen closes. Every other entry, including add-to-playlist browse requests, goes to the
     * base class.
     */
    override fun onMenuItemClicked(item: ContextSourceItem, entry: MenuEntry) {
        if ((entry.isBrowseRequest && entry.requestElement.getAttribute("type") != "addtoplaylist")
            || entry.isContextRequest
            || entry.isSearchRequest) {
            val data = Intent()
            data.putExtra(EXTRA_CONTEXT_ITEM, item)
            data.putExtra(EXTRA_MENU_ENTRY, entry)
            setResult(RESULT_MENU_ITEM_CLICKED, data)
            finish()
        } else {
            super.onMenuItemClicked(item, entry)
        }
    }

    /**
     * Example: if the last switch was accepted at 10,000 ms, a click at 10,500 ms has elapsed 500
     * and is rejected. One at 10,800 ms has elapsed 800 > 750, so it is accepted and becomes the
     * new reference.
     */
    private fun debounceViewSwitch(): Boolean {
        // Update the time on the first click and when 750 ms have expired.
        val currentTime = SystemClock.elapsedRealtime()
        val elapsed = currentTime - lastViewSwitchTime
        if (elapsed > 750) {
            lastViewSwitchTime = SystemClock.elapsedRealtime()
            return true
        }
        return false
    }

    override fun onIgnorePlayerSetup() {
        wifiPlayerSetupPrompter.onIgnorePlayerSetup()
    }

    override fun onSetupWifiPlayer() {
        wifiPlayerSetupPrompter.onSetupWifiPlayer()
    }

    /**
     * Menus get the play-queue context while child 0 is showing and the now-playing context
     * otherwise.
     */
    override fun getMenuContextMask(): Int =
        (if (isShowingPlayQueue()) MenuContext.PLAYQUEUE else MenuContext.NOWPLAYING).contextMask

    override fun onAddToNewPlaylist(
        name: String?,
        path: String?,
        service: String?,
        params: ArrayList<String?>,
        saveQueue: Boolean?
    ) {
        // saveQueue must not be null here; a null value throws NullPointerException.
        addToNewPlaylist(name, path, service, params, saveQueue!!)
    }

    private fun addToNewPlaylist(
        name: String?,
        path: String?,
        service: String?,
        params: ArrayList<String?>,
        saveQueue: Boolean
    ) {
        // Without both a path and a service nothing is sent. create is true and no playlist id is
        // given, so the request asks for a new playlist called name.
        if (path != null && service != null) {
            addToPlaylist(null, name, path, service, params, true, saveQueue)
        }
    }

    override fun onAddToNewPlaylist(
        options: AddToPlaylistOptions,
        service: String
    ) {
        // Only opens a dialog built from the options and service; no request is sent here.
        val createNewPlaylistDialog = AddToNewPlaylistDialogBuilder.newAddToNewPlaylistDialog(
            options.requestParameters, options.urlPath, options.saveQueue, service
        )
        createNewPlaylistDialog.show(supportFragmentManager, "")
    }

    override fun onAddToExistingPlaylist(
        options: AddToPlaylistOptions,
        playlist: Playlist
    ) {
        val path = options.urlPath
        val service = options.service
        if (path != null && service != null) {
            // Saving the queue into an existing playlist asks for confirmation first and then
            // sends with saveQueue true, while adding items sends at once. Both use the playlist's
            // own service; options.service only decides whether anything is sent.
            if (options.saveQueue) {
                val title = resources.getString(R.string.save_queue_to_existing_playlist_title, playlist.name)
                val message = resources.getString(R.string.save_queue_to_existing_playlist_message, playlist.name)
                val buttonLabel = resources.getString(R.string.save_queue_to_existing_playlist_button_text)
                showConfirmDialog(message, { _, _ ->
                    addToPlaylist(playlist.id, playlist.name, path, playlist.service, options.requestParameters, false, true)
                }, title, buttonLabel)
            } else {
                addToPlaylist(playlist.id, playlist.name, path, playlist.service, options.requestParameters, false, false)
            }
        }
    }

    override fun onOverwritePlaylist(options: AddToPlaylistOptions) {
        val path = options.urlPath
        val overwrite = options.overwrite
        if (path != null && overwrite != null) {
            // An overwrite sends no id, name or service, so on success the generic queue-saved
            // message is shown.
            addToPlaylist(null, null, path, null, overwrite.params, false, true)
        }
    }

    override fun onErrorFetchingAddToPlaylistsOptions() {
        notificationViewModel.notify(getString(R.string.could_not_perform_action))
    }

    /**
     * Builds the query from requestParameters, each added as a key with a null value, then adds
     * playlistid and name when given and create=1 when create is set. For example, id "p1", name
     * "Mix" and create false add playlistid=p1 and name=Mix. On success the message depends on
     * name and saveQueue, and the screen is refreshed. An auth failure opens the auth dialog; any
     * other failure opens an error dialog.
     */
    private fun addToPlaylist(id: String?, name: String?, path: String, service: String?, requestParameters: List<String?>, create: Boolean, saveQueue: Boolean) {
        val urlParams = RequestParams()

        for (param in requestParameters) {
            urlParams.put(param, null as String?)
        }

        id?.also { urlParams.put("playlistid", it) }
        name?.also { urlParams.put("name", it) }
        if (create) {
            urlParams.put("create", "1")
        }

        subscriptions.add(
            PlayerManager.getInstance().simpleAction(path, service, urlParams).subscribe({
                if (name != null) {
                    val message = if (saveQueue) {
                        resources.getString(R.string.msg_playlist_saved, name)
                    } else {
                        resources.getString(R.string.added_to_playlist, name)
                    }
                    notificationViewModel.notify(message)
                } else {
                    val message = resources.getString(R.string.save_queue_saved)
                    notificationViewModel.notify(message)
                }
                refreshViewModel.refreshScreen()
            }, { e ->
                if (AuthenticationHelper.isAuthError(e)) {
                    AuthenticationHelper.showAuthDialog(supportFragmentManager)
                } else {
                    ErrorDialogFragment.showError(supportFragmentManager, e)
                }
            })
        )
    }

    companion object {
        /**
         * Result codes 12 to 15 and the extra keys below are what the caller receives, and every
         * result this class sets is followed directly by finish().
         */
        var RESULT_BROWSE_MUSIC: Int = 12
        const val EXTRA_MENU_ENTRY: String = "extra_menu_entry"
        const val EXTRA_CONTEXT_ITEM: String = "extra_context_item"
        const val EXTRA_CONTEXT_MENU_ITEM: String = "extra_context_menu_item"
        var RESULT_MENU_ITEM_CLICKED: Int = 13
        var RESULT_CONTEXT_MENU_CLICKED: Int = 14
        var RESULT_NAVIGATION_REQUEST: Int = 15
        const val EXTRA_NAV_EVENT: String = "extra_nav_event"
        const val EXTRA_SHOW_QBM_EDUCATION: String = "extra_show_qbm_education"
    }
}
