/*
 * Generic pair of a ResultListWithError and its context menu entries. It exposes the wrapped list
 * and next-section link rather than the result itself.
 */
package com.brinelio.sovi.browse;

import com.brinelio.sovi.browse.menu.MenuEntry;
import com.brinelio.sovi.model.content.ResultListWithError;

import java.util.List;

public class ResultWithContextMenus<T> {
    private final ResultListWithError<T> result;
    private final List<MenuEntry> contextMenus;

    public ResultWithContextMenus(ResultListWithError<T> result, List<MenuEntry> contextMenus) {
        this.result = result;
        this.contextMenus = contextMenus;
    }

    /**
     * Delegates to the wrapped result, which must therefore be non-null for this method and for
     * getNextSectionLink.
     */
    public List<T> getResult() {
        return result.getList();
    }

    public String getNextSectionLink() {
        return result.getNextSectionLink();
    }

    public List<MenuEntry> getContextMenus() {
        return contextMenus;
    }
}
