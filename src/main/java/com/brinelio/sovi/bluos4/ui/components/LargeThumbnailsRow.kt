/*
 * Renders a horizontally scrolling row of large thumbnails under a title, and a placeholder
 * version of that row used while it loads or after loading failed. LargeThumbnailsRow collects the
 * view model's player state and playing-state flows and marks a thumbnail selected when its
 * now-playing match agrees with the current player. Both composables take only the first menu
 * action: its text labels the header button and its action goes to ScreenViewModel.onActionClick.
 * The loading version picks one of three header forms, draws shimmer placeholders, and can overlay
 * an async error whose dismissal calls removeError on the view model.
 */
package com.brinelio.sovi.bluos4.ui.components

import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.integerResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.brinelio.sovi.bluesound.R
import com.brinelio.sovi.bluos4.ui.ScreenViewModel
import com.brinelio.sovi.bluos4.ui.components.common.RowTitle
import com.brinelio.sovi.bluos4.ui.shimmer.ShimmerComponent
import com.brinelio.sovi.bluos4.ui.theme.BluOSTheme
import com.brinelio.sovi.model.component.ActionModel
import com.brinelio.sovi.model.component.AsyncErrorModel
import com.brinelio.sovi.model.component.ContextMenuModel
import com.brinelio.sovi.model.component.LargeThumbnailModel
import com.brinelio.sovi.model.component.MenuActionModel
import com.brinelio.sovi.model.component.RowModel
import com.brinelio.sovi.model.component.StatusMatchModel
import com.brinelio.sovi.model.player.Player

private val viewAllAction = ActionModel(
    "webpage",
    uri = "/redirectToCp?href=%2Fservices%3Fnoheader%3D1"
)

private val menuActionModel = MenuActionModel(
    text = "View All",
    type = null,
    action = viewAllAction
)

private val primaryAction = ActionModel(
    "webpage",
    uri = "/redirectToCp?href=%2Fservices%3Fnoheader%3D1"
)

private val secondaryAction = ActionModel(
    "webpage",
    uri = "/redirectToCp?href=%2Fservices%3Fnoheader%3D1"
)

private val playAction = ActionModel(
    "player-link",
    uri = "/Add?albumid=641396071&amp;playnow=-1&amp;service=Deezer&amp;where=cursor"
)

private val contextMenu = ContextMenuModel(
    type = "browse",
    uri = "/ui/ContextMenu?album=De+Vuelta+Al+Mundo&albumid=306083541&artist=Rmand&artistid=10917225&context=Album&service=Tidal&title=De+Vuelta+Al+Mundo",
    resultType = "contextMenu",
    title = "Analog Input"
)

private val nowPlayingMatch = StatusMatchModel(key = "inputId", value = "input2")

private val largeThumbnailModel = LargeThumbnailModel(
    icon = null,
    title = "Skinty Fia",
    image = "/Sources/images/Default/ParadiseRadioIcon.png",
    subTitle = "Fontaines D.C.",
    objectType = "song",
    action = primaryAction,
    playAction = playAction,
    addAction = secondaryAction,
    contextMenu = contextMenu,
    nowPlayingMatch = nowPlayingMatch
)

@Composable
fun LargeThumbnailsRow(
    title:String?,
    data: List<LargeThumbnailModel>,
    menuActionList: List<MenuActionModel>,
    model: ScreenViewModel? = null) {

  // With no model both states stay null, so isPlaying and isBuffering are false and every
  // thumbnail ends up unselected.
  val playerState = model?.playerStateFlow?.collectAsState()
  val playerPlayingState = model?.playerPlayingStateFlow?.collectAsState()
  // An empty list gives null button text. The click lambda looks up the first action again rather
  // than reusing this value, with the same result.
  val oneOffMenuAction = menuActionList.firstOrNull()
  RowTitle(title,
           null,
           null,
    oneOffMenuAction?.text,
    dimensionResource(R.dimen.screen_padding),
    0.dp,
    0.dp) {
        menuActionList.firstOrNull()?.action?.let {
          model?.onActionClick(it)
        }
      }
  // IntrinsicSize.Max makes the row as tall as its tallest thumbnail, and horizontalScroll lets
  // the content run wider than the screen.
  Row(
    modifier = Modifier
      .fillMaxWidth()
      .height(IntrinsicSize.Max)
      .horizontalScroll(rememberScrollState()),
    horizontalArrangement = Arrangement.spacedBy(space = 8.dp),
        verticalAlignment = Alignment.Top

    ) {
          // The end spacers scroll with the content, and spacedBy also puts 8dp beside them. Two
          // thumbnails lay out as padding, 8, t1, 8, t2, 8, padding.
          Spacer(Modifier.width(dimensionResource(R.dimen.screen_row_padding)))
          data.forEach { thumbnail ->
            // A thumbnail is highlighted when its now-playing match fits the player status while playing or buffering
            val isPlaying = playerPlayingState?.value == 1
            val isBuffering = playerPlayingState?.value == 4

            val match = thumbnail.nowPlayingMatch

            // A missing match or key yields false. If the state value is not a Player, the cast
            // gives null and the values are compared against null, but the playing check still
            // blocks a highlight. Example: key "inputId", value "input2" and player value "input2"
            // give true in state 4 and false in state 2.
            val highlightComponent = match?.key?.let { key ->
              match.value ==
                      (playerState?.value as? Player)?.get(key) &&
                      (isPlaying || isBuffering)
            } ?: false
            LargeThumbnail(
                data = thumbnail,
                screenViewModel = model,
                selected = highlightComponent)
        }
      Spacer(Modifier.width(dimensionResource(R.dimen.screen_row_padding)))
  }

}

@Composable
fun LargeThumbnailRowLoading(rowModel: RowModel? = null, screenViewModel: ScreenViewModel? = null) {
    // Non-empty menu actions show the real header with a button, even when the title is null. A
    // missing row or a null or empty title shows a 36x120dp shimmer bar between 16dp spacers. Any
    // other case shows the title without button text.
    if (rowModel?.menuActions != null && (rowModel.menuActions!!.isNotEmpty())) {
        RowTitle(rowModel.title, null, null, rowModel.menuActions?.firstOrNull()?.text, dimensionResource(R.dimen.screen_padding), 0.dp, 0.dp) {
            rowModel.menuActions?.firstOrNull()?.action?.let {
                screenViewModel?.onActionClick(it)
            }
        }
    } else if (rowModel == null || rowModel.title == null || rowModel.title?.length!! <= 0) {
        Spacer(modifier = Modifier.height(16.dp))
        ShimmerComponent(modifier = Modifier
            .padding(top = 4.dp)
            .padding(horizontal = dimensionResource(R.dimen.screen_padding))
            .height(36.dp)
            .width(120.dp),
            animated = rowModel?.asyncError == null)
        Spacer(modifier = Modifier.height(16.dp))
    } else {
        RowTitle(
            rowModel.title, null, null, rowModel.menuActions?.firstOrNull()?.text, dimensionResource(R.dimen.screen_padding), 0.dp, 0.dp
        ) {
            rowModel.menuActions
                ?.firstOrNull()
                ?.action
                ?.let { screenViewModel?.onActionClick(it) }
        }
    }
    Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = dimensionResource(R.dimen.screen_padding)),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            // The placeholder row does not scroll and holds one more item than
            // large_thumbnails_count. A count of 3 gives 4 placeholders, each followed by an 8dp
            // spacer.
            repeat(integerResource(R.integer.large_thumbnails_count) + 1) {
                LargeThumbnailLoading(rowModel?.asyncError == null)
                Spacer(modifier = Modifier.width(8.dp))
            }
        }
        // The Box stacks the overlay, centred, on top of the static placeholders. Dismissing it
        // hands this rowModel to removeError.
        if (rowModel?.asyncError != null) {
            AsyncErrorOverlay(rowModel.asyncError!!) {
                screenViewModel?.removeError(rowModel)
            }
        }
    }
    Spacer(modifier = Modifier.height(10.dp))
}

@Preview
@Composable
fun LargeThumbnailsRowPreview() {
    BluOSTheme {
        // With empty data and no model, this shows the title and only the two end spacers in the
        // row.
        LargeThumbnailsRow("Title", emptyList(), emptyList(), null)
    }
}

@Preview
@Composable
fun LargeThumbnailsRowLoadingPreview() {
    BluOSTheme {
        LargeThumbnailRowLoading(rowModel = null, screenViewModel = null)
    }
}

@Preview(name = "LargeThumbnail Error")
@Composable
fun LargeThumbnailsRowLoadingErrorWithRetry() {
    BluOSTheme {
        // This error has both a message and a second text, while the preview below passes the
        // message alone. Without a view model, dismissing the error does nothing.
        LargeThumbnailRowLoading(rowModel = RowModel(id = "", asyncError = AsyncErrorModel("Error", "Retry")), screenViewModel = null)
    }
}

@Preview(name = "LargeThumbnail Error")
@Composable
fun LargeThumbnailsRowLoadingErrorMessageOnly() {
    BluOSTheme {
        LargeThumbnailRowLoading(rowModel = RowModel(id = "", asyncError = AsyncErrorModel("Error")), screenViewModel = null)
    }
}
