/*
 * Defines the binding for a player row: eight views from player_row, two of which are nested
 * bindings for included layouts. It also holds eleven bindable values: the player model, a row
 * listener, selection and grouping flags, an external source, foreground and background drawables
 * and an icon resource id. Getters here read protected fields, while the setters are abstract, so
 * a subclass must store each value and decide how the views update. Static inflate and bind create
 * the binding for player_row or attach it to an existing view.
 */
package com.brinelio.sovi.bluesound.databinding;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brinelio.sovi.adapters.PlayerListAdapter;
import com.brinelio.sovi.bluesound.R;
import com.brinelio.sovi.model.content.ExternalSource;
import com.brinelio.sovi.model.content.PlayerViewModel;

public abstract class PlayerRowBinding extends ViewDataBinding {
  @NonNull
  public final View divider;

  @NonNull
  public final LinearLayout externalSources;

  @NonNull
  public final ImageButton followMe;

  @NonNull
  public final LinearLayout presetSelector;

  /**
   * Holds the binding object of an included layout, not a View, so it is typed as that layout's
   * binding.
   */
  @NonNull
  public final IncludePlayerRePairBinding rePair;

  @NonNull
  public final TextView selectedListeningModeText;

  @NonNull
  public final LinearLayout settingsGroup;

  /**
   * Like rePair, this is a nested binding for an included layout rather than a single view.
   */
  @NonNull
  public final IncludePlayerVolumeBinding volume;

  /**
   * Bindable state starts at Java defaults until a subclass setter assigns it: null for objects,
   * false for booleans and 0 for mIconResource.
   */
  @Bindable
  protected PlayerViewModel mModel;

  @Bindable
  protected PlayerListAdapter.PlayerRowListener mCallback;

  @Bindable
  protected boolean mSelected;

  @Bindable
  protected boolean mCanGroup;

  @Bindable
  protected boolean mLastInGroup;

  @Bindable
  protected boolean mShowExternalSource;

  @Bindable
  protected ExternalSource mExternalSource;

  @Bindable
  protected Drawable mPlayerRowForeground;

  @Bindable
  protected Drawable mPlayerRowBackground;

  @Bindable
  protected boolean mIsInitializedDisabled;

  /**
   * An int resource id, which is 0 before any setter runs.
   */
  @Bindable
  protected int mIconResource;

  /**
   * Stores the views found by the subclass. No bindable value is set here, so all of them keep
   * their defaults.
   */
  protected PlayerRowBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View divider, LinearLayout externalSources, ImageButton followMe, LinearLayout presetSelector,
      IncludePlayerRePairBinding rePair, TextView selectedListeningModeText,
      LinearLayout settingsGroup, IncludePlayerVolumeBinding volume) {
    super(_bindingComponent, _root, _localFieldCount);
    this.divider = divider;
    this.externalSources = externalSources;
    this.followMe = followMe;
    this.presetSelector = presetSelector;
    this.rePair = rePair;
    this.selectedListeningModeText = selectedListeningModeText;
    this.settingsGroup = settingsGroup;
    this.volume = volume;
  }

  /**
   * Abstract, so the concrete binding decides how a new model reaches the views. getModel returns
   * whatever that setter last stored, or null.
   */
  public abstract void setModel(@Nullable PlayerViewModel model);

  @Nullable
  public PlayerViewModel getModel() {
    return mModel;
  }

  public abstract void setCallback(@Nullable PlayerListAdapter.PlayerRowListener callback);

  @Nullable
  public PlayerListAdapter.PlayerRowListener getCallback() {
    return mCallback;
  }

  /**
   * ViewDataBinding is not a View, so this setter does not override View.setSelected; it only sets
   * the row's bindable flag.
   */
  public abstract void setSelected(boolean selected);

  public boolean getSelected() {
    return mSelected;
  }

  public abstract void setCanGroup(boolean canGroup);

  public boolean getCanGroup() {
    return mCanGroup;
  }

  public abstract void setLastInGroup(boolean lastInGroup);

  public boolean getLastInGroup() {
    return mLastInGroup;
  }

  public abstract void setShowExternalSource(boolean showExternalSource);

  public boolean getShowExternalSource() {
    return mShowExternalSource;
  }

  public abstract void setExternalSource(@Nullable ExternalSource externalSource);

  @Nullable
  public ExternalSource getExternalSource() {
    return mExternalSource;
  }

  public abstract void setPlayerRowForeground(@Nullable Drawable playerRowForeground);

  @Nullable
  public Drawable getPlayerRowForeground() {
    return mPlayerRowForeground;
  }

  public abstract void setPlayerRowBackground(@Nullable Drawable playerRowBackground);

  @Nullable
  public Drawable getPlayerRowBackground() {
    return mPlayerRowBackground;
  }

  public abstract void setIsInitializedDisabled(boolean isInitializedDisabled);

  public boolean getIsInitializedDisabled() {
    return mIsInitializedDisabled;
  }

  public abstract void setIconResource(int iconResource);

  public int getIconResource() {
    return mIconResource;
  }

  /**
   * Passes a null component to the four-argument form, which inflates player_row and returns the
   * binding typed as this class.
   */
  @NonNull
  public static PlayerRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  @Deprecated
  public static PlayerRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<PlayerRowBinding>inflateInternal(inflater, R.layout.player_row, root, attachToRoot, component);
  }

  /**
   * Inflates with a null parent and without attaching, through the two-argument overload.
   */
  @NonNull
  public static PlayerRowBinding inflate(@NonNull LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, null);
  }

  @NonNull
  @Deprecated
  public static PlayerRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<PlayerRowBinding>inflateInternal(inflater, R.layout.player_row, null, false, component);
  }

  public static PlayerRowBinding bind(@NonNull View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  /**
   * The three-argument bind resolves to ViewDataBinding's protected static method, and its result
   * is cast to this type.
   */
  @Deprecated
  public static PlayerRowBinding bind(@NonNull View view, @Nullable Object component) {
    return (PlayerRowBinding)bind(component, view, R.layout.player_row);
  }
}
