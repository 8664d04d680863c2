/*
 * Holds a player's Bluetooth output; every field stays null until set.
 */
package com.brinelio.sovi.model.content

/**
 * The Bluetooth device a player streams its output to, with the codec in use.
 */
class BluetoothOutput {
    var id: String? = null
    var name: String? = null
    var codec: String? = null
}
