/*
 * Holds a browse list's available sort and filter definitions as Element trees, together with the
 * chosen sort value and the chosen filter values. The dialog reads the elements to build its rows
 * and records choices through clear, setSortValue and addFilter. apply then turns those choices
 * into request parameters on BrowseOptions. The object travels between components as a Parcelable,
 * and the sort value alone can be stored in SharedPreferences under a key derived from the menu
 * entry.
 */
package com.brinelio.sovi.browse.sortfilter;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.collection.ArrayMap;

import com.brinelio.sovi.browse.BrowseOptions;
import com.brinelio.sovi.browse.menu.MenuEntry;
import com.brinelio.sovi.helper.ElementUtils;
import com.brinelio.sovi.model.player.Element;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Represents a set of standard sort and filter options for browse lists.
 */
public final class SortFilterOptions implements Parcelable {
    /**
     * Attribute on the sort element that names the sort value used when nothing else is chosen.
     */
    private static final String ATTR_DEFAULT = "default";

    /**
     * Its empty key disables load and save, and its childless elements make hasAvailableOptions
     * return false.
     */
    public static final SortFilterOptions DEFAULT = new SortFilterOptions("", new Element("filters"), new Element("sort"));

    public static final Parcelable.Creator<SortFilterOptions> CREATOR = new Parcelable.Creator<SortFilterOptions>() {
        @Override
        public SortFilterOptions createFromParcel(Parcel source) {
            return new SortFilterOptions(source);
        }

        @Override
        public SortFilterOptions[] newArray(int size) {
            return new SortFilterOptions[size];
        }
    };

    private final String mKey;
    private final Element filtersElement;
    private final Element sortElement;
    private final String sortParameter;
    private String sortValue;

    /**
     * Maps each filter name to its chosen values in the order they were added; one name can hold
     * several values.
     */
    private final Map<String, List<String>> filters = new ArrayMap<>(16);

    public static SortFilterOptions fromMenuEntry(MenuEntry menuEntry) {
        String key = createKey(menuEntry.getRequestElement());
        return new SortFilterOptions(key, menuEntry.getFiltersElement(), menuEntry.getSortElement());
    }

    /**
     * A key that identifies the menu entry, built from its url and request parameters.
     */
    private static String createKey(Element requestElement) {
        StringBuilder builder = new StringBuilder();
        // The key is the url attribute followed directly by the text of each requestParameter
        // child, with no separator.
        builder.append(requestElement.getAttribute("url"));

        // append any requestParameter within the perma-link
        for (Element element : requestElement.getChildren()) {
            if ("requestParameter".equals(element.type)) {
                builder.append(element.text);
            }
        }

        return builder.toString();
    }

    private SortFilterOptions(String key, Element filtersElement, Element sortElement) {
        this.filtersElement = filtersElement;
        this.sortElement = sortElement;
        // The request parameter for sorting is the sort element's name attribute, or "sort" when
        // that is absent.
        this.sortParameter = sortElement.getAttribute("name") != null ? sortElement.getAttribute("name") : "sort";
        this.sortValue = sortElement.getAttribute(ATTR_DEFAULT);
        this.mKey = key;
    }

    /**
     * Fields are read in exactly the order writeToParcel writes them; changing one side without
     * the other misreads every later field.
     */
    protected SortFilterOptions(Parcel in) {
        mKey = in.readString();
        filtersElement = ElementUtils.elementFromBundle(in.readBundle(SortFilterOptions.class.getClassLoader()));
        sortElement = ElementUtils.elementFromBundle(in.readBundle(SortFilterOptions.class.getClassLoader()));
        sortValue = in.readString();
        sortParameter = in.readString();

        Bundle tempFilters = in.readBundle(SortFilterOptions.class.getClassLoader());
        for (String key : tempFilters.keySet()) {
            filters.put(key, tempFilters.getStringArrayList(key));
        }
    }

    /**
     * The Element describing available filters.
     */
    public Element getFiltersElement() {
        return filtersElement;
    }

    /**
     * The Element describing available sort options.
     */
    public Element getSortElement() {
        return sortElement;
    }

    /**
     * Applies the sort and filter options to the BrowseOptions and return a new copy.
     */
    public BrowseOptions apply(BrowseOptions options) {
        // A null sortValue leaves the sort parameter untouched.
        BrowseOptions.Builder builder = options.buildUpon();

        if (sortValue != null) {
            builder.replaceParameter(sortParameter, sortValue);
        }

        for (Map.Entry<String, List<String>> entry : filters.entrySet()) {
            // Values of one filter are joined with commas. For "rock" and "jazz" under "genre" the
            // buffer becomes "rock,jazz," (10 characters), and cutting one character gives
            // genre=rock,jazz.
            StringBuilder sb = new StringBuilder(256);
            for (String s : entry.getValue()) {
                sb.append(s).append(",");
            }

            sb.setLength(sb.length() - 1);
            builder.replaceParameter(entry.getKey(), sb.toString());
        }

        return builder.build();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mKey);
        dest.writeBundle(ElementUtils.elementToBundle(filtersElement));
        dest.writeBundle(ElementUtils.elementToBundle(sortElement));
        dest.writeString(sortValue);
        dest.writeString(sortParameter);

        Bundle tempFilters = new Bundle(filters.size());
        for (Map.Entry<String, List<String>> entry : filters.entrySet()) {
            // Each list is copied into a new ArrayList because putStringArrayList takes an
            // ArrayList.
            tempFilters.putStringArrayList(entry.getKey(), new ArrayList<>(entry.getValue()));
        }
        dest.writeBundle(tempFilters);
    }

    /**
     * Whether the perma-link has any available filters or sorts.
     *
     * @return true if sorts or filters are available
     */
    public boolean hasAvailableOptions() {
        return !filtersElement.getChildren().isEmpty()
                || !sortElement.getChildren().isEmpty();
    }

    public String getSortValue() {
        return sortValue;
    }

    public void setSortValue(String sortValue) {
        this.sortValue = sortValue;
    }

    /**
     * Returns false for an unknown name or for a value not recorded under it.
     */
    public boolean isFilterActive(String name, String value) {
        List<String> list = filters.get(name);
        return list != null && list.contains(value);
    }

    /**
     * Reset the sort option to its default and remove all filters.
     */
    public void clear() {
        // The default attribute may be null, and then apply sets no sort parameter.
        sortValue = sortElement.getAttribute(ATTR_DEFAULT);
        filters.clear();
    }

    public void addFilter(String name, String value) {
        List<String> list = filters.get(name);
        if (list == null) {
            list = new ArrayList<>(4);
            filters.put(name, list);
        }

        // Duplicates are not checked, so adding the same pair twice records it twice.
        list.add(value);
    }

    /**
     * Load the stored sort value.
     */
    public void load(SharedPreferences pref, String permissionsKey) {
        // The preference key is permissionsKey followed by mKey, and the current sort value is the
        // fallback when nothing is stored. Nothing happens with an empty key or null preferences.
        if (!"".equals(mKey) && pref != null) {
            sortValue = pref.getString(permissionsKey + mKey, sortValue);
        }
    }

    public void save(SharedPreferences pref, String permissionsKey) {
        if (!"".equals(mKey) && pref != null) {
            // A null sort value removes the stored entry instead of writing null, so a later load
            // keeps whatever value is present then.
            if (sortValue == null) {
                pref.edit().remove(permissionsKey + mKey).apply();
            } else {
                pref.edit().putString(permissionsKey + mKey, sortValue).apply();
            }
        }
    }
}
