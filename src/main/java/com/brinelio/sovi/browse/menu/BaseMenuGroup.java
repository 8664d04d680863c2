/*
 * Builds a menu group tree from an Element. The constructor walks the element's children and adds
 * accepted menu entries, genre groups and nested menu groups to mMenus, while the inline entry and
 * a default action entry are kept apart. Nested groups recurse through their own constructors with
 * a context mask built from their own attribute and the parent's mask, so the filter decides at
 * each level. The group round-trips through a Parcel, and getBrowseMenus flattens the tree into
 * browse-request entries.
 */
package com.brinelio.sovi.browse.menu;

import android.os.Parcel;

import com.brinelio.sovi.model.player.Element;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseMenuGroup extends Menu {

    private final String context;

    private final boolean mainMenu;

    private static final String ATTR_MAIN_MENU = "mainMenu";

    private String displayName;

    private final String id;

    private final String mType;

    private InlineEntry mInlineEntry;

    private ActionEntry defaultActionEntry;

    protected final List<Menu> mMenus = new ArrayList<>(16);

    /**
     * Here context is the int mask passed by the parent; the String field of the same name comes
     * from the element's attribute instead.
     */
    BaseMenuGroup(int context, Element element, MenuFilter filter) {
        this.context = element.getAttribute("context");

        for (Element child : element.getChildren()) {
            if ("menuEntry".equals(child.type)) {
                MenuEntry entry = new MenuEntry(child);
                if (filter.acceptMenuEntry(entry)) {
                    mMenus.add(entry);
                }
            } else if ("genreGroup".equals(child.type)) {
                if (filter.acceptGenreGroup()) {
                    mMenus.add(new GenreGroup(MenuContext.DEFAULT.getContextMask(), child, filter));
                }
            } else if ("inlineEntry".equals(child.type)) {
                // Only one inline entry is kept, and a later one replaces an earlier one.
                mInlineEntry = new InlineEntry(child);
            } else if ("actionEntry".equals(child.type) && "true".equals(child.getAttribute("default"))) {
                defaultActionEntry = new ActionEntry(child);
            } else if ("menuGroup".equals(child.type)) {
                // The parent mask is OR-ed in, so a child group inherits the parent's context
                // bits. For example, a parent mask of 1 and a child attribute mapping to 2 give 3.
                int contextMask = MenuContext.maskFromContext(child.getAttribute("context")) | context;
                if (filter.acceptMenuGroup(contextMask)) {
                    mMenus.add(new MenuGroup(contextMask, child, filter));
                }
            }
        }

        mainMenu = "true".equals(element.getAttribute(ATTR_MAIN_MENU));
        displayName = element.getAttribute("displayName");
        id = element.getAttribute("id");
        mType = element.type;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; changing one side alone shifts
     * and corrupts every later field.
     */
    protected BaseMenuGroup(Parcel in) {
        context = in.readString();
        id = in.readString();
        displayName = in.readString();
        mType = in.readString();
        mInlineEntry = in.readParcelable(getClass().getClassLoader());
        defaultActionEntry = in.readParcelable(getClass().getClassLoader());
        mainMenu = in.readByte() == 1;
        in.readList(mMenus, getClass().getClassLoader());
    }

    public List<Menu> getMenus() {
        return mMenus;
    }

    /**
     * Works depth-first: a nested group's browse entries appear at that group's position. Menus
     * that are neither a BaseMenuGroup nor a MenuEntry are skipped.
     */
    public List<MenuEntry> getBrowseMenus() {
        List<MenuEntry> browseMenus = new ArrayList<>(mMenus.size());
        for (Menu menu : mMenus) {
            if (menu instanceof BaseMenuGroup) {
                browseMenus.addAll(((BaseMenuGroup) menu).getBrowseMenus());
            } else if (menu instanceof MenuEntry) {
                MenuEntry entry = (MenuEntry) menu;
                if (entry.isBrowseRequest()) {
                    browseMenus.add(entry);
                }
            }
        }
        return browseMenus;
    }

    public boolean isMainMenu() {
        return mainMenu;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(context);
        dest.writeString(id);
        dest.writeString(displayName);
        dest.writeString(mType);
        dest.writeParcelable(mInlineEntry, 0);
        dest.writeParcelable(defaultActionEntry, 0);
        dest.writeByte((byte) (mainMenu ? 1 : 0));
        dest.writeList(mMenus);
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String name) {
        this.displayName = name;
    }

    public MenuContext getMenuContext() {
        return MenuContext.fromContext(context);
    }

    public InlineEntry getInlineEntry() {
        return mInlineEntry;
    }

    public ActionEntry getDefaultActionEntry() {
        return defaultActionEntry;
    }
}
