/*
 * Base binding type for the item_work_song layout, with four variables: an album artist string, an
 * overflow listener, a FilteredSongPosition and a Song. It also exposes two ImageViews as public
 * final fields that callers can reach directly. Static inflate and bind overloads build or attach
 * the binding for that layout, and the forms without a component forward a null component. The
 * constructor receives the two ImageViews from a subclass and stores them before any variable is
 * set.
 */
package com.brinelio.sovi.bluesound.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brinelio.sovi.bluesound.R;
import com.brinelio.sovi.browse.songs.FilteredSongPosition;
import com.brinelio.sovi.model.content.Song;

public abstract class ItemWorkSongBinding extends ViewDataBinding {
    @NonNull
    @Deprecated
    public static ItemWorkSongBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates R.layout.item_work_song. The deprecated form lets a caller supply a component;
        // the other overloads pass null.
        return ViewDataBinding.<ItemWorkSongBinding>inflateInternal(inflater, R.layout.item_work_song, root, attachToRoot, component);
    }
    @NonNull
    public static ItemWorkSongBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, root, attachToRoot, null);
    }
    @NonNull
    @Deprecated
    public static ItemWorkSongBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<ItemWorkSongBinding>inflateInternal(inflater, R.layout.item_work_song, null, false, component);
    }
    @NonNull
    public static ItemWorkSongBinding inflate(@NonNull LayoutInflater inflater) {
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, null);
    }
    public static ItemWorkSongBinding bind(@NonNull View view) {
        DataBindingUtil.getDefaultComponent();
        return bind(view, null);
    }
    @Deprecated
    public static ItemWorkSongBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes view was inflated from item_work_song.
        return (ItemWorkSongBinding)bind(component, view, R.layout.item_work_song);
    }
    /**
     * Both ImageViews are stored as given. The fields are annotated NonNull, so a subclass must
     * pass mapped views.
     */
    protected ItemWorkSongBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView explicitIndicator, ImageView qualityIndicator) {
        super(_bindingComponent, _root, _localFieldCount);
        this.explicitIndicator = explicitIndicator;
        this.qualityIndicator = qualityIndicator;
    }
    /**
     * All four abstract setters take null. The matching getters only return the protected fields
     * below, so an implementation must assign those fields for the getters to see the value.
     */
    public abstract void setAlbumArtist(@Nullable String albumArtist);
    public abstract void setOverflowClickListener(@Nullable View.OnClickListener overflowClickListener);
    public abstract void setPosition(@Nullable FilteredSongPosition position);
    public abstract void setSong(@Nullable Song song);
    @Nullable
    public Song getSong() {
        return mSong;
    }
    @Nullable
    public View.OnClickListener getOverflowClickListener() {
        return mOverflowClickListener;
    }
    @Nullable
    public FilteredSongPosition getPosition() {
        return mPosition;
    }
    @Nullable
    public String getAlbumArtist() {
        return mAlbumArtist;
    }
    @Nullable
    protected Song mSong;
    @Nullable
    protected View.OnClickListener mOverflowClickListener;
    @Nullable
    protected FilteredSongPosition mPosition;
    @Nullable
    protected String mAlbumArtist;
    @NonNull
    public final ImageView explicitIndicator;
    @NonNull
    public final ImageView qualityIndicator;
}
