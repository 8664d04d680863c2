/*
 * Draws one tile of a browse grid from an ItemModel, along with a shimmer skeleton of similar
 * shape for use while content loads, and a set of Compose previews. GridItem stacks the artwork
 * and its overlays (now-playing indicator, object-type badge, play or add button) in a Box, then
 * puts a text row beneath it with title, subtitle, service icon, quality badge and context-menu
 * button. The tile's own action, the overlay button and the context menu each take their own click
 * handler, and each handler is given the optional ScreenViewModel. Every preview reuses one sample
 * model with a single field nulled and wraps it in PreviewContainer, which fixes the theme and the
 * cell size.
 */
package com.brinelio.sovi.bluos4.ui.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.absoluteOffset
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.compose.ui.unit.dp
import com.brinelio.sovi.bluesound.R
import com.brinelio.sovi.bluos4.ui.ScreenViewModel
import com.brinelio.sovi.bluos4.ui.shimmer.ShimmerComponent
import com.brinelio.sovi.bluos4.ui.theme.BluOSTheme
import com.brinelio.sovi.helper.toObjectTypeRes
import com.brinelio.sovi.helper.toQualityRes
import com.brinelio.sovi.model.component.ActionModel
import com.brinelio.sovi.model.component.ContextMenuModel
import com.brinelio.sovi.model.component.ItemModel
import com.brinelio.sovi.model.component.StatusMatchModel
import com.skydoves.landscapist.ImageOptions
import com.skydoves.landscapist.components.rememberImageComponent
import com.skydoves.landscapist.glide.GlideImage
import com.skydoves.landscapist.placeholder.placeholder.PlaceholderPlugin

/**
 * The caller decides isNowPlaying, since nothing in the item is checked here to work it out;
 * screenViewModel defaults to null so the previews can render the tile without one.
 */
@Composable
fun GridItem(
    data: ItemModel,
    screenViewModel: ScreenViewModel? = null,
    isNowPlaying: Boolean = false
) {
    // The outer column carries the tile's main action, while the play/add overlay and the
    // context-menu image nested inside set their own click handlers.
    Column(
        modifier = Modifier
            .clickableAction(data.action, screenViewModel)
            .padding(8.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Children of this Box draw in order, so the artwork must come first for the indicator,
        // badge and action button to appear on top of it.
        Box(
            modifier = Modifier.fillMaxWidth(),
            contentAlignment = Alignment.TopStart,
        ) {
            // fillMaxWidth followed by aspectRatio(1f) makes the cover a square as wide as the
            // tile. defaultMinSize only applies the 156.dp height when the incoming minimum is
            // zero, and the same default cover is shown while loading, on failure and in previews.
            GlideImage(
                imageModel = { data.image },
                imageOptions = ImageOptions(
                    contentScale = ContentScale.Crop,
                    alignment = Alignment.Center
                ),
                component = rememberImageComponent {
                    +PlaceholderPlugin.Loading(
                        painter = painterResource(R.drawable.album_cover_default)
                    )
                    +PlaceholderPlugin.Failure(
                        painter = painterResource(R.drawable.album_cover_default)
                    )
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .defaultMinSize(minHeight = 156.dp)
                    .aspectRatio(1f)
                    .clip(BluOSTheme.shapes.component),
                previewPlaceholder = R.drawable.album_cover_default
            )

            // The indicator is pinned 8.dp in from the top-end corner, and its background is the
            // theme background at 70% alpha so it stays readable over any artwork.
            if (isNowPlaying) {
                NowPlayingIndicator(
                    modifier = Modifier
                        .padding(end = 8.dp)
                        .size(18.dp)
                        .align(Alignment.TopEnd)
                        .absoluteOffset(y = 8.dp)
                        .background(
                            BluOSTheme.colors.background.copy(alpha = 0.7f),
                            RoundedCornerShape(2.dp)
                        )
                )
            }

            // A mapped result of 0 is dropped before painterResource because 0 is never a valid
            // Android resource id, so an object type with no known badge draws nothing.
            data.objectType?.let { it.toObjectTypeRes() }?.takeIf { it != 0 }?.let {
                Image(
                    painter = painterResource(it),
                    contentDescription = null,
                    contentScale = ContentScale.Crop,
                    modifier = Modifier
                        .padding(start = 8.dp)
                        .align(Alignment.BottomStart)
                        .absoluteOffset(y = (-8).dp),
                )
            }

            // When both actions exist, addAction wins over playAction. The sample model has both,
            // so it shows the add icon bound to addAction.
            val nonNullAction = data.playAction
            val addAction = data.addAction

            val actionToUse = addAction ?: nonNullAction

            // The painter is chosen by the same addAction null test that picked actionToUse, so
            // the icon shown always matches the action that runs on click.
            actionToUse?.let {
                val painter =
                    if (addAction != null) painterResource(R.drawable.ic_large_thumbnail_add)
                    else painterResource(R.drawable.ic_large_thumbnail_play)

                // The padding comes before size, so the image is 32.dp and sits 8.dp in from the
                // end. It is shifted 8.dp up from the bottom edge, the same as the object-type
                // badge on the opposite corner.
                Image(
                    painter = painter,
                    contentDescription = null,
                    contentScale = ContentScale.Crop,
                    modifier = Modifier
                        .padding(end = 8.dp)
                        .size(32.dp)
                        .align(Alignment.BottomEnd)
                        .absoluteOffset(y = (-8).dp)
                        .fillMaxSize()
                        .clip(BluOSTheme.shapes.surface)
                        .clickableAction(it, screenViewModel)
                )
            }
        }
        Spacer(modifier = Modifier.height(8.dp))
        // Under a zero minimum, the 40.dp height keeps text rows the same height whether the item
        // has a title, a subtitle or both.
        Row(
            modifier = Modifier.defaultMinSize(minHeight = 40.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // weight(1f) gives the text column only the width left over after the trailing icons
            // are measured, so long titles ellipsize instead of pushing the icons off the row.
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                data.title?.let {
                    Text(
                        text = it,
                        style = BluOSTheme.typography.largeThumbnailTitle,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1
                    )
                }
                // The 4.dp gap sits inside the let block, so it exists only when a subtitle is
                // drawn.
                data.subTitle?.let {
                    Spacer(modifier = Modifier.height(4.dp))
                    Text(
                        text = it,
                        style = BluOSTheme.typography.largeThumbnailSubTitle,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1
                    )
                }
            }
            Spacer(modifier = Modifier.width(5.dp))
            // The service icon shares the cover's placeholders, shrunk to 18.dp, and is left out
            // entirely when data.icon is null.
            data.icon?.let {
                GlideImage(
                    imageModel = { data.icon },
                    imageOptions = ImageOptions(
                        contentScale = ContentScale.Crop,
                        alignment = Alignment.Center
                    ),
                    component = rememberImageComponent {
                        +PlaceholderPlugin.Loading(
                            painter = painterResource(R.drawable.album_cover_default)
                        )
                        +PlaceholderPlugin.Failure(
                            painter = painterResource(R.drawable.album_cover_default)
                        )
                    },
                    modifier = Modifier
                        .size(18.dp)
                        .align(Alignment.CenterVertically),
                    previewPlaceholder = R.drawable.album_cover_default
                )
            }
            // This uses the same zero-id filter as the object-type badge. The trailing spacer is
            // inside the let block, so an item without quality leaves no gap.
            data.quality
                ?.let { it.toQualityRes() }
                ?.takeIf { it != 0 }
                ?.let {
                    Image(
                        painter = painterResource(it),
                        contentDescription = null,
                        contentScale = ContentScale.Crop,
                        modifier = Modifier.size(24.dp)
                    )
                    Spacer(modifier = Modifier.width(4.dp))
                }
            // The menu button appears only when type, uri and resultType are all non-null. Each
            // other branch puts a 28.dp spacer in its place so the text column ends at the same
            // spot on every tile.
            if (data.contextMenu?.type != null) {
                if (data.contextMenu?.uri != null) {
                    if (data.contextMenu?.resultType != null) {
                        // absoluteOffset moves the drawn image 8.dp right without changing the
                        // width the Row measured. The whole item is passed to onContextMenuClick,
                        // and the safe call skips it when there is no view model.
                        Image(
                            painter = painterResource(R.drawable.ic_context_menu),
                            contentDescription = stringResource(id = R.string.desc_overflow_more_options),
                            contentScale = ContentScale.Crop,
                            modifier = Modifier
                                .align(Alignment.CenterVertically)
                                .absoluteOffset(x = 8.dp)
                                .size(24.dp)
                                .fillMaxSize()
                                .clickableOnce { screenViewModel?.onContextMenuClick(data) }
                        )
                    } else {
                        // Reserves the space of the context menu button
                        Spacer(modifier = Modifier.width(28.dp))
                    }
                } else {
                    // Reserves the space of the context menu button
                    Spacer(modifier = Modifier.width(28.dp))
                }
            } else {
                // Reserves the space of the context menu button
                Spacer(modifier = Modifier.width(28.dp))
            }
        }
    }

}

/**
 * The skeleton mirrors GridItem's outline: a large block for the artwork, then a row with a short
 * text bar and a square at the end.
 */
@Composable
fun GridItemLoading() {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .defaultMinSize(minHeight = 172.dp)
            .padding(8.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Like the artwork, this block relies on defaultMinSize for its 156.dp height, so it only
        // gets that height when no minimum is imposed from outside.
        ShimmerComponent(
            modifier = Modifier
                .fillMaxWidth()
                .defaultMinSize(minHeight = 156.dp),
        )
        Spacer(modifier = Modifier.height(8.dp))
        Row(verticalAlignment = Alignment.CenterVertically) {
            ShimmerComponent(
                modifier = Modifier
                    .width(80.dp)
                    .height(20.dp)
            )
            // The weighted spacer takes all the free width, pushing the square shimmer to the end
            // of the row where the context-menu area sits in GridItem.
            Spacer(modifier = Modifier.weight(1f))
            ShimmerComponent(
                modifier = Modifier.size(30.dp)
            )
        }
    }
}

/**
 * The sample item is used only by the previews and sets every optional field, so the full preview
 * hits the add-button, quality-badge and context-menu branches at once. Its image paths are
 * relative, and in preview mode GlideImage shows previewPlaceholder instead of loading them.
 */
private val model = ItemModel(
    image = "/Artwork?service=Tidal&songid=Tidal%3A193361834",
    subTitle = "Elton John Cold Heart (PNAU Remix) Cold Heart (PNAU Remix)",
    title = "Cold Heart (PNAU Remix) Cold Heart (PNAU Remix) Cold Heart (PNAU Remix)",
    icon = "/Sources/images/TidalIcon.png",
    action = ActionModel(
        type = "player-link",
        uri = "/Add?playnow=1&file=Tidal%3A193361834"
    ),
    playAction = ActionModel(
        type = "player-link",
        uri = "/Add?playnow=1&file=Tidal%3A193361834"
    ),
    addAction = ActionModel(
        type = "player-link",
        uri = "/Add?albumid=641396071&amp;playnow=-1&amp;service=Deezer&amp;where=cursor"
    ),
    contextMenu = ContextMenuModel(
        type = "browse",
        uri = "/ui/ContextMenu?album=De+Vuelta+Al+Mundo&albumid=306083541&artist=Rmand&artistid=10917225&context=Album&service=Tidal&title=De+Vuelta+Al+Mundo",
        resultType = "contextMenu",
        title = "Analog Input"
    ),
    nowPlayingMatch = StatusMatchModel(
        key = "inputId",
        value = "input2"
    ),
    duration = "3:23",
    quality = "mqaBrowse",
    counter = "99",
    contextMenuURI = "/ui/ContextMenu?context=Song&isFavourite=1&service=Tidal&similarstationid=Tidal%3Aradio%3Aartist%2F6890&songid=Tidal%3A193361834&trackstationid=Tidal%3Aradio%3Atrack%2F193361834"
)

@PreviewLightDark
@Composable
fun GridItemPreview() {
    PreviewContainer { GridItem(model) }
}

/**
 * With quality null, both the badge and its 4.dp spacer disappear and the title column widens by
 * that amount.
 */
@Preview
@Composable
fun GridItemNoQualityPreview() {
    PreviewContainer { GridItem(model.copy(quality = null)) }
}

/**
 * With contextMenu null, the type check fails at once, so this shows the 28.dp reserved-space
 * branch.
 */
@Preview
@Composable
fun GridItemNoContextMenuPreview() {
    PreviewContainer { GridItem(model.copy(contextMenu = null)) }
}

/**
 * With icon null, only the service icon is dropped, while the quality badge and menu button keep
 * their places.
 */
@Preview
@Composable
fun GridItemNoServiceIconPreview() {
    PreviewContainer { GridItem(model.copy(icon = null)) }
}

/**
 * The skeleton is previewed in light and dark to check that the shimmer stays visible against both
 * backgrounds.
 */
@PreviewLightDark
@Composable
fun GridItemLoadingPreview() {
    PreviewContainer { GridItemLoading() }
}

/**
 * Every preview renders in a fixed 200 by 252 dp box filled with the theme background, which
 * approximates one grid cell.
 */
@Composable
private fun PreviewContainer(content: @Composable () -> Unit) {
    BluOSTheme {
        Box(
            modifier = Modifier
                .background(BluOSTheme.colors.background)
                .size(200.dp, 252.dp),
            contentAlignment = Alignment.TopStart
        ) {
            content()
        }
    }
}
