/*
 * Offers a list of players to which current playback can be moved and reports the choice to the
 * fragment that opened the dialog. Both create methods keep only transferable players, turn each
 * into a Bundle, and store those bundles with the source host as arguments. onCreate reads them
 * back into the fields, and onCreateDialog rebuilds PlayerInfo objects for the list. A tap calls
 * onMovePlayback on the target fragment with the source host and the chosen player.
 */
package com.brinelio.sovi.playerdrawer;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.brinelio.sovi.bluesound.R;
import com.brinelio.sovi.bluos4.ui.players.PlayersFragment;
import com.brinelio.sovi.helper.PlayerInfoUtils;
import com.brinelio.sovi.model.content.PlayerInfo;
import com.brinelio.sovi.model.player.Host;

import java.util.ArrayList;
import java.util.List;

public class TransferNowPlayingFragment extends DialogFragment {

    /**
     * Filled by TransferNowPlayingFragmentBuilder.injectArguments in onCreate; holds only players
     * that passed canTransferNowPlaying.
     */
    ArrayList<Bundle> mPlayers;

    Host mSourcePlayerHost;

    public static TransferNowPlayingFragment create(final Host sourcePlayerHost,
                                                    final List<PlayerInfo> players,
                                                    PlayerDiscoveryFragment targetFragment) {
        // Sized for all players, but skipped ones are never added: of four players with one not
        // transferable, the list holds three.
        final ArrayList<Bundle> playerBundles = new ArrayList<>(players.size());
        for (final PlayerInfo player : players) {
            if (PlayerInfoUtils.canTransferNowPlaying(player))
                playerBundles.add(PlayerInfoUtils.toBundle(player));
        }

        TransferNowPlayingFragment fragment =
                TransferNowPlayingFragmentBuilder.newTransferNowPlayingFragment(playerBundles,
                        sourcePlayerHost);
        // Request code 0 is not read; the target is used only for the type check in the click
        // handler.
        fragment.setTargetFragment(targetFragment, 0);
        return fragment;
    }

    public static TransferNowPlayingFragment create(final Host sourcePlayerHost,
                                                    final List<PlayerInfo> players,
                                                    PlayersFragment targetFragment) {
        final ArrayList<Bundle> playerBundles = new ArrayList<>(players.size());
        for (final PlayerInfo player : players) {
            if (PlayerInfoUtils.canTransferNowPlaying(player))
                playerBundles.add(PlayerInfoUtils.toBundle(player));
        }

        TransferNowPlayingFragment fragment =
                TransferNowPlayingFragmentBuilder.newTransferNowPlayingFragment(playerBundles,
                        sourcePlayerHost);
        fragment.setTargetFragment(targetFragment, 0);
        return fragment;
    }

    @Override
    public void onCreate(final Bundle state) {
        super.onCreate(state);
        TransferNowPlayingFragmentBuilder.injectArguments(this);
    }

    @Override
    public Dialog onCreateDialog(final Bundle state) {
        // players and playerNames share indices, so the clicked position 'which' picks the same
        // player whose name was shown.
        final List<PlayerInfo> players = new ArrayList<>(mPlayers.size());
        final String[] playerNames = new String[mPlayers.size()];
        for (int i = 0; i < mPlayers.size(); i++) {
            PlayerInfo player = PlayerInfoUtils.toPlayerInfo(mPlayers.get(i));
            players.add(player);
            playerNames[i] = player.getName();
        }

        final AlertDialog.Builder builder = new AlertDialog.Builder(getContext());

        builder.setTitle(R.string.follow_me_dialog_title);
        builder.setItems(playerNames, (dialog, which) -> {
            PlayerInfo player = players.get(which);
            Fragment targetFragment = getTargetFragment();
            // A target of any other type, or no target, leaves the tap with no effect.
            if (targetFragment instanceof PlayersFragment) {
                ((PlayersFragment) targetFragment).onMovePlayback(mSourcePlayerHost, player);
            } else if (targetFragment instanceof PlayerDiscoveryFragment) {
                ((PlayerDiscoveryFragment) targetFragment).onMovePlayback(mSourcePlayerHost, player);
            }
        });

        return builder.create();
    }
}
