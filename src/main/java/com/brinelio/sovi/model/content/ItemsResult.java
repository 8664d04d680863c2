package com.brinelio.sovi.model.content;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class ItemsResult extends AbstractErrorResult {
    private final List<Category> categories = new ArrayList<Category>();
    private final List<Item> items = new ArrayList<Item>();

    private String nextSectionLink;


    /**
     * Flatten the result if there are categories without titles, both in any folder that holds
     * categories or when there is just a single category.
     *
     * @param result the result to flatten
     * @return a flattened ItemsResult
     */
    public static ItemsResult normalize(ItemsResult result) {
        // Builds a new result. The Category and Item objects are shared with the input, not
        // copied.
        ItemsResult normalizedResult = new ItemsResult();

        // A single category is flattened even if it has a title, and that title is lost.
        if (result.items.isEmpty() && result.categories.size() == 1) {
            // With no loose items and a single category, take all the category's items
            normalizedResult.items.addAll(result.getCategories().get(0).getItems());
            normalizedResult.setNextSectionLink(result.getNextSectionLink());
            return normalizedResult;
        }

        // Add all current items first
        normalizedResult.items.addAll(result.getItems());

        // Add all items from categories without titles and keep others
        int position = 0;
        for (Category category : result.categories) {
            if (TextUtils.isEmpty(category.getText())) {
                normalizedResult.items.addAll(position, category.getItems());
                position += category.getItems().size();
            } else {
                // Titled categories with no items are dropped.
                if (!category.getItems().isEmpty()) {
                    normalizedResult.categories.add(category);
                }
            }
        }
        normalizedResult.setNextSectionLink(result.getNextSectionLink());
        return normalizedResult;
    }

    public List<Category> getCategories() {
        return categories;
    }

    public List<Item> getItems() {
        return items;
    }


    public void addItem(Item item) {
        if (item != null) {
            items.add(item);
        }
    }

    public void addCategory(Category category) {
        if (category != null) {
            categories.add(category);
        }
    }

    /**
     * Counts loose items plus the items in every category.
     */
    public int getTotalItemCount() {
        int count = 0;
        for (Category c : categories) {
            count += c.getItems().size();
        }
        return items.size() + count;
    }

    public String getNextSectionLink() {
        return nextSectionLink;
    }

    public void setNextSectionLink(String nextSectionLink) {
        this.nextSectionLink = nextSectionLink;
    }

}
