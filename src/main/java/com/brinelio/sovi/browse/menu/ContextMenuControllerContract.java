package com.brinelio.sovi.browse.menu;

import com.brinelio.sovi.model.content.ContextSourceItem;

import io.reactivex.rxjava3.core.Completable;

/**
 * Extending the confirm-dialog contract means an activity implementing this interface also
 * satisfies the controller constructor's bound on that contract.
 */
public interface ContextMenuControllerContract extends OnContextMenuClickedListener, ConfirmMenuActionDialogFragment.Contract {

    /**
     * Performs the menu action, such as favouriting or removal from a playlist.
     *
     * @param menuEntry     selected menu entry
     * @param contentItem   item the menu entry operates on
     * @param menuPerformed a Completable representing the action to be performed
     */
    void onPerformMenuAction(MenuEntry menuEntry, ContextSourceItem contentItem, Completable menuPerformed);

    /**
     * Called when a context menu item is clicked.
     *
     * @param item      context item the menu entry belongs to.
     * @param menuEntry the clicked menu entry.
     */
    void onMenuItemClicked(ContextSourceItem item, MenuEntry menuEntry);
}
