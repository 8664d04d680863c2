/*
 * Declares the typed view references and bindable state for the player control layout, and leaves
 * the setters abstract for a subclass that applies values to the views. The constructor passes the
 * root and local field count to ViewDataBinding and keeps each view it receives. The five
 * protected fields hold the last values the subclass setters stored, and the getters return them
 * unchanged. The static inflate and bind methods are the entry points: each plain overload calls
 * DataBindingUtil.getDefaultComponent without keeping the result and forwards null to an overload
 * that takes an explicit component. That overload calls ViewDataBinding with
 * R.layout.fragment_player_control.
 */
package com.brinelio.sovi.bluesound.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brinelio.sovi.bluesound.R;
import com.brinelio.sovi.bluos4.ui.PlayerControlSkeletonView;
import com.brinelio.sovi.view.NoSkipSeekBar;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

public abstract class FragmentPlayerControlBinding extends ViewDataBinding {
  /**
   * Views are final and assigned once in the constructor; being marked NonNull, callers use them
   * without null checks.
   */
  @NonNull
  public final ImageView currentArtwork;

  @NonNull
  public final ImageView fixedVolumeCloseButton;

  @NonNull
  public final ImageView imageBackground;

  @NonNull
  public final LinearLayout infoPanelClosedContent;

  @NonNull
  public final FrameLayout playPauseButtonFrameStandalone;

  @NonNull
  public final ImageView playPauseButtonStandalone;

  @NonNull
  public final CircularProgressBar playPauseConnectingStandalone;

  @NonNull
  public final ProgressBar playQueueProgressBar;

  @NonNull
  public final ImageView playQueueToggleButton;

  @NonNull
  public final LinearLayout playerControlsLayout;

  @NonNull
  public final LinearLayout playerFixedVolumeLayout;

  @NonNull
  public final LinearLayout playerNonFixedVolumeLayout;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final PlayerControlSkeletonView skeletonLoader;

  @NonNull
  public final TextView statusDescription;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  @NonNull
  public final ImageView volumeButton;

  @NonNull
  public final ImageView volumeCloseButton;

  @NonNull
  public final NoSkipSeekBar volumeControl;

  @NonNull
  public final ProgressBar volumeControlProgressBar;

  @NonNull
  public final LinearLayout volumeControlsLayout;

  @NonNull
  public final ImageView volumeDown;

  @NonNull
  public final FrameLayout volumeFrame;

  @NonNull
  public final ImageView volumeIndicator;

  @NonNull
  public final ImageView volumeUp;

  /**
   * FragmentPlayerControlBindingImpl's setters write these fields and then request a rebind, so
   * assigning a field directly changes no view.
   */
  @Bindable
  protected int mPlayerIconResource;

  @Bindable
  protected String mPlayerIconUrl;

  @Bindable
  protected String mStatus;

  @Bindable
  protected boolean mShowPlayQueueToggle;

  @Bindable
  protected boolean mPlayQueueExpanded;

  /**
   * The views arrive in alphabetical order of their field names, and callers must pass them in
   * exactly that order, since same-typed neighbours such as the ImageViews would otherwise be
   * swapped silently.
   */
  protected FragmentPlayerControlBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView currentArtwork, ImageView fixedVolumeCloseButton, ImageView imageBackground,
      LinearLayout infoPanelClosedContent, FrameLayout playPauseButtonFrameStandalone,
      ImageView playPauseButtonStandalone, CircularProgressBar playPauseConnectingStandalone,
      ProgressBar playQueueProgressBar, ImageView playQueueToggleButton,
      LinearLayout playerControlsLayout, LinearLayout playerFixedVolumeLayout,
      LinearLayout playerNonFixedVolumeLayout, ProgressBar progressBar,
      PlayerControlSkeletonView skeletonLoader, TextView statusDescription, TextView subtitle,
      TextView title, ImageView volumeButton, ImageView volumeCloseButton,
      NoSkipSeekBar volumeControl, ProgressBar volumeControlProgressBar,
      LinearLayout volumeControlsLayout, ImageView volumeDown, FrameLayout volumeFrame,
      ImageView volumeIndicator, ImageView volumeUp) {
    super(_bindingComponent, _root, _localFieldCount);
    this.currentArtwork = currentArtwork;
    this.fixedVolumeCloseButton = fixedVolumeCloseButton;
    this.imageBackground = imageBackground;
    this.infoPanelClosedContent = infoPanelClosedContent;
    this.playPauseButtonFrameStandalone = playPauseButtonFrameStandalone;
    this.playPauseButtonStandalone = playPauseButtonStandalone;
    this.playPauseConnectingStandalone = playPauseConnectingStandalone;
    this.playQueueProgressBar = playQueueProgressBar;
    this.playQueueToggleButton = playQueueToggleButton;
    this.playerControlsLayout = playerControlsLayout;
    this.playerFixedVolumeLayout = playerFixedVolumeLayout;
    this.playerNonFixedVolumeLayout = playerNonFixedVolumeLayout;
    this.progressBar = progressBar;
    this.skeletonLoader = skeletonLoader;
    this.statusDescription = statusDescription;
    this.subtitle = subtitle;
    this.title = title;
    this.volumeButton = volumeButton;
    this.volumeCloseButton = volumeCloseButton;
    this.volumeControl = volumeControl;
    this.volumeControlProgressBar = volumeControlProgressBar;
    this.volumeControlsLayout = volumeControlsLayout;
    this.volumeDown = volumeDown;
    this.volumeFrame = volumeFrame;
    this.volumeIndicator = volumeIndicator;
    this.volumeUp = volumeUp;
  }

  /**
   * The subclass passes this int together with the icon url to the image loading adapter.
   */
  public abstract void setPlayerIconResource(@Nullable int playerIconResource);

  public int getPlayerIconResource() {
    return mPlayerIconResource;
  }

  public abstract void setPlayerIconUrl(@Nullable String playerIconUrl);

  public String getPlayerIconUrl() {
    return mPlayerIconUrl;
  }

  public abstract void setStatus(@Nullable String status);

  public String getStatus() {
    return mStatus;
  }

  public abstract void setShowPlayQueueToggle(boolean showPlayQueueToggle);

  /**
   * Returns only the stored flag; whether the toggle is actually visible depends on the last
   * binding pass.
   */
  public boolean getShowPlayQueueToggle() {
    return mShowPlayQueueToggle;
  }

  public abstract void setPlayQueueExpanded(boolean playQueueExpanded);

  public boolean getPlayQueueExpanded() {
    return mPlayQueueExpanded;
  }

  @NonNull
  public static FragmentPlayerControlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  @Deprecated
  public static FragmentPlayerControlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentPlayerControlBinding>inflateInternal(inflater, R.layout.fragment_player_control, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentPlayerControlBinding inflate(@NonNull LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, null);
  }

  @NonNull
  @Deprecated
  public static FragmentPlayerControlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false for attaching, so the caller must add the returned root view
    // itself.
    return ViewDataBinding.<FragmentPlayerControlBinding>inflateInternal(inflater, R.layout.fragment_player_control, null, false, component);
  }

  @NonNull
  public static FragmentPlayerControlBinding bind(@NonNull View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  @NonNull
  @Deprecated
  public static FragmentPlayerControlBinding bind(@NonNull View view, @Nullable Object component) {
    // ViewDataBinding.bind receives the component, the view and this layout's id, in that order.
    return ViewDataBinding.<FragmentPlayerControlBinding>bind(component, view, R.layout.fragment_player_control);
  }
}
