package com.brinelio.sovi.zones;

import android.os.Bundle;

/**
 * Builds a PairHomeTheaterSpeakersFragment with its three players in the arguments bundle, under
 * the keys that injectArguments reads back.
 */
public final class PairHomeTheaterSpeakersFragmentBuilder {
    private final Bundle mArguments = new Bundle();

    public PairHomeTheaterSpeakersFragmentBuilder(ZonePlayerInfo front, ZonePlayerInfo side1, ZonePlayerInfo side2) {
        mArguments.putParcelable("front", front);
        mArguments.putParcelable("side1", side1);
        mArguments.putParcelable("side2", side2);
    }

    public static PairHomeTheaterSpeakersFragment newPairHomeTheaterSpeakersFragment(ZonePlayerInfo front, ZonePlayerInfo side1, ZonePlayerInfo side2) {
        return new PairHomeTheaterSpeakersFragmentBuilder(front, side1, side2).build();
    }

    /**
     * Copies the arguments into the fragment's fields. The bundle and each of the three keys must
     * be present, or an IllegalStateException is thrown. A key holding null passes the check and
     * leaves that field null.
     */
    static final void injectArguments(PairHomeTheaterSpeakersFragment target) {
        Bundle args = target.getArguments();
        if (args == null) {
            throw new IllegalStateException("No arguments set");
        }
        if (!args.containsKey("front")) {
            throw new IllegalStateException("required argument front is not set");
        }
        target.front = args.getParcelable("front");
        if (!args.containsKey("side1")) {
            throw new IllegalStateException("required argument side1 is not set");
        }
        target.side1 = args.getParcelable("side1");
        if (!args.containsKey("side2")) {
            throw new IllegalStateException("required argument side2 is not set");
        }
        target.side2 = args.getParcelable("side2");
    }

    /**
     * Every fragment built by one builder gets the same Bundle instance.
     */
    public PairHomeTheaterSpeakersFragment build() {
        PairHomeTheaterSpeakersFragment fragment = new PairHomeTheaterSpeakersFragment();
        fragment.setArguments(mArguments);
        return fragment;
    }

    /**
     * Set the arguments on a PairHomeTheaterSpeakersFragment that were provided to this
     * Builder. This is useful when you have used a Builder inside your own Builder, and
     * want to do your own instantiation of the desired Fragment.
     *
     * @param fragment The Fragment whose arguments should be set.
     * @return The Fragment given as an argument after assigning all the arguments provided
     * in your Builder.
     */
    public <F extends PairHomeTheaterSpeakersFragment> F build(F fragment) {
        fragment.setArguments(mArguments);
        return fragment;
    }
}
