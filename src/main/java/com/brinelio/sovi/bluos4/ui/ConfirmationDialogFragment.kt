/*
 * Shows a confirmation dialog titled from its navigation args, whose OK button runs the action
 * cached in ActionViewModel, passing in the notification of the item selected in
 * BrowseContextViewModel. Both view models are activity-scoped, so the cached action and the
 * selection set elsewhere are visible here. The selection is cleared on destroy unless the
 * activity is only being recreated for a configuration change.
 */
package com.brinelio.sovi.bluos4.ui

import android.app.Dialog
import android.os.Bundle

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.navArgs

import com.brinelio.sovi.bluesound.R
import com.brinelio.sovi.bluos4.ui.browse.BrowseContextViewModel

import io.reactivex.rxjava3.disposables.CompositeDisposable

class ConfirmationDialogFragment : DialogFragment() {

    val subscriptions = CompositeDisposable()
    private val actionViewModel: ActionViewModel by activityViewModels()
    private val browseContextViewModel: BrowseContextViewModel by activityViewModels()

    val args: ConfirmationDialogFragmentArgs by navArgs()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = AlertDialog.Builder(requireContext())
        builder.setTitle(args.title)
            .setPositiveButton(R.string.dialog_ok, null)
            .setNegativeButton(R.string.dialog_cancel, null)

        val dialog = builder.create()
        // The listener is attached once the dialog is shown, because getButton returns the button
        // only after the dialog exists.
        dialog.setOnShowListener {
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener {
                // A missing selection or notification becomes an empty string.
                val notification =
                    browseContextViewModel.getContextMenuBottomSheetSelectedItem()?.notification ?: ""
                actionViewModel.executeCachedAction(notification)
                dialog.dismiss()
            }
        }

        return dialog
    }

    override fun onDestroy() {
        // During a configuration change the selection is kept for the recreated fragment.
        if (activity?.isChangingConfigurations != true) {
            browseContextViewModel.setContextMenuBottomSheetSelectedItem(null)
        }
        subscriptions.clear()
        super.onDestroy()
    }
}
