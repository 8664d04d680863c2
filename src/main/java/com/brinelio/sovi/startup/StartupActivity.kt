/*
 * Hosts the startup flow by observing screen states from StartupViewModel and either swapping the
 * fragment in R.id.fragment or moving on to another activity. The discovery sequence runs while
 * the activity is resumed: onResume starts it, onPause aborts it, and the retry action from
 * NoPlayerFoundFragment starts it again. When a player is found, the next activity is started and
 * this one finishes.
 */
package com.brinelio.sovi.startup

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.brinelio.sovi.bluesound.R
import com.brinelio.sovi.bluesound.databinding.ActivityStartupBinding
import com.brinelio.sovi.bluos4.ui.MainActivity
import com.brinelio.sovi.browse.MusicBrowseActivity
import com.brinelio.sovi.communication.PlayerManager
import com.brinelio.sovi.featureflags.FeatureFlag
import com.brinelio.sovi.featureflags.RemoteConfigService
import com.brinelio.sovi.fragments.NoPlayerFoundFragment
import com.brinelio.sovi.helper.openWifiSettings
import com.brinelio.sovi.helper.EventObserver
import com.brinelio.sovi.helper.ViewPumpProvider
import com.brinelio.sovi.setup.PlayerDetectionActivity
import io.github.inflationx.viewpump.ViewPumpContextWrapper

/**
 * Startup screen displayed when the app is launched.
 * Shows the discovery screen while attempting to find a player on the network.
 * If a player was found, the main or browse activity is launched; if a player
 * in setup mode was found, setup is started; otherwise more information is displayed.
 */
class StartupActivity : AppCompatActivity(), NoPlayerFoundFragment.Contract {

    private val viewModel: StartupViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Phones are locked to portrait; tablets keep whatever orientation the manifest or system
        // gives.
        if (!resources.getBoolean(R.bool.is_tablet)) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }

        val binding = ActivityStartupBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // States are delivered through EventObserver while this activity's lifecycle is active.
        viewModel.screenState.observe(this, EventObserver { screenState ->
            switchScreen(screenState)
        })
    }

    /**
     * The factory is invoked once just to compare classes. If the shown fragment already has that
     * class, nothing is replaced, so a repeated Discovering state does not restart the
     * DiscoveringFragment and its help-button timer. Otherwise a second invocation builds the
     * instance that is committed.
     */
    private fun showFragment(fragment: () -> Fragment) {
        val current = supportFragmentManager.findFragmentById(R.id.fragment)
        if (current != null && current.javaClass == fragment.invoke().javaClass) {
            return
        }

        supportFragmentManager.beginTransaction()
                .replace(R.id.fragment, fragment.invoke())
                .commit()
    }

    override fun onResume() {
        super.onResume()
        viewModel.startSequence()
    }

    override fun onPause() {
        // Aborting before super.onPause stops the sequence before the activity leaves the
        // foreground.
        viewModel.abortSequence()
        super.onPause()
    }

    private fun switchScreen(screenState: StartupScreen) {
        when (screenState) {
            NoPlayerFound -> showFragment { NoPlayerFoundFragment() }
            HotspotFound -> {
                PlayerDetectionActivity.startSetup(this, false, true)
                // Zero for both animations switches to the setup activity without a transition.
                overridePendingTransition(0, 0)
            }
            PlayerFound -> {
                // Auto forward (start main or browse activity)

                if (RemoteConfigService.isFeatureFlagEnabled(FeatureFlag.BLUOS4) && PlayerManager.getInstance().selectedMaster.hasValidUiConfiguration()) {
                    startActivity(Intent(this, MainActivity::class.java))
                } else {
                    // When the master reports no services, an empty list is passed, so
                    // findPreferredService still gets a non-null list.
                    val services = PlayerManager.getInstance().selectedMaster.services?.services ?: emptyList()
                    MusicBrowseActivity.browse(this, findPreferredService(services, PlayerManager.getInstance().lastSelectedMusicService))
                }

                // Finishing removes the startup screen, so pressing back from the next activity
                // does not return here.
                finish()
            }
            Discovering -> showFragment { DiscoveringFragment() }
        }
    }

    override fun onOpenWifiSettingsClick() {
        openWifiSettings()
    }

    override fun onRetryWifiScanClick() {
        viewModel.startSequence()
    }

    override fun attachBaseContext(newBase: Context) {
        // Wrapping the base context lets ViewPump interceptors act on every view this activity
        // inflates.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase))
    }
}
