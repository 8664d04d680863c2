/*
 * Static header row in a Groupie list: its layout needs no data, so bind does nothing and only the
 * layout resource distinguishes it.
 */
package com.brinelio.sovi.bluetooth

import com.brinelio.sovi.bluesound.R
import com.brinelio.sovi.bluesound.databinding.ItemBluetoothDevicesHeaderBinding
import com.xwray.groupie.databinding.BindableItem

class BluetoothDevicesHeaderItem : BindableItem<ItemBluetoothDevicesHeaderBinding>() {
    override fun bind(
        viewBinding: ItemBluetoothDevicesHeaderBinding,
        position: Int
    ) {
        // No-op
    }

    override fun getLayout(): Int = R.layout.item_bluetooth_devices_header
}
