/*
 * Shows the Bluetooth output fragment for one player host passed in the launch intent.
 * showBluetoothDevices puts the Host under the host extra. onCreate reads it back and adds the
 * fragment built for that host.
 */
package com.brinelio.sovi.bluetooth

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.core.content.IntentCompat
import com.brinelio.sovi.BaseToolbarActivity
import com.brinelio.sovi.bluesound.R
import com.brinelio.sovi.model.player.Host

/** Hosts BluetoothOutputFragment: the Bluetooth devices of the player at the given host. */
class BluetoothOutputActivity : BaseToolbarActivity() {

    companion object {
        private const val EXTRA_HOST = "host"

        @JvmStatic
        fun showBluetoothDevices(context: Context, host: Host) {
            context.startActivity(Intent(context, BluetoothOutputActivity::class.java).putExtra(EXTRA_HOST, host))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        supportActionBar?.setTitle(R.string.title_activity_bluetooth_output)
        // Without a host extra, the activity closes at once and adds nothing.
        val host = IntentCompat.getParcelableExtra(intent, EXTRA_HOST, Host::class.java) ?: return finish()
        // After recreation the fragment manager restores the fragment itself, so adding it again
        // would stack a second copy.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(R.id.fragment, BluetoothOutputFragmentBuilder.newBluetoothOutputFragment(host))
                .commit()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
