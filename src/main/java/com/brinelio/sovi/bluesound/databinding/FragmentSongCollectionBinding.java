/*
 * Binding base for the fragment_song_collection layout. It exposes the app bar, collapsing
 * toolbar, toolbar, title and subtitle text views, an artists label, a backdrop, the list and the
 * coordinator content, plus a nested AlbumDetailCoverArtBinding for the included cover-art layout.
 * It carries two bindable values, a loading flag and an artists label, which a concrete subclass
 * turns into view visibility and text. Getters return the stored fields, setters are abstract, and
 * the static inflate and bind factories all resolve to the same layout resource.
 */
package com.brinelio.sovi.bluesound.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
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

public abstract class FragmentSongCollectionBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final TextView artistsLabel;

  @NonNull
  public final LinearLayout backdrop;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  @NonNull
  public final TextView collectionSubtitle;

  @NonNull
  public final TextView collectionTitle;

  /**
   * A child binding rather than a view; the subclass keeps it in step with this binding for
   * invalidation, pending checks, lifecycle owner and execution.
   */
  @NonNull
  public final AlbumDetailCoverArtBinding coverArtInclude;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final CoordinatorLayout mainContent;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Backing field for getLoading; it defaults to false until the subclass setter stores a value.
   */
  @Bindable
  protected boolean mLoading;

  /**
   * May be null; the subclass passes it straight to the label's text and visibility handling.
   */
  @Bindable
  protected String mCollectionArtistsLabel;

  /**
   * Every view and the included binding arrive already located; they are stored unchanged in final
   * fields.
   */
  protected FragmentSongCollectionBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppBarLayout appbar, TextView artistsLabel, LinearLayout backdrop,
      CollapsingToolbarLayout collapsingToolbar, TextView collectionSubtitle,
      TextView collectionTitle, AlbumDetailCoverArtBinding coverArtInclude, RecyclerView list,
      CoordinatorLayout mainContent, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appbar = appbar;
    this.artistsLabel = artistsLabel;
    this.backdrop = backdrop;
    this.collapsingToolbar = collapsingToolbar;
    this.collectionSubtitle = collectionSubtitle;
    this.collectionTitle = collectionTitle;
    this.coverArtInclude = coverArtInclude;
    this.list = list;
    this.mainContent = mainContent;
    this.toolbar = toolbar;
  }

  /**
   * Abstract so the subclass can store the flag and mark its dirty bit in one step.
   */
  public abstract void setLoading(boolean loading);

  public boolean getLoading() {
    return mLoading;
  }

  /**
   * Abstract for the same reason; the getter below only reports the stored label.
   */
  public abstract void setCollectionArtistsLabel(String collectionArtistsLabel);

  public String getCollectionArtistsLabel() {
    return mCollectionArtistsLabel;
  }

  /**
   * Delegates with a null component after the default-component lookup, whose result is not used.
   */
  @NonNull
  public static FragmentSongCollectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  /**
   * Inflates R.layout.fragment_song_collection into root and attaches it only when attachToRoot is
   * true.
   */
  @NonNull
  @Deprecated
  public static FragmentSongCollectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentSongCollectionBinding>inflateInternal(inflater, R.layout.fragment_song_collection, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSongCollectionBinding inflate(@NonNull LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, null);
  }

  @NonNull
  @Deprecated
  public static FragmentSongCollectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentSongCollectionBinding>inflateInternal(inflater, R.layout.fragment_song_collection, null, false, component);
  }

  /**
   * Binds an already inflated view and casts the result to this type.
   */
  public static FragmentSongCollectionBinding bind(@NonNull View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  @Deprecated
  public static FragmentSongCollectionBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentSongCollectionBinding)bind(component, view, R.layout.fragment_song_collection);
  }
}
