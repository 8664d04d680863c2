/*
 * Builds Compose scrollbar thumbs for any ScrollableState: a 12dp draggable thumb, the same thumb
 * with a letter index bubble, and a 2dp decorative thumb. Each public entry point creates one
 * interaction source and passes it to Scrollbar, along with a thumb lambda that reads interactions
 * from that same source. Thumb color comes from scrollbarThumbColor, which steps through Active,
 * Inactive and Dormant and animates between their colors. getIndexText turns the thumb's position
 * into the label shown in the bubble.
 */
package com.brinelio.sovi.bluos4.ui.components.scrollbar

import android.annotation.SuppressLint
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.Spring
import androidx.compose.animation.core.SpringSpec
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.ScrollableState
import androidx.compose.foundation.interaction.InteractionSource
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsDraggedAsState
import androidx.compose.foundation.interaction.collectIsHoveredAsState
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorProducer
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntRect
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Popup
import androidx.compose.ui.window.PopupPositionProvider
import androidx.compose.ui.window.PopupProperties
import com.brinelio.sovi.bluos4.ui.theme.BluOSTheme
import com.brinelio.sovi.bluos4.ui.theme.uniNeueFontFamily
import kotlinx.coroutines.delay

/** Return a scrollbar thumb that uses the accent color when it is actively being dragged. */
@Composable
fun ScrollableState.DraggableScrollbar(
    modifier: Modifier = Modifier,
    state: ScrollbarState,
    orientation: Orientation,
    onThumbMoved: (Float) -> Unit,
) {
    // One remembered source goes to both Scrollbar and the thumb, so the thumb's color can follow
    // the press, hover and drag interactions recorded on it; a new source on each recomposition
    // would lose them.
    val interactionSource = remember { MutableInteractionSource() }

    Scrollbar(
        modifier = modifier,
        orientation = orientation,
        state = state,
        interactionSource = interactionSource,
        thumb = { DraggableScrollbarThumb(interactionSource, orientation) },
        thumbMoved = onThumbMoved,
    )
}

/**
 * Draws a 12dp thick thumb that stretches along the track, coloured through scrollThumb.
 */
@Composable
private fun ScrollableState.DraggableScrollbarThumb(
    interactionSource: InteractionSource,
    orientation: Orientation,
) {
    val thumbThickness = 12.dp
    val thumbModifier = when (orientation) {
        Orientation.Vertical -> Modifier
            .width(thumbThickness)
            .fillMaxHeight()

        Orientation.Horizontal -> Modifier
            .height(thumbThickness)
            .fillMaxWidth()
    }

    Box(modifier = thumbModifier.scrollThumb(this, interactionSource))
}

/**
 * Like DraggableScrollbar, but the thumb also shows a popup bubble with the section label for the
 * current position; index maps item positions to labels and total is the item count used to scale
 * the thumb position.
 */
@Composable
fun ScrollableState.DraggableScrollbarWithIndex(
    modifier: Modifier = Modifier,
    state: ScrollbarState,
    orientation: Orientation,
    onThumbMoved: (Float) -> Unit,
    index: Map<Int, String>,
    total: Int
) {
    val interactionSource = remember { MutableInteractionSource() }

    // The 56dp top padding matches the appBarHeight offset added in the bubble's position math, so
    // the track and the bubble start at the same height.
    Scrollbar(
        modifier = modifier.padding(top = 56.dp),
        orientation = orientation,
        state = state,
        interactionSource = interactionSource,
        thumb = {
            DraggableScrollbarThumbWithIndex(
                interactionSource,
                orientation,
                state,
                index,
                total
            )
        },
        thumbMoved = onThumbMoved,
    )
}

@Composable
private fun ScrollableState.DraggableScrollbarThumbWithIndex(
    interactionSource: InteractionSource,
    orientation: Orientation,
    scrollbarState: ScrollbarState,
    index: Map<Int, String>,
    total: Int
) {
    val thumbState = remember { mutableStateOf(ThumbState.Dormant) }
    val isPressed by interactionSource.collectIsPressedAsState()
    val isHovered by interactionSource.collectIsHoveredAsState()
    val isDragged by interactionSource.collectIsDraggedAsState()
    // When the content fits and cannot scroll either way, thumbActive stays false and the bubble
    // never appears; unlike the color logic, scroll-in-progress alone does not open the bubble.
    val scrollbarActive = canScrollForward || canScrollBackward
    val thumbActive = scrollbarActive && (isPressed || isHovered || isDragged)

    val indexText = getIndexText(scrollbarState, index, total);

    val density = LocalDensity.current
    // Holds the bubble's measured width in pixels, written by onGloballyPositioned below; it is 0
    // until the first measurement, so the first placement is only 24dp in from the edge.
    val indexBoxWidth: MutableIntState = remember { mutableIntStateOf(0) }
    val bubbleOffsetAbove = with(density) { -40.dp.toPx().toInt() }
    val bubbleOffsetBelow = with(density) { 80.dp.toPx().toInt() }
    val endOffset = with(density) { 24.dp.toPx().toInt() } + indexBoxWidth.intValue
    val bottomOffset = with(density) { 168.dp.toPx().toInt() }
    val appBarHeight = with(density) { 56.dp.toPx().toInt() }
    // In the top fifth of the track the bubble is placed 80dp below the thumb line instead of 40dp
    // above it, so it does not run off the top.
    val showIndexBelow = scrollbarState.thumbMovedPercent < 0.2f

    val thumbThickness = 12.dp
    val thumbModifier = when (orientation) {
        Orientation.Vertical -> Modifier
            .width(thumbThickness)
            .fillMaxHeight()

        Orientation.Horizontal -> Modifier
            .height(thumbThickness)
            .fillMaxWidth()
    }

    Box {
        if (thumbActive) {
            // Index bubble that follows the thumb along the right edge of the window
            Popup(
                popupPositionProvider = object: PopupPositionProvider {
                    override fun calculatePosition(
                        anchorBounds: IntRect,
                        windowSize: IntSize,
                        layoutDirection: LayoutDirection,
                        popupContentSize: IntSize
                    ): IntOffset {
                        // x puts the bubble's right edge 24dp from the window edge; y maps
                        // thumbMovedPercent onto the window height minus 168dp and the app bar,
                        // then adds the app bar and the above/below offset. At density 1 with
                        // height 2000 px and percent 0.5: (2000 - 168 - 56) * 0.5 = 888, plus 56
                        // and -40 gives 904.
                        return IntOffset(
                            windowSize.width - endOffset,
                            (showIndexBelow.run { if (this) bubbleOffsetBelow else bubbleOffsetAbove } + ((windowSize.height - bottomOffset - appBarHeight) * scrollbarState.thumbMovedPercent).toInt() + appBarHeight))
                    }
                },
                properties = PopupProperties(
                    dismissOnBackPress = false,
                    dismissOnClickOutside = false
                )
            ) {
                // Width grows 24dp per character past three: "Clapton" (7 chars) gives 54 + 4 * 24
                // = 150dp, and one to four chars give 78dp. The squared-off corner (top end when
                // below, bottom end when above) points toward the thumb.
                Box(
                    modifier = Modifier
                        .defaultMinSize(
                            minWidth = (54 + ((maxOf(indexText.length - 3,1)) * 24)).dp,
                            minHeight = 78.dp
                        )
                        .background(
                            color = BluOSTheme.colors.accent,
                            shape = RoundedCornerShape(
                                38.dp,
                                if (showIndexBelow) 0.dp else 38.dp,
                                if (showIndexBelow) 38.dp else 0.dp,
                                38.dp
                            )
                        )
                        .onGloballyPositioned { indexBoxWidth.intValue = it.size.width }
                ) {
                    Text(
                        modifier = Modifier
                            .align(Alignment.Center),
                        text = indexText,
                        style = TextStyle(
                            color = BluOSTheme.colors.titleColor,
                            fontSize =
                                if (indexText.length == 1) 44.sp // ex: A
                                else if (indexText.length == 2) 36.sp
                                else if (indexText.length == 3) 28.sp // ex: Air
                                else 24.sp, // ex: Clapton
                            fontWeight = FontWeight.Normal,
                            fontFamily = uniNeueFontFamily
                        ),
                    )
                }
            }

        }
        // The thumb itself is drawn after the popup block, so it stays in the layout whether or
        // not the bubble is shown.
        Box(
            modifier = thumbModifier
                .scrollThumb(this@DraggableScrollbarThumbWithIndex, interactionSource)
        )
    }

    LaunchedEffect(thumbActive) {
        if (thumbActive) {
            thumbState.value = ThumbState.Active
        } else if (thumbState.value == ThumbState.Active) {
            thumbState.value = ThumbState.Inactive

            delay(SCROLLBAR_INACTIVE_TO_DORMANT_TIME_IN_MS)

            thumbState.value = ThumbState.Dormant
        }
    }
}

/**
 * Returns the label of the section that holds the thumb's position; the map needs at least one
 * key, and the loop finds the last key not past the position only if keys iterate in ascending
 * order.
 */
fun getIndexText(scrollbarState: ScrollbarState, index: Map<Int, String>, total: Int): String {

    // Converts the thumb fraction to an item position, truncated toward zero; for example 0.5 *
    // 200 = 100.
    val indexPosition = (scrollbarState.thumbMovedPercent * total).toInt()
    // If the position plus the visible item count reaches the last key, the last label is returned
    // straight away, since the bottom section is already on screen.
    return if (indexPosition + scrollbarState.maxItemsVisible >= index.keys.last()) {
        index[index.keys.last()]!!
    } else {
        // Start at the beginning of the list and keep the last key not past the position
        var startOffset = 0
        // With keys 0, 40, 90, 150 and position 100, startOffset moves to 0, 40 and then 90; key
        // 150 is past 100, so the label for 90 is returned.
        index.keys.forEach { key ->
            if (key > indexPosition) {
                return index[startOffset]!!
            }
            startOffset = key
        }
        // Reached only when no key exceeds the position, so the last section holds it.
        return index[index.keys.last()]!!
    }
}

/**
 * The amount of time a scrollbar thumb stays visible (i.e. not fading out) after last user interaction.
 */
private const val SCROLLBAR_INACTIVE_TO_DORMANT_TIME_IN_MS = 2000L

/** Return a scrollbar thumb that fades in and out automatically. */
@Composable
fun ScrollableState.DecorativeScrollbar(
    modifier: Modifier = Modifier,
    state: ScrollbarState,
    orientation: Orientation,
) {
    // Same shared source as DraggableScrollbar, but no thumbMoved callback is passed, so this bar
    // only displays position.
    val interactionSource = remember { MutableInteractionSource() }

    Scrollbar(
        modifier = modifier,
        orientation = orientation,
        state = state,
        interactionSource = interactionSource,
        thumb = { DecorativeScrollbarThumb(interactionSource, orientation) },
    )
}

@Composable
private fun ScrollableState.DecorativeScrollbarThumb(
    interactionSource: InteractionSource,
    orientation: Orientation,
) {
    // A 2dp thumb, thinner than the 12dp draggable ones, since it is not meant to be grabbed.
    val thumbThickness = 2.dp
    val thumbModifier = when (orientation) {
        Orientation.Vertical -> Modifier
            .width(thumbThickness)
            .fillMaxHeight()

        Orientation.Horizontal -> Modifier
            .height(thumbThickness)
            .fillMaxWidth()
    }

    Box(modifier = thumbModifier.scrollThumb(this, interactionSource = interactionSource))
}

@SuppressLint("ComposableModifierFactory")
@Composable
private fun Modifier.scrollThumb(
    scrollableState: ScrollableState,
    interactionSource: InteractionSource
): Modifier {
    // Gets the animated color State; remember keyed on it keeps one ColorProducer while that State
    // object stays the same, and the producer reads the value only when it is invoked, not while
    // this function composes.
    val colorState = scrollbarThumbColor(scrollableState, interactionSource)
    val colorProducer = remember(colorState) {
        ColorProducer { colorState.value }
    }
    return this.then(ScrollThumbElement(colorProducer))
}

@Composable
private fun scrollbarThumbColor(
    scrollableState: ScrollableState,
    interactionSource: InteractionSource
): State<Color> {
    // Starts Dormant, so a freshly composed thumb is transparent until the first interaction or
    // scroll.
    val thumbState = remember { mutableStateOf(ThumbState.Dormant) }
    val isPressed by interactionSource.collectIsPressedAsState()
    val isHovered by interactionSource.collectIsHoveredAsState()
    val isDragged by interactionSource.collectIsDraggedAsState()
    val scrollbarActive = scrollableState.canScrollForward || scrollableState.canScrollBackward
    // Unlike the bubble check, an ongoing scroll also counts as activity here, so flings light up
    // the thumb even with no touch on it.
    val thumbActive =
        scrollbarActive && (isPressed || isHovered
                || isDragged || scrollableState.isScrollInProgress)

    // Active shows the accent color, Inactive shows primary at 30% alpha, and Dormant is
    // transparent; the low-stiffness spring blends these changes into a slow fade.
    val target = when (thumbState.value) {
        ThumbState.Active -> BluOSTheme.colors.accent
        ThumbState.Inactive -> BluOSTheme.colors.primary.copy(alpha = 0.3f)
        ThumbState.Dormant -> Color.Transparent
    }
    val animationSpec = SpringSpec<Color>(
        stiffness = Spring.StiffnessLow,
    )
    val color: State<Color> = animateColorAsState(
        label = "Scrollbar thumb color",
        targetValue = target,
        animationSpec = animationSpec,
    )

    // Re-keyed on every change of thumbActive: becoming active cancels any pending delay, and
    // releasing goes Active to Inactive, then Dormant after 2000 ms. Only the Active branch starts
    // the fade, so a thumb that was never active stays Dormant.
    LaunchedEffect(thumbActive) {
        if (thumbActive) {
            thumbState.value = ThumbState.Active
        } else if (thumbState.value == ThumbState.Active) {
            thumbState.value = ThumbState.Inactive

            delay(SCROLLBAR_INACTIVE_TO_DORMANT_TIME_IN_MS)

            thumbState.value = ThumbState.Dormant
        }
    }

    return color
}
