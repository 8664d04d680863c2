/*
 * Subclasses the newer browse fragment only to swap its view. onCreateView inflates the plain
 * generic list layout and assigns that layout's list to the inherited recyclerView field. It also
 * adds a check for whether the host shows favourites.
 */
package com.brinelio.sovi.browse;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brinelio.sovi.bluesound.databinding.FragmentGenericListBinding;
import com.brinelio.sovi.browse.menu.MenuContext;
import com.brinelio.sovi.browse.menu.MenuContextProvider;

/**
 * The old UI's list screen base: the newer copy's behaviour, shown in the old activity's frame
 * (its plain list layout, no toolbar or navigation graph of its own).
 */
public class BaseBrowseFragment<T> extends com.brinelio.sovi.bluos4.ui.browse.BaseBrowseFragment<T> {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentGenericListBinding binding = FragmentGenericListBinding.inflate(inflater, container, false);
        // The inherited code works on recyclerView, so it must point at this layout's list before
        // the view is returned.
        recyclerView = binding.list;
        return binding.getRoot();
    }

    /** True when the host shows favourites (its menu context includes FAVOURITES). */
    protected boolean isFavouritesContext() {
        // The instanceof test comes first, so a contract that is not a MenuContextProvider yields
        // false instead of a cast failure.
        return getContract() instanceof MenuContextProvider
                && MenuContext.FAVOURITES.matches(((MenuContextProvider) getContract()).getMenuContextMask());
    }
}
