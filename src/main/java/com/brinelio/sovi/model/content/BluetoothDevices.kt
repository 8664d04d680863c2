/*
 * Collects the devices of one listing; devices returns a snapshot copy.
 */
package com.brinelio.sovi.model.content

class BluetoothDevices(val etag: String, val connecting: Boolean) {
    var _devices: MutableList<BluetoothDevice> = ArrayList(3)

    val devices: List<BluetoothDevice> get() = _devices.toList()

    /**
     * Lets callers write `devices += device`; the order of additions is kept.
     */
    operator fun plusAssign(device: BluetoothDevice) {
        _devices.add(device)
    }
}
