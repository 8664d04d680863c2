/*
 * Builds loading-placeholder screens from ordered lists of component kinds. Each
 * SkeletonScreenTemplate holds a list of SkeletonScreenComponentType values, and
 * skeletonScreenTemplates maps screen path strings to these lists. SkeletonScreen picks a template
 * by path: any path starting with "/ui/Search" gets the search template, and an unmatched or null
 * path gets the default. It first draws an app-bar area and an optional title/selector row, chosen
 * by whether the template contains those header kinds. It then walks the list in order and emits
 * one shimmer block per body kind, so repeated entries give repeated rows.
 */
package com.brinelio.sovi.bluos4.ui.shimmer

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.brinelio.sovi.bluos4.ui.components.CustomizeRowLoading
import com.brinelio.sovi.bluos4.ui.components.InputsRowLoading
import com.brinelio.sovi.bluos4.ui.components.ItemsRowLoading
import com.brinelio.sovi.bluos4.ui.components.LargeThumbnailRowLoading
import com.brinelio.sovi.bluos4.ui.components.ListItemLoading
import com.brinelio.sovi.bluos4.ui.components.ScreenSearchBarLoading
import com.brinelio.sovi.bluos4.ui.components.ScreenTitleSelectorMenuRowLoading
import com.brinelio.sovi.bluos4.ui.components.ServicesRowLoading
import com.brinelio.sovi.bluos4.ui.components.SmallThumbnailRowLoading
import com.brinelio.sovi.bluos4.ui.components.SourceRowLoading
import com.brinelio.sovi.bluos4.ui.components.TeaserRowLoading
import com.brinelio.sovi.model.component.ActionModel
import com.brinelio.sovi.model.component.ContextMenuModel
import com.brinelio.sovi.model.component.ItemModel

/**
 * APP_BAR_ACTION appears once here, so the app bar shows one action shimmer on the right. The
 * three LARGE_THUMBNAIL_ROW entries render three stacked large-thumbnail rows, in list order.
 */
val homeSkeletonScreenTemplate = SkeletonScreenTemplate(
    listOf(
        SkeletonScreenComponentType.APP_BAR_ACTION,
        SkeletonScreenComponentType.TITLE,
        SkeletonScreenComponentType.TEASER_ROW,
        SkeletonScreenComponentType.SOURCES_ROW,
        SkeletonScreenComponentType.SMALL_THUMBNAIL_ROW,
        SkeletonScreenComponentType.LARGE_THUMBNAIL_ROW,
        SkeletonScreenComponentType.LARGE_THUMBNAIL_ROW,
        SkeletonScreenComponentType.LARGE_THUMBNAIL_ROW,
        SkeletonScreenComponentType.CUSTOMIZE_ROW,
    )
)
val favouritesLocalMusicSkeletonScreenTemplate = SkeletonScreenTemplate(
    listOf(
        SkeletonScreenComponentType.TITLE,
        SkeletonScreenComponentType.SELECTOR_MENU,
        SkeletonScreenComponentType.SMALL_THUMBNAIL_ROW,
        SkeletonScreenComponentType.LARGE_THUMBNAIL_ROW,
        SkeletonScreenComponentType.ITEMS_ROW,
        SkeletonScreenComponentType.CUSTOMIZE_ROW,
    )
)
val favouritesTuneInSkeletonScreenTemplate = SkeletonScreenTemplate(
    listOf(
        SkeletonScreenComponentType.TITLE,
        SkeletonScreenComponentType.SELECTOR_MENU,
        SkeletonScreenComponentType.LIST,
        SkeletonScreenComponentType.CUSTOMIZE_ROW,
    )
)
val favouritesTidalSkeletonScreenTemplate = SkeletonScreenTemplate(
    listOf(
        SkeletonScreenComponentType.TITLE,
        SkeletonScreenComponentType.SELECTOR_MENU,
        SkeletonScreenComponentType.ITEMS_ROW,
        SkeletonScreenComponentType.LARGE_THUMBNAIL_ROW,
        SkeletonScreenComponentType.LARGE_THUMBNAIL_ROW,
        SkeletonScreenComponentType.SMALL_THUMBNAIL_ROW,
        SkeletonScreenComponentType.LARGE_THUMBNAIL_ROW,
        SkeletonScreenComponentType.CUSTOMIZE_ROW,
    )
)
val favouritesCalmRadioSkeletonScreenTemplate = SkeletonScreenTemplate(
    listOf(
        SkeletonScreenComponentType.TITLE,
        SkeletonScreenComponentType.SELECTOR_MENU,
        SkeletonScreenComponentType.LIST,
    )
)
val favouritesDeezerSkeletonScreenTemplate = SkeletonScreenTemplate(
    listOf(
        SkeletonScreenComponentType.TITLE,
        SkeletonScreenComponentType.SELECTOR_MENU,
        SkeletonScreenComponentType.LARGE_THUMBNAIL_ROW,
        SkeletonScreenComponentType.LARGE_THUMBNAIL_ROW,
    )
)
val favouritesIdagioSkeletonScreenTemplate = SkeletonScreenTemplate(
    listOf(
        SkeletonScreenComponentType.TITLE,
        SkeletonScreenComponentType.SELECTOR_MENU,
        SkeletonScreenComponentType.ITEMS_ROW,
        SkeletonScreenComponentType.LARGE_THUMBNAIL_ROW,
        SkeletonScreenComponentType.LARGE_THUMBNAIL_ROW,
        SkeletonScreenComponentType.CUSTOMIZE_ROW,
    )
)
val favouritesPrestoMusicSkeletonScreenTemplate = SkeletonScreenTemplate(
    listOf(
        SkeletonScreenComponentType.TITLE,
        SkeletonScreenComponentType.SELECTOR_MENU,
        SkeletonScreenComponentType.LARGE_THUMBNAIL_ROW,
        SkeletonScreenComponentType.SMALL_THUMBNAIL_ROW,
        SkeletonScreenComponentType.LARGE_THUMBNAIL_ROW,
        SkeletonScreenComponentType.LARGE_THUMBNAIL_ROW,
        SkeletonScreenComponentType.CUSTOMIZE_ROW,
    )
)
val favouritesQobuzSkeletonScreenTemplate = SkeletonScreenTemplate(
    listOf(
        SkeletonScreenComponentType.TITLE,
        SkeletonScreenComponentType.SELECTOR_MENU,
        SkeletonScreenComponentType.LARGE_THUMBNAIL_ROW,
        SkeletonScreenComponentType.LARGE_THUMBNAIL_ROW,
        SkeletonScreenComponentType.ITEMS_ROW,
        SkeletonScreenComponentType.SMALL_THUMBNAIL_ROW,
        SkeletonScreenComponentType.CUSTOMIZE_ROW,
    )
)
/**
 * APP_BAR_ACTION triggers the app bar with one action shimmer. The two INPUTS_ROW entries give two
 * input rows above the services row.
 */
val sourcesSkeletonScreenTemplate = SkeletonScreenTemplate(
    listOf(
        SkeletonScreenComponentType.APP_BAR_ACTION,
        SkeletonScreenComponentType.TITLE,
        SkeletonScreenComponentType.INPUTS_ROW,
        SkeletonScreenComponentType.INPUTS_ROW,
        SkeletonScreenComponentType.SERVICES_ROW,
    )
)
/**
 * Absent from skeletonScreenTemplates and chosen by prefix in SkeletonScreen, so search paths with
 * any suffix or query resolve here.
 */
val searchSkeletonScreenTemplate = SkeletonScreenTemplate(
    listOf(
        SkeletonScreenComponentType.TITLE,
        SkeletonScreenComponentType.SELECTOR_MENU,
        SkeletonScreenComponentType.SEARCH_BAR,
        SkeletonScreenComponentType.LIST_WITHOUT_IMAGES
    )
)
/**
 * Used for any path that matches neither the search prefix nor a map key. APP_BAR_ICON plus
 * APP_BAR_TITLE give an icon shimmer followed by a 100dp title shimmer.
 */
val defaultSkeletonScreenTemplate = SkeletonScreenTemplate(
    listOf(
        SkeletonScreenComponentType.APP_BAR_ICON,
        SkeletonScreenComponentType.APP_BAR_TITLE,
        SkeletonScreenComponentType.TITLE,
        SkeletonScreenComponentType.LIST,
    )
)
/**
 * No header kinds, so SkeletonScreen draws a plain 56dp spacer instead of the app bar and no title
 * row, then the 15-row list.
 */
val queueSkeletonScreenTemplate = SkeletonScreenTemplate(
    listOf(
        SkeletonScreenComponentType.LIST
    )
)
/**
 * TITLE is only tested with any() and is a no-op in the body loop, so three entries render the
 * same as one: a single title row and no body.
 */
val saveQueueSkeletonScreenTemplate = SkeletonScreenTemplate(
    listOf(
        SkeletonScreenComponentType.TITLE,
        SkeletonScreenComponentType.TITLE,
        SkeletonScreenComponentType.TITLE,
    )
)

/**
 * Skeleton screen templates keyed by screen path.
 */
val skeletonScreenTemplates = mapOf(
    "/ui/Home" to homeSkeletonScreenTemplate,
    "/ui/Favourites?service=LocalMusic" to favouritesLocalMusicSkeletonScreenTemplate,
    "/ui/Favourites?service=TuneIn" to favouritesTuneInSkeletonScreenTemplate,
    "/ui/Favourites?service=Tidal" to favouritesTidalSkeletonScreenTemplate,
    "/ui/Favourites?service=CalmRadio" to favouritesCalmRadioSkeletonScreenTemplate,
    "/ui/Favourites?service=Deezer" to favouritesDeezerSkeletonScreenTemplate,
    "/ui/Favourites?service=Idagio" to favouritesIdagioSkeletonScreenTemplate,
    "/ui/Favourites?service=PrestoMusic" to favouritesPrestoMusicSkeletonScreenTemplate,
    "/ui/Favourites?service=Qobuz" to favouritesQobuzSkeletonScreenTemplate,
    "/ui/Sources" to sourcesSkeletonScreenTemplate,
    "/ui/Queue" to queueSkeletonScreenTemplate,
    "/ui/SaveQueue" to saveQueueSkeletonScreenTemplate,
)


/**
 * Draws a 56dp-high row. The 36dp leading slot is always filled, with a shimmer or a spacer, so
 * the title shimmer starts at the same x offset either way. Example: hasIcon=false, hasTitle=true,
 * appBarActionCount=1 gives a 36dp gap, a 36dp spacer, a 100x36dp title shimmer, a flexible gap
 * and one 36dp square.
 */
@Composable
fun AppBarLoading(
    hasIcon: Boolean,
    hasTitle: Boolean,
    appBarActionCount: Int
) {
    Row(
        modifier = Modifier
            .height(56.dp)
            .padding(horizontal = 16.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ){
        if (hasIcon) {
            ShimmerComponent(Modifier.size(36.dp))
        } else {
            Spacer(Modifier.size(36.dp))
        }
        if (hasTitle) {
            Spacer(Modifier.width(36.dp))
            ShimmerComponent(Modifier.width(100.dp).height(36.dp))
        }
        // Takes all leftover width, pushing the action shimmers to the row's end.
        Spacer(Modifier.weight(1f))
        // A count of 0 draws no action shimmers, leaving only the leading part.
        repeat(appBarActionCount) {
            ShimmerComponent(Modifier.size(36.dp))
        }
    }
}

/**
 * Create the Shimmer loading variant of a list.
 */
@Composable
fun ListLoading() {
    // This spacer is emitted into the caller's layout before the Column, so inside SkeletonScreen
    // it adds to the 16dp gap already placed above the body.
    Spacer(Modifier.height(16.dp))
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Always 15 rows, whatever the screen height. Each model fills in a subtitle, an action
        // and a context menu. ListWithoutImagesLoading passes only a title, so any visual
        // difference between the two comes from how ListItemLoading treats these fields.
        repeat(15) {
            ListItemLoading(
                model = ItemModel(
                    title = "Title",
                    subTitle = "Subtitle",
                    action = ActionModel(type = "form"),
                    contextMenu = ContextMenuModel(
                        type = "form",
                        uri = "",
                        resultType = null,
                        title = "",
                    ),
                )
            )
        }
    }
}

/**
 * Create the Shimmer loading variant of a list without images.
 */
@Composable
fun ListWithoutImagesLoading() {
    Spacer(Modifier.height(16.dp))
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Same 15-row layout as ListLoading, but each model carries only a title.
        repeat(15) {
            ListItemLoading(
                model = ItemModel(
                    title = "Title",
                )
            )
        }
    }
}

/**
 * Map the skeleton screen template to its Composable variant.
 */
@Composable
fun SkeletonScreen(screen: String?) {
    // The search prefix is checked before the map lookup because search paths vary. For a null
    // screen, the safe call yields null, and null == true is false. The lookup with a null key
    // then finds nothing, so the default template is used.
    val skeletonScreenTemplate = if (screen?.startsWith("/ui/Search") == true) {
        searchSkeletonScreenTemplate
    } else {
        // Keys match exactly, query string included: "/ui/Favourites?service=Tidal" hits its
        // template, but the same path with an extra parameter falls back to the default.
        skeletonScreenTemplates[screen] ?: defaultSkeletonScreenTemplate
    }
    // The header flags depend only on whether a kind is present, not on its position or how many
    // times it appears.
    val appBarIcon = skeletonScreenTemplate.components.any {
        it == SkeletonScreenComponentType.APP_BAR_ICON
    }
    val appBarTitle = skeletonScreenTemplate.components.any {
        it == SkeletonScreenComponentType.APP_BAR_TITLE
    }
    val title = skeletonScreenTemplate.components.any {
        it == SkeletonScreenComponentType.TITLE
    }
    val selectorEnu = skeletonScreenTemplate.components.any {
        it == SkeletonScreenComponentType.SELECTOR_MENU
    }
    // Unlike the flags above, this counts entries. Home has one APP_BAR_ACTION, so
    // appBarActionCount is 1 and one action shimmer is drawn.
    val appBarActionCount = skeletonScreenTemplate.components.filter {
        it == SkeletonScreenComponentType.APP_BAR_ACTION
    }.size
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The app bar is drawn only when there is an icon or at least one action, so APP_BAR_TITLE
        // alone shows no title shimmer. Otherwise a 56dp spacer, matching the app bar height,
        // keeps the content below at the same vertical position.
        if (appBarIcon || appBarActionCount > 0) {
            AppBarLoading(
                hasIcon = appBarIcon,
                hasTitle = appBarTitle,
                appBarActionCount = appBarActionCount
            )
        } else {
            Spacer(Modifier.height(56.dp))
        }
        // The combined row is shown when either flag is set, with each shimmer toggled on its own.
        // Example: the queue template sets neither flag, so the row is omitted entirely.
        if (title || selectorEnu) {
            ScreenTitleSelectorMenuRowLoading(
                showTitleShimmer = title,
                showSelectorShimmer = selectorEnu
            )
        }
        Spacer(Modifier.height(16.dp))
        // Walks the template in order, so list order is the on-screen order of body rows. A new
        // component kind renders nothing until it gets a branch here.
        skeletonScreenTemplate.components.forEach {
            when (it) {
                // The five header kinds were already handled by the app-bar and title rows above,
                // so their branches here emit nothing.
                SkeletonScreenComponentType.APP_BAR_ACTION -> {
                }

                SkeletonScreenComponentType.APP_BAR_TITLE -> {
                }

                SkeletonScreenComponentType.APP_BAR_ICON -> {
                }

                SkeletonScreenComponentType.TITLE -> {
                }
                SkeletonScreenComponentType.SELECTOR_MENU -> {
                }
                // Every body kind from here on maps one-to-one to a loading composable, called
                // once per occurrence in the template.
                SkeletonScreenComponentType.TEASER_ROW -> {
                    TeaserRowLoading()
                }

                SkeletonScreenComponentType.SOURCES_ROW -> {
                    SourceRowLoading()
                }

                SkeletonScreenComponentType.SMALL_THUMBNAIL_ROW -> {
                    SmallThumbnailRowLoading()
                }

                SkeletonScreenComponentType.LARGE_THUMBNAIL_ROW -> {
                    LargeThumbnailRowLoading()
                }

                SkeletonScreenComponentType.ITEMS_ROW -> {
                    ItemsRowLoading()
                }

                SkeletonScreenComponentType.INPUTS_ROW -> {
                    InputsRowLoading()
                }

                SkeletonScreenComponentType.LIST -> {
                    ListLoading()
                }

                SkeletonScreenComponentType.LIST_WITHOUT_IMAGES -> {
                    ListWithoutImagesLoading()
                }

                SkeletonScreenComponentType.SERVICES_ROW -> {
                    ServicesRowLoading()
                }

                SkeletonScreenComponentType.CUSTOMIZE_ROW -> {
                    CustomizeRowLoading()
                }

                SkeletonScreenComponentType.SEARCH_BAR -> {
                    ScreenSearchBarLoading()
                }
            }
        }
    }
}
