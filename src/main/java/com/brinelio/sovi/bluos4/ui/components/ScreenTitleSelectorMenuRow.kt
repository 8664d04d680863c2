/*
 * Draws a screen header row with the title on the left and, when the screen has a selector menu, a
 * button on the right showing the selected item's icon and text plus a dropdown triangle. Tapping
 * the button passes the menu to the optional view model. A loading variant draws shimmer
 * placeholders for the title and the selector, each switched on separately. A preview entry
 * renders the theme for two device configurations.
 */
package com.brinelio.sovi.bluos4.ui.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Devices
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.brinelio.sovi.bluesound.R
import com.brinelio.sovi.bluos4.ui.ScreenViewModel
import com.brinelio.sovi.bluos4.ui.components.common.ScreenTitle
import com.brinelio.sovi.bluos4.ui.shimmer.ShimmerComponent
import com.brinelio.sovi.bluos4.ui.theme.BluOSTheme
import com.brinelio.sovi.model.component.ScreenResultModel
import com.skydoves.landscapist.ImageOptions
import com.skydoves.landscapist.glide.GlideImage

/**
 * Screen title with sort menu in a horizontal row
 */
@Composable
fun ScreenTitleSelectorMenuRow(
    modifier: Modifier = Modifier,
    screen: ScreenResultModel,
    viewModel: ScreenViewModel? = null
) {
    // Returning here also skips the top spacer, so a screen with neither a title nor a menu adds
    // no height at all.
    if (screen.title.isNullOrEmpty() && screen.selectorMenu == null) return

    // The spacer is emitted into the caller's layout, above the Row rather than inside it, giving
    // 68 dp of offset before the header.
    Spacer(modifier = Modifier.height(68.dp))

    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Top
    ) {
        if (!screen.title.isNullOrEmpty()) {
            ScreenTitle(
                title = screen.title,
            )
        } else {
            // With no title, this weighted spacer takes all free width and pushes the button to
            // the right edge, matching where SpaceBetween puts it when a title is present.
            Spacer(modifier = Modifier.weight(1f))
        }

        // The button shows the first item whose selected flag is true; if items is null or none is
        // selected, only the triangle appears.
        screen.selectorMenu?.let { selectorMenu ->
            val currentItem = selectorMenu.items?.firstOrNull { it.selected }

            // With viewModel left at its null default, tapping the button does nothing.
            Button(
                onClick = {
                    viewModel?.onSortSelectorMenuClick(screen.selectorMenu!!)
                },
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = MaterialTheme.colors.background
                ),
            )
            {
                // The icon is loaded by Glide into a 24 dp box and scaled to fit, and the 5 dp gap
                // is added only when an icon exists.
                currentItem?.icon?.let {
                    GlideImage(
                        imageModel = { it },
                        modifier = Modifier.size(24.dp),
                        // Crop, Fit, Inside, FillHeight, FillWidth, None
                        imageOptions = ImageOptions(
                            alignment = Alignment.Center,
                            contentScale = ContentScale.Fit
                        ),
                        previewPlaceholder = R.drawable.ic_player_icon_tidalicon,
                    )
                    Spacer(modifier = Modifier.size(5.dp))
                }
                currentItem?.text?.let {
                    // The label is white and wraps to at most two lines, then ends with an
                    // ellipsis.
                    Text(
                        text = it,
                        color = Color.White,
                        fontSize = 18.sp,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 2,
                    )
                    Spacer(modifier = Modifier.width(4.dp))
                }

                // The triangle is always drawn, and its null contentDescription keeps it out of
                // accessibility announcements.
                Image(
                    painter = painterResource(R.drawable.ic_dropdown_triangle),
                    contentDescription = null,
                    modifier = Modifier
                        .width(8.dp)
                        .height(4.dp),
                )
            }
        }
    }
}

@Composable
fun ScreenTitleSelectorMenuRowLoading(
    showTitleShimmer: Boolean,
    showSelectorShimmer: Boolean
) {
    // The loading row uses a 12 dp top gap, while the loaded row uses 68 dp.
    Spacer(modifier = Modifier.height(12.dp))
    Row(
        modifier = Modifier.padding(horizontal = dimensionResource(R.dimen.screen_padding)),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        if (showTitleShimmer) {
            ShimmerComponent(
                modifier = Modifier
                    .height(48.dp)
                    .width(160.dp)
            )
        }
        // This spacer is always present, so the selector shimmer stays at the right edge even when
        // the title shimmer is hidden.
        Spacer(modifier = Modifier.weight(1f))
        if (showSelectorShimmer) {
            ShimmerComponent(
                modifier = Modifier
                    .height(36.dp)
                    .width(60.dp)
            )
        }
    }
}

@Composable
@Preview(
    device = Devices.AUTOMOTIVE_1024p
)
/**
 * The two preview annotations render the function once on the 1024p automotive device and once
 * with the default settings.
 */
@Preview()
fun ScreenTitleSelectorMenuRowLoadingPreview() {
    BluOSTheme {

    }
}
