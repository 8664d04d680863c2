/*
 * Shows a titleless dialog whose content is a themed Compose screen. Closing only dismisses it,
 * while the action button first notifies the activity-scoped EducationViewModel and then
 * dismisses.
 */
package com.brinelio.sovi.bluos4.ui.education

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import com.brinelio.sovi.bluos4.ui.theme.BluOSTheme

class QBMEducationDialog : DialogFragment() {

    /**
     * Scoped to the hosting activity, so observers outside this dialog still see the click after
     * it is dismissed.
     */
    private val educationViewModel: EducationViewModel by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The dialog is null when the fragment is not shown as a dialog, and then this call does
        // nothing.
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)

        return ComposeView(requireContext()).apply {
            setContent {
                BluOSTheme {
                    QBMEducationScreen(
                        onClose = { dismiss() },
                        onButtonClick = {
                            educationViewModel.onTryQBMClick()
                            dismiss()
                        }
                    )
                }
            }
        }
    }
}
