/*
 * Packs every argument that queueLazyListContent needs into an object that is itself a function of
 * LazyListScope, so it can be passed wherever a lazy list builder lambda is expected. Each
 * invocation forwards the stored fields, together with the scope it receives, to
 * queueLazyListContent.
 */
package com.brinelio.sovi.bluos4.ui.components

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.brinelio.sovi.bluos4.ui.QueueViewModel
import com.brinelio.sovi.model.component.QueueResultModel
import com.brinelio.sovi.model.player.Player
import org.burnoutcrew.reorderable.ReorderableLazyListState

/**
 * pageState, scrollState and headerState are typed State<*>, so a state of any value type can be
 * passed through untouched.
 */
class QueueLazyListContentLambda(
    private val editMode: MutableState<Boolean>?,
    private val player: State<Player?>,
    private val pageState: State<*>,
    private val scrollState: State<*>,
    private val headerState: State<*>,
    private val queue: QueueResultModel,
    private val queueViewModel: QueueViewModel?,
    private val reorderState: ReorderableLazyListState,
    private val nowPlaying: Boolean,
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        queueLazyListContent(
            editMode = editMode,
            player = player,
            pageState = pageState,
            scrollState = scrollState,
            headerState = headerState,
            queue = queue,
            queueViewModel = queueViewModel,
            reorderState = reorderState,
            nowPlaying = nowPlaying,
            scope = scope,
        )
    }
}
