/*
 * Collects the arguments for PresetSelectionDialogFragment in a Bundle and copies them back into
 * the fragment's fields when the fragment is created. The constructor stores the two required
 * values and the chained setters add the optional ones. build attaches the Bundle, and the
 * fragment's onCreate calls injectArguments to read it.
 */
package com.brinelio.sovi.fragments.dialogs;

import android.os.Bundle;

import com.brinelio.sovi.model.content.Preset;

/**
 * 
 * Builder class for {@link com.brinelio.sovi.fragments.dialogs.PresetSelectionDialogFragment}
 *
 */
public final class PresetSelectionDialogFragmentBuilder {

    private final Bundle mArguments;

    /**
     * Constructor the presets dialog
     */
    public PresetSelectionDialogFragmentBuilder(Preset preset, boolean topLevel) {
        mArguments = new Bundle();
        // "preset" and "topLevel" are the required keys; injectArguments throws when either is
        // missing.
        mArguments.putParcelable("preset", preset);
        mArguments.putBoolean("topLevel", topLevel);
    }

    /**
     * Creates a new {@link PresetSelectionDialogFragment} with the required arguments set.
     */
    public static PresetSelectionDialogFragment newPresetSelectionDialogFragment(Preset preset, boolean topLevel) {
        return new PresetSelectionDialogFragmentBuilder(preset, topLevel).build();
    }

    /**
     * Each optional setter returns the builder so calls can chain, as in new
     * PresetSelectionDialogFragmentBuilder(p, false).service(s).url(u).build().
     */
    public PresetSelectionDialogFragmentBuilder title(String title) {
        mArguments.putString("title", title);
        return this;
    }

    public PresetSelectionDialogFragmentBuilder service(String service) {
        mArguments.putString("service", service);
        return this;
    }

    public PresetSelectionDialogFragmentBuilder url(String url) {
        mArguments.putString("url", url);
        return this;
    }

    /**
     * Optional keys are copied only when present, so an absent service leaves the default set in
     * onAttach and an absent title or url leaves that field null. A missing Bundle or required key
     * raises IllegalStateException.
     */
    static final void injectArguments(PresetSelectionDialogFragment f) {
        Bundle args = f.getArguments();
        if (args == null) {
            throw new IllegalStateException("No arguments set");
        }
        if (!args.containsKey("preset")) {
            throw new IllegalStateException("required argument preset is not set");
        }
        f.mPreset = args.getParcelable("preset");
        if (args.containsKey("service")) {
            f.mService = args.getString("service");
        }
        if (args.containsKey("title")) {
            f.mTitle = args.getString("title");
        }
        if (!args.containsKey("topLevel")) {
            throw new IllegalStateException("required argument topLevel is not set");
        }
        f.mTopLevel = args.getBoolean("topLevel");
        if (args.containsKey("url")) {
            f.mUrl = args.getString("url");
        }
    }

    public PresetSelectionDialogFragment build() {
        PresetSelectionDialogFragment fragment = new PresetSelectionDialogFragment();
        fragment.setArguments(mArguments);
        return fragment;
    }

    /**
     * Lets a caller supply its own instance, such as a subclass, to receive the same arguments.
     */
    public <F extends PresetSelectionDialogFragment> F build(F fragment) {
        fragment.setArguments(mArguments);
        return fragment;
    }

}
