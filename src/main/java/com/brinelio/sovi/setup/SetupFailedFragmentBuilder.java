/*
 * Stores the subtitle, title and upgradeFailed values in an arguments Bundle and attaches it to a
 * new or a given SetupFailedFragment. That fragment's onCreate calls injectArguments, which checks
 * each key and copies the values into its fields.
 */
package com.brinelio.sovi.setup;

import android.os.Bundle;

public final class SetupFailedFragmentBuilder {

    private final Bundle mArguments = new Bundle();

    /**
     * subtitle comes before title, and since both are ints, swapping them still compiles:
     * newSetupFailedFragment(a, b, false) stores a under "subtitle" and b under "title".
     */
    public SetupFailedFragmentBuilder(int subtitle, int title, boolean upgradeFailed) {
        mArguments.putInt("subtitle", subtitle);
        mArguments.putInt("title", title);
        mArguments.putBoolean("upgradeFailed", upgradeFailed);
    }

    public static SetupFailedFragment newSetupFailedFragment(int subtitle, int title, boolean upgradeFailed) {
        return new SetupFailedFragmentBuilder(subtitle, title, upgradeFailed).build();
    }

    /**
     * Throws IllegalStateException for absent arguments or any missing key. The keys are checked
     * in order, so earlier fields may already be set when a later check throws.
     */
    static final void injectArguments(SetupFailedFragment mFragment) {
        Bundle mArguments = mFragment.getArguments();
        if (mArguments == null) {
            throw new IllegalStateException("No arguments set");
        }
        if (!mArguments.containsKey("subtitle")) {
            throw new IllegalStateException("required argument subtitle is not set");
        }
        mFragment.subtitle = mArguments.getInt("subtitle");
        if (!mArguments.containsKey("title")) {
            throw new IllegalStateException("required argument title is not set");
        }
        mFragment.title = mArguments.getInt("title");
        if (!mArguments.containsKey("upgradeFailed")) {
            throw new IllegalStateException("required argument upgradeFailed is not set");
        }
        mFragment.upgradeFailed = mArguments.getBoolean("upgradeFailed");
    }

    public SetupFailedFragment build() {
        SetupFailedFragment mFragment = new SetupFailedFragment();
        mFragment.setArguments(mArguments);
        return mFragment;
    }

    /**
     * Gives a caller-made subclass instance the same arguments and returns it typed as that
     * subclass.
     */
    public <F extends SetupFailedFragment> F build(F mFragment) {
        mFragment.setArguments(mArguments);
        return mFragment;
    }
}
