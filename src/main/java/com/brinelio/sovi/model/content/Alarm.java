/*
 * Models an alarm as string attributes in the inherited map, with typed getters and setters for
 * hour, minute, weekdays, volume, duration, enabled and fade-in. Each setter writes both a cached
 * typed field and its string form; each getter parses the string once and then keeps the result.
 * The cache fields aren't written to a Parcel or copied by the copy constructor, so objects made
 * those ways parse afresh from the strings. create builds a new alarm from defaults with a volume
 * floor.
 */
package com.brinelio.sovi.model.content;

import android.os.Parcel;
import android.os.Parcelable;

import com.brinelio.sovi.helper.StringUtils;

import java.util.Arrays;

public class Alarm extends AbstractParcelableStringMap {

    public static final String ATTR_ENABLE = "enable";

    public static final String ATTR_FADEIN = "fadein";

    public static final String ATTR_DURATION = "duration";

    public static final String ATTR_DAYS = "days";

    private static final int DEFAULT_DURATION = 60;

    private static final int DEFAULT_HOUR = 8;

    public static final int DEFAULT_VOLUME = 20;

    /**
     * Floor applied by create: a current volume of 4 becomes 10, while 35 is kept.
     */
    private static final int MINIMUM_INITIAL_VOLUME = 10;

    /**
     * Cached weekday flags, seven entries, parsed from the days string on first read.
     */
    private boolean[] days;

    /**
     * Cached typed values below; null means not yet parsed from the map.
     */
    private Integer hour;

    private Integer minute;

    private Integer volume;

    private Integer duration;

    private Boolean isEnabled;

    private Boolean isFadeIn;

    public static final Parcelable.Creator<Alarm> CREATOR = new Parcelable.Creator<Alarm>() {

        public Alarm createFromParcel(Parcel in) {
            return new Alarm(in);
        }

        public Alarm[] newArray(int size) {
            return new Alarm[size];
        }
    };

    public Alarm() {
        // noop
    }

    public Alarm(Alarm alarm) {
        super(alarm);
    }

    private Alarm(Parcel in) {
        super(in);
    }

    /**
     * Starts enabled at 8:00 with no days selected and fade-in on. getVolume here returns the
     * value just cached by setVolume, without the 0–100 clamp, so only the lower floor applies;
     * e.g. -5 becomes 10.
     */
    public static Alarm create(int current_volume) {
        Alarm alarm = new Alarm();
        alarm.setEnabled(true);
        alarm.setHour(DEFAULT_HOUR);
        alarm.setMinute(0);
        alarm.setDays(new boolean[7]);
        alarm.setDuration(DEFAULT_DURATION);
        alarm.setFadeIn(true);
        alarm.setVolume(current_volume);
        if (alarm.getVolume() < MINIMUM_INITIAL_VOLUME) {
            alarm.setVolume(MINIMUM_INITIAL_VOLUME);
        }
        return alarm;
    }

    public void put(String key, String value) {
        super.put(key, value);
    }

    public String getAttribute(String attribute) {
        return get(attribute);
    }

    /**
     * Returns 0 when the attribute is missing or not a number, since Integer.valueOf on a null
     * string also throws NumberFormatException.
     */
    private Integer getIntegerAttribute(String attribute) {
        int value = 0;
        try {
            value = Integer.valueOf(get(attribute));
        } catch (NumberFormatException e) {
            value = 0;
        }
        return value;
    }

    public int getHour() {
        if (hour == null) {
            hour = getIntegerAttribute("hour");
        }
        return hour;
    }

    public void setHour(int hour) {
        this.hour = hour;
        put("hour", String.valueOf(hour));
    }

    public int getMinute() {
        if (minute == null) {
            this.minute = getIntegerAttribute("minute");
        }
        return minute;
    }

    public void setMinute(int minute) {
        this.minute = minute;
        put("minute", String.valueOf(minute));
    }

    /**
     * Parses the days string by position: '1' means set, any other character or a missing position
     * means unset; e.g. "1010" gives true,false,true,false,false,false,false. A copy is returned
     * so callers can't change the cache.
     */
    public boolean[] getDays() {
        if (days == null) {
            days = new boolean[7];
            String daysString = getDaysString();
            if (daysString != null) {
                for (int i = 0; i < days.length; i++) {
                    if (daysString.length() > i) {
                        days[i] = '1' == daysString.charAt(i);
                    }
                }
            }
        }
        return Arrays.copyOf(days, days.length);
    }

    public void setDays(boolean[] days) {
        // The cache is cut or padded to exactly seven entries, while the stored string has one '0'
        // or '1' per input element, e.g. {true,false} stores "10".
        this.days = Arrays.copyOf(days, 7);
        StringBuilder daySetString = new StringBuilder(8);
        for (boolean d : days) {
            daySetString.append(d ? '1' : '0');
        }
        put(ATTR_DAYS, daySetString.toString());
    }

    public String getDaysString() {
        String s = get(ATTR_DAYS);
        if (s == null) {
            // A missing attribute reads as all seven days off.
            return "0000000";
        }
        return s;
    }

    public boolean isEnabled() {
        if (isEnabled == null) {
            // Only the exact string "1" counts as enabled; a missing attribute means disabled.
            isEnabled = "1".equals(get(ATTR_ENABLE));
        }

        return isEnabled.booleanValue();
    }

    public void setEnabled(boolean enabled) {
        this.isEnabled = enabled;
        put(ATTR_ENABLE, enabled ? "1" : "0");
    }

    public boolean isFadeIn() {
        if (isFadeIn == null) {
            isFadeIn = "1".equals(get(ATTR_FADEIN));
        }
        return isFadeIn.booleanValue();
    }

    public void setFadeIn(boolean fadein) {
        this.isFadeIn = fadein;
        put(ATTR_FADEIN, fadein ? "1" : "0");
    }

    /**
     * The parsed value is clamped to 0–100 on first read, e.g. "150" gives 100 and "abc" gives 0;
     * values passed to setVolume are cached unclamped.
     */
    public int getVolume() {
        if (volume == null) {
            volume = getIntegerAttribute("volume");
            if (volume < 0) {
                volume = 0;
            } else if (volume > 100) {
                volume = 100;
            }
        }
        return volume;
    }

    public void setVolume(int volume) {
        this.volume = volume;
        put("volume", String.valueOf(volume));
    }

    public int getDuration() {
        if (duration == null) {
            duration = getIntegerAttribute("duration");
        }
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
        put(ATTR_DURATION, String.valueOf(duration));
    }

    /**
     * Copies text, URL and image from the item under the source, url and image keys; any null
     * value from the item removes that key.
     */
    public void setSource(Item source, String service) {
        put("source", source.getText());
        put("url", source.getURL());
        put("image", source.getImage());
        put("service", service);
    }

    public String getSource() {
        return get("source");
    }

    public String getService() {
        return get("service");
    }

    public String getId() {
        return get("id");
    }

    public String getUrl() {
        return get("url");
    }

    public String getImage() {
        return get("image");
    }

    public boolean isValid() {
        return true;
    }

    /**
     * An alarm with no id, or a blank one, counts as new.
     */
    public boolean isNew() {
        return StringUtils.isBlank(get("id"));
    }
}
