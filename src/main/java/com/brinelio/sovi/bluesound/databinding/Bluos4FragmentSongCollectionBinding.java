/*
 * Exposes the views of the song collection screen as typed fields, plus two bindable values,
 * loading and the collection artists label, that a concrete subclass turns into view updates.
 * Callers get an instance from one of the static inflate or bind factories. Each factory ends in
 * the data binding library's inflateInternal or bind with the layout
 * R.layout.bluos4_fragment_song_collection. The library then returns the subclass, which fills the
 * final view fields through the protected constructor. Setters are abstract so the subclass can
 * record which value changed before asking for a rebind, while the getters read the protected
 * fields directly.
 */
package com.brinelio.sovi.bluesound.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.brinelio.sovi.bluesound.R;

public abstract class Bluos4FragmentSongCollectionBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final TextView artistsLabel;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  @NonNull
  public final TextView collectionSubtitle;

  @NonNull
  public final TextView collectionTitle;

  /**
   * Holds the binding of an included cover art layout rather than a plain view, so it carries its
   * own bindable state, which the subclass rebinds together with this one.
   */
  @NonNull
  public final AlbumDetailCoverArtBinding coverArtInclude;

  @NonNull
  public final ImageView imageBackground;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final CoordinatorLayout mainContent;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Written only by the subclass setter and read by getLoading; a new value reaches the views only
   * on the next binding pass.
   */
  @Bindable
  protected boolean mLoading;

  @Bindable
  protected String mCollectionArtistsLabel;

  /**
   * _localFieldCount tells the base class how many observed objects to track. The views are stored
   * exactly as passed, so the caller must supply them in this order.
   */
  protected Bluos4FragmentSongCollectionBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppBarLayout appbar, TextView artistsLabel,
      CollapsingToolbarLayout collapsingToolbar, TextView collectionSubtitle,
      TextView collectionTitle, AlbumDetailCoverArtBinding coverArtInclude,
      ImageView imageBackground, RecyclerView list, CoordinatorLayout mainContent,
      Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appbar = appbar;
    this.artistsLabel = artistsLabel;
    this.collapsingToolbar = collapsingToolbar;
    this.collectionSubtitle = collectionSubtitle;
    this.collectionTitle = collectionTitle;
    this.coverArtInclude = coverArtInclude;
    this.imageBackground = imageBackground;
    this.list = list;
    this.mainContent = mainContent;
    this.toolbar = toolbar;
  }

  /**
   * Left abstract so that a change both stores mLoading and marks which bindings must run again;
   * assigning the field directly would skip the rebind.
   */
  public abstract void setLoading(boolean loading);

  public boolean getLoading() {
    return mLoading;
  }

  public abstract void setCollectionArtistsLabel(@Nullable String collectionArtistsLabel);

  @Nullable
  public String getCollectionArtistsLabel() {
    return mCollectionArtistsLabel;
  }

  @NonNull
  public static Bluos4FragmentSongCollectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    // Delegates with a null component to the four-argument overload, which does the inflation, so
    // root and attachToRoot keep LayoutInflater's usual meaning.
    return inflate(inflater, root, attachToRoot, null);
  }

  @Deprecated
  @NonNull
  public static Bluos4FragmentSongCollectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<Bluos4FragmentSongCollectionBinding>inflateInternal(inflater, R.layout.bluos4_fragment_song_collection, root, attachToRoot, component);
  }

  @NonNull
  public static Bluos4FragmentSongCollectionBinding inflate(@NonNull LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, null);
  }

  @Deprecated
  @NonNull
  public static Bluos4FragmentSongCollectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and never attaches, so the caller must add the returned root view to
    // a hierarchy.
    return ViewDataBinding.<Bluos4FragmentSongCollectionBinding>inflateInternal(inflater, R.layout.bluos4_fragment_song_collection, null, false, component);
  }

  @NonNull
  public static Bluos4FragmentSongCollectionBinding bind(@NonNull View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  @Deprecated
  @NonNull
  public static Bluos4FragmentSongCollectionBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only for a view inflated from this same layout, because bind picks the
    // binding class by the layout id passed here.
    return (Bluos4FragmentSongCollectionBinding)bind(component, view, R.layout.bluos4_fragment_song_collection);
  }
}
