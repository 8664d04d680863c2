/*
 * Base type for menu nodes (entries and groups) parsed from a service's XML menu element, plus the
 * static lookups that build them. fromElement turns a menu element's children into MenuEntry,
 * MenuGroup and GenreGroup objects under a MenuFilter, and getAllMenuEntries flattens nested
 * groups into a list of entries. contextMenuEntries and defaultActionEntry resolve a service name
 * through NodeService, find the menuGroup that matches a context path in that service's XML, and
 * emit its entries or its default action. An unknown service is emitted as an error.
 */
package com.brinelio.sovi.browse.menu;

import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.brinelio.sovi.helper.ElementUtils;
import com.brinelio.sovi.model.player.Element;
import com.brinelio.sovi.model.player.NodeService;

import io.reactivex.rxjava3.core.Observable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class Menu implements Parcelable {

    /**
     * Accepts everything. It is used for context-menu lookups and by the one-argument fromElement.
     */
    private static final MenuFilter NO_FILTER = new MenuFilter() {
        @Override
        public boolean acceptMenuEntry(MenuEntry menuEntry) {
            return true;
        }

        @Override
        public boolean acceptMenuGroup(int context) {
            return true;
        }

        @Override
        public boolean acceptGenreGroup() {
            return true;
        }
    };

    /**
     * Narrows the search one level for each non-DEFAULT previous context, then looks for the
     * target context inside that level and, failing that, from the root. For example, with
     * previous [DEFAULT, X] and target Y, DEFAULT is skipped, X is found from the root, and Y is
     * found under X or else anywhere from the root. A missing previous context, or a target
     * missing from both places, throws IllegalStateException.
     */
    private static List<MenuEntry> getMenuEntries(@NonNull Element element,
                                                  @NonNull List<MenuContext> previousContexts,
                                                  @NonNull MenuContext menuContext) {
        Element searchContext = element;
        for (MenuContext context : previousContexts) {
            if (context == MenuContext.DEFAULT) {
                continue;
            }

            searchContext = ElementUtils.findFirstElement(searchContext, "menuGroup", "context", context.getXmlType());
            if (searchContext == null) {
                throw new IllegalStateException("menuGroup with context " + context.getXmlType() + " not found");
            }
        }

        Element targetGroup = ElementUtils.findFirstElement(searchContext, "menuGroup", "context", menuContext.getXmlType());
        if (targetGroup == null) {
            targetGroup = ElementUtils.findFirstElement(element, "menuGroup", "context", menuContext.getXmlType());

            if (targetGroup == null) {
                throw new IllegalStateException("Target menuGroup \"" + menuContext.getXmlType() + "\" not found");
            }
        }

        // Wraps the matching group with the DEFAULT mask and no filter, and flattens any nested
        // groups into a single list of entries.
        return Menu.getAllMenuEntries(
                new MenuGroup(MenuContext.DEFAULT.getContextMask(), targetGroup, NO_FILTER).getMenus());
    }

    /**
     * Tries the longest context path first and then drops contexts from the front, always
     * searching from the root. For example, [A, B, C] tries "A/B/C", then "B/C", then "C". With an
     * empty list the loop never runs, so the root element itself is used. If every attempt fails,
     * the exception names the full path.
     */
    private static List<MenuEntry> getMenuEntries(@NonNull Element element,
                                                  @NonNull List<MenuContext> contexts) {
        Element target = element;
        int depth = contexts.size();

        while (depth > 0) {
            target = ElementUtils.findFirstElement(element,
                    "menuGroup", "context", compositeContextType(contexts, depth));
            if (target != null) {
                break;
            }
            depth--;
        }

        if (target == null) {
            throw new IllegalStateException("Target menuGroup \"" +
                    compositeContextType(contexts, contexts.size()) + "\" not found");
        }

        return getAllMenuEntries(
                new MenuGroup(MenuContext.DEFAULT.getContextMask(), target, NO_FILTER).getMenus());
    }

    /**
     * Uses the same path search as getMenuEntries above, but returns the matching group's default
     * action entry instead of its entries.
     */
    private static ActionEntry getDefaultActionEntry(@NonNull Element element,
                                                     @NonNull List<MenuContext> contexts) {
        Element target = element;
        int depth = contexts.size();

        while (depth > 0) {
            target = ElementUtils.findFirstElement(element,
                    "menuGroup", "context", compositeContextType(contexts, depth));
            if (target != null) {
                break;
            }
            depth--;
        }

        if (target == null) {
            throw new IllegalStateException("Target menuGroup \"" +
                    compositeContextType(contexts, contexts.size()) + "\" not found");
        }

        return new MenuGroup(MenuContext.DEFAULT.getContextMask(), target, NO_FILTER).getDefaultActionEntry();
    }

    /**
     * Joins the XML types of the last depth contexts with "/". For example, [A, B, C] with depth 2
     * gives offset 1, so the result is "B/C". Depth 1 returns the single type without building a
     * string.
     */
    static String compositeContextType(List<MenuContext> contexts, int depth) {
        int offset = contexts.size() - depth;

        if (depth == 1) {
            return contexts.get(offset).getXmlType();
        }

        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < depth; i++) {
            if (i > 0) {
                sb.append("/");
            }
            sb.append(contexts.get(i + offset).getXmlType());
        }

        return sb.toString();
    }

    /**
     * A null service yields an empty stream rather than an error. When NodeService emits nothing,
     * the UNKNOWN_SERVICE sentinel is substituted so that flatMap can turn it into an error.
     * Exceptions thrown by getMenuEntries inside flatMap are delivered through onError.
     */
    public static Observable<MenuEntry> contextMenuEntries(String service,
                                                           @NonNull List<MenuContext> previousContexts,
                                                           @NonNull MenuContext menuContext) {
        if (service == null) {
            return Observable.empty();
        }

        return NodeService.service(service)
                .switchIfEmpty(Observable.just(NodeService.UNKNOWN_SERVICE))
                .flatMap(nodeService -> {
                    if (nodeService == NodeService.UNKNOWN_SERVICE) {
                        return Observable.error(new IllegalArgumentException("No service found for service " + service));
                    }
                    return Observable.fromIterable(getMenuEntries(nodeService.getXmlElement(), previousContexts, menuContext));
                });
    }

    /**
     * Uses the composite-path matching, with the same UNKNOWN_SERVICE sentinel turning a missing
     * service into an error.
     */
    public static Observable<MenuEntry> contextMenuEntries(String service, @NonNull List<MenuContext> contexts) {
        return NodeService.service(service)
                .switchIfEmpty(Observable.just(NodeService.UNKNOWN_SERVICE))
                .flatMap(nodeService -> {
                    if (nodeService == NodeService.UNKNOWN_SERVICE) {
                        return Observable.error(new IllegalArgumentException("No service found: " + nodeService));
                    }
                    return Observable.fromIterable(getMenuEntries(nodeService.getXmlElement(), contexts));
                });
    }

    /**
     * Emits a single ActionEntry found by the composite-path search. A missing group reaches the
     * subscriber as an error.
     */
    public static Observable<ActionEntry> defaultActionEntry(String service, @NonNull List<MenuContext> contexts) {
        return NodeService.service(service)
                .switchIfEmpty(Observable.just(NodeService.UNKNOWN_SERVICE))
                .flatMap(nodeService -> {
                    if (nodeService == NodeService.UNKNOWN_SERVICE) {
                        return Observable.error(new IllegalArgumentException("No service found: " + nodeService));
                    }
                    return Observable.just(getDefaultActionEntry(nodeService.getXmlElement(), contexts));
                });
    }

    /**
     * Uses no previous contexts, so the target group is looked up directly from the root.
     */
    public static Observable<MenuEntry> contextMenuEntries(String service, @NonNull MenuContext menuContext) {
        return contextMenuEntries(service, Collections.emptyList(), menuContext);
    }

    /**
     * A null previous context is treated as no previous context, and a null service gives an empty
     * stream.
     */
    public static Observable<MenuEntry> contextMenuEntries(String service, MenuContext previousContext, @NonNull MenuContext menuContext) {
        if (service == null) {
            return Observable.empty();
        }

        List<MenuContext> previousList = previousContext == null ?
                Collections.emptyList() : Collections.singletonList(previousContext);
        return contextMenuEntries(service, previousList, menuContext);

    }

    /**
     * Accepts either the menu element itself or a parent whose first direct "menu" child is used.
     * Anything else throws IllegalArgumentException.
     */
    public static List<Menu> fromElement(@NonNull Element element, MenuFilter menuFilter) {
        // locate menu element
        Element menuElement = null;
        if ("menu".equals(element.type)) {
            menuElement = element;
        } else {
            for (Element child : element.getChildren()) {
                if ("menu".equals(child.type)) {
                    menuElement = child;
                    break;
                }
            }
        }

        if (menuElement == null) {
            throw new IllegalArgumentException("Not a menu element and no menu elements found");
        }

        List<Menu> menus = new ArrayList<>(menuElement.getChildren().size());

        // Once the filter rejects the DEFAULT context at the first menuEntry, every later
        // top-level menuEntry is skipped too, without asking the filter again.
        boolean removeMainMenu = false;

        for (Element menuChild : menuElement.getChildren()) {
            if (menuChild.type.equals("menuEntry") && !removeMainMenu) {
                if (!menuFilter.acceptMenuGroup(MenuContext.DEFAULT.getContextMask())) {
                    removeMainMenu = true;
                    continue;
                }

                MenuEntry menuEntry = new MenuEntry(menuChild);
                if (menuFilter.acceptMenuEntry(menuEntry)) {
                    menus.add(new MenuEntry(menuChild));
                }
            } else if (menuChild.type.equals("menuGroup")) {
                // The group's context attribute is converted to a bitmask, and the filter decides
                // by that mask whether the group is built at all.
                int contextMask = MenuContext.maskFromContext(menuChild.getAttribute("context"));

                if (menuFilter.acceptMenuGroup(contextMask)) {
                    BaseMenuGroup menuGroup = new MenuGroup(contextMask, menuChild, menuFilter);

                    if ((menuGroup.getDisplayName() == null || menuGroup.getMenus().size() == 1) &&
                            menuGroup.getMenuContext() == MenuContext.DEFAULT &&
                            !menuGroup.isMainMenu()) {
                        // Unnamed or single-entry DEFAULT groups are flattened into the parent list
                        menus.addAll(menuGroup.getMenus());
                    } else if (!menuGroup.getMenus().isEmpty()) {
                        // A group that is not flattened is kept only when it has at least one
                        // child. For example, a named non-DEFAULT group whose entries were all
                        // filtered out is dropped.
                        menus.add(menuGroup);
                    }
                }
            } else if (menuChild.type.equals("genreGroup") && menuFilter.acceptGenreGroup()) {
                // Genre groups are always built with the DEFAULT mask and only when the filter
                // allows them. A genreGroup without a browseRequest child makes the constructor
                // throw.
                BaseMenuGroup menuGroup = new GenreGroup(MenuContext.DEFAULT.getContextMask(), menuChild, menuFilter);
                if (!menuGroup.getMenus().isEmpty()) {
                    menus.add(menuGroup);
                }
            }
        }

        return menus;
    }

    public abstract String getId();

    public abstract String getDisplayName();

    public static List<Menu> fromElement(Element element) {
        return fromElement(element, NO_FILTER);
    }

    /**
     * Collects entries depth-first through nested groups and ignores any other Menu subtype. An
     * empty input returns the immutable empty list, while a non-empty input returns a new
     * ArrayList.
     */
    public static List<MenuEntry> getAllMenuEntries(List<Menu> menus) {
        if (menus.isEmpty()) {
            return Collections.emptyList();
        }

        List<MenuEntry> menuEntries = new ArrayList<>(16);

        for (Menu menu : menus) {
            if (menu instanceof MenuEntry) {
                menuEntries.add((MenuEntry) menu);
            } else if (menu instanceof BaseMenuGroup) {
                menuEntries.addAll(getAllMenuEntries(((BaseMenuGroup)menu).getMenus()));
            }
        }

        return menuEntries;
    }

    /**
     * acceptMenuGroup receives the group's context bitmask, not its XML context name.
     */
    public interface MenuFilter {
        boolean acceptMenuEntry(MenuEntry menuEntry);

        boolean acceptMenuGroup(int context);

        boolean acceptGenreGroup();
    }
}
