/*
 * Shows a screen where the user drags rows into a new order and saves the resulting ids under a
 * given screen id. The input comes as three parallel lists of titles, ids and flags; flagged rows
 * are held out of the draggable list and put back at their original indexes on save. The drag
 * callback moves the same entry in all three remembered lists, so titles and ids stay aligned. The
 * check icon rebuilds the full id list in a coroutine, writes it through AppSettingsProvider and
 * navigates back only when the write reports success.
 */
package com.brinelio.sovi.bluos4.ui.components

import androidx.compose.animation.core.animateDpAsState
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.brinelio.sovi.bluesound.R
import com.brinelio.sovi.bluos4.ui.theme.BluOSTheme
import com.brinelio.sovi.helper.AppSettingsProvider

import kotlinx.coroutines.launch

import org.burnoutcrew.reorderable.ReorderableItem
import org.burnoutcrew.reorderable.detectReorder
import org.burnoutcrew.reorderable.reorderable
import org.burnoutcrew.reorderable.rememberReorderableLazyListState

@Composable
fun CustomizeScreen(
    screenId: String,
    screenTitle: String,
    listOfRowTitle: List<String>,
    listOfRowIds: List<String>,
    listOfNoReorder: List<Boolean>,
    navigateBack: () -> Unit
) {
    // To hold reorder items
    var hasReorderItems = false

    // These three lists are parallel: entry j in each describes the same held row.
    val noReorderItemTitles = arrayListOf<String>()
    val noReorderItemIds = arrayListOf<String>()
    val noReorderIndexes = arrayListOf<Int>()
    var titleList = listOfRowTitle
    var idList = listOfRowIds
    var noReorderList = listOfNoReorder

    // Each true flag adds its row and index to the held lists. The shown lists keep just the
    // entries after the last true index. With the preview flags true, true, true, false, false,
    // false, "Home", "BluOS" and "Music" are held at 0, 1 and 2, and the three radio rows are
    // draggable.
    for (i in listOfNoReorder.indices) {
        if (listOfNoReorder[i]) {
            hasReorderItems = true
            // removeAt on a fresh copy only yields the entry at i; the input lists stay unchanged.
            noReorderItemTitles.add(listOfRowTitle.toMutableList().removeAt(i))
            noReorderItemIds.add(listOfRowIds.toMutableList().removeAt(i))
            // The loop runs upward, so indexes are recorded in ascending order, which the
            // reinsertion on save depends on.
            noReorderIndexes.add(i)
            titleList = listOfRowTitle
                .drop(i + 1)
            idList = listOfRowIds
                .drop(i + 1)
            noReorderList = listOfNoReorder
                .drop(i + 1)
        }
    }

    // remember has no keys, so these states take the computed lists only on first composition;
    // later recompositions rerun the loop but keep the dragged order.
    val rowNoReorder = remember { mutableStateOf(noReorderList) }
    val rowTitleData = remember { mutableStateOf(titleList) }
    val rowIdData = remember { mutableStateOf(idList) }

    val coroutineScope = rememberCoroutineScope()

    // onMove gets positions in the lazy list, which match indexes in rowTitleData because the
    // items come from that list.
    val state = rememberReorderableLazyListState(
        onMove = { from, to ->
            rowTitleData.value = rowTitleData.value.toMutableList().apply {
                // For example, [A, B, C] moved from 0 to 2: removeAt(0) gives A and leaves [B, C],
                // then add(2, A) gives [B, C, A]. The same move runs on all three lists to keep
                // them aligned.
                add(to.index, removeAt(from.index))
            }
            rowIdData.value = rowIdData.value.toMutableList().apply {
                add(to.index, removeAt(from.index))
            }
            rowNoReorder.value = rowNoReorder.value.toMutableList().apply {
                add(to.index, removeAt(from.index))
            }
        }
    )

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp)
            .background(color = BluOSTheme.colors.background)
    ) {
        Row(
            modifier = Modifier.defaultMinSize(minHeight = 56.dp)
        ) {
            // The close icon leaves without writing anything, so a dragged order is dropped.
            Image(
                painter = painterResource(R.drawable.ic_close),
                contentDescription = null,
                modifier = Modifier
                    .align(Alignment.CenterVertically)
                    .size(24.dp)
                    .clickableOnce {
                        navigateBack()
                    }
            )
            Spacer(Modifier.width(16.dp))
            // weight(1f) gives the title the width left between the two icons, and longer titles
            // are cut with an ellipsis after two lines.
            Text(
                text = screenTitle,
                modifier = Modifier
                    .align(Alignment.CenterVertically)
                    .weight(1f),
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
                style = BluOSTheme.typography.sectionTitle
            )
            // The check icon saves the order; screenId.isNotEmpty() is passed as the click
            // condition.
            Image(
                painter = painterResource(R.drawable.ic_check),
                contentDescription = null,
                modifier = Modifier
                    .align(Alignment.CenterVertically)
                    .size(24.dp)
                    .clickableOnce(
                        condition = screenId.isNotEmpty()
                    ) {
                        // Created inside the click handler, so each tap starts from an empty list.
                        val newOrderedIdsList: ArrayList<String> = arrayListOf()
                        coroutineScope.launch {
                            // write customized order to the setting collection
                            // The held rows go back into copies, so the shown lists stay without
                            // them and a tap after a failed write does not add them twice.
                            val titles = rowTitleData.value.toMutableList()
                            val ids = rowIdData.value.toMutableList()
                            // When no flag was set, the shown lists were never narrowed and
                            // already hold every row.
                            if (hasReorderItems) {
                                // The held rows are put back in ascending index order, so each
                                // lands at the index it had in the input lists.
                                for (j in noReorderIndexes.indices) {
                                    // With the preview input and a dragged order of First, Third,
                                    // Second Radio, Home goes in at 0, BluOS at 1 and Music at 2,
                                    // giving Home, BluOS, Music, First Radio, Third Radio, Second
                                    // Radio.
                                    titles.add( noReorderIndexes[j], noReorderItemTitles[j])
                                    ids.add( noReorderIndexes[j], noReorderItemIds[j])
                                }
                            }

                            // titles and ids have the same length, so this copies ids in their
                            // saved order.
                            for (i in titles.indices) {
                                newOrderedIdsList.add(ids[i])
                            }
                            // The write returns a Boolean; on false the screen stays open and the
                            // user can tap again.
                            val success = AppSettingsProvider
                                .writeCustomizedOrderIds(screenId, newOrderedIdsList)
                            if (success) navigateBack()
                        }
                    }
            )
        }
        Spacer(Modifier.height(40.dp))
        Text(
            text = stringResource(id = R.string.customize_drag_to_rearrange),
            modifier = Modifier.padding(start = 40.dp),
            style = BluOSTheme.typography.copy
        )
        Spacer(Modifier.height(30.dp))
        // The list uses the reorderable state's own listState, so drag tracking and scroll
        // position refer to the same list.
        LazyColumn(
            modifier = Modifier
                .fillMaxHeight()
                .padding(horizontal = dimensionResource(id = R.dimen.screen_extra_padding))
                .reorderable(state),
            state = state.listState,
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // Titles serve as item keys, so shown titles must be distinct; Compose rejects
            // duplicate keys in a lazy list.
            items(rowTitleData.value, key = { item ->
                item
            }) { item ->
                ReorderableItem(
                    reorderableState = state,
                    key = item
                ) { isDragging ->
                    val elevation by animateDpAsState(
                        targetValue = if (isDragging) 16.dp else 0.dp,
                        label = "Dragging item"
                    )
                    // The opaque background keeps the raised shadow from showing rows beneath the
                    // dragged one.
                    Box(
                        modifier = Modifier
                            .shadow(elevation = elevation)
                            .background(BluOSTheme.colors.background)
                    ) {
                        // detectReorder on each row lets a drag gesture on that row start the
                        // move.
                        CustomizeItem(
                            modifier = Modifier.detectReorder(state),
                            item = item
                        )
                    }
                }
            }
        }
    }
}

/**
 * Preview with three held rows on top and three draggable radio rows; its navigateBack does
 * nothing.
 */
@Preview
@Composable
fun PreviewCustomizeScreen() {
    BluOSTheme {
        CustomizeScreen(
            "TEST_id_sample",
            "Change displayed services",
            listOf(
                "Home",
                "BluOS",
                "Music",
                "First Radio",
                "Second Radio",
                "Third Radio"
            ),
            listOf(
                "Home",
                "BluOS",
                "Music",
                "First Radio",
                "Second Radio",
                "Third Radio"
            ),
            listOf(
                true,
                true,
                true,
                false,
                false,
                false
            )
        ) {

        }
    }
}

/**
 * Same input with a title long enough to wrap to two lines and reach the ellipsis.
 */
@Preview
@Composable
fun PreviewCustomizeScreenLongTitle() {
    BluOSTheme {
        CustomizeScreen(
            "TEST_id_sample",
            "Change displayed services Change displayed services Change displayed services",
            listOf(
                "Home",
                "BluOS",
                "Music",
                "First Radio",
                "Second Radio",
                "Third Radio"
            ),
            listOf(
                "Home",
                "BluOS",
                "Music",
                "First Radio",
                "Second Radio",
                "Third Radio"
            ),
            listOf(
                true,
                true,
                true,
                false,
                false,
                false
            )
        ) {

        }
    }
}
