/*
 * Saves and restores the fragment's browseOptions across recreation, using the same key as the
 * arguments. The type is not saved, because it is injected again from the arguments on each
 * onCreate.
 */
package com.brinelio.sovi.browse.folders;

import android.os.Bundle;

import com.brinelio.sovi.browse.BrowseOptions;

/**
 * Helper class to save/restore the Fragment state.
 */
final class FoldersBrowseFragmentState {
    private FoldersBrowseFragmentState() {
        // utility class
    }

    static void saveInstanceState(FoldersBrowseFragment target, Bundle state) {
        state.putParcelable("browseOptions", target.browseOptions);
    }

    static void restoreInstanceState(FoldersBrowseFragment target, Bundle savedState) {
        if (savedState == null) {
            // A null bundle means a first creation, so the values injected from the arguments stay
            // as they are.
            return;
        }
        target.browseOptions = (BrowseOptions) savedState.getParcelable("browseOptions");
    }
}
