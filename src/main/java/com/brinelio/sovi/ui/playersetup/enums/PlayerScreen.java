/*
 * Defines a fixed catalogue of setup-wizard screen descriptors, grouped by device family, each
 * pairing an Android layout resource id with an optional GIF file name. Code that shows a step
 * reads getLayoutId() to pick the layout and getVideoName() to see whether an animation goes with
 * it. The class implements Parcelable, so a chosen screen can travel through a Parcel and be
 * rebuilt by CREATOR. writeToParcel and the Parcel constructor have to write and read the two
 * fields in the same order. Many families share node layouts, so a layout id alone does not tell
 * you which constant a screen came from.
 */
package com.brinelio.sovi.ui.playersetup.enums;

import android.os.Parcel;
import android.os.Parcelable;

import com.brinelio.sovi.bluesound.R;

/**
 * Screens of the player setup wizard, each with a layout and an optional video name.
 */

public class PlayerScreen implements Parcelable {

    //node
    public static PlayerScreen NODE_SCREEN_CONNECTION_FOR_SOUND = new PlayerScreen(R.layout.fragment_node_connection_for_sound, "node_sound.gif");
    /**
     * Node family: the sound screen and the first power screen carry a GIF; the second power
     * screen and all eight Wi-Fi screens are built with the one-argument constructor, so their
     * video name is null.
     */
    public static PlayerScreen NODE_SCREEN_CONNECT_TO_POWER_1 = new PlayerScreen(R.layout.fragment_node_connect_to_power1, "node_power.gif");
    public static PlayerScreen NODE_SCREEN_CONNECT_TO_POWER_2 = new PlayerScreen(R.layout.fragment_node_connect_to_power2);
    /**
     * The eight Wi-Fi steps use the generic node Wi-Fi layouts, and most other families reuse
     * these same resource ids. Changing one of these layouts therefore changes every family that
     * references it.
     */
    public static PlayerScreen NODE_SCREEN_CONNECT_TO_WIFI_1 = new PlayerScreen(R.layout.fragment_node_connect_to_wifi1);
    public static PlayerScreen NODE_SCREEN_CONNECT_TO_WIFI_2 = new PlayerScreen(R.layout.fragment_node_connect_to_wifi2);
    public static PlayerScreen NODE_SCREEN_CONNECT_TO_WIFI_3 = new PlayerScreen(R.layout.fragment_node_connect_to_wifi3);
    public static PlayerScreen NODE_SCREEN_CONNECT_TO_WIFI_4 = new PlayerScreen(R.layout.fragment_node_connect_to_wifi4);
    public static PlayerScreen NODE_SCREEN_CONNECT_TO_WIFI_5 = new PlayerScreen(R.layout.fragment_node_connect_to_wifi5);
    public static PlayerScreen NODE_SCREEN_CONNECT_TO_WIFI_6 = new PlayerScreen(R.layout.fragment_node_connect_to_wifi6);
    public static PlayerScreen NODE_SCREEN_CONNECT_TO_WIFI_7 = new PlayerScreen(R.layout.fragment_node_connect_to_wifi7);
    public static PlayerScreen NODE_SCREEN_CONNECT_TO_WIFI_8 = new PlayerScreen(R.layout.fragment_node_connect_to_wifi8);
    //powernode
    public static PlayerScreen POWERNODE_SCREEN_CONNECTION_FOR_SOUND = new PlayerScreen(R.layout.fragment_powernode_connection_for_sound, "powernode_sound.gif");
    public static PlayerScreen POWERNODE_SCREEN_CONNECTION_FOR_POWER_1 = new PlayerScreen(R.layout.fragment_powernode_connect_to_power1, "powernode_power.gif");
    /**
     * Powernode reuses the node layout for its second power step and for most Wi-Fi steps. Only
     * the first power screen and Wi-Fi step 2 point at powernode-specific layouts.
     */
    public static PlayerScreen POWERNODE_SCREEN_CONNECTION_FOR_POWER_2 = new PlayerScreen(R.layout.fragment_node_connect_to_power2);
    public static PlayerScreen POWERNODE_SCREEN_CONNECT_TO_WIFI_1 = new PlayerScreen(R.layout.fragment_node_connect_to_wifi1);
    public static PlayerScreen POWERNODE_SCREEN_CONNECT_TO_WIFI_2 = new PlayerScreen(R.layout.fragment_powernode_connect_to_wifi2);
    public static PlayerScreen POWERNODE_SCREEN_CONNECT_TO_WIFI_3 = new PlayerScreen(R.layout.fragment_node_connect_to_wifi3);
    public static PlayerScreen POWERNODE_SCREEN_CONNECT_TO_WIFI_4 = new PlayerScreen(R.layout.fragment_node_connect_to_wifi4);
    public static PlayerScreen POWERNODE_SCREEN_CONNECT_TO_WIFI_5 = new PlayerScreen(R.layout.fragment_node_connect_to_wifi5);
    public static PlayerScreen POWERNODE_SCREEN_CONNECT_TO_WIFI_6 = new PlayerScreen(R.layout.fragment_node_connect_to_wifi6);
    public static PlayerScreen POWERNODE_SCREEN_CONNECT_TO_WIFI_7 = new PlayerScreen(R.layout.fragment_node_connect_to_wifi7);
    public static PlayerScreen POWERNODE_SCREEN_CONNECT_TO_WIFI_8 = new PlayerScreen(R.layout.fragment_node_connect_to_wifi8);
    //vault
    public static PlayerScreen VAULT_SCREEN_CONNECTION_FOR_SOUND = new PlayerScreen(R.layout.fragment_vault_connection_for_sound, "vault_sound.gif");
    /**
     * Vault screens have no Wi-Fi sequence: after sound and power come two network screens. Three
     * of its four screens carry a GIF, more than any other family, which has at most two.
     */
    public static PlayerScreen VAULT_SCREEN_CONNECTION_FOR_POWER = new PlayerScreen(R.layout.fragment_vault_connect_to_power, "vault_power.gif");
    public static PlayerScreen VAULT_SCREEN_CONNECT_TO_NETWORK_1 = new PlayerScreen(R.layout.fragment_vault_connect_to_network1, "vault_network.gif");
    public static PlayerScreen VAULT_SCREEN_CONNECT_TO_NETWORK_2 = new PlayerScreen(R.layout.fragment_vault_connect_to_network2);
    //pulse
    public static PlayerScreen PULSE_SCREEN_CONNECT_TO_POWER_1 = new PlayerScreen(R.layout.fragment_pulse_connect_to_power1, "pulse_power.gif");
    public static PlayerScreen PULSE_SCREEN_CONNECT_TO_POWER_2 = new PlayerScreen(R.layout.fragment_node_connect_to_power2);
    public static PlayerScreen PULSE_SCREEN_CONNECT_TO_WIFI_1 = new PlayerScreen(R.layout.fragment_node_connect_to_wifi1);
    public static PlayerScreen PULSE_SCREEN_CONNECT_TO_WIFI_2 = new PlayerScreen(R.layout.fragment_pulse_connect_to_wifi2);
    public static PlayerScreen PULSE_SCREEN_CONNECT_TO_WIFI_3 = new PlayerScreen(R.layout.fragment_node_connect_to_wifi3);
    public static PlayerScreen PULSE_SCREEN_CONNECT_TO_WIFI_4 = new PlayerScreen(R.layout.fragment_node_connect_to_wifi4);
    public static PlayerScreen PULSE_SCREEN_CONNECT_TO_WIFI_5 = new PlayerScreen(R.layout.fragment_node_connect_to_wifi5);
    public static PlayerScreen PULSE_SCREEN_CONNECT_TO_WIFI_6 = new PlayerScreen(R.layout.fragment_node_connect_to_wifi6);
    public static PlayerScreen PULSE_SCREEN_CONNECT_TO_WIFI_7 = new PlayerScreen(R.layout.fragment_node_connect_to_wifi7);
    public static PlayerScreen PULSE_SCREEN_CONNECT_TO_WIFI_8 = new PlayerScreen(R.layout.fragment_node_connect_to_wifi8);
    //node 2
    public static PlayerScreen NODE2_SCREEN_CONNECTION_FOR_SOUND = new PlayerScreen(R.layout.fragment_node2_connection_for_sound, "node2_sound.gif");
    /**
     * Node 2 has its own layouts for both power steps, Wi-Fi step 2 and Wi-Fi step 8. Wi-Fi steps
     * 1 and 3 to 7 fall back to the node layouts.
     */
    public static PlayerScreen NODE2_SCREEN_CONNECT_TO_POWER_1 = new PlayerScreen(R.layout.fragment_node2_connect_to_power1, "node2_power.gif");
    public static PlayerScreen NODE2_SCREEN_CONNECT_TO_POWER_2 = new PlayerScreen(R.layout.fragment_node2_connect_to_power2);
    public static PlayerScreen NODE2_SCREEN_CONNECT_TO_WIFI_1 = new PlayerScreen(R.layout.fragment_node_connect_to_wifi1);
    public static PlayerScreen NODE2_SCREEN_CONNECT_TO_WIFI_2 = new PlayerScreen(R.layout.fragment_node2_connect_to_wifi2);
    public static PlayerScreen NODE2_SCREEN_CONNECT_TO_WIFI_3 = new PlayerScreen(R.layout.fragment_node_connect_to_wifi3);
    public static PlayerScreen NODE2_SCREEN_CONNECT_TO_WIFI_4 = new PlayerScreen(R.layout.fragment_node_connect_to_wifi4);
    public static PlayerScreen NODE2_SCREEN_CONNECT_TO_WIFI_5 = new PlayerScreen(R.layout.fragment_node_connect_to_wifi5);
    public static PlayerScreen NODE2_SCREEN_CONNECT_TO_WIFI_6 = new PlayerScreen(R.layout.fragment_node_connect_to_wifi6);
    public static PlayerScreen NODE2_SCREEN_CONNECT_TO_WIFI_7 = new PlayerScreen(R.layout.fragment_node_connect_to_wifi7);
    public static PlayerScreen NODE2_SCREEN_CONNECT_TO_WIFI_8 = new PlayerScreen(R.layout.fragment_node2_connect_to_wifi8);
    //powernode 2
    public static PlayerScreen POWERNODE2_SCREEN_CONNECTION_FOR_SOUND = new PlayerScreen(R.layout.fragment_powernode2_connection_for_sound, "powernode2_sound.gif");
    /**
     * This screen inflates the same layout as POWERNODE_SCREEN_CONNECTION_FOR_POWER_1 but names a
     * different GIF. The two objects share a layout id and differ only in mVideoName.
     */
    public static PlayerScreen POWERNODE2_SCREEN_CONNECTION_FOR_POWER_1 = new PlayerScreen(R.layout.fragment_powernode_connect_to_power1, "powernode2_power.gif");
    /**
     * Powernode 2 takes its second power layout and its last Wi-Fi layout from node 2, not from
     * powernode.
     */
    public static PlayerScreen POWERNODE2_SCREEN_CONNECTION_FOR_POWER_2 = new PlayerScreen(R.layout.fragment_node2_connect_to_power2);
    public static PlayerScreen POWERNODE2_SCREEN_CONNECT_TO_WIFI_1 = new PlayerScreen(R.layout.fragment_node_connect_to_wifi1);
    public static PlayerScreen POWERNODE2_SCREEN_CONNECT_TO_WIFI_2 = new PlayerScreen(R.layout.fragment_powernode2_connect_to_wifi2);
    public static PlayerScreen POWERNODE2_SCREEN_CONNECT_TO_WIFI_3 = new PlayerScreen(R.layout.fragment_node_connect_to_wifi3);
    public static PlayerScreen POWERNODE2_SCREEN_CONNECT_TO_WIFI_4 = new PlayerScreen(R.layout.fragment_node_connect_to_wifi4);
    public static PlayerScreen POWERNODE2_SCREEN_CONNECT_TO_WIFI_5 = new PlayerScreen(R.layout.fragment_node_connect_to_wifi5);
    public static PlayerScreen POWERNODE2_SCREEN_CONNECT_TO_WIFI_6 = new PlayerScreen(R.layout.fragment_node_connect_to_wifi6);
    public static PlayerScreen POWERNODE2_SCREEN_CONNECT_TO_WIFI_7 = new PlayerScreen(R.layout.fragment_node_connect_to_wifi7);
    public static PlayerScreen POWERNODE2_SCREEN_CONNECT_TO_WIFI_8 = new PlayerScreen(R.layout.fragment_node2_connect_to_wifi8);
    //vault 2
    public static PlayerScreen VAULT2_SCREEN_CONNECTION_FOR_SOUND = new PlayerScreen(R.layout.fragment_vault2_connection_for_sound, "vault2_sound.gif");
    public static PlayerScreen VAULT2_SCREEN_CONNECTION_FOR_POWER = new PlayerScreen(R.layout.fragment_vault2_connect_to_power, "vault2_power.gif");
    public static PlayerScreen VAULT2_SCREEN_CONNECT_TO_NETWORK_1 = new PlayerScreen(R.layout.fragment_vault2_connect_to_network1, "vault2_network.gif");
    /**
     * Vault 2 has its own layouts for its first three screens and shares the second network layout
     * with the first vault family.
     */
    public static PlayerScreen VAULT2_SCREEN_CONNECT_TO_NETWORK_2 = new PlayerScreen(R.layout.fragment_vault_connect_to_network2);
    //pulse mini
    public static PlayerScreen PULSE_MINI_SCREEN_CONNECT_TO_POWER_1 = new PlayerScreen(R.layout.fragment_pulse_mini_connect_to_power1, "pulsemini_power.gif");
    /**
     * The pulse mini second power step borrows the pulse 2 layout, so edits to that layout show up
     * in both families.
     */
    public static PlayerScreen PULSE_MINI_SCREEN_CONNECT_TO_POWER_2 = new PlayerScreen(R.layout.fragment_pulse2_connect_to_power2);
    public static PlayerScreen PULSE_MINI_SCREEN_CONNECT_TO_WIFI_1 = new PlayerScreen(R.layout.fragment_node_connect_to_wifi1);
    public static PlayerScreen PULSE_MINI_SCREEN_CONNECT_TO_WIFI_2 = new PlayerScreen(R.layout.fragment_pulsemini_connect_to_wifi2);
    public static PlayerScreen PULSE_MINI_SCREEN_CONNECT_TO_WIFI_3 = new PlayerScreen(R.layout.fragment_node_connect_to_wifi3);
    public static PlayerScreen PULSE_MINI_SCREEN_CONNECT_TO_WIFI_4 = new PlayerScreen(R.layout.fragment_node_connect_to_wifi4);
    public static PlayerScreen PULSE_MINI_SCREEN_CONNECT_TO_WIFI_5 = new PlayerScreen(R.layout.fragment_node_connect_to_wifi5);
    public static PlayerScreen PULSE_MINI_SCREEN_CONNECT_TO_WIFI_6 = new PlayerScreen(R.layout.fragment_node_connect_to_wifi6);
    public static PlayerScreen PULSE_MINI_SCREEN_CONNECT_TO_WIFI_7 = new PlayerScreen(R.layout.fragment_node_connect_to_wifi7);
    /**
     * Pulse mini, pulse 2 and powernode 2 all end on the node 2 Wi-Fi step 8 layout instead of the
     * node one.
     */
    public static PlayerScreen PULSE_MINI_SCREEN_CONNECT_TO_WIFI_8 = new PlayerScreen(R.layout.fragment_node2_connect_to_wifi8);
    //pulse 2
    public static PlayerScreen PULSE2_SCREEN_CONNECT_TO_POWER_1 = new PlayerScreen(R.layout.fragment_pulse2_connect_to_power1, "pulse2_power.gif");
    /**
     * Pulse 2 shares node 2's second power layout, so it pairs a layout of its own only with the
     * first power step and Wi-Fi step 2.
     */
    public static PlayerScreen PULSE2_SCREEN_CONNECT_TO_POWER_2 = new PlayerScreen(R.layout.fragment_node2_connect_to_power2);
    public static PlayerScreen PULSE2_SCREEN_CONNECT_TO_WIFI_1 = new PlayerScreen(R.layout.fragment_node_connect_to_wifi1);
    public static PlayerScreen PULSE2_SCREEN_CONNECT_TO_WIFI_2 = new PlayerScreen(R.layout.fragment_pulse2_connect_to_wifi2);
    public static PlayerScreen PULSE2_SCREEN_CONNECT_TO_WIFI_3 = new PlayerScreen(R.layout.fragment_node_connect_to_wifi3);
    public static PlayerScreen PULSE2_SCREEN_CONNECT_TO_WIFI_4 = new PlayerScreen(R.layout.fragment_node_connect_to_wifi4);
    public static PlayerScreen PULSE2_SCREEN_CONNECT_TO_WIFI_5 = new PlayerScreen(R.layout.fragment_node_connect_to_wifi5);
    public static PlayerScreen PULSE2_SCREEN_CONNECT_TO_WIFI_6 = new PlayerScreen(R.layout.fragment_node_connect_to_wifi6);
    public static PlayerScreen PULSE2_SCREEN_CONNECT_TO_WIFI_7 = new PlayerScreen(R.layout.fragment_node_connect_to_wifi7);
    public static PlayerScreen PULSE2_SCREEN_CONNECT_TO_WIFI_8 = new PlayerScreen(R.layout.fragment_node2_connect_to_wifi8);
    //pulse flex
    public static PlayerScreen PULSE_FLEX_SCREEN_CONNECT_TO_POWER_1 = new PlayerScreen(R.layout.fragment_pulse_flex_connect_to_power1, "pulse_flex_power.gif");
    /**
     * Pulse flex has its own layouts for both power steps and for Wi-Fi steps 2 and 8, with node
     * layouts in between.
     */
    public static PlayerScreen PULSE_FLEX_SCREEN_CONNECT_TO_POWER_2 = new PlayerScreen(R.layout.fragment_pulse_flex_connect_to_power2);
    public static PlayerScreen PULSE_FLEX_SCREEN_CONNECT_TO_WIFI_1 = new PlayerScreen(R.layout.fragment_node_connect_to_wifi1);
    public static PlayerScreen PULSE_FLEX_SCREEN_CONNECT_TO_WIFI_2 = new PlayerScreen(R.layout.fragment_pulseflex_connect_to_wifi2);
    public static PlayerScreen PULSE_FLEX_SCREEN_CONNECT_TO_WIFI_3 = new PlayerScreen(R.layout.fragment_node_connect_to_wifi3);
    public static PlayerScreen PULSE_FLEX_SCREEN_CONNECT_TO_WIFI_4 = new PlayerScreen(R.layout.fragment_node_connect_to_wifi4);
    public static PlayerScreen PULSE_FLEX_SCREEN_CONNECT_TO_WIFI_5 = new PlayerScreen(R.layout.fragment_node_connect_to_wifi5);
    public static PlayerScreen PULSE_FLEX_SCREEN_CONNECT_TO_WIFI_6 = new PlayerScreen(R.layout.fragment_node_connect_to_wifi6);
    public static PlayerScreen PULSE_FLEX_SCREEN_CONNECT_TO_WIFI_7 = new PlayerScreen(R.layout.fragment_node_connect_to_wifi7);
    /**
     * This is one of the few Wi-Fi step 8 screens with a family-specific layout; the others use
     * either the node or the node 2 version.
     */
    public static PlayerScreen PULSE_FLEX_SCREEN_CONNECT_TO_WIFI_8 = new PlayerScreen(R.layout.fragment_pulse_flex_connect_to_wifi8);
    //pulse_soundbar
    public static PlayerScreen PULSE_SOUNDBAR_SCREEN_CONNECTION_FOR_SOUND = new PlayerScreen(R.layout.fragment_pulse_soundbar_connection_for_sound, "pulse_soundbar_sound.gif");
    /**
     * The soundbar family is the only one besides node, powernode and node 2 that starts with a
     * sound screen. Like them, it gives GIFs only to its sound and first power screens.
     */
    public static PlayerScreen PULSE_SOUNDBAR_SCREEN_CONNECTION_FOR_POWER_1 = new PlayerScreen(R.layout.fragment_pulse_soundbar_connect_to_power1, "pulse_soundbar_power.gif");
    public static PlayerScreen PULSE_SOUNDBAR_SCREEN_CONNECTION_FOR_POWER_2 = new PlayerScreen(R.layout.fragment_pulse_soundbar_connect_to_power2);
    public static PlayerScreen PULSE_SOUNDBAR_SCREEN_CONNECT_TO_WIFI_1 = new PlayerScreen(R.layout.fragment_node_connect_to_wifi1);
    public static PlayerScreen PULSE_SOUNDBAR_SCREEN_CONNECT_TO_WIFI_2 = new PlayerScreen(R.layout.fragment_pulse_soundbar_connect_to_wifi2);
    public static PlayerScreen PULSE_SOUNDBAR_SCREEN_CONNECT_TO_WIFI_3 = new PlayerScreen(R.layout.fragment_node_connect_to_wifi3);
    public static PlayerScreen PULSE_SOUNDBAR_SCREEN_CONNECT_TO_WIFI_4 = new PlayerScreen(R.layout.fragment_node_connect_to_wifi4);
    public static PlayerScreen PULSE_SOUNDBAR_SCREEN_CONNECT_TO_WIFI_5 = new PlayerScreen(R.layout.fragment_node_connect_to_wifi5);
    public static PlayerScreen PULSE_SOUNDBAR_SCREEN_CONNECT_TO_WIFI_6 = new PlayerScreen(R.layout.fragment_node_connect_to_wifi6);
    public static PlayerScreen PULSE_SOUNDBAR_SCREEN_CONNECT_TO_WIFI_7 = new PlayerScreen(R.layout.fragment_node_connect_to_wifi7);
    /**
     * The soundbar keeps its own layouts for the second power step and Wi-Fi steps 2 and 8; Wi-Fi
     * steps 1 and 3 to 7 are the shared node ones.
     */
    public static PlayerScreen PULSE_SOUNDBAR_SCREEN_CONNECT_TO_WIFI_8 = new PlayerScreen(R.layout.fragment_pulse_soundbar_connect_to_wifi8);

    /**
     * This is a layout resource id from the generated R class, set by every constructor and
     * written first when parcelling.
     */
    private int mLayoutId;
    /**
     * This stays null for every screen built with the one-argument constructor, for example all
     * Wi-Fi steps. Callers of getVideoName() have to handle that case.
     */
    private String mVideoName;

    /**
     * Only the layout id is set here, so mVideoName keeps its default of null. This constructor is
     * private, so new screens can only be added as constants in this class.
     */
    private PlayerScreen(int layoutId) {
        mLayoutId = layoutId;
    }

    /**
     * This constructor sets both fields. The GIF name is stored as given, including its extension,
     * with no check that such a file exists.
     */
    private PlayerScreen(int layoutId, String videoName) {
        mLayoutId = layoutId;
        mVideoName = videoName;
    }

    public int getLayoutId() {
        return mLayoutId;
    }

    /**
     * Returns null for screens without an animation, so a caller that shows a GIF should first
     * check for null.
     */
    public String getVideoName() {
        return mVideoName;
    }

    /**
     * The layout id is written first and the name second. The Parcel constructor reads them back
     * in this same order, so if you add or reorder fields you must change both places, or values
     * will be read into the wrong fields.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mLayoutId);
        // Parcel.writeString accepts null, so screens with no video are written without special
        // handling.
        dest.writeString(mVideoName);
    }

    /**
     * This constructor rebuilds a screen from a Parcel for CREATOR. It always makes a new object,
     * so a restored screen is never the same reference as any static constant, and this class does
     * not override equals. Compare restored screens by their fields instead.
     */
    protected PlayerScreen(Parcel in) {
        mLayoutId = in.readInt();
        // readString returns null when null was written, so a screen with no video keeps a null
        // video name after the round trip.
        mVideoName = in.readString();
    }

    /**
     * This class holds only an int and a String, with no file descriptors, so no content flags are
     * reported.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android uses this public static field named CREATOR to turn parcelled data back into
     * PlayerScreen objects. It hands each Parcel to the Parcel constructor.
     */
    public static final Creator<PlayerScreen> CREATOR = new Creator<PlayerScreen>() {
        @Override
        public PlayerScreen createFromParcel(Parcel in) {
            return new PlayerScreen(in);
        }

        @Override
        public PlayerScreen[] newArray(int size) {
            // The returned array holds only nulls. The Parcel framework fills the slots later with
            // screens built by createFromParcel.
            return new PlayerScreen[size];
        }
    };
}
