/*
 * Shows a stack of dismissible notification toasts in the top-end corner, driven by the view
 * model's notification state. NotificationBox collects the notifications map, keeps the entries
 * whose isCurrentlyVisible flag is set, and renders each one in a keyed LazyColumn. Each
 * NotificationRow slides in from the right and can be swiped right or tapped to dismiss it. Either
 * way, the dismissal goes back to the view model through userDismissedNotification with the item's
 * id.
 */
package com.brinelio.sovi.bluos4.ui.components

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.exponentialDecay
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.gestures.AnchoredDraggableState
import androidx.compose.foundation.gestures.DraggableAnchors
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.anchoredDraggable
import androidx.compose.foundation.gestures.animateTo
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import com.brinelio.sovi.bluesound.R
import com.brinelio.sovi.bluos4.ui.NotificationUiItem
import com.brinelio.sovi.bluos4.ui.NotificationViewModel
import com.brinelio.sovi.bluos4.ui.theme.BluOSTheme
import com.skydoves.landscapist.ImageOptions
import com.skydoves.landscapist.glide.GlideImage
import kotlin.math.roundToInt

@Composable
fun NotificationBox(notificationViewModel: NotificationViewModel) {
    Box(contentAlignment = Alignment.TopEnd) {
        // collectAsState recomposes the box on every new emission. Only the map's values are used,
        // so its keys play no part in ordering or identity here.
        val notifications = notificationViewModel.notificationsState.collectAsState().value
        // isCurrentlyVisible decides whether a row is composed at all, while each row's own
        // visible flag separately drives its enter and exit animation.
        val list = notifications.values.filter { it.isCurrentlyVisible }
        if (list.isNotEmpty()) {
            LazyColumn(
                modifier = Modifier.padding(vertical = 64.dp).padding(start = 16.dp),
                horizontalAlignment = Alignment.End
            ) {
                // Keying by id keeps each row's remembered drag state and measured width with its
                // own notification when rows above it are added or removed.
                items(list, key = { it.id }) {
                    // collapseOnExit is taken from the current filtered list size. A lone toast
                    // slides out to the right, while with two or more an exiting row shrinks and
                    // fades so the rows below close the gap.
                    NotificationRow(
                        message = it.message,
                        icon = it.icon,
                        visible = it.visible,
                        collapseOnExit = list.size > 1,
                        item = it,
                        onDismissed = {
                            notificationViewModel.userDismissedNotification(it.id)
                        }
                    )
                }
            }
        }
    }
}

/**
 * Used as the fling velocity threshold, converted to pixels per second. A release faster than this
 * settles at the next anchor even if the drag distance was short.
 */
private val DragActiveOffset = 125.dp

@Composable
private fun NotificationRow(
    message: String,
    icon: String,
    visible: Boolean,
    collapseOnExit: Boolean,
    item: NotificationUiItem,
    onDismissed: () -> Unit = {}
) {
    // Lets the effect keyed on currentValue call the latest callback without being restarted when
    // the lambda changes.
    val currentOnDismissed by rememberUpdatedState(onDismissed)
    AnimatedVisibility(
        visible = visible,
        enter = slideInHorizontally { width -> width },
        exit = if (collapseOnExit) shrinkVertically() + fadeOut() else slideOutHorizontally { width -> width },
    ) {
        val density = LocalDensity.current
        // Measured row width in pixels. It stays 0 until the first layout, and while both anchors
        // sit at 0 the row cannot move.
        var width by remember { mutableFloatStateOf(0f) }
        // Anchors are rebuilt whenever the width changes. End lies one full width to the right, so
        // a 600px row can be dragged to x = 600, entirely past its own bounds.
        val anchors = remember(width) {
            DraggableAnchors {
                DragAnchors.Start at 0f
                DragAnchors.End at width
            }
        }

        val snapSpec = remember { tween<Float>() }
        val decaySpec = remember { exponentialDecay<Float>() }
        // Created once, with the first anchors, so later anchor sets reach it only through
        // updateAnchors. A release past half the anchor distance snaps forward: for example, 301px
        // of 600 settles at End.
        val state = remember {
            AnchoredDraggableState(
                initialValue = DragAnchors.Start,
                anchors = anchors,
                positionalThreshold = { distance: Float -> distance * 0.5f },
                velocityThreshold = { with(density) { DragActiveOffset.toPx() } },
                snapAnimationSpec = snapSpec,
                decayAnimationSpec = decaySpec,
                confirmValueChange = { true }
            )
        }

        // Without this step the state would keep the zero-width anchors from the first
        // composition, and swiping would never work.
        LaunchedEffect(anchors) {
            state.updateAnchors(anchors)
        }

        // Dragged fully to the end: treat as a dismissal
        LaunchedEffect(state.currentValue) {
            // Reaching End reports the dismissal, and the row stays shifted off to the right until
            // the view model changes its visibility.
            if (state.currentValue == DragAnchors.End) {
                currentOnDismissed()
            }
        }

        // When the item turns invisible while not at Start, its offset is animated back to Start.
        // Keying on item.visible reruns this check each time the flag flips.
        LaunchedEffect(item.visible, state) {
            if (!item.visible && state.currentValue != DragAnchors.Start) {
                state.animateTo(DragAnchors.Start)
            }
        }

        Box(
            modifier = Modifier
                .onSizeChanged { width = it.width.toFloat() }
                .offset {
                    // Reads the drag offset inside the layout-phase offset lambda, so dragging
                    // moves the row without recomposing it.
                    IntOffset(
                        x = state.requireOffset().roundToInt(),
                        y = 0
                    )
                }
                .anchoredDraggable(
                    state = state,
                    orientation = Orientation.Horizontal
                ),
            contentAlignment = Alignment.TopStart
        ) {
            // A tap calls onDismissed directly, which reports the dismissal without moving the
            // drag state.
            Surface(
                modifier = Modifier
                    .wrapContentWidth()
                    .padding(bottom = 8.dp)
                    .clickableOnce(onClick = {
                        onDismissed()
                    }),
                shape = BluOSTheme.shapes.notification,
                color = colorResource(R.color.queue_builder_mode_indicator_background_color),
                border = BorderStroke(1.dp, BluOSTheme.colors.surfaceBorder),
                elevation = 12.dp
            ) {
                Row(
                    modifier = Modifier
                        .padding(start = 8.dp, top = 8.dp, bottom = 8.dp, end = 16.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    // An empty icon string skips both the image and its 8dp spacer, so the text
                    // starts at the inner padding edge.
                    if (icon.isNotEmpty()) {
                        GlideImage(
                            imageModel = { icon },
                            modifier = Modifier.size(24.dp),
                            imageOptions = ImageOptions(
                                alignment = Alignment.Center,
                                contentScale = ContentScale.Crop
                            ),
                        )
                        Spacer(Modifier.width(8.dp))
                    }
                    // Long messages are cut to two lines and end with an ellipsis, which keeps
                    // every toast at a bounded height.
                    Text(
                        text = message,
                        style = BluOSTheme.typography.smallTextButton,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 2
                    )
                }
            }
        }
    }
}
