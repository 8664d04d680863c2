/*
 * Callbacks a browse fragment sends to its host through getContract(): opening a category, opening
 * an item, or picking a parent menu entry.
 */
package com.brinelio.sovi.browse.radio;

import com.brinelio.sovi.browse.BrowseOptions;
import com.brinelio.sovi.browse.menu.MenuEntry;
import com.brinelio.sovi.model.content.Category;
import com.brinelio.sovi.model.content.ContextSourceItem;
import com.brinelio.sovi.model.content.Item;

import java.util.List;

public interface RadioBrowseContract {

    void onBrowseRadioCategory(BrowseOptions options, Category category, List<MenuEntry> contextMenuEntries);

    /**
     * contextMenuEntries may be null, as it is for song rows.
     */
    void onBrowseRadioItem(BrowseOptions browseOptions, Item item, List<MenuEntry> contextMenuEntries);

    void onMenuItemClicked(ContextSourceItem parentItem, MenuEntry menuEntry);

}
