/*
 * Renders one step of the three-step QBM education as a non-cancelable bottom sheet, taking the
 * step number from navigation arguments. Step 1 starts the progress for the key in the view model
 * shared with the activity. Each step then chooses a title, an optional body, button text and an
 * optional illustration, and passes them, along with the view model, to
 * EducationBottomSheetContent. Any step number other than 1 or 2 falls through to the step 3
 * content.
 */
package com.brinelio.sovi.bluos4.ui.education

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.Image
import androidx.compose.foundation.gestures.snapping.rememberSnapFlingBehavior
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.navArgs
import com.brinelio.sovi.bluesound.R
import com.brinelio.sovi.bluos4.ui.theme.BluOSTheme
import com.brinelio.sovi.fragments.BottomSheetDialogFragment

/**
 * Key under which EducationViewModel stores this tutorial's progress; the fragment below passes
 * the same string as a literal.
 */
const val QBM_EDUCATION_KEY = "qbm_education"

/**
 * Number of steps; the fragment below passes the same value as a literal to startEducation.
 */
const val QBM_EDUCATION_TOTAL_STEPS = 3

class QBMEducationBottomSheetFragment : BottomSheetDialogFragment() {

    internal val educationViewModel: EducationViewModel by activityViewModels()

    private val args: QBMEducationBottomSheetFragmentArgs by navArgs()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The sheet cannot be dismissed by Back or by touching outside it.
        isCancelable = false

        // Host the Compose content of the current education step.
        return ComposeView(requireContext()).apply {
            // Disposes the composition with the fragment view's lifecycle, not on window detach.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)

            // Re-creating the step 1 view, for example after a configuration change, resets
            // progress to step 1.
            if (args.step == 1) {
                // Initialize the education state for this key.
                educationViewModel.startEducation("qbm_education", 3)
            }

            // Any step other than 1 or 2 gets the step 3 text, including out-of-range values.
            val title = when (args.step) {
                1 -> getString(R.string.qbm_education_step_1_title)
                2 -> getString(R.string.qbm_education_step_2_title)
                else -> getString(R.string.qbm_education_step_3_title)
            }

            // Step 3 and beyond carry no body text.
            val body = when (args.step) {
                1 -> getString(R.string.qbm_education_step_1_body)
                2 -> getString(R.string.qbm_education_step_2_body)
                else -> null
            }

            val primaryButtonText = when (args.step) {
                1 -> getString(R.string.qbm_education_step_1_button_text)
                2 -> getString(R.string.qbm_education_step_2_button_text)
                else -> getString(R.string.qbm_education_step_3_button_text)
            }

            setContent {
                BluOSTheme {
                    EducationBottomSheetContent(
                        educationKey = "qbm_education",
                        title = title,
                        body = body,
                        primaryButtonText = primaryButtonText,
                        illustration = when (args.step) {
                            3 -> {
                                {
                                    // Starts scrolled so that the third of the four cards, the
                                    // wider one, is the first visible item.
                                    val listState = rememberLazyListState(initialFirstVisibleItemIndex = 2)

                                    // The aspect ratio ties height to width, so a 243 dp wide list
                                    // is 218 dp tall. The snap fling makes scrolling settle on an
                                    // item.
                                    LazyColumn(
                                        modifier = Modifier.fillMaxWidth().aspectRatio(243f / 218f),
                                        state = listState,
                                        flingBehavior = rememberSnapFlingBehavior(listState),
                                    ) {
                                        items(4) { index ->
                                            val cardWidth = if (index == 2) 107f else 93f

                                            // The width fraction is 107/243, about 0.44 of the
                                            // parent, for index 2 and 93/243, about 0.38, for the
                                            // others. The corner radius is a third of the design
                                            // number in dp: about 35.7 dp or 31 dp.
                                            Card(
                                                modifier = Modifier.fillParentMaxWidth(cardWidth / 243f).padding(4.dp),
                                                shape = RoundedCornerShape((cardWidth / 3f).dp),
                                            ) {
                                                // Crop fills the card without distortion; the null
                                                // description marks the image as decorative for
                                                // accessibility.
                                                Image(
                                                    painter = painterResource(R.drawable.qbm_fallback),
                                                    contentDescription = null,
                                                    contentScale = ContentScale.Crop,
                                                )
                                            }
                                        }
                                    }
                                }
                            }

                            else -> null
                        },
                        educationViewModel = educationViewModel,
                    )
                }
            }
        }
    }
}
