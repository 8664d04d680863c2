/*
 * Holds one titled group of radio items with an icon, kept in the order they were added.
 */
package com.brinelio.sovi.model.content;

import java.util.ArrayList;
import java.util.List;

/**
 * A titled group of radio browse items.
 */
public class Category {
    /**
     * Created once and never replaced; getItems returns this same list, so changes made through it
     * show in the category.
     */
    private final List<Item> items = new ArrayList<>();
    private String text;
    private String icon;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public List<Item> getItems() {
        return items;
    }

    public void add(Item item) {
        items.add(item);
    }
}
