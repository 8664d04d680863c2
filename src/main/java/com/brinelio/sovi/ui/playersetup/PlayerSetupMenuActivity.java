/*
 * Shows a set of player images; tapping one opens the step-by-step setup guide for that player.
 * onCreate tags each image with a player name, and one shared click listener reads that tag back.
 * It asks PlayerSettingsUtil for that player's screen list and starts PlayerSetupMenuItemActivity
 * for a result. When that activity returns RESULT_OK under REQUEST_CODE_PLAYER_MENU_DONE, this
 * menu finishes too, so completing a guide closes both screens. Leaving the guide any other way
 * returns here.
 */
package com.brinelio.sovi.ui.playersetup;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import com.brinelio.sovi.analytics.FabricAnswers;
import com.brinelio.sovi.bluesound.R;
import com.brinelio.sovi.ui.playersetup.settings.PlayerSettingsUtil;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

public class PlayerSetupMenuActivity extends AppCompatActivity {
    /**
     * Request code given to the guide activity and checked in onActivityResult; results under any
     * other code are ignored.
     */
    public static int REQUEST_CODE_PLAYER_MENU_DONE = 100;
    /**
     * One listener serves all eleven player images and tells them apart only by their view tag.
     */
    private View.OnClickListener mPlayerButtonOnClickListener;

    public PlayerSetupMenuActivity() {
        // The listener is built in the constructor so the field is ready before onCreate attaches
        // it; the lambda only runs on a click, when the activity is already created.
        final PlayerSetupMenuActivity self = PlayerSetupMenuActivity.this;
        mPlayerButtonOnClickListener = view -> {
            // This is the tag set in onCreate, such as "POWERNODE 2", used directly as the player
            // name for the settings lookup, so changing a tag's text changes which settings are
            // fetched.
            String playerName = (String) view.getTag();

            Intent intent = new Intent(self, PlayerSetupMenuItemActivity.class);
            // The guide activity reads this extra back with getParcelableArrayList, so the screens
            // travel as a parcelable list.
            intent.putExtra(PlayerSetupMenuItemActivity.EXTRA_PLAYER_SETTING_SCREENS,
                    PlayerSettingsUtil.getPlayerSettings(playerName).getScreens());
            self.startActivityForResult(intent, REQUEST_CODE_PLAYER_MENU_DONE);
        };
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Large tablets follow the sensor and may rotate; every other device is locked to
        // portrait.
        if (getResources().getBoolean(R.bool.isLargeTablet)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        setContentView(R.layout.activity_player_setup_menu);

        // Each image gets the same three steps: a tag that the click listener reads as the player
        // name, the shared listener, and the same name as content description for accessibility
        // services.
        ImageView node = (ImageView) findViewById(R.id.player_setup_menu_node);
        node.setTag("NODE");
        node.setOnClickListener(mPlayerButtonOnClickListener);
        node.setContentDescription("NODE");

        ImageView powernode = (ImageView) findViewById(R.id.player_setup_menu_powernode);
        powernode.setTag("POWERNODE");
        powernode.setOnClickListener(mPlayerButtonOnClickListener);
        powernode.setContentDescription("POWERNODE");

        ImageView vault = (ImageView) findViewById(R.id.player_setup_menu_vault);
        vault.setTag("VAULT");
        vault.setOnClickListener(mPlayerButtonOnClickListener);
        vault.setContentDescription("VAULT");

        ImageView pulse = (ImageView) findViewById(R.id.player_setup_menu_pulse);
        pulse.setTag("PULSE");
        pulse.setOnClickListener(mPlayerButtonOnClickListener);
        pulse.setContentDescription("PULSE");

        ImageView node2 = (ImageView) findViewById(R.id.player_setup_menu_node2);
        node2.setTag("NODE 2");
        node2.setOnClickListener(mPlayerButtonOnClickListener);
        node2.setContentDescription("NODE 2");

        ImageView powernode2 = (ImageView) findViewById(R.id.player_setup_menu_powernode2);
        powernode2.setTag("POWERNODE 2");
        powernode2.setOnClickListener(mPlayerButtonOnClickListener);
        powernode2.setContentDescription("POWERNODE 2");

        ImageView vault2 = (ImageView) findViewById(R.id.player_setup_menu_vault2);
        vault2.setTag("VAULT 2");
        vault2.setOnClickListener(mPlayerButtonOnClickListener);
        vault2.setContentDescription("VAULT 2");

        ImageView pulseMini = (ImageView) findViewById(R.id.player_setup_menu_pulse_mini);
        pulseMini.setTag("PULSE MINI");
        pulseMini.setOnClickListener(mPlayerButtonOnClickListener);
        pulseMini.setContentDescription("PULSE MINI");

        ImageView pulse2 = (ImageView) findViewById(R.id.player_setup_menu_pulse2);
        pulse2.setTag("PULSE 2");
        pulse2.setOnClickListener(mPlayerButtonOnClickListener);
        pulse2.setContentDescription("PULSE 2");

        ImageView pulseFlex = (ImageView) findViewById(R.id.player_setup_menu_pulse_flex);
        pulseFlex.setTag("PULSE FLEX");
        pulseFlex.setOnClickListener(mPlayerButtonOnClickListener);
        pulseFlex.setContentDescription("PULSE FLEX");

        ImageView pulseSoundbar = (ImageView) findViewById(R.id.player_setup_menu_pulse_soundbar);
        pulseSoundbar.setTag("PULSE SOUNDBAR");
        pulseSoundbar.setOnClickListener(mPlayerButtonOnClickListener);
        pulseSoundbar.setContentDescription("PULSE SOUNDBAR");

        // The up arrow enabled here is handled in onOptionsItemSelected.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(R.string.title_activity_new_player_setup_guides);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // This runs on every start, so it is called again when the user comes back from a guide
        // left without finishing.
        FabricAnswers.trackPlayerSetupGuides();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            // Up simply finishes, returning to whatever started this menu rather than navigating
            // to a declared parent.
            case android.R.id.home:
                finish();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The guide sets RESULT_OK only from its done button; leaving it by back or up gives the
        // default canceled result, so this menu stays open.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CODE_PLAYER_MENU_DONE) {
                finish();
            }
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the context with ViewPump so views inflated in this activity pass through its
        // inflation interceptors.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }
}
