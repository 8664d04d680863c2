/*
 * Draws one draggable queue row inside a ReorderableItem. The row gets an animated shadow while it
 * is dragged, a drag handle modifier from detectReorder, and an alpha that depends on its position
 * relative to the player's current song. When the row is the now-playing one and editing is off,
 * the list scrolls to it as the row enters composition.
 */
package com.brinelio.sovi.bluos4.ui.components

import androidx.compose.animation.core.animateDpAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.brinelio.sovi.bluos4.ui.QueueViewModel
import com.brinelio.sovi.model.component.ItemModel
import com.brinelio.sovi.model.player.Player
import org.burnoutcrew.reorderable.ReorderableItem
import org.burnoutcrew.reorderable.ReorderableLazyListState
import org.burnoutcrew.reorderable.detectReorder

internal class QueueReorderableItemContent(
    private val state: ReorderableLazyListState,
    private val itemData: ItemModel,
    private val index: Int,
    private val nowPlaying: Boolean,
    private val editMode: State<Boolean>?,
    private val player: State<Player?>?,
    private val queueViewModel: QueueViewModel?,
) {

    @Composable
    fun LazyItemScope.Content() {
        ReorderableItem(state, itemData, index = index) {
            // it is true while this item is being dragged, and the shadow animates between 0.5 dp
            // and zero.
            val elevation = animateDpAsState(if (it) 0.5f.dp else 0.dp, label = "Dragging item")
            if (nowPlaying && (editMode == null || !editMode.value)) {
                // The null key runs the scroll once each time the row enters composition, not on
                // each recomposition.
                LaunchedEffect(null) {
                    state.listState.animateScrollToItem(index)
                }
            }
            Box(modifier = Modifier
                .shadow(elevation.value)
                .background(Color.Transparent), contentAlignment = Alignment.TopStart) {
                // A missing match becomes Int.MAX_VALUE and a missing song index becomes
                // Int.MIN_VALUE, so either gap makes the comparison below pass and leaves the row
                // at full opacity unless the queue has ended.
                val nowPlayingMatch = itemData.nowPlayingMatch?.value?.toInt() ?: Int.MAX_VALUE
                val currentSong = player?.value?.currentSongIndex ?: Int.MIN_VALUE
                val draggingModifier = Modifier.detectReorder(state)
                // Dim items before the current song, and every item once the queue has ended
                val alpha = if (nowPlayingMatch >= currentSong) {
                    if (player?.value?.playQueueEnded == true) {
                        0.5f
                    } else {
                        1.0f
                    }
                } else {
                    // For example, with currentSongIndex 4, a row matching 3 lands here at 0.5,
                    // while a row matching 4 or 7 stays at 1.0 during playback.
                    0.5f
                }
                QueueItem(
                    modifier = draggingModifier,
                    itemModifier = Modifier.alpha(alpha),
                    index = index,
                    data = itemData,
                    viewModel = queueViewModel,
                    isEditing = editMode != null && editMode.value,
                    isPlaying = nowPlaying,
                )
            }
        }
    }

}
