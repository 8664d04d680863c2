/*
 * Renders a screen's header from a ScreenResultModel. It shows a title on the left and, when the
 * model carries a selector menu, a button on the right with the selected item's icon, its text and
 * a dropdown triangle. Clicks on that button go to the optional ScreenViewModel. A shimmer version
 * repeats the same row layout while content loads, and a themed wrapper shows that loading state.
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
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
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

@Composable
fun ScreenHeader(
    modifier: Modifier = Modifier,
    screen: ScreenResultModel,
    model: ScreenViewModel? = null,
) {
    val title = screen.title
    // The function returns before emitting anything, even the top spacer, when the title is null
    // or empty and there is no selector menu. With a menu but no title, the row is still drawn.
    if (title.isNullOrEmpty() && screen.selectorMenu == null) {
        return
    }

    Spacer(Modifier.height(68.dp))

    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Top,
    ) {
        if (!title.isNullOrEmpty()) {
            ScreenTitle(title)
        } else {
            // The weighted spacer takes the title's slot, so SpaceBetween still pushes the
            // selector to the end of the row.
            Spacer(Modifier.weight(1f))
        }

        val selectorMenu = screen.selectorMenu
        if (selectorMenu != null) {
            // This picks the first item flagged selected. If items is null or none is selected,
            // the button shows only the dropdown triangle.
            val selectedSelectorMenuItem = selectorMenu.items?.firstOrNull { it.selected }
            // With a null model the click does nothing.
            Button(
                onClick = { model?.onSortSelectorMenuClick(screen.selectorMenu!!) },
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = MaterialTheme.colors.background,
                ),
            ) {
                val icon = selectedSelectorMenuItem?.icon
                if (icon != null) {
                    // Remembering the lambda keyed on icon keeps the same image model across
                    // recompositions until the icon value changes.
                    GlideImage(
                        imageModel = remember(icon) { { icon } },
                        modifier = Modifier.size(24.dp),
                        imageOptions = ImageOptions(
                            alignment = Alignment.Center,
                            contentScale = ContentScale.Fit,
                        ),
                        previewPlaceholder = R.drawable.ic_player_icon_tidalicon,
                    )
                    // The gap is added only together with the icon, so a missing icon leaves no
                    // leading space.
                    Spacer(Modifier.size(5.dp))
                }
                val text = selectedSelectorMenuItem?.text
                if (text != null) {
                    Text(
                        text = text,
                        color = Color.White,
                        fontSize = 18.sp,
                    )
                    // As with the icon, the gap before the triangle exists only when text is
                    // present.
                    Spacer(Modifier.width(4.dp))
                }
                Image(
                    painterResource(R.drawable.ic_dropdown_triangle),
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
fun ScreenHeaderLoading(showTitle: Boolean, showSelector: Boolean) {
    // The loading header uses a 12dp top gap and the screen_padding dimension, while the loaded
    // header uses 68dp and the caller's modifier.
    Spacer(Modifier.height(12.dp))
    Row(
        modifier = Modifier.padding(horizontal = dimensionResource(R.dimen.screen_padding)),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        if (showTitle) {
            ShimmerComponent(
                modifier = Modifier
                    .height(48.dp)
                    .width(160.dp)
            )
        }
        // This spacer sits outside both conditionals, so the selector placeholder stays at the end
        // even when the title placeholder is hidden.
        Spacer(Modifier.weight(1f))
        if (showSelector) {
            ShimmerComponent(
                modifier = Modifier
                    .height(36.dp)
                    .width(60.dp)
            )
        }
    }
}

/**
 * Both placeholders are shown inside BluOSTheme so the full loading layout can be viewed with the
 * app's theme.
 */
@Composable
fun ScreenHeaderLoadingPreview() = BluOSTheme {
    ScreenHeaderLoading(showTitle = true, showSelector = true)
}
