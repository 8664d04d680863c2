/*
 * Hosts MyPlaylistsFragment in a layout with a navigation drawer. The fragment asks through its
 * Contract to open the drawer, and a back press closes an open drawer before it leaves the screen.
 */
package com.brinelio.sovi.playlists;

import android.os.Bundle;
import android.view.Gravity;

import androidx.drawerlayout.widget.DrawerLayout;

import com.brinelio.sovi.BaseBrowseActivity;
import com.brinelio.sovi.bluesound.R;
import com.brinelio.sovi.bluesound.databinding.ActivityMusicBrowseBinding;

public class MyPlaylistsActivity extends BaseBrowseActivity implements MyPlaylistsFragment.Contract {

    private DrawerLayout drawerLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ActivityMusicBrowseBinding binding = ActivityMusicBrowseBinding.inflate(getLayoutInflater());
        drawerLayout = binding.drawerLayout;
        setContentView(binding.getRoot());

        setSupportActionBar(binding.toolbar);

        // On recreation the fragment manager restores the existing fragment, so adding it again
        // would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragment, new MyPlaylistsFragment())
                    .commit();
        }
    }

    @Override
    public void onBrowseMusicButtonClicked() {
        drawerLayout.openDrawer(Gravity.START);
    }

    @Override
    public void onBackPressed() {
        // Only the start-edge drawer is checked; any other back press falls through to the default
        // handling.
        if (drawerLayout != null && drawerLayout.isDrawerOpen(Gravity.START)) {
            drawerLayout.closeDrawer(Gravity.START);
        } else {
            super.onBackPressed();
        }
    }
}
