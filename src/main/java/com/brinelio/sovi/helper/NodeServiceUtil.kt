/*
 * Builds browse menus from a NodeService's XML element and looks up inline entries in it. Every
 * menu builder passes that element to Menu.fromElement with a filter that decides which groups and
 * entries are kept. createMenu uses the browse activity's filter and then reads back from the same
 * filter whether genre items were seen. The inline-entry helpers walk the element's children
 * directly, or use findFirstElement.
 */
@file:JvmName("NodeServiceUtil")

package com.brinelio.sovi.helper

import com.brinelio.sovi.bluesound.R
import com.brinelio.sovi.helper.ElementUtils.findFirstElement
import com.brinelio.sovi.browse.BrowseResult
import com.brinelio.sovi.browse.MusicBrowseActivity
import com.brinelio.sovi.browse.menu.GenreGroup
import com.brinelio.sovi.browse.menu.InlineEntry
import com.brinelio.sovi.browse.menu.Menu
import com.brinelio.sovi.browse.menu.MenuEntry
import com.brinelio.sovi.browse.menu.MenuGroup
import com.brinelio.sovi.model.player.Element
import com.brinelio.sovi.model.player.NodeService

/**
 * A null receiver yields an empty list. hasGenreItems is read from the same filter instance only
 * after Menu.fromElement has parsed the element.
 */
fun NodeService?.createMenu(): ArrayList<Menu> {
    if (this == null) return ArrayList()

    val filter = MusicBrowseActivity.BrowseMenuFilter()
    var menus = Menu.fromElement(this.xmlElement, filter)
    // When a main-menu group with entries exists, the whole list is replaced by just that group.
    // Example: groups A (main, empty), B (main, 3 entries) and C (not main) give [B].
    var mainMenu = menus.filterIsInstance<MenuGroup>().lastOrNull { it.isMainMenu && it.menus.isNotEmpty() }
    if (mainMenu != null) {
        menus = ArrayList<Menu>(16)
        menus.add(mainMenu)
    }

    // Players below schema version 20 get a genre group built from their genre entries.
    if (filter.hasGenreItems() && NodeService.getServices().schemaVersion < NodeService.GENRE_GROUP_SCHEMA_VERSION) {
        menus.add(this.xmlElement.createLegacyGenreGroup())
    }

    // Wraps the result in a new ArrayList to match the declared return type.
    return ArrayList<Menu>(menus)
}

/**
 * Matches any parsed menu by id with the default browse filter and returns null when none matches.
 */
fun NodeService.getMenuGroup(menuGroupId: String): Menu? {
    return Menu.fromElement(this.xmlElement, MusicBrowseActivity.BrowseMenuFilter())
        .firstOrNull { it.id == menuGroupId }
}

fun NodeService.getMenuGroup(browseResult: BrowseResult): List<Menu> {
    // Keeps only groups whose context mask equals the browse result's mask, rejects genre groups
    // and accepts every entry.
    return Menu.fromElement(this.xmlElement, object : Menu.MenuFilter {
        override fun acceptMenuGroup(contextMask: Int): Boolean {
            return browseResult.menuContext.contextMask == contextMask
        }

        override fun acceptGenreGroup(): Boolean {
            return false
        }

        override fun acceptMenuEntry(entry: MenuEntry): Boolean {
            return true
        }
    })
}

fun Element.createLegacyGenreGroup(): GenreGroup {
    // Rejects genre groups and keeps only entries that have a genre filter and are browse
    // requests.
    val menus = Menu.fromElement(this, object : MusicBrowseActivity.BrowseMenuFilter() {
        override fun acceptGenreGroup(): Boolean {
            return false
        }

        override fun acceptMenuEntry(entry: MenuEntry): Boolean {
            return entry.genreFilter != null && entry.isBrowseRequest
        }
    })

    val genreEntries = ArrayList<Menu>(menus.size)
    // Flattens one level: a group contributes its child menus, a bare entry is added itself, and
    // any other Menu type throws.
    for (menu in menus) {
        when (menu) {
            is MenuGroup -> {
                genreEntries.addAll(menu.menus)
            }
            is MenuEntry -> {
                genreEntries.add(menu)
            }
            else -> throw IllegalArgumentException("Unexpected menu type: ${menu.javaClass}")
        }
    }

    return GenreGroup.createCompatibleGenreGroup(ResourceProvider.getString(R.string.browse_menu_genres), genreEntries)
}

fun NodeService?.getInlineEntry(): InlineEntry? {
    this ?: return null

    // Only direct children are scanned, and the first "menu" child decides the result. If that
    // child has no inline entry, null is returned even when later "menu" children exist.
    this.xmlElement.children.forEach { element ->
        if ("menu" == element.type) {
            return@getInlineEntry element.getInlineEntry()
        }
    }

    return null
}

fun NodeService.getInlineEntryForBrowseResult(browseResult: BrowseResult): InlineEntry? {
    // UNKNOWN returns null before any element lookup.
    if (browseResult == BrowseResult.UNKNOWN)
        return null

    val menuGroup = findFirstElement(xmlElement, "menuGroup", "context", browseResult.xmlType)
    // A missing menuGroup throws IllegalArgumentException, while a group without an inlineEntry
    // just gives null.
    requireNotNull(menuGroup) { "No menuGroup for context ${browseResult.xmlType}" }

    val inlineEntry = findFirstElement(menuGroup, "inlineEntry")
    return inlineEntry?.let { InlineEntry(it) }
}

fun Element.getInlineEntry(): InlineEntry? {
    // Takes the first direct child of type inlineEntry and does not search deeper.
    children.forEach { element ->
        if ("inlineEntry" == element.type) {
            return InlineEntry(element)
        }
    }
    return null
}
