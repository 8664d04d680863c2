/*
 * Shows a single-choice list of a Setting's options with the current value preselected. On a pick,
 * it stores that option's name in the Setting and passes the Setting to a SettingChangedCallback.
 * The Setting arrives through SettingChoiceDialogFragmentBuilder in onCreate.
 */
package com.brinelio.sovi.fragments.dialogs;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.brinelio.sovi.helper.SettingChangedCallback;
import com.brinelio.sovi.model.player.dynamic.Option;
import com.brinelio.sovi.model.player.dynamic.Setting;

public class SettingChoiceDialogFragment extends DialogFragment {
    Setting mSetting;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SettingChoiceDialogFragmentBuilder.injectArguments(this);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        builder.setTitle(mSetting.getDisplayName());

        // names and labels are parallel arrays: the label is what is shown, and the name at the
        // same index is what gets stored.
        final String[] names = new String[mSetting.getOptions().size()];
        String[] labels = new String[mSetting.getOptions().size()];

        int i = 0;
        // Stays 0 when no option name equals the current value, so the first option then appears
        // selected; options a, b and c with value "b" preselect index 1.
        int selected = 0;
        for (Option option : mSetting.getOptions()) {
            labels[i] = option.getDisplayName();
            names[i] = option.getName();
            if (names[i] != null && names[i].equals(mSetting.getValue())) {
                selected = i;
            }
            i++;
        }

        builder.setSingleChoiceItems(labels, selected, (dialog, which) -> {
            SettingChangedCallback callback = getCallback();
            // Without a callback a pick changes nothing and the dialog stays open.
            if (callback != null) {
                mSetting.setValue(names[which]);
                callback.onSettingChanged(mSetting);
                dismiss();
            }
        });

        return builder.create();
    }

    protected SettingChangedCallback getCallback() {
        // The hosting activity wins over the target fragment when both implement the callback.
        if (getActivity() instanceof SettingChangedCallback) {
            return (SettingChangedCallback) getActivity();
        } else if (getTargetFragment() instanceof SettingChangedCallback) {
            return (SettingChangedCallback) getTargetFragment();
        }

        return null;
    }
}
