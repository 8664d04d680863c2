/*
 * Renders a ListModel as an optional title row above a vertical list of items, plus a loading
 * variant. ListRow collects two player state flows from the ScreenViewModel and flags each item as
 * active when the player's entry for the item's now-playing key matches. The header argument picks
 * whether items are drawn as Item or ListItem. ListRowLoading draws the title or a shimmer block,
 * then five placeholder items. When the model carries asyncError, it freezes the shimmer animation
 * and overlays an error whose dismissal asks the view model to remove it. In both rows, a title
 * click is passed to onActionClick.
 */
package com.brinelio.sovi.bluos4.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.brinelio.sovi.bluesound.R
import com.brinelio.sovi.bluos4.ui.ScreenViewModel
import com.brinelio.sovi.bluos4.ui.components.common.RowTitle
import com.brinelio.sovi.bluos4.ui.shimmer.ShimmerComponent
import com.brinelio.sovi.bluos4.ui.theme.BluOSTheme
import com.brinelio.sovi.model.component.ActionModel
import com.brinelio.sovi.model.component.HeaderModel
import com.brinelio.sovi.model.component.ItemModel
import com.brinelio.sovi.model.component.ListModel

/**
 * A fixed ListModel built from positional values, with a browse ActionModel and two empty
 * ArrayLists for its collections.
 */
val listModel = ListModel(
    "",
    null,
    "All Canada",
    null,
    ActionModel(
        "browse",
        "/ui/BrowseObjects?type=BrowseMenu&amp;service=TuneIn&amp;title=All+Canada&amp;url=%2FRadioBrowse%3Furl%3Dhttp%253A%252F%252Fopml.radiotime.com%252FBrowse.ashx%253Fid%253Dr101227%2526formats%253Dwma%252Cmp3%252Caac%252Cogg%252Chls%2526partnerId%253DPARTNER_ID%2526serial%253D00%253A00%253A00%253A00%253A00%253A00",
        false,
        false,
        "screen",
        "All Canada"
    ),
    ArrayList(),
    ArrayList()
)


/**
 * With no screenViewModel, both collected states are null, so no item is ever active and title
 * clicks do nothing. Only header's nullness is used; its contents are never read.
 */
@Composable
fun ListRow(
    data: ListModel,
    screenViewModel: ScreenViewModel? = null,
    backgroundColor: Color = BluOSTheme.colors.background,
    header: HeaderModel? = null
) {

    // Collecting as state makes this composable recompose when the player or its playing state
    // changes, so the active flags are recomputed.
    val player = screenViewModel?.playerStateFlow?.collectAsState()
    val playerPlayingState = screenViewModel?.playerPlayingStateFlow?.collectAsState()

    // The title row appears if either a title or menu-action text exists; when both are null the
    // list starts with no heading.
    if (data.title != null || data.menuAction?.text != null) {
        RowTitle(
            data.title,
            data.action,
            screenViewModel,
            data.menuAction?.text,
            horizontalPadding = dimensionResource(R.dimen.screen_padding)
        ) {
            // The click is dropped when menuAction, its action, or the view model is null.
            data.menuAction?.action?.let { screenViewModel?.onActionClick(it) }
        }
    }

    Surface {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(backgroundColor),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 8.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                data.items.forEach {

                    // The state is read inside the loop, but the same value holds for every item.
                    // Example: an item matching key "id" to "42", with the player map holding "id"
                    // -> "42", is active for state 1 or 4 and inactive for any other value.
                    val playing = (playerPlayingState?.value == 1)
                    val buffering = (playerPlayingState?.value == 4)
                    // An item is active when its now-playing match equals the player's value while playing or buffering
                    val active = (if(it.nowPlayingMatch?.key != null) ((it.nowPlayingMatch?.value == (player?.value)?.get(it.nowPlayingMatch?.key)) && (playing || buffering )) else false)

                    // Both branches receive the same active flag; only the item composable
                    // differs.
                    if (header != null) {
                        Item(it, screenViewModel, active)
                    } else {
                        ListItem(it, screenViewModel, active)
                    }
                }
            }
            Spacer(modifier = Modifier.height(16.dp))

        }
    }

}

/**
 * The placeholder list ignores data.items. Unlike ListRow, this reserves space for a missing title
 * with a shimmer block.
 */
@Composable
fun ListRowLoading(
    data: ListModel,
    screenViewModel: ScreenViewModel? = null,
    backgroundColor: Color = BluOSTheme.colors.background
) {

    // The else branch draws a 36 by 120 dp shimmer in place of a title, animated only while
    // asyncError is null.
    if (data.title != null || data.menuAction?.text != null) {
        RowTitle(
            data.title,
            data.action,
            screenViewModel,
            data.menuAction?.text,
            horizontalPadding = dimensionResource(R.dimen.screen_padding)
        ) {
            data.menuAction?.action?.let { screenViewModel?.onActionClick(it) }
        }
    } else {

        // Placeholder for title
        ShimmerComponent(
            modifier = Modifier
                .padding(top = 4.dp)
                .height(36.dp)
                .width(120.dp),
            animated = data.asyncError == null
        )
    }

    Surface {

        Box (
            modifier = Modifier.fillMaxWidth(),
            contentAlignment = Alignment.Center
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(backgroundColor),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {

                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 8.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {


                    // Always five identical placeholders, whose ItemModel sets only the "Title"
                    // text; the second argument stops their animation once an error is present.
                    repeat(5) {
                        ListItemLoading(
                            model = ItemModel(
                                null, null, "Title", null, null, null, null, null, null, null,
                                null, null, null, null, null, null, null, null, null, null
                            ),
                            data.asyncError == null
                        )
                    }
                }
                Spacer(modifier = Modifier.height(16.dp))
            }

        }

        // The overlay is drawn in the Surface after the Box. Dismissing it calls removeError with
        // this model, which does nothing without a view model.
        data.asyncError?.let {
            AsyncErrorOverlay(error = it) {
                screenViewModel?.removeError(data)
            }
        }
    }
}



/**
 * Shows an empty themed column at 480 by 120 dp.
 */
@Preview(apiLevel = 33, showBackground = true, widthDp = 480, heightDp = 120)
@Composable
fun ListItemsRowPreview() {
    BluOSTheme {
        Column(verticalArrangement = Arrangement.spacedBy(16.dp)) {
        }

   }
}
