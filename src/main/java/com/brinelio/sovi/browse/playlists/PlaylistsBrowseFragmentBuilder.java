/*
 * Stores the browse options, the grouped flag and the sort/filter options as fragment arguments.
 * injectArguments pushes each one back into the fragment through its setter and requires all three
 * keys. Building and injecting must use the same key strings.
 */
package com.brinelio.sovi.browse.playlists;

import android.os.Bundle;

import com.brinelio.sovi.browse.BrowseOptions;
import com.brinelio.sovi.browse.sortfilter.SortFilterOptions;

public final class PlaylistsBrowseFragmentBuilder {
    private final Bundle mArguments = new Bundle();

    public PlaylistsBrowseFragmentBuilder(BrowseOptions browseOptions,
            boolean grouped, SortFilterOptions sortFilterOptions) {
        // Null parcelables are still stored under their key, so containsKey passes and the setter
        // receives null.
        mArguments.putParcelable("browseOptions", browseOptions);
        mArguments.putBoolean("grouped", grouped);
        mArguments.putParcelable("sortFilterOptions", sortFilterOptions);
    }

    public static PlaylistsBrowseFragment newPlaylistsBrowseFragment(
            BrowseOptions browseOptions, boolean grouped,
            SortFilterOptions sortFilterOptions) {
        return new PlaylistsBrowseFragmentBuilder(browseOptions, grouped, sortFilterOptions)
            .build();
    }

    /**
     * Keys are checked one at a time, each just before its setter. If "sortFilterOptions" is
     * missing, setBrowseOptions and setGrouped have already run when the exception is thrown.
     */
    static final void injectArguments(PlaylistsBrowseFragment fragment) {
        Bundle args = fragment.getArguments();
        if (null == args) {
            throw new IllegalStateException("No arguments set");
        }
        if (!args.containsKey("browseOptions")) {
            throw new IllegalStateException("required argument browseOptions is not set");
        }
        fragment.setBrowseOptions(args.getParcelable("browseOptions"));
        // getBoolean returns false for a missing key, so containsKey is the only way to tell an
        // absent flag from a false one.
        if (!args.containsKey("grouped")) {
            throw new IllegalStateException("required argument grouped is not set");
        }
        fragment.setGrouped(args.getBoolean("grouped"));
        if (!args.containsKey("sortFilterOptions")) {
            throw new IllegalStateException("required argument sortFilterOptions is not set");
        }
        fragment.setSortFilterOptions(args.getParcelable("sortFilterOptions"));
    }

    public PlaylistsBrowseFragment build() {
        PlaylistsBrowseFragment frag = new PlaylistsBrowseFragment();
        frag.setArguments(mArguments);
        return frag;
    }

    /**
     * Sets the arguments on a caller-supplied instance, such as a subclass of
     * PlaylistsBrowseFragment.
     */
    public <F extends PlaylistsBrowseFragment> F build(F frag) {
        frag.setArguments(mArguments);
        return frag;
    }
}
