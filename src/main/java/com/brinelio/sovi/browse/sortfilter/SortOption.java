/*
 * Models one sort choice with a normal value, an optional reverse value, and the value currently
 * selected across the list. Selection is derived: the option counts as selected when the shared
 * selected value equals either of its own values.
 */
package com.brinelio.sovi.browse.sortfilter;

class SortOption {
    private final String value;
    private final String reverseValue;
    private final String displayName;
    private String selectedValue;

    public SortOption(String value, String reverseValue, String displayName) {
        this.value = value;
        this.reverseValue = reverseValue;
        this.displayName = displayName;
    }

    public String getValue() {
        return value;
    }

    public String getReverseValue() {
        return reverseValue;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getSelectedValue() {
        return selectedValue;
    }

    public void setSelectedValue(String selectedValue) {
        this.selectedValue = selectedValue;
    }

    public boolean isSelected() {
        // A selected value must have been set before this is called.
        return selectedValue.equals(reverseValue) || selectedValue.equals(value);
    }

    /**
     * Toggle between normal and reverse sorting.
     *
     * @return whether this item supports reverse order and has been toggled. False indicates
     * that the sort options are static.
     */
    public boolean toggle() {
        // With value "a" and reverse "b", a selected "b" becomes "a", and anything else, including
        // "a", becomes "b"; without a reverse value nothing changes.
        if (reverseValue != null) {
            if (selectedValue.equals(reverseValue)) {
                setSelectedValue(value);
            } else {
                setSelectedValue(reverseValue);
            }

            return true;
        } else {
            return false;
        }
    }
}
