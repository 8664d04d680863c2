/*
 * Renders one screen model as either a loading skeleton, an info panel under a transparent top
 * bar, or scrolling content under a top bar whose title fades in with scroll. ScreenContent reads
 * settings flows (closed teasers, saved row order, recent searches) and the view model's loading
 * flow. When a search or presets screen has no items, it writes an info panel into the model. In
 * the content branch a nested scroll connection adds scrolled distance into totalY, and
 * calculateColor turns that into the title color. ScreenContentRow draws a single kind of row per
 * RowModel, and CustomiseScreenRow builds the data for the reorder section.
 */
package com.brinelio.sovi.bluos4.ui.components

import android.util.SparseArray
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.core.EaseOutElastic
import androidx.compose.animation.fadeIn
import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.lerp
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.brinelio.sovi.bluesound.R
import com.brinelio.sovi.bluos4.ui.NotificationViewModel
import com.brinelio.sovi.bluos4.ui.ScreenViewModel
import com.brinelio.sovi.bluos4.ui.SearchViewModel
import com.brinelio.sovi.bluos4.ui.components.common.BlurredImage
import com.brinelio.sovi.bluos4.ui.components.common.QBMBottomScreenSpacer
import com.brinelio.sovi.bluos4.ui.shimmer.SkeletonScreen
import com.brinelio.sovi.bluos4.ui.theme.BluOSTheme
import com.brinelio.sovi.helper.AppSettingsProvider
import com.brinelio.sovi.model.component.ActionModel
import com.brinelio.sovi.model.component.CustomOrder
import com.brinelio.sovi.model.component.CustomOrderItem
import com.brinelio.sovi.model.component.InfoPanelModel
import com.brinelio.sovi.model.component.ItemModel
import com.brinelio.sovi.model.component.RowModel
import com.brinelio.sovi.model.component.ScreenResultModel
import com.skydoves.landscapist.glide.GlideImage
import kotlin.math.abs
import kotlin.math.min
import kotlin.ranges.coerceIn

/**
 * Every branch is followed by the mode indicator row and the notification box. The indicator's
 * reported height flows back through bottomPadding into the lists, grids and bottom spacer of the
 * content branch.
 */
@Composable
fun ScreenContent(
    screen: ScreenResultModel,
    screenViewModel: ScreenViewModel,
    searchViewModel: SearchViewModel,
    notificationViewModel: NotificationViewModel
) {
    // The initial empty list means every teaser is shown until the settings flow emits the ids of
    // closed ones.
    val closedTeasers = AppSettingsProvider.closedTeasers().collectAsState(initial = emptyList())
    val keyboardController = LocalSoftwareKeyboardController.current
    // Keyed by screen.id, so each screen keeps its own saved row order; a non-empty result
    // switches the column to saved-order rendering.
    val orderedIds = AppSettingsProvider.customizedOrderIds(screen.id).collectAsState(initial = emptyList())

    val loadingFlow = screenViewModel.loadingStateFlow.collectAsState()

    // Both lateinit locals are assigned only when screen.search is non-null, and they are read
    // only under the same screen.search != null check in the column branch.
    lateinit var searchParameterName: String
    lateinit var recentSearches: State<List<String>>
    screen.search?.let { search ->
        searchParameterName = search.parameterName.toString()
        recentSearches = AppSettingsProvider.recentSearches().collectAsState(initial = emptyList())
    }

    // Saveable, so the last seen list style survives recreation; comparing it with currentStyle is
    // how a style switch is detected.
    val lastScreenStyle = rememberSaveable { mutableStateOf("list") }
    // Filled by the mode indicator's onHeightSet callback. It is plain remember, so after
    // recreation it is 0.dp until the indicator reports again.
    val bottomPadding = remember {
        mutableStateOf(0.dp)
    }

    // True for no lists or for exactly one empty list; two lists that are both empty give false.
    val foundNoItems = (screen.lists.isEmpty() || (screen.lists.size == 1 && screen.lists[0].items.isEmpty()))
    // The panel is written into the screen model, so later compositions take the info panel
    // branch. A model that already has a panel is never overwritten. The search case is tested
    // first, so a presets screen with a non-empty search value gets the search message.
    if (screen.search?.value?.isNotEmpty() == true && foundNoItems && screen.infoPanel == null) {
        screen.infoPanel = InfoPanelModel("ic_big_search", stringResource(id = R.string.search_screen_no_items_found))
    } else if (screen.id == "screen-presets" && foundNoItems && screen.infoPanel == null) {
        screen.infoPanel = InfoPanelModel("ic_big_music", stringResource(id = R.string.no_presets_title), stringResource(id = R.string.no_presets_message))
    }

    // Skeleton only while loading with no lists, rows or search; a search screen that is still
    // loading goes to the other branches instead.
    if (loadingFlow.value == true && screen.lists.isEmpty() && screen.rows.isEmpty() && screen.search == null) {
        SkeletonScreen(screenViewModel.screenUri)
    } else if (screen.infoPanel != null) {
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.TopStart
        ) {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                ScreenHeaderRow(
                    screen,
                    screenViewModel = screenViewModel,
                    horizontalPadding = dimensionResource(id = R.dimen.screen_padding),
                    searchViewModel = searchViewModel
                )
                // The non-null assertion relies on the else-if check just above on the same
                // property.
                InfoPanel(model = screen.infoPanel!!, handler = screenViewModel)
            }
            // Declared after the Column, so the Box draws it on top of the header and panel.
            TopAppBar(
                title = {},
                navigationIcon = if (!screenViewModel.isRootTab) {
                    { TopAppBarNavIcon(screenViewModel) }
                } else null,
                actions = { TopAppBarActions(screen, screenViewModel) },
                backgroundColor = Color.Transparent,
                elevation = 0.dp
            )
        }
    } else {
        // When the screen has its own navigation title or icon, the title stays white instead of
        // following the scroll.
        val alwaysShowNavigationTitle = screen.navigationTitle != null || screen.navigationIcon != null
        val scrollState = rememberScrollState()
        val focusManager = LocalFocusManager.current
        // Accumulated vertical offset: 0 at the top and negative once content has moved up. It
        // starts from -scrollState.value, which is 0 for a fresh scroll state.
        var totalY by rememberSaveable { mutableFloatStateOf(-scrollState.value.toFloat()) }
        // Seeded once from the starting offset; afterwards only onPostScroll writes it.
        var topBarColor = remember { mutableStateOf(if (alwaysShowNavigationTitle) Color.White else calculateColor(totalY)) }

        // Held as a lambda and invoked after the content inside the Box, so the bar and its
        // background-to-transparent gradient sit over the scrolled content.
        val topAppBar = @Composable {

            TopAppBar(
                modifier = Modifier.background(
                    Brush.verticalGradient(
                        listOf(BluOSTheme.colors.background, Color.Transparent)
                    )
                ),
                backgroundColor = Color.Transparent,
                elevation = 0.dp,
                title = {
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top
                    ) {
                        // The icon is loaded by Glide at 24dp; previewPlaceholder only applies in
                        // previews. An 8dp gap separates it from the title.
                        if (screen.navigationIcon != null) {
                            GlideImage(
                                modifier = Modifier
                                    .size(24.dp)
                                    .align(Alignment.CenterVertically),
                                imageModel = { screen.navigationIcon },
                                previewPlaceholder = R.drawable.ic_player_icon_tidalicon
                            )
                            Spacer(modifier = Modifier.width(8.dp))
                        }
                        (screen.navigationTitle ?: screen.title)?.let { title ->
                            Text(
                                text = title,
                                modifier = if (screenViewModel.isRootTab) Modifier.padding(
                                    dimensionResource(id = R.dimen.screen_extra_padding), 0.dp
                                ) else Modifier,
                                color = topBarColor.value,
                                fontSize = 22.sp,
                                fontWeight = FontWeight.Bold
                            )
                        }
                    }
                },
                navigationIcon = if (!screenViewModel.isRootTab) {
                    { TopAppBarNavIcon(screenViewModel) }
                } else null,
                actions = { TopAppBarActions(screen, screenViewModel) }
            )
        }

        // The style comes from the first list, or else from the paged list, and falls back to
        // "list".
        var currentStyle = if (screen.lists.isEmpty()) {
            screen.pagedList?.style ?: "list"
        } else {
            screen.lists[0].style ?: "list"
        }
        // On a switch such as "list" to "grid", the offset and the view model's saved
        // first-visible index and offset are zeroed, so the new layout starts at the top with the
        // title transparent again.
        if (currentStyle != lastScreenStyle.value) {
            lastScreenStyle.value = currentStyle
            totalY = 0f
            screenViewModel.firstVisibleItemIdx = 0
            screenViewModel.firstVisibleItemOffset = 0
        }

        // The connection is remembered without keys. The totalY and topBarColor it writes are
        // state holders, so its updates reach later compositions.
        val nestedScrollConnection = remember {
            object : NestedScrollConnection {
                /**
                 * The start of any scroll clears focus and search reselection. The super call
                 * consumes nothing, so the scroll itself is unaffected.
                 */
                override fun onPreScroll(available: Offset, source: NestedScrollSource): Offset {
                    focusManager.clearFocus()
                    searchViewModel.setOnSearchReselected(false)
                    return super.onPreScroll(available, source)
                }

                override fun onPostScroll(
                    consumed: Offset,
                    available: Offset,
                    source: NestedScrollSource
                ): Offset {
                    // Adds the distance the children consumed and caps the sum at 0. For example,
                    // -50 plus -30 gives -80, while -50 plus 100 gives 0, not 50.
                    totalY = min(totalY + consumed.y, 0f)
                    // The title color tracks scroll only when there is no style selector and no
                    // fixed navigation title.
                    if (screen.styleSelector == null && !alwaysShowNavigationTitle) {
                        topBarColor.value = calculateColor(totalY)
                    }
                    return super.onPostScroll(consumed, available, source)
                }
            }
        }

        // nestedScroll on the Box receives scroll from whichever child scrolls: the paged list or
        // grid, the infinite list or grid, or the plain column.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .nestedScroll(nestedScrollConnection),
            contentAlignment = Alignment.TopStart
        )  {

            // Copied to a local so the null check carries into the image lambda.
            val backgroundImage = screen.backgroundImage
            if (backgroundImage != null) {
                BlurredImage(
                    imageModel = { backgroundImage },
                    modifier = Modifier.fillMaxSize()
                )
            }

            // A non-empty paged SparseArray takes precedence over infinite lists and the plain
            // column. Its own style picks grid or list.
            val pagedItems: SparseArray<ItemModel>? = screen.pagedList?.items
            if (pagedItems != null && pagedItems.size() != 0) {
                if (screen.pagedList?.style == "grid") {
                    PagedGrid(screen = screen, screenViewModel = screenViewModel, bottomPadding.value)
                } else {
                    PagedList(screen = screen, screenViewModel = screenViewModel, bottomPadding.value)
                }
            } else if (screen.isInfinite()) {
                if (screen.lists[0].style == "grid") {
                    InfiniteGrid(screen = screen, screenViewModel = screenViewModel, bottomPadding.value)
                } else {
                    InfiniteList(screen = screen, screenViewModel = screenViewModel, searchViewModel = searchViewModel, bottomPadding.value)
                }
            } else {
                // The plain column scrolls with scrollState and holds the header, the rows, then
                // lists or recent searches, then the customize section.
                Column(
                    modifier = Modifier
                        .verticalScroll(scrollState)
                        .pointerInput(Unit) {
                            // Tapping the content hides the keyboard and ends search reselection
                            detectTapGestures(onTap = {
                                keyboardController?.hide()
                                searchViewModel.setOnSearchReselected(false)
                            })
                        },
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    ScreenHeaderRow(
                        screen,
                        screenViewModel = screenViewModel,
                        horizontalPadding = dimensionResource(id = R.dimen.screen_padding),
                        searchViewModel = searchViewModel
                    )

                    // Rows follow the order of the saved ids. Ids that match no row are skipped,
                    // and rows whose id is not saved are not shown. For example, ids [b, a] with
                    // rows [a, b, c] draw b then a and leave out c. Lists and recent searches are
                    // not drawn in this branch.
                    if (orderedIds.value.isNotEmpty()) {
                        // If we have customized screen rows, show all of them ordered by saved ids, then append the customize section
                        orderedIds.value.forEach { id ->
                            screen.rows.forEach { row ->
                                if (id == row.id) {
                                    ScreenContentRow(row, closedTeasers, screenViewModel = screenViewModel)
                                }
                            }
                        }
                        CustomiseScreenRow(screen, screenViewModel)
                    } else {
                        // If we don't have customized screen rows, show included rows first, and the customize section directly below
                        screen.rows.forEach { row ->
                            ScreenContentRow(row, closedTeasers, screenViewModel = screenViewModel)
                        }
                        // A search screen without lists shows recent searches, using the lateinit
                        // values set at the top.
                        if (screen.search != null && screen.lists.isEmpty()) {
                            RecentSearchesRow(stringResource(R.string.recent_searches), screen.search?.uri, searchParameterName, recentSearches.value, screenViewModel, searchViewModel)
                        } else if (screen.lists.isNotEmpty() == true) {
                            screen.lists.forEach { list ->
                                val backgroundColor = if (screen.backgroundImage != null) {
                                    Color.Transparent
                                } else {
                                    BluOSTheme.colors.background
                                }
                                ListRow(list, screenViewModel, backgroundColor, screen.header)
                                Spacer(modifier = Modifier.height(16.dp))
                            }
                        }
                        CustomiseScreenRow(screen, screenViewModel)
                    }

                    // The trailing spacer takes the height reported by the mode indicator, and it
                    // is only added when the model has a mode indicator.
                    if (screen.modeIndicator != null) {
                        QBMBottomScreenSpacer(bottomPadding.value)
                    }
                }
            }

            topAppBar()

            // While loading, this content fades in after a 300 ms delay over 100 ms.
            AnimatedVisibility(
                visible = loadingFlow.value == true,
                enter = fadeIn(
                    animationSpec = tween(100, easing =  EaseOutElastic, delayMillis = 300)
                ),
            ) {
                Spacer(Modifier)
            }
        }
    }

    // Called in every branch; it reports its height through onHeightSet into bottomPadding.
    QueueBuilderModeIndicatorRow(screen.modeIndicator, screenViewModel, onHeightSet = { dp -> bottomPadding.value = dp })

    NotificationBox(notificationViewModel = notificationViewModel)
}

/**
 * Draws a single kind of row. A fetch with no thumbnails yet shows FetchRow. Otherwise the first
 * match in this order wins: non-closed teasers, sources, small thumbnails, large thumbnails,
 * links, list items, inputs, services, list fetch, and finally a title, which gives a browse menu.
 */
@Composable
private fun ScreenContentRow(model: RowModel, closedTeasers: State<List<String>>, screenViewModel: ScreenViewModel? = null) {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        if (model.fetch != null && model.smallThumbnails.isEmpty() && model.largeThumbnails.isEmpty()) {
            // A fetch marked unlikely gets no spacing above or below it.
            if (model.fetch?.unlikely != true) {
                Spacer(modifier = Modifier.height(4.dp))
            }
            FetchRow(model, screenViewModel)
            if (model.fetch?.unlikely != true) {
                Spacer(modifier = Modifier.height(16.dp))
            }
        } else {
            Spacer(modifier = Modifier.height(4.dp))
            // If every teaser has been closed, the row falls through to the next non-empty kind.
            val teaserList = model.teasers.filter { !closedTeasers.value.contains(it.id) }
            if (teaserList.isNotEmpty()) {
                TeaserRow(teaserList, screenViewModel)
                Spacer(modifier = Modifier.height(16.dp))
            } else if (model.sources.isNotEmpty()) {
                SourceRow(model.title, model.sources, screenViewModel)
                Spacer(modifier = Modifier.height(16.dp))
            } else if (model.smallThumbnails.isNotEmpty()) {
                SmallThumbnailsRow(model.title, model.smallThumbnails, model.menuActions, screenViewModel)
                Spacer(modifier = Modifier.height(16.dp))
            } else if (model.largeThumbnails.isNotEmpty()) {
                LargeThumbnailsRow(model.title, model.largeThumbnails, model.menuActions, screenViewModel)
                Spacer(modifier = Modifier.height(16.dp))
            } else if (model.links.isNotEmpty()) {
                LinksRow(model.title, model.links, model.menuActions, screenViewModel)
                Spacer(modifier = Modifier.height(16.dp))
            } else if (model.list?.items?.isNotEmpty() == true) {
                ItemsRow(model.title, model.list?.items!!, model.menuActions, screenViewModel)
                Spacer(modifier = Modifier.height(16.dp))
            } else if (model.inputs.isNotEmpty()) {
                InputsRow(model.title, model.inputs, model.menuActions, screenViewModel)
                Spacer(modifier = Modifier.height(16.dp))
            } else if (model.list?.services?.isNotEmpty() == true) {
                ServicesRow(model.title, model.list?.services!!, model.menuActions, screenViewModel)
                Spacer(modifier = Modifier.height(16.dp))
            } else if (model.list?.fetch != null) {
                FetchList(model.list!!, screenViewModel)
                Spacer(modifier = Modifier.height(16.dp))
            } else if (model.title != null) {
                // BrowseMenuRow gets no trailing spacer. A row with none of these parts and no
                // title leaves only the 4dp spacer.
                BrowseMenuRow(model, screenViewModel)
            }
        }
    }
}

/**
 * The type "settings" draws a settings icon and "add" draws an add icon. Separately, any action
 * that has text also draws a text button, so a settings action with text shows both. A context
 * menu icon and a 16dp trailing gap follow.
 */
@Composable
private fun TopAppBarActions(screen: ScreenResultModel, screenViewModel: ScreenViewModel? = null) {
    if (screen.menuAction?.type == "settings" && screen.menuAction?.action != null) {
        Image(
            painter = painterResource(id = R.drawable.ic_menu_settings),
            contentDescription = stringResource(id = R.string.desc_player_settings),
            modifier = Modifier.clickableAction(screen.menuAction?.action, screenViewModel)
        )
    }
    if (screen.menuAction?.type == "add" && screen.menuAction?.action != null) {
        Spacer(modifier = Modifier.width(16.dp))
        Image(
            painter = painterResource(id = R.drawable.ic_action_add),
            contentDescription = null,
            modifier = Modifier.clickableAction(screen.menuAction?.action, screenViewModel)
        )
    }

    // Copied to locals so the null checks smart-cast for the click lambda.
    val action: ActionModel? = screen.menuAction?.action
    val text: String? = screen.menuAction?.text

    if (action != null && text != null) {
        Spacer(modifier = Modifier.width(16.dp))
        TextButton(onClick = {
            screenViewModel?.onActionClick(action)
        }) {
            Text(
                text = text,
                style = BluOSTheme.typography.textButton
            )
        }

    }

    // Only a non-empty context menu uri draws the icon, which sits after 16dp plus 4dp of spacing.
    // A tap passes that uri to onContextMenuClick.
    screen.contextMenu?.let { contextMenu ->
        if (contextMenu.uri?.isNotEmpty() == true) {
            Spacer(modifier = Modifier.width(16.dp))
            screen.contextMenu?.uri?.let { uri ->
                Spacer(modifier = Modifier.width(4.dp))
                Image(
                    painter = painterResource(id = R.drawable.ic_context_menu),
                    contentDescription = null,
                    modifier = Modifier
                        .size(24.dp)
                        .fillMaxSize()
                        .clickableOnce {
                            screenViewModel?.onContextMenuClick(uri = uri)
                        },
                    contentScale = ContentScale.Crop
                )
            }
        }
    }
    Spacer(modifier = Modifier.width(16.dp)  )
}

/**
 * The icon also shows when the view model is null, since null != true; a tap then does nothing.
 */
@Composable
private fun TopAppBarNavIcon(screenViewModel: ScreenViewModel? = null) {
    if (screenViewModel?.isRootTab != true) {
        Image(
            painter = painterResource(id = R.drawable.ic_return),
            contentDescription = stringResource(id = R.string.desc_back),
            modifier = Modifier
                .padding(start = 16.dp)
                .clickableOnce {
                    screenViewModel?.navigateBack()
                }
        )
    }
}

/**
 * Maps the accumulated offset to a title color. The dp values are used as plain numbers (200 and
 * 120), with no density scaling, against totalY. At -120 or above the title is transparent, and at
 * -200 or below it is white. For example, -160 gives delta 40 and fraction 40 / 80 = 0.5, which is
 * halfway between the two.
 */
private fun calculateColor(totalY: Float) : Color {
    val detectionSpan = 200.dp.value
    val startColorOffset = 120.dp.value

    if (totalY < -detectionSpan) return Color.White
    if (totalY > -startColorOffset) return Color.Transparent

    val delta = abs(totalY + startColorOffset)
    val fraction = (delta / (detectionSpan - startColorOffset)).coerceIn(0f, 1f)
    return lerp(Color.Transparent, Color.White, fraction)
}

/**
 * Each row becomes a CustomOrderItem. A missing title becomes an empty string, and only the exact
 * string "true" marks a row as not reorderable. Nothing is drawn unless the model has a customize
 * section.
 */
@Composable
private fun CustomiseScreenRow(screenModel: ScreenResultModel, screenViewModel: ScreenViewModel? = null) {
    val rows:List<CustomOrderItem> = screenModel.rows.map {
        CustomOrderItem(
            rowId = it.id,
            rowTitle = it.title.orEmpty(),
            noReorder = if (it.noReorder == "true") true else false
        )
    }

    screenModel.customize?.let { customize ->
        CustomizeRow(customize, screenViewModel, CustomOrder(rows))
    }
}
