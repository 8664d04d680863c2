/*
 * Builds a list dialog of players that can take over the current playback and passes the chosen
 * one back to the discovery fragment. create filters the players, turns each one into a Bundle so
 * it can travel in the fragment arguments, and sets the discovery fragment as the target. onCreate
 * restores the bundles and the source host through the builder, and onCreateDialog turns them back
 * into PlayerInfo objects for the names and the click handling.
 */
package com.brinelio.sovi.followme;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.brinelio.sovi.bluesound.R;
import com.brinelio.sovi.fragments.PlayerDiscoveryFragment;
import com.brinelio.sovi.helper.PlayerInfoUtils;
import com.brinelio.sovi.model.content.PlayerInfo;
import com.brinelio.sovi.model.player.Host;

import java.util.ArrayList;
import java.util.List;

public class TransferNowPlayingFragment extends DialogFragment {

    /**
     * injectArguments fills this in onCreate, and onCreateDialog reads it afterwards, so it
     * depends on that order.
     */
    ArrayList<Bundle> mPlayers;

    Host mSourcePlayerHost;

    public static TransferNowPlayingFragment create(Host sourcePlayerHost, List<PlayerInfo> players, PlayerDiscoveryFragment discoveryFragment) {
        ArrayList<Bundle> bundles = new ArrayList<>(players.size());
        for (PlayerInfo player : players) {
            // Players that fail this check are dropped, so the dialog can list fewer players than
            // were passed in, or none at all.
            if (PlayerInfoUtils.canTransferNowPlaying(player)) {
                bundles.add(PlayerInfoUtils.toBundle(player));
            }
        }

        TransferNowPlayingFragment fragment = TransferNowPlayingFragmentBuilder.newTransferNowPlayingFragment(bundles, sourcePlayerHost);
        // The request code 0 is not read here, because the target is only used to call its methods
        // directly.
        fragment.setTargetFragment(discoveryFragment, 0);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TransferNowPlayingFragmentBuilder.injectArguments(this);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // players and playerNames are filled in the same order, so the clicked index maps straight
        // back to its PlayerInfo. For example, tapping the second name gives which = 1, which
        // selects players.get(1).
        List<PlayerInfo> players = new ArrayList<>(mPlayers.size());
        String[] playerNames = new String[mPlayers.size()];
        for (int i = 0; i < mPlayers.size(); i++) {
            PlayerInfo p = PlayerInfoUtils.toPlayerInfo(mPlayers.get(i));
            players.add(p);
            playerNames[i] = p.getName();
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(R.string.follow_me_dialog_title);
        builder.setItems(playerNames, (dialog, which) -> {
            PlayerInfo destinationPlayer = players.get(which);
            PlayerDiscoveryFragment target = (PlayerDiscoveryFragment) getTargetFragment();
            target.onMovePlayback(mSourcePlayerHost, destinationPlayer);
        });
        return builder.create();
    }
}
