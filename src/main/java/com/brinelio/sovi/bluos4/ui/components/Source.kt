/*
 * Draws a source card: a Compose surface of computed width showing an icon, an optional title and
 * up to two action buttons. It also draws a shimmer loading card of the same width and defines
 * preview fixtures. Both Source and SourceLoading size themselves through sourceWidth, which
 * divides the screen width left after the navigation rail, the play queue when it is open, the
 * screen padding and the 8dp gaps among the number of cards that fit in a row. Source reads the
 * play queue's expanded flow from the view model when one is passed, so its width follows that
 * state. Button clicks are handed to the view model's onActionClick.
 */
package com.brinelio.sovi.bluos4.ui.components

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.integerResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.brinelio.sovi.bluesound.R
import com.brinelio.sovi.bluos4.ui.ScreenViewModel
import com.brinelio.sovi.bluos4.ui.shimmer.ShimmerComponent
import com.brinelio.sovi.bluos4.ui.theme.BluOSTheme
import com.brinelio.sovi.bluos4.ui.theme.uniNeueFontFamily
import com.brinelio.sovi.communication.WebServiceCall
import com.brinelio.sovi.model.component.ActionModel
import com.brinelio.sovi.model.component.ButtonModel
import com.brinelio.sovi.model.component.SourceModel
import com.brinelio.sovi.model.component.StatusMatchModel
import com.skydoves.landscapist.ImageOptions
import com.skydoves.landscapist.animation.crossfade.CrossfadePlugin
import com.skydoves.landscapist.components.rememberImageComponent
import com.skydoves.landscapist.glide.GlideImage
import com.skydoves.landscapist.placeholder.placeholder.PlaceholderPlugin
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import kotlin.math.max

/**
 * Sets both colors, so SourceButton parses both hex strings instead of using theme defaults.
 */
private val buttonModel1: ButtonModel = ButtonModel(
    text = "Select Stream",
    action = ActionModel(
        type = "webpage",
        uri = "/redirectToCp?href=%2Fservices%3Fnoheader%3D1"
    ),
    textColor = "#ffffff",
    backgroundColor = "#1dd861"
)

/**
 * Has no backgroundColor, so SourceButton falls back to MaterialTheme.colors.secondary for it.
 */
private val buttonModel2: ButtonModel = ButtonModel(
    text = "Play Main Mix",
    action = ActionModel(
        type = "webpage",
        uri = "/redirectToCp?href=%2Fservices%3Fnoheader%3D1"
    ),
    textColor = "#ffffff"
)

/**
 * Two buttons, so Source draws buttonModel2 above buttonModel1. The icon path starts with "/", so
 * it is resolved through WebServiceCall.getPlayerUrl.
 */
private val completeData: SourceModel = SourceModel(
    action = ActionModel(
        type = "webpage",
        uri = "/redirectToCp?href=%2Fservices%3Fnoheader%3D1"
    ),
    buttons = ArrayList(listOf(buttonModel1, buttonModel2)),
    icon = "/Sources/images/Default/ParadiseRadioIcon.png",
    nowPlayingMatch = StatusMatchModel(
        key = "inputId",
        value = "input2"
    ),
    title = "Paradise Radio"
)

/**
 * With only one button, Source finds no second button and fills the gap with a weighted spacer,
 * pushing this button to the card's bottom.
 */
internal val singleButton: SourceModel = SourceModel(
    action = ActionModel(
        type = "webpage",
        uri = "/redirectToCp?href=%2Fservices%3Fnoheader%3D1"
    ),
    buttons = ArrayList(listOf(buttonModel1)),
    icon = "/Sources/images/Default/ParadiseRadioIcon.png",
    nowPlayingMatch = StatusMatchModel(
        key = "inputId",
        value = "input2"
    ),
    title = "Radio Paradise"
)

/**
 * Width of one card, so that the chosen number of cards plus their 8dp gaps exactly fill the free
 * screen width. A null state counts as a closed play queue.
 */
@Composable
private fun sourceWidth(playQueueExpandedState: State<Boolean>?): Dp {
    val configuration = LocalConfiguration.current
    val localDensity = LocalDensity.current

    val navigationRailWidth = dimensionResource(id = R.dimen.navigation_rail_width)
    val playQueueWidth =
        if (playQueueExpandedState?.value == true) dimensionResource(id = R.dimen.play_queue_width) else 0.dp

    // Large fonts on narrow screens leave room for one source fewer
    val fontScaleFactor = remember {
        // For example, fontScale 1.3 on a 330dp screen fails the first test but passes the second
        // and yields 1. The same scale on a 360dp screen yields 0.
        if (localDensity.fontScale > 1.5f && configuration.screenWidthDp.dp < 380.dp) {
            1
        } else if (localDensity.fontScale > 1.2f && configuration.screenWidthDp.dp < 340.dp) {
            1
        } else {
            0
        }
    }

    // The max keeps at least one card per row, so the division below never uses zero and the gap
    // count never goes negative.
    val possibleSourcesCount = if (playQueueExpandedState?.value == true) {
        max(integerResource(R.integer.sources_count_pq) - fontScaleFactor, 1)
    } else {
        max(integerResource(R.integer.sources_count) - fontScaleFactor, 1)
    }
    val paddingScreen = dimensionResource(id = R.dimen.screen_padding)
    // Free width minus padding on both sides and one 8dp gap between each pair of cards, split
    // evenly. For example, with a 400dp screen, an 80dp rail, a closed queue, 16dp padding and 3
    // cards: (400 - 80 - 0) - (32 + 16) = 272dp, divided by 3 gives about 90.7dp.
    return ((configuration.screenWidthDp.dp - navigationRailWidth - playQueueWidth) - (paddingScreen * 2 + (8.dp * (possibleSourcesCount - 1)))) / possibleSourcesCount
}

@Composable
fun SourceLoading() {
    // Passes null, so the loading card always uses the closed-queue count and width, whatever the
    // queue's real state.
    val sourceWidth = sourceWidth(null)
    // Card width less the 16dp column padding on each side, so the button placeholders span the
    // inner width.
    val buttonWidth = sourceWidth - 16.dp * 2

    Surface(
        modifier = Modifier.size(sourceWidth, 166.dp),
        shape = BluOSTheme.shapes.surface,
        content = {
            Column(
                modifier = Modifier
                    .fillMaxHeight()
                    .padding(16.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                ShimmerComponent(
                    modifier = Modifier
                        .height(36.dp)
                        .width(100.dp)
                )

                // The weighted spacer takes all spare height, pinning the two button placeholders
                // to the bottom of the 166dp card.
                Spacer(modifier = Modifier.weight(1f))

                ShimmerComponent(
                    modifier = Modifier.size(buttonWidth, 36.dp),
                )

                Spacer(modifier = Modifier.height(8.dp))

                ShimmerComponent(
                    modifier = Modifier.size(buttonWidth, 36.dp),
                )
            }
        }
    )
}

@Composable
fun Source(data: SourceModel, screenViewModel: ScreenViewModel? = null, isSelected: Boolean = false) {
    val border = BorderStroke(
        width = 1.dp,
        color = if (isSelected) BluOSTheme.colors.surfaceSelectedBorder else BluOSTheme.colors.surfaceBorder
    )

    // getOrNull gives null for lists shorter than two instead of throwing. Any buttons after the
    // second are never shown.
    val button1 = data.buttons.getOrNull(0)
    val button2 = data.buttons.getOrNull(1)

    val localDensity = LocalDensity.current
    val heightDp = 30.dp

    // The 30dp icon height is converted to whole device pixels for the image request. For example,
    // at density 2.75 it is 82.5px, which toInt truncates to "82".
    val heightPx = remember {
        with(localDensity) { heightDp.toPx().toInt().toString() }
    }

    // collectAsState runs only when a view model is present, so the width is recomposed when the
    // queue flow emits.
    val sourceWidth = sourceWidth(screenViewModel?.playQueueExpandedStateFlow?.collectAsState())

    // A path starting with "/" is made absolute with the player URL. Any other value is parsed as
    // a full URL. If parsing fails, the whole chain yields null and the image loader below falls
    // back to the raw data.icon.
    val requestUrl = if (data.icon.startsWith("/")) {
        WebServiceCall.getPlayerUrl(data.icon).toHttpUrlOrNull()
    } else {
        data.icon.toHttpUrlOrNull()
    }?.newBuilder()?.addQueryParameter("height", heightPx)?.build()?.toString()

    // Only the width is fixed here. Height comes from the content or from the parent's
    // constraints.
    Surface(
        modifier = Modifier
            .width(sourceWidth)
            .clickableAction(
                action = data.action,
                actionClickHandler = screenViewModel
            ),
        shape = BluOSTheme.shapes.surface,
        color = if (isSelected) BluOSTheme.colors.modalBackground else BluOSTheme.colors.surface,
        border = border,
        content = {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(start = 16.dp, end = 16.dp, bottom = 16.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Spacer(modifier = Modifier.height(20.dp))

                // Without a title the icon is drawn alone, 30dp tall with free width. With a title
                // it becomes a 30dp square beside the text.
                if (data.title == null) {
                    GlideImage(
                        imageModel = { requestUrl ?: data.icon },
                        modifier = Modifier
                            .height(30.dp),
                        imageOptions = ImageOptions(contentScale = ContentScale.Fit, alignment = Alignment.Center),
                        component = rememberImageComponent {
                            +PlaceholderPlugin.Failure(painterResource(R.drawable.ic_player_icon_ic_analoginput))
                            +CrossfadePlugin(durationMillis = 550)
                        },
                        previewPlaceholder = R.drawable.ic_player_icon_ic_analoginput
                    )
                } else {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        val alignmentModifier = Modifier.size(30.dp)
                        GlideImage(
                            imageModel = { requestUrl ?: data.icon },
                            modifier = alignmentModifier,
                            imageOptions = ImageOptions(contentScale = ContentScale.Fit, alignment = Alignment.Center),
                            component = rememberImageComponent {
                                +PlaceholderPlugin.Failure(painterResource(R.drawable.ic_player_icon_ic_analoginput))
                                +CrossfadePlugin(durationMillis = 550)
                            },
                            previewPlaceholder = R.drawable.ic_player_icon_ic_analoginput
                        )

                        Spacer(modifier = Modifier.width(8.dp))

                        // The weight gives the title whatever row width the icon and spacer leave.
                        // Long titles are cut with an ellipsis after two lines.
                        Text(
                            modifier = Modifier.weight(1f),
                            text = data.title,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 2,
                            style = TextStyle(
                                color = BluOSTheme.colors.titleColor,
                                fontSize = 16.sp,
                                fontWeight = FontWeight.Bold,
                                fontFamily = uniNeueFontFamily
                            )
                        )
                    }
                }

                Spacer(modifier = Modifier.height(20.dp))

                // The second button is placed above the first one
                val buttonText2 = button2?.text
                val buttonAction2 = button2?.action
                // The button is drawn only when its model, text and action are all present.
                // Otherwise the weighted spacer fills the free height so the first button still
                // sits at the bottom.
                if (button2 != null && buttonText2 != null && buttonAction2 != null) {
                    SourceButton(
                        onClick = {
                            screenViewModel?.onActionClick(buttonAction2)
                        },
                        modifier = Modifier
                            .fillMaxWidth(),
                        model = button2,
                        text = buttonText2
                    )
                } else {
                    // When the second button is shown, no spacer is added, so both buttons follow
                    // directly under the header.
                    Spacer(modifier = Modifier.weight(1f))
                }

                val buttonText1 = button1?.text
                val buttonAction1 = button1?.action
                // Unlike the second button, a missing first button leaves no spacer and nothing is
                // drawn below.
                if (button1 != null && buttonText1 != null && buttonAction1 != null) {
                    SourceButton(
                        onClick = {
                            screenViewModel?.onActionClick(buttonAction1)
                        },
                        modifier = Modifier
                            .fillMaxWidth(),
                        model = button1,
                        text = buttonText1
                    )
                }
            }
        }
    )
}

@Composable
private fun SourceButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    model: ButtonModel,
    text: String
) {
    val shape = BluOSTheme.shapes.component
    // A non-null color must be a string android.graphics.Color.parseColor accepts, such as
    // "#ffffff", since parseColor throws on anything else. A null color uses the theme color.
    val backgroundColor = model.backgroundColor?.let { Color(android.graphics.Color.parseColor(it)) } ?: MaterialTheme.colors.secondary
    val textColor = model.textColor?.let { Color(android.graphics.Color.parseColor(it)) } ?: MaterialTheme.colors.onPrimary

    Button(
        modifier = modifier,
        shape = shape,
        onClick = onClick,
        colors = ButtonDefaults.buttonColors(
            backgroundColor = backgroundColor,
            contentColor = textColor
        ),
        content = {
            Text(
                text = text,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
        }
    )
}

@Composable
private fun PreviewContainer(content: @Composable () -> Unit) {
    BluOSTheme {
        // The 8dp spacing matches the gap assumed in sourceWidth, and the 166dp minimum height
        // matches the loading card.
        Row(
            modifier = Modifier
                .background(BluOSTheme.colors.background)
                .width(IntrinsicSize.Max)
                .height(IntrinsicSize.Max)
                .defaultMinSize(minHeight = 166.dp)
                .horizontalScroll(rememberScrollState()),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.Top
        ) {
            content()
        }
    }
}

@DefaultPreview
@Composable
fun SourcePreview() {
    // No view model is passed, so the card uses the closed-queue width and its button clicks call
    // nothing.
    PreviewContainer {
        Source(data = completeData)
    }
}

@DefaultPreview
@Composable
fun SingleButtonPreview() {
    PreviewContainer {
        Source(data = singleButton)
    }
}

@DefaultPreview
@Composable
fun SourceLoadingPreview() {
    PreviewContainer {
        SourceLoading()
    }
}
