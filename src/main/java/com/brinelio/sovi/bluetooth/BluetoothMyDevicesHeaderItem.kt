/*
 * Fixed header row in a Groupie list that binds no data; bind is left empty and the item only
 * supplies its layout resource to the adapter.
 */
package com.brinelio.sovi.bluetooth

import com.brinelio.sovi.bluesound.R
import com.brinelio.sovi.bluesound.databinding.ItemBluetoothMyDevicesHeaderBinding
import com.xwray.groupie.databinding.BindableItem

class BluetoothMyDevicesHeaderItem : BindableItem<ItemBluetoothMyDevicesHeaderBinding>() {
    override fun bind(
        viewBinding: ItemBluetoothMyDevicesHeaderBinding,
        position: Int
    ) {
        // No-op
    }

    override fun getLayout(): Int = R.layout.item_bluetooth_my_devices_header
}
