/*
 * Provides a composable lambda for one step of the queue builder mode education: a body paragraph,
 * a mode indicator row built from literal models, and a second paragraph. The items sit in a top-
 * and start-aligned column, so they stack in the order they are emitted. Both paragraphs and the
 * indicator label and button titles are read from string resources. The indicator row is fed a
 * ModeIndicatorModel assembled right here rather than one received from elsewhere.
 */
package com.brinelio.sovi.bluos4.ui.education

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import com.brinelio.sovi.bluesound.R
import com.brinelio.sovi.bluos4.ui.components.QueueBuilderModeIndicatorRow
import com.brinelio.sovi.bluos4.ui.theme.BluOSTheme
import com.brinelio.sovi.model.component.ActionModel
import com.brinelio.sovi.model.component.ButtonModel
import com.brinelio.sovi.model.component.ModeIndicatorModel

internal object `ComposableSingletons$QBMEducationBottomSheetFragmentKt` {
    internal val lambda_1: @Composable () -> Unit =
        @Composable {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                val combinedText = stringResource(R.string.qbm_education_step_3_body_1)
                // Only the body text is inset with the screen padding dimension; the indicator row
                // gets no horizontal padding from this column.
                Text(
                    text = combinedText,
                    modifier = Modifier.padding(horizontal = dimensionResource(R.dimen.screen_padding)),
                    style = BluOSTheme.typography.descriptionCopy,
                )

                val title = stringResource(R.string.queue_builder_mode)
                // The ModeIndicatorModel and its two ButtonModel entries are rebuilt on every
                // recomposition. Both actions use the id "player-link" and set qbmFeedback to
                // true, but only the second sets localAction. Height changes reported by the row
                // are ignored, so nothing around it reacts when its height changes.
                QueueBuilderModeIndicatorRow(
                    indicator = ModeIndicatorModel(
                        icon = "/images/ui/mode_qbm.png",
                        label = title,
                        buttons = arrayListOf(
                            ButtonModel(
                                title = stringResource(R.string.queue_builder_mode_dismiss),
                                action = ActionModel(id = "player-link",
                                    url = "/ui/action?CBQi=false",
                                    qbmFeedback = true
                                ),
                                backgroundColor = "#2A2A2A",
                                contentColor = "#b3ffffff"),
                            ButtonModel(
                                title = stringResource(R.string.queue_builder_mode_exit),
                                action = ActionModel(id = "player-link",
                                    url = "/ui/action?CBQ=false",
                                    qbmFeedback = true,
                                    localAction = "qbm_toggle:qbm=false"),
                                backgroundColor = "#43a4ce",
                                contentColor = "#ffffff")
                        ),
                    ),
                    onHeightChanged = {},
                )

                // The second paragraph uses the same padding and style as the first, so both
                // bodies line up on either side of the indicator row.
                val combinedText2 = stringResource(R.string.qbm_education_step_3_body_2)
                Text(
                    text = combinedText2,
                    modifier = Modifier.padding(horizontal = dimensionResource(R.dimen.screen_padding)),
                    style = BluOSTheme.typography.descriptionCopy,
                )
            }
        }
}
