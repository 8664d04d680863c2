/*
 * Draws the top of a screen from a ScreenResultModel and picks one of three layouts. With no
 * header model it shows a title or selector row, or a fixed gap, plus an optional search bar. With
 * a header it shows artwork or a title, a text block and action buttons inside a
 * BoxWithConstraints, choosing sizes from dimension resources by the width it is offered. The
 * Surface's measured height is written to shared state and fed back to HeaderBackground, so the
 * backdrop tracks the header's real size. A style or sort row follows whichever layout was used.
 */
package com.brinelio.sovi.bluos4.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.brinelio.sovi.bluesound.R
import com.brinelio.sovi.bluos4.ui.ScreenViewModel
import com.brinelio.sovi.bluos4.ui.SearchViewModel
import com.brinelio.sovi.bluos4.ui.components.common.HeaderBackground
import com.brinelio.sovi.bluos4.ui.components.common.ScreenTitle
import com.brinelio.sovi.bluos4.ui.theme.BluOSTheme
import com.brinelio.sovi.model.component.HeaderModel
import com.brinelio.sovi.model.component.ScreenResultModel
import com.skydoves.landscapist.ImageOptions
import com.skydoves.landscapist.components.rememberImageComponent
import com.skydoves.landscapist.glide.GlideImage
import com.skydoves.landscapist.placeholder.placeholder.PlaceholderPlugin

/**
 * Entry point of the header. horizontalPadding, when given, overrides the width-based header
 * padding. sortMenuPadding and titlePadding only affect the style/sort row and the title row.
 * Either view model may be null; it is then passed down unchanged to the children that handle
 * actions and search.
 */
@Composable
fun ScreenHeaderRow(
    screen: ScreenResultModel,
    screenViewModel: ScreenViewModel? = null,
    horizontalPadding: Dp? = null,
    sortMenuPadding: Dp = 0.dp,
    titlePadding: Dp = 0.dp,
    searchViewModel: SearchViewModel? = null
) {
    // Height of the header Surface in dp. It starts at 0.dp, so HeaderBackground first draws with
    // zero height. Once onGloballyPositioned reports the measured size, this state is updated and
    // the background recomposes with the real height.
    val headerHeight = remember { mutableStateOf(0.dp) }
    // The screen title replaces the artwork when the header has no image
    val showScreenTitle = rememberSaveable { mutableStateOf(false) }
    // Captured outside the layout callback so the pixel height reported there can be converted to
    // dp.
    val density = LocalDensity.current
    // The header's title wins over the screen's title. It is null only when both are null.
    val title = screen.header?.title ?: screen.title
    Column {
        if (screen.header == null) {
            // A selector menu alone is enough to show the row, even with an empty title. With
            // neither, a 72dp gap stands in for the row's height.
            if (!screen.title.isNullOrEmpty() || screen.selectorMenu != null) {
                ScreenTitleSelectorMenuRow(if (titlePadding != 0.dp)
                    Modifier.padding(horizontal = titlePadding).fillMaxWidth() else Modifier.fillMaxWidth(),
                    screen, screenViewModel)
                Spacer(Modifier.height(16.dp))
            } else {
                Spacer(Modifier.height(72.dp))
            }

            // The search bar is only offered in the header-less layout. A screen with a header
            // model never shows it here.
            screen.search?.let {
                ScreenSearchBar(screen, screenViewModel, searchViewModel)
                Spacer(Modifier.height(16.dp))
            }
        } else {
            screen.header?.let { headerContent ->
                BoxWithConstraints {
                    // Set on every composition of the box from the current image, so the saved
                    // value is overwritten rather than restored. Both null and empty image strings
                    // switch to the text title.
                    showScreenTitle.value = headerContent.image.isNullOrEmpty()
                    val maxTopPadding: Dp
                    val horizontalMaxPadding: Dp
                    // Widths at or above the large breakpoint get the larger top and side padding.
                    // Every narrower width gets the small values.
                    if (maxWidth >= dimensionResource(id = R.dimen.screen_width_large)) {
                        maxTopPadding = dimensionResource(id = R.dimen.header_max_top_padding)
                        horizontalMaxPadding = dimensionResource(id = R.dimen.header_horizontal_max_padding)
                    } else {
                        maxTopPadding = dimensionResource(id = R.dimen.header_min_top_padding)
                        horizontalMaxPadding = dimensionResource(id = R.dimen.header_horizontal_min_padding)
                    }

                    val headerArtHeightDimen: Dp
                    // Artwork height has its own, medium breakpoint, separate from the padding
                    // breakpoint above.
                    if (maxWidth >= dimensionResource(id = R.dimen.screen_width_medium)) {
                        headerArtHeightDimen = dimensionResource(id = R.dimen.header_artwork_max_height)
                    } else {
                        headerArtHeightDimen = dimensionResource(id = R.dimen.header_artwork_min_height)
                    }
                    val headerArtMinWidthDimen: Dp
                    // Uses <= while the layout switch below uses <. At exactly the small
                    // breakpoint, the small-screen artwork minimum width is used with the wide Row
                    // layout.
                    if (maxWidth <= dimensionResource(id = R.dimen.screen_width_small)) {
                        headerArtMinWidthDimen = dimensionResource(id = R.dimen.header_artwork_small_screen_min_width)
                    } else {
                        headerArtMinWidthDimen = dimensionResource(id = R.dimen.header_artwork_large_screen_min_width)
                    }
                    // Artwork may be at most twice as wide as it is tall. For example, a 160dp
                    // height allows widths up to 320dp, never below the minimum chosen above.
                    val headerArtMaxWidthDimen: Dp = headerArtHeightDimen * 2

                    // Drawn before the Surface so it sits behind the header content, using the
                    // height measured on the previous layout pass.
                    HeaderBackground(headerContent, headerHeight.value)

                    // Transparent so the HeaderBackground behind stays visible. The size reported
                    // by onGloballyPositioned is the content height after padding, and that is
                    // what drives headerHeight.
                    Surface(
                        modifier = Modifier
                            .wrapContentHeight()
                            .padding(horizontal = horizontalPadding ?: horizontalMaxPadding)
                            .onGloballyPositioned { layoutCoordinates ->
                                headerHeight.value = with(density) { layoutCoordinates.size.height.toDp() }
                            },
                        color = Color.Transparent,
                    ) {
                        val buttonMinWidth: Dp =
                            dimensionResource(id = R.dimen.header_play_shuffle_button_min_width)
                        val buttonMaxWidth: Dp =
                            dimensionResource(id = R.dimen.header_play_shuffle_button_max_width)
                        // Sized for two buttons plus the single 8dp gap that ButtonsRow puts
                        // between them. For example, a 100dp button minimum gives a 208dp row
                        // minimum.
                        val buttonsRowMinWidth = buttonMinWidth * 2 + 8.dp
                        val buttonsRowMaxWidth = buttonMaxWidth * 2 + 8.dp
                        val buttonsRowModifier =
                            Modifier.widthIn(min = buttonsRowMinWidth, max = buttonsRowMaxWidth)
                        // Narrow screens stack artwork, texts and buttons vertically and centred.
                        // Wider screens use the Row layout in the else branch, with artwork beside
                        // the texts.
                        if (maxWidth < dimensionResource(id = R.dimen.screen_width_small)) {
                            Column(
                                modifier = Modifier
                                    .fillMaxSize()
                                    .padding(top = 4.dp)
                            ) {
                                Spacer(Modifier.height(maxTopPadding))
                                if (!showScreenTitle.value) {
                                    // FillHeight scales the image to the fixed artwork height, and
                                    // widthIn clamps the resulting width. The same default cover
                                    // is shown while loading and on failure.
                                    GlideImage(
                                        imageModel = { headerContent.image },
                                        modifier = Modifier
                                            .height(headerArtHeightDimen)
                                            .widthIn(
                                                min = headerArtMinWidthDimen,
                                                max = headerArtMaxWidthDimen
                                            )
                                            .align(Alignment.CenterHorizontally),
                                        imageOptions = ImageOptions(
                                            alignment = Alignment.Center,
                                            contentScale = ContentScale.FillHeight
                                        ),
                                        component = rememberImageComponent {
                                            +PlaceholderPlugin.Loading(
                                                painterResource(id = R.drawable.album_cover_default)
                                            )
                                            +PlaceholderPlugin.Failure(
                                                painterResource(id = R.drawable.album_cover_default)
                                            )
                                        }
                                    )
                                } else {
                                    title?.let { title ->
                                        ScreenTitle(title)
                                    }
                                }
                                Spacer(Modifier.height(16.dp))
                                // With a text title the texts line up at the start, under the
                                // title. Under artwork they are centred.
                                val alignmentModifier = if (showScreenTitle.value) Modifier.align(Alignment.Start)
                                else Modifier.align(Alignment.CenterHorizontally)
                                // The title is passed as null when ScreenTitle already shows it,
                                // so it is not drawn twice.
                                BottomHeaderView(
                                    title = if (showScreenTitle.value) null else title,
                                    modifier = alignmentModifier,
                                    headerContent,
                                    screenViewModel,
                                    buttonsRowModifier = buttonsRowModifier,
                                )
                            }
                        } else {
                            Column(modifier = Modifier
                                .fillMaxWidth()
                                .padding(top = 4.dp))
                            {
                                Spacer(Modifier.height(maxTopPadding))
                                // Wide layout: the text title goes above the Row, not inside it.
                                if (showScreenTitle.value) {
                                    title?.let { ScreenTitle(it) }
                                    Spacer(Modifier.height(16.dp))
                                }
                                val alignmentModifier = if (showScreenTitle.value) Modifier.align(Alignment.Start)
                                else Modifier.align(Alignment.CenterHorizontally)
                                // Aligned with the same start-or-centre rule as the texts.
                                // wrapContentWidth lets the Row shrink to its children, so it can
                                // actually be centred.
                                Row(
                                    modifier = alignmentModifier.wrapContentWidth(),
                                    horizontalArrangement = Arrangement.Start,
                                    verticalAlignment = Alignment.Top
                                )
                                {
                                    if(!showScreenTitle.value) {
                                        // weight(1f) on both the image and the text column splits
                                        // the Row's remaining width equally between them. widthIn
                                        // still bounds the image's share.
                                        GlideImage(
                                            imageModel = { headerContent.image },
                                            modifier = Modifier
                                                .widthIn(
                                                    min = headerArtMinWidthDimen,
                                                    max = headerArtMaxWidthDimen
                                                )
                                                .height(headerArtHeightDimen)
                                                .weight(1f),
                                            imageOptions = ImageOptions(alignment = Alignment.Center, contentScale = ContentScale.FillHeight),
                                            component = rememberImageComponent {
                                                +PlaceholderPlugin.Loading(painterResource(id = R.drawable.album_cover_default))
                                                +PlaceholderPlugin.Failure(painterResource(id = R.drawable.album_cover_default))
                                            }
                                        )
                                    }
                                    if(!showScreenTitle.value) {
                                        Spacer(Modifier.width(32.dp))
                                    }
                                    // The button row's width bounds also limit this whole text
                                    // column, so the title and subtitles wrap at the button width.
                                    Column(buttonsRowModifier
                                        .align(Alignment.CenterVertically)
                                        .weight(1f)
                                    ) {
                                        // fillMaxWidth = true is only set here, and it is
                                        // forwarded to ExpandableText. The narrow layout keeps the
                                        // false default.
                                        BottomHeaderView(
                                            title = if (showScreenTitle.value) null else title,
                                            modifier = alignmentModifier,
                                            headerContent,
                                            screenViewModel,
                                            fillMaxWidth = true,
                                            buttonsRowModifier = buttonsRowModifier
                                        )
                                    }
                                }
                                // The extra bottom gap follows the artwork Row only; the
                                // text-title variant has no such space.
                                if(!showScreenTitle.value) {
                                    Spacer(Modifier.height(48.dp))
                                }
                            }
                        }
                    }
                }
            }
        }
        // Both branches draw the same row. A style selector with an action takes precedence;
        // otherwise a sort menu needs at least one item. A null items list counts as empty,
        // because null == true is false.
        if (screen.styleSelector?.action != null) {
            Spacer(Modifier.height(12.dp))
            StyleSortRow(Modifier.padding(horizontal = sortMenuPadding), screen, screenViewModel)
        } else if (screen.sortMenu?.items?.isNotEmpty() == true) {
            Spacer(Modifier.height(12.dp))
            StyleSortRow(Modifier.padding(horizontal = sortMenuPadding), screen, screenViewModel)
        }
    }
}

/**
 * Lays out every header button in one horizontal row with 8dp gaps. It does not wrap, so all
 * buttons share the width given by the caller's modifier.
 */
@Composable
private fun ButtonsRow(header: HeaderModel, screenViewModel: ScreenViewModel? = null, modifier: Modifier) {
    Row(
        modifier = modifier.background(Color.Transparent).padding(top = 4.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.Top)
    {
        // weight(1f) splits the row evenly between buttons, within each button's min/max width.
        // defaultMinSize keeps at least 46dp of height while allowing taller content. Clicks go to
        // screenViewModel, which may be null.
        header.buttons.forEach { buttonModel ->
            Button(
                Modifier
                    .widthIn(
                        min = dimensionResource(id = R.dimen.header_play_shuffle_button_min_width),
                        max = dimensionResource(id = R.dimen.header_play_shuffle_button_max_width)
                    )
                    .defaultMinSize(minHeight = 46.dp)
                    .weight(1f),
                model = buttonModel,
                actionClickHandler = screenViewModel
            )
        }
    }
}

/**
 * Stacks the optional title, subtitle, sub-subtitle, description and buttons. Each spacer is
 * emitted only with the element it separates. The same alignment modifier is applied to every
 * text, so they all share one alignment.
 */
@Composable
private fun BottomHeaderView(
    title: String? = null,
    modifier: Modifier,
    header: HeaderModel,
    screenViewModel: ScreenViewModel? = null,
    fillMaxWidth: Boolean = false,
    buttonsRowModifier: Modifier)
{

    // Null means the caller already shows the title elsewhere. One line, ellipsized.
    title?.let { title ->
        Text(
            modifier = modifier,
            text = title,
            color = BluOSTheme.colors.primary,
            fontSize = 24.sp,
            overflow = TextOverflow.Ellipsis,
            fontWeight = FontWeight.Bold,
            maxLines = 1)
    }
    // Up to two lines at half-alpha primary colour. The 4dp spacer is inside the let, so it
    // disappears along with a null subtitle.
    header.subTitle?.let { subTitle ->
        Spacer(Modifier.height(4.dp))
        Text(
            modifier = modifier,
            text = subTitle,
            color = BluOSTheme.colors.primary.copy(alpha = 0.5f),
            fontSize = 16.sp,
            overflow = TextOverflow.Ellipsis,
            fontWeight = FontWeight.Normal,
            maxLines = 2)
    }
    // Uses the theme's list2ndSubtitle style instead of an explicit size and weight.
    header.subSubTitle?.let { subSubTitle ->
        Spacer(Modifier.height(8.dp))
        Text(
            modifier = modifier,
            text = subSubTitle,
            color = BluOSTheme.colors.primary.copy(alpha = 0.5f),
            style = BluOSTheme.typography.list2ndSubtitle,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1)
    }

    // Only a non-null text triggers the description. ExpandableText receives the whole header
    // rather than the string extracted here.
    header.description?.text?.let {
        Spacer(Modifier.height(8.dp))
        ExpandableText(header, modifier, 2, screenViewModel, fillMaxWidth)
    }
    Spacer(Modifier.height(4.dp))
    // The 20dp gap is added on top of the 4dp spacer above, so buttons sit 24dp below the last
    // text.
    if (header.buttons.isNotEmpty()) {
        Spacer(modifier = Modifier.height(20.dp))
        ButtonsRow(header, screenViewModel, buttonsRowModifier)
    }
    // Trailing gap is always added, even when the header has no texts or buttons.
    Spacer(Modifier.height(8.dp))
}

@PreviewLightDark
@Composable
fun ScreenHeaderRowPreview() {
    BluOSTheme {
    }
}
