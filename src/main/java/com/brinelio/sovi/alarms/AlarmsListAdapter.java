/*
 * Turns each Alarm into a list row showing its time, source and repeat days, and reports taps and
 * on/off toggles back through Contract. Rows are recycled through a ViewHolder stored as the row's
 * tag. The toggle carries its Alarm as a tag, so one shared change listener can update that alarm
 * and pass it to contract.setAlarm. A single Calendar is reused for every row: first it is set to
 * the alarm's hour and minute for the time text, then to each selected weekday for the day names.
 */
package com.brinelio.sovi.alarms;

import android.content.Context;
import android.graphics.Typeface;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.brinelio.sovi.bluesound.R;
import com.brinelio.sovi.helper.StringUtils;
import com.brinelio.sovi.model.content.Alarm;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class AlarmsListAdapter extends ArrayAdapter<Alarm> {

  public interface Contract {
    void alarmTapped(Alarm alarm);
    void setAlarm(Alarm alarm);
  }

  private static class ViewHolder {

    Alarm alarm;
    TextView time;
    TextView source;
    TextView repeat;
    ImageView image;
    CompoundButton onOff;
  }

  private final Context context;

  private final String listSeparator;

  private final String rangeSeparator;

  private final Contract contract;

  /**
   * Reused for every row instead of being allocated per call; getView sets only its hour, minute
   * and weekday fields.
   */
  private final Calendar calendar;

  private final SimpleDateFormat dayFormatter;

  private final CompoundButton.OnCheckedChangeListener onEnabledChanged = new CompoundButton.OnCheckedChangeListener() {

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
      Alarm alarm = (Alarm) buttonView.getTag();
      // Changes the Alarm object held by the adapter before asking the contract to save it.
      alarm.setEnabled(isChecked);
      contract.setAlarm(alarm);
    }
  };

  private final View.OnClickListener onClickListener = new View.OnClickListener() {

    @Override
    public void onClick(View v) {
      ViewHolder holder = (ViewHolder) v.getTag();
      contract.alarmTapped(holder.alarm);
    }
  };

  /**
   * Zero-based index with Sunday as 0: Calendar's first day of the week (Sunday = 1) minus one. It
   * is used as the offset that orders the day names.
   */
  private int firstDayOfWeek;

  AlarmsListAdapter(Context context, Contract contract, List<Alarm> list) {
    super(context, 0);

    addAll(list);

    this.context = context;
    this.contract = contract;
    this.listSeparator = context.getString(R.string.day_name_list_item_separator);
    this.rangeSeparator = context.getString(R.string.day_name_list_range_separator);

    this.calendar = Calendar.getInstance();
    this.firstDayOfWeek = calendar.getFirstDayOfWeek() - 1;
    // "E" gives the short weekday name in the default locale.
    this.dayFormatter = new SimpleDateFormat("E", Locale.getDefault());
  }

  /**
   * ArrayAdapter's clear and addAll each notify the list of the change.
   */
  public void setList(List<Alarm> list) {
    clear();
    addAll(list);
  }

  @Override
  public View getView(int position, @Nullable View convertView, ViewGroup parent) {
    View view;
    ViewHolder holder;

    // Only new rows get the click listener; recycled rows already carry it, along with their
    // holder in the tag.
    if (convertView == null) {
      view = LayoutInflater.from(context).inflate(R.layout.alarm_row, parent, false);

      holder = new ViewHolder();
      holder.time = view.findViewById(R.id.time);
      holder.source = view.findViewById(R.id.source);
      holder.repeat = view.findViewById(R.id.repeat);
      holder.image = view.findViewById(R.id.image);
      holder.onOff = view.findViewById(R.id.onOff);

      view.setTag(holder);
      view.setOnClickListener(onClickListener);
    } else {
      view = convertView;
      holder = (ViewHolder) view.getTag();
    }

    view.setBackgroundResource(R.drawable.list_item_background);

    final Alarm item = getItem(position);
    if (item != null) {
      holder.alarm = item;

      // Detach the listener so a recycled row doesn't report a change for its previous alarm
      holder.onOff.setOnCheckedChangeListener(null);
      holder.onOff.setChecked(item.isEnabled());
      holder.onOff.setOnCheckedChangeListener(onEnabledChanged);
      holder.onOff.setTag(item);

      // Only hour and minute matter here; the time is formatted according to the device's 12- or
      // 24-hour setting.
      calendar.set(Calendar.HOUR_OF_DAY, item.getHour());
      calendar.set(Calendar.MINUTE, item.getMinute());

      holder.time.setText(DateFormat.getTimeFormat(context).format(calendar.getTime()));
      holder.source.setText(item.getSource());
      // Italic marks an alarm whose url is blank.
      holder.source.setTypeface(null, StringUtils.isNotBlank(item.getUrl())
          ? Typeface.NORMAL : Typeface.ITALIC);

      // Build the list of selected days; a single unbroken run of more than two days is shown as a range
      StringBuilder dayNames = null;
      // days is indexed 0 = Sunday through 6 = Saturday, matching DAY_OF_WEEK minus one, and needs
      // at least seven entries.
      boolean[] days = item.getDays();
      boolean consecutive = true;
      boolean gapFound = false;
      int count = 0, dayOfWeek;
      String dayName, startDayName = null, endDayName = null;
      for (int i = 0; i < 7; i++) {
        // Walks the week from its first day: with Monday first, firstDayOfWeek is 1, and i = 0..6
        // gives indices 1..6 and then 0.
        dayOfWeek = (firstDayOfWeek + i) % 7;
        if (days[dayOfWeek]) {
          calendar.set(Calendar.DAY_OF_WEEK, dayOfWeek + 1);
          if (dayNames == null) {
            dayNames = new StringBuilder(13);
          } else {
            dayNames.append(listSeparator);
          }

          dayName = dayFormatter.format(calendar.getTime());
          dayNames.append(dayName);

          // A selected day that follows a gap after an earlier selected day means the selection is
          // split into more than one run.
          if (gapFound) {
            consecutive = false;
          }

          if (count == 0) {
            startDayName = dayName;
          } else {
            endDayName = dayName;
          }

          count++;
        } else {
          if (count > 0) {
            gapFound = true;
          }
        }
      }

      // With Monday first and Mon to Fri selected, count is 5 and no selected day follows the gap,
      // so the text is Mon, the range separator, then Fri. Mon and Wed gives consecutive false and
      // a list. Mon and Tue alone stays a list, because a range needs three or more days.
      if (consecutive && count >= 7) {
        holder.repeat.setText(R.string.alarm_daily_repeat);
      } else {
        if (consecutive && count > 2) {
          dayNames = new StringBuilder(3);
          dayNames.append(startDayName);
          dayNames.append(rangeSeparator);
          dayNames.append(endDayName);
        }

        // dayNames stays null only when no day is selected.
        if (dayNames == null) {
          holder.repeat.setText(R.string.alarm_no_repeat);
        } else {
          holder.repeat.setText(dayNames.toString());
        }
      }
    }

    return view;
  }
}
