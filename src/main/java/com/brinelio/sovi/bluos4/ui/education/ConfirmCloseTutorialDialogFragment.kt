/*
 * Asks the user to confirm closing a tutorial and, on confirmation, hands the tutorial key to the
 * activity-scoped EducationViewModel, which drops that tutorial's progress and emits a close
 * event. The key travels through fragment arguments: show() stores it, onCreate reads it back, and
 * the positive button passes it on.
 */
package com.brinelio.sovi.bluos4.ui.education

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.activityViewModels
import com.brinelio.sovi.bluesound.R

class ConfirmCloseTutorialDialogFragment : DialogFragment() {

    /**
     * Scoped to the host activity, so this is the same instance the education bottom sheets use.
     */
    private val educationViewModel: EducationViewModel by activityViewModels()
    private lateinit var key: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The !! makes a dialog created without the key argument fail here, so it must be opened
        // through show().
        key = arguments?.getString(ARGUMENT_KEY)!!
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = AlertDialog.Builder(requireContext())
        builder.setTitle(resources.getString(R.string.qbm_close_tutorial_title))
        builder.setMessage(resources.getString(R.string.qbm_close_tutorial_body))
        builder.setPositiveButton(R.string.dialog_close) { _, _ ->
            educationViewModel.onCloseTutorial(key)
            dismiss()
        }
        // A null listener only dismisses the dialog; the view model is not told.
        builder.setNegativeButton(R.string.dialog_cancel, null)
        return builder.create().apply {
            setCanceledOnTouchOutside(false)
        }
    }

    companion object {
        private const val ARGUMENT_KEY = "key"

        /**
         * The fixed tag means every instance is registered under the same name in the fragment
         * manager.
         */
        fun show(fragmentManager: FragmentManager, key: String) =
            ConfirmCloseTutorialDialogFragment().apply {
                arguments = Bundle().apply {
                    putString(ARGUMENT_KEY, key)
                }
            }.show(fragmentManager, "confirmCloseTutorialDialog")
    }
}
