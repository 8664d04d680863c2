/*
 * Declares the binding type for the browse info layout: it exposes the cover-art nested binding
 * and four views as public final fields, and holds three variables, a read-more visibility flag, a
 * ReadMoreListener and a TitleHolder. The concrete binding passes the views into the constructor
 * and implements the setters. Callers obtain instances through the static inflate and bind
 * methods, which resolve item_browse_info through ViewDataBinding.
 */
package com.brinelio.sovi.bluesound.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;

import com.brinelio.sovi.browse.ReadMoreListener;
import com.brinelio.sovi.model.content.TitleHolder;

public abstract class ItemBrowseInfoBinding extends androidx.databinding.ViewDataBinding {
  // views
  @NonNull
  public final com.brinelio.sovi.bluesound.databinding.AlbumDetailCoverArtBinding coverArtInclude;
  @NonNull
  public final android.widget.TextView infoDescription;
  @NonNull
  public final android.widget.Button infoReadMore;
  @NonNull
  public final android.widget.TextView infoSubtitle;
  @NonNull
  public final android.widget.TextView infoTitle;

  // variables
  @Bindable
  protected boolean mReadMoreVisible;
  @Bindable
  protected ReadMoreListener mListener;
  @Bindable
  protected TitleHolder mTitleHolder;

  /**
   * localFieldCount is how many observed fields the subclass tracks; the views arrive already
   * resolved from the layout and are stored unchanged.
   */
  protected ItemBrowseInfoBinding(@Nullable Object bindingComponent, @NonNull View root, int localFieldCount,
      com.brinelio.sovi.bluesound.databinding.AlbumDetailCoverArtBinding coverArtInclude, android.widget.TextView infoDescription,
      android.widget.Button infoReadMore, android.widget.TextView infoSubtitle, android.widget.TextView infoTitle) {
    super(bindingComponent, root, localFieldCount);
    this.coverArtInclude = coverArtInclude;
    this.infoDescription = infoDescription;
    this.infoReadMore = infoReadMore;
    this.infoSubtitle = infoSubtitle;
    this.infoTitle = infoTitle;
  }

  /**
   * Takes a primitive, so mReadMoreVisible stays false until this is called.
   */
  public abstract void setReadMoreVisible(boolean ReadMoreVisible);

  public boolean getReadMoreVisible() {
    return mReadMoreVisible;
  }

  public abstract void setListener(@Nullable ReadMoreListener Listener);

  @Nullable
  public ReadMoreListener getListener() {
    return mListener;
  }

  public abstract void setTitleHolder(@Nullable TitleHolder TitleHolder);

  @Nullable
  public TitleHolder getTitleHolder() {
    return mTitleHolder;
  }

  /**
   * attachToRoot true adds the inflated layout to root; false uses root only for layout
   * parameters.
   */
  @NonNull
  public static ItemBrowseInfoBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    androidx.databinding.DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  @Deprecated
  public static ItemBrowseInfoBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return androidx.databinding.ViewDataBinding.<ItemBrowseInfoBinding>inflateInternal(inflater, com.brinelio.sovi.bluesound.R.layout.item_browse_info, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ItemBrowseInfoBinding inflate(LayoutInflater inflater) {
    androidx.databinding.DataBindingUtil.getDefaultComponent();
    return inflate(inflater, null);
  }

  @NonNull
  @Deprecated
  public static ItemBrowseInfoBinding inflate(LayoutInflater inflater, @Nullable Object bindingComponent) {
    return androidx.databinding.ViewDataBinding.<ItemBrowseInfoBinding>inflateInternal(inflater, com.brinelio.sovi.bluesound.R.layout.item_browse_info, null, false, bindingComponent);
  }

  @NonNull
  public static ItemBrowseInfoBinding bind(@NonNull View view) {
    androidx.databinding.DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  /**
   * The view must have been inflated from item_browse_info for the cast to hold.
   */
  @NonNull
  @Deprecated
  public static ItemBrowseInfoBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    return (ItemBrowseInfoBinding)bind(bindingComponent, view, com.brinelio.sovi.bluesound.R.layout.item_browse_info);
  }
}
