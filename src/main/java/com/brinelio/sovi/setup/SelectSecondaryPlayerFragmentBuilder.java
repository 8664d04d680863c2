/*
 * Puts the list of unpaired players in an arguments Bundle under "unpairedSlaves" and attaches it
 * to a SelectSecondaryPlayerFragment. That fragment's onCreate calls injectArguments to read the
 * list back into its field. The static factory is shorthand for constructing a builder and calling
 * build.
 */
package com.brinelio.sovi.setup;

import android.os.Bundle;

import com.brinelio.sovi.model.content.UnpairedSlave;

import java.util.ArrayList;

public final class SelectSecondaryPlayerFragmentBuilder {

    private final Bundle mArguments = new Bundle();

    public SelectSecondaryPlayerFragmentBuilder(ArrayList<UnpairedSlave> unpairedSlaves) {
        mArguments.putParcelableArrayList("unpairedSlaves", unpairedSlaves);
    }

    public static SelectSecondaryPlayerFragment newSelectSecondaryPlayerFragment(ArrayList<UnpairedSlave> unpairedSlaves) {
        return new SelectSecondaryPlayerFragmentBuilder(unpairedSlaves).build();
    }

    /**
     * Throws IllegalStateException if the arguments are absent or the key is missing. The list
     * read back is null if a null list was stored.
     */
    static final void injectArguments(SelectSecondaryPlayerFragment mFragment) {
        Bundle mArguments = mFragment.getArguments();
        if (mArguments == null) {
            throw new IllegalStateException("No arguments set");
        }
        if (!mArguments.containsKey("unpairedSlaves")) {
            throw new IllegalStateException("required argument unpairedSlaves is not set");
        }
        mFragment.unpairedSlaves = mArguments.getParcelableArrayList("unpairedSlaves");
    }

    public SelectSecondaryPlayerFragment build() {
        SelectSecondaryPlayerFragment mFragment = new SelectSecondaryPlayerFragment();
        mFragment.setArguments(mArguments);
        return mFragment;
    }

    /**
     * Attaches the same Bundle to a subclass instance made by the caller instead of creating a
     * plain fragment.
     */
    public <F extends SelectSecondaryPlayerFragment> F build(F mFragment) {
        mFragment.setArguments(mArguments);
        return mFragment;
    }
}
