/*
 * Renders a bordered section that lists items under a title, with optional right-hand action text,
 * and flags the items that match what the player is currently playing. It also provides a shimmer
 * placeholder for the loading state, plus sample data and previews. ItemsRow collects the view
 * model's player state and playing-state flows, then turns the playing state into one boolean. For
 * each item, it compares the item's nowPlayingMatch key and value against the player state and
 * passes the result to Item. A click on the title's action text goes to the view model's
 * onActionClick.
 */
package com.brinelio.sovi.bluos4.ui.components

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.google.accompanist.placeholder.PlaceholderHighlight
import com.google.accompanist.placeholder.material.placeholder
import com.google.accompanist.placeholder.material.shimmer

import com.brinelio.sovi.bluesound.R
import com.brinelio.sovi.bluos4.ui.ScreenViewModel
import com.brinelio.sovi.bluos4.ui.components.common.RowTitle
import com.brinelio.sovi.bluos4.ui.theme.BluOSTheme
import com.brinelio.sovi.model.component.ActionModel
import com.brinelio.sovi.model.component.ContextMenuModel
import com.brinelio.sovi.model.component.ItemModel
import com.brinelio.sovi.model.component.MenuActionModel
import com.brinelio.sovi.model.component.StatusMatchModel

/**
 * A titled, vertical list of items inside a bordered surface
 *
 * title - title of the row
 * data - list of items
 * menuActionList - the first entry supplies the right-hand text and its click action
 */
@Composable
fun ItemsRow(title: String?, data: List<ItemModel>, menuActionList: List<MenuActionModel>, screenViewModel: ScreenViewModel? = null) {
    // Only the first menu action is used, and any later entries are ignored; an empty list gives
    // no right-hand text.
    val rightText = if (menuActionList.isNotEmpty()) menuActionList[0].text else null
    // Without a view model, as in the preview, both states are null, so no item is ever marked
    // playing; collectAsState makes the row recompose whenever either flow emits.
    val playerState = screenViewModel?.playerStateFlow?.collectAsState()
    val playerPlayingState = screenViewModel?.playerPlayingStateFlow?.collectAsState()

    // The border and horizontal screen padding match the loading placeholder, so swapping between
    // them keeps the same outer width.
    Surface(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = dimensionResource(R.dimen.screen_padding)),
        shape = BluOSTheme.shapes.surface,
        border = BorderStroke(1.dp, BluOSTheme.colors.surfaceBorder)
    ) {
        Column(
            modifier = Modifier.background(MaterialTheme.colors.surface),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The title is padded 16dp from the top, and the spacer at the end of the column
            // mirrors it at the bottom.
            RowTitle(
                title,
                menuActionText = rightText,
                topPadding = 16.dp,
                onMenuActionClick = {
                    if (menuActionList.isNotEmpty() && screenViewModel != null) {
                        // A first menu action without an action does nothing on click.
                        // With no view model the click does nothing.
                        menuActionList[0].action?.let { screenViewModel.onActionClick(it) }
                    }
                }
            )
            // Items are stacked with a fixed 8dp gap, and each item draws its own content.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 8.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp),
                horizontalAlignment = Alignment.Start
            ) {
                // Playing states 1 and 4 count as active playback
                val playingState =
                    (playerPlayingState?.value as? Number)?.toInt()?.let { it == 1 || it == 4 }
                        ?: false
                // Worked example with the preview item, whose match key is inputId and value is
                // input2: it is marked playing only when the player state maps inputId to input2
                // and the playing state is 1 or 4, so a playing state of 2 gives false.
                data.forEach {
                    // Items without a match key are never marked playing, whatever the player
                    // state holds.
                    val playing = if (it.nowPlayingMatch?.key != null) {
                        val value = playerState?.value?.get(it.nowPlayingMatch?.key)
                        it.nowPlayingMatch?.value == value && playingState
                    } else false
                    // The view model is passed on, possibly null, so the item can route its own
                    // actions.
                    Item(it, screenViewModel, playing)
                }
            }
            // This spacer balances the 16dp top padding of the title.
            Spacer(Modifier.height(16.dp))
        }
    }
}

@Composable
fun ItemsRowLoading() {
    // This adds a gap above the placeholder card, outside its surface.
    Spacer(Modifier.height(16.dp))
    Surface(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = dimensionResource(R.dimen.screen_padding)),
        shape = BluOSTheme.shapes.surface
    ) {

        // Title
        Spacer(Modifier.height(8.dp))
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 16.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // A 200 by 12dp shimmering bar stands in for the title text until the data arrives.
            Box(modifier = Modifier
                .width(200.dp)
                .height(12.dp)
                .placeholder(
                    visible = true,
                    shape = BluOSTheme.shapes.component,
                    highlight = PlaceholderHighlight.shimmer()
                )
            )
        }
    }
}

/**
 * This sample menu action supplies the View All text for the preview; its webpage action runs only
 * when a view model is present.
 */
private val menuActionModel = MenuActionModel(
    text = "View All",
    type = null,
    action = ActionModel(
        type = "webpage",
        uri = "/redirectToCp?href=%2Fservices%3Fnoheader%3D1"
    )
)

/**
 * This sample item fills every field, including a nowPlayingMatch on inputId, for the preview.
 */
private val model = ItemModel(
    image = "/Artwork?service=Tidal&songid=Tidal%3A193361834",
    title = "Cold Heart (PNAU Remix)",
    subTitle = "Elton John",
    quality = "mqaBrowse",
    duration = "3:23",
    contextMenuURI = "/ui/ContextMenu?context=Song&isFavourite=1&service=Tidal&similarstationid=Tidal%3Aradio%3Aartist%2F6890&songid=Tidal%3A193361834&trackstationid=Tidal%3Aradio%3Atrack%2F193361834",
    playAction = ActionModel(
        type = "player-link",
        uri = "/Add?playnow=1&file=Tidal%3A193361834"
    ),
    addAction = ActionModel(
        type = "player-link",
        uri = "/Add?albumid=641396071&amp;playnow=-1&amp;service=Deezer&amp;where=cursor"
    ),
    action = ActionModel(
        type = "player-link",
        uri = "/Add?playnow=1&file=Tidal%3A193361834"
    ),
    contextMenu = ContextMenuModel(
        type = "browse",
        uri = "/ui/ContextMenu?album=De+Vuelta+Al+Mundo&albumid=306083541&artist=Rmand&artistid=10917225&context=Album&service=Tidal&title=De+Vuelta+Al+Mundo",
        resultType = null,
        title = "Analog Input"
    ),
    nowPlayingMatch = StatusMatchModel(
        key = "inputId",
        value = "input2"
    )
)

@Preview(showSystemUi = true)
@Composable
fun ItemsRowPreview() {
    // No view model is given, so the title click does nothing and the item is drawn as not
    // playing.
    BluOSTheme { ItemsRow("ITEMS", listOf(model), listOf(menuActionModel)) }
}

@Preview(showSystemUi = true)
@Composable
fun ItemsRowLoadingPreview() {
    // This shows only the shimmer title bar inside the themed surface.
    BluOSTheme { ItemsRowLoading() }
}
