/*
 * Builds a two-button alert. Cancel only closes it, and the positive button opens the system's
 * details page for this app's own package, then closes the dialog.
 */
package com.brinelio.sovi.setup;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.brinelio.sovi.bluesound.R;

/**
 * Shown after the user chose "Don't ask again" for the location permission: explains why it is
 * needed and offers a shortcut to the app's settings, where it can still be granted.
 */
public class RequestLocationPermissionDialogFragment extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());
        builder.setTitle(R.string.setup_location_permission_title);
        builder.setMessage(R.string.setup_location_permission_message);
        builder.setNegativeButton(R.string.dialog_cancel, null);
        builder.setPositiveButton(R.string.setup_enable_location_go_to_settings, (dialog, which) -> {
            openAppSettings();
            dismiss();
        });
        return builder.create();
    }

    private void openAppSettings() {
        // When no activity handles the settings intent the exception is swallowed, so the tap only
        // closes the dialog.
        try {
            // The details action needs a package: URI naming the app whose page is shown.
            startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.fromParts("package", requireContext().getPackageName(), null)));
        } catch (ActivityNotFoundException ignored) {
        }
    }
}
