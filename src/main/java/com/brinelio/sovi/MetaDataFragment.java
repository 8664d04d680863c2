/*
 * Callback contract for fragments told when a Player's metadata changes.
 */
package com.brinelio.sovi;

import com.brinelio.sovi.model.player.Player;

public interface MetaDataFragment {

    public void playerMetadataChanged(Player player);
}
