/*
 * Lets the user edit one alarm's time, repeat days, play duration, source, fade-in and volume in a
 * dialog, and hands the result to the host's Contract on Save or Delete. Each control writes
 * straight into the alarm field and then calls updateView, which redraws every label from that
 * alarm and decides whether Save is enabled. Time, days and source are edited in child dialogs
 * that get this fragment as their target; the source selector reports back through onDataUpdated,
 * which also leads to updateView. onCreate reads the arguments through AlarmDialogFragmentBuilder
 * and any saved state through AlarmDialogFragmentState before any view is built.
 */
package com.brinelio.sovi.alarms;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.request.RequestOptions;
import com.brinelio.sovi.bluesound.R;
import com.brinelio.sovi.fragments.ContractBottomSheetDialogFragment;
import com.brinelio.sovi.fragments.dialogs.DataUpdatedListener;
import com.brinelio.sovi.fragments.dialogs.DaysPickerFragment;
import com.brinelio.sovi.fragments.dialogs.DaysPickerFragmentBuilder;
import com.brinelio.sovi.fragments.dialogs.TimePickerFragment;
import com.brinelio.sovi.fragments.dialogs.TimePickerFragmentBuilder;
import com.brinelio.sovi.glide.GlideApp;
import com.brinelio.sovi.glide.IconPaddingTransformation;
import com.brinelio.sovi.helper.ArtworkUtil;
import com.brinelio.sovi.helper.NoLeakRunnable;
import com.brinelio.sovi.helper.StringUtils;
import com.brinelio.sovi.model.content.Alarm;
import com.brinelio.sovi.model.player.NodeService;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Fragment to edit an alarm. The result is delivered back through the {@link Contract}.
 */
public class AlarmDialogFragment extends ContractBottomSheetDialogFragment<AlarmDialogFragment.Contract>
        implements DataUpdatedListener {

    /**
     * Routes onDataUpdated calls into updateView on this fragment through a NoLeakRunnable.
     */
    private final OnDataUpdatedHandler onDataUpdatedHandler = new OnDataUpdatedHandler(this);

    /**
     * The alarm being edited; every control mutates it directly and Save passes this same object
     * to the contract.
     */
    Alarm alarm;
    private CompoundButton enableButton;
    private TextView timeView;
    private Calendar calendar;

    /**
     * String resource id shown as the dialog title.
     */
    int dialogTitle;

    private TextView repeatView;
    /**
     * Zero-based first weekday of the locale, counted from Sunday: Calendar gives 1 for Sunday, so
     * a Monday-first locale yields 2 - 1 = 1.
     */
    private int firstDayOfWeek;
    private SimpleDateFormat dayFormatter;
    private Spinner duration_spinner;
    private CharSequence[] duration_strings;
    /**
     * Parallel to duration_strings: a spinner position indexes both arrays, and the last string is
     * the one selected for a duration of zero or less.
     */
    private int[] duration_values;
    private ImageView sourceIcon;

    /**
     * Unedited alarm used to tell whether anything changed; it is null for a new alarm.
     */
    Alarm originalAlarm;

    private View okButton;
    private TextView sourceView;

    public interface Contract {

        void setAlarm(Alarm alarm);

        void deleteAlarm(Alarm alarm);

    }

    /**
     * For an existing alarm the dialog edits a new Alarm built from it while the passed object is
     * kept as originalAlarm, so Save can be enabled only once the edited one differs; a new alarm
     * is edited directly with no original.
     */
    public static AlarmDialogFragment newInstance(Alarm alarm, int dialogTitle) {
        Alarm originalAlarm = null;
        if (!alarm.isNew()) {
            originalAlarm = alarm;
            alarm = new Alarm(alarm);
        }
        return AlarmDialogFragmentBuilder.newAlarmDialogFragment(alarm, dialogTitle, originalAlarm);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are injected first and saved state applied after, so after a recreation the
        // edited alarm from the saved bundle replaces the one from the arguments.
        AlarmDialogFragmentBuilder.injectArguments(this);
        AlarmDialogFragmentState.restoreInstanceState(this, savedInstanceState);
        // With no alarm there is nothing to edit; the early return leaves the formatter and
        // calendar unset.
        if (alarm == null) {
            dismiss();
            return;
        }
        // The "E" pattern gives the abbreviated weekday name used in the repeat summary.
        dayFormatter = new SimpleDateFormat("E", Locale.getDefault());
        calendar = Calendar.getInstance();
        firstDayOfWeek = calendar.getFirstDayOfWeek() - 1;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        AlarmDialogFragmentState.saveInstanceState(this, outState);
    }

    private void confirmDelete() {
        // The contract is read now and captured by the OK handler, which deletes only after the
        // user confirms.
        Contract contract = getContract();
        Activity activity = getActivity();
        // The confirmation is skipped when there is no activity or it is finishing, since the
        // dialog needs a live window.
        if (activity != null && !activity.isFinishing()) {
            new AlertDialog.Builder(activity)
                    .setMessage(R.string.alarm_delete_confirm)
                    .setNegativeButton(R.string.dialog_cancel, null)
                    .setPositiveButton(R.string.dialog_ok, (dialog, which) -> {
                        if (contract != null) {
                            contract.deleteAlarm(alarm);
                        }
                    }).show();
        }
    }

    @Override
    @SuppressLint("InflateParams")
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Inflated without a parent because AlertDialog hosts the view; the lint warning for that
        // is suppressed above.
        View view = getActivity().getLayoutInflater().inflate(R.layout.fragment_alarm_dialog, null);

        View time_group = view.findViewById(R.id.time_group);
        enableButton = time_group.findViewById(R.id.onOff);
        timeView = time_group.findViewById(R.id.time);

        // The initial state is set before the listener is attached, so it does not write back into
        // the alarm.
        enableButton.setChecked(alarm.isEnabled());
        enableButton.setOnCheckedChangeListener((buttonView, isChecked) -> {
            alarm.setEnabled(isChecked);
            updateView();
        });

        time_group.setOnClickListener(v -> {
            TimePickerFragment time = TimePickerFragmentBuilder.newTimePickerFragment(alarm);
            // The picker gets this fragment as its target and the alarm to edit.
            time.setTargetFragment(this, 0);
            time.show(getActivity().getSupportFragmentManager(), "timePicker");
        });

        View time_repeat = view.findViewById(R.id.repeat_group);
        time_repeat.setOnClickListener(v -> {
            DaysPickerFragment repeat = DaysPickerFragmentBuilder.newDaysPickerFragment(alarm);
            repeat.setTargetFragment(this, 0);
            repeat.show(getActivity().getSupportFragmentManager(), "daysPicker");
        });

        repeatView = time_repeat.findViewById(R.id.repeat);

        duration_strings = getResources().getTextArray(R.array.alarm_durations);
        duration_values = getResources().getIntArray(R.array.alarm_duration_values);

        duration_spinner = view.findViewById(R.id.duration_spinner);
        ArrayAdapter<CharSequence> duration_adapter = new ArrayAdapter<>(getActivity(), R.layout.alarm_duration,
                duration_strings);
        duration_adapter.setDropDownViewResource(R.layout.simple_spinner_item);
        duration_spinner.setAdapter(duration_adapter);
        duration_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Clamps the position to the values array when there are more strings, e.g. 5
                // strings and 4 values map position 4 to value index 3.
                int pos = position >= duration_values.length ? duration_values.length - 1 : position;
                alarm.setDuration(duration_values[pos]);
                updateView();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        View input_group = view.findViewById(R.id.source_group);
        input_group.setOnClickListener(v -> {
            AlarmSelectionDialogFragment fragment = AlarmSelectionDialogFragmentBuilder.newAlarmSelectionDialogFragment(
                    alarm, true);
            fragment.setTargetFragment(this, 0);
            fragment.show(getActivity().getSupportFragmentManager(), "alarmSourceSelector");
        });
        sourceView = input_group.findViewById(R.id.source);
        sourceIcon = input_group.findViewById(R.id.source_icon);

        View volume_group = view.findViewById(R.id.volume_group);

        CompoundButton volumeEnabled = volume_group.findViewById(R.id.onOff);
        volumeEnabled.setChecked(alarm.isFadeIn());
        volumeEnabled.setOnCheckedChangeListener((buttonView, isChecked) -> {
            alarm.setFadeIn(isChecked);
            updateView();
        });

        SeekBar slider = volume_group.findViewById(R.id.volume_control);
        slider.setProgress(alarm.getVolume());
        slider.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags change the volume; the setProgress call during setup is not from
                // the user.
                if (fromUser) {
                    alarm.setVolume(progress);
                    updateView();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // Save and Delete both go through buttonsListener; Cancel has no handler and just closes.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                .setTitle(dialogTitle)
                .setNegativeButton(R.string.dialog_cancel, null)
                .setPositiveButton(R.string.dialog_save, buttonsListener)
                .setView(view);

        // Add the delete option only to edit existing alarms.
        if (!alarm.isNew()) {
            builder.setNeutralButton(R.string.dialog_delete, buttonsListener);
        }
        Dialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs after super.onStart, when the dialog is showing, so the Save button can be found
        // and every label matches the current alarm, including after recreation.
        updateView();
    }

    private void updateView() {
        FragmentActivity activity = getActivity();
        // Listeners and child dialogs can call in after the fragment has left its activity;
        // nothing is drawn then.
        if (activity == null) {
            return;
        }

        enableButton.setSelected(alarm.isEnabled());

        // Only hour and minute are set on the shared calendar, which is then formatted in the
        // device's 12 or 24 hour style.
        calendar.set(Calendar.HOUR_OF_DAY, alarm.getHour());
        calendar.set(Calendar.MINUTE, alarm.getMinute());
        timeView.setText(DateFormat.getTimeFormat(activity).format(calendar.getTime()));

        // Handle Source
        final String alarm_source = alarm.getSource();
        // Clears any pending or shown icon load first, so a previous source's image cannot land
        // after this update.
        GlideApp.with(this).clear(sourceIcon);
        boolean hasSourceIcon = false;
        if (StringUtils.isNotBlank(alarm_source)) {
            sourceView.setText(alarm_source);
            final String image = alarm.getImage();
            // Icon choice in order: the source's own image, else the service's built-in icon
            // resource, else its small icon URL loaded with padding; the service branch runs only
            // when a small icon URL is present.
            if (StringUtils.isNotBlank(image)) {
                ArtworkUtil.loadArtworkCenterCrop(image, sourceIcon);
                hasSourceIcon = true;
            } else {
                NodeService service = NodeService.getService(alarm.getService());
                if (service != null && StringUtils.isNotBlank(service.getSmallIconUrl())) {
                    if (service.getServiceIconResource() != 0) {
                        sourceIcon.setImageResource(service.getServiceIconResource());
                    } else {
                        GlideApp.with(this)
                                .load(service.getSmallIconUrl())
                                .apply(new RequestOptions().fitCenter()
                                        .transform(new IconPaddingTransformation(getContext(), R.dimen.dialog_menu_icon_border))
                                        .dontAnimate())
                                .into(sourceIcon);
                    }
                    hasSourceIcon = true;
                }
            }
        } else {
            sourceView.setText(R.string.alarm_no_source);
        }
        // Italic marks an alarm that has no URL.
        sourceView.setTypeface(null, StringUtils.isNotBlank(alarm.getUrl()) ? Typeface.NORMAL : Typeface.ITALIC);
        // The icon view is hidden unless one of the branches above set an icon.
        sourceIcon.setVisibility(hasSourceIcon ? View.VISIBLE : View.GONE);

        //Handle days selection
        boolean[] days = alarm.getDays();
        StringBuilder builder = null;
        // Fill the builder with the day names, from earlier days to later days
        for (int i = 0; i < 7; ++i) {
            // i is the ordinal day, counting from firstDayOfWeek, p is the ordinal day,
            // counting from Sunday.
            int p = (i + firstDayOfWeek) % 7;
            // Example: with firstDayOfWeek 1 and Monday and Sunday set, i = 0 gives p = 1 (Monday)
            // and i = 6 gives p = 0 (Sunday), so the text lists Monday first and Sunday last.
            if (days[p]) { //if we have to play on day p
                // Calendar numbers weekdays from 1 for Sunday, hence p + 1.
                calendar.set(Calendar.DAY_OF_WEEK, p + 1); //trick to display correct
                // label on screen
                if (builder == null) {
                    builder = new StringBuilder(13);
                } else {
                    builder.append(", ");
                }
                builder.append(dayFormatter.format(calendar.getTime()));
            }
        }
        // With no selected day the builder is still null and the no-repeat text is shown.
        if (builder == null) {
            repeatView.setText(R.string.alarm_no_repeat);
        } else {
            repeatView.setText(builder.toString());
        }

        //handle duration
        int duration = alarm.getDuration();
        if (duration <= 0) {
            duration_spinner.setSelection(duration_strings.length - 1);
        } else {
            int i;
            // Picks the first entry whose value is at least the duration, capped at index length -
            // 2. With values {10, 20, 30, x}, 25 stops at i = 2 (30), 20 at i = 1 (20), 5 at i =
            // 0, and 40 at i = 2.
            for (i = duration_values.length - 2; i >= 0; i--) {
                if (i == 0 || duration > duration_values[i - 1]) {
                    break;
                }
            }
            // Keeps the index inside the string list when it is shorter than the values list.
            if (i >= duration_strings.length) {
                i = duration_strings.length - 1;
            }
            duration_spinner.setSelection(i);
        }

        // The positive button exists only once the dialog is shown, so it is looked up lazily;
        // updates made before then skip this step.
        if (okButton == null) {
            AlertDialog dialog = (AlertDialog) getDialog();
            okButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        }

        if (okButton != null) {
            // Save requires a valid alarm that differs from the original.
            okButton.setEnabled(alarm.isValid() && !alarm.equals(originalAlarm));
        }
    }

    /**
     * Only Save and Delete use this listener; with no contract both do nothing.
     */
    private final DialogInterface.OnClickListener buttonsListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            if (getContract() != null) {
                switch (which) {
                    case DialogInterface.BUTTON_POSITIVE:
                        getContract().setAlarm(alarm);
                        break;
                    case DialogInterface.BUTTON_NEUTRAL:
                        // Delete first asks for confirmation; deleteAlarm is called from
                        // confirmDelete's OK handler.
                        confirmDelete();
                        break;
                }
            }
        }
    };

    @Override
    public void onDataUpdated() {
        // Called by child dialogs after they changed the alarm; leads to a full redraw through
        // updateView.
        onDataUpdatedHandler.run();
    }

    /**
     * Calls updateView on the fragment passed to its constructor.
     */
    private static class OnDataUpdatedHandler extends NoLeakRunnable<AlarmDialogFragment> {

        OnDataUpdatedHandler(AlarmDialogFragment target) {
            super(target);
        }

        @Override
        protected void run(AlarmDialogFragment target) {
            target.updateView();
        }
    }

}
