/*
 * Draws the queue screen's "currently playing" header: a title, an optional subtitle, and shuffle
 * and repeat icons that act as toggles. Its state comes from an optional QueueViewModel whose
 * flows are collected as Compose state. Without a view model, as in the previews, both icons show
 * their normal state and no song-based subtitle appears. Taps send haptic feedback through the
 * view model and commands through the PlayerManager singleton. Two previews render an unnamed
 * queue and a named, modified playlist.
 */
package com.brinelio.sovi.bluos4.ui.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.brinelio.sovi.bluesound.R
import com.brinelio.sovi.bluos4.ui.QueueViewModel
import com.brinelio.sovi.bluos4.ui.theme.BluOSTheme
import com.brinelio.sovi.communication.PlayerManager
import com.brinelio.sovi.model.component.QueueResultModel

@Composable
fun QueueCurrentlyPlayingHeaderItem(queue: QueueResultModel, viewModel: QueueViewModel? = null) {
    // With no view model these values are null, so every later read uses safe calls and treats
    // null as "not shuffling" and "repeat off".
    val playerState = viewModel?.playerStateFlow?.collectAsState()
    val playQueueRepeatState = viewModel?.playQueueRepeatStateFlow?.collectAsState()
    val shuffleIcon = if (playerState?.value?.isShuffle == true)
        painterResource(R.drawable.ic_pq_shuffle_active)
    else
        painterResource(R.drawable.ic_pq_shuffle_normal)
    // Repeat mode: 0 = all, 1 = one track, anything else = off
    val repeatIcon = when (playQueueRepeatState?.value) {
        0 -> painterResource(R.drawable.ic_pq_repeat_all)
        1 -> painterResource(R.drawable.ic_pq_repeat_one)
        2 -> painterResource(R.drawable.ic_pq_repeat_normal)
        else -> painterResource(R.drawable.ic_pq_repeat_normal)
    }
    Column(modifier = Modifier
        .fillMaxWidth()) {
        Row(
            verticalAlignment = Alignment.CenterVertically,
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 12.dp)
        ) {
            // The weight makes the text column take all width left over after the spacers and the
            // two 24dp icons, so the icons stay at the end of the row.
            Column(modifier = Modifier
                .weight(1f)) {
                Text(
                    text = stringResource(id = R.string.queue_currently_playing_header),
                    style = BluOSTheme.typography.sectionTitle,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 4
                )
                // The local val lets the null check below smart-cast the name for use as a format
                // argument.
                val queueName = queue.name
                val songInfo = if (queueName != null)
                    // A modified playlist passes " *" as the second format argument, e.g. "My Mix"
                    // with modified = true gets the marker, unmodified gets an empty string.
                    stringResource(R.string.queue_currently_playing_playlist_subtitle, queueName, if (queue.modified) " *" else "")
                else
                    playerState?.value?.currentSong?.let {
                        it.artistAndAlbumName
                    }
                if (songInfo != null) {
                    Text(
                        text = songInfo,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = TextStyle(
                            color = BluOSTheme.colors.primary.copy(alpha = 0.5f),
                            fontSize = 15.sp,
                            fontWeight = FontWeight.Bold
                        )
                    )
                }
            }

            Spacer(modifier = Modifier.width(14.dp))
            Image(painter = shuffleIcon, contentDescription = stringResource(
                if (playerState?.value?.isShuffle == true)
                    R.string.desc_shuffle_on
                else
                    R.string.desc_shuffle_off),modifier = Modifier
                .size(24.dp)
                .clickableOnce(onClick = {
                    viewModel?.sendHapticFeedbackRequest()
                    PlayerManager.getInstance().shuffle(playerState?.value?.isShuffle != true)
                    viewModel?.refreshScreenNowOrLater()
                }))
            Spacer(modifier = Modifier.width(15.dp))
            Image(
                painter = repeatIcon,
                contentDescription = stringResource(
                    when (playQueueRepeatState?.value) {
                        0 -> R.string.desc_repeat_all
                        1 -> R.string.desc_repeat_track
                        2 -> R.string.desc_repeat_off
                        else -> R.string.desc_repeat_off
                    }
                ),
                modifier = Modifier
                    .size(24.dp)
                    .clickableOnce(onClick = {
                        viewModel?.sendHapticFeedbackRequest()
                        PlayerManager.getInstance().repeat(playQueueRepeatState?.value?.plus(2) ?: 2)
                    })
            )
        }
    }
}

@Preview
@Composable
fun QueueCurrentlyPlayingHeaderItemPreview() {
    BluOSTheme {
        // A null name, no modification and no view model give only the title and the two
        // normal-state icons.
        QueueCurrentlyPlayingHeaderItem(queue = QueueResultModel("1", 0, 0, null, false))
    }
}

@Preview
@Composable
fun QueueCurrentlyPlayingModifiedPlaylistHeaderItemPreview() {
    BluOSTheme {
        // The Box enforces a 48dp minimum height. The named, modified queue shows the playlist
        // subtitle with its " *" marker.
        Box (
            modifier = Modifier
                .defaultMinSize(minHeight = 48.dp)
        ) {
            QueueCurrentlyPlayingHeaderItem(
                queue = QueueResultModel("1", 0, 0, name = "My Mix", modified = true)
            )
        }
    }
}
