/*
 * Shows a fixed list of radio items passed in as arguments and forwards clicks to the host
 * contract. RadioBrowseItemsFragmentState carries the list through recreation. When an item is
 * removed from favourites, its row is deleted and the count in the activity title drops by one.
 */
package com.brinelio.sovi.browse.radio;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;

import com.brinelio.sovi.browse.BaseBrowseFragment;
import com.brinelio.sovi.browse.BrowseOptions;
import com.brinelio.sovi.browse.menu.MenuEntry;
import com.brinelio.sovi.model.content.ContextSourceItem;
import com.brinelio.sovi.model.content.Item;

import java.util.ArrayList;

public class RadioBrowseItemsFragment extends BaseBrowseFragment<RadioBrowseContract> {

    BrowseOptions browseOptions;

    ArrayList<Item> items;

    ArrayList<MenuEntry> menuEntries;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        RadioBrowseItemsFragmentBuilder.injectArguments(this);
        // Restoring after injection lets a saved list, which may have lost items, replace the
        // argument list.
        RadioBrowseItemsFragmentState.restoreInstanceState(this, savedInstanceState);

        for(Item item : items) {
            adapter.add(new RadioBrowseItem(item, menuEntries, getOnContextMenuClickedListener()));
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        RadioBrowseItemsFragmentState.saveInstanceState(this, outState);
    }

    @Override
    protected void onItemClicked(com.xwray.groupie.Item<?> item, @NonNull View view) {
        // Every row added in onCreate is a RadioBrowseItem, which this cast relies on.
        getContract().onBrowseRadioItem(browseOptions, ((RadioBrowseItem) item).getItem(), ((RadioBrowseItem) item).getContextMenuEntries());
    }

    @Override
    protected void onFavouritesUpdated(ContextSourceItem item, boolean isRemoved) {
        if(isRemoved) {
            // remove the item from the list.
            if(items.size() != adapter.getItemCount()) {
                // sanity check
                throw new IllegalStateException("The number of items is not equal to the adapter item count");
            }

            // Adapter position i is taken to match items index i, which the size check supports.
            // Only the last matching entry is removed.
            for(int i=items.size() - 1; i >=0; i--) {
                if(items.get(i).equals(item) && ((RadioBrowseItem) adapter.getItem(i)).getItem().equals(item)) {
                    // This runs before the removal because it reads the old size, so with 12 items
                    // "Stations (12)" becomes "Stations (11)".
                    updateTitle();
                    items.remove(i);
                    adapter.removeGroupAtAdapterPosition(i);
                    break;
                }
            }
        }
    }

    private void updateTitle() {
        Activity activity = getActivity();
        if (activity != null) {
            String title = activity.getTitle().toString();
            // The counts are digits placed in a regex, so only the exact "(n)" text changes, at
            // every place it occurs.
            title = title.replaceAll("\\(" + items.size() + "\\)", "\\(" + (items.size() - 1) + "\\)");
            activity.setTitle(title);
        }
    }
}
