/*
 * Holds one selectable filter value: the name of the group it belongs to, the value sent for it,
 * its label, and whether choosing it clears the rest of its group. Only the selection flag changes
 * after construction.
 */
package com.brinelio.sovi.browse.sortfilter;

class FilterOption {
    private final String name;
    private final String value;
    private final String displayName;
    private final boolean exclusive;

    private boolean selected;

    public FilterOption(String name, String value, String displayName, boolean exclusive) {
        this.name = name;
        this.value = value;
        this.displayName = displayName;
        this.exclusive = exclusive;
    }

    public String getName() {
        return name;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getValue() {
        return value;
    }

    public boolean isExclusive() {
        return exclusive;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
