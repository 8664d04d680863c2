/*
 * Base binding type for the item_work_artist layout, carrying two variables: an Artist and an
 * overflow click listener. Static inflate and bind overloads build the binding for that layout,
 * and the forms without a component forward a null component. Subclasses implement the two
 * abstract setters, which must write mArtist and mOverflowClickListener, because the getters here
 * only read those protected fields.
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
import com.brinelio.sovi.model.content.Artist;

public abstract class ItemWorkArtistBinding extends ViewDataBinding {
    @NonNull
    @Deprecated
    public static ItemWorkArtistBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates R.layout.item_work_artist through ViewDataBinding.inflateInternal, passing the
        // component argument as given.
        return ViewDataBinding.<ItemWorkArtistBinding>inflateInternal(inflater, R.layout.item_work_artist, root, attachToRoot, component);
    }
    @NonNull
    public static ItemWorkArtistBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, root, attachToRoot, null);
    }
    @NonNull
    @Deprecated
    public static ItemWorkArtistBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<ItemWorkArtistBinding>inflateInternal(inflater, R.layout.item_work_artist, null, false, component);
    }
    @NonNull
    public static ItemWorkArtistBinding inflate(@NonNull LayoutInflater inflater) {
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, null);
    }
    public static ItemWorkArtistBinding bind(@NonNull View view) {
        DataBindingUtil.getDefaultComponent();
        return bind(view, null);
    }
    @Deprecated
    public static ItemWorkArtistBinding bind(@NonNull View view, @Nullable Object component) {
        // Attaches to an already inflated view. The cast assumes the view came from
        // item_work_artist.
        return (ItemWorkArtistBinding)bind(component, view, R.layout.item_work_artist);
    }
    protected ItemWorkArtistBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
    /**
     * Both setters accept null. getArtist and getOverflowClickListener return whatever was last
     * stored, or null before any set.
     */
    public abstract void setArtist(@Nullable Artist artist);
    public abstract void setOverflowClickListener(@Nullable View.OnClickListener overflowClickListener);
    @Nullable
    public Artist getArtist() {
        return mArtist;
    }
    @Nullable
    public View.OnClickListener getOverflowClickListener() {
        return mOverflowClickListener;
    }
    @Nullable
    protected Artist mArtist;
    @Nullable
    protected View.OnClickListener mOverflowClickListener;
}
