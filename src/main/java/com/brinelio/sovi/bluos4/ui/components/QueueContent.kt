/*
 * Chooses between a skeleton placeholder and the real queue, based on the view model's loading
 * flag and whether the queue has any items. If items are already on screen while loading, the list
 * stays visible and a circular spinner fades in over it. The loading flag is collected as Compose
 * state, so each change in the flow redraws this content.
 */
package com.brinelio.sovi.bluos4.ui.components

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.EaseOutElastic
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import com.brinelio.sovi.bluos4.ui.QueueViewModel
import com.brinelio.sovi.bluos4.ui.shimmer.SkeletonScreen
import com.brinelio.sovi.bluos4.ui.theme.BluOSTheme
import com.brinelio.sovi.model.component.QueueResultModel

@Composable
fun QueueContent(isTablet: Boolean, queue: QueueResultModel, queueViewModel: QueueViewModel) {
    val loadingState = queueViewModel.loadingStateFlow.collectAsState()
    // The skeleton shows only when loading and the queue is empty. For example, loading with 0
    // items shows the skeleton, and loading with 5 items shows the list with the spinner over it.
    // Not loading with 0 items goes to the else branch and draws Queue with an empty list.
    if (loadingState.value && queue.items.isEmpty()) {
        SkeletonScreen("/ui/Queue")
    } else {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(Color.Transparent),
            contentAlignment = Alignment.TopStart
        ) {
            // Queue comes before the overlay in the Box, so the spinner is drawn on top of the
            // list.
            Queue(isTablet, queue, queueViewModel)
            // The fade-in waits 300ms and then runs for 100ms, so the spinner appears about 400ms
            // after loading turns true. No exit is given, so the library's default exit transition
            // is used.
            AnimatedVisibility(
                visible = loadingState.value,
                enter = fadeIn(
                    animationSpec = tween(
                        durationMillis = 100,
                        delayMillis = 300,
                        easing = EaseOutElastic
                    )
                )
            ) {
                Box(
                    modifier = Modifier
                        .fillMaxSize(),
                    contentAlignment = Alignment.Center
                ) {
                    // The chain sets 72dp, insets by 1dp on each side and fills a circle in the
                    // background colour, then pads by 8dp so the ring sits inside that disc. The
                    // final size(60dp) is held to the 54dp left over (72 − 2 − 16).
                    CircularProgressIndicator(
                        modifier = Modifier
                            .size(72.dp)
                            .padding(1.dp)
                            .background(BluOSTheme.colors.background, CircleShape)
                            .padding(8.dp)
                            .size(60.dp),
                        color = BluOSTheme.colors.primary,
                        backgroundColor = BluOSTheme.colors.primaryVariant,
                        strokeWidth = 2.dp
                    )
                }
            }
        }
    }
}
