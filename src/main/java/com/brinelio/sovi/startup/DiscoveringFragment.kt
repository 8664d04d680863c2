/*
 * Shows the screen used while looking for players, and reveals a troubleshooting help button after
 * ten seconds. The button's visibility is saved in the instance state, so a recreated fragment
 * shows it at once instead of starting the wait again. The timer subscription is kept in a
 * CompositeDisposable that is cleared when the view is destroyed.
 */
package com.brinelio.sovi.startup

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.brinelio.sovi.bluesound.databinding.PlayerDetectionScreenLookingForPlayersBinding
import com.brinelio.sovi.helper.openSupportWebsite
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers
import timber.log.Timber
import java.util.concurrent.TimeUnit

/**
 * Bundle key for whether the help button was already showing.
 */
private const val HELP_BUTTON_IS_VISIBLE = "help_button_is_visible"

class DiscoveringFragment : Fragment() {

    private lateinit var binding: PlayerDetectionScreenLookingForPlayersBinding
    private val disposables = CompositeDisposable()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = PlayerDetectionScreenLookingForPlayersBinding.inflate(inflater, container, false)
        binding.onOpenTroubleShootingClick = View.OnClickListener { activity?.let { it.openSupportWebsite() } }

        // On a first creation savedInstanceState is null, so the ten-second timer path runs.
        if (savedInstanceState != null && savedInstanceState.getBoolean(HELP_BUTTON_IS_VISIBLE)) {
            // directly show help button if it was previously visible
            binding.showHelpButton = true
        } else {
            // Show help button after 10 seconds
            disposables.add(Observable.timer(10, TimeUnit.SECONDS, Schedulers.computation())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ binding.showHelpButton = true }) { t -> Timber.w(t, "Error while waiting for players") })
        }

        binding.lifecycleOwner = this

        return binding.root
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Stores the current flag so the check in onCreateView can skip the timer after
        // recreation.
        outState.putBoolean(HELP_BUTTON_IS_VISIBLE, binding.showHelpButton)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // clear, unlike dispose, leaves the container usable, so a later view can add a new timer.
        disposables.clear()
    }
}
