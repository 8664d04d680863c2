/*
 * Packs the browse options and type into the fragment's arguments Bundle and later unpacks them
 * into the fragment's fields. The keys written by the constructor must match the keys read by
 * injectArguments, which FoldersBrowseFragment calls from onCreate.
 */
package com.brinelio.sovi.browse.folders;

import android.os.Bundle;

import com.brinelio.sovi.browse.BrowseOptions;

public final class FoldersBrowseFragmentBuilder {

    private final Bundle mArguments;

    /**
     * Both arguments are required; a fragment built without either fails in onCreate through
     * injectArguments.
     */
    public FoldersBrowseFragmentBuilder(BrowseOptions browseOptions, int type) {
        mArguments = new Bundle();
        mArguments.putParcelable("browseOptions", browseOptions);
        mArguments.putInt("type", type);
    }

    public static FoldersBrowseFragment newFoldersBrowseFragment(BrowseOptions browseOptions, int type) {
        return new FoldersBrowseFragmentBuilder(browseOptions, type).build();
    }

    /**
     * Throws IllegalStateException if the arguments are missing or lack either key, so a fragment
     * created without this builder stops in onCreate instead of loading with unset options.
     */
    static final void injectArguments(FoldersBrowseFragment fragment) {
        Bundle args = fragment.getArguments();
        if (args == null) {
            throw new IllegalStateException("No arguments set");
        }

        if (!args.containsKey("browseOptions")) {
            throw new IllegalStateException("required argument browseOptions is not set");
        }
        fragment.browseOptions = args.getParcelable("browseOptions");

        if (!args.containsKey("type")) {
            throw new IllegalStateException("required argument type is not set");
        }
        fragment.type = args.getInt("type");
    }


    public FoldersBrowseFragment build() {
        final FoldersBrowseFragment frag = new FoldersBrowseFragment();
        frag.setArguments(mArguments);
        return frag;
    }

    /**
     * Attaches the same arguments to a caller-supplied instance, such as a subclass, instead of
     * creating a new fragment.
     */
    public <F extends FoldersBrowseFragment> F build(F frag) {
        frag.setArguments(mArguments);
        return frag;
    }
}
