/*
 * Declares the binding type for the play-all row. It holds one nullable track-count string that
 * subclasses render, plus static helpers that inflate the item_song_collection_play_all layout or
 * bind an already inflated view. The plain overloads pass a null binding component to their
 * deprecated counterparts, which do the cast.
 */
package com.brinelio.sovi.bluesound.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.brinelio.sovi.bluesound.R;

public abstract class ItemSongCollectionPlayAllBinding extends ViewDataBinding {

    /**
     * Written only by the subclass setter. getNumberOfTracks returns it as last set, or null
     * before any set.
     */
    protected String mNumberOfTracks;

    protected ItemSongCollectionPlayAllBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
    //getters and abstract setters
    @Nullable
    public String getNumberOfTracks() {
            return mNumberOfTracks;
    }

    public abstract void setNumberOfTracks(@Nullable java.lang.String NumberOfTracks);
    // inflate and bind methods

    @NonNull
    public static ItemSongCollectionPlayAllBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // The default component is fetched and discarded; the delegated call still receives null.
        androidx.databinding.DataBindingUtil.getDefaultComponent();
        return inflate(inflater, root, attachToRoot, null);
    }
    @Deprecated @NonNull
    public static ItemSongCollectionPlayAllBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // The cast holds only if the layout's binding class is this type or a subclass; a mismatch
        // throws ClassCastException.
        return (ItemSongCollectionPlayAllBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_song_collection_play_all, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemSongCollectionPlayAllBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        androidx.databinding.DataBindingUtil.getDefaultComponent();
        return inflate(inflater, null);
    }
    @Deprecated @NonNull
    public static ItemSongCollectionPlayAllBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object bindingComponent) {
        // No parent is given and nothing is attached, so the caller must add the returned root
        // view itself.
        return (ItemSongCollectionPlayAllBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_song_collection_play_all, null, false, bindingComponent);
    }
    @NonNull
    public static ItemSongCollectionPlayAllBinding bind(@NonNull android.view.View view) {
        androidx.databinding.DataBindingUtil.getDefaultComponent();
        return bind(view, null);
    }
    @Deprecated @NonNull
    public static ItemSongCollectionPlayAllBinding bind(@NonNull android.view.View view, @Nullable Object bindingComponent) {
        // Binds to a view already inflated from item_song_collection_play_all rather than
        // inflating a new one.
        return (ItemSongCollectionPlayAllBinding)bind(bindingComponent, view, R.layout.item_song_collection_play_all);
    }

}
