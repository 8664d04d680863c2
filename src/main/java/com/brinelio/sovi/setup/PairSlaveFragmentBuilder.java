/*
 * Puts the model name into a PairSlaveFragment's arguments; injectArguments, called from the
 * fragment's onCreate, copies it back into modelName.
 */
package com.brinelio.sovi.setup;

import android.os.Bundle;

/** Arguments for PairSlaveFragment. */
public final class PairSlaveFragmentBuilder {

    private final Bundle mArguments = new Bundle();

    public PairSlaveFragmentBuilder(String modelName) {
        mArguments.putString("modelName", modelName);
    }

    public static PairSlaveFragment newPairSlaveFragment(String modelName) {
        return new PairSlaveFragmentBuilder(modelName).build();
    }

    static final void injectArguments(PairSlaveFragment fragment) {
        Bundle args = fragment.getArguments();
        // A missing Bundle throws IllegalStateException, while a Bundle without the key leaves
        // modelName null.
        if (args == null) {
            throw new IllegalStateException("No arguments set");
        }
        fragment.modelName = args.getString("modelName");
    }

    public PairSlaveFragment build() {
        PairSlaveFragment fragment = new PairSlaveFragment();
        // Every build call hands over this same Bundle instance.
        fragment.setArguments(mArguments);
        return fragment;
    }
}
