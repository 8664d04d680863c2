/*
 * Shows a titled, horizontally scrolling row of input tiles, a shimmer placeholder with the same
 * layout for loading, and previews built from private sample models. InputsRow reads the optional
 * view model's player state and compares it with each input's match key and value to decide which
 * tile is highlighted. The title's menu action and tile clicks go through that view model.
 */
package com.brinelio.sovi.bluos4.ui.components

import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.brinelio.sovi.bluesound.R
import com.brinelio.sovi.bluos4.ui.ScreenViewModel
import com.brinelio.sovi.bluos4.ui.components.common.RowTitle
import com.brinelio.sovi.bluos4.ui.shimmer.ShimmerComponent
import com.brinelio.sovi.bluos4.ui.theme.BluOSTheme
import com.brinelio.sovi.model.component.ActionModel
import com.brinelio.sovi.model.component.InputModel
import com.brinelio.sovi.model.component.MenuActionModel
import com.brinelio.sovi.model.component.StatusMatchModel

@Preview(showBackground = true)
@Composable
fun InputsRowPreview() {
    BluOSTheme {
        InputsRow(
            title = "Inputs",
            data = listOf(inputModel, inputModel),
            menuActionList = listOf(menuActionModel)
        )
    }
}

/**
 * When model is null, the row still draws but the menu action does nothing and no player state is
 * read.
 */
@Composable
fun InputsRow(
    title: String?,
    data: List<InputModel>,
    menuActionList: List<MenuActionModel>,
    model: ScreenViewModel? = null
) {
    // Null without a view model; otherwise collectAsState recomposes the row each time the player
    // state flow emits.
    val playerState = model?.playerStateFlow?.collectAsState()

    // Only the first menu action is used, and clicking does nothing if the list is empty, that
    // action has no action, or there is no model.
    RowTitle(
        title = title,
        menuActionText = menuActionList.firstOrNull()?.text,
        horizontalPadding = dimensionResource(id = R.dimen.screen_padding),
        onMenuActionClick = {
            menuActionList.firstOrNull()?.action?.let { model?.onActionClick(it) }
        }
    )

    Row(
        modifier = Modifier.fillMaxWidth().horizontalScroll(rememberScrollState()),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.Top
    ) {
        // The leading and trailing spacers sit inside the scrolling Row, so the edge padding
        // scrolls with the tiles instead of clipping them.
        Spacer(Modifier.width(dimensionResource(id = R.dimen.screen_row_padding)))

        data.forEach {
            // An input is selected when the player's status value for its match key equals the expected value
            val expectedValue = it.nowPlayingMatch?.value
            // With the sample input (key "inputId", value "input2"), a state holding inputId =
            // "input2" selects it, and a null model gives null so it is not selected. If both
            // expectedValue and actualValue are null, for example with no match and no model, the
            // comparison is true and the tile counts as selected.
            val actualValue = playerState?.value?.get(it.nowPlayingMatch?.key)

            InputItem(data = it, viewModel = model, selected = expectedValue == actualValue)
        }

        Spacer(Modifier.width(dimensionResource(id = R.dimen.screen_row_padding)))
    }
}

@Preview(showBackground = true)
@Composable
fun InputsRowLoadingPreview() {
    BluOSTheme {
        InputsRowLoading()
    }
}

/**
 * Mirrors InputsRow's layout: a title bar placeholder, then a fixed row of tile placeholders.
 */
@Composable
fun InputsRowLoading() {
    Spacer(Modifier.height(16.dp))

    Row(
        modifier = Modifier
            .padding(horizontal = dimensionResource(id = R.dimen.screen_padding))
            .padding(top = 4.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
    ) {
        ShimmerComponent(modifier = Modifier.size(width = 140.dp, height = 32.dp))
        // The weighted spacer pushes the smaller action placeholder to the row's right edge.
        Spacer(modifier = Modifier.weight(1f))
        ShimmerComponent(modifier = Modifier.size(width = 80.dp, height = 24.dp))
    }

    Spacer(Modifier.height(16.dp))

    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.Top
    ) {
        Spacer(Modifier.width(dimensionResource(id = R.dimen.screen_row_padding)))
        // Always three square placeholders, and this row does not scroll.
        repeat(3) {
            ShimmerComponent(
                modifier = Modifier.size(85.dp),
                shape = BluOSTheme.shapes.surface
            )
        }
        Spacer(Modifier.width(dimensionResource(id = R.dimen.screen_row_padding)))
    }
}

/**
 * Sample data used only by the previews in this file.
 */
private val inputModel = InputModel(
    title = "Bluetooth",
    icon = "/images/BluetoothIcon.png",
    action = ActionModel(
        uri = "/Play?url=Capture%3Abluez%3Abluetooth&title=Bluetooth&image=%2Fimages%2FBluetoothIcon.png",
        type = "player-link"
    ),
    nowPlayingMatch = StatusMatchModel(
        key = "inputId",
        value = "input2"
    )
)

private val menuActionModel = MenuActionModel(
    text = "Customize",
    type = null,
    action = ActionModel(
        uri = "/Settings?id=capture",
        type = "setting"
    )
)
