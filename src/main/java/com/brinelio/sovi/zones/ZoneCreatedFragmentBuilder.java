/*
 * Stores the created zone's ZoneState as a parcelable argument under "zoneState" and, from the
 * fragment's onCreate, copies it back into the fragment's zoneState field. Both the static factory
 * and build() attach the arguments to a new fragment.
 */
package com.brinelio.sovi.zones;

import android.os.Bundle;

public final class ZoneCreatedFragmentBuilder {
    private final Bundle mArguments = new Bundle();

    public ZoneCreatedFragmentBuilder(ZoneState zoneState) {
        mArguments.putParcelable("zoneState", zoneState);
    }

    public static ZoneCreatedFragment newZoneCreatedFragment(ZoneState zoneState) {
        return new ZoneCreatedFragmentBuilder(zoneState)
        .build();
    }

    /**
     * Throws IllegalStateException when the fragment has no arguments or the zoneState key is
     * absent.
     */
    static final void injectArguments(ZoneCreatedFragment f) {
        Bundle args = f.getArguments();
        if (args == null)  {
            throw new IllegalStateException("No arguments set");
        }
        if (!args.containsKey("zoneState")) {
            throw new IllegalStateException("required argument zoneState is not set");
        }
        f.zoneState = args.getParcelable("zoneState");
    }

    public ZoneCreatedFragment build() {
        ZoneCreatedFragment fragment = new ZoneCreatedFragment();
        fragment.setArguments(mArguments);
        return fragment;
    }

    /**
     * Gives a subclass instance the same arguments and returns it typed as that subclass.
     */
    public <F extends ZoneCreatedFragment> F build(F f) {
        f.setArguments(mArguments);
        return f;
    }
}
