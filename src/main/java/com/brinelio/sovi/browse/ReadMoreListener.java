/*
 * Callback with one no-argument method for a read-more click; each implementation decides the
 * action.
 */
package com.brinelio.sovi.browse;

public interface ReadMoreListener {
    void onReadMoreClick();
}
