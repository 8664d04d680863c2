package com.brinelio.sovi.fragments.dialogs;

/**
 * Used with {@link DaysPickerFragment}.
 */
public interface DataUpdatedListener {

	/**
	 * Called after the days picker has stored the chosen days in the alarm.
	 */
	void onDataUpdated();

}
