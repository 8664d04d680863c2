/*
 * Asks for a player name in an AlertDialog with one text field and reports a non-blank entry to
 * the host's NameYourPlayerFragment.Contract.
 */
package com.brinelio.sovi.setup;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.brinelio.sovi.bluesound.R;
import com.brinelio.sovi.fragments.ContractDialogFragment;

/** The player-naming step as a dialog: the name field starts with the player's SSID; a blank name is refused. */
public class NameYourPlayerDialogFragment extends ContractDialogFragment<NameYourPlayerFragment.Contract> {

    boolean addAPlayer;

    String mPlayerSsid;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreate runs before onCreateDialog, so the arguments are injected before the field is
        // prefilled with mPlayerSsid.
        NameYourPlayerDialogFragmentBuilder.injectArguments(this);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        EditText name = new EditText(requireContext());
        name.setText(mPlayerSsid);
        return new AlertDialog.Builder(requireContext())
                .setTitle(R.string.name_your_player_title)
                .setView(name)
                .setNegativeButton(R.string.dialog_cancel, null)
                .setPositiveButton(R.string.dialog_ok, (d, w) -> {
                    String value = name.getText().toString().trim();
                    // Input is trimmed first, so "  Den " is sent as "Den". An empty or all-space
                    // entry sends nothing, and the dialog still closes.
                    if (!value.isEmpty()) {
                        getContract().onPlayerNameEntered(value);
                    }
                })
                .create();
    }
}
