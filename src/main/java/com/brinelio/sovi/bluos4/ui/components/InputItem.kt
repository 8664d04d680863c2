/*
 * Draws one input source as a fixed 85dp square tile, with an optional icon above an optional
 * title and a different border and background when selected. Tapping the tile passes the model's
 * action and the view model to clickableAction. The previews render the tile from one shared
 * sample model in several variants.
 */
package com.brinelio.sovi.bluos4.ui.components

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.brinelio.sovi.bluesound.R
import com.brinelio.sovi.bluos4.ui.ScreenViewModel
import com.brinelio.sovi.bluos4.ui.theme.BluOSTheme
import com.brinelio.sovi.model.component.ActionModel
import com.brinelio.sovi.model.component.InputModel
import com.brinelio.sovi.model.component.StatusMatchModel
import com.skydoves.landscapist.ImageOptions
import com.skydoves.landscapist.glide.GlideImage

@Composable
fun InputItem(data: InputModel? = null, viewModel: ScreenViewModel? = null, selected: Boolean = false) {
    // Only the border colour changes with selection. The width stays 1dp, so toggling selection
    // never changes the tile's size.
    val borderStroke = if (selected) {
        BorderStroke(1.dp, BluOSTheme.colors.surfaceSelectedBorder)
    } else {
        BorderStroke(1.dp, BluOSTheme.colors.surfaceBorder)
    }
    // The size is fixed at 85dp whatever the content. With null data, the action passed on is null
    // and the tile draws empty.
    Surface(
        modifier = Modifier
            .size(85.dp)
            .clickableAction(data?.action, viewModel),
        shape = BluOSTheme.shapes.surface,
        color = if (selected) BluOSTheme.colors.modalBackground else BluOSTheme.colors.surface,
        border = borderStroke
    ) {
        // Centering on both axes keeps a lone icon or a lone title in the middle of the tile.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = 8.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The 4dp spacer is added only with an icon, so a title-only tile has no gap above its
            // text.
            if (data?.icon != null) {
                // The icon is cropped into a 24dp square. In previews, the placeholder drawable is
                // shown instead of loading data.icon.
                GlideImage(
                    imageModel = { data.icon },
                    modifier = Modifier.size(24.dp),
                    imageOptions = ImageOptions(
                        alignment = Alignment.Center,
                        contentScale = ContentScale.Crop
                    ),
                    previewPlaceholder = R.drawable.ic_player_icon_bluetoothicon
                )
                Spacer(Modifier.height(4.dp))
            }
            // After 8dp of padding on each side, the title has about 69dp of width. Longer text
            // wraps to at most two lines and then ends in an ellipsis.
            data?.title?.let {
                Text(
                    text = it,
                    fontSize = 12.sp,
                    textAlign = TextAlign.Center,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                    style = BluOSTheme.typography.textStyleSmall,
                )
            }
        }
    }
}

@Preview
@Composable
fun InputItemPreview() {
    BluOSTheme {
        InputItem(inputModel)
    }
}

@Preview
@Composable
fun InputItemNoIconPreview() {
    BluOSTheme {
        // With no icon, the tile shows only the centered title.
        InputItem(inputModel.copy(icon = null))
    }
}

@Preview
@Composable
fun InputItemNoTitlePreview() {
    BluOSTheme {
        InputItem(inputModel.copy(title = null))
    }
}

@Preview
@Composable
fun InputItemLongTitlePreview() {
    BluOSTheme {
        // This title is long enough to exercise the two-line limit and the ellipsis.
        InputItem(inputModel.copy(title = "Between Something Right - And Further Left"))
    }
}

@Preview
@Composable
fun InputItemSelectedInputItemPreview() {
    BluOSTheme {
        InputItem(inputModel, selected = true)
    }
}

/**
 * Every preview builds on this sample model, copying it and changing one field. InputItem never
 * reads nowPlayingMatch.
 */
private val inputModel = InputModel(
    title = "Bluetooth",
    icon = "/images/BluetoothIcon.png",
    action = ActionModel(
        type = "player-link",
        uri = "/Play?url=Capture%3Abluez%3Abluetooth&title=Bluetooth&image=%2Fimages%2FBluetoothIcon.png"
    ),
    nowPlayingMatch = StatusMatchModel(key = "inputId", value = "input2")
)
