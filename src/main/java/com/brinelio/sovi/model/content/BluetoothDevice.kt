package com.brinelio.sovi.model.content

/**
 * Mutable state of one Bluetooth device, identified by id.
 */
data class BluetoothDevice(val id: String, val paired: Boolean = false,
                           var connecting: Boolean = false, var connected: Boolean = false,
                           var name: String? = null)
