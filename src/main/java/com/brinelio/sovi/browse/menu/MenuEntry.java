/*
 * Wraps one menuEntry element from the XML menu and answers questions about it: which request
 * child it carries, what label and confirmation text to show for a given item, and whether it
 * applies to that item. Enablement rules are read from the element once, on the first isEnabled
 * call, and cached in three fields; everything else is read from the element on each call. Only
 * the element and an overriding display name travel through a Parcel, so the cached rules are
 * rebuilt after unparceling.
 */
package com.brinelio.sovi.browse.menu;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.collection.ArrayMap;

import com.brinelio.sovi.browse.BrowseResult;
import com.brinelio.sovi.helper.ElementUtils;
import com.brinelio.sovi.model.content.ContextSourceItem;
import com.brinelio.sovi.model.player.Element;
import com.brinelio.sovi.model.player.PlayerActionButton;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Android wrapper for XML AMS MenuEntry element.
 */
public class MenuEntry extends Menu {

    /**
     * Shared entry whose wrapped element is null.
     */
    public static final MenuEntry NONE = new MenuEntry((Element) null);

    /**
     * Rebuilds entries through the private Parcel constructor, which reads the fields in the order
     * writeToParcel writes them.
     */
    public static final Parcelable.Creator<MenuEntry> CREATOR = new Parcelable.Creator<MenuEntry>() {

        @Override
        public MenuEntry createFromParcel(Parcel source) {
            return new MenuEntry(source);
        }


        @Override
        public MenuEntry[] newArray(int size) {
            return new MenuEntry[size];
        }
    };

    private static final String ATTR_SUBTYPE = "subtype";

    private final Element element;

    /**
     * Names of the item attributes that every non-optional request parameter reads; it stays null
     * until parseConditions runs, and that null is what marks the rules as not yet parsed.
     */
    private List<String> mRequiredRequestParameters;

    /**
     * Attribute name mapped to the value required by an enableOnAttribute child; a null value
     * means the attribute only has to be present.
     */
    private Map<String, String> enablingAttributes;

    /**
     * Same shape as the enabling map, filled from disableOnAttribute children.
     */
    private Map<String, String> disablingAttributes;

    /**
     * When non-null, replaces the XML displayName attribute; it is kept across parceling.
     */
    private String displayName;

    public MenuEntry(Element element) {
        this.element = element;
    }

    /**
     * Reads the element bundle first and the display name second, matching writeToParcel.
     */
    private MenuEntry(Parcel src) {
        element = ElementUtils.elementFromBundle(src.readBundle(getClass().getClassLoader()));
        displayName = src.readString();
    }

    /**
     * Builds an XML-shaped entry from a player action so it goes through the same code as parsed
     * entries: the label is the action's display name, or its text when that is null or empty, and
     * every key-value pair of the action becomes an attribute of a playerActionRequest child,
     * which makes isPlayerAction true.
     */
    public static MenuEntry fromPlayerAction(PlayerActionButton action) {
        Element menuEntry = new Element("menuEntry");
        String displayName = action.getDisplayName();
        menuEntry.putAttribute("displayName", displayName == null || displayName.isEmpty() ? action.getText() : displayName);
        Element playerActionRequest = new Element("playerActionRequest");
        for (Map.Entry<String, String> param : action.entrySet()) {
            playerActionRequest.putAttribute(param.getKey(), param.getValue());
        }
        menuEntry.addChild(playerActionRequest);
        return new MenuEntry(menuEntry);
    }

    private void parseConditions() {
        // The null check makes parsing happen once per instance; later calls reuse the list and
        // maps.
        if (mRequiredRequestParameters == null) {
            mRequiredRequestParameters = new ArrayList<>(4);
            Element request = getRequestElement();
            if (request != null) {
                for (Element requestItem : request.getChildren()) {
                    if ("requestItemParameter".equals(requestItem.type)) {
                        // Only parameters not marked optional="true" are required; the item
                        // attribute checked is the one named by source, falling back to name when
                        // source is absent.
                        String optional = requestItem.getAttribute("optional");
                        if (!"true".equals(optional)) {
                            String requestName = requestItem.getAttribute("source");
                            if (requestName == null) {
                                requestName = requestItem.getAttribute("name");
                            }
                            mRequiredRequestParameters.add(requestName);
                        }
                    }
                }
            }

            enablingAttributes = new ArrayMap<>(4);
            disablingAttributes = new ArrayMap<>(4);
            // Only direct children of the menuEntry are scanned; a later condition with the same
            // name replaces an earlier one in the map.
            for (Element menuCondition : element.getChildren()) {
                if ("enableOnAttribute".equals(menuCondition.type)) {
                    String value = getConditionValue(menuCondition);
                    enablingAttributes.put(menuCondition.getAttribute("name"), value);
                } else if ("disableOnAttribute".equals(menuCondition.type)) {
                    String value = getConditionValue(menuCondition);
                    disablingAttributes.put(menuCondition.getAttribute("name"), value);
                }
            }
        }
    }

    /**
     * Returns the text of the first value child, or null when there is none, which the rule maps
     * read as "attribute present with any value".
     */
    private String getConditionValue(Element condition) {
        for (Element value : condition.getChildren()) {
            if ("value".equals(value.type)) {
                return value.text;
            }
        }
        return null;
    }

    /**
     * Logic to determine if this MenuEntry is enabled for the given item
     *
     * @param item the item to use if the menu entry request refers to item attributes
     * @return true if the menuEntry is enabled
     */
    public boolean isEnabled(ContextSourceItem item) {
        // Builds the cached rules on first use; the checks below then run in order: required
        // parameters, then disabling rules, then enabling rules.
        parseConditions();

        // When any parameter is required, a null item disables the entry, as does an item missing
        // one of the named attributes.
        if (!mRequiredRequestParameters.isEmpty()) {
            if (item == null) {
                // item shouldn't be null
                return false;
            }

            for (String attributeName : mRequiredRequestParameters) {

                // Item doesn't have required attribute
                if (item.getAttribute(attributeName) == null) {
                    return false;
                }
            }
        }

        // Disabling rules act as an OR, so one match disables the entry. With name "x" and value
        // "1", an item with x="1" is disabled and x="2" passes; with no value, any x at all
        // disables.
        if (!disablingAttributes.isEmpty()) {
            if (item == null) {
                return false;
            }
            for (Map.Entry<String, String> e : disablingAttributes.entrySet()) {

                if (e.getValue() != null && e.getValue().equals(item.getAttribute(e.getKey()))) {
                    // We have value defined and matches
                    return false;
                }

                if (e.getValue() == null && item.getAttribute(e.getKey()) != null) {
                    // the menu item is disabled if the item has this attribute (and with any value)
                    return false;
                }

            }
        }

        // Enabling rules also act as an OR but one must match: with name "x" and value "1", x="1"
        // enables and x="2" alone falls through to false. An entry with no enabling rules is
        // enabled once it passes the earlier checks.
        if (!enablingAttributes.isEmpty()) {
            if (item == null) {
                return false;
            }
            for (Map.Entry<String, String> e : enablingAttributes.entrySet()) {

                if (e.getValue() != null && e.getValue().equals(item.getAttribute(e.getKey()))) {
                    // We have value defined and matches
                    return true;
                }

                if (e.getValue() == null && item.getAttribute(e.getKey()) != null) {
                    // the menu item is enabled if the item has this attribute (and with any value)
                    return true;
                }
            }
            return false;
        }

        return true;
    }

    /**
     * Non-zero only when the request is a browseRequest and the entry has an inlineRows attribute;
     * a value that is not an integer makes Integer.parseInt throw NumberFormatException.
     */
    public int getInlineRows() {
        Element request = getRequestElement();
        if (request != null && "browseRequest".equals(request.type) && element.getAttribute("inlineRows") != null) {
            return Integer.parseInt(element.getAttribute("inlineRows"));
        } else {
            return 0;
        }
    }

    public void setDisplayName(String d) {
        displayName = d;
    }

    @Override
    public String getDisplayName() {
        return displayName == null ? element.getAttribute("displayName") : displayName;
    }

    /**
     * Never returns null: with no filters child an empty element that is not attached to the entry
     * is returned, so changes to it are not kept.
     */
    public Element getFiltersElement() {
        for (Element el : element.getChildren()) {
            if ("filters".equals(el.type)) {
                return el;
            }
        }
        return new Element("filters");
    }

    /**
     * Same rule as getFiltersElement, for the sort child.
     */
    public Element getSortElement() {
        for (Element el : element.getChildren()) {
            if ("sort".equals(el.type)) {
                return el;
            }
        }
        return new Element("sort");
    }

    /**
     * Treats the display name as a format string and fills it from the item: the first
     * textItemSubstitution child targeting displayName names the item attribute in its source.
     * With display name "Play %s" and source "name" on an item named "Blue" the result is "Play
     * Blue"; a missing value gives "Play ".
     */
    public String getDisplayName(ContextSourceItem contextSourceItem) {
        String itemValue = null;
        for (Element el : element.getChildren()) {
            if ("textItemSubstitution".equals(el.type) && "displayName".equals(el.getAttribute("attribute"))) {
                String source = el.getAttribute("source");
                itemValue = contextSourceItem.getAttribute(source);
                break;
            }
        }
        return String.format(getDisplayName(), itemValue == null ? "" : itemValue);
    }

    /**
     * Returns the first child of any of the five request types, so the is*Request checks,
     * getActionType and getActionSubType all see that one child even if more follow.
     */
    public Element getRequestElement() {
        for (Element el : element.getChildren()) {
            if ("request".equals(el.type)
                    || "browseRequest".equals(el.type)
                    || "contextRequest".equals(el.type)
                    || "searchRequest".equals(el.type)
                    || "playerActionRequest".equals(el.type)) {
                return el;
            }
        }
        return null;
    }

    public boolean isBrowseRequest() {
        Element requestElement = getRequestElement();
        return requestElement != null && "browseRequest".equals(requestElement.type);
    }

    public boolean isContextRequest() {
        Element requestElement = getRequestElement();
        return requestElement != null && "contextRequest".equals(requestElement.type);
    }

    public boolean isSearchRequest() {
        Element requestElement = getRequestElement();
        return requestElement != null && "searchRequest".equals(requestElement.type);
    }

    public boolean isPlayerAction() {
        Element requestElement = getRequestElement();
        return requestElement != null && "playerActionRequest".equals(requestElement.type);
    }

    /**
     * Null when there is no request child; otherwise the resultType attribute is handed to
     * BrowseResult.fromType.
     */
    public BrowseResult getRequestResultType() {
        Element requestElement = getRequestElement();
        if (requestElement != null) {
            return BrowseResult.fromType(requestElement.getAttribute("resultType"));
        }
        return null;
    }

    @Override
    public String getId() {
        return null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes only the element and display name; the condition caches are left out and rebuilt
     * lazily after reading.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeBundle(ElementUtils.elementToBundle(element));
        dest.writeString(displayName);
    }

    public String getGenreFilter() {
        Element request = getRequestElement();
        if (request == null) {
            return null;
        }
        return request.getAttribute("genreFilter");
    }

    /**
     * True only for the exact value "exclusive"; no request child or no genreFilter attribute
     * gives false.
     */
    public boolean hasExclusiveGenreFilter() {
        return "exclusive".equals(getGenreFilter());
    }

    @NonNull
    @Override
    public String toString() {
        return getDisplayName();
    }

    /**
     * When the confirmAction holds a textItemSubstitution, its attribute names which confirmAction
     * attribute holds the format and its source names the item attribute to insert. With
     * attribute="text", source="name", text "Delete %s?" and an item named "Mix", the result is
     * "Delete Mix?". Without a substitution the plain text attribute is returned; without a
     * confirmAction, null.
     */
    public String getConfirmAction(ContextSourceItem item) {
        Element confirmAction = ElementUtils.findFirstElement(element, "confirmAction");
        if (confirmAction != null) {
            Element textItemSubstitution = ElementUtils.findFirstElement(confirmAction, "textItemSubstitution");
            if (textItemSubstitution != null) {
                String format = confirmAction.getAttribute(textItemSubstitution.getAttribute("attribute"));
                String source = textItemSubstitution.getAttribute("source");
                return String.format(format, attributeOrEmpty(item, source));
            } else {
                return confirmAction.getAttribute("text");
            }
        }

        return null;
    }

    /**
     * Maps a missing item attribute to "" so String.format prints nothing instead of "null".
     */
    private String attributeOrEmpty(ContextSourceItem item, String key) {
        String value = item.getAttribute(key);
        return value == null ? "" : value;
    }

    /**
     * Reads the type attribute of the first request child found by getRequestElement.
     */
    public String getActionType() {
        return getRequestElement().getAttribute("type");
    }

    /**
     * Reads the subtype attribute of that same request child.
     */
    public String getActionSubType() {
        return getRequestElement().getAttribute(ATTR_SUBTYPE);
    }

}
