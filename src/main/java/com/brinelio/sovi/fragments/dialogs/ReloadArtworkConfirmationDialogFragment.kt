/*
 * Asks the user to confirm reloading all album artwork. Confirming clears the remote image cache
 * through the hosting activity, and cancelling only dismisses the dialog.
 */
package com.brinelio.sovi.fragments.dialogs

import android.app.Dialog
import android.os.Bundle

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment

import com.brinelio.sovi.bluesound.R
import com.brinelio.sovi.helper.clearRemoteImageCache

/**
 * Dialog to confirm that the user wants to reload all album artwork.
 */
class ReloadArtworkConfirmationDialogFragment : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Copied to a local value so the smart cast to non-null still holds inside the
        // positive-button lambda.
        val activity = activity
        // Both the builder and the cache clear need an activity; without one, creating the dialog
        // throws IllegalStateException.
        if (activity != null) {
            val alertDialogBuilder = AlertDialog.Builder(activity)
                .setTitle(R.string.reload_all_album_artwork)
                .setPositiveButton(getString(R.string.dialog_ok)) { _, _ ->
                    clearRemoteImageCache(activity)

                }
                .setNegativeButton(R.string.dialog_cancel) { _, _ ->
                    dismiss()
                }

            return alertDialogBuilder.create()
        } else {
            throw IllegalStateException("Activity cannot be null")
        }
    }
}
