package com.brinelio.sovi.zones;

import android.os.Bundle;

import java.util.ArrayList;

/**
 * Wraps the player list in the arguments under "players". The list is required.
 */
public final class SelectTVConnectedPlayerFragmentBuilder {
    private final Bundle mArguments = new Bundle();

    public SelectTVConnectedPlayerFragmentBuilder(
            ArrayList<ZonePlayerInfo> players) {
        mArguments.putParcelableArrayList("players", players);
    }

    public static SelectTVConnectedPlayerFragment newSelectTVConnectedPlayerFragment(
            ArrayList<ZonePlayerInfo> players) {
        return new SelectTVConnectedPlayerFragmentBuilder(players).build();
    }

    static final void injectArguments(SelectTVConnectedPlayerFragment target) {
        Bundle args = target.getArguments();
        if (args == null) {
            throw new IllegalStateException("No arguments set");
        }
        if (!args.containsKey("players")) {
            throw new IllegalStateException("required argument players is not set");
        }
        // A key holding null passes the check and leaves players null.
        target.players = args.getParcelableArrayList("players");
    }

    /**
     * Every fragment built by one builder gets the same Bundle instance.
     */
    public SelectTVConnectedPlayerFragment build() {
        SelectTVConnectedPlayerFragment fragment = new SelectTVConnectedPlayerFragment();
        fragment.setArguments(mArguments);
        return fragment;
    }

    /**
     * Set the arguments on a SelectTVConnectedPlayerFragment that were provided to this
     * Builder. This is useful when you have used a Builder inside your own Builder, and
     * want to do your own instantiation of the desired Fragment.
     *
     * @param fragment The Fragment whose arguments should be set.
     * @return The Fragment given as an argument after assigning all the arguments provided
     * in your Builder.
     */
    public <F extends SelectTVConnectedPlayerFragment> F build(F fragment) {
        fragment.setArguments(mArguments);
        return fragment;
    }
}
