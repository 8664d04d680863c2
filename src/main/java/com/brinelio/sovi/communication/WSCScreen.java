/*
 * Fetches a screen description from the web service at a given URI and turns its XML into a
 * ScreenResultModel with a SAX handler. parseResult gives the stream to ComponentScreenHandler,
 * which keeps one field for each kind of component that may be open. When an element opens, the
 * handler builds a model from its attributes. When it closes, the handler attaches that model to
 * an enclosing model, picked by a fixed order of null checks, and clears the field. Several
 * branches read screenResult directly, so the screen element has to open before action, viewAll,
 * menuAction, row and the other branches that use it.
 */
package com.brinelio.sovi.communication;

import com.brinelio.sovi.helper.StringUtils;
import com.brinelio.sovi.model.component.ActionModel;
import com.brinelio.sovi.model.component.ButtonModel;
import com.brinelio.sovi.model.component.ContextMenuItemModel;
import com.brinelio.sovi.model.component.ContextMenuModel;
import com.brinelio.sovi.model.component.CustomizeModel;
import com.brinelio.sovi.model.component.DescriptionModel;
import com.brinelio.sovi.model.component.FetchModel;
import com.brinelio.sovi.model.component.FormInputModel;
import com.brinelio.sovi.model.component.HeaderModel;
import com.brinelio.sovi.model.component.InfoPanelModel;
import com.brinelio.sovi.model.component.InputModel;
import com.brinelio.sovi.model.component.ItemModel;
import com.brinelio.sovi.model.component.LargeThumbnailModel;
import com.brinelio.sovi.model.component.LinkModel;
import com.brinelio.sovi.model.component.ListIndexItemModel;
import com.brinelio.sovi.model.component.ListIndexModel;
import com.brinelio.sovi.model.component.ListModel;
import com.brinelio.sovi.model.component.MenuActionModel;
import com.brinelio.sovi.model.component.ModeIndicatorModel;
import com.brinelio.sovi.model.component.NextLinkModel;
import com.brinelio.sovi.model.component.PagedListModel;
import com.brinelio.sovi.model.component.RowModel;
import com.brinelio.sovi.model.component.ScreenResultModel;
import com.brinelio.sovi.model.component.SearchModel;
import com.brinelio.sovi.model.component.ServiceModel;
import com.brinelio.sovi.model.component.SmallThumbnailModel;
import com.brinelio.sovi.model.component.SortSelectorMenuModel;
import com.brinelio.sovi.model.component.SourceModel;
import com.brinelio.sovi.model.component.StatusMatchModel;
import com.brinelio.sovi.model.component.TeaserModel;
import com.brinelio.sovi.model.content.ResultError;
import com.brinelio.sovi.util.TextUtil;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.SAXParser;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * A web service call whose action is the screen URI itself and whose result is the parsed screen.
 */
class WSCScreen extends WebServiceCall<ScreenResultModel> {
    /**
     * Returned unchanged by getAction, so the caller decides the full request path.
     */
    private final String uri;

    WSCScreen(String uri) {
        this.uri = uri;
    }

    @Override
    String getAction() {
        return this.uri;
    }

    @Override
    ScreenResultModel parseResult(SAXParser parser, InputStream stream)
            throws IOException, SAXException {
        // A new handler is made for each parse, so component state never carries over from an
        // earlier response.
        ComponentScreenHandler handler = new ComponentScreenHandler();
        parser.parse(stream, handler);

        // Stays null unless a screen element was seen or setResultError was called during the
        // parse.
        return handler.screenResult;
    }

    /**
     * Tracks one pending model per component kind rather than a stack. Each field is set when its
     * element opens and cleared, mostly in elementEnded, once attached. While children are parsed,
     * a non-null field therefore marks an open ancestor of that kind.
     */
    private static class ComponentScreenHandler extends AbstractXmlHandler {
		/**
		 * Public so that parseResult can read the finished result after parser.parse returns.
		 */
		public ScreenResultModel screenResult;
		private InputModel input;
		/**
		 * Holds an input element nested in an action; input holds one found anywhere else. The two
		 * end up in different parents.
		 */
		private FormInputModel formInput;
		private ServiceModel service;
		private ActionModel action;
        private MenuActionModel menuAction;
        private ItemModel item;
        private TeaserModel teaser;
        private SmallThumbnailModel smallThumbnail;
        private LargeThumbnailModel largeThumbnail;
        private ListModel list;
        private PagedListModel pagedList;
        private ListIndexModel listIndex;
        private ContextMenuItemModel contextMenuItem;
        private SortSelectorMenuModel sortSelectorMenu;
        private LinkModel link;
        private HeaderModel header;
        private ContextMenuModel contextMenu;
        private CustomizeModel customize;
        private ButtonModel button;
        /**
         * Kept apart from action so that closing a nested action element cannot consume or replace
         * the header's view-all action.
         */
        private ActionModel viewAll;
        private SearchModel search;
        private DescriptionModel description;
        private ModeIndicatorModel modeIndicator;
        private StatusMatchModel nowPlayingMatch;
        /**
         * Uses the same model type as nowPlayingMatch, but it always goes to the screen rather
         * than to a component.
         */
        private StatusMatchModel refreshOnStatusChange;
        private SourceModel source;
        private RowModel row;
        private InfoPanelModel infoPanel;
        /**
         * The "offset" attribute of the most recent list element. Together with listPosition, it
         * gives the key under which each paged-list item is stored.
         */
        private int listOffset = 0;
        /**
         * Counts items put into a paged list during this parse. It is not reset when a new list
         * element opens.
         */
        private int listPosition = 0;

        ComponentScreenHandler() {
            super();
        }

        @Override
        protected void setResultError(ResultError error) {
            // Creates an empty result on demand, so an error reported before or without a screen
            // element still reaches the caller.
            if (screenResult == null) {
                screenResult = ScreenResultModel.Companion.empty();
            }

            screenResult.setResultError(error);
        }

        @Override
        protected void elementStarted(String localName, Attributes a) {
			// Three element names share the one action field. The matching end tag decides whether
			// it becomes a normal, play or add action.
			if ("action".equals(localName)
                    || "playAction".equals(localName) || "addAction".equals(localName)) {
                // Dereferences screenResult for the screen id. An action appearing before the
                // screen element would throw here.
                action = ActionModel.fromAttributes(a, screenResult.getId());
            } else if ("modeIndicator".equals(localName)) {
                modeIndicator = ModeIndicatorModel.fromAttributes(a);
            } else if ("menuAction".equals(localName) || "styleSelector".equals(localName)) {
                menuAction = MenuActionModel.fromAttributes(a);
            } else if ("button".equals(localName)) {
                button = ButtonModel.fromAttributes(a);
			} else if ("smallThumbnail".equals(localName)) {
				smallThumbnail = SmallThumbnailModel.fromAttributes(a);
			} else if ("largeThumbnail".equals(localName)) {
				largeThumbnail = LargeThumbnailModel.fromAttributes(a);
            } else if ("source".equals(localName)) {
                source = SourceModel.fromAttributes(a);
            } else if ("teaser".equals(localName)) {
                teaser = TeaserModel.fromAttributes(a);
            } else if ("item".equals(localName)) {
                // The same tag means three things. Inside any open menu it is a menu entry, inside
                // an index it is an index entry, and elsewhere it is a content item.
                if (inElement("sortMenu") || inElement("selectorMenu") || inElement("contextMenu")) {
                    contextMenuItem = ContextMenuItemModel.fromAttributes(a);
                } else if (inElement("index") && listIndex != null) {
                    // Index entries are appended right away and only when an index model exists.
                    // Otherwise they are ignored.
                    listIndex.plus(ListIndexItemModel.fromAttributes(a));
                } else {
                    item = ItemModel.fromAttributes(a);
                }
			} else if ("customiseScreen".equals(localName)) {
				customize = CustomizeModel.fromAttributes(a);
            } else if ("contextMenu".equals(localName)) {
                contextMenu = ContextMenuModel.fromAttributes(a);
            } else if ("header".equals(localName)) {
                header = HeaderModel.fromAttributes(a);
            } else if ("viewAll".equals(localName)) {
                viewAll = ActionModel.fromAttributes(a, screenResult.getId());
            } else if ("description".equals(localName)) {
                description = DescriptionModel.fromAttributes(a);
            } else if ("service".equals(localName)) {
				service = ServiceModel.fromAttributes(a);
			} else if ("input".equals(localName)) {
                // An input inside an action is a form field for that action. Any other input is a
                // standalone input, later attached to a row.
                if (inElement("action")) {
                    formInput = FormInputModel.fromAttributes(a);
                } else {
                    input = InputModel.fromAttributes(a);
                }
            } else if ("nowPlayingMatch".equals(localName)) {
                nowPlayingMatch = StatusMatchModel.fromAttributes(a);
            } else if ("refreshOnStatusChange".equals(localName)) {
                refreshOnStatusChange = StatusMatchModel.fromAttributes(a);
            } else if ("row".equals(localName)) {
                row = RowModel.fromAttributes(a);
            } else if ("list".equals(localName)) {
                // a "total" attribute marks a paged list
                int totalListItems = TextUtil.parseInt(a.getValue("total"), -1);
                // Missing or unparsable values give 0 for offset. For total, -1 marks "absent".
                // For example, total="120" offset="40" makes a paged list starting at key 40,
                // while a list without total is a plain ListModel.
                listOffset = TextUtil.parseInt(a.getValue("offset"), 0);
                if (totalListItems >= 0) {
                    pagedList = PagedListModel.fromAttributes(a);
                } else {
                    list = ListModel.fromAttributes(a);
                }
            } else if ("fetch".equals(localName)) {
                // Fetch data goes to an open plain list first, then to an open row. With neither
                // open, or when fromAttributes returns null, it is dropped.
                FetchModel fetchData = FetchModel.fromAttributes(a);
                if (fetchData != null) {
                    if (list != null) {
                        list.setFetch(fetchData);
                    } else if (row != null) {
                        row.setFetch(fetchData);
                    }
                }
            } else if ("index".equals(localName) && inElement("list")) {
                // Only an index element inside a list creates a list index. At its end it is
                // attached only to a paged list.
                listIndex = ListIndexModel.fromAttributes(a);
            } else if ("search".equals(localName)) {
                search = SearchModel.fromAttributes(a);
            } else if ("screen".equals(localName)) {
				screenResult = ScreenResultModel.fromAttributes(a);
            } else if ("link".equals(localName)) {
                // A link takes no attributes. Its text and title come later from the text and
                // title child elements.
                link = LinkModel.create();
			} else if ("sortMenu".equals(localName) || "selectorMenu".equals(localName)) {
				sortSelectorMenu = SortSelectorMenuModel.fromAttributes(a);
            } else if ("infoPanel".equals(localName)) {
                // No info panel is created when the text is blank. The icon, if present, is turned
                // into a full URL through getPlayerUrl.
                String infoText = a.getValue("text");
                if (StringUtils.isNotBlank(infoText)) {
                    String icon = a.getValue("icon");
                    String iconUrl = StringUtils.isNotBlank(icon) ? WebServiceCall.getPlayerUrl(icon) : null;
                    infoPanel = new InfoPanelModel(
                            iconUrl,
                            infoText,
                            a.getValue("subText"),
                            null, null);
                }
            }
        }

        @Override
        protected void elementEnded(String localName, String value) {
			// The first non-null field in this order receives the action. Because closed
			// components have already been cleared, these are the open ancestors. For example, an
			// action inside an item inside a row skips every null field above item and becomes
			// item's action, even though row is also open.
			if ("action".equals(localName)) {
                if (action != null) {
                    if (button != null) {
                        button.setAction(action);
                    } else if (menuAction != null) {
                        menuAction.setAction(action);
                    } else if (smallThumbnail != null) {
                        smallThumbnail.setAction(action);
                    } else if (largeThumbnail != null) {
                        largeThumbnail.setAction(action);
                    } else if (teaser != null) {
                        teaser.setAction(action);
                    } else if (source != null) {
                        source.setAction(action);
                    } else if (link != null) {
                        link.setAction(action);
                    } else if (contextMenuItem != null) {
                        contextMenuItem.setAction(action);
                    } else if (item != null) {
                        item.setAction(action);
                    } else if (customize != null) {
                        customize.setAction(action);
                    } else if (service != null) {
                        service.setAction(action);
                    } else if (input != null) {
                        input.setAction(action);
                    } else if (row != null) {
                        row.setAction(action);
                    } else if (list != null) {
                        list.setAction(action);
                    }
                    // Clearing here means a later action element cannot be attached a second time
                    // to whatever parent is open when it ends.
                    action = null;
                }
			} else if ("playAction".equals(localName)) {
                if (action != null) {
                    if (largeThumbnail != null) {
                        largeThumbnail.setPlayAction(action);
                    } else if (item != null) {
                        item.setPlayAction(action);
                    }
                    action = null;
				}
			} else if ("menuAction".equals(localName)) {
                // A menu action goes to an open teaser, list or row, in that order. With none open
                // it belongs to the screen itself.
                if (menuAction != null) {
                    if (teaser != null) {
                        teaser.setMenuAction(menuAction);
                    } else if (list != null) {
                        list.setMenuAction(menuAction);
                    } else if (row != null) {
                        row.getMenuActions().add(menuAction);
                    } else {
                        screenResult.setMenuAction(menuAction);
                    }
                    menuAction = null;
				}
			} else if ("styleSelector".equals(localName)) {
                // styleSelector reuses the menuAction field because elementStarted builds both
                // with MenuActionModel.
                if (menuAction != null) {
                    screenResult.setStyleSelector(menuAction);
                    menuAction = null;
				}
			} else if ("addAction".equals(localName)) {
                if (action != null) {
					if (item != null) {
                        item.setAddAction(action);
					} else if (largeThumbnail != null) {
                        largeThumbnail.setAddAction(action);
					}
                    action = null;
				}
			} else if ("viewAll".equals(localName)) {
                // A view-all action outside a header is discarded, but the field is still cleared.
                if (viewAll != null) {
                    if (header != null) {
                        header.setViewAll(viewAll);
                    }
                    viewAll = null;
                }
            } else if ("button".equals(localName)) {
                // A teaser takes a single button. Source, header and mode indicator collect
                // buttons in lists. An info panel holds one. With none of these open, the button
                // is dropped.
                if (button != null) {
                    if (teaser != null) {
                        teaser.setButton(button);
                    } else if (source != null) {
                        source.getButtons().add(button);
                    } else if (header != null) {
                        header.getButtons().add(button);
                    } else if (modeIndicator != null) {
                        modeIndicator.getButtons().add(button);
                    } else if (infoPanel != null) {
                        infoPanel.setButton(button);
                    }
                    button = null;
                }
			} else if ("smallThumbnail".equals(localName)) {
                // Thumbnails, teasers and sources are kept only when a row is open. Otherwise they
                // are discarded on their end tag.
                if (smallThumbnail != null) {
                    if (row != null) {
                        row.getSmallThumbnails().add(smallThumbnail);
                    }
                    smallThumbnail = null;
                }
			} else if ("largeThumbnail".equals(localName)) {
                if (largeThumbnail != null) {
                    if (row != null) {
                        row.getLargeThumbnails().add(largeThumbnail);
                    }
                    largeThumbnail = null;
                }
            } else if ("teaser".equals(localName)) {
                if (teaser != null) {
                    if (row != null) {
                        row.getTeasers().add(teaser);
                    }
                    teaser = null;
                }
            } else if ("source".equals(localName)) {
                if (source != null) {
                    if (row != null) {
                        row.getSources().add(source);
                    }
                    source = null;
                }
            } else if ("row".equals(localName)) {
                if (row != null) {
                    // Rows keep document order because each is appended when it closes.
                    screenResult.getRows().add(row);
                    row = null;
                }
            } else if ("list".equals(localName)) {
                // A plain list nested in a row becomes that row's list. Otherwise it is added to
                // the screen's lists. A paged list is set as the screen's single paged list.
                if (list != null && row != null) {
                    row.setList(list);
                    list = null;
                } else if (list != null && screenResult != null){
                    screenResult.getLists().add(list);
                    list = null;
                } else if (pagedList != null && screenResult != null){
                    screenResult.setPagedList(pagedList);
                    pagedList = null;
                }
            } else if ("nextLink".equals(localName)) {
                if (list != null) {
                    // Records where the next page joins the list: the number of items so far.
                    // After 25 items, for example, the link is stored at index 25.
                    int atIndex = list.getItems().size();
                    list.getNextLinks().add(new NextLinkModel(atIndex, value.trim()));
                    // Any nextLink marks the list as infinite. The flag is passed as the string
                    // "true".
                    list.setInfiniteList("true");
                }
            } else if ("index".equals(localName) && pagedList != null && listIndex != null) {
                // An index closing under a paged list is attached to it. An index inside a plain
                // list is built but never attached.
                pagedList.setIndex(listIndex);
                listIndex = null;
			} else if ("input".equals(localName)) {
                // A form input needs its enclosing action still open, since the action is attached
                // only when that action ends.
                if (formInput != null && action != null) {
                    action.getInputs().add(formInput);
                    formInput = null;
                } else if (input != null && row != null) {
                    row.getInputs().add(input);
                    input = null;
				}
			} else if ("nowPlayingMatch".equals(localName)) {
                // Attached to the first open owner in this order: input, service, source, item,
                // large thumbnail. It is dropped when none is open.
                if (nowPlayingMatch != null) {
                    if (input != null) {
                        input.setNowPlayingMatch(nowPlayingMatch);
                    } else if (service != null) {
                        service.setNowPlayingMatch(nowPlayingMatch);
                    } else if (source != null) {
                        source.setNowPlayingMatch(nowPlayingMatch);
                    } else if (item != null) {
                        item.setNowPlayingMatch(nowPlayingMatch);
                    } else if (largeThumbnail != null) {
                        largeThumbnail.setNowPlayingMatch(nowPlayingMatch);
                    }
                    nowPlayingMatch = null;
                }
            } else if ("refreshOnStatusChange".equals(localName)) {
                if (refreshOnStatusChange != null) {
                    screenResult.setRefreshOnStatusChange(refreshOnStatusChange);
                    refreshOnStatusChange = null;
                }
            } else if ("link".equals(localName)) {
                // Links are collected only inside a row. Outside a row the link field is not
                // cleared here.
                if (row != null) {
                    row.getLinks().add(link);
                    link = null;
                }
			} else if ("item".equals(localName)) {
                // Menu entries go to the open sort or selector menu first; an open context menu's
                // entries are dropped (its model keeps none). Plain items go to a list, then a paged
                // list, then a row.
                if (sortSelectorMenu != null && contextMenuItem != null) {
					sortSelectorMenu.getItems().add(contextMenuItem);
                    contextMenuItem = null;
				} else if (contextMenu != null && contextMenuItem != null) {
                    contextMenuItem = null;
				} else if (list != null && item != null) {
                    list.getItems().add(item);
                    item = null;
                } else if (pagedList != null && item != null) {
                    // Paged-list items are keyed by absolute position. With offset 40, the first
                    // three items go to keys 40, 41 and 42.
                    pagedList.getItems().put(listOffset + listPosition++, item);
                    item = null;
                } else if (row != null && item != null) {
                    row.getItems().add(item);
                    item = null;
                }
			} else if ("service".equals(localName)) {
                // Services are kept only when nested in a plain list.
                if (list != null && service != null) {
                    list.getServices().add(service);
					service = null;
                }
			} else if ("customiseScreen".equals(localName)) {
				if (customize != null) {
					screenResult.setCustomize(customize);
					customize = null;
				}
			} else if ("text".equals(localName)) {
                // The text and title elements only fill an open link. Elsewhere their content is
                // ignored.
                if (link != null) {
                    link.setText(value.trim());
                }
            } else if ("title".equals(localName)) {
				if (link != null) {
                    link.setTitle(value.trim());
				}
			} else if ("sortMenu".equals(localName)) {
                if (sortSelectorMenu != null) {
                    // sortMenu and selectorMenu share one field, and the closing tag name decides
                    // which screen slot it fills.
                    screenResult.setSortMenu(sortSelectorMenu);
                    sortSelectorMenu = null;
				}
			} else if ("selectorMenu".equals(localName)) {
				if (sortSelectorMenu != null) {
                    screenResult.setSelectorMenu(sortSelectorMenu);
                    sortSelectorMenu = null;
				}
            } else if ("contextMenu".equals(localName)) {
				if (contextMenu != null) {
					// A context menu attaches to an open item first, then a large thumbnail, and
					// otherwise to the screen. The field is cleared only when one of these takes
					// it.
					if (item != null) {
						item.setContextMenu(contextMenu);
						contextMenu = null;
					} else if (largeThumbnail != null) {
                        largeThumbnail.setContextMenu(contextMenu);
                        contextMenu = null;
                    } else if (screenResult != null) {
						screenResult.setContextMenu(contextMenu);
						contextMenu = null;
					}
				}
            } else if ("search".equals(localName)) {
                if (search != null) {
                    screenResult.setSearch(search);
                    search = null;
                }
            } else if ("label".equals(localName)) {
                if (formInput != null) {
                    // A label fills the open form input only. Plain inputs get no label from this
                    // element.
                    formInput.setLabel(value.trim());
                }
            } else if ("description".equals(localName)) {
                if (description != null) {
                    // The text is trimmed and formatted as HTML. The description is attached and
                    // cleared only when a header is open.
                    description.setText(StringUtils.formatHtmlString(value.trim()));
                }
                if (header != null) {
                    header.setDescription(description);
                    description = null;
                }
            } else if ("header".equals(localName)) {
                if (header != null) {
                    screenResult.setHeader(header);
                    header = null;
                }
            } else if ("modeIndicator".equals(localName)) {
                if (modeIndicator != null) {
                    screenResult.setModeIndicator(modeIndicator);
                    modeIndicator = null;
                }
            } else if ("infoPanel".equals(localName)) {
                // The panel exists only if its text attribute was non-blank when the element
                // opened, so a blank panel never reaches the screen.
                if (infoPanel != null ) {
                    screenResult.setInfoPanel(infoPanel);
                    infoPanel = null;
                }
            }
        }
	}
}
