/*
 * Draws a bordered card holding a title row and a row of small thumbnails, capped at a count taken
 * from an integer resource. A loading variant keeps the same layout but fills it with shimmer
 * placeholders. When the row model carries an async error, it also draws an error overlay whose
 * click asks the screen view model to remove that row's error. In both variants a click on the
 * title's menu action goes to the view model's onActionClick with the first menu action, and
 * private sample models feed the previews.
 */
package com.brinelio.sovi.bluos4.ui.components

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.integerResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.brinelio.sovi.bluesound.R
import com.brinelio.sovi.bluos4.ui.ScreenViewModel
import com.brinelio.sovi.bluos4.ui.components.common.RowTitle
import com.brinelio.sovi.bluos4.ui.shimmer.ShimmerComponent
import com.brinelio.sovi.bluos4.ui.theme.BluOSTheme
import com.brinelio.sovi.model.component.ActionModel
import com.brinelio.sovi.model.component.AsyncErrorModel
import com.brinelio.sovi.model.component.MenuActionModel
import com.brinelio.sovi.model.component.RowModel
import com.brinelio.sovi.model.component.SmallThumbnailModel

/**
 * Only the first entry of menuActionList is used, for both label and click. With no
 * screenViewModel the row still renders, but clicks do nothing.
 */
@Composable
fun SmallThumbnailsRow(
    title: String?,
    data: List<SmallThumbnailModel>,
    menuActionList: List<MenuActionModel>,
    screenViewModel: ScreenViewModel? = null
) {

    // An empty menu list gives a null label, so RowTitle gets no action text.
    val rowActionText = if(menuActionList.isNotEmpty()) {
        menuActionList[0].text
    } else null

    Surface(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = dimensionResource(R.dimen.screen_padding)),
        shape = BluOSTheme.shapes.surface,
        border = BorderStroke(
            width = 1.dp,
            color = BluOSTheme.colors.surfaceBorder
        )
    ) {

        Column(
            modifier = Modifier.padding(start =16.dp, end = 8.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Spacer(Modifier.height(6.dp))

            // firstOrNull keeps an empty list from throwing, and a null action or a missing view
            // model is silently ignored.
            RowTitle(title, menuActionText = rowActionText) {
                menuActionList.firstOrNull()?.action?.let { action ->
                    screenViewModel?.onActionClick(action)
                }
            }

            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // Show at most small_thumbnails_count thumbnails
                for (i in 0..(integerResource(R.integer.small_thumbnails_count) - 1)) {
                    // The loop runs up to the resource count and stops early when data is shorter.
                    // For example, a count of 4 with 2 models draws 2 thumbnails, while a count of
                    // 4 with 6 models draws only the first 4.
                    if (i >= data.size) break
                    val model = data[i]

                    SmallThumbnail(
                        data = model,
                        viewModel = screenViewModel

                    )
                    // The spacer follows every thumbnail, including the last, so the row ends with
                    // an 8dp gap.
                    Spacer(modifier = Modifier.width(8.dp))
                }

            }


            Spacer(Modifier.height(10.dp))

        }

    }




}




/**
 * Both sample thumbnails share the same action, so the preview differs only in titles.
 */
private val smallThumbnailModel1 = SmallThumbnailModel(
    icon = "/Sources/images/Default/ParadiseRadioIcon.png",
    title = "BR24",
    action = ActionModel(
        type = "webpage",
        uri = "/redirectToCp?href=%2Fservices%3Fnoheader%3D1"
    )
)

private val smallThumbnailModel2 = SmallThumbnailModel(
    icon = "/Sources/images/Default/ParadiseRadioIcon.png",
    title = "Radio Hamburg",
    action = ActionModel(
        type = "webpage",
        uri = "/redirectToCp?href=%2Fservices%3Fnoheader%3D1"
    )
)

/**
 * Supplies the "View All" label that the preview's title row shows.
 */
private val menuActionModel = MenuActionModel(
    text = "View All",
    type = null,
    action = ActionModel(type = "webpage", uri = "/redirectToCp?href=%2Fservices%3Fnoheader%3D1")
)

/**
 * Unlike the loaded row, this surface has no border. A null data is treated as having no title, no
 * menu actions and no error, which gives an animated shimmer title and loading placeholders.
 */
@Composable
fun SmallThumbnailRowLoading(
    data: RowModel? = null,
    screenViewModel: ScreenViewModel? = null
) {

    Spacer(Modifier.height(16.dp))

    Surface(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = dimensionResource(R.dimen.screen_padding)),
        shape = BluOSTheme.shapes.surface,
    ) {

        Column(
            modifier = Modifier.padding(start =16.dp, end = 8.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Check both the row title and the menu actions
            if (data?.menuActions.isNullOrEmpty() && data?.title.isNullOrEmpty()) {
                // Neither a row title nor menu actions exist, replace with Spacer and Shimmer component
                Spacer(modifier = Modifier.height(10.dp))
                // The shimmer animates only while there is no error; once asyncError is set it
                // stays static under the overlay.
                ShimmerComponent(
                    modifier = Modifier
                        .padding(start = 0.dp, end = 0.dp, top = 4.dp, bottom = 0.dp)
                        .height(36.dp)
                        .width(120.dp),
                    animated = data?.asyncError == null,
                )
                Spacer(modifier = Modifier.height(8.dp))
            } else {
                // A row title or menu actions exist, display RowTitle
                RowTitle(
                    title = data?.title,
                    menuActionText = data?.menuActions?.firstOrNull()?.text,
                    horizontalPadding = dimensionResource(R.dimen.screen_padding),
                ) {
                    // As in the loaded row, only the first menu action is clickable, and null
                    // links make the click a no-op.
                    data?.menuActions?.firstOrNull()?.action?.let { action ->
                        screenViewModel?.onActionClick(action)
                    }
                }

            }

            Box(
                modifier = Modifier.fillMaxWidth(),
                contentAlignment = Alignment.Center
            ) {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    // The full resource count of placeholders is drawn, whatever data holds.
                    repeat(integerResource(R.integer.small_thumbnails_count)) {
                        // Placeholders switch from loading to static when an error is present,
                        // matching the title shimmer.
                        SmallThumbnailLoading(isLoading = data?.asyncError == null)
                        Spacer(modifier = Modifier.width(8.dp))
                    }
                }

                // The enclosing Box centres this overlay on top of the placeholder row. Its click
                // hands the whole row model to removeError, not just the error.
                if (data?.asyncError != null) {
                    AsyncErrorOverlay(error = data.asyncError!!, onClick = { screenViewModel?.removeError(data) })
                }
            }

            Spacer(Modifier.height(10.dp))

        }

    }

}


/**
 * Shows the loaded row with two thumbnails and a "View All" action.
 */
@Preview()
@Composable
fun SmallThumbNailRowPreview() {
    BluOSTheme {
        SmallThumbnailsRow(
            title = "Radio Stations",
            data = listOf(smallThumbnailModel1, smallThumbnailModel2),
            menuActionList = listOf(menuActionModel)

        )
    }
}

/**
 * With no data, this shows the animated shimmer title and placeholders.
 */
@Preview()
@Composable
fun SmallThumbNailRowLoadingPreview() {
    BluOSTheme {
        SmallThumbnailRowLoading()
    }
}


/**
 * The error carries both a title and a message string, so the overlay gets two texts over static
 * placeholders.
 */
@Preview()
@Composable
fun SmallThumbNailRowErrorWithRetry() {
    BluOSTheme {
        SmallThumbnailRowLoading(
            data = RowModel(
                id = "",
                asyncError = AsyncErrorModel(stringResource(R.string.err_title_cant_load_category),
                    stringResource(R.string.err_msg_cant_load_category)),
            )
        )
    }
}


/**
 * Only a message string is given, covering the overlay case with a single text.
 */
@Preview()
@Composable
fun SmallThumbNailRowErrorMessageOnly() {
    BluOSTheme {
        SmallThumbnailRowLoading(
            data = RowModel(
                id = "",
                asyncError = AsyncErrorModel(stringResource(R.string.err_msg_cant_load_category)),
            )
        )
    }
}
