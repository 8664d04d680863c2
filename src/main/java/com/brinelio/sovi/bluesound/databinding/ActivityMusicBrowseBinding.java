/*
 * Declares the typed binding for the music browse layout, which has a default variant and a
 * wide-landscape variant. It holds references to the drawer, toolbar, snackbar anchor, background
 * image, main fragment container and player controls. It also holds a divider and a
 * current-playlist container that only the landscape variant supplies. No variables are declared,
 * so the binding is purely a typed view holder; the static helpers inflate or bind with this
 * layout's id.
 */
package com.brinelio.sovi.bluesound.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brinelio.sovi.bluesound.R;

/** Binding for R.layout.activity_music_browse. */
public abstract class ActivityMusicBrowseBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView backgroundImage;

  /**
   * Null in the default variant; only the wide-landscape variant supplies it.
   */
  @Nullable
  public final android.view.View divider;

  /**
   * The root view in the default variant, but a child of a FrameLayout root in the wide-landscape
   * variant.
   */
  @NonNull
  public final androidx.drawerlayout.widget.DrawerLayout drawerLayout;

  @NonNull
  public final android.widget.FrameLayout fragment;

  /**
   * Non-null only in the wide-landscape variant, so it must be checked before use.
   */
  @Nullable
  public final androidx.fragment.app.FragmentContainerView fragmentCurrentPlaylist;

  @NonNull
  public final androidx.fragment.app.FragmentContainerView playerControls;

  @NonNull
  public final androidx.coordinatorlayout.widget.CoordinatorLayout snackbarAnchor;

  @NonNull
  public final androidx.appcompat.widget.Toolbar toolbar;

  /**
   * Arguments arrive in alphabetical field order, and each variant passes null for the views its
   * layout lacks.
   */
  protected ActivityMusicBrowseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.ImageView backgroundImage,
      android.view.View divider,
      androidx.drawerlayout.widget.DrawerLayout drawerLayout,
      android.widget.FrameLayout fragment,
      androidx.fragment.app.FragmentContainerView fragmentCurrentPlaylist,
      androidx.fragment.app.FragmentContainerView playerControls,
      androidx.coordinatorlayout.widget.CoordinatorLayout snackbarAnchor,
      androidx.appcompat.widget.Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backgroundImage = backgroundImage;
    this.divider = divider;
    this.drawerLayout = drawerLayout;
    this.fragment = fragment;
    this.fragmentCurrentPlaylist = fragmentCurrentPlaylist;
    this.playerControls = playerControls;
    this.snackbarAnchor = snackbarAnchor;
    this.toolbar = toolbar;
  }

  @NonNull
  public static ActivityMusicBrowseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMusicBrowseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityMusicBrowseBinding>inflateInternal(inflater, R.layout.activity_music_browse, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityMusicBrowseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMusicBrowseBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates without a parent and without attaching, so the caller adds the root to a hierarchy
    // itself.
    return ViewDataBinding.<ActivityMusicBrowseBinding>inflateInternal(inflater, R.layout.activity_music_browse, null, false, component);
  }

  public static ActivityMusicBrowseBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMusicBrowseBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view inflated elsewhere from this layout and returns whichever variant the mapper
    // resolves.
    return (ActivityMusicBrowseBinding)bind(component, view, R.layout.activity_music_browse);
  }
}
