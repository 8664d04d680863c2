/*
 * Shows a confirm-or-cancel alert built from the group_all strings; only the OK button reports
 * back, by setting a fragment result under REQUEST_KEY_GROUP_ALL_DIALOG.
 */
package com.brinelio.sovi.playerdrawer

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.setFragmentResult
import com.brinelio.sovi.bluesound.R

class GroupAllDialogFragment : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = AlertDialog.Builder(requireContext())
            .setTitle(R.string.group_all_title)
            .setMessage(R.string.group_all_message)
            .setNegativeButton(R.string.dialog_cancel, null)
            .setPositiveButton(R.string.dialog_ok) { _, _ ->
                setFragmentResult(REQUEST_KEY_GROUP_ALL_DIALOG, bundleOf("result" to true))
            }

        return builder.create()
    }
}
