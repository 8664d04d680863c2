/*
 * Draws a themed single-line button from a ButtonModel, whose click sends the model's action to
 * ActionClickHandler. Colours, border and icon come from the model, falling back to theme values
 * and an optional local drawable. When a long-press handler is given and the label overflows, the
 * text layout callback sets a remembered flag. From then on the label is hidden, the shared
 * interaction source is attached to the button, and a coroutine watching its presses chooses
 * between a click and a long press.
 */
@file:JvmName("ButtonKt")

package com.brinelio.sovi.bluos4.ui.components

import androidx.annotation.DrawableRes
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.size
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalViewConfiguration
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.brinelio.sovi.bluesound.R
import com.brinelio.sovi.bluos4.ui.ActionClickHandler
import com.brinelio.sovi.bluos4.ui.theme.BluOSTheme
import com.brinelio.sovi.model.component.ButtonModel
import com.skydoves.landscapist.ImageOptions
import com.skydoves.landscapist.glide.GlideImage
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest

@Composable
fun Button(
    modifier: Modifier = Modifier,
    model: ButtonModel,
    actionClickHandler: ActionClickHandler?,
    allCaps: Boolean = false,
    @DrawableRes iconRes: Int? = null,
    longPressHandler: ((text: String) -> Unit)? = null
) {
    // Shared by the Button and the collector below so both see the same press events; it is
    // remembered so the effect keyed on it is not restarted on recomposition.
    val interactionSource = remember { MutableInteractionSource() }
    val viewConfiguration = LocalViewConfiguration.current
    // Set once the text overflows; the button then switches to long-press handling
    val longClickAwaitState = remember { mutableStateOf(false) }
    if (longPressHandler != null && longClickAwaitState.value) {
        LaunchedEffect(interactionSource) {
            var longClick = false
            // collectLatest cancels the previous interaction's block when the next arrives, so a
            // Release before the timeout aborts the pending delay and longClick stays false.
            interactionSource.interactions.collectLatest { interaction ->
                when (interaction) {
                    is PressInteraction.Press -> {
                        longClick = false
                        // Example: with a 500 ms timeout, a press held for 600 ms sends the full
                        // text to longPressHandler and the later Release does nothing, while a
                        // press released at 200 ms runs the action instead.
                        delay(viewConfiguration.longPressTimeoutMillis)
                        longClick = true
                        longPressHandler(model.text ?: "")
                    }

                    is PressInteraction.Release -> {
                        // In this mode the action for a short press is fired here instead of in
                        // onClick, and the handler then receives an empty string.
                        if (!longClick) {
                            model.action?.let { actionClickHandler?.onActionClick(it) }
                            longPressHandler("")
                        }
                    }

                    is PressInteraction.Cancel -> {
                        longClick = false
                    }
                }
            }
        }
    }
    // The shared source is given to the Button only in long-press mode, which is also the only
    // time the collector above runs.
    val inputSource = if (longClickAwaitState.value) {
        interactionSource
    } else {
        null
    }
    Button(
        onClick = {
            if (!longClickAwaitState.value) {
                model.action?.let { actionClickHandler?.onActionClick(it) }
            }
        },
        modifier = modifier.defaultMinSize(minHeight = 46.dp),
        interactionSource = inputSource,
        enabled = true,
        shape = BluOSTheme.shapes.component,
        border = if (model.highlight) {
            BorderStroke(1.dp, BluOSTheme.colors.surfaceSelectedBorder)
        } else {
            null
        },
        colors = ButtonDefaults.buttonColors(
            backgroundColor = if (model.backgroundColor != null) {
                // The string must be in a format that android.graphics.Color.parseColor accepts,
                // such as #RRGGBB, or parseColor throws.
                Color(android.graphics.Color.parseColor(model.backgroundColor))
            } else {
                BluOSTheme.colors.surface
            },
            contentColor = if (model.textColor != null) {
                Color(android.graphics.Color.parseColor(model.textColor))
            } else {
                BluOSTheme.colors.primary
            }
        ),
        content = {
            model.icon?.let {
                // A remote icon from model.icon takes precedence, and iconRes is used only when
                // model.icon is null. Only the local icon gets the 4 dp spacer.
                GlideImage(imageModel = { model.icon },
                    imageOptions = ImageOptions(
                        contentScale = ContentScale.Crop, alignment = Alignment.Center
                    ),
                    previewPlaceholder = R.drawable.ic_cm_play_now,
                    success = { state ->
                        state.imageBitmap?.let { loaded ->
                            Image(
                                bitmap = loaded,
                                contentDescription = null
                            )
                        }
                    })
            } ?: iconRes?.let {
                Image(
                    painter = painterResource(iconRes),
                    contentDescription = null,
                    modifier = Modifier.size(24.dp)
                )

                Spacer(modifier = Modifier.size(4.dp))
            }

            if (longPressHandler == null || !longClickAwaitState.value) {
                // Once the flag is set the label is no longer composed, so onTextLayout stops
                // firing and nothing here clears the flag again.
                model.text?.let { text ->
                    Text(
                        text = if (allCaps) text.uppercase() else text,
                        style = BluOSTheme.typography.button,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        onTextLayout = { textLayout ->
                            if (longPressHandler != null && textLayout.hasVisualOverflow) {
                                // Set only when a handler is present; writing this state
                                // recomposes the button into long-press mode.
                                longClickAwaitState.value = true
                            }
                        })
                }
            }
        })
}
