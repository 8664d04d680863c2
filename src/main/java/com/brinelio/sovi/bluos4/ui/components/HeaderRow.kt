/*
 * Renders a screen header from a HeaderModel: optional artwork, title, subtitles, an expandable
 * description and a row of action buttons. HeaderRow reads the available width with
 * BoxWithConstraints and picks paddings and artwork sizes from dimension resources. It then stacks
 * everything vertically on narrow screens, or puts the artwork beside the text on wider ones. Both
 * layouts pass the text and buttons to BottomHeaderView, which draws ButtonsRow; button actions go
 * to ScreenViewModel.onActionClick when a view model is supplied. A fixed sample model feeds the
 * preview at the end.
 */
package com.brinelio.sovi.bluos4.ui.components

import android.os.Build
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.times
import androidx.compose.ui.unit.sp
import com.brinelio.sovi.bluesound.R
import com.brinelio.sovi.bluos4.ui.ScreenViewModel
import com.brinelio.sovi.bluos4.ui.components.common.HeaderBackground
import com.brinelio.sovi.bluos4.ui.components.common.ScreenTitle
import com.brinelio.sovi.bluos4.ui.theme.BluOSTheme
import com.brinelio.sovi.helper.HapticFeedbackHelper
import com.brinelio.sovi.model.component.ActionModel
import com.brinelio.sovi.model.component.ButtonModel
import com.brinelio.sovi.model.component.HeaderModel
import com.skydoves.landscapist.ImageOptions
import com.skydoves.landscapist.components.rememberImageComponent
import com.skydoves.landscapist.glide.GlideImage
import com.skydoves.landscapist.placeholder.placeholder.PlaceholderPlugin

/**
 * Where the title goes depends on the artwork. With an image, BottomHeaderView draws the title
 * under or beside the artwork. Without one, ScreenTitle draws it at the top and BottomHeaderView
 * receives null, so the title is never shown twice.
 */
@Composable
fun HeaderRow(title: String? = null, data: HeaderModel, screenViewModel: ScreenViewModel? = null) {
    val density = LocalDensity.current
    // Holds the Surface's measured size in dp. The onGloballyPositioned callback writes it and
    // HeaderBackground reads it; it stays 0.dp until the first layout pass reports.
    var width by remember { mutableStateOf(0.dp) }
    var noImage by rememberSaveable { mutableStateOf(false) }

    BoxWithConstraints(
    ) {
        // Recomputed from data.image on every composition of the box, so the saved value is
        // replaced each time. Null and empty strings both count as no image.
        noImage = data.image.isNullOrEmpty()

        // Top and horizontal padding share one breakpoint: at or above screen_width_large the max
        // dimensions are used, and below it the min ones.
        val paddingTop =
            if (maxWidth >= dimensionResource(R.dimen.screen_width_large)) dimensionResource(R.dimen.header_max_top_padding) else dimensionResource(
                R.dimen.header_min_top_padding
            )
        val horizontalPadding =
            if (maxWidth >= dimensionResource(R.dimen.screen_width_large)) dimensionResource(R.dimen.header_horizontal_max_padding) else dimensionResource(
                R.dimen.header_horizontal_min_padding
            )
        // Artwork height switches at screen_width_medium, a different breakpoint from the
        // paddings, using the max height at or above it.
        val imageMaxHeight =
            if (maxWidth >= dimensionResource(R.dimen.screen_width_medium)) dimensionResource(R.dimen.header_artwork_max_height) else dimensionResource(
                R.dimen.header_artwork_min_height
            )
        // This test uses <=, while the layout choice below uses <. At a width exactly equal to
        // screen_width_small, the side-by-side layout is chosen with the small-screen artwork
        // width.
        val imageMaxWidth =
            if (maxWidth <= dimensionResource(R.dimen.screen_width_small))
                dimensionResource(R.dimen.header_artwork_small_screen_min_width) else
                dimensionResource(R.dimen.header_artwork_large_screen_min_width)

        // Twice the artwork height, used as the upper width bound of the artwork in both layouts,
        // with imageMaxWidth as the lower bound; a 100.dp height allows at most 200.dp of width.
        val imageMinWidth = 2 * imageMaxHeight

        // Drawn before the Surface inside the same box, so it sits behind the header content.
        HeaderBackground(data, width)

        // Transparent so the background shows through. Its onGloballyPositioned callback converts
        // the laid-out height from pixels to dp with the current density and stores it in width,
        // which recomposes HeaderBackground.
        Surface(
            modifier = Modifier
                .wrapContentHeight()
                .padding(horizontal = horizontalPadding)
                .onGloballyPositioned { with(density) { width = it.size.height.toDp() } },
            color = Color.Transparent
        ) {

            val playShuffleButtonMinWidth =
                dimensionResource(R.dimen.header_play_shuffle_button_min_width)
            val playShuffleButtonMaxWidth =
                dimensionResource(R.dimen.header_play_shuffle_button_max_width)

            // Room for two play/shuffle buttons plus the 8.dp gap ButtonsRow puts between buttons;
            // a 120.dp min dimension gives 2 × 120 + 8 = 248.dp. These locals shadow the box's
            // maxWidth inside this Surface.
            val minWidth = 2 * playShuffleButtonMinWidth + 8.dp
            val maxWidth = 2 * playShuffleButtonMaxWidth + 8.dp

            val buttonRowModifier = Modifier
                .widthIn(min = minWidth, max = maxWidth)


            // Artwork slot for the narrow layout, declared as a ColumnScope extension so it can
            // call align(CenterHorizontally). The default album cover shows while loading and when
            // loading fails.
            val image: @Composable ColumnScope.() -> Unit = {
                GlideImage(
                    imageModel = { data.image },
                    component = rememberImageComponent {
                        +PlaceholderPlugin.Loading(painterResource(R.drawable.album_cover_default))
                        +PlaceholderPlugin.Failure(painterResource(R.drawable.album_cover_default))
                    },
                    modifier = Modifier
                        .height(imageMaxHeight)
                        .widthIn(min = imageMaxWidth, max = imageMinWidth)
                        .align(Alignment.CenterHorizontally),
                    imageOptions = ImageOptions(
                        alignment = Alignment.Center,
                        contentScale = ContentScale.FillHeight
                    )
                )
            }


            // The qualified receiver is needed because the local maxWidth above shadows the box
            // constraint. Strictly below screen_width_small, the content stacks vertically.
            if (this@BoxWithConstraints.maxWidth < dimensionResource(R.dimen.screen_width_small)) {
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(top = 4.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    Spacer(Modifier.height(paddingTop))

                    // Artwork takes precedence over the screen title. With no image and no title,
                    // nothing is drawn here and only the spacers remain.
                    if (!noImage) {
                        image()
                    } else if (title != null) {
                        ScreenTitle(title)
                    }

                    Spacer(Modifier.height(16.dp))

                    // Text is left-aligned when there is no artwork and centered under the artwork
                    // otherwise.
                    val textAlignModifier =
                        if (noImage) Modifier.align(Alignment.Start) else Modifier.align(
                            Alignment.CenterHorizontally
                        )
                    BottomHeaderView(
                        title = if (noImage) null else title,
                        textAlignModifier,
                        data,
                        screenViewModel,
                        buttonsRowModifier = buttonRowModifier
                    )
                }
            } else {
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 4.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    Spacer(Modifier.height(paddingTop))
                    // In the wide layout, the title and its 16.dp spacer appear here only when
                    // there is no artwork; with artwork, the title goes beside it in
                    // BottomHeaderView.
                    if (noImage) {
                        if (title != null) {
                            ScreenTitle(title)
                        }
                        Spacer(Modifier.height(16.dp))
                    }

                    val textAlignModifier =
                        if (noImage) Modifier.align(Alignment.Start) else Modifier.align(
                            Alignment.CenterHorizontally
                        )

                    Row(
                        modifier = textAlignModifier.wrapContentWidth(),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top
                    ) {
                        if (!noImage) {
                            // Uses the same loading and failure placeholders as the narrow slot,
                            // with no horizontal alignment, since the Row places it at the start.
                            GlideImage(
                                imageModel = { data.image },
                                component = rememberImageComponent {
                                    +PlaceholderPlugin.Loading(painterResource(R.drawable.album_cover_default))
                                    +PlaceholderPlugin.Failure(painterResource(R.drawable.album_cover_default))
                                },
                                modifier = Modifier
                                    .widthIn(min = imageMaxWidth, max = imageMinWidth)
                                    .height(imageMaxHeight),
                                imageOptions = ImageOptions(
                                    alignment = Alignment.Center,
                                    contentScale = ContentScale.FillHeight
                                )
                            )
                        }
                        if (!noImage) {
                            Spacer(Modifier.width(32.dp))
                        }
                        // Holds the text column to the two-button width range and centers it
                        // vertically against the artwork. isWide is passed as true here and
                        // forwarded to ExpandableText.
                        Column(modifier = buttonRowModifier.align(Alignment.CenterVertically)) {
                            BottomHeaderView(
                                title = if (noImage) null else title,
                                textAlignModifier,
                                data,
                                screenViewModel,
                                true,
                                buttonsRowModifier = buttonRowModifier
                            )
                        }
                    }
                    // Extra bottom space follows only the artwork row.
                    if (!noImage) {
                        Spacer(Modifier.height(48.dp))
                    }
                }
            }
        }
    }
}

/**
 * Lays out data.buttons left to right with 8.dp gaps. Each button gets weight(1f), so the row
 * width is split evenly; each is clamped to the play/shuffle min and max widths and fixed at 46.dp
 * high.
 */
@Composable
private fun ButtonsRow(
    data: HeaderModel,
    screenViewModel: ScreenViewModel? = null,
    modifier: Modifier
) {
    val haptic = LocalHapticFeedback.current

    Row(
        modifier = modifier
            .background(Color.Transparent)
            .padding(top = 4.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.Top
    ) {
        data.buttons.forEach {
            val dynamicButtonMinWidth =
                dimensionResource(R.dimen.header_play_shuffle_button_min_width)
            val dynamicButtonMaxWidth =
                dimensionResource(R.dimen.header_play_shuffle_button_max_width)
            val buttonModifier = Modifier
                .widthIn(min = dynamicButtonMinWidth, max = dynamicButtonMaxWidth)
                .height(46.dp)
                .weight(1f)

            // Colours arrive as strings parsed by android.graphics.Color.parseColor, which throws
            // IllegalArgumentException on text it cannot read. A null value falls back to the
            // theme surface or primary colour.
            val backgroundColor = it.backgroundColor?.let { rgb -> Color(android.graphics.Color.parseColor(rgb)) } ?: BluOSTheme.colors.surface
            val textColor = it.textColor?.let { rgb -> Color(android.graphics.Color.parseColor(rgb)) } ?: BluOSTheme.colors.primary

            val colors = ButtonDefaults.buttonColors(
                backgroundColor = backgroundColor,
                contentColor = textColor
            )

            // A button without an action does nothing on click. With an action, haptic feedback
            // runs first, only when action.haptic is set; the action then goes to the view model
            // if one was given.
            Button(
                onClick = {
                    it.action?.let { action ->
                        if (action.haptic) {
                            // API 26 and above call HapticFeedbackHelper.confirm(); older versions
                            // use Compose's LongPress feedback type.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                HapticFeedbackHelper.confirm()
                            } else {
                                haptic.performHapticFeedback(HapticFeedbackType.LongPress)
                            }
                        }
                        screenViewModel?.onActionClick(action)
                    }
                },
                modifier = buttonModifier,
                shape = BluOSTheme.shapes.component,
                colors = colors
            ) {
                // Icon and text are both drawn when present, icon first. The icon bitmap appears
                // only once loading succeeds, and previewPlaceholder is what tooling preview
                // shows.
                it.icon?.let { icon ->
                    GlideImage(
                        imageModel = { icon },
                        imageOptions = ImageOptions(
                            alignment = Alignment.Center,
                            contentScale = ContentScale.Crop
                        ),
                        previewPlaceholder = R.drawable.ic_cm_play_now,
                        success = { state ->
                            state.imageBitmap?.let { Image(bitmap = it, contentDescription = null) }
                        }
                    )
                }
                it.text?.let { text ->
                    Text(text = text, style = BluOSTheme.typography.button)
                }
            }
        }
    }
}

/**
 * Emits its pieces straight into the caller's Column. Each optional field gets its own spacer only
 * when present, so absent fields leave no gap.
 */
@Composable
private fun BottomHeaderView(
    title: String? = null,
    modifier: Modifier,
    data: HeaderModel,
    screenViewModel: ScreenViewModel? = null,
    isWide: Boolean = false,
    buttonsRowModifier: Modifier
) {
    title?.let {
        Text(
            text = it,
            modifier = modifier,
            color = BluOSTheme.colors.primary,
            fontSize = 24.sp,
            fontWeight = FontWeight.Bold,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
    }

    data.subTitle?.let {
        Spacer(Modifier.height(4.dp))
        Text(
            text = it,
            modifier = modifier,
            color = BluOSTheme.colors.primary.copy(alpha = 0.5f),
            fontSize = 16.sp,
            fontWeight = FontWeight.Normal,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2
        )
    }

    data.subSubTitle?.let {
        Spacer(Modifier.height(8.dp))
        Text(
            text = it,
            modifier = modifier,
            color = BluOSTheme.colors.primary.copy(alpha = 0.5f),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = BluOSTheme.typography.list2ndSubtitle
        )
    }

    // Shown only when description.text is non-null, but ExpandableText receives the whole model
    // rather than that text.
    data.description?.text?.let {
        Spacer(Modifier.height(8.dp))
        ExpandableText(data, modifier, 2, screenViewModel, isWide)
    }

    // With buttons, 4 + 20 = 24.dp separates the text from ButtonsRow; without buttons, the view
    // ends with 4 + 8 = 12.dp of space.
    Spacer(Modifier.height(4.dp))
    if (data.buttons.isNotEmpty()) {
        Spacer(Modifier.height(20.dp))
        ButtonsRow(data, screenViewModel, buttonsRowModifier)
    }
    Spacer(Modifier.height(8.dp))
}

/**
 * Fixed sample buttons and browse action used only by the preview; their icon, action and colour
 * strings are passed exactly as written.
 */
private val playButton = ButtonModel("/images/ui/btn_play.png", null, "Play all", ActionModel("player-link", "/Load?service=Tidal&amp;name=10&amp;id=57314345-196d-46a5-aa95-15f8dc84b479"), "#43a4ce", "#ffffff")
private val shuffleButton = ButtonModel("/images/ui/btn_shuffle.png", null, "Shuffle", ActionModel("player-link", "/Add?playlistid=57314345-196d-46a5-aa95-15f8dc84b479&amp;playnow=1&amp;service=Tidal&amp;shuffle=1"), "#2A2A2A", "#ffffff")
private val viewAllModel = ActionModel("browse", "/Info?artist=Cardi+B&amp;artistid=7301626&amp;artistpicture=60b76613-5470-4b01-a162-478d7da78671&amp;service=Tidal", false, false, "Info", "Cardi B", "Tidal")

/**
 * Sample header with artwork, a tracks-and-duration line and the two sample buttons; its
 * positional arguments follow HeaderModel's constructor order.
 */
private val model = HeaderModel(
    "/Artwork?service=Tidal&amp;playlistimage=145292b8-b37e-4594-bdd5-7e3bb8d1cc1f",
    "10",
    null,
    "88 Tracks \u2022 5:26:16",
    viewAllModel,
    null,
    arrayListOf(playButton, shuffleButton)
)

/**
 * Previewed without a title or view model, so no title line appears and button clicks reach no
 * handler.
 */
@Preview()
@Composable
private fun PreviewHeaderRow() {
    BluOSTheme {
        HeaderRow(data = model)
    }
}
