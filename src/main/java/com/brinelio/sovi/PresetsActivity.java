/*
 * Shows the preset list and routes its callbacks: dialog edits and deletions go to
 * PresetsFragment, and a tapped preset is played and the now-playing screen opened.
 */
package com.brinelio.sovi;

import android.os.Bundle;

import androidx.appcompat.app.ActionBarDrawerToggle;

import com.brinelio.sovi.bluesound.R;
import com.brinelio.sovi.communication.PlayerManager;
import com.brinelio.sovi.fragments.PresetsFragment;
import com.brinelio.sovi.fragments.dialogs.PresetDialogFragment;
import com.brinelio.sovi.model.content.Preset;

public class PresetsActivity extends BasePlayerServiceActivity implements PresetsFragment.Contract, PresetDialogFragment.Contract {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActionBarDrawerToggle drawerToggle = this.drawerToggle;
        if (drawerToggle != null) {
            // Progress 1 draws the drawer toggle in its arrow form rather than the hamburger.
            drawerToggle.getDrawerArrowDrawable().setProgress(1);
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_presets;
    }

    @Override
    public void setPreset(Preset preset, Integer id) {
        // Dialog results are dropped when the presets fragment is not in the layout.
        PresetsFragment presetsFragment = (PresetsFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_presets);
        if (presetsFragment != null) {
            presetsFragment.setPreset(preset, id);
        }
    }

    @Override
    public void deletePreset(int id) {
        PresetsFragment presetsFragment = (PresetsFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_presets);
        if (presetsFragment != null) {
            presetsFragment.deletePreset(id);
        }
    }

    @Override
    public void presetTapped(Preset preset) {
        // The preset is sent to the PlayerManager first, then MainActivity opens with its wipe-up
        // entry.
        PlayerManager.getInstance().preset(preset);
        MainActivity.showMainActivity(this);
    }

    @Override
    public void homeAction() {
        // The fragment's home action closes this screen.
        finish();
    }
}
