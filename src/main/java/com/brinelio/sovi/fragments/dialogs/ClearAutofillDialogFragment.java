/*
 * Shows a confirmation alert. Clear calls clearAutoFill on the player that
 * PlayerManager.getInstance returns at click time, and Cancel only closes the dialog.
 */
package com.brinelio.sovi.fragments.dialogs;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.brinelio.sovi.bluesound.R;
import com.brinelio.sovi.communication.PlayerManager;

/**
 * Asks before removing the songs the player added to the queue by itself (auto-fill).
 */
public class ClearAutofillDialogFragment extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The dialog is built in onCreateDialog, so the fragment can build it again when it is
        // recreated.
        return new AlertDialog.Builder(requireContext())
                .setTitle(R.string.playlist_clear_auto_fill_content_description)
                .setMessage(R.string.clear_auto_fill_message)
                .setPositiveButton(R.string.dialog_clear, (d, which) -> PlayerManager.getInstance().clearAutoFill())
                .setNegativeButton(R.string.dialog_cancel, null)
                .create();
    }
}
