/*
 * Shows a dialog asking the user to turn on location, with Cancel and a go-to-settings button. The
 * settings button opens the location settings screen, falls back to the general settings screen,
 * and then dismisses the dialog.
 */
package com.brinelio.sovi.setup;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.brinelio.sovi.bluesound.R;

public class EnableLocationDialogFragment extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(R.string.setup_enable_location_title);
        builder.setMessage(R.string.setup_enable_location_message);
        builder.setNegativeButton(R.string.dialog_cancel, null);
        builder.setPositiveButton(R.string.setup_enable_location_go_to_settings, (dialog, which) -> {
            openSettings();
            dismiss();
        });
        return builder.create();
    }

    /**
     * When neither settings screen can be resolved, the failure is swallowed and nothing opens.
     */
    private void openSettings() {
        try {
            getActivity().startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
        } catch (ActivityNotFoundException e) {
            try {
                getActivity().startActivity(new Intent(Settings.ACTION_SETTINGS));
            } catch (ActivityNotFoundException ignored) {
            }
        }
    }

}
