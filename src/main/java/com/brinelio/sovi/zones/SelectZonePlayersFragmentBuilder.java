/*
 * Stores the zone type in a fragment argument Bundle under "zoneType" and, from the fragment's
 * onCreate, copies it back into mZoneType. The static factory and build() both attach the
 * arguments to a new SelectZonePlayersFragment.
 */
package com.brinelio.sovi.zones;

import android.os.Bundle;

public final class SelectZonePlayersFragmentBuilder {
    private final Bundle mArguments = new Bundle();

    public SelectZonePlayersFragmentBuilder(int zoneType) {
        mArguments.putInt("zoneType", zoneType);
    }

    public static SelectZonePlayersFragment newSelectZonePlayersFragment(int zoneType) {
        return new SelectZonePlayersFragmentBuilder(zoneType)
        .build();
    }

    /**
     * Fails fast with IllegalStateException when the fragment has no arguments or lacks the
     * zoneType key, so the type is never left at its default of 0 by mistake.
     */
    static final void injectArguments(SelectZonePlayersFragment f) {
        Bundle args = f.getArguments();
        if (args == null)  {
            throw new IllegalStateException("No arguments set");
        }
        if (!args.containsKey("zoneType")) {
            throw new IllegalStateException("required argument zoneType is not set");
        }
        f.mZoneType = args.getInt("zoneType");
    }

    public SelectZonePlayersFragment build() {
        SelectZonePlayersFragment fragment = new SelectZonePlayersFragment();
        fragment.setArguments(mArguments);
        return fragment;
    }

    /**
     * Gives a subclass instance the same arguments and returns it typed as that subclass.
     */
    public <F extends SelectZonePlayersFragment> F build(F f) {
        f.setArguments(mArguments);
        return f;
    }
}
