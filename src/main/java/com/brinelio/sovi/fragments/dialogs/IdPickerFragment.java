/*
 * Lets the user choose a numeric id for a preset with a NumberPicker and writes the choice into
 * the preset read from its arguments. onCreate loads addMode, availableNumbers and preset through
 * IdPickerFragmentBuilder, and onCreateDialog sets the picker range. onResume sets the starting
 * value, and every dismissal, by OK or by cancel, notifies the target fragment through
 * DataUpdatedListener so it can redraw.
 */
package com.brinelio.sovi.fragments.dialogs;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.brinelio.sovi.bluesound.R;
import com.brinelio.sovi.model.content.Preset;

@SuppressWarnings("WeakerAccess")
public class IdPickerFragment extends DialogFragment {

    boolean addMode;

    String[] availableNumbers;

    Preset preset;

    private NumberPicker numberPicker;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IdPickerFragmentBuilder.injectArguments(this);
        if (preset == null) {
            dismiss();
        }
    }

    @SuppressLint("InflateParams")
    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        @SuppressWarnings("ConstantConditions")
        LayoutInflater inflater = (LayoutInflater) getActivity()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        RelativeLayout view = (RelativeLayout) inflater.inflate(R.layout.fragment_preset_dialog_id_picker, null);

        numberPicker = view.findViewById(R.id.number_picker);
        numberPicker.setMinValue(1);
        // The picker shows availableNumbers only in add mode with a non-empty list, and its values
        // 1..n are then positions in that list; otherwise it shows plain ids from 1 up to the
        // preset_assignable_id_limit resource.
        final boolean pickFromAvailable = addMode && availableNumbers != null && availableNumbers.length > 0;
        if (pickFromAvailable) {
            numberPicker.setMaxValue(availableNumbers.length);
            numberPicker.setDisplayedValues(availableNumbers);
        } else {
            numberPicker.setMaxValue(getActivity().getResources().getInteger(R.integer.preset_assignable_id_limit));
        }

        @SuppressWarnings("ConstantConditions")
        Dialog dialog = new AlertDialog.Builder(getActivity())
                .setTitle(R.string.preset_id_selector_title)
                .setView(view)
                .setPositiveButton(R.string.dialog_ok, (dialog1, which) -> {
                    if (pickFromAvailable) {
                        // Picker values start at 1, hence the -1: availableNumbers {"3","7"} gives
                        // a max of 2 showing "3" and "7", and picking "7" yields value 2, index 1,
                        // id 7. Entries that are not integers make parseInt throw.
                        preset.setId(Integer.parseInt(availableNumbers[numberPicker.getValue() - 1]));
                    } else {
                        preset.setId(numberPicker.getValue());
                    }
                    dismiss();
                })
                .setNegativeButton(R.string.dialog_cancel, null)
                .create();
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    /**
     * The target fragment must implement DataUpdatedListener, or the cast throws.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        ((DataUpdatedListener)getTargetFragment()).onDataUpdated();
        super.onDismiss(dialog);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Starts at the preset's id, or at 1 when the id is null or 0; this is the picker's raw
        // value, which in list mode is a position rather than an id.
        int value = 1;
        if (preset.getId() != null && preset.getId() != 0) {
            value = preset.getId();
        }
        numberPicker.setValue(value);
    }

}
