package com.brinelio.sovi.browse.search;

import android.os.Bundle;

import androidx.annotation.NonNull;

/**
 * Builder to create a new {@link SearchFragment}.<br/>
 * Use {@link SearchFragmentBuilder#newSearchFragment(boolean, String)}.
 *
 * @see SearchFragment
 */
@SuppressWarnings("unused")
public final class SearchFragmentBuilder {
    private final Bundle mArguments;

    /**
     * Create a new instance of the {@link SearchFragment} class.
     *
     * @param initialSearch If true, indicates that this is the initial search.
     * @param service       ID of the service in which to search.
     * @see SearchFragment
     */
    public SearchFragmentBuilder(boolean initialSearch, @NonNull String service) {
        // These key names must match the ones read in injectArguments and written by
        // SearchFragmentState, or the values are silently lost.
        mArguments = new Bundle();
        mArguments.putBoolean("initialSearch", initialSearch);
        mArguments.putString("service", service);
    }

    public static SearchFragment newSearchFragment(boolean initialSearch,
                                                   @NonNull String service) {
        return new SearchFragmentBuilder(initialSearch, service).build();
    }

    /**
     * Inject arguments of this builder into a <em>target</em> {@link SearchFragment}.
     * This can be used to inject constructor arguments into an already allocated instance.
     *
     * @param target Valid instance of {@link SearchFragment}.
     */
    @SuppressWarnings("ConstantConditions")
    static final void injectArguments(@NonNull SearchFragment target) {
        // Fails fast rather than leaving fields at defaults. A fragment created without this
        // builder, or with setArguments(null), throws here.
        Bundle args = target.getArguments();
        if (args == null) {
            throw new IllegalStateException("No arguments set");
        }

        // The containsKey check is needed because getBoolean returns false for an absent key,
        // which would look like a valid value.
        if (!args.containsKey("initialSearch")) {
            throw new IllegalStateException("required argument initialSearch is not set");
        }
        target.mInitialSearch = args.getBoolean("initialSearch");

        if (!args.containsKey("service")) {
            throw new IllegalStateException("required argument service is not set");
        }
        // containsKey only proves the key exists, so mService can still be null if null was
        // stored.
        target.mService = args.getString("service");
    }

    /**
     * Create a new {@link SearchFragment} instance with default configuration.
     */
    @NonNull
    public SearchFragment build() {
        SearchFragment instance = new SearchFragment();
        instance.setArguments(mArguments);
        return instance;
    }

    /**
     * Configure an existing {@link SearchFragment} instance with the configuration set on this builder.
     */
    public <F extends SearchFragment> F build(@NonNull F instance) {
        // Replaces any arguments already set on the instance.
        instance.setArguments(mArguments);
        return instance;
    }
}
