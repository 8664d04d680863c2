/*
 * Holds one composable lambda that draws the education bottom sheet content inside a full-width
 * box filled with the theme background color and aligned to the top start. It passes fixed literal
 * text, the id "QBM" and a new EducationViewModel to EducationBottomSheetContent.
 */
package com.brinelio.sovi.bluos4.ui.education

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.brinelio.sovi.bluos4.ui.theme.BluOSTheme

internal object `ComposableSingletons$EducationBottomSheetContentKt` {
    internal val lambda_1: @Composable () -> Unit =
        @Composable {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(BluOSTheme.colors.background),
                contentAlignment = Alignment.TopStart,
            ) {
                // The EducationViewModel is created inline and not remembered, so each
                // recomposition of this lambda passes a different instance.
                EducationBottomSheetContent(
                    id = "QBM",
                    title = "Title",
                    buttonText = "Continue",
                    description = "You can toggle Queue Builder Mode on & off with this button at the bottom of your Play Queue at any time.",
                    viewModel = EducationViewModel(),
                )
            }
        }
}
