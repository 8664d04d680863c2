/*
 * Draws a large card for one browse item: a square cover image with overlay badges, then a title
 * row with an optional service icon and context-menu button. largeThumbnailWidth turns the screen
 * width, navigation rail, play-queue state and a resource-driven column count into one card width,
 * and both LargeThumbnail and its shimmer placeholder LargeThumbnailLoading size themselves from
 * it. Taps go to the optional ScreenViewModel through clickableAction or onContextMenuClick.
 * Without a view model, the width is computed as if the queue were closed and context-menu taps do
 * nothing. The previews put cards in a themed row that scrolls sideways.
 */
package com.brinelio.sovi.bluos4.ui.components

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.absoluteOffset
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.integerResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.brinelio.sovi.bluesound.R
import com.brinelio.sovi.bluos4.ui.ScreenViewModel
import com.brinelio.sovi.bluos4.ui.shimmer.ShimmerComponent
import com.brinelio.sovi.bluos4.ui.theme.BluOSTheme
import com.brinelio.sovi.helper.toObjectTypeRes
import com.brinelio.sovi.model.component.ActionModel
import com.brinelio.sovi.model.component.ContextMenuModel
import com.brinelio.sovi.model.component.LargeThumbnailModel
import com.brinelio.sovi.model.component.StatusMatchModel
import com.skydoves.landscapist.ImageOptions
import com.skydoves.landscapist.components.rememberImageComponent
import com.skydoves.landscapist.glide.GlideImage
import com.skydoves.landscapist.placeholder.placeholder.PlaceholderPlugin
import kotlin.math.max

/**
 * Sample data used only by the previews below.
 */
private val model = LargeThumbnailModel(
    title = "Save Your Tears [Explicit]",
    image = "/Sources/images/AmazonMusicIcon.png",
    subTitle = "The Weeknd • The Highlights [Explicit]",
    icon = "/Sources/images/Default/ParadiseRadioIcon.png",
    objectType = "song",
    addAction = ActionModel(
        type = "webpage",
        uri = "/redirectToCp?href=%2Fservices%3Fnoheader%3D1"
    ),
    playAction = ActionModel(
        "player-link",
        "/Add?albumid=641396071&amp;playnow=-1&amp;service=Deezer&amp;where=cursor",
        false, false, null, null, null, null, null, null, arrayListOf(), true
    ),
    action = ActionModel(
        type = "webpage",
        uri = "/redirectToCp?href=%2Fservices%3Fnoheader%3D1"
    ),
    contextMenu = ContextMenuModel(
        type = "browse",
        uri = "/ui/ContextMenu?album=De+Vuelta+Al+Mundo&albumid=306083541&artist=Rmand&artistid=10917225&context=Album&service=Tidal&title=De+Vuelta+Al+Mundo",
        resultType = "contextMenu",
        title = "Analog Input"
    ),
    nowPlayingMatch = StatusMatchModel("inputId", "input2"),
)

/**
 * The card width is the usable screen width, minus the outer padding and the gaps between cards,
 * split evenly among the cards. For example, a 400dp screen with a 0dp rail, the queue closed, a
 * count of 2 and 16dp screen padding gives (400 - (32 + 8)) / 2 = 180dp.
 */
@Composable
private fun largeThumbnailWidth(playQueueExpanded: State<Boolean>?) = with(LocalConfiguration.current) {
    val navigationRailWidth = dimensionResource(R.dimen.navigation_rail_width)
    val playQueueWidth = if (playQueueExpanded?.value == true) dimensionResource(R.dimen.play_queue_width) else 0.dp
    val density = LocalDensity.current
    // A count of one fewer card is used when the font scale is large on a narrow screen. For
    // example, a font scale of 1.3 below 340dp gives 1, and 1.3 at 360dp gives 0. remember has no
    // keys, so the value stays fixed while this call site stays composed.
    val fontScaleDeduction = remember {
        // Adjust form factors for large text.
        if ((density.fontScale > 1.5f && screenWidthDp.dp < 380.dp) || (density.fontScale > 1.2f && screenWidthDp.dp < 340.dp)) 1 else 0
    }
    // A null state counts as a closed queue, so the queue width is only taken off when a view
    // model reports it expanded.
    val availableWidth = screenWidthDp.dp - navigationRailWidth - playQueueWidth
    // The max with 1 keeps the count at least 1 after the deduction, so the division below never
    // divides by zero or a negative number. There are count - 1 gaps of 8dp between neighbouring
    // cards.
    val thumbnailCount = if (playQueueExpanded?.value == true) {
        max(integerResource(R.integer.large_thumbnails_count_pq) - fontScaleDeduction, 1) // while playing with queue open
    } else max(integerResource(R.integer.large_thumbnails_count) - fontScaleDeduction, 1) // default
    (availableWidth - (dimensionResource(R.dimen.screen_padding) * 2 + 8.dp * (thumbnailCount - 1))) / thumbnailCount
}

/**
 * The card's size comes only from largeThumbnailWidth. The data decides which overlays, text lines
 * and trailing controls appear, and selected adds the now-playing indicator.
 */
@Composable
fun LargeThumbnail(data: LargeThumbnailModel, screenViewModel: ScreenViewModel? = null, selected: Boolean = false) {
    // This is null when no view model is passed. Otherwise collecting the flow recomposes the
    // card, and recalculates its width, whenever the queue opens or closes.
    val playQueueExpanded = screenViewModel?.playQueueExpandedStateFlow?.collectAsState()

    // Only the cover image is clipped with the component shape. The card itself uses the surface
    // shape.
    val roundedCornerShape = BluOSTheme.shapes.component

    val largeThumbnailWidth = largeThumbnailWidth(playQueueExpanded)

    // The cover is 16dp narrower on each side than the card, so it sits inside the Column's 16dp
    // start padding with an equal margin on the right.
    val thumbnailWidth = largeThumbnailWidth - (16.dp * 2)
    // The row below adds up to textWidth + 5 + 18 + 28 = thumbnailWidth + 16. With the 16dp start
    // padding, that is exactly the card width, whether the icon and menu are shown or replaced by
    // spacers.
    val textWidth = thumbnailWidth - 35.dp

    // A tap anywhere on the card runs data.action. The add/play button further down has its own
    // handler for its own area.
    Surface(
        shape = BluOSTheme.shapes.surface,
        border = BorderStroke(1.dp, BluOSTheme.colors.surfaceBorder),
        modifier = Modifier
            .clickableAction(data.action, screenViewModel)
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
            modifier = Modifier
                .fillMaxSize()
                .padding(start = 16.dp)
        ) {
            Spacer(modifier = Modifier.height(16.dp))

            // The square box stacks its children in order: the cover, the now-playing indicator,
            // the type badge, then the action button. Later children draw on top of earlier ones.
            Box(
                contentAlignment = Alignment.TopStart,
                modifier = Modifier
                    .size(thumbnailWidth)
            ) {
                GlideImage(
                    imageModel = { data.image },
                    modifier = Modifier
                        .width(thumbnailWidth)
                        .fillMaxHeight()
                        .clip(roundedCornerShape),
                    imageOptions = ImageOptions(
                        alignment = Alignment.Center,
                        contentScale = ContentScale.Crop,

                        ),
                    component = rememberImageComponent {
                        +PlaceholderPlugin.Loading(painterResource(id = R.drawable.album_cover_default))
                        +PlaceholderPlugin.Failure(painterResource(id = R.drawable.album_cover_default))
                    },
                    previewPlaceholder = R.drawable.album_cover_default
                )

                // The indicator is pinned to the top-end corner, 8dp in and 8dp down. It appears
                // only when the caller passes selected = true.
                if (selected) {
                    // Used to make the background darker
                    NowPlayingIndicator(
                        modifier = Modifier
                            .padding(end = 8.dp)
                            .size(18.dp)
                            .align(Alignment.TopEnd)
                            .absoluteOffset(y = 8.dp)
                            .background(
                                color = BluOSTheme.colors.background.copy(alpha = 0.7f),
                                shape = RoundedCornerShape(2.dp)
                            )
                    )
                }

                // A null objectType maps straight to 0, and a resource id of 0 is treated as
                // having no badge.
                val objectTypeDrawableResId = data.objectType?.let { it.toObjectTypeRes() } ?: 0
                if (objectTypeDrawableResId != 0) {
                    Image(
                        modifier = Modifier
                            .padding(start = 8.dp)
                            .align(Alignment.BottomStart)
                            .absoluteOffset(y = (-8).dp),
                        painter = painterResource(id = objectTypeDrawableResId),
                        contentDescription = null,
                        contentScale = ContentScale.Crop
                    )
                }

                // addAction takes priority over playAction. The painter below checks the same
                // condition, so the icon and the tap handler always match. For example, if both
                // are set, the add icon shows and a tap runs addAction.
                val actionItem = data.addAction ?: data.playAction
                if (actionItem != null) {
                    // The clip comes before clickableAction, so the tap area follows the surface
                    // shape of the 32dp button in the bottom-end corner.
                    Image(
                        modifier = Modifier
                            .padding(end = 8.dp)
                            .size(32.dp)
                            .align(Alignment.BottomEnd)
                            .absoluteOffset(y = (-8).dp)
                            .fillMaxSize()
                            .clip(BluOSTheme.shapes.surface)
                            .clickableAction(actionItem, screenViewModel),
                        painter = if (data.addAction != null) {
                            painterResource(R.drawable.ic_large_thumbnail_add)
                        } else {
                            painterResource(R.drawable.ic_large_thumbnail_play)
                        },
                        contentDescription = null,
                        contentScale = ContentScale.Crop
                    )
                }
            }
            // The 8dp gap separates the cover from the text row.
            Spacer(modifier = Modifier.height(8.dp))

            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start,
                modifier = Modifier
            ) {
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    Text(
                        modifier = Modifier.width(textWidth),
                        text = data.title,
                        style = BluOSTheme.typography.largeThumbnailTitle,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1
                    )
                    // The 4dp spacer is added only together with the subtitle, so a title on its
                    // own leaves no trailing gap.
                    if (data.subTitle != null) {
                        Spacer(modifier = Modifier.height(4.dp))
                        Text(
                            modifier = Modifier.width(textWidth),
                            text = data.subTitle,
                            style = BluOSTheme.typography.largeThumbnailSubTitle,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1
                        )
                    }
                }

                Spacer(modifier = Modifier.width(5.dp))

                if (data.icon != null) {
                    GlideImage(
                        modifier = Modifier
                            .size(18.dp)
                            .align(Alignment.CenterVertically),
                        imageModel = { data.icon },
                        imageOptions = ImageOptions(
                            alignment = Alignment.Center,
                            contentScale = ContentScale.Crop,
                        ),
                        component = rememberImageComponent {
                            +PlaceholderPlugin.Loading(painterResource(id = R.drawable.album_cover_default))
                            +PlaceholderPlugin.Failure(painterResource(id = R.drawable.album_cover_default))
                        },
                        previewPlaceholder = R.drawable.album_cover_default
                    )
                } else {
                    // This spacer takes the icon's 18dp when there is no icon, so the context-menu
                    // button stays in the same place on every card.
                    Spacer(modifier = Modifier.width(18.dp))
                }

                // The uri is copied into a local so it can be smart-cast for the click lambda. All
                // three fields must be non-null for the button to show, even though only the uri
                // is passed on.
                val contextMenuUri = data.contextMenu?.uri
                if (data.contextMenu?.type != null && contextMenuUri != null && data.contextMenu?.resultType != null) {
                    Image(
                        modifier = Modifier
                            .align(Alignment.CenterVertically)
                            .padding(end = 4.dp)
                            .size(24.dp)
                            .fillMaxSize()
                            .clickableOnce {
                                // The first argument is always null here. If there is no view
                                // model, the tap is ignored.
                                screenViewModel?.onContextMenuClick(null, contextMenuUri)
                            },
                        painter = painterResource(R.drawable.ic_context_menu),
                        contentDescription = stringResource(R.string.desc_overflow_more_options),
                        contentScale = ContentScale.Crop
                    )
                } else {
                    // The 28dp matches the button's 4dp end padding plus its 24dp size, so the row
                    // width stays the same without a menu.
                    Spacer(modifier = Modifier.width(28.dp))
                }
            }
            Spacer(modifier = Modifier.height(16.dp))
        }
    }
}

/**
 * This placeholder matches LargeThumbnail's layout, but it passes null for the queue state, so it
 * is always sized as if the play queue were closed.
 */
@Composable
fun LargeThumbnailLoading(animate: Boolean = true) {
    val largeThumbnailWidth = largeThumbnailWidth(null)

    val thumbnailWidth = largeThumbnailWidth - (16.dp * 2)
    val textWidth = thumbnailWidth - 35.dp

    // The placeholder uses the surface shape for the card. The real card clips its cover with the
    // component shape.
    val roundedCornerShape = BluOSTheme.shapes.surface

    Surface(
        shape = roundedCornerShape,
        border = BorderStroke(1.dp, BluOSTheme.colors.surfaceBorder),
    ) {
        // The horizontal padding here is 16dp on both sides, while the real card only pads its
        // start edge.
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
            modifier = Modifier.padding(horizontal = 16.dp)
        ) {
            Spacer(modifier = Modifier.height(16.dp))
            // The shimmer square takes the cover's place at the same thumbnailWidth size.
            ShimmerComponent(
                modifier = Modifier.size(thumbnailWidth),
                animated = animate,
            )
            Spacer(modifier = Modifier.height(8.dp))
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start,
                modifier = Modifier
            ) {
                // A single 20dp bar stands in for both the title and the subtitle lines.
                ShimmerComponent(
                    modifier = Modifier
                        .width(textWidth)
                        .height(20.dp),
                    animated = animate,
                )
                Spacer(modifier = Modifier.width(5.dp))
                // The 30dp block covers the area where the icon and menu button sit on the real
                // card.
                ShimmerComponent(
                    modifier = Modifier.size(30.dp),
                    animated = animate,
                )
            }
            Spacer(modifier = Modifier.height(16.dp))
        }
    }
}

/**
 * The preview row takes the intrinsic maximum width and height of its cards and scrolls sideways,
 * with the same 8dp gap between cards that largeThumbnailWidth assumes.
 */
@Composable
private fun PreviewContainer(
    content: @Composable () -> Unit,
) = BluOSTheme {
    Row(
        modifier = Modifier
            .background(BluOSTheme.colors.background)
            .width(IntrinsicSize.Max)
            .height(IntrinsicSize.Max)
            .horizontalScroll(rememberScrollState(0)),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.Top,
    ) {
        content()
    }
}

/**
 * The previews pass no view model, so cards are sized with the queue closed and context-menu taps
 * do nothing.
 */
@Preview(showSystemUi = true, heightDp = 220)
@Composable
fun LargeThumbnailPlayActionPreview() = PreviewContainer {
    LargeThumbnail(model)
}

@Preview(showSystemUi = true, heightDp = 220)
@Composable
fun LargeThumbnailAddActionPreview() = PreviewContainer {
    // An empty ActionModel is enough here, because only a non-null addAction matters for choosing
    // the add icon.
    LargeThumbnail(model.copy(addAction = ActionModel("", "")))
}

@Preview(showSystemUi = true, heightDp = 220)
@Composable
fun LargeThumbnailTextsNullPreview() = PreviewContainer {
    // Clearing these fields shows the fallbacks: no subtitle spacer, and the 18dp and 28dp spacers
    // in place of the icon and menu.
    LargeThumbnail(model.copy(subTitle = null, icon = null, contextMenu = null, nowPlayingMatch = null))
}

@Preview(showSystemUi = true, heightDp = 220)
@Composable
fun LargeThumbnailLoadingPreview() = PreviewContainer {
    // The loading preview uses the default animate = true, so the shimmer blocks animate.
    LargeThumbnailLoading()
}
