/*
 * Draws a play queue as a reorderable lazy list, or an info panel with an optional single button
 * when the queue has no items. Player state, playing flag, autofill position and edit mode come
 * from the optional view model's flows. A local copy of the rows takes drag moves at once, and
 * only the final drag result goes back to the view model. The heights of the title overlay and the
 * bottom button column are measured after layout and fed back as list padding. A draggable
 * scrollbar appears for large queues.
 */
package com.brinelio.sovi.bluos4.ui.components

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.max
import com.brinelio.sovi.bluesound.R
import com.brinelio.sovi.bluos4.ui.QueueViewModel
import com.brinelio.sovi.bluos4.ui.components.common.BlurredImage
import com.brinelio.sovi.bluos4.ui.components.scrollbar.DraggableScrollbar
import com.brinelio.sovi.bluos4.ui.components.scrollbar.scrollbarState
import com.brinelio.sovi.bluos4.ui.components.scrollbar.rememberDraggableScroller
import com.brinelio.sovi.bluos4.ui.theme.BluOSTheme
import com.brinelio.sovi.bluos4.ui.util.FontClamp
import com.brinelio.sovi.model.component.ActionModel
import com.brinelio.sovi.model.component.ButtonModel
import com.brinelio.sovi.model.component.ItemModel
import com.brinelio.sovi.model.component.QueueResultModel
import kotlinx.coroutines.delay
import org.burnoutcrew.reorderable.reorderable
import org.burnoutcrew.reorderable.rememberReorderableLazyListState

/**
 * When queueViewModel is null, every collected state is null and every callback is skipped, so the
 * list shows nothing as playing and never enters edit mode.
 */
@Composable
fun Queue(drawerMode: Boolean, queue: QueueResultModel, queueViewModel: QueueViewModel? = null) {
    // The non-empty branch builds the full list UI; the else branch at the end shows the info
    // panel instead.
    if (queue.items.isNotEmpty()) {
        // Each of these is null without a view model; later checks compare against true or 1 so
        // that null counts as off.
        val playerState = queueViewModel?.playerStateFlow?.collectAsState()
        val playerPlaying = queueViewModel?.playerPlayingStateFlow?.collectAsState()
        val playQueueAutofill = queueViewModel?.playQueueAutofillStateFlow?.collectAsState()
        val editMode= queueViewModel?.editModeStateFlow?.collectAsState()
        // Starts at 27.dp until the drawer title reports its measured height; the list's top
        // padding is then that height plus 16.dp.
        var infoPanelHeight by remember { mutableStateOf(27.dp) }

        // Holds the measured height of the bottom button column; the list's bottom padding is this
        // minus 52.dp, floored at zero, so 120.dp gives 68.dp and 40.dp gives 0.
        var bottomPadding by remember { mutableStateOf(0.dp) }

        val density = LocalDensity.current

        // Remembered without a key, so it keeps its first list; the effect below reassigns it
        // whenever queue.items changes, replacing any local reorder.
        val rowItemsList = remember { mutableStateOf(queue.items) }
        val initialScroll = remember { mutableStateOf(false) }

        LaunchedEffect(queue.items) {
            rowItemsList.value = queue.items
        }

        // In edit mode the lazy list holds one item per row plus the trailing spacer, so lazy
        // indices match row indices; the size check ignores a drop onto the spacer, e.g. index 5
        // with 5 rows.
        val state = rememberReorderableLazyListState(
            onMove = { from, to ->
                if (to.index < rowItemsList.value.size && from.index < rowItemsList.value.size) {
                    // Removes the dragged row and reinserts it at the target: [A,B,C,D] moving 0
                    // to 2 becomes [B,C,A,D].
                    rowItemsList.value = rowItemsList.value.toMutableList().apply {
                        add(to.index, removeAt(from.index))
                    }
                }
            },
            onDragEnd = { fromIndex, toIndex ->
                val actualToIndex = kotlin.math.min(toIndex, rowItemsList.value.size-1)
                if (fromIndex != actualToIndex) {
                    // Only the final position is sent, clamped to the last row, and nothing is
                    // sent when the row ends where it started; intermediate moves stay local.
                    queueViewModel?.moveSongOnDrag(fromIndex, actualToIndex)
                }
            }
        )

        // Keyed on the list state so that one collector runs; it reports the first visible index
        // to the view model each time that index changes.
        LaunchedEffect(state.listState) {
            snapshotFlow { state.listState.firstVisibleItemIndex }.collect { newIndex ->
                queueViewModel?.onPagedListItemVisible(newIndex)
            }
        }

        // Scroll to the current song (or to the end of an ended queue) only until the first scroll happened
        if (!initialScroll.value) {
            // Restarts when the song index or the ended flag changes, but once initialScroll is
            // set this whole block is no longer composed, so a user's scrolling is not overridden
            // later.
            LaunchedEffect(playerState?.value?.currentSongIndex, playerState?.value?.playQueueEnded) {
                if (playerState?.value?.playQueueEnded == true) {
                    initialScroll.value = true
                    // Jumps immediately, then animates again after a delay that is longer in
                    // drawer mode.
                    state.listState.scrollToItem(state.listState.layoutInfo.totalItemsCount)
                    delay(if (drawerMode) 1000L else 300L)
                    state.listState.animateScrollToItem(state.listState.layoutInfo.totalItemsCount)
                } else {
                    val index = playerState?.value?.currentSongIndex ?: 0
                    // An index of 0 leaves initialScroll false, so a later change of the current
                    // song can still trigger this scroll.
                    if (index > 0) {
                        initialScroll.value = true
                        state.listState.scrollToItem(index)
                        delay(if (drawerMode) 1000L else 300L)
                        state.listState.animateScrollToItem(index)
                    }
                }
            }
        }

        Box(
            modifier = Modifier.fillMaxSize().background(Color.Transparent),
            contentAlignment = Alignment.TopStart
        ) {
            // Only the drawer shows the current artwork, blurred and at half opacity, behind the
            // list.
            if (drawerMode) {
                BlurredImage(
                    imageModel = { playerState?.value?.image },
                    modifier = Modifier
                        .align(Alignment.Center)
                        .alpha(.5f)
                        .fillMaxSize(),
                    blurRadius = 100
                )
            }

            // Horizontal inset shared by the list and the bottom button column.
            val start = if (drawerMode) 0.dp else dimensionResource(id = R.dimen.screen_extra_padding)

            // The reorderable modifier is attached only in edit mode, so rows can be dragged only
            // then.
            LazyColumn(
                modifier = (if (editMode?.value == true) Modifier.reorderable(state) else Modifier)
                    .fillMaxWidth()
                    .padding(horizontal = start)
                    .background(Color.Transparent),
                state = state.listState,
                contentPadding = PaddingValues(
                    top = if (drawerMode) infoPanelHeight + 16.dp else 16.dp,
                    bottom = max(0.dp, bottomPadding - 52.dp)
                )
            ) {
                // Each loaded row may emit a now-playing header before it and an autofill header
                // or an up-next footer after it; EMPTY rows become loading placeholders.
                rowItemsList.value.forEachIndexed { index, row ->
                    if (row != ItemModel.EMPTY) {
                        val isPlaying = playerPlaying?.value == 1
                        // A row counts as playing when its match value equals the current song
                        // index as text and the player reports 1; with index 3 the row value must
                        // be "3".
                        val playing = if (row.nowPlayingMatch?.key != null) {
                            row.nowPlayingMatch?.value == playerState?.value?.currentSongIndex.toString() && isPlaying
                        } else {
                            false
                        }
                        if (playing && editMode?.value != true) {
                            item {
                                QueueCurrentlyPlayingHeaderItem(queue, queueViewModel)
                            }
                        }
                        // Keyed by the row itself, so an item's composition follows the row when
                        // the list is reordered.
                        item(key = row) {
                            with(QueueReorderableItemContent(state, row, index, playing, editMode, playerState, queueViewModel)) { Content() }
                        }
                        if (editMode?.value != true) {
                            val autofillIndex = playQueueAutofill?.value
                            // A value of -1 or null means no autofill; with 5 the autofill header
                            // follows the row at index 4.
                            if (autofillIndex != null && autofillIndex != -1 && autofillIndex - 1 == index) {
                                item {
                                    QueueAutofillHeaderItem(queueViewModel)
                                }
                            } else if (playing && queue.total != index + 1) {
                                item {
                                    QueueUpNextFooterItem()
                                }
                            }
                        }
                    }
                    else {
                        // Placeholders are keyed by position because they have no row data of
                        // their own.
                        item(key = index) {
                            with(QueueLoadingItemContent(index, queueViewModel)) { Content() }
                        }
                    }
                }
                // The ended-queue item appears only outside edit mode and only when a view model
                // exists.
                if (playerState?.value?.playQueueEnded == true && editMode?.value != true) {
                    item {
                        queueViewModel?.let { QueueItemContent(state, drawerMode, it) }
                    }
                }
                // Trailing spacer; this is the extra lazy item that the drag bounds check
                // excludes.
                item {
                    Spacer(
                        modifier = Modifier.height(16.dp)
                    )
                }
            }

            // The drawer title overlays the list top with a fading gradient; its measured height
            // feeds infoPanelHeight.
            if (drawerMode) {
                Text(
                    text = stringResource(id = R.string.title_play_queue),
                    modifier = Modifier
                        .align(Alignment.TopStart)
                        .fillMaxWidth()
                        .background(Brush.verticalGradient(0f to BluOSTheme.colors.background, 1f to Color.Transparent))
                        .padding(16.dp)
                        .onGloballyPositioned { layoutCoordinates -> infoPanelHeight = with(density) { layoutCoordinates.size.height.toDp() } },
                    color = BluOSTheme.colors.titleColor,
                    textAlign = TextAlign.Start,
                    style = BluOSTheme.typography.textStyleLarge
                )
            }

            // The column's measured height feeds bottomPadding, which sets both the list's and the
            // scrollbar's bottom padding.
            if (queue.buttons.isNotEmpty()) {
                Column(
                    modifier = Modifier
                        .align(Alignment.BottomStart)
                        .background(Brush.verticalGradient(0.05f to Color.Transparent, .6f to BluOSTheme.colors.background))
                        .padding(horizontal = start)
                        .onGloballyPositioned { bottomPadding = with(density) { it.size.height.toDp() } },
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    Spacer(
                        modifier = Modifier.height(16.dp)
                    )
                    // In edit mode a Done button with the "/edit-queue" deep-link action replaces
                    // the regular button row.
                    if (editMode?.value == true) {
                        Button(
                            Modifier.fillMaxWidth().padding(horizontal = 16.dp),
                            ButtonModel(
                                text = stringResource(id = R.string.playlist_action_mode_done),
                                action = ActionModel("deep-link", "/edit-queue")
                            ),
                            queueViewModel,
                            true,
                            R.drawable.btn_pl_edit_done_normal
                        )
                    } else {
                        // Button long-presses put their text here; this shows it in a floating
                        // surface and clears it after three seconds.
                        val longPressMessage = remember { mutableStateOf("") }
                        AnimatedVisibility(
                            visible = longPressMessage.value.isNotEmpty(),
                            enter = slideInVertically(tween(300)) { it } + fadeIn(tween(300)),
                            exit = slideOutVertically(tween(300)) { it } + fadeOut(tween(300))
                        ) {
                            // Keyed on the message, so a new long-press restarts the three-second
                            // timer; it runs only while the surface is composed.
                            LaunchedEffect(longPressMessage.value) {
                                if (longPressMessage.value.isNotEmpty()) {
                                    delay(3000L)
                                    longPressMessage.value = ""
                                }
                            }
                            Surface(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(horizontal = 16.dp, vertical = 8.dp),
                                shape = BluOSTheme.shapes.surface,
                                color = BluOSTheme.colors.surfaceFloating,
                                border = BorderStroke(
                                    1.dp,
                                    colorResource(id = R.color.queue_builder_mode_indicator_border_color).copy(alpha = 0.1f)
                                )
                            ) {
                                Text(text = longPressMessage.value)
                            }
                            Spacer(modifier = Modifier.height(8.dp))
                        }
                        // Buttons without an icon or with a "qbm" icon are not shown in this row
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(horizontal = 16.dp),
                            horizontalArrangement = Arrangement.spacedBy(8.dp)
                        ) {
                            // Each remaining button takes an equal share of the row width.
                            queue.buttons.filter { button -> button.icon?.contains("qbm") == false }.forEach { button ->
                                Button(Modifier.weight(1f), button, queueViewModel, true) { text ->
                                    longPressMessage.value = text
                                }
                            }
                        }
                    }
                    // Only the first "qbm" button is drawn, below the row and in edit mode too,
                    // with font scaling clamped between 0.75 and 1.4.
                    queue.buttons.find { button -> button.icon?.let { it.contains("qbm") } == true }
                        ?.let { queueQbmButton ->
                            Spacer(modifier = Modifier.height(8.dp))
                            FontClamp(.75f to 1.4f) {
                                queueViewModel?.let { QueueButtonItem(queueQbmButton, it) }
                            }
                        }
                    Spacer(modifier = Modifier.height(8.dp))
                }
            }

            // Uses queue.total rather than the loaded row count, so the scrollbar reflects the
            // whole queue, including rows not yet loaded.
            if (queue.total > 200) {
                val scrollbarState = state.listState.scrollbarState(queue.total)
                DraggableScrollbar(
                    listState = state.listState,
                    modifier = Modifier
                        .fillMaxHeight()
                        .padding(start = 2.dp, top = if (drawerMode) infoPanelHeight + 16.dp else 16.dp, end = 2.dp, bottom = bottomPadding)
                        .align(Alignment.CenterEnd),
                    state = scrollbarState,
                    orientation = Orientation.Vertical,
                    scroller = state.listState.rememberDraggableScroller(queue.total)
                )
            }
        }
    } else {
        // With no items, the info panel fills the remaining height, centered.
        Column(
            modifier = Modifier.fillMaxSize().background(Color.Transparent)
        ) {
            Box(
                modifier = Modifier
                    .weight(1f)
                    .fillMaxWidth()
                    .background(Color.Transparent),
                contentAlignment = Alignment.Center
            ) {
                queue.infoPanel?.let {
                    InfoPanel(model = it, handler = queueViewModel)
                }
            }
            // A button is shown only when there is exactly one; with none or several, only the
            // info panel appears.
            if (queue.buttons.size == 1) {
                FontClamp(.75f to 1.4f) {
                    Button(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 16.dp, vertical = 8.dp),
                        model = queue.buttons.first(),
                        actionClickHandler = queueViewModel,
                        allCaps = true
                    )
                }
            }
        }
    }
}
