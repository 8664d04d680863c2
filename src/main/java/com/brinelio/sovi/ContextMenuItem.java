/*
 * Describes a context-menu action that can attach itself to an Android Menu. A subclass supplies a
 * type, the DialogItem that holds its label, and the work that invoke performs. addtoMenu turns
 * the label into a menu entry whose click runs invoke.
 */
package com.brinelio.sovi;

import android.view.Menu;
import android.view.MenuItem;

import com.brinelio.sovi.helper.RequestParams;
import com.brinelio.sovi.model.content.DialogItem;

public abstract class ContextMenuItem {
    public abstract String getType();

    public abstract DialogItem getDialogItem();

    public abstract void invoke();

    /**
     * Adds one entry in groupId with item id 0 and order 100, shown only in the overflow. Its
     * click listener runs invoke and returns true, so the click counts as handled.
     */
    public MenuItem addtoMenu(Menu menu, int groupId) {
        DialogItem dialogItem = getDialogItem();

        MenuItem menuItem;
        // A text id of -1 means there is no string resource, so the literal text is used instead.
        if (dialogItem.getTextId() != -1) {
            menuItem = menu.add(groupId, 0, 100, dialogItem.getTextId());
        } else {
            menuItem = menu.add(groupId, 0, 100, dialogItem.getText());
        }
        menuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);

        menuItem.setOnMenuItemClickListener((item)-> {
            ContextMenuItem.this.invoke();
            return true;
        });

        return menuItem;
    }

    /**
     * Implemented by items that carry a request, given as a URL and its parameters.
     */
    public interface Queryable {
        String getUrl();

        RequestParams getParams();
    }
}
