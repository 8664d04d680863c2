/*
 * Stores a model and a modelName string in an arguments Bundle and attaches it to a
 * SelectPairWithSubPlayerFragment. injectArguments checks both keys and passes the values to the
 * fragment's setters. It throws unless build or build(F) has already set the arguments.
 */
package com.brinelio.sovi.setup;

import android.os.Bundle;

public final class SelectPairWithSubPlayerFragmentBuilder {

    private final Bundle mArguments = new Bundle();

    /**
     * Either string may be null. It is stored as is and still counts as present for
     * injectArguments.
     */
    public SelectPairWithSubPlayerFragmentBuilder(String model, String modelName) {
        mArguments.putString("model", model);
        mArguments.putString("modelName", modelName);
    }

    public static SelectPairWithSubPlayerFragment newSelectPairWithSubPlayerFragment(String model, String modelName) {
        return new SelectPairWithSubPlayerFragmentBuilder(model, modelName).build();
    }

    /**
     * Checks the keys one at a time, so a missing modelName throws only after setModel has already
     * run with the model value.
     */
    static final void injectArguments(SelectPairWithSubPlayerFragment mFragment) {
        Bundle mArguments = mFragment.getArguments();
        if (mArguments == null) {
            throw new IllegalStateException("No arguments set");
        }
        if (!mArguments.containsKey("model")) {
            throw new IllegalStateException("required argument model is not set");
        }
        mFragment.setModel(mArguments.getString("model"));
        if (!mArguments.containsKey("modelName")) {
            throw new IllegalStateException("required argument modelName is not set");
        }
        mFragment.setModelName(mArguments.getString("modelName"));
    }

    public SelectPairWithSubPlayerFragment build() {
        SelectPairWithSubPlayerFragment mFragment = new SelectPairWithSubPlayerFragment();
        mFragment.setArguments(mArguments);
        return mFragment;
    }

    public <F extends SelectPairWithSubPlayerFragment> F build(F mFragment) {
        mFragment.setArguments(mArguments);
        return mFragment;
    }
}
