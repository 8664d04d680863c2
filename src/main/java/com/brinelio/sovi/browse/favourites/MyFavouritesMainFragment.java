/*
 * Shows the favourites top menu as five fixed rows. A tap reports that row's MenuContext to the
 * host through the Contract.
 */
package com.brinelio.sovi.browse.favourites;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.brinelio.sovi.bluesound.R;
import com.brinelio.sovi.browse.BaseBrowseFragment;
import com.brinelio.sovi.browse.menu.MenuContext;

public class MyFavouritesMainFragment extends BaseBrowseFragment<MyFavouritesMainFragment.Contract> {

    public interface Contract {
        void onMenuClicked(MenuContext menuContext);
    }

    /**
     * MENU_ITEMS and MENU_CONTEXT are parallel by index, so they must keep the same length and
     * order. For example, index 4 pairs the stations label with ITEM.
     */
    private final int[] MENU_ITEMS = new int[]{
            R.string.artists,
            R.string.albums,
            R.string.songs,
            R.string.playlists,
            R.string.stations,
    };

    private final MenuContext[] MENU_CONTEXT = new MenuContext[]{
            MenuContext.ARTIST,
            MenuContext.ALBUM,
            MenuContext.SONG,
            MenuContext.PLAYLIST,
            MenuContext.ITEM
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        for (int i = 0; i < MENU_ITEMS.length; i++) {
            // Each row gets its localized label and the context at the same index.
            adapter.add(new MainMenuItem(getString(MENU_ITEMS[i]), MENU_CONTEXT[i]));
        }
    }

    @Override
    protected void onItemClicked(com.xwray.groupie.Item<?> item, View clickedView) {
        // The cast holds because MainMenuItem is the only item type this fragment adds to the
        // adapter.
        final MainMenuItem menuItem = (MainMenuItem) item;
        getContract().onMenuClicked(menuItem.getMenuContext());
    }
}
