/*
 * Packs a Setting into a Bundle under "setting" for SettingChoiceDialogFragment and reads it back
 * into the fragment's field during onCreate. The constructor stores the value, and build or
 * build(F) attaches the Bundle. injectArguments throws IllegalStateException at once when the
 * Bundle or the key is absent.
 */
package com.brinelio.sovi.fragments.dialogs;

import android.os.Bundle;

import com.brinelio.sovi.model.player.dynamic.Setting;

/**
 * 
 * Builder class for {@link com.brinelio.sovi.fragments.dialogs.SettingChoiceDialogFragment}
 *
 */
public final class SettingChoiceDialogFragmentBuilder {

    private final Bundle mArguments;

    /**
     * Constructor the Choice dialog
     * @param setting The setting for which the dialog is created
     */
    public SettingChoiceDialogFragmentBuilder(Setting setting) {
        mArguments = new Bundle();
        mArguments.putParcelable("setting", setting);
    }

    /**
     * Creates a new {@link SettingChoiceDialogFragment} with the required arguments set.
     */
    public static SettingChoiceDialogFragment newSettingChoiceDialogFragment(Setting setting) {
        return new SettingChoiceDialogFragmentBuilder(setting).build();
    }

    static final void injectArguments(SettingChoiceDialogFragment f) {
        Bundle args = f.getArguments();
        if (args == null) {
            throw new IllegalStateException("No arguments set");
        }
        if (!args.containsKey("setting")) {
            throw new IllegalStateException("required argument setting is not set");
        }
        // A key present with a null value passes the check above, so mSetting can still be null
        // here.
        f.mSetting = args.getParcelable("setting");
    }

    public SettingChoiceDialogFragment build() {
        SettingChoiceDialogFragment fragment = new SettingChoiceDialogFragment();
        fragment.setArguments(mArguments);
        return fragment;
    }

    /**
     * Attaches the same arguments to a caller-supplied instance, such as a subclass.
     */
    public <F extends SettingChoiceDialogFragment> F build(F fragment) {
        fragment.setArguments(mArguments);
        return fragment;
    }

}
