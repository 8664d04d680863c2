/*
 * Groupie list row that hands a Bluetooth device and an optional overflow click listener to its
 * data-bound layout, which renders them.
 */
package com.brinelio.sovi.bluetooth

import android.view.View

import com.brinelio.sovi.bluesound.R
import com.brinelio.sovi.bluesound.databinding.ItemBluetoothDeviceBinding
import com.brinelio.sovi.model.content.BluetoothDevice
import com.xwray.groupie.databinding.BindableItem

class BluetoothDeviceItem(
    val bluetoothDevice: BluetoothDevice,
    val overflowClickListener: View.OnClickListener? = null
) : BindableItem<ItemBluetoothDeviceBinding>() {

    override fun bind(
        viewBinding: ItemBluetoothDeviceBinding,
        position: Int
    ) {
        // Both are set on every bind so a recycled row drops the previous device and listener.
        viewBinding.bluetoothDevice = bluetoothDevice
        viewBinding.overflowClickListener = overflowClickListener
    }

    override fun getLayout(): Int = R.layout.item_bluetooth_device
}
