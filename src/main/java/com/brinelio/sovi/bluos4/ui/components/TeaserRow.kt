/*
 * Lays out a horizontally scrolling row of teaser cards, each sized so that a resource-configured
 * number of cards fits across the screen width left after the navigation rail, an expanded play
 * queue and the side padding. A shimmer placeholder row repeats the same width math while content
 * loads. TeaserRow reads the play-queue expansion state from the optional view model and hands
 * that model to every Teaser. The private sample models feed the preview composables at the end.
 */
package com.brinelio.sovi.bluos4.ui.components

import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.integerResource
import androidx.compose.ui.unit.dp
import com.brinelio.sovi.bluesound.R
import com.brinelio.sovi.bluos4.ui.ScreenViewModel
import com.brinelio.sovi.bluos4.ui.shimmer.ShimmerComponent
import com.brinelio.sovi.bluos4.ui.theme.BluOSTheme
import com.brinelio.sovi.model.component.ActionModel
import com.brinelio.sovi.model.component.ButtonModel
import com.brinelio.sovi.model.component.MenuActionModel
import com.brinelio.sovi.model.component.TeaserModel

/**
 * Sample teasers used by TeaserRowPreview; all three share the same webpage action path for their
 * click, button and menu actions.
 */
private val addYourMusicServiceTeaserPreviewModel = TeaserModel(
    ActionModel("webpage", "/redirectToCp?href=%2Fservices%3Fnoheader%3D1"),
    ButtonModel(
        text = "Add Music Service",
        action = ActionModel("webpage", "/redirectToCp?href=%2Fservices%3Fnoheader%3D1")
    ),
    MenuActionModel(
        "Add",
        null,
        ActionModel("webpage", "/redirectToCp?href=%2Fservices%3Fnoheader%3D1")
    ),
    "Listen to your Music",
    "BluOS supports a broad number of Music Services. Simply log into your favorite and start listening.",
    "",
    true,
    "1"
)

private val softwareUpgradeTeaserPreviewModel = TeaserModel(
    ActionModel("webpage", "/redirectToCp?href=%2Fservices%3Fnoheader%3D1"),
    ButtonModel(
        text = "Start Upgrade",
        action = ActionModel("webpage", "/redirectToCp?href=%2Fservices%3Fnoheader%3D1")
    ),
    MenuActionModel(
        "Close",
        null,
        ActionModel("webpage", "/redirectToCp?href=%2Fservices%3Fnoheader%3D1")
    ),
    "Software Upgrade",
    "BluOS 4.0.1 is available for your players and ready to install",
    "",
    true,
    "2"
)

private val buildYourHomeTheaterTeaserPreviewModel = TeaserModel(
    ActionModel("webpage", "/redirectToCp?href=%2Fservices%3Fnoheader%3D1"),
    ButtonModel(
        text = "Create Fixed Group",
        action = ActionModel("webpage", "/redirectToCp?href=%2Fservices%3Fnoheader%3D1")
    ),
    MenuActionModel(
        "Close",
        null,
        ActionModel("webpage", "/redirectToCp?href=%2Fservices%3Fnoheader%3D1")
    ),
    "Build your Home Theater",
    "Use your SOUNDBAR+ to create a Home Theater Group to enjoy Dolby Atmos® Surround Sound",
    "",
    true,
    "3"
)

@Composable
fun TeaserRow(
    data: List<TeaserModel>,
    model: ScreenViewModel? = null,
) {
    // Null when no view model is passed, as in the previews, so both checks below read false: no
    // play-queue width is subtracted and the regular teaser count applies. collectAsState
    // recomposes the row when the flow emits, so card widths follow the queue opening or closing.
    val isPlayQueueExpanded = model?.playQueueExpandedStateFlow?.collectAsState()
    val configuration = LocalConfiguration.current
    val navigationRailWidth = dimensionResource(id = R.dimen.navigation_rail_width)
    val playQueueWidth = (if (isPlayQueueExpanded?.value == true) {
        dimensionResource(id = R.dimen.play_queue_width)
    } else {
        0.dp
    })
    val configurationWidth = configuration.screenWidthDp.dp - navigationRailWidth - playQueueWidth

    // While the play queue is expanded, the count comes from a separate integer resource, because
    // the available width is narrower.
    val teasersCount =
        if (isPlayQueueExpanded?.value == true) integerResource(R.integer.teasers_count_pq) else integerResource(
            R.integer.teasers_count
        )
    // Doubled to cover the padding on both sides of the row.
    val itemListHorizontalPadding = dimensionResource(R.dimen.screen_padding) * 2
    // Matches the spacedBy gap in the Row below. For example, with 900dp available, screen padding
    // 16dp and a count of 3, the width is (900 - (32 + 2 * 8)) / 3 = 284dp.
    val spaceBetweenItems = 8.dp
    // Width that lets teasersCount items fit side by side in the available width
    val itemWidth =
        (configurationWidth - (itemListHorizontalPadding + spaceBetweenItems * (teasersCount - 1))) / teasersCount

    val scrollState = rememberScrollState()

    // IntrinsicSize.Max makes the row as tall as its tallest teaser. horizontalScroll lets extra
    // cards be scrolled into view, since the count only sets card width and does not cap how many
    // cards are shown.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(IntrinsicSize.Max)
            .horizontalScroll(scrollState),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.Top
    ) {
        // Edge spacer; spacedBy also inserts an 8dp gap after it and before the trailing spacer.
        Spacer(modifier = Modifier.width(dimensionResource(R.dimen.screen_row_padding)))

        // One fixed-width Teaser per item; an empty list leaves only the two spacers.
        data.forEach {
            Teaser(it, modifier = Modifier.width(itemWidth), model)
        }

        Spacer(modifier = Modifier.width(dimensionResource(R.dimen.screen_row_padding)))
    }
}

@Composable
fun TeaserRowLoading() {
    val configuration = LocalConfiguration.current
    val navigationRailWidth = dimensionResource(id = R.dimen.navigation_rail_width)
    // Unlike TeaserRow, no play-queue width is subtracted here, and the regular teaser count is
    // always used.
    val configurationWidth = configuration.screenWidthDp.dp - navigationRailWidth
    val teasersCount = integerResource(R.integer.teasers_count)
    val itemListHorizontalPadding = dimensionResource(R.dimen.screen_padding) * 2
    val spaceBetweenItems = 8.dp
    val itemWidth =
        (configurationWidth - (itemListHorizontalPadding + spaceBetweenItems * (teasersCount - 1))) / teasersCount

    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.Top
    ) {
        Spacer(modifier = Modifier.width(dimensionResource(R.dimen.screen_row_padding)))

        // Draws one more placeholder than fits, so the last one runs past the edge. With no scroll
        // modifier the row stays fixed, and each placeholder is 182dp tall.
        repeat(teasersCount + 1) {
            ShimmerComponent(
                modifier = Modifier.size(width = itemWidth, height = 182.dp),
                shape = BluOSTheme.shapes.surface,
            )
        }

        Spacer(modifier = Modifier.width(dimensionResource(R.dimen.screen_row_padding)))
    }
}

/**
 * Renders the row without a view model, so the collapsed-queue width and the regular count are
 * used.
 */
@PreviewWithBackgroundElement
@Composable
fun TeaserRowPreview() {
    BluOSTheme {
        TeaserRow(
            listOf(
                buildYourHomeTheaterTeaserPreviewModel,
                softwareUpgradeTeaserPreviewModel,
                addYourMusicServiceTeaserPreviewModel,
            )
        )
    }
}

@PreviewWithBackgroundElement
@Composable
fun TeaserRowLoadingPreview() {
    // Shows the shimmer placeholders inside the theme, which supplies the surface shape.
    BluOSTheme {
        TeaserRowLoading()
    }
}
