/*
 * Abstract binding for the song-collection layout that exposes a drawer layout, a fragment frame,
 * two NavigationViews and a CoordinatorLayout snackbar anchor as final fields, with no variables.
 * The inflate overloads create views from R.layout.activity_song_collection through
 * inflateInternal. The bind overloads wrap an existing view of that layout. Overloads without a
 * component call DataBindingUtil.getDefaultComponent(), ignore its result and pass null on.
 */
package com.brinelio.sovi.bluesound.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;
import com.brinelio.sovi.bluesound.R;

public abstract class ActivitySongCollectionBinding extends ViewDataBinding {
  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final FrameLayout fragment;

  @NonNull
  public final NavigationView menuNavigationView;

  @NonNull
  public final NavigationView playerDrawerNavigationView;

  @NonNull
  public final CoordinatorLayout snackbarAnchor;

  /**
   * Assigns each view argument to the field of the same name; _localFieldCount goes to
   * ViewDataBinding.
   */
  protected ActivitySongCollectionBinding(Object _bindingComponent, View _root,
      int _localFieldCount, DrawerLayout drawerLayout, FrameLayout fragment,
      NavigationView menuNavigationView, NavigationView playerDrawerNavigationView,
      CoordinatorLayout snackbarAnchor) {
    super(_bindingComponent, _root, _localFieldCount);
    this.drawerLayout = drawerLayout;
    this.fragment = fragment;
    this.menuNavigationView = menuNavigationView;
    this.playerDrawerNavigationView = playerDrawerNavigationView;
    this.snackbarAnchor = snackbarAnchor;
  }

  @NonNull
  public static ActivitySongCollectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component's value is dropped, and null is forwarded as the component.
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  @Deprecated
  public static ActivitySongCollectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether the inflated view is added to root.
    return ViewDataBinding.<ActivitySongCollectionBinding>inflateInternal(inflater, R.layout.activity_song_collection, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitySongCollectionBinding inflate(@NonNull LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, null);
  }

  @NonNull
  @Deprecated
  public static ActivitySongCollectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The view is inflated with no parent and is not attached.
    return ViewDataBinding.<ActivitySongCollectionBinding>inflateInternal(inflater, R.layout.activity_song_collection, null, false, component);
  }

  public static ActivitySongCollectionBinding bind(@NonNull View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  @Deprecated
  public static ActivitySongCollectionBinding bind(@NonNull View view, @Nullable Object component) {
    // Finds or creates the binding for view with this layout id and casts it to this type.
    return (ActivitySongCollectionBinding)bind(component, view, R.layout.activity_song_collection);
  }
}
