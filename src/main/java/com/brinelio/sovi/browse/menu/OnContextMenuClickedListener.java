package com.brinelio.sovi.browse.menu;

import com.brinelio.sovi.model.content.ContextSourceItem;

import java.util.List;

/**
 * Listen for context menu clicks and do something in the context of those items.
 */
public interface OnContextMenuClickedListener {
    /**
     * @param originItem   Item for which menu was shown
     * @param menuEntries  Available menu entries for the current receiver
    */
    void onContextMenuClicked(ContextSourceItem originItem, List<MenuEntry> menuEntries);
}
