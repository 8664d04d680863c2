/*
 * Draws a lazy-list item holding two full-width buttons. One calls the view model's browse-music
 * handler and the other its restart-play-queue handler. When the item enters composition, it
 * launches a scroll of the reorderable list toward its end and passes the drawer mode on to
 * scrollToEnd. Both buttons share size, padding and shape, and differ only in background colour,
 * label and callback.
 */
package com.brinelio.sovi.bluos4.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.brinelio.sovi.bluesound.R
import com.brinelio.sovi.bluos4.ui.QueueViewModel
import com.brinelio.sovi.bluos4.ui.theme.BluOSTheme
import org.burnoutcrew.reorderable.ReorderableLazyListState

@Composable
fun LazyItemScope.QueueItemContent(
    state: ReorderableLazyListState,
    drawerMode: Boolean,
    queueViewModel: QueueViewModel
) {
    // The constant key starts this effect once each time the item enters composition, so
    // recompositions don't restart the scroll while the item stays composed.
    LaunchedEffect("ScrollToEnd") {
        state.scrollToEnd(drawerMode)
    }
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Primary content colour over the secondary resource colour; the click only forwards to
        // the view model, so nothing local changes here.
        Button(
            onClick = { queueViewModel.onQueueBrowseMusicButtonClick() },
            modifier = Modifier
                .fillMaxWidth()
                .defaultMinSize(minHeight = 56.dp)
                .padding(start = 16.dp, end = 16.dp, top = 10.dp),
            shape = BluOSTheme.shapes.component,
            colors = ButtonDefaults.buttonColors(
                backgroundColor = colorResource(R.color.button_color_secondary),
                contentColor = BluOSTheme.colors.primary
            )
        ) {
            Text(stringResource(R.string.transition_browse_music))
        }
        // Same modifier chain as the first button, so both line up; only the accent background,
        // label and restart handler differ.
        Button(
            onClick = { queueViewModel.onRestartPlayQueueClick() },
            modifier = Modifier
                .fillMaxWidth()
                .defaultMinSize(minHeight = 56.dp)
                .padding(start = 16.dp, end = 16.dp, top = 10.dp),
            shape = BluOSTheme.shapes.component,
            colors = ButtonDefaults.buttonColors(
                backgroundColor = BluOSTheme.colors.accent,
                contentColor = BluOSTheme.colors.primary
            )
        ) {
            Text(stringResource(R.string.playlist_play_playlist))
        }
    }
}
