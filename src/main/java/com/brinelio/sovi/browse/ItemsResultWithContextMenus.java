/*
 * Immutable pair of an ItemsResult and its context menu entries; the getters return the same
 * references the constructor received.
 */
package com.brinelio.sovi.browse;

import com.brinelio.sovi.browse.menu.MenuEntry;
import com.brinelio.sovi.model.content.ItemsResult;

import java.util.List;

public class ItemsResultWithContextMenus {
    private final ItemsResult result;
    private final List<MenuEntry> contextMenus;

    public ItemsResultWithContextMenus(ItemsResult result, List<MenuEntry> contextMenus) {
        this.result = result;
        this.contextMenus = contextMenus;
    }

    public ItemsResult getResult() {
        return result;
    }

    public List<MenuEntry> getContextMenus() {
        return contextMenus;
    }
}
