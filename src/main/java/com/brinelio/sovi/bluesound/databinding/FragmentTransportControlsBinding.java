/*
 * Exposes the transport control views of R.layout.fragment_transport_controls as public final
 * fields, so callers reach them without looking them up by id. Callers get an instance through the
 * static inflate or bind factories, which hand the layout id to ViewDataBinding and receive the
 * binding built for that layout. The factories that take a component are deprecated, and the
 * others delegate to them with a null component. The fields are set once in the protected
 * constructor, which a subclass calls with the views it located.
 */
package com.brinelio.sovi.bluesound.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brinelio.sovi.bluesound.R;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

public abstract class FragmentTransportControlsBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton aliNextStationButton;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final FrameLayout backButtonFrame;

  @NonNull
  public final TextView backInterval;

  @NonNull
  public final ImageButton banButton;

  @NonNull
  public final ImageButton loveButton;

  @NonNull
  public final ImageButton playPauseButton;

  @NonNull
  public final FrameLayout playPauseButtonFrame;

  @NonNull
  public final CircularProgressBar playPauseConnecting;

  @NonNull
  public final ImageButton repeatButton;

  @NonNull
  public final ImageButton shuffleButton;

  @NonNull
  public final ImageButton skipButton;

  @NonNull
  public final TextView skipButtonCount;

  @NonNull
  public final FrameLayout skipButtonFrame;

  @NonNull
  public final TextView skipInterval;

  /**
   * After _localFieldCount the parameters come in alphabetical order of the field names, and a
   * subclass must pass its located views in exactly this order because each is assigned by
   * position. Swapping two views of the same type would still compile and would silently wire the
   * wrong control.
   */
  protected FragmentTransportControlsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageButton aliNextStationButton, ImageButton backButton,
      FrameLayout backButtonFrame, TextView backInterval, ImageButton banButton,
      ImageButton loveButton, ImageButton playPauseButton, FrameLayout playPauseButtonFrame,
      CircularProgressBar playPauseConnecting, ImageButton repeatButton, ImageButton shuffleButton,
      ImageButton skipButton, TextView skipButtonCount, FrameLayout skipButtonFrame,
      TextView skipInterval) {
    // _localFieldCount tells ViewDataBinding how many observable fields this binding tracks.
    super(_bindingComponent, _root, _localFieldCount);
    this.aliNextStationButton = aliNextStationButton;
    this.backButton = backButton;
    this.backButtonFrame = backButtonFrame;
    this.backInterval = backInterval;
    this.banButton = banButton;
    this.loveButton = loveButton;
    this.playPauseButton = playPauseButton;
    this.playPauseButtonFrame = playPauseButtonFrame;
    this.playPauseConnecting = playPauseConnecting;
    this.repeatButton = repeatButton;
    this.shuffleButton = shuffleButton;
    this.skipButton = skipButton;
    this.skipButtonCount = skipButtonCount;
    this.skipButtonFrame = skipButtonFrame;
    this.skipInterval = skipInterval;
  }

  @NonNull
  public static FragmentTransportControlsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The returned component is discarded; the delegated call passes null as the component.
    DataBindingUtil.getDefaultComponent();
    // With attachToRoot true the inflated view is added to root; with false, root only supplies
    // layout parameters.
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  @Deprecated
  public static FragmentTransportControlsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentTransportControlsBinding>inflateInternal(inflater, R.layout.fragment_transport_controls, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentTransportControlsBinding inflate(@NonNull LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    // Inflates with no parent and no attachment, so the caller must add the returned root view to
    // a hierarchy itself.
    return inflate(inflater, null);
  }

  @NonNull
  @Deprecated
  public static FragmentTransportControlsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentTransportControlsBinding>inflateInternal(inflater, R.layout.fragment_transport_controls, null, false, component);
  }

  @NonNull
  public static FragmentTransportControlsBinding bind(@NonNull View view) {
    DataBindingUtil.getDefaultComponent();
    // Binds to a view already inflated from this layout instead of inflating a new one.
    return bind(view, null);
  }

  @NonNull
  @Deprecated
  public static FragmentTransportControlsBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast relies on ViewDataBinding.bind building a binding of this type for this layout id.
    return (FragmentTransportControlsBinding) ViewDataBinding.bind(component, view, R.layout.fragment_transport_controls);
  }
}
