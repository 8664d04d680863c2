/*
 * Gives typed access to the image views and the next button of
 * R.layout.fragment_pair_home_theater_speakers, and declares three bound values: whether the front
 * is a soundbar, whether next is enabled, and a ViewCallbacks target. A subclass must implement
 * the setters; they write the protected fields that the getters here return. Callers create a
 * binding with the static inflate overloads, or attach one to a view already inflated from this
 * layout with bind. The non-deprecated overloads fetch the default component and then delegate
 * with a null component.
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
import com.brinelio.sovi.zones.PairHomeTheaterSpeakersFragment;

/**
 * Callers hold this abstract type, and the concrete subclass supplies the setters that schedule
 * the view updates.
 */
public abstract class FragmentPairHomeTheaterSpeakersBinding extends ViewDataBinding {
  @NonNull
  public final ImageView frontPlayer;

  @NonNull
  public final Button nextButton;

  @NonNull
  public final ImageView sideLeftPlayer;

  @NonNull
  public final ImageView sideRightPlayer;

  /**
   * Selects which drawable frontPlayer shows. It is false until the subclass setter writes it.
   */
  protected boolean mFrontIsSoundbar;

  /**
   * Mirrored into nextButton's enabled state on the next binding pass.
   */
  protected boolean mNextButtonEnabled;

  /**
   * Receives taps on the side players and the next button. While it is null, the subclass click
   * handlers do nothing.
   */
  protected PairHomeTheaterSpeakersFragment.ViewCallbacks mCallback;

  /**
   * The subclass picks the four views out of its mapped view array. They are final, so they stay
   * fixed for the binding's lifetime.
   */
  protected FragmentPairHomeTheaterSpeakersBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView frontPlayer, Button nextButton, ImageView sideLeftPlayer,
      ImageView sideRightPlayer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.frontPlayer = frontPlayer;
    this.nextButton = nextButton;
    this.sideLeftPlayer = sideLeftPlayer;
    this.sideRightPlayer = sideRightPlayer;
  }

  public abstract void setFrontIsSoundbar(boolean frontIsSoundbar);

  public boolean getFrontIsSoundbar() {
    return mFrontIsSoundbar;
  }

  public abstract void setNextButtonEnabled(boolean nextButtonEnabled);

  public boolean getNextButtonEnabled() {
    return mNextButtonEnabled;
  }

  public abstract void setCallback(
      @Nullable PairHomeTheaterSpeakersFragment.ViewCallbacks callback);

  @Nullable
  public PairHomeTheaterSpeakersFragment.ViewCallbacks getCallback() {
    return mCallback;
  }

  /**
   * Inflates under the given parent, attaching the result only when attachToRoot is true.
   */
  @NonNull
  public static FragmentPairHomeTheaterSpeakersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  /**
   * @deprecated Use {@link #inflate(LayoutInflater, ViewGroup, boolean)} for new bindings
   */
  @Deprecated
  @NonNull
  public static FragmentPairHomeTheaterSpeakersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id is fixed, so a returned binding is always for
    // fragment_pair_home_theater_speakers. The component is passed through unchanged.
    return ViewDataBinding.<FragmentPairHomeTheaterSpeakersBinding>inflateInternal(inflater, R.layout.fragment_pair_home_theater_speakers, root, attachToRoot, component);
  }

  /**
   * Acts as inflate(inflater, null, false) with a null component, so the result has no parent.
   */
  @NonNull
  public static FragmentPairHomeTheaterSpeakersBinding inflate(
      @NonNull LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, null);
  }

  /**
   * @deprecated Use {@link #inflate(LayoutInflater)} for new bindings
   */
  @Deprecated
  @NonNull
  public static FragmentPairHomeTheaterSpeakersBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<FragmentPairHomeTheaterSpeakersBinding>inflateInternal(inflater, R.layout.fragment_pair_home_theater_speakers, null, false, component);
  }

  /**
   * Wraps a view that was already inflated from this layout instead of inflating a new one.
   */
  @NonNull
  public static FragmentPairHomeTheaterSpeakersBinding bind(@NonNull View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  /**
   * @deprecated Use {@link #bind(View)} for new bindings
   */
  @Deprecated
  @NonNull
  public static FragmentPairHomeTheaterSpeakersBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Binds the view against this layout's id and casts the result to this type.
    return (FragmentPairHomeTheaterSpeakersBinding)bind(component, view, R.layout.fragment_pair_home_theater_speakers);
  }
}
