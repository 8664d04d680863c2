/*
 * Parses a paged, grouped browse reply into a PagedListModel, using the given uri as the action
 * path. One SAX handler keeps a pending object for each nested element kind: action, menu action,
 * item, context menu and its entries, index, and now-playing match. At each end tag it hands the
 * finished object to the closest pending owner. Items are keyed by absolute position, the list's
 * offset plus a running count. The result is null if the reply has no list element.
 */
package com.brinelio.sovi.communication;

import com.brinelio.sovi.model.component.ActionModel;
import com.brinelio.sovi.model.component.ContextMenuItemModel;
import com.brinelio.sovi.model.component.ContextMenuModel;
import com.brinelio.sovi.model.component.ItemModel;
import com.brinelio.sovi.model.component.ListIndexItemModel;
import com.brinelio.sovi.model.component.ListIndexModel;
import com.brinelio.sovi.model.component.MenuActionModel;
import com.brinelio.sovi.model.component.PagedListModel;
import com.brinelio.sovi.model.component.StatusMatchModel;
import com.brinelio.sovi.model.content.ResultError;
import com.brinelio.sovi.util.TextUtil;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.SAXParser;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

class WSCBrowseGrouped extends WebServiceCall<PagedListModel> {

    private final String uri;

    WSCBrowseGrouped(String uri) {
        this.uri = uri;
    }

    @Override
    String getAction() {
        return uri;
    }

    @Override
    PagedListModel parseResult(SAXParser parser, InputStream stream) throws IOException, SAXException {
        ComponentListHandler handler = new ComponentListHandler();
        parser.parse(stream, handler);
        return handler.pagedList;
    }

    private static class ComponentListHandler extends AbstractXmlHandler {

        /**
         * Created at the list start tag and returned as the result; it stays null until a list
         * element is seen.
         */
        public PagedListModel pagedList;

        private ActionModel action;

        private MenuActionModel menuAction;

        private ItemModel item;
        private ContextMenuItemModel contextMenuItem;
        private ListIndexModel listIndex;
        private ContextMenuModel contextMenu;

        private StatusMatchModel nowPlayingMatch;

        /**
         * Both fields feed the key under which each list item is stored, which is offset plus
         * position.
         */
        private int listOffset = 0;
        private int listPosition = 0;

        @Override
        protected void setResultError(ResultError resultError) {
            pagedList.setResultError(resultError);
        }

        @Override
        protected void elementStarted(String localName, Attributes attributes) {
            // action and playAction fill the same slot; the end tag decides whether the object
            // becomes a normal or a play action.
            if ("action".equals(localName) || "playAction".equals(localName)) {
                action = ActionModel.fromAttributes(attributes);
            } else if ("menuAction".equals(localName)) {
                menuAction = MenuActionModel.fromAttributes(attributes);
            } else if ("item".equals(localName)) {
                // An item inside a context menu is a menu entry, and one inside an index is added
                // to the index at once; only other items become list items.
                if (inElement("contextMenu")) {
                    contextMenuItem = ContextMenuItemModel.fromAttributes(attributes);
                } else if (inElement("index") && listIndex != null) {
                    listIndex.plus(ListIndexItemModel.fromAttributes(attributes));
                } else {
                    item = ItemModel.fromAttributes(attributes);
                }
            } else if ("contextMenu".equals(localName)) {
                contextMenu = ContextMenuModel.fromAttributes(attributes);
            } else if ("list".equals(localName)) {
                // TextUtil.parseInt is given 0 as its fallback value for the offset attribute.
                listOffset = TextUtil.parseInt(attributes.getValue("offset"), 0);
                pagedList = PagedListModel.fromAttributes(attributes);
            } else if ("index".equals(localName) && inElement("list")) {
                // An index counts only inside a list; index entries are added only while this
                // listIndex is set.
                listIndex = ListIndexModel.fromAttributes(attributes);
            } else if ("nowPlayingMatch".equals(localName)) {
                nowPlayingMatch = StatusMatchModel.fromAttributes(attributes);
            }
        }

        @Override
        protected void elementEnded(String localName, String characters) {
            if ("action".equals(localName)) {
                if (action != null) {
                    // An action attaches to the first pending owner in this order: menuAction,
                    // context menu item, item. With none pending, it is dropped.
                    if (menuAction != null) {
                        menuAction.setAction(action);
                    } else if (contextMenuItem != null) {
                        contextMenuItem.setAction(action);
                    } else if (item != null) {
                        item.setAction(action);
                    }
                    action = null;
                }
            } else if ("menuAction".equals(localName)) {
                menuAction = null;
            } else if ("playAction".equals(localName)) {
                if (action != null) {
                    if (item != null) {
                        // A play action goes only to the current item and is dropped when no item
                        // is open.
                        item.setPlayAction(action);
                    }
                    action = null;
                }
            } else if ("item".equals(localName) && contextMenuItem != null) {
                // This check comes before the plain item case, so ending a context-menu entry
                // neither stores nor clears the outer item still open around it.
                contextMenuItem = null;
            } else if ("item".equals(localName) && !inElement("index")) {
                if (pagedList != null && item != null) {
                    // Example: with offset 40, the third item stored goes to key 42 (40 + 2), and
                    // listPosition becomes 3.
                    pagedList.getItems().put(listOffset + (listPosition++), item);
                }
                item = null;
            } else if ("index".equals(localName)
                    && pagedList != null && listIndex != null) {
                // The index reaches the list only when both exist; otherwise its end tag changes
                // nothing.
                pagedList.setIndex(listIndex);
                listIndex = null;
            } else if ("contextMenu".equals(localName)) {
                // A context menu belongs to the item open around it and is discarded when no item
                // is pending.
                if (contextMenu != null) {
                    if (item != null) {
                        item.setContextMenu(contextMenu);
                    }
                    contextMenu = null;
                }
            } else if ("nowPlayingMatch".equals(localName)) {
                // A now-playing match is attached the same way, to the open item or to nothing.
                if (nowPlayingMatch != null) {
                    if (item != null) {
                        item.setNowPlayingMatch(nowPlayingMatch);
                    }
                    nowPlayingMatch = null;
                }
            }
        }
    }
}
