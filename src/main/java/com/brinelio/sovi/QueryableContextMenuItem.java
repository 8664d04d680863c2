/*
 * Wraps an existing ContextMenuItem and adds a URL and request parameters, so it can act as
 * Queryable while its dialog item, type and action all come from the wrapped item.
 */
package com.brinelio.sovi;

import com.brinelio.sovi.helper.RequestParams;
import com.brinelio.sovi.model.content.DialogItem;

public class QueryableContextMenuItem extends ContextMenuItem implements ContextMenuItem.Queryable {

    private final ContextMenuItem item;

    private final String url;
    private final RequestParams params;

    /**
     * Package-private; the values are stored as given, with no null checks.
     */
    QueryableContextMenuItem(ContextMenuItem item, String url, RequestParams params) {
        this.item = item;
        this.url = url;
        this.params = params;
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public RequestParams getParams() {
        return params;
    }

    @Override
    public DialogItem getDialogItem() {
        return item.getDialogItem();
    }

    @Override
    public String getType() {
        return item.getType();
    }

    @Override
    public void invoke() {
        // Invoking runs the wrapped item's action; the URL and parameters are not used here.
        item.invoke();
    }
}
