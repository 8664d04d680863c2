/*
 * Declares the views and variables of the player-positions screen binding: three views fixed at
 * construction, two selection flags and a PlayerPositionsFragment.ViewCallbacks. Each variable has
 * a getter here and an abstract setter that the implementation provides. The static inflate and
 * bind methods all resolve to the fragment_player_positions layout, either inflating it or
 * attaching to an already inflated view, and return the concrete binding as this type.
 */
package com.brinelio.sovi.bluesound.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brinelio.sovi.bluesound.R;
import com.brinelio.sovi.setup.PlayerPositionsFragment;

public abstract class FragmentPlayerPositionsBinding extends ViewDataBinding {
  @NonNull
  public final ImageView leftPlayer;

  @NonNull
  public final Button nextButton;

  @NonNull
  public final ImageView rightPlayer;

  @Bindable
  protected boolean mRightSpeakerSelected;

  @Bindable
  protected boolean mLeftSpeakerSelected;

  @Bindable
  protected PlayerPositionsFragment.ViewCallbacks mCallback;

  /**
   * The views arrive already resolved from the layout; _localFieldCount tells the superclass how
   * many observable fields to track.
   */
  protected FragmentPlayerPositionsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView leftPlayer, Button nextButton, ImageView rightPlayer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.leftPlayer = leftPlayer;
    this.nextButton = nextButton;
    this.rightPlayer = rightPlayer;
  }

  /**
   * Abstract so that the implementation can mark its dirty bit and request a rebind as well as
   * store the value.
   */
  public abstract void setRightSpeakerSelected(boolean rightSpeakerSelected);

  public boolean getRightSpeakerSelected() {
    return mRightSpeakerSelected;
  }

  public abstract void setLeftSpeakerSelected(boolean leftSpeakerSelected);

  public boolean getLeftSpeakerSelected() {
    return mLeftSpeakerSelected;
  }

  public abstract void setCallback(@Nullable PlayerPositionsFragment.ViewCallbacks callback);

  public PlayerPositionsFragment.ViewCallbacks getCallback() {
    return mCallback;
  }

  @NonNull
  public static FragmentPlayerPositionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component's return value is discarded, and the call forwards with a null
    // component.
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  @Deprecated
  public static FragmentPlayerPositionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot follows the usual LayoutInflater rule: true adds the inflated layout to root,
    // while false uses root only for layout parameters.
    return ViewDataBinding.<FragmentPlayerPositionsBinding>inflateInternal(inflater, R.layout.fragment_player_positions, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentPlayerPositionsBinding inflate(@NonNull LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, null);
  }

  @NonNull
  @Deprecated
  public static FragmentPlayerPositionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the returned root view is not attached to anything.
    return ViewDataBinding.<FragmentPlayerPositionsBinding>inflateInternal(inflater, R.layout.fragment_player_positions, null, false, component);
  }

  public static FragmentPlayerPositionsBinding bind(@NonNull View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  @Deprecated
  public static FragmentPlayerPositionsBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast expects view to be the root of a fragment_player_positions layout.
    return (FragmentPlayerPositionsBinding)bind(component, view, R.layout.fragment_player_positions);
  }
}
