/*
 * Presets are string maps holding name, url and image, plus an optional numeric id and volume. The
 * id and volume are stored as strings in the same map and parsed lazily into cached Integer
 * fields. Setters write both the cache and the map so the two stay in step. Parcel restoring
 * leaves the cache empty until a getter reads the map again. A preset counts as valid once url and
 * name are present, and as new while its id string is blank.
 */
package com.brinelio.sovi.model.content;

import android.os.Parcel;
import android.os.Parcelable;

import com.brinelio.sovi.helper.StringUtils;

public class Preset extends AbstractParcelableStringMap {

    private Integer id;
    private Integer volume;

    public static Preset create() {
        return new Preset();
    }

    public static Preset create(String name, String url, String image) {
        Preset preset = new Preset();
        preset.put("name", name);
        preset.put("url", url);
        preset.put("image", image);

        return preset;
    }

    public Preset() {

    }

    @Override
    public void put(String key, String value) {
        super.put(key, value);
    }

    public String getAttribute(String key) {
        return get(key);
    }

    public boolean isValid() {
        return getUrl() != null && getName() != null;
    }

    /**
     * Returns null both for a missing key and for text that is not a whole number; e.g. "12" gives
     * 12 while "12.5" gives null.
     */
    private Integer getIntegerAttribute(String key) {

        String value = get(key);
        if (value == null) {
            return null;
        }

        try {
            return Integer.valueOf(value);
        } catch (NumberFormatException ignored) {
        }

        return null;
    }

    public Integer getVolume() {
        // A null result is not cached, so a missing or unparseable value is parsed again on every
        // call.
        if (volume == null) {
            volume = getIntegerAttribute("volume");
        }

        return volume;
    }

    public void setVolume(Integer volume) {
        this.volume = volume;

        String volumeValue = null;
        if (volume != null) {
            volumeValue = String.valueOf(volume);
        }

        put("volume", volumeValue);
    }

    public Integer getId() {
        if (id == null) {
            id = getIntegerAttribute("id");
        }

        return id;
    }

    public void setId(Integer id) {
        // Ids of zero or below are treated as absent: setId(0) leaves the field null and puts null
        // for "id".
        if (id != null && id <= 0) {
            id = null;
        }

        this.id = id;

        String idValue = null;
        if (id != null) {
            idValue = String.valueOf(id);
        }

        put("id", idValue);
    }

    public void setSource(Item source) {
        put("name", source.getText());
        put("url", source.getURL());
        put("image", source.getImage());
    }

    public String getName() {
        return get("name");
    }

    public void setName(String name) {
        put("name", name);
    }

    public boolean isNew() {
        return StringUtils.isBlank(get("id"));
    }

    public String getUrl() {
        return get("url");
    }

    public String getImage() {
        return get("image");
    }

    /**
     * Only the map is read here; id and volume stay null until their getters parse them from it.
     */
    private Preset(Parcel in) {
        super(in);
    }

    /**
     * Copies the cached id and volume along with the map, so the copy does not need to parse them
     * again.
     */
    public Preset(Preset val) {
        super(val);

        this.id = val.id;
        this.volume = val.volume;
    }

    public static final Parcelable.Creator<Preset> CREATOR = new Parcelable.Creator<Preset>() {
        @Override
        public Preset createFromParcel(Parcel source) {
            return new Preset(source);
        }

        @Override
        public Preset[] newArray(int size) {
            return new Preset[size];
        }
    };

}
