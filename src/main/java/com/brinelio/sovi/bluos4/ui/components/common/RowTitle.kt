/*
 * Draws a full-width header row with an optional title on the left and an optional text button for
 * a menu action, and passes the whole row through clickableAction with the given model and view
 * model. The button's click goes to onMenuActionClick, separate from the row-level action. Two
 * previews render the row in a themed, padded container, with and without a title.
 */
package com.brinelio.sovi.bluos4.ui.components.common

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.LocalMinimumInteractiveComponentEnforcement
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.brinelio.sovi.bluos4.ui.ScreenViewModel
import com.brinelio.sovi.bluos4.ui.components.clickableAction
import com.brinelio.sovi.bluos4.ui.theme.BluOSTheme
import com.brinelio.sovi.model.component.ActionModel

@Composable
fun RowTitle(
    title: String?,
    model: ActionModel? = null,
    viewModel: ScreenViewModel? = null,
    menuActionText: String? = null,
    horizontalPadding: Dp = 0.dp,
    topPadding: Dp = 0.dp,
    bottomPadding: Dp = 0.dp,
    onMenuActionClick: () -> Unit = {},
) {
    // Padding comes before clickableAction in the chain, so the padded margin lies outside the
    // area that modifier wraps.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                start = horizontalPadding,
                top = topPadding,
                end = horizontalPadding,
                bottom = bottomPadding,
            )
            .clickableAction(model, viewModel),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Turning off minimum interactive size enforcement stops the TextButton being enlarged to
        // the Material minimum touch target, so row height follows the content.
        CompositionLocalProvider(LocalMinimumInteractiveComponentEnforcement provides false) {
            if (title != null) {
                // weight(1f) gives the title all width left after the spacer and button, pushing
                // the button to the row's end; long titles wrap to two lines, then ellipsize.
                Text(
                    modifier = Modifier
                        .padding(vertical = 16.dp)
                        .weight(1f)
                        .align(Alignment.CenterVertically),
                    text = title,
                    color = BluOSTheme.colors.primary,
                    style = BluOSTheme.typography.textStyleLarge,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                )
            }
            // This 8dp gap is drawn even when the title or the button is absent.
            Spacer(Modifier.width(8.dp))
            // With a null title nothing has weight, so the spacer and button sit at the row's
            // start.
            if (menuActionText != null) {
                TextButton(
                    onClick = onMenuActionClick,
                ) {
                    // No overflow is set here, so text beyond two lines is clipped, not
                    // ellipsized.
                    Text(
                        text = menuActionText,
                        color = BluOSTheme.colors.primaryVariant,
                        fontWeight = FontWeight.Normal,
                        maxLines = 2,
                    )
                }
            }
        }
    }
}

/**
 * Gives previews the BluOS theme, its background colour and 16dp side padding.
 */
@Composable
private fun PreviewContainer(content: @Composable () -> Unit) {
    BluOSTheme {
        Box(
            modifier = Modifier
                .background(BluOSTheme.colors.background)
                .padding(horizontal = 16.dp),
        ) {
            content()
        }
    }
}

@Preview
@Composable
fun RowTitlePreview() =
    PreviewContainer {
        RowTitle(
            title = "Action Row",
            model = null,
            viewModel = null,
            menuActionText = "View all",
        )
    }

@Preview(showBackground = true)
@Composable
fun RowTitleDisabledPreview() =
    PreviewContainer {
        RowTitle(
            title = null,
            model = null,
            viewModel = null,
            menuActionText = "View all",
        )
    }
