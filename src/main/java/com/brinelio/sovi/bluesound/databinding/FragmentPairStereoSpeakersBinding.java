/*
 * Gives typed access to the left and right player images and the next button of
 * R.layout.fragment_pair_stereo_speakers. It also declares three bound values: right selected,
 * left selected, and a ViewCallbacks target. A subclass implements the setters, which write the
 * protected fields that the getters here return. The static inflate overloads create a binding
 * from this layout, and bind attaches one to a view already inflated from it.
 */
package com.brinelio.sovi.bluesound.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brinelio.sovi.bluesound.R;
import com.brinelio.sovi.zones.PairStereoSpeakersFragment;

/**
 * Callers work with this abstract type, while a subclass supplies the setters that drive view
 * updates.
 */
public abstract class FragmentPairStereoSpeakersBinding extends ViewDataBinding {
  @NonNull
  public final ImageView leftPlayer;

  @NonNull
  public final Button nextButton;

  @NonNull
  public final ImageView rightPlayer;

  /**
   * Selection state of the right player. It stays false until the subclass setter writes it.
   */
  protected boolean mRightSpeakerSelected;

  /**
   * Selection state of the left player. It stays false until the subclass setter writes it.
   */
  protected boolean mLeftSpeakerSelected;

  /**
   * Target for the layout's taps. It may be null.
   */
  protected PairStereoSpeakersFragment.ViewCallbacks mCallback;

  /**
   * The subclass passes in views taken from its mapped array. The fields are final, so the
   * references never change.
   */
  protected FragmentPairStereoSpeakersBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView leftPlayer, Button nextButton, ImageView rightPlayer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.leftPlayer = leftPlayer;
    this.nextButton = nextButton;
    this.rightPlayer = rightPlayer;
  }

  public abstract void setRightSpeakerSelected(boolean rightSpeakerSelected);

  public boolean getRightSpeakerSelected() {
    return mRightSpeakerSelected;
  }

  public abstract void setLeftSpeakerSelected(boolean leftSpeakerSelected);

  public boolean getLeftSpeakerSelected() {
    return mLeftSpeakerSelected;
  }

  public abstract void setCallback(@Nullable PairStereoSpeakersFragment.ViewCallbacks callback);

  @Nullable
  public PairStereoSpeakersFragment.ViewCallbacks getCallback() {
    return mCallback;
  }

  /**
   * Inflates under the given parent, attaching only when attachToRoot is true, and delegates with
   * a null component.
   */
  @NonNull
  public static FragmentPairStereoSpeakersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  /**
   * @deprecated Use {@link #inflate(LayoutInflater, ViewGroup, boolean)} for new bindings
   */
  @Deprecated
  @NonNull
  public static FragmentPairStereoSpeakersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The fixed layout id means the returned binding is always for fragment_pair_stereo_speakers.
    return ViewDataBinding.<FragmentPairStereoSpeakersBinding>inflateInternal(inflater, R.layout.fragment_pair_stereo_speakers, root, attachToRoot, component);
  }

  /**
   * Acts as inflate(inflater, null, false), so the result has no parent.
   */
  @NonNull
  public static FragmentPairStereoSpeakersBinding inflate(@NonNull LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, null);
  }

  /**
   * @deprecated Use {@link #inflate(LayoutInflater)} for new bindings
   */
  @Deprecated
  @NonNull
  public static FragmentPairStereoSpeakersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentPairStereoSpeakersBinding>inflateInternal(inflater, R.layout.fragment_pair_stereo_speakers, null, false, component);
  }

  /**
   * Wraps a view already inflated from this layout instead of inflating a new one.
   */
  @NonNull
  public static FragmentPairStereoSpeakersBinding bind(@NonNull View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  /**
   * @deprecated Use {@link #bind(View)} for new bindings
   */
  @Deprecated
  @NonNull
  public static FragmentPairStereoSpeakersBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Binds against fragment_pair_stereo_speakers and casts the result to this type.
    return (FragmentPairStereoSpeakersBinding)bind(component, view, R.layout.fragment_pair_stereo_speakers);
  }
}
