/*
 * Lists the zone kinds as int constants; the source-retained IntDef lets lint check the values
 * passed where @ZoneType is required.
 */
package com.brinelio.sovi.zones;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
@IntDef({ZoneType.STEREO, ZoneType.MULTI, ZoneType.HOME_THEATER})
public @interface ZoneType {
    /**
     * Stereo playback.
     */
    int STEREO = 0;
    /**
     * Multiple speaker playback.
     */
    int MULTI = 1;
    /**
     * Home theater playback.
     */
    int HOME_THEATER = 2;
}
