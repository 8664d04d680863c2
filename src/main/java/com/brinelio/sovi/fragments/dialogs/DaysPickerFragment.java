/*
 * Lets the user tick the weekdays an alarm repeats on, listed from the locale's first day of the
 * week. On OK, the rows are mapped back to the alarm's Sunday-based day array and stored on the
 * alarm. The target fragment is then told through DataUpdatedListener.
 */
package com.brinelio.sovi.fragments.dialogs;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.brinelio.sovi.bluesound.R;
import com.brinelio.sovi.model.content.Alarm;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class DaysPickerFragment extends DialogFragment {

	Alarm alarm;

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		DaysPickerFragmentBuilder.injectArguments(this);
		// Without an alarm, the dialog is closed right away.
		if (alarm == null) {
			dismiss();
		}
	}

	@Override
	public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
		AlertDialog.Builder builder;
		builder = new AlertDialog.Builder(getActivity());

		Calendar calendar = Calendar.getInstance();
		// Calendar numbers days from SUNDAY = 1, so this gives 0 for Sunday and 1 for Monday.
		int start_of_week = calendar.getFirstDayOfWeek() - 1; // 0 is Sunday

		boolean[] defaults = alarm.getDays();

		CharSequence[] options = new CharSequence[7];
		final boolean[] selection = new boolean[7];
		DateFormat dateFormat = new SimpleDateFormat("EEEE", Locale.getDefault());

		// list the days starting with the locale's first day of the week
		for (int i=0; i<7; i++) {
			// Take a Monday-first locale, where start_of_week is 1. Row 0 becomes Monday (index 1,
			// DAY_OF_WEEK 2), and row 6 becomes Sunday (index 0).
			int index = ((start_of_week + i) % 7);
			calendar.set(Calendar.DAY_OF_WEEK, index + 1); // Calendar is offset +1
			options[i] = dateFormat.format(calendar.getTime());
			selection[i] = defaults[index];
		}
		// The checkbox listener records changes by display row, not by weekday.
		builder
			.setTitle(R.string.alarm_select_days)
			.setMultiChoiceItems(options, selection, (dialog, index, isChecked) -> selection[index] = isChecked)
			.setPositiveButton(R.string.dialog_ok, (dialog, id) -> {
				// Reverses the mapping above, writing row i back to weekday (start_of_week + i) %
				// 7.
				for (int i=0; i<7; i++) {
					int index = ((start_of_week + i) % 7);
					defaults[index] = selection[i];
				}
				// The target fragment must implement DataUpdatedListener, because it is cast
				// without a check right after the days are set.
				alarm.setDays(defaults);
				((DataUpdatedListener) getTargetFragment()).onDataUpdated();
			});

		AlertDialog dialog = builder.create();
		dialog.setCanceledOnTouchOutside(true);
		return dialog;
	}
}
