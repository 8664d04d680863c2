/*
 * Moves the player onto the user's home Wi-Fi. It joins the player's open hotspot, discovers the
 * player there, posts the chosen name and then the Wi-Fi credentials to the hotspot address, and
 * finally returns the phone to its own network. doSetup builds one RxJava chain for this; the
 * chain starts in onStart, is disposed in onStop, and reports start, success or error to the
 * PlayerConfigurationContract. The argument fields are filled by
 * WifiPlayerConfigurationFragmentBuilder in onCreate. restoreWifiConnection runs when the chain
 * ends or is disposed, and mConnectionRestored limits it to one run per attempt.
 */
package com.brinelio.sovi.setup;

import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.NetworkRequest;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;

import com.brinelio.sovi.discovery.PlayerDiscoveryManager;
import com.brinelio.sovi.fragments.ContractFragment;
import com.brinelio.sovi.helper.Logger;
import com.brinelio.sovi.model.content.SyncStatus;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static java.lang.String.format;

public class WifiPlayerConfigurationFragment extends ContractFragment<PlayerConfigurationContract> {
	/**
	 * Both form posts go to this fixed address on the hotspot network.
	 */
	private final String HOTSPOT_IP_ADDRESS = PlayerSetupService.hotspotAddress();

	/**
	 * Holds the running setup chain; clearing it in onStop disposes the chain, which in turn
	 * triggers the Wi-Fi restore.
	 */
	private CompositeDisposable mSubscriptions = new CompositeDisposable();

	public WifiPlayerConfigurationFragment() {
	}

	/**
	 * These four fields are package-visible so the builder's injectArguments can assign them.
	 */
	String mHotspotBssid;

	String mHotspotSsid;

	String mPlayerName;

	WifiCredentials mWifiCredentials;

	/**
	 * True once restoreWifiConnection has run for the current attempt; doSetup resets it to false
	 * when a new chain is subscribed.
	 */
	private boolean mConnectionRestored;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A retained instance is kept across configuration changes, so onCreate and
		// injectArguments run once for it.
		setRetainInstance(true);
		WifiPlayerConfigurationFragmentBuilder.injectArguments(this);
	}

	@Override
	public void onStart() {
		super.onStart();
		// Each start launches a fresh setup attempt, since onStop has disposed the previous chain.
		doSetup();
	}

	@Override
	public void onStop() {
		super.onStop();
		mSubscriptions.clear();
	}

	/**
	 * Perform the steps required to update and store new credentials on the player's hotspot.
	 * These consist of a series of connection calls that change data on the wireless device to
	 * connect to the player, then calls that send the name and credentials from the app to the player.
	 */
	@SuppressWarnings({"CodeBlock2Expr", "RedundantCast"})
	public void doSetup() {
		final WifiPlayerConfigurationFragment fragment = this;
		// Path for releases before 5.0: defer delays the enable call until subscription, and a
		// failed enable surfaces as an error of the chain.
		final Observable<Boolean> connectObservable = Observable.defer(() -> {
			connectToHotspot(fragment.mHotspotSsid, fragment.mHotspotBssid);
			return Observable.just(true);
		});

		// Path for Android 5.0 and later: emits the hotspot Network once the process is bound to
		// it, and unregisters the callback when the subscription ends.
		final Observable<Network> networkObservable = Observable.create(new ObservableOnSubscribe<Network>() {
			@Override
			@TargetApi(Build.VERSION_CODES.LOLLIPOP)
			public void subscribe(ObservableEmitter<Network> e) {
				Logger.i(this, format("connectToHotspot [ssid:%s]", mHotspotSsid));
				final WifiManager wifiManager = (WifiManager) getContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
				int networkId = getNetworkId(mHotspotSsid, mHotspotBssid, wifiManager);

				final ConnectivityManager connectivityManager = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
				final NetworkRequest request = new NetworkRequest.Builder()
					.addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
					.build();

				final ConnectivityManager.NetworkCallback callback = new ConnectivityManager.NetworkCallback() {
					@Override
					public void onAvailable(Network network) {
						final String wifiSSID = wifiManager.getConnectionInfo().getSSID();
						final NetworkInfo info = connectivityManager.getNetworkInfo(network);
						// getSSID returns the name in double quotes, so the hotspot SSID is quoted
						// before comparing; for example, hotspot abc is matched as "abc".
						if (info != null && info.getType() == ConnectivityManager.TYPE_WIFI && format("\"%s\"", mHotspotSsid).equals(wifiSSID)) {
							boolean bindSuccess = bindProcessToNetwork(connectivityManager, network);
							// On success the stream emits this single network and completes; a
							// failed bind becomes an error.
							if (bindSuccess) {
								e.onNext(network);
								e.onComplete();
							} else if (!e.isDisposed()) {
								e.onError(new RuntimeException("Could not connect to hotspot " + mHotspotSsid));
							}
						} else {
							// Some other Wi-Fi network came up, so the hotspot is enabled again
							// and the callback waits for the next available network.
							Logger.e(this, "Connected to the wrong network!");
							try {
								connectToHotspot(mHotspotSsid, mHotspotBssid);
							} catch (RuntimeException ex) {
								if (!e.isDisposed()) {
									e.onError(ex);
								}
							}
						}
					}

					@Override
					public void onCapabilitiesChanged(Network network, NetworkCapabilities networkCapabilities) {
						Logger.i(this, format("onCapabilitiesChanged [Network:%s, NetworkCapabilities:%s]", network, networkCapabilities));
					}

					@Override
					public void onLinkPropertiesChanged(Network network, LinkProperties linkProperties) {
						Logger.i(this, format("onLinkPropertiesChanged [Network:%s, LinkProperties:%s]", network, linkProperties));
					}

					@Override
					public void onLosing(Network network, int maxMsToLive) {
						Logger.i(this, format("onLosing [Network:%s, maxMsToLive:%s]", network, maxMsToLive));
					}

					@Override
					public void onLost(Network network) {
						Logger.i(this, format("onLost [Network:%s]", network));
					}
				};

				// Enabling with true disables the other configured networks, steering the radio to
				// the hotspot before the network request is filed.
				wifiManager.enableNetwork(networkId, true);

				Logger.i(getContext(), "connectivityManager.requestNetwork");
				connectivityManager.requestNetwork(request, callback);

				e.setCancellable(() -> {
					Logger.i(getContext(), "connectivityManager.unregisterNetworkCallback");
					connectivityManager.unregisterNetworkCallback(callback);
				});
			}
		});

		// on Android 5+ we can wait for the network to be available, then lock all further network traffic to that
		// network (i.e. not mobile data)
		// on older platforms, we have to request that we connect to the player's hotspot and monitor the available networks
		// for the ssid, then requests will be handled automatically
		final Observable<Boolean> hotspotObservable = Build.VERSION.SDK_INT >= 21 ? networkObservable.map(network -> true) : connectObservable.concatMap(aBoolean -> {
			// Waits for a broadcast saying the radio has joined the hotspot SSID; the Boolean from
			// connectObservable is ignored.
			return getConnectedToWiFiObservable(fragment.mHotspotSsid);
		}).map(wifiInfo -> true);

		// Discovery and both form posts run on the IO scheduler, and each step starts only after
		// the previous one has emitted.
		Observable<SyncStatus> setupObservable = hotspotObservable
			.observeOn(Schedulers.io())
			.concatMap(aBoolean -> {
				return newPlayerSyncStatus();
			})
			.concatMap(syncStatus -> {
				return submitPlayerName(mPlayerName).map(nameAccepted -> {
					// A rejected name becomes an error, which skips the credentials step and goes
					// to onSetupError.
					if (!nameAccepted) {
						throw new RuntimeException("Unable to submit the player name");
					}
					// The discovered status is given the submitted name before it is passed on to
					// the credentials step.
					syncStatus.setName(mPlayerName);
					return syncStatus;
				});
			})
			.concatMap(syncStatus -> {
				return submitWiFiCredentials(mWifiCredentials).map(credentialsAccepted -> {
					if (!credentialsAccepted) {
						throw new RuntimeException("Unable to submit the wifi credentials to player");
					}
					return syncStatus;
				});
			})
			.timeout(1, TimeUnit.MINUTES, Schedulers.computation())
			.observeOn(AndroidSchedulers.mainThread())
			.doOnSubscribe(disposable -> {
				// Runs before any network work starts; resetting the flag allows one restore for
				// this attempt.
				fragment.getContract().onSetupStarted();
				mConnectionRestored = false;
			}).doOnDispose(() -> {
				restoreWifiConnection(fragment.mHotspotSsid, mWifiCredentials.getSsid());
			})
			.doOnTerminate(() -> {
				restoreWifiConnection(fragment.mHotspotSsid, mWifiCredentials.getSsid());
			});

		mSubscriptions.add(setupObservable.subscribe(
			syncStatus -> fragment.getContract().onSetupSuccess(syncStatus),
			throwable -> fragment.getContract().onSetupError(throwable)));
	}

	private Observable<WifiInfo> getConnectedToWiFiObservable(final String ssid) {
		final WifiPlayerConfigurationFragment fragment = this;
		// Completes on the first network-state broadcast whose SSID equals the given one, quoted
		// or not; the receiver is unregistered when the subscription ends.
		return Observable.create(e -> {
			final BroadcastReceiver wifiReceiver = new BroadcastReceiver() {
				@Override
				public void onReceive(Context context, Intent intent) {
					final WifiInfo wifiInfo = intent.getParcelableExtra(WifiManager.EXTRA_WIFI_INFO);
					Logger.i(getContext(), format("onReceive [WifiInfo:%s]", wifiInfo));
					if (wifiInfo != null && wifiInfo.getSSID() != null && (wifiInfo.getSSID().equals(String.format("\"%s\"", ssid)) || wifiInfo.getSSID().equals(ssid))) {
						if (!e.isDisposed()) {
							e.onNext(wifiInfo);
							e.onComplete();
						}
					}
				}
			};
			fragment.getContext().registerReceiver(wifiReceiver, new IntentFilter(WifiManager.NETWORK_STATE_CHANGED_ACTION));
			e.setCancellable(() -> {
				fragment.getContext().unregisterReceiver(wifiReceiver);
			});
		});
	}

	private void restoreWifiConnection(String hotspotSsid, String ssid) {
		if (!mConnectionRestored) {
			mConnectionRestored = true;
			Logger.i(this, format("restoreWifiConnection [hotspotSsid:%s]", hotspotSsid));

			final ConnectivityManager connectivityManager = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);

			// Passing null removes the process binding, so traffic follows the default network
			// again.
			bindProcessToNetwork(connectivityManager, null);

			WifiManager wm = (WifiManager) getContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
			// The hotspot entry is removed so the phone does not rejoin it.
			removeNetwork(hotspotSsid, wm);

			List<WifiConfiguration> configuredNetworks = wm.getConfiguredNetworks();
			// Each saved network whose quoted SSID matches the home SSID is enabled after a
			// disconnect, with true making it the preferred network.
			for (WifiConfiguration i : configuredNetworks) {
				if (i.SSID.equals(format("\"%s\"", ssid))) {
					Logger.i(this, format("Enabling network %s", ssid));
					wm.disconnect();
					wm.enableNetwork(i.networkId, true);
				}
			}

			wm.startScan();
		}
	}

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	final boolean bindProcessToNetwork(ConnectivityManager connectivityManager, Network network) {
		// Releases before 5.0 have no process binding, so the method reports success; 6.0 and
		// later use bindProcessToNetwork, and 5.x uses the deprecated static call.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				return connectivityManager.bindProcessToNetwork(network);
			} else {
				//noinspection deprecation
				return ConnectivityManager.setProcessDefaultNetwork(network);
			}
		}

		return true;
	}

	/**
	 * Connects to the hotspot on the player.
	 *
	 * @param ssid    The ssid of the hotspot.
	 * @param bssid   The bssid of the hotspot
	 */
	@SuppressWarnings("deprecation")
	final void connectToHotspot(String ssid, String bssid) {
		Logger.i(this, format("connectToHotspot [ssid:%s]", ssid));
		final WifiManager wifiManager = (WifiManager) getContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		int networkId = getNetworkId(ssid, bssid, wifiManager);
		// enableNetwork returns false on failure, for example when getNetworkId got -1 because
		// addNetwork failed.
		if (!wifiManager.enableNetwork(networkId, true)) {
			throw new RuntimeException("Did not enable network");
		}
	}

	final int getNetworkId(String ssid, String bssid, WifiManager wm) {
		// Reuses a saved network whose quoted SSID matches. Otherwise it adds an open network with
		// this SSID and BSSID at the highest priority and returns the new id.
		List<WifiConfiguration> configuredNetworks = wm.getConfiguredNetworks();
		for (WifiConfiguration i : configuredNetworks) {
			if (i.SSID.equals(format("\"%s\"", ssid))) {
				return i.networkId;
			}
		}

		WifiConfiguration wifiConfig = new WifiConfiguration();
		wifiConfig.SSID = format("\"%s\"", ssid);
		wifiConfig.BSSID = bssid;
		wifiConfig.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
		wifiConfig.priority = Integer.MAX_VALUE;

		return wm.addNetwork(wifiConfig);
	}

	private void removeNetwork(String ssid, WifiManager wm) {
		// Removes only the first matching entry, then saves the configuration.
		List<WifiConfiguration> configuredNetworks = wm.getConfiguredNetworks();
		for (WifiConfiguration i : configuredNetworks) {
			if (i.SSID.equals(format("\"%s\"", ssid))) {
				Logger.i(this, "Removing network with id " + i.networkId);

				wm.removeNetwork(i.networkId);
				wm.saveConfiguration();
				return;
			}
		}
	}

	private Observable<Boolean> submitPlayerName(final String playerName) {
		Logger.i(this, format("submitPlayerName [name:%s]", playerName));
		final WifiPlayerConfigurationFragment fragment = this;
		// defer builds the request only on subscription, which in doSetup comes after discovery
		// has succeeded.
		return Observable.defer(() -> {
			return fragment.updatePlayerName(playerName);
		});
	}

	/**
	 * @param playerName The player name.
	 * @return Returns true if the player name was updated.
	 */
	private Observable<Boolean> updatePlayerName(final String playerName) {
		// A new service client is created for each call, aimed at the hotspot address.
		PlayerSetupService playerSetupService = PlayerSetupService.Factory.create(HOTSPOT_IP_ADDRESS);
		final String playerId = "0";
		Logger.i(this, format("Renaming player to %s", playerName));
		final WifiPlayerConfigurationFragment fragment = this;
		return playerSetupService.updateNameViaFormPost(playerName, playerId)
			.map(responseBodyResponse -> {
				Logger.i(fragment.getContext(), "Renaming player form response " + responseBodyResponse.code());
				// Any HTTP status from 200 to 299 counts as an accepted name.
				return responseBodyResponse.isSuccessful();
			});
	}

	private Observable<Boolean> submitWiFiCredentials(final WifiCredentials wiFiCredentials) {
		Logger.i(this, format("submitWiFiCredentials [wiFiCredentials.ssid:%s]", wiFiCredentials.getSsid()));
		final WifiPlayerConfigurationFragment fragment = this;
		return Observable.defer(() -> {
			return fragment.updateWiFiConfig(wiFiCredentials);
		});
	}

	private Observable<Boolean> updateWiFiConfig(WifiCredentials wiFiCredentials) {
		PlayerSetupService playerSetupService = PlayerSetupService.Factory.create(HOTSPOT_IP_ADDRESS);
		Logger.i(this, "Update wifi config");
		final String ssid = wiFiCredentials.getSsid();
		// A WPA2 network is sent as WPA; any other security value is passed through unchanged.
		final String security = "WPA2".equals(wiFiCredentials.getSecurity()) ? "WPA" : wiFiCredentials.getSecurity();
		final WifiPlayerConfigurationFragment fragment = this;
		return playerSetupService.updateWifiViaFormPost(
			ssid,
			security,
			wiFiCredentials.getPassword(),
			mPlayerName,
			1
		)
			.map(responseBodyResponse -> {
				Logger.i(fragment.getContext(), "Got a response");
				try {
					// Accepted only if the status is in the 2xx range and the body text does not
					// contain Error; a failure to read the body counts as a rejection.
					return responseBodyResponse.isSuccessful() && !responseBodyResponse.body().string().contains("Error");
				} catch (IOException e) {
					return false;
				}
			});
	}

	/**
	 * Discover players using the PlayerDiscoveryManager, retrying until one is found.
	 */
	private Observable<SyncStatus> newPlayerSyncStatus() {
		final WifiPlayerConfigurationFragment fragment = this;
		// Discovery errors are logged and discovery is resubscribed without limit; take(1) ends
		// the stream at the first player found.
		return PlayerDiscoveryManager.getInstance()
			.discoverPlayers()
			.doOnError(throwable -> Logger.w(fragment, "Error discovering player on hotspot", throwable))
			.retry()
			.take(1);
	}
}
