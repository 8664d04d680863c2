/*
 * Turns the XML list response from the URI given at construction into a ListModel. parseResult
 * feeds the stream to a SAX handler. The handler creates a model at each start tag it recognises.
 * At the matching end tag it attaches that model to whichever parent is still held, so nesting is
 * tracked only by which fields are non-null. Errors reported while parsing are set on the list,
 * and an empty list is made to carry them if no list has started.
 */
package com.brinelio.sovi.communication;

import com.brinelio.sovi.model.component.ActionModel;
import com.brinelio.sovi.model.component.ButtonModel;
import com.brinelio.sovi.model.component.ContextMenuItemModel;
import com.brinelio.sovi.model.component.ContextMenuModel;
import com.brinelio.sovi.model.component.FormInputModel;
import com.brinelio.sovi.model.component.InputModel;
import com.brinelio.sovi.model.component.ItemModel;
import com.brinelio.sovi.model.component.ListModel;
import com.brinelio.sovi.model.component.MenuActionModel;
import com.brinelio.sovi.model.component.ServiceModel;
import com.brinelio.sovi.model.component.StatusMatchModel;
import com.brinelio.sovi.model.content.ResultError;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.SAXParser;

import org.jetbrains.annotations.NotNull;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

class WSCList extends WebServiceCall<ListModel> {
    private final String id;
    private final String uri;

    WSCList(@NotNull String id, @NotNull String uri) {
        this.id = id;
        this.uri = uri;
    }

    @Override
    String getAction() {
        return uri;
    }

    @Override
    ListModel noContent() {
        return ListModel.withId(id);
    }

    @Override
    ListModel parseResult(@NotNull SAXParser parser, @NotNull InputStream in) throws IOException, SAXException {
        var handler = new ComponentScreenHandler();
        parser.parse(in, handler);
        // Null when the response had no list element and no error was reported.
        return handler.list;
    }

    private static class ComponentScreenHandler extends AbstractXmlHandler {
        /**
         * Holds an action or playAction between its start and end tags. The end tag hands it to a
         * parent and clears it, so only one action can be pending at a time.
         */
        private ActionModel action;

        /**
         * Created at the list start tag, or made empty by setResultError if an error comes first.
         * parseResult reads it once parsing finishes.
         */
        ListModel list;

        // The last instances that were parsed from the XML stream.
        // Might be populated to be attached to upcoming elements down the tree.
        private ItemModel item;
        private ButtonModel button;
        private MenuActionModel menuAction;
        private ServiceModel service;
        private InputModel input;
        private FormInputModel formInput;
        private ContextMenuModel contextMenu;
        private ContextMenuItemModel contextMenuItem;
        private StatusMatchModel nowPlayingMatch;

        ComponentScreenHandler() {
        }

        @Override
        protected void setResultError(ResultError error) {
            if (this.list == null) {
                // An error can arrive before any list element, so an empty list is created to hold
                // it.
                this.list = ListModel.Companion.empty();
            }
            list.setResultError(error);
        }

        @Override
        protected void elementStarted(@NotNull String elementName, @NotNull Attributes attributes) {
            if ("action".equals(elementName) || "playAction".equals(elementName)) {
                this.action = ActionModel.fromAttributes(attributes);
            } else if ("menuAction".equals(elementName)) {
                this.menuAction = MenuActionModel.fromAttributes(attributes);
            } else if ("button".equals(elementName)) {
                this.button = ButtonModel.fromAttributes(attributes);
            } else if ("item".equals(elementName)) {
                // Items inside a sort, selector or context menu become menu entries, not list
                // items. Because contextMenuItem is then set, the later item end tag can tell the
                // two kinds apart.
                if (inElement("sortMenu") || inElement("selectorMenu") || inElement("contextMenu")) {
                    this.contextMenuItem = ContextMenuItemModel.fromAttributes(attributes);
                } else {
                    this.item = ItemModel.fromAttributes(attributes);
                }
            } else if ("contextMenu".equals(elementName)) {
                this.contextMenu = ContextMenuModel.fromAttributes(attributes);
            } else if ("service".equals(elementName)) {
                this.service = ServiceModel.fromAttributes(attributes);
            } else if ("input".equals(elementName)) {
                // An input inside an action is a form field that is collected into that action's
                // inputs; any other input is standalone.
                if (inElement("action")) {
                    this.formInput = FormInputModel.fromAttributes(attributes);
                } else {
                    this.input = InputModel.fromAttributes(attributes);
                }
            } else if ("nowPlayingMatch".equals(elementName)) {
                this.nowPlayingMatch = StatusMatchModel.fromAttributes(attributes);
            } else if ("list".equals(elementName)) {
                this.list = ListModel.fromAttributes(attributes);
            }
        }

        @Override
        protected void elementEnded(@NotNull String tag, @NotNull String text) {
            // A finished action goes to the first open holder in a fixed order: button, menu
            // action, context-menu item, item, service, input, then the list. Each holder is
            // cleared at its own end tag, so an action that follows a closed item falls through to
            // the list, while an action inside a button within an item goes to the button.
            if ("action".equals(tag) && action != null) {
                if (button != null) {
                    button.setAction(action);
                } else if (menuAction != null) {
                    menuAction.setAction(action);
                } else if (contextMenuItem != null) {
                    contextMenuItem.setAction(action);
                } else if (item != null) {
                    item.setAction(action);
                } else if (service != null) {
                    service.setAction(action);
                } else if (input != null) {
                    input.setAction(action);
                } else if (list != null) {
                    list.setAction(action);
                }
                action = null;
            } else if ("playAction".equals(tag) && action != null) {
                // A playAction attaches only to an open item; outside one it is discarded.
                if (item != null) {
                    item.setPlayAction(action);
                }
                action = null;
            } else if ("button".equals(tag)) {
                // The list keeps no buttons, so a button is dropped at its end tag.
                button = null;
            } else if ("menuAction".equals(tag) && menuAction != null) {
                if (list != null) {
                    // Only the list keeps a menu action; with no list yet, the menu action is
                    // dropped.
                    list.setMenuAction(menuAction);
                }
                menuAction = null;
            } else if ("input".equals(tag) && formInput != null) {
                // The input end tag comes before the action end tag, so the field is added while
                // the action is still pending and is then passed on with it.
                if (action != null) {
                    action.getInputs().add(formInput);
                    formInput = null;
                }
            } else if ("input".equals(tag) && input != null) {
                // The list keeps no inputs, so a standalone input is dropped at its end tag.
                input = null;
            } else if ("nowPlayingMatch".equals(tag) && this.nowPlayingMatch != null) {
                // A match attaches to the first open holder among input, service and item, in that
                // order.
                if (this.input != null) {
                    this.input.setNowPlayingMatch(nowPlayingMatch);
                } else if (this.service != null) {
                    this.service.setNowPlayingMatch(nowPlayingMatch);
                } else if (this.item != null) {
                    this.item.setNowPlayingMatch(nowPlayingMatch);
                }
                nowPlayingMatch = null;
            } else if ("item".equals(tag) && this.contextMenuItem != null) {
                this.contextMenuItem = null;
            } else if ("item".equals(tag) && list != null && this.item != null) {
                // Top-level items are added only at their end tag, after their action, play
                // action, context menu and match are attached.
                list.getItems().add(this.item);
                this.item = null;
            } else if ("service".equals(tag) && list != null && service != null) {
                list.getServices().add(service);
                service = null;
            } else if ("contextMenu".equals(tag) && this.contextMenu != null) {
                // A context menu attaches only to an open item; otherwise it stays pending and the
                // next contextMenu start can overwrite it.
                if (item != null) {
                    item.setContextMenu(this.contextMenu);
                    this.contextMenu = null;
                }
            } else if ("label".equals(tag) && this.formInput != null) {
                // Surrounding whitespace is trimmed from the collected text before it becomes the
                // form field's label.
                this.formInput.setLabel(text.trim());
            }
        }
    }
}
