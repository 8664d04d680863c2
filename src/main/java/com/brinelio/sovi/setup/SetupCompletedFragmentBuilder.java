/*
 * Collects the five values for a SetupCompletedFragment in an arguments Bundle, each under its own
 * name as key, and attaches it to a new or a given fragment. The fragment's onCreate calls
 * injectArguments, which checks each key and copies the value into the matching package-private
 * field. Builder and fragment must agree on every key name.
 */
package com.brinelio.sovi.setup;

import android.os.Bundle;

public final class SetupCompletedFragmentBuilder {

    private final Bundle mArguments = new Bundle();

    /**
     * Parameters follow the alphabetical order of their names, not screen order, so title comes
     * last: newSetupCompletedFragment(label, msg, true, sub, heading) stores heading under
     * "title". The two ints and the two strings can be swapped without a compile error.
     */
    public SetupCompletedFragmentBuilder(int addAnotherButtonText, String message, boolean showAnotherButton, String subtitle, int title) {
        mArguments.putInt("addAnotherButtonText", addAnotherButtonText);
        mArguments.putString("message", message);
        mArguments.putBoolean("showAnotherButton", showAnotherButton);
        mArguments.putString("subtitle", subtitle);
        mArguments.putInt("title", title);
    }

    public static SetupCompletedFragment newSetupCompletedFragment(int addAnotherButtonText, String message, boolean showAnotherButton, String subtitle, int title) {
        return new SetupCompletedFragmentBuilder(addAnotherButtonText, message, showAnotherButton, subtitle, title).build();
    }

    /**
     * Checks and copies one key at a time, so a missing later key throws after earlier fields are
     * already set. A key that maps to null still counts as present, and the field then becomes
     * null.
     */
    static final void injectArguments(SetupCompletedFragment mFragment) {
        Bundle mArguments = mFragment.getArguments();
        if (mArguments == null) {
            throw new IllegalStateException("No arguments set");
        }
        if (!mArguments.containsKey("addAnotherButtonText")) {
            throw new IllegalStateException("required argument addAnotherButtonText is not set");
        }
        mFragment.addAnotherButtonText = mArguments.getInt("addAnotherButtonText");
        if (!mArguments.containsKey("message")) {
            throw new IllegalStateException("required argument message is not set");
        }
        mFragment.message = mArguments.getString("message");
        if (!mArguments.containsKey("showAnotherButton")) {
            throw new IllegalStateException("required argument showAnotherButton is not set");
        }
        mFragment.showAnotherButton = mArguments.getBoolean("showAnotherButton");
        if (!mArguments.containsKey("subtitle")) {
            throw new IllegalStateException("required argument subtitle is not set");
        }
        mFragment.subtitle = mArguments.getString("subtitle");
        if (!mArguments.containsKey("title")) {
            throw new IllegalStateException("required argument title is not set");
        }
        mFragment.title = mArguments.getInt("title");
    }

    public SetupCompletedFragment build() {
        SetupCompletedFragment mFragment = new SetupCompletedFragment();
        mFragment.setArguments(mArguments);
        return mFragment;
    }

    /**
     * Gives a caller-made subclass instance the same Bundle and returns it typed as that subclass.
     */
    public <F extends SetupCompletedFragment> F build(F mFragment) {
        mFragment.setArguments(mArguments);
        return mFragment;
    }
}
