/*
 * String ids matching the id attribute values of uiConfig items. @file:JvmName fixes the facade
 * class name as UiConfigurationResultModelKt, so Java callers reach these constants as static
 * fields of that class.
 */
@file:JvmName("UiConfigurationResultModelKt")

package com.brinelio.sovi.model.component

// The Configuration item names
const val UI_CONFIGURATION_ID_HOME: String = "home"
const val UI_CONFIGURATION_ID_SOURCES: String = "sources"
const val UI_CONFIGURATION_ID_RECENTLY_PLAYED: String = "recentlyPlayed"
const val UI_CONFIGURATION_ID_QUEUE: String = "queue"
/**
 * More than one item may use "search", distinguished by withService.
 */
const val UI_CONFIGURATION_ID_SEARCH: String = "search"
const val UI_CONFIGURATION_ID_RESOLVE_SOVI_URL: String = "resolveSoviURL"
const val UI_CONFIGURATION_ID_NOW_PLAYING_CONTEXT_MENU: String = "nowPlayingContextMenu"
const val UI_CONFIGURATION_ID_QUEUE_ITEM_CONTEXT_MENU: String = "queueItemContextMenu"

//<item id=“news” URI=“http://127.0.0.1:48889/editorial/news/en/android” resultType="editorial.news" />
const val UI_CONFIGURATION_ID_NEWS: String = "news"
//<item id=“favourites” URI=“http://127.0.0.1:48889/uiconfig/favorites”/>
const val UI_CONFIGURATION_ID_FAVOURITES: String = "favourites"
