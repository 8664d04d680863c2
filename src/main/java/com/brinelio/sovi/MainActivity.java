/*
 * Hosts the now-playing screen and flips it between cover artwork and the play queue. On phone
 * layouts a ViewSwitcher swaps two children; on other layouts the queue fragment is shown or
 * hidden beside the now-playing fragment with a combined fade and bounds transition. Menu toggles
 * and artwork clicks go through one shared debounce, and the options menu is rebuilt after each
 * switch so its button offers the other view. Between onStart and onStop it follows the selected
 * master player and may hand over to NowPlayingActivity and finish. On non-tablets the action bar
 * title changes to a playlist title in queue view and is restored afterwards.
 */
package com.brinelio.sovi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ViewSwitcher;

import androidx.fragment.app.Fragment;
import androidx.transition.ChangeBounds;
import androidx.transition.Fade;
import androidx.transition.Transition;
import androidx.transition.TransitionManager;
import androidx.transition.TransitionSet;

import com.brinelio.sovi.bluesound.R;
import com.brinelio.sovi.bluos4.ui.nowplaying.NowPlayingActivity;
import com.brinelio.sovi.browse.menu.MenuContext;
import com.brinelio.sovi.browse.menu.MenuContextProvider;
import com.brinelio.sovi.communication.PlayerManager;
import com.brinelio.sovi.featureflags.FeatureFlag;
import com.brinelio.sovi.featureflags.RemoteConfigService;
import com.brinelio.sovi.fragments.CurrentPlaylistFragment;
import com.brinelio.sovi.fragments.NowPlayingFragment;
import com.brinelio.sovi.helper.ActivityStackTracker;
import com.brinelio.sovi.helper.LongLastingElement;
import com.brinelio.sovi.model.content.PlayerInfo;
import com.brinelio.sovi.setup.WifiPlayerSetupDialogFragment;
import com.brinelio.sovi.setup.WifiPlayerSetupPrompter;

import io.reactivex.rxjava3.disposables.CompositeDisposable;

import timber.log.Timber;

public class MainActivity extends BasePlayerServiceActivity implements CurrentPlaylistFragment.Contract, WifiPlayerSetupDialogFragment.Contract, NowPlayingFragment.Contract, MenuContextProvider {

    /* 750ms window, no view switch should be faster than this */
    private static final long VIEW_SWITCH_DEBOUNCE_MILLIS = 750;

    /**
     * Title saved before the playlist title is shown, put back by switchToCoverView; it is also
     * updated when the player group name changes.
     */
    private String supportActionBarTitleText;

    /**
     * Holds the selected-master subscription made in onStart; onStop clears it, which leaves the
     * container usable for the next onStart.
     */
    private final CompositeDisposable disposable = new CompositeDisposable();

    /**
     * Separator between the now-playing and queue panes, visible only while the queue is shown on
     * non-phone layouts.
     */
    private View divider;
    /**
     * Looked up in onStart; the tablet transition listeners call into it, so it must be set before
     * a switch runs.
     */
    protected NowPlayingFragment nowPlayingFragment;

    /**
     * Null when the layout has no now_playing_view_switcher, which is how showingPhoneLayout tells
     * phone layouts from others.
     */
    private ViewSwitcher viewSwitcher;
    /**
     * elapsedRealtime of the last accepted view switch; starts at 0, so the first request passes
     * once uptime exceeds the debounce window.
     */
    private long lastViewSwitchTime;
    /**
     * Set from onPlayerStateChanged and false until the first call, so the toggle button stays
     * hidden until a queue is reported.
     */
    private boolean somethingIsQueued;
    private WifiPlayerSetupPrompter mWifiPlayerSetupPrompter;
    /**
     * Last selected master passed to switchUI, used to skip repeated emissions of an equal
     * PlayerInfo.
     */
    private PlayerInfo switchUIPlayerInfo;

    /**
     * The wipe-up entry paired with the caller's fade-out mirrors the fade-in and wipe-down exit
     * applied in finish.
     */
    public static void showMainActivity(Activity currentActivity) {
        currentActivity.startActivity(new Intent(currentActivity, MainActivity.class));
        currentActivity.overridePendingTransition(R.anim.wipe_up_entry, android.R.anim.fade_out);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The down-arrow home indicator matches finish, which leaves the screen with a downward
        // wipe.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_down);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        viewSwitcher = findViewById(R.id.now_playing_view_switcher);
        if (showingPhoneLayout()) {
            // Set a listener on viewSwitcher to invalidate options menu when
            // animations are finished
            Animation inAnim = AnimationUtils.loadAnimation(this, android.R.anim.fade_in);
            Animation outAnim = AnimationUtils.loadAnimation(this, android.R.anim.fade_out);

            // Only the in-animation carries a listener; once the incoming child has faded in, the
            // menu is rebuilt so the toggle's title and icon match the displayed child.
            inAnim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // trigger invalidation of options menu after view switcher
                    // animations complete
                    supportInvalidateOptionsMenu();
                }
            });

            viewSwitcher.setInAnimation(inAnim);
            viewSwitcher.setOutAnimation(outAnim);
        }

        /*
         * On non-phone layouts the "up next" queue starts out hidden.
         */
        divider = findViewById(R.id.divider);
        // Child 0 of the switcher is the queue, so showNext starts phones on the cover view;
        // elsewhere the queue fragment and divider are hidden and the menu refreshed to reflect
        // that.
        final Fragment currentPlaylistFragment = getSupportFragmentManager().findFragmentById(R.id.fragment_current_playlist);
        if (showingPhoneLayout()) {
            viewSwitcher.showNext();
        } else if (currentPlaylistFragment != null) {
            divider.setVisibility(View.GONE);
            getSupportFragmentManager().beginTransaction().hide(currentPlaylistFragment).commit();
            supportInvalidateOptionsMenu();
        }

        // The prompter is fetched through LongLastingElement with its constructor reference as the
        // factory; it must be assigned here because onStart and onStop call it unconditionally.
        mWifiPlayerSetupPrompter = (WifiPlayerSetupPrompter) LongLastingElement.getInstance(this).getElement(WifiPlayerSetupPrompter::new);

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Resume activity should always show CoverView
        switchToCoverView();
    }

    @Override
    protected void onNewPlayerGroupName(String playerGroupName) {
        // The title is replaced only when it is already non-null and differs from the new name,
        // and the saved copy is updated so switchToCoverView restores the new name.
        super.onNewPlayerGroupName(playerGroupName);
        if (playerGroupName != null && getSupportActionBar() != null && getSupportActionBar().getTitle() != null) {
            if (!playerGroupName.equals(getSupportActionBar().getTitle().toString())) {
                getSupportActionBar().setTitle(playerGroupName);
                supportActionBarTitleText = playerGroupName;
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Search for fragments
        nowPlayingFragment = (NowPlayingFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_now_playing);
        mWifiPlayerSetupPrompter.start(this);
        disposable.add(PlayerManager.getInstance().selectedMasterObservable()
                .subscribe(this::switchUI, throwable -> Timber.w(throwable,
                        "Error getting selected master")));
    }

    private void switchUI(PlayerInfo playerInfo) {
        final PlayerInfo currentPlayerInfo = switchUIPlayerInfo;
        // Equal PlayerInfo values are ignored, so only a change of master, or the first value, can
        // trigger a UI hand-over.
        if (currentPlayerInfo == null || !currentPlayerInfo.equals(playerInfo)) {
            this.switchUIPlayerInfo = playerInfo;
            switchUIIfNeeded();
        }
    }

    private void switchUIIfNeeded() {
        // Hands over when the BLUOS4 flag is on and the master has a valid UI configuration, or
        // when the emitted value is the NO_PLAYER instance itself (an identity check, not equals).
        if ((RemoteConfigService.isFeatureFlagEnabled(FeatureFlag.BLUOS4) && switchUIPlayerInfo != null
                && switchUIPlayerInfo.hasValidUiConfiguration())
                || switchUIPlayerInfo == PlayerManager.NO_PLAYER) {
            // NowPlayingActivity is started only if the tracker does not already list it, so
            // repeated hand-overs do not stack copies.
            if (!ActivityStackTracker.INSTANCE.isActivityOnStack("NowPlayingActivity")) {
                Intent intent = new Intent(this, NowPlayingActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
            // Calls super.finish, so this class's wipe-down exit animation is not applied on this
            // path.
            super.finish();
        }
    }

    @Override
    protected void onStop() {
        // Stops the prompter and drops the master subscription before the base class stops,
        // undoing the order of onStart.
        mWifiPlayerSetupPrompter.stop();
        disposable.clear();
        super.onStop();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.home_activity, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // The button advertises the view it would switch to: cover title and now-playing icon
        // while the queue shows, list title and queue icon otherwise.
        final MenuItem toggleCoverViewButton = menu.findItem(R.id.menu_toggle_cover_view);
        // only display the view switch button if we can actually display the queue.
        toggleCoverViewButton.setVisible(somethingIsQueued);
        toggleCoverViewButton.setTitle(isShowingListView() ? R.string.menu_cover_view : R.string.menu_list_view);
        toggleCoverViewButton.setIcon(isShowingListView() ? R.drawable.ic_menu_now_playing : R.drawable.ic_menu_play_queue);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        final int itemId = item.getItemId();
        // Home closes the screen through the overridden finish, giving the wipe-down exit.
        if (itemId == android.R.id.home) {
            finish();
            return true;
        } else if (itemId == R.id.menu_toggle_cover_view) {
            // A toggle arriving inside the debounce window is not consumed here and falls through
            // to the base class handler.
            if (debounceViewSwitch()) {
                if (isShowingListView()) {
                    switchToCoverView();
                } else {
                    switchToListView();
                }
                return true;
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void finish() {
        super.finish();
        // Exit pair matching showMainActivity's entry: the screen below fades in while this one
        // wipes down.
        overridePendingTransition(android.R.anim.fade_in, R.anim.wipe_down_exit);
    }

    /**
     * Opens the queue: phones step back to child 0; other layouts animate the queue fragment into
     * view. Nothing moves if the queue already shows, but the title swap below still runs.
     */
    public void switchToListView() {
        if (!isShowingListView()) {
            if (showingPhoneLayout()) {
                viewSwitcher.showPrevious();
            } else {
                final Fragment currentPlaylistFragment = getSupportFragmentManager().findFragmentById(R.id.fragment_current_playlist);
                if (currentPlaylistFragment != null) {
                    final View currentPlaylistView = findViewById(R.id.fragment_current_playlist);
                    final TransitionSet transition = new TransitionSet();
                    // Fade and bounds changes run together; the upnext view is excluded and so is
                    // not animated by this set.
                    transition.setOrdering(TransitionSet.ORDERING_TOGETHER);
                    transition.addTransition(new Fade());
                    transition.addTransition(new ChangeBounds());
                    transition.excludeTarget(R.id.upnext, true);

                    final ViewGroup sceneRoot = findViewById(R.id.scene_root);
                    // Ends any transition still running under the scene root so the new one starts
                    // from settled bounds, for example after a rapid second toggle.
                    TransitionManager.endTransitions(sceneRoot);
                    // At start the divider appears and repeat/shuffle controls are hidden; at end
                    // the menu is rebuilt and the now-playing widths resized for the split view. A
                    // cancel only rebuilds the menu.
                    transition.addListener(new Transition.TransitionListener() {

                        @Override
                        public void onTransitionStart(Transition transition) {
                            divider.setVisibility(View.VISIBLE);
                            nowPlayingFragment.showRepeatAndShuffle(false);
                        }

                        @Override
                        public void onTransitionPause(Transition transition) {
                        }

                        @Override
                        public void onTransitionResume(Transition transition) {
                        }

                        @Override
                        public void onTransitionEnd(Transition transition) {
                            invalidateOptionsMenu();
                            nowPlayingFragment.resizeViewWidths(true);
                        }

                        @Override
                        public void onTransitionCancel(Transition transition) {
                            invalidateOptionsMenu();
                        }
                    });

                    // The transition must begin before the fragment and bounds changes below so it
                    // records the starting layout and animates to the new one.
                    TransitionManager.beginDelayedTransition(sceneRoot, transition);

                    int currentPlaylistWidth = currentPlaylistView.getMeasuredWidth();
                    // When the queue pane's left edge lies past the display width, it is moved
                    // left by its measured width before being shown.
                    if (currentPlaylistView.getLeft() > getResources().getDisplayMetrics().widthPixels) {
                        currentPlaylistView.setLeft(currentPlaylistView.getLeft() - currentPlaylistWidth);
                        currentPlaylistView.setRight(currentPlaylistView.getLeft() - currentPlaylistWidth);
                    }

                    // executePendingTransactions runs the show immediately, so the change lands
                    // inside the delayed transition started above rather than in a later frame.
                    getSupportFragmentManager().beginTransaction().show(currentPlaylistFragment).commit();
                    getSupportFragmentManager().executePendingTransactions();
                }
            }
        }

        // Only non-tablets swap the title: the current title is saved, then replaced with the
        // playlist title.
        if (!getResources().getBoolean(R.bool.is_tablet) && getSupportActionBar() != null && getSupportActionBar().getTitle() != null) {
            supportActionBarTitleText = getSupportActionBar().getTitle().toString();
            getSupportActionBar().setTitle(getResources().getString(R.string.playlist_actionbar_title));
        }
    }

    /**
     * Reverse of switchToListView; the divider is hidden and repeat/shuffle restored only when the
     * transition ends, and a cancel just rebuilds the menu.
     */
    private void switchToCoverView() {
        if (isShowingListView()) {
            if (showingPhoneLayout()) {
                viewSwitcher.showNext();
            } else {
                final Fragment currentPlaylistFragment = getSupportFragmentManager().findFragmentById(R.id.fragment_current_playlist);
                if (currentPlaylistFragment != null) {
                    final View currentPlaylistView = findViewById(R.id.fragment_current_playlist);
                    final TransitionSet transition = new TransitionSet();
                    transition.setOrdering(TransitionSet.ORDERING_TOGETHER);
                    transition.addTransition(new Fade());
                    transition.addTransition(new ChangeBounds());
                    transition.excludeTarget(R.id.upnext, true);

                    final ViewGroup sceneRoot = findViewById(R.id.scene_root);
                    TransitionManager.endTransitions(sceneRoot);
                    transition.addListener(new Transition.TransitionListener() {

                        @Override
                        public void onTransitionStart(Transition transition) {
                        }

                        @Override
                        public void onTransitionPause(Transition transition) {
                        }

                        @Override
                        public void onTransitionResume(Transition transition) {
                        }

                        @Override
                        public void onTransitionEnd(Transition transition) {
                            invalidateOptionsMenu();
                            divider.setVisibility(View.GONE);
                            nowPlayingFragment.showRepeatAndShuffle(true);
                            nowPlayingFragment.resizeViewWidths(false);
                        }

                        @Override
                        public void onTransitionCancel(Transition transition) {
                            invalidateOptionsMenu();
                        }
                    });

                    TransitionManager.beginDelayedTransition(sceneRoot, transition);

                    int currentPlaylistWidth = currentPlaylistView.getMeasuredWidth();
                    // The queue pane's left edge is pushed right by its measured width before the
                    // hide, so the bounds change slides it outward.
                    currentPlaylistView.setLeft(currentPlaylistView.getLeft() + currentPlaylistWidth);
                    currentPlaylistView.setRight(currentPlaylistView.getLeft() + currentPlaylistWidth);

                    getSupportFragmentManager().beginTransaction().hide(currentPlaylistFragment).commit();
                    getSupportFragmentManager().executePendingTransactions();
                }
            }
        }
        if (getSupportActionBar() != null) {
            // Restores the saved title on every call, on phones and tablets alike, even when the
            // cover view was already showing.
            getSupportActionBar().setTitle(supportActionBarTitleText);
        }
    }

    private boolean showingPhoneLayout() {
        return viewSwitcher != null;
    }

    public boolean isShowingListView() {
        if (showingPhoneLayout()) {
            // Child 0 is the queue; on other layouts the queue counts as shown only if its
            // fragment exists and is visible.
            return viewSwitcher.getDisplayedChild() == 0;
        } else {
            final Fragment currentPlaylistFragment = getSupportFragmentManager().findFragmentById(R.id.fragment_current_playlist);
            return currentPlaylistFragment != null && currentPlaylistFragment.isVisible();
        }

    }

    /* ========================================================================= *
     * Callbacks to fragments
     * ========================================================================= */

    @Override
    protected int getContentView() {
        // The layout decides the mode: only a layout with now_playing_view_switcher gets phone
        // behaviour.
        return R.layout.activity_main;
    }
    /* NowPlayingFragment callback functions */

    @Override
    public void onNowPlayingArtworkClicked() {
        // Artwork taps use the same debounce as the menu toggle; a tap inside the window is
        // dropped.
        if (debounceViewSwitch()) {
            if (isShowingListView()) {
                switchToCoverView();
            } else {
                switchToListView();
            }
        }
    }

    @Override
    public void onPlayerStateChanged(boolean noSongsToPlay) {
        // When nothing is left to play the queue is closed, since the toggle that could close it
        // is about to be hidden; the menu is rebuilt either way.
        this.somethingIsQueued = !noSongsToPlay;
        if (noSongsToPlay) {
            if (isShowingListView()) {
                switchToCoverView();
            }
        }
        invalidateOptionsMenu();
    }

    @Override
    public void onBrowseMusicClicked() {
        // Both browse callbacks open or close the navigation menu in the same way.
        toggleNavigationMenu();
    }

    @Override
    public void onBrowseMusicButtonClicked() {
        toggleNavigationMenu();
    }
    /* ========================================================================= *
     * Private helper methods
     * ========================================================================= */

    private boolean debounceViewSwitch() {
        // Example: last accepted at 10,000 ms, a request at 10,500 ms gives 500, not over 750, so
        // false; one at 10,800 ms gives 800, so true and the time becomes 10,800.
        if (SystemClock.elapsedRealtime() - lastViewSwitchTime > VIEW_SWITCH_DEBOUNCE_MILLIS) {
            lastViewSwitchTime = SystemClock.elapsedRealtime();
            return true;
        }
        return false;
    }

    @Override
    public void onIgnorePlayerSetup() {
        // Both setup dialog choices go straight to the prompter obtained in onCreate.
        mWifiPlayerSetupPrompter.onIgnorePlayerSetup();
    }

    @Override
    public void onSetupWifiPlayer() {
        mWifiPlayerSetupPrompter.onSetupWifiPlayer();
    }

    @Override
    public int getMenuContextMask() {
        // Browse menus get the PLAYQUEUE context while the queue shows and NOWPLAYING otherwise.
        return isShowingListView() ? MenuContext.PLAYQUEUE.getContextMask() : MenuContext.NOWPLAYING.getContextMask();
    }


}
