/*
 * Draws one row of a browse list from an ItemModel. The row holds an optional top divider, then a
 * 30dp cover image or else a track number, then a title and subtitle column. After that come a
 * duration, a quality badge, a context-menu button and a chevron, each shown only when the model's
 * fields allow it. Row taps go through clickableAction with the item's action and the optional
 * view model, and the menu icon calls onContextMenuClick. When isPlaying is set, the row reads
 * player state and song position from the view model and draws a progress bar under itself.
 * ItemLoading repeats the same layout with shimmer blocks, and the previews wrap both in the theme
 * around a sample model.
 */
package com.brinelio.sovi.bluos4.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Divider
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.collectAsState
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
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.brinelio.sovi.bluesound.R
import com.brinelio.sovi.bluos4.ui.ScreenViewModel
import com.brinelio.sovi.bluos4.ui.shimmer.ShimmerComponent
import com.brinelio.sovi.bluos4.ui.shimmer.randomTextWidth
import com.brinelio.sovi.bluos4.ui.theme.BluOSTheme
import com.brinelio.sovi.helper.toQualityRes
import com.brinelio.sovi.model.component.ActionModel
import com.brinelio.sovi.model.component.ContextMenuModel
import com.brinelio.sovi.model.component.ItemModel
import com.brinelio.sovi.model.component.StatusMatchModel
import com.skydoves.landscapist.ImageOptions
import com.skydoves.landscapist.components.rememberImageComponent
import com.skydoves.landscapist.glide.GlideImage
import com.skydoves.landscapist.placeholder.placeholder.PlaceholderPlugin

@Composable
internal fun Item(
    data: ItemModel,
    viewModel: ScreenViewModel? = null,
    isPlaying: Boolean = false
) {
    // Once the title wraps onto more than one line, the row content is aligned to the top
    val lineCount = remember { mutableIntStateOf(0) }
    // lineCount starts at 0, so the first composition centers the row. It is written only from the
    // title's onTextLayout, and only with values above 1, which then triggers a recomposition that
    // switches to Top.
    val alignment =
        if (lineCount.intValue > 1) {
            Alignment.Top
        } else {
            Alignment.CenterVertically
        }
    // The `== true` comparison treats a null topLine the same as an empty one, so no divider is
    // drawn.
    if (data.topLine?.isNotEmpty() == true) {
        Divider(
            modifier = Modifier
                .fillMaxWidth(),
            color = BluOSTheme.colors.primary.copy(alpha = 0.1f)
        )
    }
    // clickableAction comes before padding, so the clickable area covers the full width, including
    // the padded edges.
    Row(
        modifier = Modifier.fillMaxWidth()
            .clickableAction(data.action, viewModel)
            .padding(start = 16.dp, top = 12.dp, end = 12.dp, bottom = 12.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = alignment
    ) {
        // An image takes precedence over a track number. If both are null there is no leading slot
        // and no spacer, so the title starts at the row's start padding.
        if (data.image != null) {
            Box(contentAlignment = Alignment.TopStart) {
                // Both the loading and the failure placeholder show the default album cover, so
                // the 30dp slot is never empty while the image loads or after it fails.
                GlideImage(
                    imageModel = { data.image },
                    component = rememberImageComponent {
                        +PlaceholderPlugin.Loading(painterResource(R.drawable.album_cover_default))
                        +PlaceholderPlugin.Failure(painterResource(R.drawable.album_cover_default))
                    },
                    modifier = Modifier.size(30.dp),
                    imageOptions = ImageOptions(alignment = Alignment.Center, contentScale = ContentScale.Crop),
                    previewPlaceholder = R.drawable.album_cover_default
                )
                // Later children of a Box draw on top, so the indicator and its overlay background
                // cover the cover image at the same 30dp size.
                if (isPlaying) {
                    NowPlayingIndicator(
                        modifier = Modifier.size(30.dp)
                            .background(BluOSTheme.colors.backgroundOverlay),
                        barWidth = 2.dp,
                        spacing = 3.dp
                    )
                }
            }
            Spacer(modifier = Modifier.width(12.dp))
        } else if (data.track != null) {
            // The 30dp minimum width matches the image slot so titles line up between rows with
            // and without art. A wider track label can still grow past it.
            Box(
                modifier = Modifier.defaultMinSize(minWidth = 30.dp),
                contentAlignment = Alignment.Center
            ) {
                Text(
                    text = data.track,
                    style = BluOSTheme.typography.searchInactive.copy(
                        color = BluOSTheme.colors.primary.copy(alpha = 0.4f)
                    )
                )
            }
            Spacer(modifier = Modifier.width(12.dp))
        }
        // weight(1f) gives the text column only the width left after the fixed trailing items, so
        // long titles ellipsize instead of pushing the icons out of the row.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            data.title?.let {
                Text(
                    text = it,
                    style = BluOSTheme.typography.listTitle,
                    lineHeight = 20.sp,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 4,
                    onTextLayout = { textLayoutResult ->
                        if (textLayoutResult.lineCount > 1) {
                            // For example, a title that wraps to 3 lines stores 3, and the row
                            // recomposes with its content aligned to the top.
                            lineCount.intValue = textLayoutResult.lineCount
                        }
                    }
                )
            }
            // The subtitle is capped at one line, so only the title can change the row's height.
            data.subTitle?.let {
                Text(
                    text = it,
                    lineHeight = 20.sp,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = TextStyle(
                        color = BluOSTheme.colors.primary.copy(alpha = 0.5f),
                        fontSize = 13.sp,
                        fontWeight = FontWeight.Bold
                    )
                )
            }
        }
        Spacer(modifier = Modifier.width(4.dp))
        val configuration = LocalConfiguration.current
        val density = LocalDensity.current
        // Hide the duration on screens of 320dp or less, or at a font scale of 1.6 or more
        if (density.fontScale < 1.6f && configuration.screenWidthDp.dp > 320.dp) {
            data.duration?.let {
                Text(
                    modifier = Modifier.padding(top = 4.dp),
                    text = it,
                    style = BluOSTheme.typography.list2ndSubtitle
                )
                // This spacer sits inside the let, so the 10dp gap appears only when a duration is
                // actually shown.
                Spacer(modifier = Modifier.width(10.dp))
            }
        }

        // Zero stands for "no resource". A null quality, or one that toQualityRes maps to 0,
        // therefore draws no badge.
        val qualityRes = data.quality?.let { quality -> quality.toQualityRes() } ?: 0
        if (qualityRes != 0) {
            Image(
                painter = painterResource(id = qualityRes),
                contentDescription = null,
                modifier = Modifier.size(24.dp),
                contentScale = ContentScale.Crop
            )
        }

        // The menu icon appears only when type, uri and resultType are all non-null. Without a
        // view model, tapping it does nothing because of the safe call.
        if (data.contextMenu?.type != null && data.contextMenu?.uri != null && data.contextMenu?.resultType != null) {
            Image(
                painter = painterResource(id = R.drawable.ic_context_menu),
                contentDescription = stringResource(R.string.desc_overflow_more_options),
                modifier = Modifier.size(24.dp)
                    .clickableOnce { viewModel?.onContextMenuClick(data) },
                contentScale = ContentScale.Crop
            )
        }
        // The chevron appears only for browse actions that open a screen and have no subtitle or
        // subSubTitle. Its own CenterVertically alignment keeps it centered even when a wrapped
        // title has switched the row to Top.
        if (data.action?.type == "browse" && data.action?.resultType == "screen" && data.subTitle == null && data.subSubTitle == null) {
            Spacer(modifier = Modifier.width(8.dp))
            Image(
                painter = painterResource(id = R.drawable.ic_chevron),
                contentDescription = null,
                modifier = Modifier.align(Alignment.CenterVertically)
            )
        }
    }

    // now playing progress
    val playerState = viewModel?.playerStateFlow?.collectAsState()
    // Both flows are collected whenever a view model is passed, even for rows that are not
    // playing. Their values are only used below when isPlaying is true.
    val positionState = viewModel?.currentSongPositionStateFlow?.collectAsState()
    val songCursor = playerState?.value?.songCursor
    // A missing song cursor gives a duration of 0, which hides the progress bar through the check
    // below.
    val duration = if (songCursor == null) {
        0f
    } else {
        // The cursor length is scaled by 1000 before dividing the position by it. For example, a
        // length of 203 gives 203000, and a position of 101500 then yields a progress of 0.5.
        songCursor.length * 1000f
    }
    // Requiring duration > 0 avoids dividing by zero when the cursor is null or its length is 0.
    if (isPlaying && duration > 0f) {
        // A null position counts as 0, so the bar shows empty rather than being hidden.
        val progress = (positionState?.value?.toFloat() ?: 0f) / duration
        LinearProgressIndicator(
            progress = progress,
            modifier = Modifier
                .fillMaxWidth()
                .height(3.dp),
            color = BluOSTheme.colors.primary,
            backgroundColor = colorResource(R.color.scrub_bar_background)
        )
    }
}

@Composable
internal fun ItemLoading() {
    // Each width is read once and remembered, so the shimmer bars keep their widths across
    // recompositions instead of changing on every frame.
    val randomWidth = remember { randomTextWidth }
    val randomWidth2 = remember { randomTextWidth }
    // Only vertical padding is applied here, with no start or end inset.
    Row(
        modifier = Modifier.fillMaxWidth().padding(vertical = 12.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The 30dp shimmer mirrors the cover or track slot in Item.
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
                modifier = Modifier.height(20.dp).width(randomWidth)
            )
            Spacer(modifier = Modifier.height(4.dp))
            ShimmerComponent(
                modifier = Modifier.height(13.dp).width(randomWidth2)
            )
        }
        Spacer(modifier = Modifier.width(4.dp))
        // These three trailing blocks stand in for the duration text, the quality badge and the
        // context-menu icon, sized like the real ones.
        ShimmerComponent(
            modifier = Modifier.height(13.dp).width(30.dp)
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
 * Gives previews the theme and its background color, so theme-dependent colors and typography
 * resolve the same way they do at runtime.
 */
@Composable
private fun PreviewContainer(content: @Composable () -> Unit) {
    BluOSTheme {
        Box(modifier = Modifier.background(BluOSTheme.colors.background), contentAlignment = Alignment.TopStart) {
            content()
        }
    }
}

@Preview
@Composable
fun ItemPreview() {
    // No view model is passed, so the row is not clickable, the menu icon does nothing and no
    // progress bar is drawn.
    PreviewContainer { Item(data = model) }
}

@Preview
@Composable
fun ItemLongTitlesPreview() {
    PreviewContainer {
        // The repeated long text exercises the wrapping path: the title takes several lines, which
        // switches alignment to Top, and the subtitle is ellipsized to one line.
        Item(
            data = model.copy(
                title = "Dark Side Of The Moon Dark Side Of The Moon Dark Side Of The Moon",
                subTitle = "Pink Floyd Pink Floyd Pink Floyd"
            )
        )
    }
}

@Preview
@Composable
fun ItemNoQualityPreview() {
    PreviewContainer { Item(data = model.copy(quality = null)) }
}

@Preview
@Composable
fun ItemNoContextMenuPreview() {
    PreviewContainer { Item(data = model.copy(contextMenu = null)) }
}

@Preview
@Composable
fun ItemNoDurationPreview() {
    PreviewContainer { Item(data = model.copy(duration = null)) }
}

@Preview
@Composable
fun ItemLoadingPreview() {
    BluOSTheme {
        ItemLoading()
    }
}

/**
 * The constructor arguments are positional, so their order must match ItemModel's parameter order.
 * The copy calls in the previews above replace single fields of this sample by name.
 */
private val model = ItemModel(
    "/Artwork?service=Tidal&songid=Tidal%3A193361834",
    null,
    "Cold Heart (PNAU Remix)",
    null,
    "Elton John",
    null,
    null,
    "mqaBrowse",
    "3:23",
    "/ui/ContextMenu?context=Song&isFavourite=1&service=Tidal&similarstationid=Tidal%3Aradio%3Aartist%2F6890&songid=Tidal%3A193361834&trackstationid=Tidal%3Aradio%3Atrack%2F193361834",
    null,
    null,
    null,
    null,
    null,
    ActionModel(
        type = "player-link",
        uri = "/Add?playnow=1&file=Tidal%3A193361834",
    ),
    ActionModel(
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
    ActionModel(
        type = "player-link",
        uri = "/Add?playnow=1&file=Tidal%3A193361834",
    ),
    ContextMenuModel(
        type = "browse",
        uri = "/ui/ContextMenu?album=De+Vuelta+Al+Mundo&albumid=306083541&artist=Rmand&artistid=10917225&context=Album&service=Tidal&title=De+Vuelta+Al+Mundo",
        resultType = "contextMenu",
        title = "Analog Input"
    ),
    StatusMatchModel("inputId", "input2")
)
