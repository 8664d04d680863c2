/*
 * Fetches one row of content from the URI given at construction and turns the XML reply into a
 * RowModel. parseResult runs a SAX parse with RowHandler. Its elementStarted builds a pending
 * model for each recognised element, and its elementEnded attaches that model to an open enclosing
 * holder and clears the pending field. Attachment relies on nesting: child elements end before
 * their parents, so the pending fields act as a shallow stack of open containers. noContent
 * supplies an empty row carrying the constructor's id.
 */
package com.brinelio.sovi.communication;

import com.brinelio.sovi.model.component.ActionModel;
import com.brinelio.sovi.model.component.ContextMenuItemModel;
import com.brinelio.sovi.model.component.ContextMenuModel;
import com.brinelio.sovi.model.component.FetchModel;
import com.brinelio.sovi.model.component.ItemModel;
import com.brinelio.sovi.model.component.LargeThumbnailModel;
import com.brinelio.sovi.model.component.ListIndexItemModel;
import com.brinelio.sovi.model.component.ListIndexModel;
import com.brinelio.sovi.model.component.ListModel;
import com.brinelio.sovi.model.component.MenuActionModel;
import com.brinelio.sovi.model.component.NextLinkModel;
import com.brinelio.sovi.model.component.RowModel;
import com.brinelio.sovi.model.component.ServiceModel;
import com.brinelio.sovi.model.component.SmallThumbnailModel;
import com.brinelio.sovi.model.component.StatusMatchModel;
import com.brinelio.sovi.model.content.ResultError;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.SAXParser;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

class WSCRow extends WebServiceCall<RowModel> {
    /**
     * Id given to the empty row returned by noContent; parsed rows are built from the row
     * element's attributes and do not use it.
     */
    private final String id;
    /**
     * Sent as the call's action, so each row request targets its own URI rather than a fixed
     * action name.
     */
    private final String uri;

    WSCRow(String id, String uri) {
        this.id = id;
        this.uri = uri;
    }

    @Override
    String getAction() {
        return uri;
    }

    @Override
    RowModel noContent() {
        // Used as the result when there is no content to parse, so callers still get a row
        // identified by the requested id.
        return RowModel.withId(id);
    }

    @Override
    RowModel parseResult(SAXParser parser, InputStream stream) throws IOException, SAXException {
        RowHandler handler = new RowHandler();
        parser.parse(stream, handler);
        // Null when the document contained neither a row element nor an error.
        return handler.row;
    }

    /**
     * Builds a RowModel from a row document and attaches its nested elements
     * (actions, thumbnails, menu actions, list, items, services, context menus).
     */
    private static class RowHandler extends AbstractXmlHandler {

        /**
         * Stays null until a row element starts or an error is reported; parseResult returns it as
         * it stands.
         */
        public RowModel row = null;

        // The following temporarily hold the most recently started element
        // while its child elements are read.
        private ListIndexModel listIndex;
        private ActionModel action;
        private SmallThumbnailModel smallThumbnail;
        private LargeThumbnailModel largeThumbnail;
        private MenuActionModel menuAction;
        private ListModel list;
        private ItemModel item;
        private StatusMatchModel nowPlayingMatch;
        private ServiceModel service;
        private ContextMenuModel contextMenu;
        private ContextMenuItemModel contextMenuItem;

        @Override
        protected void setResultError(ResultError e) {
            // An error can arrive before any row element, so a row is created here to carry it.
            if (row == null) {
                row = RowModel.withId("");
            }
            row.setResultError(e);
        }

        @Override
        protected void elementStarted(String localName, Attributes attrs) {

            // All three action kinds share the single action field; elementEnded uses the closing
            // tag to decide whether it becomes a plain, play or add action.
            if ("action".equals(localName) || "playAction".equals(localName) || "addAction".equals(localName)) {
                action = ActionModel.fromAttributes(attrs);

            } else if ("menuAction".equals(localName)) {
                menuAction = MenuActionModel.fromAttributes(attrs);

            } else if ("smallThumbnail".equals(localName)) {
                smallThumbnail = SmallThumbnailModel.fromAttributes(attrs);

            } else if ("largeThumbnail".equals(localName)) {
                largeThumbnail = LargeThumbnailModel.fromAttributes(attrs);

            } else if ("item".equals(localName)) {
                // An item's meaning depends on its enclosing element: a menu entry, a list index
                // entry, or an ordinary content item.
                if (inElement("sortMenu") || inElement("selectorMenu") || inElement("contextMenu")) {
                    contextMenuItem = ContextMenuItemModel.fromAttributes(attrs);

                } else if (inElement("index") && listIndex != null) {
                    // Index entries go straight into the index model instead of through a pending
                    // field, and are dropped if no index has been started.
                    listIndex.plus(ListIndexItemModel.fromAttributes(attrs));

                } else {
                    item = ItemModel.fromAttributes(attrs);
                }

            } else if ("contextMenu".equals(localName)) {
                contextMenu = ContextMenuModel.fromAttributes(attrs);

            } else if ("service".equals(localName)) {
                service = ServiceModel.fromAttributes(attrs);

            } else if ("nowPlayingMatch".equals(localName)) {
                nowPlayingMatch = StatusMatchModel.fromAttributes(attrs);

            } else if ("row".equals(localName)) {
                row = RowModel.fromAttributes(attrs);

            } else if ("list".equals(localName)) {
                list = ListModel.fromAttributes(attrs);

            } else if ("fetch".equals(localName)) {
                // A fetch attaches at once to the open list, else to the row; it is discarded when
                // neither is open or when fromAttributes yields null.
                FetchModel fetch = FetchModel.fromAttributes(attrs);
                if (fetch != null) {
                    if (list != null) {
                        list.setFetch(fetch);
                    } else if (row != null) {
                        row.setFetch(fetch);
                    }
                }

            } else if ("index".equals(localName) && inElement("list")) {
                listIndex = ListIndexModel.fromAttributes(attrs);
            }
        }

        @Override
        protected void elementEnded(String localName, String body) {
            if ("action".equals(localName)) {
                // The holders are checked in a fixed order and the first open one receives the
                // action; for example, an action inside an item inside a list goes to the item,
                // because item is tested before row and list.
                if (action == null) {
                    // No action present
                } else if (menuAction != null) {
                    menuAction.setAction(action);
                } else if (smallThumbnail != null) {
                    smallThumbnail.setAction(action);
                } else if (largeThumbnail != null) {
                    largeThumbnail.setAction(action);
                } else if (contextMenuItem != null) {
                    contextMenuItem.setAction(action);
                } else if (item != null) {
                    item.setAction(action);
                } else if (service != null) {
                    service.setAction(action);
                } else if (row != null) {
                    row.setAction(action);
                } else if (list != null) {
                    list.setAction(action);
                }
                // Clearing the field keeps a later closing tag from handing this action to another
                // holder.
                action = null;

            } else if ("playAction".equals(localName)) {
                if (action == null) {
                    // No action present
                } else {
                    // Unlike a plain action, a play action is given to both the open large
                    // thumbnail and the open item when both exist.
                    if (largeThumbnail != null) {
                        largeThumbnail.setPlayAction(this.action);
                    }
                    if (item != null) {
                        item.setPlayAction(this.action);
                    }
                }
                action = null;

            } else if ("addAction".equals(localName)) {
                if (action == null) {
                    // No action present
                } else {
                    if (largeThumbnail != null) {
                        largeThumbnail.setAddAction(action);
                    }
                    if (item != null) {
                        item.setAddAction(action);
                    }
                }
                action = null;

            } else if ("menuAction".equals(localName)) {
                if (menuAction == null) {
                    // No action present
                } else if (list != null) {
                    list.setMenuAction(menuAction);
                } else if (row != null) {
                    row.getMenuActions().add(menuAction);
                }
                menuAction = null;

            } else if ("smallThumbnail".equals(localName)) {
                if (smallThumbnail == null) {
                    // No thumbnail present
                } else if (row != null) {
                    row.getSmallThumbnails().add(smallThumbnail);
                }
                smallThumbnail = null;

            } else if ("largeThumbnail".equals(localName)) {
                if (largeThumbnail == null) {
                    // No thumbnail present
                } else if (row != null) {
                    row.getLargeThumbnails().add(largeThumbnail);
                }
                largeThumbnail = null;

            } else if ("list".equals(localName)) {
                if (list == null) {
                    // No list present
                } else if (row != null) {
                    row.setList(list);
                    list = null;
                }

            } else if ("nextLink".equals(localName)) {
                if(list != null) {
                    // The link records its position among the items: a nextLink read after 20
                    // items gets index 20. Its presence also marks the list as infinite.
                    int index = list.getItems().size();
                    list.getNextLinks().add(new NextLinkModel(index, body.trim()));
                    list.setInfiniteList("true");
                }

            } else if ("nowPlayingMatch".equals(localName)) {
                if (nowPlayingMatch == null) {
                    // No match present
                } else if (service != null) {
                    service.setNowPlayingMatch(nowPlayingMatch);
                } else if (item != null) {
                    item.setNowPlayingMatch(nowPlayingMatch);
                } else if (largeThumbnail != null) {
                    largeThumbnail.setNowPlayingMatch(nowPlayingMatch);
                }
                nowPlayingMatch = null;

            } else if ("item".equals(localName) && contextMenuItem != null) {
                contextMenuItem = null;

            } else if ("item".equals(localName)) {
                // Items inside a list are added to the list; otherwise they are added directly to
                // the row.
                if (list != null && item != null) {
                    list.getItems().add(item);

                } else if (row != null && item != null) {
                    row.getItems().add(item);
                }
                item = null;

            } else if ("service".equals(localName)) {
                if (list != null && service != null) {
                    list.getServices().add(service);
                    service = null;
                }

            } else if ("contextMenu".equals(localName)) {
                if (contextMenu == null) {
                    // no context menu present
                } else if (item != null) {
                    item.setContextMenu(contextMenu);
                } else if (largeThumbnail != null) {
                    largeThumbnail.setContextMenu(contextMenu);
                }
                contextMenu = null;
            }
        }
    }
}
