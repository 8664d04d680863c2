/*
 * Wires every transport control view of TransportControlsFragment from the inflated root in the
 * constructor. unbind nulls the same fields so the fragment does not keep views after its layout
 * is gone. Every lookup is required, so the layout must contain all these ids.
 */
package com.brinelio.sovi.fragments;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brinelio.sovi.bluesound.R;

public class TransportControlsFragment_ViewBinding implements Unbinder {
  private TransportControlsFragment target;

  public TransportControlsFragment_ViewBinding(TransportControlsFragment target, View source) {
    this.target = target;

    // A missing id or a view of another type throws here, before the fragment can use any of its
    // controls.
    target.mLove = Utils.findRequiredViewAsType(source, R.id.love_button, "field 'mLove'", ImageButton.class);
    target.mBan = Utils.findRequiredViewAsType(source, R.id.ban_button, "field 'mBan'", ImageButton.class);
    target.mShuffle = Utils.findRequiredViewAsType(source, R.id.shuffle_button, "field 'mShuffle'", ImageView.class);
    // Back, skip and next station are fetched without a type, so these fragment fields receive
    // plain View references.
    target.mBack = Utils.findRequiredView(source, R.id.back_button, "field 'mBack'");
    target.mPlayPause = Utils.findRequiredViewAsType(source, R.id.play_pause_button, "field 'mPlayPause'", ImageView.class);
    target.mPlayPauseConnecting = Utils.findRequiredViewAsType(source, R.id.play_pause_connecting, "field 'mPlayPauseConnecting'", ProgressBar.class);
    target.mSkip = Utils.findRequiredView(source, R.id.skip_button, "field 'mSkip'");
    target.mSkipCount = Utils.findRequiredViewAsType(source, R.id.skip_button_count, "field 'mSkipCount'", TextView.class);
    target.mRepeat = Utils.findRequiredViewAsType(source, R.id.repeat_button, "field 'mRepeat'", ImageView.class);
    target.mNextStation = Utils.findRequiredView(source, R.id.ali_next_station_button, "field 'mNextStation'");
  }

  @Override
  public void unbind() {
    TransportControlsFragment target = this.target;
    // A second unbind throws, since the first one cleared the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is cleared here, so a control added to one list must be
    // added to the other too.
    target.mLove = null;
    target.mBan = null;
    target.mShuffle = null;
    target.mBack = null;
    target.mPlayPause = null;
    target.mPlayPauseConnecting = null;
    target.mSkip = null;
    target.mSkipCount = null;
    target.mRepeat = null;
    target.mNextStation = null;
  }
}
