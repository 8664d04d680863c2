/*
 * Lists the known players that report they can pair with a given sub model, lets the user toggle
 * one, and reports the choice to the host through Contract. onCreate injects the arguments and
 * seeds the adapter from the shared PlayerDiscoveryState. Between onStart and onStop, a discovery
 * stream keeps that state current and refilters the list on the main thread. Because
 * updatePlayerInfo touches binding, discovery starts only in onStart, after onCreateView has set
 * it. The selection lives in the adapter, and binding.canContinue mirrors whether anything is
 * selected.
 */
package com.brinelio.sovi.setup

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.brinelio.sovi.bluesound.R
import com.brinelio.sovi.bluesound.databinding.FragmentMyPlayersBinding
import com.brinelio.sovi.discovery.PlayerDiscoveryManager
import com.brinelio.sovi.discovery.PlayerDiscoveryState
import com.brinelio.sovi.fragments.ContractFragment
import com.brinelio.sovi.helper.setSupportActionBarDisplayHomeAsUp
import com.brinelio.sovi.helper.setSupportActionBarTitle
import com.brinelio.sovi.helper.ItemClickSupport
import com.brinelio.sovi.helper.NetworkHelper
import com.brinelio.sovi.model.content.PlayerInfo
import com.brinelio.sovi.model.content.SyncStatus
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers
import java.io.IOException
import java.util.concurrent.TimeUnit
import timber.log.Timber

/**
 * Provide a list of available Bluesound players that can be paired to given sub.
 */
class SelectPairWithSubPlayerFragment : ContractFragment<SelectPairWithSubPlayerFragment.Contract>() {

    interface Contract {
        fun onPairWithSubPlayerSelected(player: PlayerInfo)
        fun onPairWithSubCloseClicked()
        fun onDontSeeYourPlayerClicked()
    }

    private val adapter: PairWithSubPlayerAdapter = PairWithSubPlayerAdapter()

    private val subscriptions = CompositeDisposable()

    /**
     * The sub model passed to canPairWithSubModel; it is set by the argument injection in
     * onCreate, so nothing may read it before that call.
     */
    lateinit var model: String
    /**
     * Fills the subtitle format string in onViewCreated.
     */
    lateinit var modelName: String

    lateinit var binding: FragmentMyPlayersBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before the filter below, which reads model; reading a lateinit property before
        // it is set throws.
        SelectPairWithSubPlayerFragmentBuilder.injectArguments(this)

        // Shows players already known from earlier discovery right away, before the first
        // discovery update arrives.
        adapter.setPlayers(PlayerDiscoveryState.getInstance().selectablePlayers
            .filter { player ->
                player.canPairWithSubModel(model)
            }
            .toCollection(ArrayList()))
    }

    override fun onStart() {
        super.onStart()

        startDiscovery()
    }

    override fun onStop() {
        super.onStop()

        // clear() disposes the discovery subscription but keeps the container usable, so the next
        // onStart can add a new one.
        subscriptions.clear()
    }

    private fun startDiscovery() {
        // An IOException is logged and the stream is resubscribed one second later on the
        // computation scheduler; any other error is re-emitted, which ends the retrying and
        // reaches the error handler below.
        val observable = PlayerDiscoveryManager.getInstance()
                .discoverPlayers()
                .retryWhen { throwableObservable ->
                    throwableObservable.flatMap { throwable ->
                        if (throwable is IOException) {
                            Timber.w(throwable, "Encountered IOException. Retrying discovery")
                            // Retry after one second.
                            Observable.timer(1, TimeUnit.SECONDS, Schedulers.computation())
                        } else {
                            // The explicit type argument lets both branches of the if yield one
                            // Observable type for flatMap.
                            Observable.error<Any>(throwable)
                        }
                    }
                }

        // Results move to the main thread because updatePlayerInfo changes the adapter and
        // binding; errors are only logged, so discovery stays stopped until the next onStart.
        subscriptions.add(NetworkHelper.getInstance().retryWhenNetworkAvailable(observable)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { this.updatePlayerInfo(it) },
                        { throwable -> Timber.w(throwable, "Error during discovery") }
                )
        )
    }

    private fun updatePlayerInfo(syncStatus: SyncStatus) {
        // Refilters only when update returns true; otherwise the shown list is left as it is.
        if (PlayerDiscoveryState.getInstance().update(syncStatus)) {
            val availablePlayers = PlayerDiscoveryState.getInstance().selectablePlayers.filter { player ->
                        player.canPairWithSubModel(model)
                    }
                    .toCollection(ArrayList())

            // A selected player that dropped out of the filtered list is cleared and Next is
            // turned off before the new list is shown, so the selection does not point at a player
            // that is no longer listed.
            if (!availablePlayers.contains(adapter.selectedPlayer)) {
                adapter.resetSelection()
                binding.canContinue = false
            }

            adapter.setPlayers(availablePlayers)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentMyPlayersBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.list.layoutManager = LinearLayoutManager(context)
        binding.list.adapter = adapter

        binding.toolbar.navigationIcon = ContextCompat.getDrawable(requireContext(), R.drawable.ic_close)
        binding.toolbar.setNavigationOnClickListener { contract.onPairWithSubCloseClicked() }

        binding.canContinue = adapter.hasSelectedPlayer()
        binding.explanation = getString(R.string.pair_to_player_subtitle, modelName)

        // Tapping toggles the row's selection, then canContinue is recomputed from the adapter to
        // match.
        ItemClickSupport.addTo(binding.list).setOnItemClickListener { _, position, _ ->
            adapter.toggle(position)
            binding.canContinue = adapter.hasSelectedPlayer()
        }
        binding.next.setOnClickListener { onNextClicked() }
        binding.dontSeeYourPlayer.setOnClickListener { contract.onDontSeeYourPlayerClicked() }

        setSupportActionBarTitle(R.string.zone_select_tv_connected_player_title)
        setSupportActionBarDisplayHomeAsUp(true)
    }

    private fun onNextClicked() {
        // Disabled first so that a second tap cannot report the player twice; the non-null
        // assertion relies on a player being selected whenever Next is tapped.
        binding.next.isEnabled = false

        contract.onPairWithSubPlayerSelected(adapter.selectedPlayer!!)
    }
}
