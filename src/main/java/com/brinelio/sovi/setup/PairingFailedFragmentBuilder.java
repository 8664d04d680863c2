/*
 * Writes the model name into a PairingFailedFragment's arguments and copies it back into the
 * fragment's modelName field when injectArguments is called from onCreate.
 */
package com.brinelio.sovi.setup;

import android.os.Bundle;

/** Arguments for PairingFailedFragment. */
public final class PairingFailedFragmentBuilder {

    private final Bundle mArguments = new Bundle();

    public PairingFailedFragmentBuilder(String modelName) {
        mArguments.putString("modelName", modelName);
    }

    public static PairingFailedFragment newPairingFailedFragment(String modelName) {
        return new PairingFailedFragmentBuilder(modelName).build();
    }

    static final void injectArguments(PairingFailedFragment fragment) {
        Bundle args = fragment.getArguments();
        // No arguments at all throws IllegalStateException, while an absent key only leaves
        // modelName null.
        if (args == null) {
            throw new IllegalStateException("No arguments set");
        }
        fragment.modelName = args.getString("modelName");
    }

    public PairingFailedFragment build() {
        PairingFailedFragment fragment = new PairingFailedFragment();
        // Every build call hands over this same Bundle instance.
        fragment.setArguments(mArguments);
        return fragment;
    }
}
