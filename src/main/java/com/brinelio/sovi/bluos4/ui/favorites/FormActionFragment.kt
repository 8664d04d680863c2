/*
 * Shows a Compose form for the action model passed in as a navigation argument, and reports its
 * failures. onCreateView builds FormActionScreen inside the app theme. It hands the screen a
 * fragment-scoped FormActionViewModel and a back-stack pop as its way back. onViewCreated then
 * forwards each ResultError event from that view model to the activity-scoped
 * NotificationViewModel.
 */
package com.brinelio.sovi.bluos4.ui.favorites

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.brinelio.sovi.bluos4.ui.NotificationViewModel
import com.brinelio.sovi.bluos4.ui.TaskFragment
import com.brinelio.sovi.bluos4.ui.components.FormActionScreen
import com.brinelio.sovi.bluos4.ui.theme.BluOSTheme
import com.brinelio.sovi.helper.EventObserver
import com.brinelio.sovi.model.content.ResultError

class FormActionFragment : TaskFragment() {

    private val formActionViewModel: FormActionViewModel by viewModels<FormActionViewModel>()
    private val notificationViewModel: NotificationViewModel by activityViewModels()

    private val args: FormActionFragmentArgs by navArgs()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ComposeView(requireContext()).apply {
        // The composition is disposed when the fragment's view lifecycle is destroyed, not the
        // fragment's own lifecycle. A fragment on the back stack can outlive its view.
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)

        setContent {
            BluOSTheme {
                val actionModel = args.actionModel
                FormActionScreen(
                    actionModel = actionModel,
                    navigateBack = { findNavController().popBackStack() },
                    formActionViewModel = formActionViewModel
                )
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Observing with viewLifecycleOwner ties the subscription to the current view, so a
        // recreated view does not pile up extra observers.
        formActionViewModel.resultErrorEvent.observe(viewLifecycleOwner, EventObserver { resultError: ResultError ->
            notificationViewModel.notify(resultError)
        })
    }
}
