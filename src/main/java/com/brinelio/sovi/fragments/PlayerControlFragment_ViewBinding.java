/*
 * Binds the standalone play/pause views of PlayerControlFragment and releases them on unbind,
 * which throws if it is called twice.
 */
package com.brinelio.sovi.fragments;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brinelio.sovi.bluesound.R;

public class PlayerControlFragment_ViewBinding implements Unbinder {
  private PlayerControlFragment target;

  public PlayerControlFragment_ViewBinding(PlayerControlFragment target, View source) {
    this.target = target;

    // Both lookups tolerate a missing view and leave the field null, so layouts without the
    // standalone controls still bind. The fragment must check these fields for null.
    target.mPlayPause = Utils.findOptionalViewAsType(source, R.id.play_pause_button_standalone, "field 'mPlayPause'", ImageView.class);
    target.mPlayPauseConnecting = source.findViewById(R.id.play_pause_connecting_standalone);
  }

  @Override
  public void unbind() {
    PlayerControlFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPlayPause = null;
    target.mPlayPauseConnecting = null;
  }
}
