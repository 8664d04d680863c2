/*
 * Drives player setup after Wi-Fi configuration: it finds the player on the network, optionally
 * renames it, runs an upgrade check while publishing Progress snapshots, and marks the player
 * initialized. For AM7 models it also finds or pairs a secondary player. init picks the entry path
 * from which of host and mac are set. Discovery, renaming and secondary pairing all converge on
 * checkForUpgrade, whose completion goes through onPlayerUpgraded to markPlayerInitialized or
 * onPlayerInitialized. Each outcome is announced as an Event on its own LiveData, exposed through
 * a matching on... accessor, and every Rx stream is held in one CompositeDisposable that onCleared
 * disposes. Several steps write LiveData with setValue and so need the main thread, while error
 * handlers and secondary-player results use postValue, which works from any thread.
 */
package com.brinelio.sovi.setup

import android.text.Spannable
import android.text.SpannableString
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.brinelio.sovi.bluesound.R
import com.brinelio.sovi.communication.PlayerManager
import com.brinelio.sovi.discovery.PlayerDiscoveryManager
import com.brinelio.sovi.helper.Event
import com.brinelio.sovi.helper.NetworkHelper
import com.brinelio.sovi.helper.ResourceProvider
import com.brinelio.sovi.model.content.PlayerInfo
import com.brinelio.sovi.model.content.PlayerViewModel
import com.brinelio.sovi.model.content.SyncStatus
import com.brinelio.sovi.model.content.UnpairedSlave
import com.brinelio.sovi.model.player.Host
import com.brinelio.sovi.util.toMarkdownSpannable
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.Date
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException
import timber.log.Timber

private const val PROGRESS_NEARLY_DONE = 90
private const val UPDATE_LONG_TIME_MINUTES = 9
private const val MINUTE_IN_MILLIS = 60 * 1000
/**
 * 2 * 75 * 1000 = 150000 ms, two and a half minutes, the same span pairSecondaryPlayer passes as
 * its request timeout and its overall timeout.
 */
private const val PAIR_SECONDARY_PLAYER_TIMEOUT_IN_MILLIS = 2 * 75L * 1000L

class ConfigurePlayerViewModel @JvmOverloads constructor(
    var host: Host? = null,
    var mac: String? = null,
    var model: String? = null,
    var modelName: String? = null,
    private var pairSlaveOnly: Boolean = false,
    var playerName: String? = null
) : ViewModel() {

    /**
     * Set from init's argument. When true, the discovery path skips the upgrade check, and
     * onPlayerUpgraded can finish through onPlayerInitialized without marking the player
     * initialized.
     */
    private var noUpgrade = false

    private val _progress = MutableLiveData<Progress>()
    val progress: LiveData<Progress>
        get() = _progress

    /**
     * Replaced by detectSecondaryPlayers before _secondaryPlayersFound is posted, so observers of
     * that event can read it. It is cleared when the unpaired-slave request fails.
     */
    val unpairedSlaves = ArrayList<UnpairedSlave>()

    private val _startWifiConfigurationSequence : MutableLiveData<Event<*>> = MutableLiveData()
    private val _wifiConfigurationFailed = MutableLiveData<Event<*>>()
    private val _upgradeCheckFailed = MutableLiveData<Event<*>>()
    private val _promptPairSlaving = MutableLiveData<Event<*>>()
    private val _noSecondaryPlayersFound = MutableLiveData<Event<*>>()
    private val _secondaryPlayersFound = MutableLiveData<Event<*>>()
    private val _pairingSecondaryPlayerFailed = MutableLiveData<Event<*>>()
    private val _startPairSlavePairing = MutableLiveData<Event<*>>()
    private val _pairingSlaveComplete = MutableLiveData<Event<*>>()
    private val _pairingSlaveFailed = MutableLiveData<Event<*>>()
    private val _setupComplete = MutableLiveData<Event<*>>()
    private val _okAndFinish = MutableLiveData<Event<*>>()

    /**
     * Every stream started here is added so onCleared can dispose it. Nothing is removed
     * individually, so finished disposables stay until then.
     */
    private val subscriptions = CompositeDisposable()
    private var addAPlayerMode = false

    fun onStartWifiConfigurationSequence() : LiveData<Event<*>> {
        return _startWifiConfigurationSequence
    }

    fun onWifiConfigurationFailed() : LiveData<Event<*>> {
        return _wifiConfigurationFailed
    }

    fun onUpgradeCheckFailed() : LiveData<Event<*>> {
        return _upgradeCheckFailed
    }

    fun onPromptPairSlaving() : LiveData<Event<*>> {
        return _promptPairSlaving
    }

    fun onNoSecondaryPlayersFound() : LiveData<Event<*>> {
        return _noSecondaryPlayersFound
    }

    fun onSecondaryPlayersFound() : LiveData<Event<*>> {
        return _secondaryPlayersFound
    }

    fun onPairingSecondaryPlayerFailed() : LiveData<Event<*>> {
        return _pairingSecondaryPlayerFailed
    }

    fun onStartPairSlavingPairing() : LiveData<Event<*>> {
        return _startPairSlavePairing
    }

    fun onPairingSlaveComplete() : LiveData<Event<*>> {
        return _pairingSlaveComplete
    }

    fun onPairingSlaveFailed() : LiveData<Event<*>> {
        return _pairingSlaveFailed
    }

    fun onSetupComplete() : LiveData<Event<*>> {
        return _setupComplete
    }

    fun onOkAndFinish() : LiveData<Event<*>> {
        return _okAndFinish
    }

    /**
     * Chooses one entry path. Host without mac in pair-slave-only mode asks for pairing, host with
     * mac goes to naming and the upgrade check, and every other combination starts Wi-Fi
     * configuration. The second check is independent, so with host null and mac set, both the
     * Wi-Fi sequence event fires and discovery starts.
     */
    fun init(isInitializeCheckDisabled: Boolean) {
        // Local copies let the mutable properties be smart-cast to non-null in the checks below.
        val host = host
        val mac = mac
        noUpgrade = isInitializeCheckDisabled

        if (host != null && mac == null && pairSlaveOnly) {
            _startPairSlavePairing.value = Event(Unit)
        } else if (host != null && mac != null) {
            submitNameAndCheckForUpgrade(playerName, host)
        } else {
            addAPlayerMode = true
            _startWifiConfigurationSequence.value = Event(Unit)
        }

        if (host == null && mac != null) {
            waitForPlayer()
        }
    }
    /**
     * Lets outside code report a Wi-Fi failure; the throwable becomes the event payload.
     */
    fun onWifiConfigurationFailed(throwable: Throwable) {
        _wifiConfigurationFailed.value = Event(throwable)
    }

    /**
     * Called after the Wi-Fi step succeeds. The mac stored here is what waitForPlayer's discovery
     * filter compares against.
     */
    fun onWifiSetupSuccess(mac: String?) {
        this.mac = mac
        waitForPlayer()
    }

    /**
     * Waits for connectivity, then resolves the player's host. A known host is used directly;
     * otherwise discovery runs until a player with a matching mac suffix appears. Only the first
     * host is taken; it is stored and handed to onPlayerAddedToNetwork, and any error, including
     * the discovery timeout, is posted as a Wi-Fi configuration failure.
     */
    private fun waitForPlayer() {
        subscriptions.add(
            NetworkHelper.getInstance()
                .waitForConnectivity()
                .flatMap {
                    // Read when connectivity arrives, so a host set before then skips discovery
                    // entirely.
                    val host = host
                    if (host == null) {
                        // retry resubscribes discovery after any error. The 30-second timeout sits
                        // after retry and counts only matching results, so it is the limit that
                        // ends a search with no match in an error.
                        PlayerDiscoveryManager.getInstance().discoverPlayers()
                            // Match on the MAC suffix and skip players still on the zero-conf address
                            .filter { playerInfo: SyncStatus ->
                                mac?.substring(12) == playerInfo.mac?.substring(12) && PlayerSetupService.hotspotHost() != playerInfo.host.ipAddress
                            }
                            .doOnNext { playerInfo: SyncStatus ->
                                pairSlaveOnly = playerInfo.pairSlaveOnly
                                // Each matching result overwrites model and modelName.
                                // onPlayerUpgraded later checks model to decide whether to look
                                // for secondary players.
                                model = playerInfo.model
                                modelName = playerInfo.modelName

                                // A master is assigned only when none is set or the current one is
                                // PlayerManager.NO_PLAYER, and never for a pair-slave-only player.
                                if (!pairSlaveOnly && (PlayerManager.getInstance().selectedMaster == null || PlayerManager.NO_PLAYER == PlayerManager.getInstance().selectedMaster)) {
                                    PlayerManager.getInstance().selectedMaster = PlayerInfo(playerInfo)
                                }
                            }
                            .map { it.host }
                            .retry()
                            .timeout(30, TimeUnit.SECONDS, Schedulers.computation())
                    } else {
                        // Already a host for discovered player entry
                        Observable.just(host)
                    }
                }
                .take(1)
                .subscribe(
                    {
                        // Stored so calls that take no host argument, such as
                        // detectSecondaryPlayers and onTryAgainLater, act on the discovered
                        // player.
                        host = it
                        onPlayerAddedToNetwork(it)
                    },
                    { throwable ->
                        Timber.w(throwable, "Error discovering player")
                        _wifiConfigurationFailed.postValue(Event(throwable))
                    })
        )
    }

    /**
     * With noUpgrade the check is skipped, and the player is treated as already upgraded with no
     * secondary slave.
     */
    private fun onPlayerAddedToNetwork(host: Host) {
        if (noUpgrade) {
            onPlayerUpgraded(host, null, null)
        } else {
            checkForUpgrade(host)
        }
    }

    /**
     * Last computed upgrade percentage, fed back into calculateUpgradeProgress. Every check resets
     * it to -1 and all checks share this one field.
     */
    private var previousProgress = -1
    private fun checkForUpgrade(host: Host) {
        checkForUpgrade(host, null, null)
    }

    /**
     * Publishes an indeterminate Progress (-1), then follows startUpgrade's status stream. When
     * slave and port are given they go to startUpgrade and again to onPlayerUpgraded on
     * completion, which sends a secondary-player upgrade to markPlayerInitialized. Errors post an
     * upgrade-check failure.
     */
    private fun checkForUpgrade(host: Host, slave: String?, port: Int?) {

        // Start of the check; pickUpdateMessage measures elapsed minutes from here.
        val startTime = Date()
        previousProgress = -1

        _progress.value = Progress(
            R.drawable.ic_big_search,
            ResourceProvider.getString(R.string.setup_preparing_player),
            ResourceProvider.getString(R.string.setup_check_for_update_subtitle),
            null,
            SpannableString.valueOf(ResourceProvider.getString(R.string.setup_preparing_player_message)),
            -1
        )
        val playerUpgradeHelper = PlayerUpgradeHelper(host)
        subscriptions.add(
            playerUpgradeHelper.startUpgrade(slave, port)
                .distinctUntilChanged {
                    // Statuses are compared by displayed status text plus percent, so repeats that
                    // would not change the screen are dropped.
                    val content = PlayerInfo(it)
                    PlayerViewModel(content).statusText + content.percent
                }
                .subscribe(
                    {
                        // Only statuses flagged as upgrading update the screen; others change
                        // nothing until the stream completes.
                        if (it.isUpgrading) {
                            val progress = it.calculateUpgradeProgress(previousProgress).also {
                                previousProgress = it
                            }
                            val message = pickUpdateMessage(startTime, progress)

                            _progress.value = Progress(
                                R.drawable.ic_big_update,
                                ResourceProvider.getString(R.string.setup_installing_upgrade),
                                ResourceProvider.getString(R.string.setup_preparing_player_subtitle),
                                PlayerViewModel(PlayerInfo(it)).statusText,
                                message,
                                progress
                            )
                        }
                    },
                    {
                        Timber.w(it, "Error while checking for upgrade")
                        _upgradeCheckFailed.postValue(Event(it))
                    },
                    {
                        onPlayerUpgraded(host, slave, port)
                    }
                )
        )
    }

    /**
     * Whole elapsed minutes pick the message, and nearly-done takes priority. Progress 92 at
     * minute 12 gives the nearly-done text. Progress 40 at minute 9 gives variant 1 (offset 0), at
     * minute 10 variant 2, and at minute 11 variant 1 again. Below 9 minutes the default text is
     * used.
     */
    private fun pickUpdateMessage(startTime: Date, progress: Int): Spannable {
        return TimeUnit.MILLISECONDS.toMinutes(Date().time - startTime.time).toInt().let { minutes ->
            when {
                progress >= 90 -> ResourceProvider.getString(R.string.setup_preparing_player_message_nearly_done).toMarkdownSpannable()
                minutes >= 9 -> (minutes - 9).let { offset ->
                    if (offset % 2 == 0) {
                        ResourceProvider.getString(R.string.setup_preparing_player_message_long_variant_1).toMarkdownSpannable()
                    } else {
                        ResourceProvider.getString(R.string.setup_preparing_player_message_long_variant_2).toMarkdownSpannable()
                    }
                }
                else -> SpannableString.valueOf(
                    ResourceProvider.getString(R.string.setup_preparing_player_message),
                )
            }
        }
    }

    /**
     * Slave and port both set means a secondary player was just upgraded, so the host is marked
     * initialized. Otherwise, a model starting with AM7 goes to secondary-player detection, a
     * noUpgrade run finishes without marking, and anything else is marked initialized.
     */
    private fun onPlayerUpgraded(host: Host, slave: String?, port: Int?) {
        if (slave != null && port != null) {
            markPlayerInitialized(host)
        } else {
            if (model?.startsWith("AM7") == true) {
                detectSecondaryPlayers()
            } else if (noUpgrade) {
                onPlayerInitialized()
            } else {
                markPlayerInitialized(host);
            }
        }
    }

    /**
     * A null or empty name skips renaming and goes straight to the upgrade check. Rename failures
     * are reported as Wi-Fi configuration failures.
     */
    private fun submitNameAndCheckForUpgrade(name: String?, host: Host) {
        if (name != null && name.isNotEmpty()) {
            _progress.value = Progress(
                R.drawable.ic_big_search,
                ResourceProvider.getString(R.string.setup_preparing_player),
                ResourceProvider.getString(R.string.setup_check_for_update_subtitle),
                null,
                SpannableString.valueOf(ResourceProvider.getString(R.string.setup_preparing_player_message)),
                -1
            )
            // A negative port selects the form-post service addressed by IP alone; otherwise the
            // connected service at IP and port is used. Both observe on the main thread because
            // checkForUpgrade sets LiveData with setValue.
            if (host.port < 0) {
                subscriptions.add(
                    PlayerSetupService.create(host.ipAddress)
                        .updateNameViaFormPost(name, "0")
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                            {
                                checkForUpgrade(host)
                            },
                            { throwable ->
                                Timber.w(throwable, "Error while setting player name")
                                _wifiConfigurationFailed.postValue(Event(throwable))
                            }
                        )
                )
            } else {
                subscriptions.add(
                    ConnectedPlayerSetupService.Factory.create(host.ipAddress, host.port)
                        .updateName(name)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                            {
                                checkForUpgrade(host)
                            },
                            { throwable ->
                                Timber.w(throwable, "Error while setting player name")
                                _wifiConfigurationFailed.postValue(Event(throwable))
                            }
                        )
                )
            }
        } else {
            checkForUpgrade(host)
        }
    }

    /**
     * On success it continues to onPlayerInitialized. A failure goes to the Wi-Fi configuration
     * failure channel, not the upgrade one.
     */
    private fun markPlayerInitialized(host: Host) {
        val playerUpgradeHelper = PlayerUpgradeHelper(host)
        subscriptions.add(
            playerUpgradeHelper.markPlayerInitialized().subscribe(
                {
                    Timber.i("Marked player %s initialized", host.ipAddress)
                    onPlayerInitialized()
                },
                {
                    Timber.e(it, "Error while marking player initialized")
                    _wifiConfigurationFailed.postValue(Event(it))
                }
            )
        )
    }

    /**
     * pairSlaveOnly, possibly updated during discovery, decides whether setup completes or a
     * pair-slaving prompt is raised.
     */
    private fun onPlayerInitialized() {
        if (pairSlaveOnly) {
            _promptPairSlaving.value = Event(Unit)
        } else {
            _setupComplete.value = Event(Unit)
        }
    }

    /**
     * Public so a screen can start detection again. It uses the host property as set by init or
     * discovery.
     */
    fun detectSecondaryPlayers() {
        _progress.value = Progress(
            R.drawable.ic_big_search,
            ResourceProvider.getString(R.string.secondary_player_looking_for_secondary_players_title),
            ResourceProvider.getString(R.string.secondary_player_looking_for_secondary_players_subtitle),
            null, null, -1
        )
        // Waits at most 1.5 seconds for a sync status whose first zone slave has a model. A
        // timeout means nothing is paired yet, so unpaired slaves are listed. Any other error is
        // logged and reported as no secondary players found.
        subscriptions.add(
            PlayerManager.createForHost(host)
                .syncStatus()
                .filter { it.zoneSlaves.isNotEmpty() && it.zoneSlaves[0].model != null }
                .take(1)
                .timeout(1500, TimeUnit.MILLISECONDS, Schedulers.computation())
                .subscribe(
                    {
                        // An already paired slave is upgraded through checkForUpgrade with its id
                        // and port, using the sync status's own host, and ends in
                        // markPlayerInitialized.
                        checkForUpgrade(it.host, it.zoneSlaves[0].id, it.zoneSlaves[0].port)
                    },
                    {
                        if (it is TimeoutException) {
                            subscriptions.add(
                                PlayerManager.createForHost(host)
                                    .unpairedSlaves
                                    .subscribe(
                                        {
                                            if (it.isEmpty()) {
                                                _noSecondaryPlayersFound.postValue(Event(Unit))
                                            } else {
                                                // The list is replaced rather than appended before
                                                // the event is posted, so observers see only this
                                                // result.
                                                this.unpairedSlaves.clear()
                                                this.unpairedSlaves.addAll(it)
                                                _secondaryPlayersFound.postValue(Event(Unit))
                                            }
                                        },
                                        {
                                            this.unpairedSlaves.clear()
                                            Timber.w(
                                                it,
                                                "Error while fetching unpaired slave information for " + host?.ipAddress
                                            )
                                            _noSecondaryPlayersFound.postValue(Event(Unit))
                                        }
                                    )
                            )
                        } else {
                            Timber.w(it, "Error fetching SyncStatus information for " + host?.ipAddress)
                            _noSecondaryPlayersFound.postValue(Event(Unit))
                        }
                    }
                )
        )
    }

    /**
     * Publishes a linking Progress, sends the slave's pair URL with the chosen channel split, then
     * waits for a sync status showing a modelled zone slave.
     */
    fun pairSecondaryPlayer(host: Host, unpairedSlave: UnpairedSlave, selectedPosition: Int) {
        _progress.value = Progress(
            R.drawable.ic_big_link,
            ResourceProvider.getString(R.string.secondary_player_linking_title),
            ResourceProvider.getString(R.string.secondary_player_linking_subtitle),
            null,
            SpannableString.valueOf(ResourceProvider.getString(R.string.setup_preparing_player_message)),
            -1
        )

        var pairUrl = unpairedSlave.pairUrl
        // selectedPosition -1 puts the main player on the left and the slave on the right. Any
        // other value, for example 0, swaps them.
        pairUrl += if (selectedPosition == -1) {
            "&channelMode=left&slaveChannelMode=right"
        } else {
            "&channelMode=right&slaveChannelMode=left"
        }

        val playerManager = PlayerManager.createForHost(host)
        // The request itself gets 150000 ms, and the overall timeout requires the first qualifying
        // sync status, after the request completes, within the same 150000 ms.
        subscriptions.add(
            playerManager.customRequest(pairUrl, 150000L)
                .andThen(playerManager.syncStatus()
                    .filter { it.zoneSlaves.isNotEmpty() && it.zoneSlaves[0].model != null }
                    .take(1))
                .timeout(150000L, TimeUnit.MILLISECONDS, Schedulers.computation())
                .subscribe(
                    {
                        // The newly paired slave is upgraded next, and onPlayerUpgraded then marks
                        // the host initialized.
                        checkForUpgrade(host, it.zoneSlaves[0].id, it.zoneSlaves[0].port)
                    },
                    {
                        Timber.w(it, "Error while pairing with subwoofer")
                        _pairingSecondaryPlayerFailed.postValue(Event(it))
                    }
                )
        )
    }

    /**
     * The chosen player is asked to pair with this view model's host. Success is delivered 1.5 s
     * later on the io scheduler, so completion is posted rather than set.
     */
    fun onPairWithSubPlayerSelected(player : PlayerInfo) {
        _progress.value = Progress(
            R.drawable.ic_big_bluos,
            ResourceProvider.getString(R.string.pair_to_player_pairing_progress_title, modelName.orEmpty()),
            ResourceProvider.getString(R.string.pair_to_player_pairing_progress_subtitle, modelName.orEmpty()),
            null,
            SpannableString.valueOf(ResourceProvider.getString(R.string.setup_preparing_player_message)),
            -1
        )

        subscriptions.add(
            PlayerManager.createForHost(player.host).pairWithSub(host)
                .delay(1500, TimeUnit.MILLISECONDS, Schedulers.io())
                .subscribe(
                    {
                        _pairingSlaveComplete.postValue(Event(it))
                    },
                    {
                        Timber.w(it, "Error while pairing with subwoofer")
                        _pairingSlaveFailed.postValue(Event(Unit))
                    }
                )
            )
    }

    /**
     * Disposing ends every in-flight discovery, upgrade and pairing stream, so none of their
     * callbacks fire after the view model is cleared.
     */
    override fun onCleared() {
        super.onCleared()
        subscriptions.dispose()
    }

    /**
     * Does nothing when host is null. Otherwise the player is marked initialized and _okAndFinish
     * fires whether that succeeds or fails; only the log line differs.
     */
    fun onTryAgainLater() {
        host?.let { host ->
            val playerUpdateHelper = PlayerUpgradeHelper(host)
            subscriptions.add(playerUpdateHelper.markPlayerInitialized().subscribe(
                    {
                        Timber.i("Marked player %s initialized", host.ipAddress)
                        _okAndFinish.value = Event(Unit)
                    },
                    {
                        Timber.e(it, "Error while marking player initialized")
                        _okAndFinish.postValue(Event(Unit))
                    }
                )
            )
        }
    }
}
