/*
 * Renders a square image tile with an optional one-line caption, sized so that a row of equal
 * tiles fills the width left beside the navigation rail and, when it is expanded, the play queue.
 * SmallThumbnail reads the play queue state from an optional view model and passes it to
 * smallThumbnailWidth, which derives the tile size from screen width, font scale and dimension
 * resources. SmallThumbnailLoading draws shimmer blocks of the same width, with the queue treated
 * as collapsed. The previews wrap each variant in the theme over its background color.
 */
package com.brinelio.sovi.bluos4.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.integerResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.brinelio.sovi.bluesound.R
import com.brinelio.sovi.bluos4.ui.ScreenViewModel
import com.brinelio.sovi.bluos4.ui.shimmer.ShimmerComponent
import com.brinelio.sovi.bluos4.ui.theme.BluOSTheme
import com.brinelio.sovi.model.component.ActionModel
import com.brinelio.sovi.model.component.SmallThumbnailModel
import com.skydoves.landscapist.ImageOptions
import com.skydoves.landscapist.animation.crossfade.CrossfadePlugin
import com.skydoves.landscapist.components.rememberImageComponent
import com.skydoves.landscapist.glide.GlideImage
import com.skydoves.landscapist.placeholder.placeholder.PlaceholderPlugin

@Composable
fun SmallThumbnail(
    data: SmallThumbnailModel,
    viewModel: ScreenViewModel? = null
) {
    // This is null when no view model is given, and the width is then computed as if the play
    // queue were collapsed. Collecting the flow recomposes the tile whenever the queue opens or
    // closes.
    val playQueueExpandedState = viewModel?.playQueueExpandedStateFlow?.collectAsState()
    val thumbnailWidth = smallThumbnailWidth(playQueueExpandedStateFlow = playQueueExpandedState)
    Column(
        modifier = Modifier.clickableAction(data.action, viewModel),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The default album cover is shown while the image loads, after a failed load and in the
        // design preview, so the tile keeps its square size in every case.
        GlideImage(
            imageModel = { data.icon },
            modifier = Modifier
                .size(thumbnailWidth)
                .clip(BluOSTheme.shapes.surface),
            imageOptions = ImageOptions(
                alignment = Alignment.Center,
                contentScale = ContentScale.Crop
            ),
            component = rememberImageComponent {
                +PlaceholderPlugin.Loading(painterResource(R.drawable.album_cover_default))
                +PlaceholderPlugin.Failure(painterResource(R.drawable.album_cover_default))
                +CrossfadePlugin(duration = 550)
            },
            previewPlaceholder = R.drawable.album_cover_default
        )

        Spacer(modifier = Modifier.height(5.dp))

        if (data.title != null) {
            Text(
                text = data.title,
                modifier = Modifier
                    .width(thumbnailWidth),
                style = BluOSTheme.typography.smallThumbnailTitle,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis
            )
        } else {
            // Stands in for the caption so a tile without a title still reserves a row below the
            // image, matching the 15dp text bar drawn by SmallThumbnailLoading.
            Spacer(modifier = Modifier.height(15.dp))
        }
    }
}

/**
 * Determines the width of a [SmallThumbnail] based on the configuration of the device.
 *
 * Fewer thumbnails per row are used for large font scales on narrow screens, and the
 * play queue width is subtracted from the available space while it is expanded.
 */
@Composable
private fun smallThumbnailWidth(playQueueExpandedStateFlow: State<Boolean>?): Dp {
    val configuration = LocalConfiguration.current
    val density = LocalDensity.current

    // Because && binds tighter than ||, each branch is a pair of font scale and width limits, and
    // the result is how many fewer tiles go in a row. For example, fontScale 1.3 on a 370dp screen
    // fails both pairs of the first branch, then matches 1.3 > 1.2 and 370 < 380, giving 1. The
    // remember call has no keys, so the value from the first composition is kept.
    val fontScaleFactor = remember {
        val width = configuration.screenWidthDp.dp
        if (density.fontScale > 1.5 && width < 380.dp || density.fontScale > 1.2 && width < 340.dp) {
            2
        } else if (density.fontScale > 1.2 && width < 380.dp || density.fontScale > 1.4 && width < 360.dp) {
            1
        } else {
            0
        }
    }

    val navigationRailWidth = dimensionResource(R.dimen.navigation_rail_width)
    val playQueueWidth = if (playQueueExpandedStateFlow?.value == true) {
        dimensionResource(R.dimen.play_queue_width)
    } else {
        0.dp
    }

    val leftoverSpace = configuration.screenWidthDp.dp - navigationRailWidth - playQueueWidth
    // The count is reduced by the font scale factor and held at one or more. This keeps the
    // division below from dividing by zero and the gap total from going negative.
    val smallThumbnailCount = if (playQueueExpandedStateFlow?.value == true) {
        integerResource(R.integer.small_thumbnails_count_pq) - fontScaleFactor
    } else {
        integerResource(R.integer.small_thumbnails_count) - fontScaleFactor
    }.coerceAtLeast(1)
    val outerPadding = 16.dp + dimensionResource(R.dimen.screen_padding)
    // One 8dp gap lies between each pair of neighbouring tiles, so a single tile has no gap.
    val innerMargins = 8.dp * (smallThumbnailCount - 1)

    // The width is what remains after both outer paddings and all gaps, split evenly among the
    // tiles. For example, with 328dp of leftover space, a count of 4 and 8dp of screen padding,
    // the outer padding is 24dp, so (328 - (48 + 24)) / 4 = 64dp.
    return (leftoverSpace - (outerPadding * 2 + innerMargins)) / smallThumbnailCount
}

@Composable
fun SmallThumbnailLoading(isLoading: Boolean = true) {
    // Passing null always sizes the placeholder for a collapsed play queue.
    val thumbnailWidth = smallThumbnailWidth(playQueueExpandedStateFlow = null)

    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        ShimmerComponent(
            modifier = Modifier
                .size(thumbnailWidth)
                .clip(BluOSTheme.shapes.surface),
            animated = isLoading,
        )

        Spacer(modifier = Modifier.height(5.dp))
        ShimmerComponent(
            modifier = Modifier
                .width(thumbnailWidth)
                .height(15.dp),
            animated = isLoading
        )
    }
}

@Composable
private fun PreviewContainer(content: @Composable () -> Unit) {
    BluOSTheme {
        Box(
            modifier = Modifier.background(BluOSTheme.colors.background),
            contentAlignment = Alignment.TopStart
        ) {
            content()
        }
    }
}

@Preview
@Composable
fun SmallThumbnailPreview() {
    PreviewContainer {
        SmallThumbnail(data = model)
    }
}

@Preview
@Composable
fun SmallThumbnailNoTitlePreview() {
    PreviewContainer {
        SmallThumbnail(data = model.copy(title = null))
    }
}

@Preview
@Composable
fun SmallThumbnailLoadingPreview() {
    PreviewContainer {
        SmallThumbnailLoading()
    }
}

/**
 * Sample data for the previews. The no-title preview clears the title with copy.
 */
private val model = SmallThumbnailModel(
    icon = "/Sources/images/Default/ParadiseRadioIcon.png",
    title = "Radio Paradise",
    action = ActionModel(
        type = "webpage",
        uri = "/redirectToCp?href=%2Fservices%3Fnoheader%3D1"
    )
)
