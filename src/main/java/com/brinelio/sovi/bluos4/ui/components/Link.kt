/*
 * Renders a tappable card that shows a LinkModel's optional title and text beside a small icon.
 * Link derives both the card width and the text-column width from the current screen width, so the
 * card's contents always add up to the card width. It attaches the model's action, together with
 * the optional view model, to the whole card through clickableAction. LinkPreview draws the card
 * with a fixed sample model inside BluOSTheme and passes no view model.
 */
package com.brinelio.sovi.bluos4.ui.components

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.brinelio.sovi.bluesound.R
import com.brinelio.sovi.bluos4.ui.ScreenViewModel
import com.brinelio.sovi.bluos4.ui.theme.BluOSTheme
import com.brinelio.sovi.model.component.ActionModel
import com.brinelio.sovi.model.component.LinkModel

@Composable
fun Link(
    data: LinkModel,
    model: ScreenViewModel? = null
) {
    // Worked example, assuming a 360dp screen and a 16dp screen_padding: maxWidth = 360 - (32 +
    // 32) = 296dp and width = 296 - (48 + 6) = 242dp.
    val screenWidth = LocalConfiguration.current.screenWidthDp.dp
    val screenPadding = dimensionResource(id = R.dimen.screen_padding)
    // Card width: screen minus the screen padding and 16dp margins on both sides
    val maxWidth = screenWidth - ((screenPadding * 2f) + (16.dp * 2f))
    // Text width: card minus the icon, its trailing spacer and the start padding, and the 6dp gap
    val width = maxWidth - ((16.dp * 3f) + 6.dp)

    // The click handler goes on the Surface's modifier, so the tappable area is the whole card,
    // including its border and padding.
    val clickableModifier = Modifier.width(maxWidth).clickableAction(data.action, model)

    Surface(
        modifier = clickableModifier,
        shape = BluOSTheme.shapes.surface,
        color = BluOSTheme.colors.backgroundLight,
        border = BorderStroke(1.dp, BluOSTheme.colors.surfaceBorder)
    ) {
        // The row's contents add up to exactly maxWidth: 16dp start padding, the text width, the
        // 6dp gap, the 16dp icon and the 16dp trailing spacer.
        Row(verticalAlignment = Alignment.Top) {
            Column(
                modifier = Modifier
                    .padding(start = 16.dp, top = 11.dp, end = 0.dp, bottom = 11.dp)
                    .width(width),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Each line of text is only emitted when its field is non-null. If both fields are
                // null, the card shrinks to the column's 22dp of vertical padding.
                data.title?.let {
                    Text(
                        text = it,
                        style = TextStyle(
                            color = MaterialTheme.colors.primary,
                            fontSize = 13.sp,
                            fontWeight = FontWeight.Bold
                        ),
                        lineHeight = 20.sp,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 2
                    )
                }
                // Capped at two lines and ellipsized, like the title, so the fixed column width
                // bounds the card's height.
                data.text?.let {
                    Text(
                        text = it,
                        style = TextStyle(
                            color = MaterialTheme.colors.primaryVariant,
                            fontSize = 13.sp,
                            fontWeight = FontWeight.Bold
                        ),
                        lineHeight = 20.sp,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 2
                    )
                }
            }

            Spacer(Modifier.width(6.dp))

            // The icon is centred vertically, while the text column stays top-aligned. With a null
            // content description, accessibility services treat the icon as decorative.
            Image(
                painter = painterResource(id = R.drawable.ic_links_account),
                contentDescription = null,
                modifier = Modifier
                    .align(Alignment.CenterVertically)
                    .size(16.dp)
                    .fillMaxSize(),
                contentScale = ContentScale.Crop,
            )

            Spacer(Modifier.width(16.dp))
        }
    }
}

@Preview
@Composable
fun LinkPreview() {
    BluOSTheme {
        // Here model is the private sample below, not a view model, so it is passed as the card's
        // data.
        Link(model)
    }
}

/**
 * A very long string is used so the preview shows ellipsizing at two lines.
 */
private val model = LinkModel(
        "BluOS Unleashes the Immersive Power of Dolby Atmos to the Bluesound PULSE SO Dolby Atmos to the Bluesound PULSE SO",
        "Sample Title",
        ActionModel("webpage", "uri")
)
