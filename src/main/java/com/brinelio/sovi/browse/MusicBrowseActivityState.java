/*
 * Saves and restores a browse activity's UI fields to and from a Bundle under fixed string keys.
 * Both methods must use matching keys and value types. A key that is written under one name and
 * read under another would silently restore a default.
 */
package com.brinelio.sovi.browse;

import android.os.Bundle;

import com.brinelio.sovi.model.content.Genre;

final class MusicBrowseActivityState {
    private MusicBrowseActivityState() {}

    static void saveInstanceState(MusicBrowseActivity activity, Bundle outState) {
        outState.putParcelable("selectedGenre", activity.mSelectedGenre);
        outState.putString("mainTitle", activity.mMainTitle);
        outState.putInt("currentBrowseContext", activity.currentBrowseContext);
        outState.putString("searchTerm", activity.mSearchTerm);
        outState.putBoolean("keepSearch", activity.mKeepSearch);
        outState.putBoolean("currentBrowseViewCanDoInlineSearch", activity.currentBrowseViewCanDoInlineSearch);
        outState.putBoolean("showingPlayerControls", activity.showingPlayerControls);
        outState.putInt("nyaMenuCount", activity.nyaMenuCount);
    }

    static void restoreInstanceState(MusicBrowseActivity activity, Bundle bundle) {
        // A null bundle, as on first creation, leaves every activity field as it was.
        if (bundle == null) {
            return;
        }
        // Keys missing from the bundle give null for objects, false for booleans and 0 for ints.
        activity.mSelectedGenre = (Genre) bundle.getParcelable("selectedGenre");
        activity.mMainTitle = bundle.getString("mainTitle");
        activity.currentBrowseContext = bundle.getInt("currentBrowseContext");

        activity.mSearchTerm = bundle.getString("searchTerm");
        activity.mKeepSearch = bundle.getBoolean("keepSearch");

        activity.currentBrowseViewCanDoInlineSearch = bundle.getBoolean("currentBrowseViewCanDoInlineSearch");
        activity.showingPlayerControls = bundle.getBoolean("showingPlayerControls");
        activity.nyaMenuCount = bundle.getInt("nyaMenuCount");
    }
}
