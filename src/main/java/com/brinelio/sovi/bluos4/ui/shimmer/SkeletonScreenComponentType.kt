package com.brinelio.sovi.bluos4.ui.shimmer

/**
 * Known component types that appear in app screens.
 */
enum class SkeletonScreenComponentType {
    /**
     * Declaration order fixes the ordinals, so reordering these entries changes ordinal values and
     * compareTo results.
     */
    APP_BAR_ICON,
    APP_BAR_TITLE,
    APP_BAR_ACTION,
    TITLE,
    SELECTOR_MENU,
    TEASER_ROW,
    LARGE_THUMBNAIL_ROW,
    ITEMS_ROW,
    SMALL_THUMBNAIL_ROW,
    SOURCES_ROW,
    SERVICES_ROW,
    CUSTOMIZE_ROW,
    INPUTS_ROW,
    SEARCH_BAR,
    LIST,
    LIST_WITHOUT_IMAGES
}
