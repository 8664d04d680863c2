/*
 * Wraps a model object as a data-bound list row and fixes, at construction, which context-menu
 * entries it offers. Entries are checked against the item when it is a ContextSourceItem. An
 * overflow click listener exists only when there is a callback and at least one entry survives, so
 * a null overflowClickListener tells subclasses there is no menu to show.
 */
package com.brinelio.sovi.browse;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.brinelio.sovi.browse.menu.MenuEntry;
import com.brinelio.sovi.browse.menu.OnContextMenuClickedListener;
import com.brinelio.sovi.model.content.ContextSourceItem;
import com.xwray.groupie.databinding.BindableItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class BrowseItem<I, T extends ViewDataBinding> extends BindableItem<T> {
    public final I item;
    private final List<MenuEntry> menuEntries;
    protected final View.OnClickListener overflowClickListener;

    protected BrowseItem(I item) {
        this(item, Collections.<MenuEntry>emptyList(), null);
    }

    protected BrowseItem(final I item, List<MenuEntry> menuEntries, final OnContextMenuClickedListener callback) {
        this.item = item;

        // A ContextSourceItem lets each entry decide for itself through isEnabled; any other item
        // type keeps every entry unfiltered.
        List<MenuEntry> enabled = new ArrayList<>(menuEntries.size());
        if (item instanceof ContextSourceItem) {
            ContextSourceItem contextItem = (ContextSourceItem) item;
            for (MenuEntry entry : menuEntries) {
                if (entry.isEnabled(contextItem)) {
                    enabled.add(entry);
                }
            }
        } else {
            enabled.addAll(menuEntries);
        }

        this.menuEntries = enabled;

        // The listener hands the filtered list, not the one passed in, to the callback; an item
        // that is not a ContextSourceItem is reported as null.
        if (callback != null && !this.menuEntries.isEmpty()) {
            overflowClickListener = view -> callback.onContextMenuClicked(
                    item instanceof ContextSourceItem ? (ContextSourceItem) item : null, this.menuEntries);
        } else {
            overflowClickListener = null;
        }
    }

    public List<MenuEntry> getContextMenuEntries() {
        return menuEntries;
    }

    public I getItem() {
        return item;
    }
}
