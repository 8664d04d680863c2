/*
 * Parses a browse reply into a flat ListModel, using the given uri as the action path. A SAX
 * handler holds one pending object per element kind. At each end tag it attaches that object to
 * its nearest pending owner, with the list itself as the last resort for actions and menu actions.
 * Items are appended in document order, and each nextLink adds a link and marks the list infinite.
 * The result is null if the reply has no list element.
 */
package com.brinelio.sovi.communication;

import com.brinelio.sovi.model.component.ActionModel;
import com.brinelio.sovi.model.component.ContextMenuItemModel;
import com.brinelio.sovi.model.component.ContextMenuModel;
import com.brinelio.sovi.model.component.ItemModel;
import com.brinelio.sovi.model.component.ListModel;
import com.brinelio.sovi.model.component.MenuActionModel;
import com.brinelio.sovi.model.component.NextLinkModel;
import com.brinelio.sovi.model.component.StatusMatchModel;
import com.brinelio.sovi.model.content.ResultError;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.SAXParser;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

class WSCBrowseObjects extends WebServiceCall<ListModel> {

    private final String uri;

    WSCBrowseObjects(String uri) {
        this.uri = uri;
    }

    @Override
    String getAction() {
        return uri;
    }

    @Override
    ListModel parseResult(SAXParser parser, InputStream stream) throws IOException, SAXException {
        ComponentListHandler handler = new ComponentListHandler();
        parser.parse(stream, handler);
        return handler.list;
    }

    private static class ComponentListHandler extends AbstractXmlHandler {

        /**
         * Set at the list start tag and returned by parseResult; it stays null until then.
         */
        public ListModel list;

        private ActionModel action;

        private MenuActionModel menuAction;

        private ItemModel item;
        private ContextMenuItemModel contextMenuItem;
        private ContextMenuModel contextMenu;

        private StatusMatchModel nowPlayingMatch;

        @Override
        protected void setResultError(ResultError resultError) {
            list.setResultError(resultError);
        }

        @Override
        protected void elementStarted(String localName, Attributes attributes) {
            // action and playAction fill the same slot; the matching end tag decides whether the
            // object becomes a normal or a play action.
            if ("action".equals(localName) || "playAction".equals(localName)) {
                action = ActionModel.fromAttributes(attributes);
            } else if ("menuAction".equals(localName)) {
                menuAction = MenuActionModel.fromAttributes(attributes);
            } else if ("item".equals(localName)) {
                // Items under a sort, selector or context menu are menu entries rather than list
                // items, so actions ending inside them go to the entry.
                if (inElement("sortMenu") || inElement("selectorMenu") || inElement("contextMenu")) {
                    contextMenuItem = ContextMenuItemModel.fromAttributes(attributes);
                } else {
                    item = ItemModel.fromAttributes(attributes);
                }
            } else if ("contextMenu".equals(localName)) {
                contextMenu = ContextMenuModel.fromAttributes(attributes);
            } else if ("list".equals(localName)) {
                list = ListModel.fromAttributes(attributes);
            } else if ("nowPlayingMatch".equals(localName)) {
                nowPlayingMatch = StatusMatchModel.fromAttributes(attributes);
            }
        }

        @Override
        protected void elementEnded(String localName, String characters) {
            if ("action".equals(localName)) {
                if (action != null) {
                    // An action attaches to the first pending owner in this order: menuAction,
                    // context menu item, item, and finally the list itself.
                    if (menuAction != null) {
                        menuAction.setAction(action);
                    } else if (contextMenuItem != null) {
                        contextMenuItem.setAction(action);
                    } else if (item != null) {
                        item.setAction(action);
                    } else if (list != null) {
                        list.setAction(action);
                    }
                    action = null;
                }
            } else if ("playAction".equals(localName)) {
                // A play action goes only to the current item and is dropped when no item is open.
                if (action != null) {
                    if (item != null) {
                        item.setPlayAction(action);
                    }
                    action = null;
                }
            } else if ("menuAction".equals(localName)) {
                // A menu action is set on the list when one exists and is cleared in either case.
                if (menuAction != null) {
                    if (list != null) {
                        list.setMenuAction(menuAction);
                    }
                    menuAction = null;
                }
            } else if ("nextLink".equals(localName) && list != null) {
                // Each nextLink is stored with 0 as its first argument and its trimmed text, and
                // it turns the list infinite; a nextLink seen before any list matches no branch
                // and is ignored.
                list.getNextLinks().add(new NextLinkModel(0, characters.trim()));
                list.setInfiniteList("true");
            } else if ("item".equals(localName) && contextMenuItem != null) {
                // This check comes before the plain item case, so ending a menu entry leaves the
                // enclosing item open and not yet stored.
                contextMenuItem = null;
            } else if ("item".equals(localName)) {
                // Items join the list in the order their end tags arrive; an item that ends before
                // any list exists is dropped.
                if (list != null && item != null) {
                    list.getItems().add(item);
                }
                item = null;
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
