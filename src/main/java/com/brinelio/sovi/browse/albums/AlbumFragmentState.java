/*
 * Writes the fragment's album into the state bundle and reads it back. Restore does nothing
 * without saved state, which keeps the argument album.
 */
package com.brinelio.sovi.browse.albums;

import android.os.Bundle;

import com.brinelio.sovi.model.content.Album;

final class AlbumFragmentState {
  private AlbumFragmentState() {
  }

  static void saveInstanceState(AlbumFragment _target, Bundle _state) {
    _state.putParcelable("album", _target.album);
  }

  static void restoreInstanceState(AlbumFragment _target, Bundle _state) {
    if(_state == null) {
      return;
    }
    _target.album = (Album) _state.getParcelable("album");
  }
}
