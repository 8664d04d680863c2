/*
 * Draws a scrollbar whose thumb size and position come from a ScrollbarState, and turns presses
 * and drags on the track into a requested scroll fraction. The thumb's pixel size is its share of
 * the track or a minimum, whichever is larger. The rest of the track is its travel, and pointer
 * positions are mapped back onto that travel. ScrollThumbNode paints the thumb in a colour fetched
 * at draw time.
 */
package com.brinelio.sovi.bluos4.ui.components.scrollbar

import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.ScrollableState
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.interaction.DragInteraction
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Stable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorProducer
import androidx.compose.ui.graphics.drawOutline
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.node.DrawModifierNode
import androidx.compose.ui.node.ModifierNodeElement
import androidx.compose.ui.node.invalidateDraw
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp

/**
 * Where the thumb sits and how big it is, as fractions of the track; updated from a lazy list's
 * layout by [scrollbarState].
 */
@Stable
class ScrollbarState {
    var thumbSizePercent by mutableFloatStateOf(1f)
        private set
    var thumbMovedPercent by mutableFloatStateOf(0f)
        private set
    var maxItemsVisible by mutableIntStateOf(0)
        private set

    /**
     * The share of the track left for the thumb to travel; a thumb of 0.25 leaves 0.75.
     */
    val thumbTrackSizePercent: Float get() = 1f - thumbSizePercent

    fun onScroll(thumbSizePercent: Float, thumbMovedPercent: Float, maxItemsVisible: Int) {
        // Inputs are clamped into 0..1, so callers may pass ratios that overshoot at the list's
        // end.
        this.thumbSizePercent = thumbSizePercent.coerceIn(0f, 1f)
        this.thumbMovedPercent = thumbMovedPercent.coerceIn(0f, 1f)
        this.maxItemsVisible = maxItemsVisible
    }
}

enum class ThumbState { Active, Inactive, Dormant }

/**
 * A track along [orientation] with [thumb] placed from [state]; a press or drag on it reports the
 * wanted position (0..1) to [thumbMoved] and the drag to [interactionSource].
 */
@Composable
fun ScrollableState.Scrollbar(
    modifier: Modifier = Modifier,
    orientation: Orientation,
    state: ScrollbarState,
    minThumbSize: Dp = 40.dp,
    interactionSource: MutableInteractionSource? = null,
    thumb: @Composable () -> Unit,
    thumbMoved: ((Float) -> Unit)? = null,
) {
    val vertical = orientation == Orientation.Vertical
    val minThumbPx = with(LocalDensity.current) { minThumbSize.toPx() }
    // The gesture blocks read the latest callback through this, so a new lambda does not restart
    // them.
    val onMoved by rememberUpdatedState(thumbMoved)
    BoxWithConstraints(modifier.then(if (vertical) Modifier.fillMaxHeight() else Modifier.fillMaxWidth())) {
        val trackPx = (if (vertical) constraints.maxHeight else constraints.maxWidth).toFloat()
        // The thumb is never smaller than the minimum unless the track itself is. With a 1000 px
        // track, a 0.02 share and a 40 px minimum, the thumb is 40 px. With a 30 px track it fills
        // all 30 px.
        val thumbPx = maxOf(trackPx * state.thumbSizePercent, minOf(minThumbPx, trackPx))
        val travelPx = (trackPx - thumbPx).coerceAtLeast(0f)
        fun percentAt(o: Offset) =
            if (travelPx == 0f) 0f else (((if (vertical) o.y else o.x) - thumbPx / 2) / travelPx).coerceIn(0f, 1f)
        // If there is no callback at composition time, the track takes no pointer input at all.
        val gestures = if (onMoved == null) Modifier else Modifier
            .pointerInput(travelPx) {
                // A press reports its position at once. A Release is emitted whether the press
                // ends or is cancelled.
                detectTapGestures(onPress = { o ->
                    val press = PressInteraction.Press(o)
                    interactionSource?.tryEmit(press)
                    onMoved?.invoke(percentAt(o))
                    tryAwaitRelease()
                    interactionSource?.tryEmit(PressInteraction.Release(press))
                })
            }
            .pointerInput(travelPx) {
                var drag: DragInteraction.Start? = null
                // The stored Start lets Stop or Cancel refer to the same interaction. Each drag
                // step reports the pointer's absolute position, not the delta.
                detectDragGestures(
                    onDragStart = { o -> drag = DragInteraction.Start().also { interactionSource?.tryEmit(it) }; onMoved?.invoke(percentAt(o)) },
                    onDragEnd = { drag?.let { interactionSource?.tryEmit(DragInteraction.Stop(it)) } },
                    onDragCancel = { drag?.let { interactionSource?.tryEmit(DragInteraction.Cancel(it)) } },
                    onDrag = { change, _ -> onMoved?.invoke(percentAt(change.position)) },
                )
            }
        val thumbDp = with(LocalDensity.current) { thumbPx.toDp() }
        // The gestures cover the whole track, not only the thumb.
        Box(modifier = gestures.then(if (vertical) Modifier.fillMaxHeight() else Modifier.fillMaxWidth())) {
            // The offset lambda reads thumbMovedPercent during placement, so scrolling moves the
            // thumb without recomposing.
            Box(
                Modifier
                    .offset { (travelPx * state.thumbMovedPercent).toInt().let { if (vertical) IntOffset(0, it) else IntOffset(it, 0) } }
                    .then(if (vertical) Modifier.height(thumbDp) else Modifier.width(thumbDp))
            ) { thumb() }
        }
    }
}

/**
 * Draws the thumb as a rounded bar in the colour [colorProducer] gives at draw time.
 */
internal data class ScrollThumbElement(val colorProducer: ColorProducer) :
    ModifierNodeElement<ScrollThumbNode>() {
    override fun create() = ScrollThumbNode(colorProducer)

    /**
     * Runs when the new element differs from the old one, which for this data class means a
     * different colour producer. Invalidating the draw makes the new colour show.
     */
    override fun update(node: ScrollThumbNode) {
        node.colorProducer = colorProducer
        node.invalidateDraw()
    }
}

internal class ScrollThumbNode(var colorProducer: ColorProducer) : Modifier.Node(), DrawModifierNode {
    private val shape = RoundedCornerShape(16.dp)

    override fun ContentDrawScope.draw() {
        // Reading the colour here means a colour change only redraws. A transparent colour draws
        // nothing.
        val color = colorProducer()
        if (color != Color.Transparent) {
            drawOutline(shape.createOutline(size, layoutDirection, this), color = color)
        }
    }
}
