/*
 * Packs the six inputs of a BrowseMenuFragment into an argument Bundle and later copies them back
 * onto the fragment's fields. The builder or newBrowseMenuFragment attaches the arguments.
 * injectArguments must then run on the fragment, after they are attached, to fill
 * contextSourceBrowseOptions, contextSourceItem, genre, mInlineEntry, mMenus and mService. The
 * keys written in the constructor and read in injectArguments must stay identical, or injection
 * fails.
 */
package com.brinelio.sovi.browse;

import android.os.Bundle;

import com.brinelio.sovi.browse.menu.InlineEntry;
import com.brinelio.sovi.browse.menu.Menu;
import com.brinelio.sovi.model.content.ContextSourceItem;
import com.brinelio.sovi.model.content.Genre;

import java.util.ArrayList;

public final class BrowseMenuFragmentBuilder {

    private final Bundle mArguments;

    public BrowseMenuFragmentBuilder(BrowseOptions contextSourceBrowseOptions, ContextSourceItem contextSourceItem, Genre genre, InlineEntry inlineEntry, java.util.ArrayList<Menu> menus, String service) {
        // Every key is written even when its value is null, so containsKey in injectArguments
        // still succeeds and the matching field is simply set to null.
        mArguments = new Bundle();
        mArguments.putParcelable("contextSourceBrowseOptions", contextSourceBrowseOptions);
        mArguments.putParcelable("contextSourceItem", contextSourceItem);
        mArguments.putParcelable("genre", genre);
        mArguments.putParcelable("inlineEntry", inlineEntry);
        mArguments.putParcelableArrayList("menus", menus);
        mArguments.putString("service", service);
    }

    public static BrowseMenuFragment newBrowseMenuFragment(BrowseOptions contextSourceBrowseOptions, ContextSourceItem contextSourceItem, Genre genre, InlineEntry inlineEntry, java.util.ArrayList<Menu> menus, String service) {
        return new BrowseMenuFragmentBuilder(contextSourceBrowseOptions, contextSourceItem, genre, inlineEntry, menus, service).build();
    }

    /**
     * Fails fast with IllegalStateException when the fragment has no arguments or any of the six
     * keys is absent; a key that holds null passes the check.
     */
    static final void injectArguments(BrowseMenuFragment fragment) {
        Bundle args = fragment.getArguments();
        if (args == null) {
            throw new IllegalStateException("No arguments set");
        }
        if (!args.containsKey("contextSourceBrowseOptions")) {
            throw new IllegalStateException("required argument contextSourceBrowseOptions is not set");
        }
        fragment.contextSourceBrowseOptions = (BrowseOptions) args.getParcelable("contextSourceBrowseOptions");
        if (!args.containsKey("contextSourceItem")) {
            throw new IllegalStateException("required argument contextSourceItem is not set");
        }
        fragment.contextSourceItem = (ContextSourceItem) args.getParcelable("contextSourceItem");
        if (!args.containsKey("genre")) {
            throw new IllegalStateException("required argument genre is not set");
        }
        fragment.genre = (Genre) args.getParcelable("genre");
        if (!args.containsKey("inlineEntry")) {
            throw new IllegalStateException("required argument inlineEntry is not set");
        }
        fragment.mInlineEntry = (InlineEntry) args.getParcelable("inlineEntry");
        if (!args.containsKey("menus")) {
            throw new IllegalStateException("required argument menus is not set");
        }
        fragment.mMenus = args.getParcelableArrayList("menus");
        if (!args.containsKey("service")) {
            throw new IllegalStateException("required argument service is not set");
        }
        fragment.mService = args.getString("service");
    }

    public BrowseMenuFragment build() {
        BrowseMenuFragment fragment_ = new BrowseMenuFragment();
        fragment_.setArguments(mArguments);
        return fragment_;
    }

    /**
     * Attaches the same arguments to a fragment the caller supplies, for example a subclass
     * instance, and returns it typed as that subclass.
     */
    public <F extends BrowseMenuFragment> F build(F f) {
        f.setArguments(mArguments);
        return f;
    }

}
