/*
 * Holds the player list fragment as the whole content of its own activity, which any activity can
 * start through show.
 */
package com.brinelio.sovi.bluos4.ui.nowplaying

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.brinelio.sovi.playerdrawer.PlayerDiscoveryFragment

/** The player list (choose the player to control, groups, volumes) over the now playing screen; its close button finishes it. */
class PlayerDiscoveryActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The fragment is added only on a fresh start. After recreation the fragment manager
        // restores the one it already has, and adding another would stack a second copy.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(android.R.id.content, PlayerDiscoveryFragment.newInstance())
                .commit()
        }
    }

    companion object {
        /**
         * JvmStatic lets Java callers call show directly on the class, without going through
         * Companion.
         */
        @JvmStatic
        fun show(activity: Activity) {
            activity.startActivity(Intent(activity, PlayerDiscoveryActivity::class.java))
        }
    }
}
