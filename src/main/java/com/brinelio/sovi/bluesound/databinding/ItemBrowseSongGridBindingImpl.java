/*
 * Binds a grid song tile to a Song and an overflow click listener, and observes no objects, so
 * only the two setters and invalidateAll mark it dirty. Each setter ORs a bit into mDirtyFlags
 * (0x1 listener, 0x2 song) and requests a rebind. executeBindings takes and clears the bits,
 * recomputes the values whose bits are set, and writes them into the artwork, name, artist,
 * overflow button and quality indicator. invalidateAll's 0x4 lies in both masks, so it refreshes
 * everything.
 */
package com.brinelio.sovi.bluesound.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.ViewDataBinding;

import com.brinelio.sovi.bluesound.R;

public class ItemBrowseSongGridBindingImpl extends ItemBrowseSongGridBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final com.brinelio.sovi.view.ForegroundLinearLayout mboundView0;
    @NonNull
    private final com.brinelio.sovi.view.SquareImageView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.widget.ImageButton mboundView5;

    /**
     * The bindings array has 6 slots; slot 4, the quality indicator, goes to the superclass and
     * the rest are kept here, each with its tag cleared after lookup.
     */
    public ItemBrowseSongGridBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ItemBrowseSongGridBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 local fields: nothing here is observed, which is why onFieldChange has nothing
        // to route.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[4]
            );
        this.mboundView0 = (com.brinelio.sovi.view.ForegroundLinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (com.brinelio.sovi.view.SquareImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView5 = (android.widget.ImageButton) bindings[5];
        this.mboundView5.setTag(null);
        this.qualityIndicator.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * 0x4 replaces the all-ones initial flags and lies in both masks, 0x5 and 0x6, so the next
     * pass rewrites every view.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    /**
     * True while any bit is set; executeBindings resets the flags to zero.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Handles ids 66 and 97; any other id returns false and leaves the binding unchanged.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 66: overflowClickListener, 97: song
        if (66 == variableId) {
            setOverflowClickListener((android.view.View.OnClickListener) variable);
        }
        else if (97 == variableId) {
            setSong((com.brinelio.sovi.model.content.Song) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * 0x1 selects only the overflow block (mask 0x5).
     */
    @Override
    public void setOverflowClickListener(@Nullable android.view.View.OnClickListener OverflowClickListener) {
        this.mOverflowClickListener = OverflowClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(66);
        super.requestRebind();
    }
    /**
     * The Song is stored but not observed, so edits inside it show only after another setSong or
     * invalidateAll; 0x2 selects the song block (mask 0x6).
     */
    @Override
    public void setSong(@Nullable com.brinelio.sovi.model.content.Song Song) {
        this.mSong = Song;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(97);
        super.requestRebind();
    }

    /**
     * Always false: with zero observer slots, no registered object can report a change.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Taking and clearing the flags under one lock lets a setter that runs mid-pass set new
        // bits and trigger a later pass, rather than being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener overflowClickListener = mOverflowClickListener;
        java.lang.String songImageURL = null;
        java.lang.String songArtist = null;
        boolean songHasQualityIndicator = false;
        com.brinelio.sovi.model.content.Song song = mSong;
        int songQualityIndicatorResource = 0;
        int qualityIndicatorVisibility = 0;
        int overflowVisibility = 0;
        com.brinelio.sovi.model.content.Quality songQuality = null;
        java.lang.String songName = null;
        boolean overflowClickListenerNotNull = false;

        // A null listener gives GONE and a non-null one gives VISIBLE; the 0x8/0x10 bits set on
        // the local copy are outside every mask tested afterwards, so they do not change which
        // views are written.
        if ((dirtyFlags & 0x5L) != 0) {
                // read overflowClickListener != null
                overflowClickListenerNotNull = (overflowClickListener) != (null);
            if((dirtyFlags & 0x5L) != 0) {
                if(overflowClickListenerNotNull) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }

                // read overflowClickListener != null ? View.VISIBLE : View.GONE
                overflowVisibility = (overflowClickListenerNotNull) ? (android.view.View.VISIBLE) : (android.view.View.GONE);
        }
        // With a null song, name, artist, URL and quality stay null, the resource id stays 0 and
        // the indicator is GONE; any positive indicator resource id shows it, and the 0x20/0x40
        // bits only mark the branch taken.
        if ((dirtyFlags & 0x6L) != 0) {

                if (song != null) {
                    // read song.artist
                    songArtist = song.getArtist();
                    // read song.imageURL
                    songImageURL = song.getImageURL();
                    // read song.name
                    songName = song.getName();
                    // read song.quality
                    songQuality = song.getQuality();
                }

                // read song.quality.indicatorResource
                songQualityIndicatorResource = songQuality != null ? songQuality.getIndicatorResource() : 0;

                // read song.quality.indicatorResource > 0
                songHasQualityIndicator = (songQualityIndicatorResource) > (0);
            if((dirtyFlags & 0x6L) != 0) {
                if(songHasQualityIndicator) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }

                // read song.quality.indicatorResource > 0 ? View.VISIBLE : View.GONE
                qualityIndicatorVisibility = (songHasQualityIndicator) ? (android.view.View.VISIBLE) : (android.view.View.GONE);
        }

        // Listener and visibility are written together, so the button shows only when it has a
        // handler to call.
        if ((dirtyFlags & 0x5L) != 0) {

                this.mboundView5.setOnClickListener(overflowClickListener);
                this.mboundView5.setVisibility(overflowVisibility);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // The album placeholder drawable is looked up from the artwork view's context on every
            // song change and passed with the URL to the image adapter.
            com.brinelio.sovi.ui.BindingAdapters.loadImageFromResourceOrUrl(this.mboundView1, songImageURL, AppCompatResources.getDrawable(this.mboundView1.getContext(), R.drawable.ic_browse_artwork_placeholder_album), 0, null);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, songName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, songArtist);
            // The artist view gets the same value for its text and for the visibility adapter, so
            // both follow the same song.
            com.brinelio.sovi.ui.BindingAdapters.visibleWhenNotNull(this.mboundView3, songArtist);
                this.qualityIndicator.setVisibility(qualityIndicatorVisibility);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
