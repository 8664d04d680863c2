/*
 * Models a composer on top of Artist, changing its name and context attributes, its subtitle rule
 * and its playlist check.
 */
package com.brinelio.sovi.model.content;

import android.os.Parcel;
import android.os.Parcelable;

import com.brinelio.sovi.helper.StringUtils;

public class Composer extends Artist {

    public static final Parcelable.Creator<Composer> CREATOR = new Parcelable.Creator<Composer>() {

        public Composer createFromParcel(Parcel in) {
            return new Composer(in);
        }

        public Composer[] newArray(int size) {
            return new Composer[size];
        }
    };

    public Composer() {
    }

    private Composer(Parcel in) {
        super(in);
    }

    @Override
    public String getNameAttribute() {
        return "composer";
    }

    @Override
    public String getContextName() {
        return "Composer";
    }

    /**
     * Unlike Artist, never falls back to the role, so a missing subtitle gives null.
     */
    @Override
    public String getSubtitle() {
        return get("subtitle");
    }

    /**
     * Checks composerid instead of the artistid used by Artist.
     */
    @Override
    public boolean hasAddToPlaylistParameters() {
        return getService() != null && (StringUtils.isNotBlank(get("composerid")) || StringUtils.isNotBlank(getName()));
    }
}
