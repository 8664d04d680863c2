package com.brinelio.sovi.browse.menu;

/**
 * Interface used by an Ams item to return the context mask to be used when evaluating menu entries.
 */
public interface MenuContextProvider {

    /**
     * Bitwise OR of MenuContext masks, e.g. ARTIST | ALBUM = 10.
     */
    int getMenuContextMask();
}
