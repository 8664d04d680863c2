/*
 * Saves the fragment's album browse options into its state bundle and restores them from there.
 * Restore does nothing without saved state, which keeps the argument value.
 */
package com.brinelio.sovi.browse.albums;

import android.os.Bundle;

import com.brinelio.sovi.browse.BrowseOptions;

final class LoadingAlbumFragmentState {
  private LoadingAlbumFragmentState() {
  }

  static void saveInstanceState(LoadingAlbumFragment _target, Bundle _state) {
    _state.putParcelable("albumBrowseOption", _target.albumBrowseOption);
  }

  static void restoreInstanceState(LoadingAlbumFragment _target, Bundle _state) {
    if(_state == null) {
      return;
    }
    _target.albumBrowseOption = (BrowseOptions) _state.getParcelable("albumBrowseOption");
  }
}
