/*
 * Shows a time picker dialog preset to an alarm's hour and minute, writes the chosen time back
 * into that alarm object, and tells the target fragment to refresh when the dialog closes. The
 * alarm comes from the arguments set by TimePickerFragmentBuilder, which must be in place before
 * onCreate runs.
 */
package com.brinelio.sovi.fragments.dialogs;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.widget.TimePicker;

import androidx.fragment.app.DialogFragment;

import com.brinelio.sovi.model.content.Alarm;

public class TimePickerFragment extends DialogFragment implements TimePickerDialog.OnTimeSetListener {

    Alarm alarm;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Assigns alarm from the arguments, and throws if there are no arguments or no "alarm"
        // key.
        TimePickerFragmentBuilder.injectArguments(this);

        if (alarm == null) {
            dismiss();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        TimePickerDialog dialog = new TimePickerDialog(getActivity(), this,
                alarm.getHour(), alarm.getMinute(), DateFormat.is24HourFormat(getActivity()));
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    @Override
    public void onTimeSet(TimePicker view, int hour, int minute) {
        alarm.setHour(hour);
        alarm.setMinute(minute);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        ((DataUpdatedListener) getTargetFragment()).onDataUpdated();
        super.onDismiss(dialog);
    }

}
