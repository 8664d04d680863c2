/*
 * Holds the views and bindable state for one row of the player_upgrade_row layout: the abort and
 * retry buttons, the upgrade progress bar, and the view model, row listener and selected flag that
 * drive them. The setters for these three variables are abstract, so a concrete subclass decides
 * how each change reaches the views. The getters here just return the stored fields, which stay
 * null or false until set. Rows are created by the static inflate methods or attached to an
 * existing view with bind. Every path resolves R.layout.player_upgrade_row, and the overloads
 * without a component pass null.
 */
package com.brinelio.sovi.bluesound.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brinelio.sovi.adapters.PlayerListAdapter;
import com.brinelio.sovi.bluesound.R;
import com.brinelio.sovi.model.content.PlayerViewModel;

public abstract class PlayerUpgradeRowBinding extends ViewDataBinding {
  public final ImageView abortButton;

  public final ImageView retryButton;

  public final ProgressBar upgradeProgress;

  @Bindable
  protected PlayerViewModel mViewModel;

  @Bindable
  protected PlayerListAdapter.PlayerRowListener mCallback;

  @Bindable
  protected boolean mSelected;

  /**
   * The three views arrive already located and are kept in final fields, so the same instances
   * serve the binding for its whole lifetime.
   */
  protected PlayerUpgradeRowBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView abortButton, ImageView retryButton, ProgressBar upgradeProgress) {
    super(_bindingComponent, _root, _localFieldCount);
    this.abortButton = abortButton;
    this.retryButton = retryButton;
    this.upgradeProgress = upgradeProgress;
  }

  public abstract void setViewModel(@Nullable PlayerViewModel viewModel);

  @Nullable
  public PlayerViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setCallback(@Nullable PlayerListAdapter.PlayerRowListener callback);

  @Nullable
  public PlayerListAdapter.PlayerRowListener getCallback() {
    return mCallback;
  }

  public abstract void setSelected(boolean selected);

  public boolean getSelected() {
    return mSelected;
  }

  /**
   * Delegates to the four-argument overload with a null component; a non-null root with
   * attachToRoot false gives the row parent layout parameters without adding it to the parent.
   */
  @NonNull
  public static PlayerUpgradeRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  @Deprecated
  public static PlayerUpgradeRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<PlayerUpgradeRowBinding>inflateInternal(inflater, R.layout.player_upgrade_row, root, attachToRoot, component);
  }

  @NonNull
  public static PlayerUpgradeRowBinding inflate(@NonNull LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, null);
  }

  @NonNull
  @Deprecated
  public static PlayerUpgradeRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<PlayerUpgradeRowBinding>inflateInternal(inflater, R.layout.player_upgrade_row, null, false, component);
  }

  /**
   * Wraps a view already inflated from player_upgrade_row instead of inflating a new one; the
   * overload below casts the result to this binding type.
   */
  public static PlayerUpgradeRowBinding bind(@NonNull View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  @Deprecated
  public static PlayerUpgradeRowBinding bind(@NonNull View view, @Nullable Object component) {
    return (PlayerUpgradeRowBinding)bind(component, view, R.layout.player_upgrade_row);
  }
}
