package com.brinelio.sovi.bluos4.ui

import android.app.Dialog
import android.content.DialogInterface
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.activityViewModels
import com.brinelio.sovi.bluesound.R
import com.brinelio.sovi.model.component.ButtonModel
import com.brinelio.sovi.model.component.DialogResultModel

private const val ARG_DIALOG = "dialog"

/**
 * Simple [DialogFragment] which shows a [DialogResultModel]. The dialog does not support custom row layouts but is
 * limited to a title and a body.
 */
class SduiDialogFragment : DialogFragment() {

    lateinit var dialog: DialogResultModel

    private val actionViewModel: ActionViewModel by activityViewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Typed getParcelable exists from API 33. Both branches throw if the argument is missing,
        // so create instances through show().
        dialog = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            requireArguments().getParcelable(ARG_DIALOG, DialogResultModel::class.java)!!
        } else {
            requireArguments().getParcelable<Parcelable>(ARG_DIALOG)!! as DialogResultModel
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = AlertDialog.Builder(requireContext())
        builder.setTitle(dialog.title)
        builder.setMessage(dialog.body)

        // Buttons map in order to positive, negative and neutral; any beyond the third are
        // ignored.
        if (dialog.buttons.isEmpty()) {
            // If no buttons are present, show a simple OK button to close the dialog.
            builder.setPositiveButton(R.string.dialog_ok, null)
        } else {
            builder.setPositiveButton(dialog.buttons[0].text, createOnClickListener(dialog.buttons[0]))
        }

        if (dialog.buttons.size > 1) {
            builder.setNegativeButton(dialog.buttons[1].text, createOnClickListener(dialog.buttons[1]))
        }
        if (dialog.buttons.size > 2) {
            builder.setNeutralButton(dialog.buttons[2].text, createOnClickListener(dialog.buttons[2]))
        }
        return builder.create().also {
            // Touching outside does not close the dialog, so the user has to pick a button.
            it.setCanceledOnTouchOutside(false)
        }
    }

    private fun createOnClickListener(button: ButtonModel): DialogInterface.OnClickListener {
        return DialogInterface.OnClickListener { _, _ ->
            val action = button.action
            if (action != null) {
                // The action is forwarded with its own type; one without a
                // uri, or with an empty or "nil" type, is dropped.
                if (action.uri != null && action.type.isNotEmpty() && action.type != "nil") {
                    actionViewModel.onActionClick(action)
                }
            } else {
                // dismiss() is called explicitly only for a button with no action.
                dismiss()
            }
        }
    }

    companion object {

        fun show(fragmentManager: FragmentManager, dialog: DialogResultModel) {
            val fragment = SduiDialogFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(ARG_DIALOG, dialog)
                }
            }
            fragment.show(fragmentManager, "sduiDialog")
        }
    }

}
