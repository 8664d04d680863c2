package com.brinelio.sovi.browse.search;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Helper to save and restore the instance state of a {@link SearchFragment}.
 * <br/>Use {@link SearchFragmentState#saveInstanceState(SearchFragment, Bundle)} and
 * {@link SearchFragmentState#restoreInstanceState(SearchFragment, Bundle)} respectively.
 *
 * @see SearchFragment
 */
@SuppressWarnings("ConstantConditions")
final class SearchFragmentState {
    private SearchFragmentState() {
        // No instances.
    }

    /**
     * Save the instance state of the target {@link SearchFragment} into the provided bundle.
     */
    static void saveInstanceState(@NonNull SearchFragment target, @NonNull Bundle state) {
        // Uses the same keys as the builder arguments, so saved state and arguments describe the
        // same fields.
        state.putString("service", target.mService);
        state.putBoolean("initialSearch", target.mInitialSearch);
    }

    /**
     * Restore the instance state of the target {@link SearchFragment} from the provided bundle.
     */
    static void restoreInstanceState(@NonNull SearchFragment target, @Nullable Bundle state) {
        // No saved state means first creation, so the values injected from the arguments are kept.
        if (state == null) {
            return;
        }
        // An absent key restores null and false rather than keeping the current field values.
        target.mService = state.getString("service");
        target.mInitialSearch = state.getBoolean("initialSearch");
    }
}
