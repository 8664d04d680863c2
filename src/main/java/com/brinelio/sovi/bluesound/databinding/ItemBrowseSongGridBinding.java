/*
 * Declares the grid song item's binding: a quality indicator ImageView, a bindable Song and an
 * overflow click listener whose setters an implementing subclass supplies, and static factories
 * that inflate or bind the item_browse_song_grid layout. The getters return whatever those setters
 * last stored in the protected fields. The inflate and bind overloads without a component forward
 * a null component to the ViewDataBinding helpers, together with the layout id.
 */
package com.brinelio.sovi.bluesound.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class ItemBrowseSongGridBinding extends ViewDataBinding {
    @NonNull
    public final ImageView qualityIndicator;
    /**
     * Protected so the implementing subclass's setter can store the value that getSong returns.
     */
    @Bindable
    protected com.brinelio.sovi.model.content.Song mSong;
    @Bindable
    protected android.view.View.OnClickListener mOverflowClickListener;

    /**
     * _localFieldCount is the number of observer slots the subclass uses, passed straight to
     * ViewDataBinding; qualityIndicator is the view the subclass took from its bindings array.
     */
    protected ItemBrowseSongGridBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView qualityIndicator
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.qualityIndicator = qualityIndicator;
    }
    public abstract void setSong(@Nullable com.brinelio.sovi.model.content.Song Song);
    @Nullable
    public com.brinelio.sovi.model.content.Song getSong() {
        return mSong;
    }
    public abstract void setOverflowClickListener(@Nullable android.view.View.OnClickListener OverflowClickListener);
    @Nullable
    public android.view.View.OnClickListener getOverflowClickListener() {
        return mOverflowClickListener;
    }
    @NonNull
    public static ItemBrowseSongGridBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, root, attachToRoot, null);
    }
    @NonNull
    @Deprecated
    public static ItemBrowseSongGridBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ItemBrowseSongGridBinding>inflateInternal(inflater, com.brinelio.sovi.bluesound.R.layout.item_browse_song_grid, root, attachToRoot, component);
    }
    @NonNull
    public static ItemBrowseSongGridBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, null);
    }
    @NonNull
    @Deprecated
    public static ItemBrowseSongGridBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<ItemBrowseSongGridBinding>inflateInternal(inflater, com.brinelio.sovi.bluesound.R.layout.item_browse_song_grid, null, false, component);
    }
    /**
     * Binds to a view already inflated from item_browse_song_grid; the cast relies on the view
     * coming from that layout.
     */
    public static ItemBrowseSongGridBinding bind(@NonNull android.view.View view) {
        DataBindingUtil.getDefaultComponent();
        return bind(view, null);
    }
    @Deprecated
    public static ItemBrowseSongGridBinding bind(@NonNull android.view.View view, @Nullable Object component) {
        return (ItemBrowseSongGridBinding)bind(component, view, com.brinelio.sovi.bluesound.R.layout.item_browse_song_grid);
    }
}
