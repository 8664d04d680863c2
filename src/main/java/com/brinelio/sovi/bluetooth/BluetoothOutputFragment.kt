/*
 * Shows a host's Bluetooth devices as a list, with paired devices in a section under their own
 * header and the rest under a fixed header below it. While the fragment is started it polls the
 * host's devices through PlayerManager and rebuilds both sections from each result. Tapping an
 * unconnected device asks the host to connect it, and each row's own click listener opens a popup
 * to unpair or disconnect it. Every request shares one CompositeDisposable that is cleared in
 * onStop. Poll results are dropped while a popup is open.
 */
package com.brinelio.sovi.bluetooth

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.PopupMenu
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.hannesdorfmann.fragmentargs.annotation.Arg
import com.hannesdorfmann.fragmentargs.annotation.FragmentWithArgs
import com.brinelio.sovi.bluesound.R
import com.brinelio.sovi.bluesound.databinding.FragmentGenericListBinding
import com.brinelio.sovi.communication.PlayerManager
import com.brinelio.sovi.model.content.BluetoothDevice
import com.brinelio.sovi.model.player.Host
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Section
import io.reactivex.rxjava3.disposables.CompositeDisposable
import timber.log.Timber

@FragmentWithArgs
class BluetoothOutputFragment : Fragment() {

    @Arg
    lateinit var host: Host

    private val subscriptions = CompositeDisposable()

    private lateinit var recyclerView: RecyclerView
    /**
     * Holds the unpaired devices, shown below the fixed devices header.
     */
    private val section = Section()
    /**
     * Holds the paired devices, shown first in the list.
     */
    private val myDevices = Section()
    // Paused while a device popup menu is shown
    private var allowUpdates = true
    /**
     * Number of paired devices in the last applied poll; a change in this number scrolls the list
     * back to the top.
     */
    private var pairedDeviceCount = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before onStart, because reading the lateinit host before it is set throws.
        BluetoothOutputFragmentBuilder.injectArguments(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentGenericListBinding.inflate(inflater, container, false)
        recyclerView = binding.list
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        myDevices.setHeader(BluetoothMyDevicesHeaderItem())
        // With no paired devices, the section and its header are both hidden.
        myDevices.setHideWhenEmpty(true)

        val adapter = GroupAdapter<GroupieViewHolder>()
        adapter.add(myDevices)
        adapter.add(BluetoothDevicesHeaderItem())
        adapter.add(section)

        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = adapter
        // No change animations run when the sections are replaced on every poll.
        recyclerView.itemAnimator = null

        adapter.setOnItemClickListener { item, _ ->
            if (item is BluetoothDeviceItem) {
                // Taps on connected devices do nothing; they can only be changed through the row's
                // popup.
                if (!item.bluetoothDevice.connected) {
                    subscriptions.add(PlayerManager.getInstance().bluetoothConnect(host, item.bluetoothDevice.id)
                        .subscribe(
                            { result ->
                                if (result.resultError == null) {
                                    Timber.d("Bluetooth connect successful")
                                } else {
                                    // A reply that carries a resultError is logged as a warning
                                    // built from the reply's text, while a failed stream is logged
                                    // through the second handler.
                                    Timber.w(Throwable(result.toString()), "Bluetooth connect error")
                                }
                            },
                            {
                                Timber.w(it, "Bluetooth connect error")
                            }
                        ))
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()

        // Polling starts here and stops when onStop clears the subscriptions, so results only
        // arrive while the fragment is started.
        subscriptions.add(PlayerManager.getInstance().pollBluetoothDevices(host).subscribe(
            {
                updateSection(it.devices)
            },
            {
                Timber.w(it, "Error fetching Bluetooth Devices")
            }
        ))
    }

    private fun updateSection(bluetoothDevices: List<BluetoothDevice>) {
        // False while a popup is open, so a poll that arrives then is discarded, not queued.
        if (allowUpdates) {
            val devices = ArrayList<BluetoothDevice>()
            val pairedDevices = ArrayList<BluetoothDevice>()
            // Devices are split on paired alone, so a connected but unpaired device still goes to
            // the lower section.
            for (device in bluetoothDevices) {
                if (device.paired) {
                    pairedDevices.add(device)
                } else {
                    devices.add(device)
                }
            }

            updateSection(myDevices, pairedDevices)
            updateSection(section, devices)

            // For example, the first poll with two paired devices changes the count from 0 to 2
            // and scrolls to the top, while later polls with two paired devices leave the scroll
            // position alone.
            if (pairedDeviceCount != pairedDevices.size) {
                recyclerView.scrollToPosition(0)
                pairedDeviceCount = pairedDevices.size
            }
        }
    }

    private fun updateSection(section: Section, devices: List<BluetoothDevice>) {
        // False sorts before true, so connected devices come first, then connecting ones, then the
        // rest, each group by name. For example, A connecting, B connected and C idle sort as B,
        // A, C.
        val sorted = devices.sortedWith(compareBy({ !it.connected }, { !it.connecting }, { it.name }))
        section.update(sorted.map {
            // Each row gets its own listener, bound to that device, that opens its popup.
            BluetoothDeviceItem(it, View.OnClickListener { view ->
                showPopup(view, it)
            })
        })
    }

    private fun showPopup(view: View, bluetoothDevice: BluetoothDevice) {
        val menu = PopupMenu(view.context, view)
        menu.inflate(R.menu.bluetooth_headphones_overflow)
        // Only the actions that fit the device's current state are shown.
        menu.menu.findItem(R.id.menu_player_bluetooth_unpair).isVisible = bluetoothDevice.paired
        menu.menu.findItem(R.id.menu_player_bluetooth_disconnect).isVisible = bluetoothDevice.connected
        menu.setOnMenuItemClickListener {
            // Updates are turned back on as soon as an action is picked, as well as on dismiss.
            allowUpdates = true
            when (it.itemId) {
                R.id.menu_player_bluetooth_unpair -> {
                    if (bluetoothDevice.paired) {
                        subscriptions.add(PlayerManager.getInstance().bluetoothUnpair(host, bluetoothDevice.id)
                            .subscribe(
                                { result ->
                                    if (result.resultError == null) {
                                        Timber.d("Bluetooth unpair successful")
                                    } else {
                                        Timber.w(Throwable(result.toString()), "Bluetooth unpair error")
                                    }
                                },
                                {
                                    Timber.w(it, "Bluetooth unpair error")
                                }
                            ))
                    }
                }
                R.id.menu_player_bluetooth_disconnect -> {
                    if (bluetoothDevice.connected) {
                        subscriptions.add(PlayerManager.getInstance().bluetoothDisconnect(host, bluetoothDevice.id)
                            .subscribe(
                                { result ->
                                    if (result.resultError == null) {
                                        Timber.d("Bluetooth disconnect successful")
                                    } else {
                                        Timber.w(Throwable(result.toString()), "Bluetooth disconnect error")
                                    }
                                },
                                {
                                    Timber.w(it, "Bluetooth disconnect error")
                                }
                            ))
                    }
                }
            }
            // Reports the click as not consumed.
            false
        }
        menu.setOnDismissListener {
            allowUpdates = true
        }
        // Set before show so that no poll result can replace the rows while the menu is open.
        allowUpdates = false
        menu.show()
    }

    override fun onStop() {
        super.onStop()

        // Disposes the poll and any pending requests, but clear keeps the container usable, so
        // onStart can add to it again.
        subscriptions.clear()
    }
}
