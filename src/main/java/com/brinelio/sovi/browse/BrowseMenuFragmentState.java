/*
 * Saves and restores four BrowseMenuFragment fields across instance-state recreation under fixed
 * Bundle keys. saveInstanceState writes contextSourceItem, the loaded flag, xmlInfoEntry and
 * fragmentMenuItems, and restoreInstanceState reads them back under the same keys.
 */
package com.brinelio.sovi.browse;

import android.os.Bundle;

import com.brinelio.sovi.browse.menu.MenuEntry;
import com.brinelio.sovi.model.content.ContextSourceItem;

final class BrowseMenuFragmentState {

    private BrowseMenuFragmentState() {
    }

    static void saveInstanceState(BrowseMenuFragment fragment, Bundle savedInstanceState) {
        savedInstanceState.putParcelable("contextSourceItem", fragment.contextSourceItem);
        savedInstanceState.putBoolean("loadedContextSourceItem", fragment.mLoadedContextSourceItem);
        savedInstanceState.putParcelable("xmlInfoEntry", fragment.xmlInfoEntry);
        savedInstanceState.putParcelableArrayList("fragmentMenuItems", fragment.fragmentMenuItems);
    }

    static void restoreInstanceState(BrowseMenuFragment fragment, Bundle savedInstanceState) {
        // A null Bundle means a fresh start, so the fragment keeps whatever values it already
        // holds.
        if (savedInstanceState == null) return;
        fragment.contextSourceItem = (ContextSourceItem) savedInstanceState.getParcelable("contextSourceItem");
        fragment.mLoadedContextSourceItem = savedInstanceState.getBoolean("loadedContextSourceItem");
        fragment.xmlInfoEntry = (MenuEntry) savedInstanceState.getParcelable("xmlInfoEntry");
        fragment.fragmentMenuItems = savedInstanceState.getParcelableArrayList("fragmentMenuItems");
    }

}
