/*
 * Draws one row of a music list from an ItemModel, plus a shimmer placeholder row and design
 * previews. In ListItem, each nullable field of the item decides whether its part is drawn:
 * artwork with overlays, the title column, duration, service icon, quality icon, counter badge,
 * context-menu button and browse chevron. Row taps go to clickableAction with the item's action
 * and the optional view model, and menu taps go to onContextMenuClick. When the row is playing and
 * the view model reports a song length, a progress bar is emitted after the row. ListItemLoading
 * sizes shimmer blocks by which model fields are non-null, and the previews wrap sample data in
 * PreviewContainer.
 */
package com.brinelio.sovi.bluos4.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.absoluteOffset
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.brinelio.sovi.bluesound.R
import com.brinelio.sovi.bluos4.ui.ScreenViewModel
import com.brinelio.sovi.bluos4.ui.shimmer.ShimmerComponent
import com.brinelio.sovi.bluos4.ui.shimmer.randomTextWidth
import com.brinelio.sovi.bluos4.ui.theme.BluOSTheme
import com.brinelio.sovi.bluos4.ui.util.FontClamp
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
 * This composable generates a single item in the list of music.
 * Services, music properties, and menu will affect item layout.
 *
 * @param data The data on this item.
 * @param viewModel Handles item actions, the context menu and playback progress; may be null.
 */
@Composable
fun ListItem(
    data: ItemModel,
    viewModel: ScreenViewModel? = null,
    isPlaying: Boolean = false
) {

    // Holds the title's line count, and is written only from the title's onTextLayout and only
    // with values above 2. Once it passes 2 it stays above 2 for this item's life. For example, a
    // title laid out on 3 lines stores 3 and the row switches to top alignment.
    val centerText = remember { mutableIntStateOf(0) }

    // Align the row to the top once the title wraps past 2 lines
    val centerListItem = centerText.intValue > 2

    val verticalAlignment = when {
        centerListItem -> Alignment.Top
        else -> Alignment.CenterVertically
    }

    // clickableAction comes before padding in the chain, so the padded margin of the row also
    // takes taps.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickableAction(data.action, viewModel)
            .padding(
                horizontal = dimensionResource(id = R.dimen.screen_padding),
                vertical = 10.dp
            ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = verticalAlignment
    ) {
        // If we do not have an image, we do not show an image
        // Note: We add in the start image padding and spaces between this image and the text.
        data.image?.let { image ->
            // Item for overlays (icons + nowplaying)
            Box(
                contentAlignment = Alignment.TopStart,
            ) {
                // Artwork is cropped into a 65dp square. While it loads, if loading fails, and in
                // previews, the default album cover drawable is shown instead.
                GlideImage(
                    imageModel = { image },
                    modifier = Modifier.size(65.dp),
                    imageOptions = ImageOptions(alignment = Alignment.Center, contentScale = ContentScale.Crop),
                    component = rememberImageComponent {
                        +PlaceholderPlugin.Loading(painterResource(id = R.drawable.album_cover_default))
                        +PlaceholderPlugin.Failure(painterResource(id = R.drawable.album_cover_default))
                    },
                    previewPlaceholder = R.drawable.album_cover_default
                )

                // Overlay object type icon
                val resId = data.objectType?.let { it.toObjectTypeRes() }
                // A resource id of 0 from toObjectTypeRes is dropped here, so only a nonzero id is
                // painted. The icon sits at the bottom-start of the artwork and is lifted 4dp.
                resId?.takeIf { it != 0 }?.let {
                    Image(
                        painter = painterResource(id = it),
                        contentDescription = null,
                        modifier = Modifier
                            .padding(start = 4.dp)
                            .align(Alignment.BottomStart)
                            .absoluteOffset(y = (-4).dp),
                        contentScale = ContentScale.Crop
                    )
                }

                // Overlay live song playing
                if (isPlaying) {
                    // Box children draw in order, so the indicator, placed last, draws over the
                    // artwork and type icon. The background is applied after the offset, so the
                    // translucent backdrop moves with the 18dp indicator.
                    NowPlayingIndicator(
                        modifier = Modifier
                            .padding(end = 8.dp)
                            .size(18.dp)

                            // Offset to place indicator at the top right of the item
                            .align(Alignment.TopEnd)
                            .absoluteOffset(
                                y = 8.dp
                            )

                            // Semi-transparent backdrop in the background color with rounded corners
                            .background(
                                BluOSTheme.colors.background.copy(alpha = 0.7F),
                                RoundedCornerShape(2.dp)
                            ),
                    )
                }
            }

            // The 12dp gap is added only with an image. In the other branch the 34dp spacer has no
            // width, so the text starts right at the row padding and the spacer only sets a
            // minimum height.
            Spacer(modifier = Modifier.width(12.dp))
        } ?: Spacer(modifier = Modifier.height(34.dp)) // Without an image, keep a minimum row height

        // Column - title, subtitle, and subsubtitle
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Titles are cut with an ellipsis after 4 lines. The line count found at layout feeds
            // centerText, which picks the row's vertical alignment.
            data.title?.let { title ->
                Text(
                    text = title,
                    style = BluOSTheme.typography.listTitle,
                    lineHeight = 20.sp,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 4,
                    onTextLayout = {
                        // Remember the line count once the title wraps past 2 lines
                        val lineCount = it.lineCount
                        if (lineCount > 2) {
                            // Writing this state during layout causes a recomposition with
                            // Alignment.Top. Counts of 1 or 2 are never written, so a later
                            // shorter title does not switch the row back.
                            centerText.intValue = lineCount
                        }
                    }
                )
            }
            // The subtitle always stays on one line with an ellipsis, 1dp under the title.
            data.subTitle?.let { subTitle ->

                Text(
                    text = subTitle,
                    modifier = Modifier.padding(top = 1.dp),
                    lineHeight = 20.sp,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = BluOSTheme.typography.textStyleSmall
                )
            }
            // The third line is also one line with an ellipsis, with a wider 5dp gap above it and
            // no fixed line height.
            data.subSubTitle?.let { subSubTitle ->

                Text(
                    text = subSubTitle,
                    modifier = Modifier.padding(top = 5.dp),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = BluOSTheme.typography.list2ndSubtitle
                )
            }
        }
        // End column: title, subtitle, and subsubtitle

        // Spacer between title/subtitle and other information
        Spacer(modifier = Modifier.width(4.dp))

        // Both values come from composition locals, so the duration check below runs again when
        // the font scale or screen width changes.
        val configuration = LocalConfiguration.current
        val density = LocalDensity.current
        // Only show the duration for moderate font scales on screens wider than 320dp
        if (density.fontScale < 1.6f && configuration.screenWidthDp.dp > 320.dp) {
            // With font scale 1.5 on a 360dp-wide screen the duration shows. At font scale 1.6, or
            // at exactly 320dp width, the strict comparisons fail and it is hidden.
            data.duration?.let { duration ->
                Text(
                    text = duration,
                    modifier = Modifier.padding(top = 4.dp),
                    style = BluOSTheme.typography.list2ndSubtitle
                )
                // This gap exists only with a duration, so a row without one has no extra space
                // before the icons.
                Spacer(modifier = Modifier.width(10.dp))
            }
        }

        // Service icon
        data.icon?.let {
            // The service icon is a 24dp image loaded from the item's icon value. It has no
            // loading or failure placeholder, so it is empty until it loads, and previews show a
            // fixed drawable.
            GlideImage(
                imageModel = { it },
                imageOptions = ImageOptions(alignment = Alignment.Center, contentScale = ContentScale.Crop),
                modifier = Modifier.size(24.dp),
                previewPlaceholder = R.drawable.ic_player_icon_tidalicon
            )

            Spacer(modifier = Modifier.width(4.dp))
        }

        // Quality icon
        val qualityRes = data.quality?.let { it.toQualityRes() }
        // As with the type icon, a quality mapping of 0 means nothing is drawn, and neither is the
        // following 4dp gap.
        qualityRes?.takeIf { it != 0 }?.let {
            Image(
                painter = painterResource(id = it),
                contentDescription = null,
                modifier = Modifier.size(24.dp),
                contentScale = ContentScale.Crop
            )

            Spacer(modifier = Modifier.width(4.dp))
        }

        // Counter icon
        data.counter?.let {
            // The counter string is centered in a 20dp circle with a 1dp border in the title
            // color. The circle is the same size whether the value is "9" or "99".
            Box(
                modifier = Modifier
                    .size(20.dp)
                    .clip(CircleShape)
                    .border(
                        width = 1.dp,
                        color = BluOSTheme.colors.titleColor,
                        shape = CircleShape
                    ),
                contentAlignment = Alignment.Center
            ) {
                FontClamp(1f to 1f) {
                    Text(
                        text = it,
                        color = BluOSTheme.colors.titleColor,
                        fontSize = 10.sp,
                        fontWeight = FontWeight.Bold,
                    )
                }
            }
        }

        // Context menu
        if (data.contextMenu?.type != null && data.contextMenu?.uri != null && data.contextMenu?.resultType != null) {
            // The menu button appears only when type, uri and resultType are all non-null, so a
            // menu with any of the three missing shows no button.
            Image(
                painter = painterResource(id = R.drawable.ic_context_menu),
                contentDescription = null,
                modifier = Modifier
                    .size(24.dp)
                    .clickableOnce(
                        onClick = {
                            // Show context menu
                            if (viewModel != null) {
                                // The whole item is passed, not only its menu. With no view model,
                                // a tap is consumed and does nothing.
                                viewModel.onContextMenuClick(data)
                            }
                        }
                    ),
                contentScale = ContentScale.Crop
            )
        }

        // Indicator to show that content can be browsed
        if (data.action?.type == "browse" && data.action?.resultType == "screen" &&
            data.subTitle == null && data.subSubTitle == null
        ) {
            // The chevron shows only for a browse action whose result is a screen, and only when
            // there is no subtitle or third line.
            Spacer(modifier = Modifier.width(8.dp))

            // This image aligns itself to the center, so it stays centered even when a wrapped
            // title makes the row top-aligned.
            Image(
                painter = painterResource(id = R.drawable.ic_chevron),
                contentDescription = null,
                modifier = Modifier.align(Alignment.CenterVertically)
            )
        }
    }

    // Playback progress of the current song
    val streamSong = viewModel?.playerStateFlow?.collectAsState()
    // Both flows are collected only when a view model is given. Without one, both values are null
    // and the bar below is never drawn.
    val currentPosition = viewModel?.currentSongPositionStateFlow?.collectAsState()
    // The song length is scaled by 1000 before the division. A length of 203 gives 203000, so a
    // position of 101500 fills half the bar. With no song cursor the value falls back to 0.
    val duration = streamSong?.value?.songCursor?.let { songCursor ->
        songCursor.length * 1000
    } ?: 0L
    // The duration > 0 check keeps the division from using zero. The bar is a sibling of the Row,
    // not inside it, so the caller's layout decides where it is placed.
    if (isPlaying && duration > 0) {
        LinearProgressIndicator(
            progress = (currentPosition?.value ?: 0f) / duration,
            modifier = Modifier
                .fillMaxWidth()
                .height(3.dp),
            color = BluOSTheme.colors.primary,
            backgroundColor = colorResource(id = R.color.scrub_bar_background)
        )
    }
}

/**
 * This composable generates a list item while content is loading.
 * Services, music properties, and menu will affect item layout.
 *
 * @param model The data on this item.
 */
@Composable
fun ListItemLoading(
    model: ItemModel?,
    isDark: Boolean = true
) {
    // Each width is read once on first composition and kept with remember, so a row's shimmer bars
    // keep their widths while the item stays composed.
    val columnWidth = remember { randomTextWidth }
    val subTitleWidth = remember { randomTextWidth }
    val subSubTitleWidth = remember { randomTextWidth }

    // Unlike ListItem, this row does not fill the width, has no click handling and is always
    // centered vertically.
    Row(
        modifier = Modifier
            .padding(
                horizontal = dimensionResource(id = R.dimen.screen_padding),
                vertical = 10.dp
            ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // If we do not have an image, we do not show an image
        // Note: We add in the start image padding and spaces between this image and the text.
        if (model?.image == null) {
            // The 34dp zero-width spacer matches ListItem's no-image branch, so text shimmers
            // start at the same place the real text would.
            Spacer(modifier = Modifier.height(34.dp))
        } else {
            // Uses the same 65dp artwork size and 12dp gap as the loaded row.
            ShimmerComponent(
                modifier = Modifier.size(65.dp)
            )

            Spacer(modifier = Modifier.width(12.dp))
        }

        // Column - title, subtitle, and subsubtitle
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Title shimmer
            ShimmerComponent(
                modifier = Modifier
                    .height(20.dp)
                    .width(columnWidth)
            )

            // Second Scrimmery
            if (model?.subTitle != null) {
                // Subtitle and third-line shimmers are 13dp tall with 4dp gaps, and appear only
                // when the model has those fields.
                Spacer(modifier = Modifier.height(4.dp))
                ShimmerComponent(
                    modifier = Modifier
                        .height(13.dp)
                        .width(subTitleWidth)
                )
            }

            // Third Scrimmery
            if (model?.subSubTitle != null) {
                Spacer(modifier = Modifier.height(4.dp))
                ShimmerComponent(
                    modifier = Modifier
                        .height(13.dp)
                        .width(subSubTitleWidth)
                )
            }
        }
        // End column: title, subtitle, and subsubtitle

        if (model?.contextMenu != null) {
            // Only a non-null contextMenu is checked here, while ListItem also needs type, uri and
            // resultType. A menu missing one of them gets a shimmer here but no button once
            // loaded.
            Spacer(modifier = Modifier.width(8.dp))

            ShimmerComponent(
                modifier = Modifier
                    .size(24.dp)
                    .align(Alignment.CenterVertically)
            )
        }
    }
}

/**
 * Theme preparation for previews.
 */
@Composable
private fun PreviewContainer(content: @Composable () -> Unit) {
    // Applies the theme and paints its background color behind the previewed content, so previews
    // match the app's colors.
    BluOSTheme {
        Box(modifier = Modifier.background(BluOSTheme.colors.background), content = { content() })
    }
}


/**
 * Regular list item
 * basic layout with image, title, subtitle, subsubtitle, counter, duration, icon, and menu
 */
@BluOSPreview
@Composable
fun ListItemPreview() {
    // No view model is passed and isPlaying is false, so taps, the menu click and the progress bar
    // do nothing in this preview.
    PreviewContainer {
        ListItem(
            model
        )
    }
}

/**
 * Checks long titles with regular amount of information
 */
@BluOSPreview
@Composable
fun ListItemLongTitlesPreview() {
    PreviewContainer {
        // The long title can wrap past 2 lines, which switches the row to top alignment, while the
        // subtitle and third line cut to one line each.
        ListItem(
            data = model.copy(
                title = "An extremely long artist name title that could probably take up the entire line. Maybe two lines.",
                subTitle = "An extremely long album title that could probably take up the entire line. Maybe two lines.",
                subSubTitle = "An extremely long track title that could probably take up the entire line. Maybe two lines."
            )
        )
    }
}

/**
 * Layout: Quality = null
 */
@BluOSPreview
@Composable
fun ListItemNoQualityPreview() {
    PreviewContainer {
        // With quality null, toQualityRes is not called and neither the quality icon nor its gap
        // is drawn.
        ListItem(
            data = model.copy(
                quality = null
            )
        )
    }
}

/**
 * Mapping of item layout when context menu is NULL
 */
@BluOSPreview
@Composable
fun ListItemNoContextMenuPreview() {
    PreviewContainer {
        // With contextMenu null, the three-field check fails and no menu button is shown.
        ListItem(
            data = model.copy(
                contextMenu = null
            )
        )
    }
}

/**
 * Layout: Duration = null
 */
@BluOSPreview
@Composable
fun ListItemNoDurationPreview() {
    PreviewContainer {
        // With duration null, neither the duration text nor its 10dp gap is drawn, whatever the
        // font scale.
        ListItem(
            data = model.copy(
                duration = null
            )
        )
    }
}

/**
 * Layout: Service Icon = null
 */
@BluOSPreview
@Composable
fun ListItemNoServiceIconPreview() {
    PreviewContainer {
        // With icon null, the service image and its 4dp gap are left out.
        ListItem(
            data = model.copy(
                icon = null
            )
        )
    }
}

/**
 * Loading list item preview
 */
@Preview
@Composable
fun ListItemLoadingPreview() {
    PreviewContainer {
        // With a null model, only the 34dp spacer and the title shimmer are drawn: no artwork,
        // subtitle, third-line or menu shimmer.
        ListItemLoading(model = null)
    }
}

/**
 * Sample data for the previews. It sets image, title, counter, subtitle, icon, quality and
 * duration, and its context menu fills type, uri and resultType, so the menu button shows.
 */
private val model: ItemModel = ItemModel(
    action = ActionModel(
        "player-link",
        "/Add?playnow=1&file=Tidal%3A193361834"
    ),
    playAction = ActionModel(
        "player-link",
        "/Add?playnow=1&file=Tidal%3A193361834"
    ),
    addAction = ActionModel(
        "player-link",
        "/Add?albumid=641396071&amp;playnow=-1&amp;service=Deezer&amp;where=cursor",
        false,
        false,
        null,
        null,
        null,
        null,
        null,
        null,
        arrayListOf(),
        true
    ),
    image = "/Artwork?service=Tidal&songid=Tidal%3A193361834",
    title = "Cold Heart (PNAU Remix)",
    counter = "99",
    subTitle = "Elton John",
    icon = "/Sources/images/TidalIcon.png",
    contextMenu = ContextMenuModel(
        type = "browse",
        uri = "/ui/ContextMenu?album=De+Vuelta+Al+Mundo&albumid=306083541&artist=Rmand&artistid=10917225&context=Album&service=Tidal&title=De+Vuelta+Al+Mundo",
        resultType = "contextMenu",
        title = "Analog Input"
    ),
    quality = "mqaBrowse",
    duration = "3:23",
    contextMenuURI = "/ui/ContextMenu?context=Song&isFavourite=1&service=Tidal&similarstationid=Tidal%3Aradio%3Aartist%2F6890&songid=Tidal%3A193361834&trackstationid=Tidal%3Aradio%3Atrack%2F193361834",
    nowPlayingMatch = StatusMatchModel(
        key = "inputId",
        value = "input2"
    )
)
