/*
 * Browse section that copies the given options with the "inline" parameter set to "1" and keeps
 * the menu entry it was built from. The row count and the result type are read from that entry,
 * and a caller-set flag records whether loading has finished.
 */
package com.brinelio.sovi.browse;

import com.brinelio.sovi.browse.menu.MenuEntry;

/**
 * Special purpose section for retrieving and inlining the first rows of a section.
 */
public class InlineSection extends BrowseSection {

    private final MenuEntry mMenuEntry;
    /**
     * Starts false and changes only through setLoadingComplete.
     */
    private boolean mLoadingComplete;

    InlineSection(MenuEntry entry, BrowseOptions options) {
        super(options.buildUpon().replaceParameter("inline", "1").build());
        mMenuEntry = entry;
    }

    public int getNumRows() {
        return mMenuEntry.getInlineRows();
    }

    public BrowseResult getBrowseType() {
        return mMenuEntry.getRequestResultType();
    }

    public MenuEntry getMenuEntry() {
        return mMenuEntry;
    }

    public boolean isLoadingComplete() {
        return mLoadingComplete;
    }

    public void setLoadingComplete(boolean loadingComplete) {
        mLoadingComplete = loadingComplete;
    }
}
