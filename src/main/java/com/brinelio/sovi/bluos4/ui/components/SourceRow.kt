/*
 * Renders a titled row of source cards that scrolls sideways, a shimmer placeholder for that row
 * while it loads, and previews built from sample models. SourceRow collects two flows from the
 * optional ScreenViewModel: a player state map and a playing-state code. For each SourceModel it
 * checks the model's nowPlayingMatch against that map to decide whether the card is drawn as
 * selected. With no view model, both collected states are null, so no card is selected.
 * SourceRowLoading copies the row's spacing with fixed-size placeholders.
 */
package com.brinelio.sovi.bluos4.ui.components

import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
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
import com.brinelio.sovi.model.component.ButtonModel
import com.brinelio.sovi.model.component.SourceModel
import com.brinelio.sovi.model.component.StatusMatchModel

/**
 * Sample buttons for the preview sources; buttonModel2 and buttonModel4 leave out the colour
 * arguments, so ButtonModel's parameter defaults apply to them.
 */
private val buttonModel1 = ButtonModel(
    text = "Select Stream",
    action = ActionModel(
        type = "webpage",
        uri = "uri",
    ),
    backgroundColor = "#43a4ce",
    textColor = "#ffffff",
)

private val buttonModel2 = ButtonModel(
    text = "Play Main Mix",
    action = ActionModel(
        type = "webpage",
        uri = "uri",
    ),
)

private val buttonModel3 = ButtonModel(
    text = "Browse Stations",
    action = ActionModel(
        type = "webpage",
        uri = "uri",
    ),
    backgroundColor = "#1dd861",
    textColor = "#ffffff",
)

private val buttonModel4 = ButtonModel(
    text = "Local Radio",
    action = ActionModel(
        type = "webpage",
        uri = "uri",
    ),
)

/**
 * The icon field holds a resource name as plain text, not an R id; how it is resolved depends on
 * Source.
 */
internal val addYourRadioParadiseSourcePreviewModel = SourceModel(
    icon = "R.drawable.icon_radio_paradise",
    title = "Radio Paradise",
    buttons = arrayListOf(buttonModel1, buttonModel2),
    action = ActionModel(
        type = "webpage",
        uri = "uri",
    ),
    nowPlayingMatch = StatusMatchModel(
        key = "inputId",
        value = "input2",
    ),
)

internal val addYourTuneInSourcePreviewModel = SourceModel(
    icon = "R.drawable.ic_player_icon_tuneinicon",
    title = "TuneIn",
    buttons = arrayListOf(buttonModel3, buttonModel4),
    action = ActionModel(
        type = "webpage",
        uri = "uri",
    ),
    nowPlayingMatch = StatusMatchModel(
        key = "inputId",
        value = "input2",
    ),
)

/**
 * A one-button variant for checking how a card lays out with a single button.
 */
internal val singleButtonPreviewModel = SourceModel(
    icon = "R.drawable.icon_radio_paradise",
    title = "Radio Paradise",
    buttons = arrayListOf(buttonModel3),
    action = ActionModel(
        type = "webpage",
        uri = "uri",
    ),
    nowPlayingMatch = StatusMatchModel(
        key = "inputId",
        value = "input2",
    ),
)

@Composable
fun SourceRow(
    title: String?,
    data: List<SourceModel>,
    model: ScreenViewModel? = null,
) {
    // collectAsState subscribes to each flow, so the row recomposes whenever the player state or
    // playing code changes; both values stay null when model is null.
    val playerState = model?.playerStateFlow?.collectAsState()
    val playerPlayingState = model?.playerPlayingStateFlow?.collectAsState()

    RowTitle(title, horizontalPadding = dimensionResource(id = R.dimen.screen_padding))
    // IntrinsicSize.Max sizes the row to the intrinsic height of its tallest card, so cards with
    // different button counts share one row height.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(IntrinsicSize.Max)
            .horizontalScroll(rememberScrollState()),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.Top
    ) {
        // The edge spacers sit inside the scrolling content, so the first and last cards start
        // inset but can still scroll to the screen edge.
        Spacer(modifier = Modifier.width(dimensionResource(id = R.dimen.screen_row_padding)))
        data.forEach { item ->
            // Playing-state codes 1 and 4 both count as the source being active
            val isPlaying = playerPlayingState?.value == 1
            val isStream = playerPlayingState?.value == 4

            // A source without a match key is never selected. For example, with match
            // inputId=input2, state {inputId: input2} and code 1, the card is selected; with code
            // 2 it is not. If the map lacks the key, currentValue is null, so a match whose value
            // is also null counts as equal.
            val active = if (item.nowPlayingMatch?.key == null) {
                false
            } else {
                val nowPlayingValue = item.nowPlayingMatch?.value
                val currentValue = playerState?.value?.get(item.nowPlayingMatch?.key)
                (nowPlayingValue == currentValue && (isPlaying || isStream))
            }

            // Passing the view model lets the card reach screen-level state; isSelected is
            // recomputed on every recomposition.
            Source(item, screenViewModel = model, isSelected = active)
        }
        Spacer(modifier = Modifier.width(dimensionResource(id = R.dimen.screen_row_padding)))
    }
}

@Composable
fun SourceRowLoading() {
    // The spacers and the 32×120 shimmer stand in for the RowTitle text while loading.
    Spacer(modifier = Modifier.height(24.dp))
    ShimmerComponent(
        modifier = Modifier
            .padding(top = 4.dp)
            .padding(horizontal = dimensionResource(id = R.dimen.screen_padding))
            .height(32.dp)
            .width(120.dp),
    )
    Spacer(modifier = Modifier.height(16.dp))
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.Top
    ) {
        Spacer(modifier = Modifier.width(dimensionResource(id = R.dimen.screen_row_padding)))
        // Draws one more placeholder than the sources_count resource, so a value of 3 gives 4
        // placeholders; this row does not scroll.
        for (i in 0 until integerResource(id = R.integer.sources_count) + 1) {
            SourceLoading()
        }
        Spacer(modifier = Modifier.width(dimensionResource(id = R.dimen.screen_row_padding)))
    }
}

@Preview
@Composable
fun SourceRowPreview() = BluOSTheme {
    // No view model is passed, so both sample cards render unselected.
    SourceRow(
        title = "Radio",
        data = listOf(
            addYourRadioParadiseSourcePreviewModel,
            addYourTuneInSourcePreviewModel
        )
    )
}

@Preview
@Composable
fun SourceRowLoadingPreview() = BluOSTheme {
    SourceRowLoading()
}
