/*
 * Hosts a list of performers passed in the intent from buildIntent and sends a tap on one of them
 * to the artist browse screen. On first creation it reads the Artist list from the intent and adds
 * a PerformersFragment built from that list. After recreation the fragment manager restores the
 * existing fragment, so it is not added twice. The toolbar offers home, which finishes the
 * activity, and a players button, which opens the drawer on the end side.
 */
package com.brinelio.sovi.browse.artists

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.Menu
import android.view.MenuItem
import androidx.core.content.ContextCompat
import androidx.core.content.IntentCompat
import androidx.core.graphics.drawable.DrawableCompat
import com.brinelio.sovi.BaseBrowseActivity
import com.brinelio.sovi.bluesound.R
import com.brinelio.sovi.bluesound.databinding.ActivityMusicBrowseBinding
import com.brinelio.sovi.browse.MusicBrowseActivity
import com.brinelio.sovi.browse.menu.MenuContext
import com.brinelio.sovi.model.content.Artist

class PerformersActivity : BaseBrowseActivity(), PerformersFragment.Contract {

    private lateinit var binding: ActivityMusicBrowseBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityMusicBrowseBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setSupportActionBar(binding.toolbar)
        supportActionBar?.setTitle(R.string.performers)

        if (savedInstanceState == null) {
            val artists = IntentCompat.getParcelableArrayListExtra(intent, EXTRA_ARTISTS, Artist::class.java)

            // If the extra is missing or cannot be read as Artist parcelables, no fragment is
            // added and the screen stays empty.
            if (artists != null) {
                supportFragmentManager.beginTransaction()
                        .add(R.id.fragment, PerformersFragmentBuilder.newPerformersFragment(artists))
                        .commit()
            }
        }
    }

    override fun onArtistClicked(artist: Artist) {
        // Opens MusicBrowseActivity in the ARTIST menu context and passes the artist's service and
        // name along with the Artist itself.
        MusicBrowseActivity.browse(this, MenuContext.ARTIST.contextMask, artist.service, artist.name, artist, null)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_select_player, menu)
        val player = menu.findItem(R.id.menu_my_players)
        val playerIcon = ContextCompat.getDrawable(this, R.drawable.ic_menu_player_drawer)
        if (playerIcon != null) {
            // The icon is tinted white before it is put on the menu item. A null drawable is
            // passed through untinted.
            DrawableCompat.setTint(playerIcon, ContextCompat.getColor(this, android.R.color.white))
        }
        player.icon = playerIcon
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (android.R.id.home == item.itemId) {
            finish()
            return true
        }

        if (item.itemId == R.id.menu_my_players) {
            binding.drawerLayout.openDrawer(Gravity.END)
            return true
        }

        return super.onOptionsItemSelected(item)
    }

    companion object {
        /**
         * This key is shared by buildIntent, which writes the list, and onCreate, which reads it
         * back.
         */
        private const val EXTRA_ARTISTS = "extra-artists"

        @JvmStatic
        fun buildIntent(context: Context, artists: ArrayList<Artist>): Intent {
            return Intent(context, PerformersActivity::class.java)
                    .putParcelableArrayListExtra(EXTRA_ARTISTS, artists)
        }
    }
}
