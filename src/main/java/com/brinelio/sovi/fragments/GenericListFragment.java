/*
 * Interface for list fragments that can be reset for reloading and then initialized, with a flag
 * marking a refresh.
 */
package com.brinelio.sovi.fragments;

public interface GenericListFragment {
    void resetForReload();

    void initializeList(boolean refresh);
}
