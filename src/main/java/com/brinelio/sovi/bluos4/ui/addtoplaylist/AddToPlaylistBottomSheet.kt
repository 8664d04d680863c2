/*
 * Renders a bottom sheet where the user picks a service and adds content to one of its playlists,
 * or saves the queue as a new or overwritten playlist. AddToPlaylistBottomSheet reads a loading
 * flag and an options flow from the view model, shows shimmer bars while loading, then picks the
 * plain add layout or the two-page save-queue layout. One selected-service MutableState is created
 * at the top and passed down: ServiceSelector writes it, while ServicePlaylists and
 * SavePlaylistColumn filter playlist lists by it. Clicks end in view-model calls, and in
 * save-queue mode a saveable boolean slides between the options page and the playlist page.
 */
package com.brinelio.sovi.bluos4.ui.addtoplaylist

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.rememberNestedScrollInteropConnection
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.brinelio.sovi.bluesound.R
import com.brinelio.sovi.bluos4.ui.components.GradientBox
import com.brinelio.sovi.bluos4.ui.components.clickableOnce
import com.brinelio.sovi.bluos4.ui.shimmer.ShimmerComponent
import com.brinelio.sovi.bluos4.ui.theme.BluOSTheme
import com.brinelio.sovi.model.content.AddToPlaylistOptions
import com.skydoves.landscapist.ImageOptions
import com.skydoves.landscapist.glide.GlideImage

/**
 * Entry point of the sheet; it recomposes whenever either view-model flow emits.
 */
@Composable
fun AddToPlaylistBottomSheet(addToPlaylistViewModel: AddToPlaylistViewModel) {
    // While loading is true only the placeholder is composed, so the options state and the
    // selected service below are not created until loading ends.
    val isLoading = addToPlaylistViewModel.loadingStateFlow.collectAsState().value
    if (isLoading) {
        LoadingColumn()
    } else {
        val state = addToPlaylistViewModel.addToPlaylistStateFlow.collectAsState()
        // The initial service is the first list that is not disabled and has a service. Because
        // remember has no key, later emissions of the options do not change this choice. It is
        // recomputed only if the branch leaves composition, for example when loading turns true
        // again.
        val selectedService = remember { mutableStateOf(state.value.playlistLists.firstOrNull { !it.isDisabled }?.service.orEmpty()) }

        if (state.value.saveQueue) {
            // Saveable, so the current page survives recreation; false shows the save options and
            // true shows the playlist list.
            val selected = rememberSaveable { mutableStateOf(false) }
            AnimatedContent(
                targetState = selected.value,
                transitionSpec = {
                    if (targetState) {
                        // Going to the playlist page, new content enters from the right (offset
                        // +fullWidth) while the old page leaves to the left.
                        slideInHorizontally(
                            animationSpec = tween(300)
                        ) { fullWidth -> fullWidth } togetherWith slideOutHorizontally(
                            animationSpec = tween(300)
                        ) { fullWidth -> -fullWidth }
                    } else {
                        // Going back reverses the direction: the options page enters from the left
                        // and the playlist page leaves to the right.
                        slideInHorizontally(
                            animationSpec = tween(300)
                        ) { fullWidth -> -fullWidth } togetherWith slideOutHorizontally(
                            animationSpec = tween(300)
                        ) { fullWidth -> fullWidth }
                    }
                },
                label = "Save Queue -> Playlists animation"
            ) { showPlaylists ->
                when (showPlaylists) {
                    // The page receives the same boolean so its back arrow can set it to false and
                    // trigger the reverse slide.
                    true -> Playlists(state, addToPlaylistViewModel, selected, selectedService)
                    // This page receives the boolean so its overwrite row can set it to true.
                    false -> SavePlaylistColumn(
                        state,
                        addToPlaylistViewModel,
                        selectedService,
                        selected
                    )
                }
            }
        } else {
            // Outside save-queue mode a single page shows the selector and the selected service's
            // playlists together.
            AddToPlaylistColumn(state, addToPlaylistViewModel, selectedService)
        }
    }
}

/**
 * Builds the plain add-to-playlist page: title, service toggle, optional explanation, then the
 * create row and the existing playlists of the selected service.
 */
@Composable
private fun AddToPlaylistColumn(
    addToPlaylistState: State<AddToPlaylistOptions>,
    addToPlaylistViewModel: AddToPlaylistViewModel,
    selectedService: MutableState<String>
) {
    // Connects Compose nested scrolling to the hosting View's nested scrolling, so scrolling the
    // playlist list cooperates with the View-based container.
    val nestedScrollInterop = rememberNestedScrollInteropConnection()
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .nestedScroll(nestedScrollInterop),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The gradient sits above the opaque content column, so the top edge fades into the sheet
        // background.
        GradientBox()
        Column(
            modifier = Modifier
                .background(BluOSTheme.colors.background)
                .fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // When getTitle returns null no title is drawn, but the 16dp spacer below is still
            // added.
            addToPlaylistViewModel.getTitle()?.let { title ->
                Text(
                    text = title,
                    style = BluOSTheme.typography.textStyleLarge,
                    modifier = Modifier.padding(horizontal = 16.dp),
                    color = MaterialTheme.colors.primary
                )
            }
            Spacer(modifier = Modifier.height(16.dp))

            val addToPlaylistOptions = addToPlaylistState.value
            // Draws nothing when there are fewer than two playlist lists.
            ServiceSelector(addToPlaylistOptions, selectedService)

            addToPlaylistOptions.explanation?.let { explanation ->
                Text(
                    text = explanation,
                    style = BluOSTheme.typography.descriptionCopy,
                    modifier = Modifier
                        .padding(16.dp)
                        .fillMaxWidth()
                )
            }

            // Passing the label is what enables the create-new row; Playlists omits it, so that
            // page lists existing playlists only.
            ServicePlaylists(
                addToPlaylistOptions,
                selectedService,
                addToPlaylistViewModel,
                createNew = stringResource(R.string.create_new_playlist)
            )
        }
    }
}

/**
 * Placeholder with the same gradient header and four shimmer bars, roughly matching a title and
 * list rows, shown while the view model loads.
 */
@Composable
private fun LoadingColumn() {
    Column(
        modifier = Modifier
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        GradientBox()
        Column(
            modifier = Modifier
                .background(BluOSTheme.colors.background)
                .fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // This first bar is padded on all sides, unlike the others, which sets it apart like a
            // title.
            ShimmerComponent(
                modifier = Modifier
                    .padding(16.dp)
                    .height(48.dp)
                    .width(200.dp)
            )

            Spacer(modifier = Modifier.height(16.dp))

            ShimmerComponent(
                modifier = Modifier
                    .padding(horizontal = 16.dp)
                    .height(48.dp)
                    .fillMaxWidth()
            )

            Spacer(modifier = Modifier.height(16.dp))

            ShimmerComponent(
                modifier = Modifier
                    .padding(horizontal = 16.dp)
                    .height(48.dp)
                    .width(220.dp)
            )

            Spacer(modifier = Modifier.height(16.dp))

            ShimmerComponent(
                modifier = Modifier
                    .padding(horizontal = 16.dp)
                    .height(48.dp)
                    .width(240.dp)
            )
        }
    }
}

/**
 * Second page of the save-queue flow: a back arrow, a heading, and the selected service's existing
 * playlists, where tapping one calls addToExistingPlaylist.
 */
@Composable
private fun Playlists(
    addToPlaylistState: State<AddToPlaylistOptions>,
    addToPlaylistViewModel: AddToPlaylistViewModel,
    selected: MutableState<Boolean>,
    selectedService: MutableState<String>
) {
    val nestedScrollInterop = rememberNestedScrollInteropConnection()

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .nestedScroll(nestedScrollInterop),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        GradientBox()
        Column(
            modifier = Modifier
                .background(BluOSTheme.colors.background)
                .fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Modifier order matters here: the 56dp box is clipped to a circle before
            // clickableOnce, so the touch feedback is round. The padding comes after, so the whole
            // 56dp stays tappable while the icon draws in the inner 24dp.
            Image(
                painter = painterResource(R.drawable.ic_arrow_back),
                contentDescription = stringResource(R.string.desc_back),
                modifier = Modifier
                    .size(56.dp)
                    .clip(CircleShape)
                    .clickableOnce { selected.value = false }
                    .padding(16.dp)
            )

            Text(
                text = stringResource(R.string.save_queue_overwrite_playlist),
                style = BluOSTheme.typography.listTitle,
                modifier = Modifier
                    .padding(16.dp)
            )

            val addToPlaylistOptions = addToPlaylistState.value
            // No createNew is passed, so the create-new row never appears on this page.
            ServicePlaylists(addToPlaylistOptions, selectedService, addToPlaylistViewModel)
        }
    }
}

/**
 * First page of the save-queue flow. It offers overwriting a known playlist, saving as a new
 * playlist, or going to the playlist page to pick one to overwrite.
 */
@Composable
private fun SavePlaylistColumn(
    addToPlaylistState: State<AddToPlaylistOptions>,
    addToPlaylistViewModel: AddToPlaylistViewModel,
    selectedService: MutableState<String>,
    showPlaylists: MutableState<Boolean>
) {
    Column(
        modifier = Modifier
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        GradientBox()
        Column(
            modifier = Modifier
                .background(BluOSTheme.colors.background)
                .fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Same header as AddToPlaylistColumn: optional title, spacer, service toggle, optional
            // explanation.
            addToPlaylistViewModel.getTitle()?.let { title ->
                Text(
                    text = title,
                    style = BluOSTheme.typography.textStyleLarge,
                    modifier = Modifier.padding(horizontal = 16.dp),
                    color = MaterialTheme.colors.primary
                )
            }
            Spacer(modifier = Modifier.height(16.dp))

            val addToPlaylistOptions = addToPlaylistState.value
            ServiceSelector(addToPlaylistOptions, selectedService)

            addToPlaylistOptions.explanation?.let { explanation ->
                Text(
                    text = explanation,
                    style = BluOSTheme.typography.descriptionCopy,
                    modifier = Modifier
                        .padding(16.dp)
                        .fillMaxWidth()
                )
            }

            // The direct overwrite row appears only when the overwrite target belongs to the
            // currently selected service; switching services hides it.
            addToPlaylistOptions.overwrite?.let { overwrite ->
                if (overwrite.service == selectedService.value) {
                    val label = stringResource(R.string.save_queue_name, overwrite.name)
                    Text(
                        text = label,
                        style = BluOSTheme.typography.listTitle,
                        modifier = Modifier
                            .clickableOnce(onClickLabel = label) { addToPlaylistViewModel.overwritePlaylist(addToPlaylistOptions) }
                            .padding(16.dp)
                            .fillMaxWidth()
                    )
                }
            }

            // Finds the list for the selected service. If none matches, neither the save-as-new
            // row nor the overwrite row is shown.
            addToPlaylistState.value.playlistLists.firstOrNull { playlistList -> playlistList.service == selectedService.value }
                ?.let { playlistList ->
                    if (playlistList.canCreate) {
                        val saveAsPlaylist = stringResource(R.string.save_queue_save_as_new_playlist)
                        Text(
                            text = saveAsPlaylist,
                            style = BluOSTheme.typography.listTitle,
                            modifier = Modifier
                                .clickableOnce(onClickLabel = saveAsPlaylist) {
                                    // If the list has no service id the click does nothing,
                                    // because addToNewPlaylist needs one.
                                    playlistList.service?.let { service ->
                                        addToPlaylistViewModel.addToNewPlaylist(service)
                                    }
                                }
                                .padding(16.dp)
                                .fillMaxWidth()
                        )
                    }

                    // The overwrite row only flips the page flag; it is hidden when the service
                    // has no playlists, so the second page is never opened empty.
                    if (playlistList.playlists.isNotEmpty()) {
                        val overwriteLabel =
                            stringResource(R.string.save_queue_overwrite_playlist)
                        Text(
                            text = overwriteLabel,
                            style = BluOSTheme.typography.listTitle,
                            modifier = Modifier
                                .clickableOnce(onClickLabel = overwriteLabel) { showPlaylists.value = true }
                                .padding(16.dp)
                                .fillMaxWidth()
                        )
                    }
                }
        }
    }
}

/**
 * Draws a two-segment toggle whose highlight slides under the selected service. Its geometry comes
 * from the first two lists only, and nothing is drawn when there are fewer than two.
 */
@Composable
fun ServiceSelector(
    addToPlaylistOptions: AddToPlaylistOptions,
    selectedService: MutableState<String>
) {
    if (addToPlaylistOptions.playlistLists.size >= 2) {
        // Weights follow the length of each service name, with extra room when an icon is shown
        val length1 = addToPlaylistOptions.playlistLists[0].serviceName?.length?.toFloat()
        val length2 = addToPlaylistOptions.playlistLists[1].serviceName?.length?.toFloat()
        val (offset1, offset2) = if (length1 != null && length2 != null) {
            val adjustment1 =
                length1 + if (addToPlaylistOptions.playlistLists[0].serviceIcon != null) 10 else 6
            val adjustment2 =
                length2 + if (addToPlaylistOptions.playlistLists[1].serviceIcon != null) 10 else 6
            adjustment1 / (adjustment1 + adjustment2) to adjustment2 / (adjustment1 + adjustment2)
        } else {
            1f to 1f
        }

        // Left spacer: it grows to offset1 when the second service is selected, pushing the
        // highlight right, and is 0 otherwise.
        val animatedWeight1 = animateFloatAsState(
            targetValue = if (selectedService.value == addToPlaylistOptions.playlistLists[1].service) offset1 else 0f,
            animationSpec = tween(300, easing = FastOutSlowInEasing),
            label = "toggleSpaceWeight"
        )
        // Right spacer: it grows to offset2 when the first service is selected, and is 0
        // otherwise. If the selection matches neither service, both spacers are 0 and the
        // highlight spans the full width.
        val animatedWeight2 = animateFloatAsState(
            targetValue = if (selectedService.value == addToPlaylistOptions.playlistLists[0].service) offset2 else 0f,
            animationSpec = tween(300, easing = FastOutSlowInEasing),
            label = "toggleSpaceWeight"
        )
        Surface(
            modifier = Modifier
                .height(IntrinsicSize.Min)
                .padding(horizontal = 16.dp),
            shape = BluOSTheme.shapes.surface,
            color = BluOSTheme.colors.surface,
            border = BorderStroke(1.dp, BluOSTheme.colors.surfaceBorder)
        ) {
            // Sliding highlight drawn underneath the service labels
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // A spacer near zero is left out, because Modifier.weight rejects non-positive
                // values.
                if (animatedWeight1.value > 0.01f) {
                    Spacer(modifier = Modifier.weight(animatedWeight1.value))
                }

                // Highlight weight is the total of both offsets minus both spacers. With the first
                // service selected it is offset1 - 0 + offset2 - offset2 = offset1, so the
                // highlight covers exactly the first label's share.
                Surface(
                    modifier = Modifier
                        .padding(4.dp)
                        .weight(offset1 - animatedWeight1.value + (offset2 - animatedWeight2.value)),
                    shape = BluOSTheme.shapes.component,
                    color = BluOSTheme.colors.component,
                    border = BorderStroke(1.dp, BluOSTheme.colors.surfaceBorder)
                ) {
                }

                if (animatedWeight2.value > 0.01f) {
                    Spacer(modifier = Modifier.weight(animatedWeight2.value))
                }
            }

            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // Labels are clickable only when no list is disabled. If any list is disabled, the
                // enabled labels are shown at full alpha but do nothing, so the selection cannot
                // change.
                val numberDisabled = addToPlaylistOptions.playlistLists.count { it.isDisabled }
                addToPlaylistOptions.playlistLists.forEachIndexed { index, playlistList ->
                    playlistList.serviceName?.let {
                        // Disabled lists and lists without a service id are dimmed to half alpha
                        // and get no click handler.
                        val clickable = if (playlistList.isDisabled || playlistList.service == null) {
                            Modifier
                                .alpha(0.5f)
                        } else if (numberDisabled == 0) {
                            Modifier.clickableOnce(onClickLabel = playlistList.service) {
                                selectedService.value = playlistList.service
                            }
                        } else {
                            Modifier
                        }

                        Row(
                            modifier = clickable
                                .padding(16.dp)
                                .weight(if (index == 0) offset1 else offset2)
                                .clip(BluOSTheme.shapes.component),
                            horizontalArrangement = Arrangement.Center,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            playlistList.serviceIcon?.let {
                                // The service icon is loaded by URL via Glide; the placeholder
                                // drawable is used for previews, and the 5dp spacer appears only
                                // when an icon exists.
                                GlideImage(
                                    imageModel = { it },
                                    modifier = Modifier
                                        .size(24.dp),
                                    imageOptions = ImageOptions(
                                        alignment = Alignment.Center,
                                        contentScale = ContentScale.Crop
                                    ),
                                    previewPlaceholder = R.drawable.ic_player_icon_tidalicon,
                                )
                                Spacer(modifier = Modifier.size(5.dp))
                            }
                            Text(
                                text = it,
                                style = BluOSTheme.typography.listTitle
                            )
                        }
                    }
                }
            }
        }
    }
}

/**
 * Shows the playlists of the list whose service equals the selection, optionally preceded by a
 * create-new row. Shows nothing when no list matches.
 */
@Composable
fun ServicePlaylists(
    addToPlaylistOptions: AddToPlaylistOptions,
    selectedService: MutableState<String>,
    addToPlaylistViewModel: AddToPlaylistViewModel,
    createNew: String? = null
) {
    // firstOrNull means that if two lists share a service id, only the first one is shown.
    addToPlaylistOptions.playlistLists.firstOrNull { playlistList -> playlistList.service == selectedService.value }
        ?.let { playlistList ->
            if (playlistList.canCreate && createNew != null) {
                Text(
                    text = createNew,
                    style = BluOSTheme.typography.listTitle,
                    modifier = Modifier
                        .clickableOnce(onClickLabel = createNew) {
                            // A list with no service id makes this row inert instead of calling
                            // addToNewPlaylist.
                            playlistList.service?.let { service ->
                                addToPlaylistViewModel.addToNewPlaylist(
                                    service
                                )
                            }
                        }
                        .padding(16.dp)
                        .fillMaxWidth()
                )
            }

            if (playlistList.playlists.isNotEmpty()) {
                // The scroll state is created only when there are playlists, since the whole
                // scrolling column is skipped for an empty list.
                val listState = rememberScrollState()
                Column(
                    Modifier
                        .fillMaxWidth()
                        .verticalScroll(listState),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // Playlists with a null name get no row, so they cannot be picked.
                    playlistList.playlists.forEach { playlist ->
                        playlist.name?.let { title ->
                            Row(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .clickableOnce(onClickLabel = title) {
                                        // The full playlist object is handed to the view model,
                                        // which decides from it where the content goes.
                                        addToPlaylistViewModel.addToExistingPlaylist(
                                            playlist
                                        )
                                    }
                                    .padding(horizontal = 16.dp, vertical = 12.dp),
                                horizontalArrangement = Arrangement.Start,
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                // Without an image URL the row starts directly with the title,
                                // because the thumbnail and its 12dp spacer are both skipped.
                                playlist.image?.let { url ->
                                    GlideImage(
                                        imageModel = { url },
                                        modifier = Modifier
                                            .size(30.dp),
                                        imageOptions = ImageOptions(
                                            alignment = Alignment.Center,
                                            contentScale = ContentScale.Crop
                                        ),
                                        previewPlaceholder = R.drawable.ic_player_icon_tidalicon,
                                    )
                                    Spacer(modifier = Modifier.size(12.dp))
                                }
                                Text(
                                    text = title,
                                    style = BluOSTheme.typography.listTitle
                                )
                            }
                        }
                    }
                }
            }
        }
}
