/*
 * Holds fixed composable lambdas, each drawing one InfoPanel setup on the theme background: a
 * message-only panel, a panel with a button, and a panel with errorPanel set. Each lambda builds
 * its own InfoPanelModel inside its own Column, so they share no state and can be run in any
 * order.
 */
package com.brinelio.sovi.bluos4.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.brinelio.sovi.bluos4.ui.theme.BluOSTheme
import com.brinelio.sovi.model.component.ActionModel
import com.brinelio.sovi.model.component.ButtonModel
import com.brinelio.sovi.model.component.InfoPanelModel

object ComposableSingletonsInfoPanelKt {

    /**
     * Empty content block with a ColumnScope receiver; running it adds nothing to the column it is
     * called in.
     */
    val lambda_1: @Composable ColumnScope.() -> Unit = @Composable {}

    val lambda_2: @Composable () -> Unit = @Composable {
        // The Column paints BluOSTheme.colors.background and pins the panel to the top-start
        // corner; it sets no size, so the background covers only the panel's own bounds.
        Column(
            modifier = Modifier.background(BluOSTheme.colors.background),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Base case with only image, title and subtitle: there is no button, and errorPanel
            // keeps its default.
            InfoPanel(
                model = InfoPanelModel(
                    image = "ic_big_error",
                    title = "Error loading content",
                    subTitle = "Please check your internet connection"
                )
            )
        }
    }

    val lambda_3: @Composable () -> Unit = @Composable {
        Column(
            modifier = Modifier.background(BluOSTheme.colors.background),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Same layout plus a ButtonModel; its label "Browse Music" and its ActionModel string
            // "refresh" are separate fields, so changing one leaves the other as it is.
            InfoPanel(
                model = InfoPanelModel(
                    image = "ic_big_error",
                    title = "Nothing Queued",
                    subTitle = "Go find something to play!",
                    button = ButtonModel(
                        displayName = "Browse Music",
                        action = ActionModel(
                            action = "refresh"
                        )
                    )
                )
            )
        }
    }

    val lambda_4: @Composable () -> Unit = @Composable {
        Column(
            modifier = Modifier.background(BluOSTheme.colors.background),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Differs from the first panel only in its text and in errorPanel = true.
            InfoPanel(
                model = InfoPanelModel(
                    image = "ic_big_error",
                    title = "Couldn't Load Content",
                    subTitle = "Please check your connection and try again.",
                    errorPanel = true
                )
            )
        }
    }
}
