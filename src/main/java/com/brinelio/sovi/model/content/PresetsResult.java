/*
 * Collects presets for one result together with a version number; null entries passed to either
 * add method are dropped.
 */
package com.brinelio.sovi.model.content;

import java.util.ArrayList;
import java.util.List;

/**
 * Container for a list of presets.
 */
public class PresetsResult extends AbstractErrorResult {

    public static final int PRESET_LIMIT = 40;

    private final List<Preset> items = new ArrayList<>();
    private int version;

    /**
     * Returns the backing list itself, so changes made by callers change this result.
     */
    public List<Preset> getList() {
        return items;
    }

    public void add(Preset entry) {
        if (entry != null) {
            items.add(entry);
        }
    }

    public void addAll(List<Preset> entries) {
        if (entries != null) {
            items.addAll(entries);
        }
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

}
