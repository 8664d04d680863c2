/*
 * Tracks a list of available sources and the selected one, and steps the selection forward or back
 * around the list, wrapping at each end. The selection is located with equals, which compares id
 * and name. If the selection isn't in the list, or the list is empty, stepping selects a new blank
 * Item.
 */
package com.brinelio.sovi.model.content;

import java.util.ArrayList;
import java.util.List;

public class ExternalSource {
    private final List<Item> availableSources = new ArrayList<Item>();
    /**
     * Starts as a blank Item with id 0 and no name, which equals any listed item that also has id
     * 0 and a null name.
     */
    private Item selectedSource = new Item();

    public void addSource(Item item) {
        availableSources.add(item);
    }

    public Item getSelectedSource() {
        return selectedSource;
    }

    public void setSelectedSource(Item selectedSource) {
        this.selectedSource = selectedSource;
    }

    private Item getNextSource() {
        Item nextSource = new Item();
        int sourceListSize = availableSources.size();
        int currentSourceIndex = availableSources.indexOf(selectedSource);

        // A selection that isn't found keeps the new blank Item; this also covers an empty list,
        // so the modulo below never runs with a zero size.
        if (currentSourceIndex > -1) {
            // Wraps past the end: with 3 sources and index 2, next is (2+1)%3 = 0.
            int nextSourceIndex = (currentSourceIndex + 1) % sourceListSize;
            nextSource = availableSources.get(nextSourceIndex);
        }

        return nextSource;
    }

    private Item getPreviousSource() {
        Item previousSource = new Item();
        int sourceListSize = availableSources.size();
        int currentSourceIndex = availableSources.indexOf(selectedSource);

        if (currentSourceIndex > -1) {
            // Adding the size before subtracting keeps the index non-negative: index 0 of 3 gives
            // (0+3-1)%3 = 2.
            int previousSourceIndex = (currentSourceIndex + sourceListSize - 1) % sourceListSize;
            previousSource = availableSources.get(previousSourceIndex);
        }

        return previousSource;
    }

    public void setNextSelectedSource() {
        Item nextSource = getNextSource();
        setSelectedSource(nextSource);
    }

    public void setPreviousSelectedSource() {
        Item previousSource = getPreviousSource();
        setSelectedSource(previousSource);
    }

    public static class Item {
        private int id;
        private String name;
        private boolean isBluOS;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public boolean isBluOS() {
            return isBluOS;
        }

        public void setIsBluOS(boolean isBluOS) {
            this.isBluOS = isBluOS;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (o == null || getClass() != o.getClass()) {
                return false;
            }

            Item item = (Item) o;
            // Equality uses id and name only; isBluOS is ignored here, as it is in hashCode.
            return (id == item.id) && ((name != null) ? name.equals(item.name) : item.name == null);
        }

        @Override
        public int hashCode() {
            int result = id;
            result = 31 * result + (name != null ? name.hashCode() : 0);
            return result;
        }
    }
}
