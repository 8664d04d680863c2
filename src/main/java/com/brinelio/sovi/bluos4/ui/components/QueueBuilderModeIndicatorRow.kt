/*
 * Shows a bottom-anchored banner for a queue builder mode with a small icon, a one-line label and
 * optional action buttons, and only while a model is supplied. When data turns non-null the banner
 * slides up from below its own height while fading in, and it reverses that when data becomes
 * null. Each time the surface is laid out, its height plus padding is sent through onHeightSet so
 * the caller can make room for it. A button click reaches the screen view model only when both the
 * view model and that button's action exist.
 */
package com.brinelio.sovi.bluos4.ui.components

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.brinelio.sovi.bluesound.R
import com.brinelio.sovi.bluos4.ui.ScreenViewModel
import com.brinelio.sovi.bluos4.ui.theme.BluOSTheme
import com.brinelio.sovi.bluos4.ui.theme.uniNeueFontFamily
import com.brinelio.sovi.model.component.ModeIndicatorModel
import com.skydoves.landscapist.ImageOptions
import com.skydoves.landscapist.components.rememberImageComponent
import com.skydoves.landscapist.glide.GlideImage
import com.skydoves.landscapist.placeholder.placeholder.PlaceholderPlugin

@Composable
fun QueueBuilderModeIndicatorRow(
    data: ModeIndicatorModel?,
    screenViewModel: ScreenViewModel? = null,
    onHeightSet: (Dp) -> Unit,
) {
    val density = LocalDensity.current
    // BottomStart alignment keeps the banner at the bottom edge, so the vertical slide appears to
    // rise from below.
    Box(contentAlignment = Alignment.BottomStart) {
        // An offset lambda of { it } moves the content by its full height, e.g. a 40px tall banner
        // starts or ends 40px down. Slide and fade both run for 300 ms together.
        AnimatedVisibility(
            visible = data != null,
            enter = slideInVertically(tween(300), initialOffsetY = { it }) + fadeIn(tween(300)),
            exit = slideOutVertically(tween(300), targetOffsetY = { it }) + fadeOut(tween(300))
        ) {
            // The same 8dp is used as padding and in the reported height. Only one band is added,
            // so a 36dp surface reports 44dp. The remember keys rebuild the callback only when
            // density or onHeightSet change, so the modifier stays stable across recompositions.
            val verticalPadding = 8.dp
            // Reports the surface height plus its vertical padding
            val onPositioned = remember(density, onHeightSet) {
                { coordinates: LayoutCoordinates ->
                    onHeightSet.invoke(with(density) { coordinates.size.height.toDp() } + verticalPadding)
                }
            }
            // onGloballyPositioned comes after padding, so the size it sees excludes the padding.
            // The border is the border colour at 10% alpha.
            Surface(
                modifier =
                    Modifier
                        .padding(
                            horizontal = dimensionResource(R.dimen.screen_row_padding),
                            vertical = verticalPadding
                        )
                        .onGloballyPositioned(onPositioned),
                shape = BluOSTheme.shapes.surface,
                color = colorResource(R.color.queue_builder_mode_indicator_background_color),
                border = BorderStroke(
                    1.dp,
                    colorResource(R.color.queue_builder_mode_indicator_border_color)
                        .copy(alpha = 0.1f)
                )
            ) {
                // Start padding is 10dp and end padding is 5dp, so the icon sits further from the
                // edge than the last button.
                Row(
                    modifier = Modifier.padding(start = 10.dp, end = 5.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {

                    // The image is a 20dp square that is cropped to fill. The default album cover
                    // is shown while loading, on failure and in previews.
                    GlideImage(
                        imageModel = { data?.icon },
                        imageOptions = ImageOptions(
                            alignment = Alignment.Center,
                            contentScale = ContentScale.Crop,
                        ),
                        component = rememberImageComponent {
                            +PlaceholderPlugin.Loading(painterResource(R.drawable.album_cover_default))
                            +PlaceholderPlugin.Failure(painterResource(R.drawable.album_cover_default))
                        },
                        modifier = Modifier.size(20.dp),
                        previewPlaceholder = R.drawable.album_cover_default
                    )

                    Spacer(modifier = Modifier.width(5.dp))


                    // A null text leaves out the label, but the spacers around it still render.
                    data?.text?.let { labels ->
                        Text(
                            text = labels,
                            style = BluOSTheme.typography.smallTextButton,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                        )
                    }

                    // The weighted spacer takes the leftover width, which pushes the buttons to
                    // the end of the row.
                    Spacer(modifier = Modifier.weight(1f))
                    // A null or empty button list renders no button row at all.
                    data?.buttons?.let { buttons ->
                        if (buttons.isNotEmpty()) {
                            Row(verticalAlignment = Alignment.Top) {
                                // Buttons with null text are skipped entirely. The 5dp gap depends
                                // on index and not on what was drawn, so if the first button has
                                // no text, the second still gets a leading gap.
                                buttons.forEachIndexed { index, button ->
                                    button.text?.also { text ->
                                        if (index > 0) {
                                            Spacer(modifier = Modifier.width(5.dp))
                                        }
                                        TextButton(
                                            onClick = {
                                                val action = button.action
                                                if (action != null && screenViewModel != null) {
                                                    // The click does nothing when the button has no
                                                    // action or when no view model was passed.
                                                    screenViewModel.onActionClick(action)
                                                }
                                            },
                                            colors = ButtonDefaults.buttonColors(
                                                backgroundColor = button.backgroundColor?.let {
                                                    // parseColor takes strings like #RRGGBB or #AARRGGBB
                                                    // and throws IllegalArgumentException on anything
                                                    // else, during composition. A null background colour
                                                    // falls back to the theme surface colour, and a null
                                                    // text colour falls back to primary.
                                                    Color(
                                                        android.graphics.Color.parseColor(
                                                            it
                                                        )
                                                    )
                                                }
                                                    ?: BluOSTheme.colors.surface,
                                                contentColor = button.textColor?.let {
                                                    Color(
                                                        android.graphics.Color.parseColor(
                                                            it
                                                        )
                                                    )
                                                }
                                                    ?: BluOSTheme.colors.primary,
                                            )
                                        ) {
                                            // uppercase() uses the invariant locale, so the
                                            // label's casing does not depend on the device
                                            // language.
                                            Text(
                                                text.uppercase(), fontSize = 12.sp,
                                                fontWeight = FontWeight.Bold,
                                                fontFamily = uniNeueFontFamily,
                                            )

                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
