/*
 * Packs a Setting into a Bundle under "setting" for SettingRangeDialogFragment and copies it into
 * the fragment's setting field during onCreate. build and build(F) attach the Bundle.
 * injectArguments throws IllegalStateException when the Bundle or the key is missing.
 */
package com.brinelio.sovi.fragments.dialogs;

import android.os.Bundle;

import com.brinelio.sovi.model.player.dynamic.Setting;

/**
 * 
 * Builder class for {@link com.brinelio.sovi.fragments.dialogs.SettingRangeDialogFragment}
 *
 */
public final class SettingRangeDialogFragmentBuilder {

    private final Bundle mArguments;

    /**
     * Constructor the Range dialog
     * @param setting The setting for which the dialog is created
     */
    public SettingRangeDialogFragmentBuilder(Setting setting) {
        mArguments = new Bundle();
        mArguments.putParcelable("setting", setting);
    }

    /**
     * Creates a new {@link SettingRangeDialogFragment} with the required arguments set.
     */
    public static SettingRangeDialogFragment newSettingRangeDialogFragment(Setting setting) {
        return new SettingRangeDialogFragmentBuilder(setting).build();
    }

    static final void injectArguments(SettingRangeDialogFragment f) {
        Bundle args = f.getArguments();
        if (args == null) {
            throw new IllegalStateException("No arguments set");
        }
        if (!args.containsKey("setting")) {
            throw new IllegalStateException("required argument setting is not set");
        }
        // A key present with a null value passes the check above and leaves setting null.
        f.setting = args.getParcelable("setting");
    }

    public SettingRangeDialogFragment build() {
        SettingRangeDialogFragment fragment = new SettingRangeDialogFragment();
        fragment.setArguments(mArguments);
        return fragment;
    }

    /**
     * Gives a caller-supplied instance, such as a subclass, the same arguments.
     */
    public <F extends SettingRangeDialogFragment> F build(F fragment) {
        fragment.setArguments(mArguments);
        return fragment;
    }

}
