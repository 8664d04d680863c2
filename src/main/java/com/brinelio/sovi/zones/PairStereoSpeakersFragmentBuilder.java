package com.brinelio.sovi.zones;

import android.os.Bundle;

/**
 * Stores the two players under "player1" and "player2"; injectArguments maps them to mPlayer1 and
 * mPlayer2. The first player is the one that plays the test sound.
 */
public final class PairStereoSpeakersFragmentBuilder {
    private final Bundle mArguments = new Bundle();

    public PairStereoSpeakersFragmentBuilder(ZonePlayerInfo player1, ZonePlayerInfo player2) {
        mArguments.putParcelable("player1", player1);
        mArguments.putParcelable("player2", player2);
    }

    public static PairStereoSpeakersFragment newPairStereoSpeakersFragment(ZonePlayerInfo player1, ZonePlayerInfo player2) {
        return new PairStereoSpeakersFragmentBuilder(player1, player2).build();
    }

    /**
     * Throws IllegalStateException when the bundle or either key is missing. A key holding null
     * still passes.
     */
    static final void injectArguments(PairStereoSpeakersFragment target) {
        Bundle args = target.getArguments();
        if (args == null) {
            throw new IllegalStateException("No arguments set");
        }
        if (!args.containsKey("player1")) {
            throw new IllegalStateException("required argument player1 is not set");
        }
        target.mPlayer1 = args.getParcelable("player1");
        if (!args.containsKey("player2")) {
            throw new IllegalStateException("required argument player2 is not set");
        }
        target.mPlayer2 = args.getParcelable("player2");
    }

    /**
     * Every fragment built by one builder gets the same Bundle instance.
     */
    public PairStereoSpeakersFragment build() {
        PairStereoSpeakersFragment fragment = new PairStereoSpeakersFragment();
        fragment.setArguments(mArguments);
        return fragment;
    }

    /**
     * Set the arguments on a PairStereoSpeakersFragment that were provided to this
     * Builder. This is useful when you have used a Builder inside your own Builder, and
     * want to do your own instantiation of the desired Fragment.
     *
     * @param fragment The Fragment whose arguments should be set.
     * @return The Fragment given as an argument after assigning all the arguments provided
     * in your Builder.
     */
    public <F extends PairStereoSpeakersFragment> F build(F fragment) {
        fragment.setArguments(mArguments);
        return fragment;
    }
}
