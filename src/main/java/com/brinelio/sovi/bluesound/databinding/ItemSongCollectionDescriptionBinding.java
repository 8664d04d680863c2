/*
 * Abstract binding base for the item_song_collection_description layout. It exposes the
 * description TextView directly and holds a description string, three int colors, collapsed and
 * read-more-visible flags, and a read-more/less listener. A concrete subclass implements the seven
 * setters; the getters return the stored fields. The static factories inflate or bind this layout
 * through ViewDataBinding, and the overloads without a component pass null after calling
 * getDefaultComponent.
 */
package com.brinelio.sovi.bluesound.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brinelio.sovi.bluesound.R;
import com.brinelio.sovi.browse.songcollection.SongCollectionDescriptionItem;

public abstract class ItemSongCollectionDescriptionBinding extends ViewDataBinding {
    /**
     * Public and final, so callers can reach the description view without going through bound
     * variables; it is supplied by the subclass constructor.
     */
    @NonNull
    public final TextView descriptionText;
    @Bindable
    protected String mDescription;
    /**
     * The colors are primitive ints, so until they are set the getters return 0, while the
     * description and listener getters return null.
     */
    @Bindable
    protected int mBackgroundColor;
    @Bindable
    protected int mTitleTextColor;
    @Bindable
    protected int mBodyTextColor;
    /**
     * Both flags default to false until set; the layout decides how they affect the view.
     */
    @Bindable
    protected boolean mCollapsed;
    @Bindable
    protected boolean mReadMoreVisible;
    /**
     * Nullable; the listener stays null until setListener is called.
     */
    @Bindable
    protected SongCollectionDescriptionItem.ToggleReadMoreLessListener mListener;

    /**
     * Unlike the other headers, the constructor also takes the description view the subclass found
     * in the layout.
     */
    protected ItemSongCollectionDescriptionBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView descriptionText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.descriptionText = descriptionText;
    }
    /**
     * The subclass implementations are expected to store each value and mark it for the next
     * binding pass.
     */
    public abstract void setDescription(@Nullable String Description);
    public abstract void setBackgroundColor(int BackgroundColor);
    public abstract void setTitleTextColor(int TitleTextColor);
    public abstract void setBodyTextColor(int BodyTextColor);
    public abstract void setCollapsed(boolean Collapsed);
    public abstract void setReadMoreVisible(boolean ReadMoreVisible);
    public abstract void setListener(@Nullable SongCollectionDescriptionItem.ToggleReadMoreLessListener Listener);

    @Nullable
    public String getDescription() {
        return mDescription;
    }
    public int getBackgroundColor() {
        return mBackgroundColor;
    }
    public int getTitleTextColor() {
        return mTitleTextColor;
    }
    public int getBodyTextColor() {
        return mBodyTextColor;
    }
    public boolean getCollapsed() {
        return mCollapsed;
    }
    public boolean getReadMoreVisible() {
        return mReadMoreVisible;
    }
    @Nullable
    public SongCollectionDescriptionItem.ToggleReadMoreLessListener getListener() {
        return mListener;
    }

    @NonNull
    public static ItemSongCollectionDescriptionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The default component is not used; null is what reaches inflateInternal.
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, root, attachToRoot, null);
    }
    @NonNull
    @Deprecated
    public static ItemSongCollectionDescriptionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The cast depends on the mapper creating the subclass for
        // item_song_collection_description.
        return (ItemSongCollectionDescriptionBinding)ViewDataBinding.<ItemSongCollectionDescriptionBinding>inflateInternal(inflater, R.layout.item_song_collection_description, root, attachToRoot, component);
    }
    @NonNull
    public static ItemSongCollectionDescriptionBinding inflate(@NonNull LayoutInflater inflater) {
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, null);
    }
    @NonNull
    @Deprecated
    public static ItemSongCollectionDescriptionBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // The view is inflated without a parent and left unattached.
        return (ItemSongCollectionDescriptionBinding)ViewDataBinding.<ItemSongCollectionDescriptionBinding>inflateInternal(inflater, R.layout.item_song_collection_description, null, false, component);
    }
    @NonNull
    public static ItemSongCollectionDescriptionBinding bind(@NonNull View view) {
        DataBindingUtil.getDefaultComponent();
        return bind(view, null);
    }
    @NonNull
    @Deprecated
    public static ItemSongCollectionDescriptionBinding bind(@NonNull View view, @Nullable Object component) {
        // Binds an already inflated view of this layout rather than creating a new one.
        return (ItemSongCollectionDescriptionBinding)bind(component, view, R.layout.item_song_collection_description);
    }
}
