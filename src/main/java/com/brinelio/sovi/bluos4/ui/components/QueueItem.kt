/*
 * Renders one row of the playback queue in Compose, a shimmer placeholder row with the same
 * layout, and previews of both. QueueItem reads the player state and current song position from an
 * optional view model and switches between a normal layout and an editing layout. In normal mode
 * the whole row runs the item's action, trailing badges show, and the playing row gets a progress
 * bar. In editing mode it shows a delete button and a drag handle instead. The previews wrap each
 * variant in the theme through PreviewContainer, using copies of one sample ItemModel.
 */
package com.brinelio.sovi.bluos4.ui.components

import android.annotation.SuppressLint
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.brinelio.sovi.bluesound.R
import com.brinelio.sovi.bluos4.ui.QueueViewModel
import com.brinelio.sovi.bluos4.ui.shimmer.ShimmerComponent
import com.brinelio.sovi.bluos4.ui.shimmer.randomTextWidth
import com.brinelio.sovi.bluos4.ui.theme.BluOSTheme
import com.brinelio.sovi.communication.PlayerManager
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
 * Sample item used only by the preview functions below, each of which copies it and changes one
 * field.
 */
private val model = ItemModel(
    image = "/Artwork?service=Tidal&songid=Tidal%3A193361834",
    title = "Cold Heart (PNAU Remix)",
    subTitle = "Elton John",
    icon = "mqaBrowse",
    duration = "3:23",
    contextMenuURI = "/ui/ContextMenu?context=Song&isFavourite=1&service=Tidal&similarstationid=Tidal%3Aradio%3Aartist%2F6890&songid=Tidal%3A193361834&trackstationid=Tidal%3Aradio%3Atrack%2F193361834",
    action = ActionModel(
        "player-link",
        uri = "/Add?playnow=1&file=Tidal%3A193361834"
    ),
    addAction = ActionModel(
        "player-link",
        uri = "/Add?albumid=641396071&amp;playnow=-1&amp;service=Deezer&amp;where=cursor"
    ),
    playAction = ActionModel(
        "player-link",
        uri = "/Add?playnow=1&file=Tidal%3A193361834"
    ),
    contextMenu = ContextMenuModel(
        "browse",
        uri = "/ui/ContextMenu?album=De+Vuelta+Al+Mundo&albumid=306083541&artist=Rmand&artistid=10917225&context=Album&service=Tidal&title=De+Vuelta+Al+Mundo",
        resultType = "contextMenu",
        title = "Analog Input"
    ),
    nowPlayingMatch = StatusMatchModel(
        key = "inputId",
        value = "input2"
    )
)

/**
 * index is the queue position passed to deletion. modifier is applied only to the drag handle
 * image, not to the row. itemModifier carries the row's click handling. With a null viewModel no
 * state is collected, and the context menu tap does nothing.
 */
@SuppressLint("ModifierParameter")
@Composable
fun QueueItem(
    modifier: Modifier = Modifier,
    itemModifier: Modifier = Modifier,
    index: Int,
    data: ItemModel,
    viewModel: QueueViewModel? = null,
    isEditing: Boolean = false,
    isPlaying: Boolean = false
) {
    // Both flows are collected only when a view model is present; otherwise these stay null and
    // the progress bar falls back to zero.
    val playerState = viewModel?.playerStateFlow?.collectAsState()
    val songPosition = viewModel?.currentSongPositionStateFlow?.collectAsState()
    // Song length times 1000 as a Float, e.g. a length of 203 gives 203000f, so a position of
    // 101500 later yields progress 0.5; any null along the chain gives 0f.
    val totalTime = (playerState?.value?.songCursor?.length?.times(1000))?.toFloat() ?: 0.0f

    // Track whether the title wraps to multiple lines to align the row content to the top
    val multiTitleLine = remember { mutableIntStateOf(0) }
    // Switches the row to top alignment once onTextLayout has recorded a title of two or more
    // lines; the initial 0 keeps it centred.
    val itemVertAlignment = if (multiTitleLine.intValue > 1) {
        Alignment.Top
    } else {
        Alignment.CenterVertically
    }

    // While editing, the row drops both itemModifier and the click action, so only the delete and
    // handle images react to touch.
    val itemClickModifier = if (isEditing) {
        Modifier
    } else {
        itemModifier.clickableAction(data.action, viewModel)
    }

    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The click modifier comes before padding, so the tappable area includes the 16dp and 11dp
        // padding.
        Row(
            modifier = itemClickModifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 11.dp),
            verticalAlignment = itemVertAlignment,
            horizontalArrangement = Arrangement.Start
        ) {
            if (isEditing) {
                // Keyed on index so the lambda is rebuilt when the row's position changes.
                // Deletion goes through the PlayerManager singleton, not the view model.
                val deleteSong = remember(index) {{ PlayerManager.getInstance().deleteSong(index) }}
                Image(
                    painter = painterResource(R.drawable.ic_cm_delete),
                    contentDescription = stringResource(R.string.desc_delete_handle),
                    modifier = Modifier
                        .size(30.dp)
                        .padding(3.dp)
                        .clickableOnce(onClick = deleteSong),
                    contentScale = ContentScale.Crop
                )
            } else if (data.image != null) {
                // Stacks the now-playing overlay on the artwork at the same 30dp size.
                Box(
                    contentAlignment = Alignment.TopStart
                ) {
                    // The same default cover is shown while loading, on failure and in the IDE
                    // preview.
                    GlideImage(
                        imageModel = remember(data) {{ data.image }},
                        modifier = Modifier.size(30.dp),
                        imageOptions = ImageOptions(
                            alignment = Alignment.Center,
                            contentScale = ContentScale.Crop
                        ),
                        previewPlaceholder = R.drawable.album_cover_default_small,
                        component = rememberImageComponent {
                            +PlaceholderPlugin.Loading(
                                painterResource(R.drawable.album_cover_default_small)
                            )
                            +PlaceholderPlugin.Failure(
                                painterResource(R.drawable.album_cover_default_small)
                            )
                        }
                    )
                    if (isPlaying) {
                        NowPlayingIndicator(
                            modifier = Modifier
                                .size(30.dp)
                                .background(BluOSTheme.colors.backgroundOverlay),
                            2.dp,
                            6.dp,
                            3.dp
                        )
                    }
                }
            }
            // Always added, so the text column starts 12dp after the leading image, or after the
            // padding alone when there is no image.
            Spacer(modifier = Modifier.width(12.dp))
            // weight(1f) gives the text all leftover width, so the trailing icons keep their fixed
            // sizes and long text is ellipsized instead.
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                val title = data.title
                if (title != null) {
                    Text(
                        text = title,
                        style = BluOSTheme.typography.listTitle,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 3,
                        onTextLayout = {
                            if (it.lineCount > 1) {
                                // Only counts above one are stored, e.g. a title that wraps to 2
                                // lines stores 2 and the next recomposition aligns the row to the
                                // top.
                                multiTitleLine.intValue = it.lineCount
                            }
                        }
                    )
                }
                val subTitle = data.subTitle
                if (subTitle != null) {
                    // Subtitle uses the primary colour at half alpha and is limited to one line.
                    Text(
                        text = subTitle,
                        style = TextStyle(
                            color = BluOSTheme.colors.primary.copy(alpha = 0.5f),
                            fontSize = 13.sp,
                            fontWeight = FontWeight.Bold
                        ),
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1
                    )
                }
            }
            Spacer(modifier = Modifier.width(4.dp))
            if (isEditing) {
                // Drag handle; it is the only element that receives the caller's modifier
                // parameter.
                Image(
                    painter = painterResource(R.drawable.ic_customize_grab),
                    contentDescription = null,
                    modifier = modifier
                        .size(24.dp)
                        .padding(2.dp)
                )
            } else {
                val configuration = LocalConfiguration.current
                // Duration is shown only when fontScale is below 1.6 and the screen is wider than
                // 320dp; e.g. fontScale 1.3 on a 360dp screen shows it, while 1.6 or exactly 320dp
                // hides it.
                if (LocalDensity.current.fontScale < 1.6f && configuration.screenWidthDp.dp > 320.dp) {
                    val duration = data.duration
                    if (duration != null) {
                        Text(
                            text = duration,
                            modifier = Modifier.padding(top = 4.dp),
                            style = BluOSTheme.typography.list2ndSubtitle
                        )
                        // This spacer is added only together with the duration text, so a hidden
                        // duration leaves no gap.
                        Spacer(modifier = Modifier.width(10.dp))
                    }
                }
                val icon = data.icon
                if (icon != null) {
                    // The icon string itself is the image model, remembered per icon value.
                    GlideImage(
                        imageModel = remember(icon) {{ icon }},
                        modifier = Modifier.size(24.dp),
                        imageOptions = ImageOptions(
                            contentScale = ContentScale.Crop
                        )
                    )
                    Spacer(modifier = Modifier.width(5.dp))
                }
                // A null quality maps to 0, and a 0 result from toQualityRes is treated the same
                // way, so no badge is drawn.
                val qualityRes = data.quality?.let { it.toQualityRes() } ?: 0
                if (qualityRes != 0) {
                    Image(
                        painter = painterResource(qualityRes),
                        contentDescription = null,
                        modifier = Modifier.size(24.dp),
                        contentScale = ContentScale.Crop
                    )
                }

                // The menu icon appears only when type, uri and resultType are all non-null; title
                // is not checked.
                if (data.contextMenu?.type != null && data.contextMenu?.uri != null && data.contextMenu?.resultType != null) {
                    // Keyed on viewModel and data so the same lambda is reused across
                    // recompositions; the trailing Unit makes it a () -> Unit for onClick.
                    val onContextMenuClick = remember(viewModel, data) {
                        { viewModel?.onContextMenuClick(data); Unit }
                    }
                    Image(
                        painter = painterResource(R.drawable.ic_context_menu),
                        contentDescription = stringResource(R.string.desc_overflow_more_options),
                        modifier = Modifier
                            .size(24.dp)
                            .clickableOnce(onClick = onContextMenuClick),
                        contentScale = ContentScale.Crop
                    )
                }
            }
        }

        // Drawn under the row only for the playing item outside editing. Dividing by zero is
        // avoided by the totalTime check, e.g. position 50000 over 200000 gives 0.25.
        if (isPlaying && !isEditing) {
            LinearProgressIndicator(
                progress = if (totalTime != 0f) (songPosition?.value?.toFloat() ?: 0f) / totalTime else 0f,
                modifier = Modifier
                    .fillMaxWidth()
                    .height(3.dp),
                color = BluOSTheme.colors.primary,
                backgroundColor = colorResource(R.color.scrub_bar_background)
            )
        }
    }
}

/**
 * Placeholder row that mirrors QueueItem's spacing: a 30dp artwork block, a 12dp gap, a weighted
 * column of two text bars, a 30dp-wide duration bar, then two 24dp icon blocks.
 */
@Composable
fun QueueItemLoading() {
    // Each width is read once and remembered, so the bars keep their widths across recompositions
    // instead of jumping.
    val titleTextWidth = remember { randomTextWidth }
    val subTitleTextWidth = remember { randomTextWidth }

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        ShimmerComponent(
            modifier = Modifier.size(30.dp)
        )
        Spacer(modifier = Modifier.width(12.dp))
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            ShimmerComponent(
                modifier = Modifier
                    .height(20.dp)
                    .width(titleTextWidth)
            )
            Spacer(modifier = Modifier.height(4.dp))
            ShimmerComponent(
                modifier = Modifier
                    .height(13.dp)
                    .width(subTitleTextWidth)
            )
        }
        Spacer(modifier = Modifier.width(4.dp))
        ShimmerComponent(
            modifier = Modifier
                .height(13.dp)
                .width(30.dp)
        )
        Spacer(modifier = Modifier.width(10.dp))
        ShimmerComponent(
            modifier = Modifier.size(24.dp)
        )
        Spacer(modifier = Modifier.width(2.dp))
        ShimmerComponent(
            modifier = Modifier.size(24.dp)
        )
    }
}

/**
 * Applies the theme and its background colour so the previews render with real colours.
 */
@Composable
private fun PreviewContainer(content: @Composable () -> Unit) {
    BluOSTheme {
        Box(
            modifier = Modifier.background(color = BluOSTheme.colors.background),
            contentAlignment = Alignment.TopStart
        ) {
            content()
        }
    }
}

@DevicePreviews
@Composable
fun QueueItemPreview() {
    PreviewContainer {
        QueueItem(
            index = 0,
            data = model,
            viewModel = null,
            isEditing = false
        )
    }
}

@DevicePreviews
@Composable
fun QueueItemLongTitlesPreview() {
    // Shows the title capped at three lines with an ellipsis, and the row switching to top
    // alignment.
    PreviewContainer {
        QueueItem(
            index = 0,
            data = model.copy(
                title = "Cold HeartCold HeartCold HeartCold HeartCold HeartCold HeartCold Heart Cold Heart Cold Heart Cold Heart Cold Heart Cold Heart Cold Heart Cold Heart Cold Heart"
            ),
            viewModel = null,
            isEditing = false
        )
    }
}

@DevicePreviews
@Composable
fun QueueItemProgressPreview() {
    // With no view model the song length is 0, so the progress bar renders empty under the
    // now-playing overlay.
    PreviewContainer {
        QueueItem(
            index = 0,
            data = model,
            viewModel = null,
            isEditing = false,
            isPlaying = true
        )
    }
}

@DevicePreviews
@Composable
fun QueueItemNoQualityPreview() {
    // With a null quality, qualityRes is 0 and the quality badge is left out.
    PreviewContainer {
        QueueItem(
            index = 0,
            data = model.copy(
                quality = null
            ),
            viewModel = null,
            isEditing = false
        )
    }
}

@DevicePreviews
@Composable
fun QueueItemNoContextMenuPreview() {
    // A null contextMenu fails the non-null check, so the overflow icon is not drawn.
    PreviewContainer {
        QueueItem(
            index = 0,
            data = model.copy(
                contextMenu = null
            ),
            viewModel = null,
            isEditing = false
        )
    }
}

@DevicePreviews
@Composable
fun QueueItemNoDurationPreview() {
    // A null duration drops both the duration text and its 10dp spacer.
    PreviewContainer {
        QueueItem(
            index = 0,
            data = model.copy(
                duration = null
            ),
            viewModel = null,
            isEditing = false
        )
    }
}

@DevicePreviews
@Composable
fun QueueItemLoadingPreview() {
    // Shows the shimmer row on the same themed background.
    PreviewContainer {
        QueueItemLoading()
    }
}
