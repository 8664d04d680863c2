/*
 * Shows a dialog whose plural title and message follow a player count, and reports the user's
 * choice through the Contract: setting the players up now, or ignoring them. The count is copied
 * from the fragment arguments in onCreate, before onCreateDialog uses it.
 */
package com.brinelio.sovi.setup;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.brinelio.sovi.bluesound.R;
import com.brinelio.sovi.fragments.ContractBottomSheetDialogFragment;

public class WifiPlayerSetupDialogFragment extends ContractBottomSheetDialogFragment<WifiPlayerSetupDialogFragment.Contract> {

    /**
     * Package-private so the builder's injectArguments can set it from the arguments Bundle.
     */
    int mPlayerCount;

    /**
     * Stays true for every dismissal except one caused by the setup button. The Ignore button,
     * back or a cancel therefore report onIgnorePlayerSetup.
     */
    private boolean mIgnorePlayersOnDismiss = true;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WifiPlayerSetupDialogFragmentBuilder.injectArguments(this);
    }

    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(
                getResources().getQuantityString(R.plurals.wifi_detect_new_player_title, mPlayerCount));
        builder.setMessage(getResources().getQuantityString(R.plurals.wifi_detect_new_player_message, mPlayerCount));
        builder.setNegativeButton(R.string.wifi_detect_new_player_ignore, null);
        // Clears the flag before the dialog dismisses itself, so onDismiss does not also report
        // the players as ignored.
        builder.setPositiveButton(R.string.wifi_detect_new_player_setup_now, (dialog, which) -> {
            mIgnorePlayersOnDismiss = false;
            getContract().onSetupWifiPlayer();
        });
        return builder.create();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // When getContract returns null, the ignore is not reported, but the dismissal still
        // proceeds.
        if (mIgnorePlayersOnDismiss && getContract() != null) {
            getContract().onIgnorePlayerSetup();
        }
        super.onDismiss(dialog);
    }

    public interface Contract {
        void onSetupWifiPlayer();

        void onIgnorePlayerSetup();
    }
}
