/*
 * Concrete binding for the album list row. It captures the eight tagged views and tracks changes
 * to the album and the overflow listener as bits in mDirtyFlags. On each binding pass it writes
 * the album's artwork, name, artist and indicator visibilities and wires the overflow button.
 * Setters mark their bit and schedule a rebind; executeBindings reads and clears the bits under a
 * lock and updates only the affected views. Unlike the album item binding, there is no play-all
 * button and no click callback.
 */
package com.brinelio.sovi.bluesound.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.brinelio.sovi.bluesound.R;

public class ItemAlbumListBindingImpl extends ItemAlbumListBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    @NonNull
    private final com.brinelio.sovi.view.SquareImageView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.widget.ImageButton mboundView6;
    @NonNull
    private final android.view.View mboundView7;
    // dirty flags
    private long mDirtyFlags = -1L;

    public ItemAlbumListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight views come back indexed by binding tag; indices 4 and 5 become the explicit and
        // quality indicators held by the superclass.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ItemAlbumListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[5]
            );
        this.explicitIndicator.setTag(null);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (com.brinelio.sovi.view.SquareImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView6 = (android.widget.ImageButton) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.view.View) bindings[7];
        this.mboundView7.setTag(null);
        this.qualityIndicator.setTag(null);
        setRootTag(root);
        // Marking everything dirty here makes the first pass fill every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bits: 0x1 album, 0x2 overflow listener, 0x4 everything. Every mask below
                // includes 0x4, so a full refresh reaches every group.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Ids other than album and overflow listener return false and leave state untouched.
        boolean variableSet = true;
        // album
        if (4 == variableId) {
            setAlbum((com.brinelio.sovi.model.content.Album) variable);
        }
        // overflowClickListener
        else if (66 == variableId) {
            setOverflowClickListener((android.view.View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setAlbum(@Nullable com.brinelio.sovi.model.content.Album Album) {
        this.mAlbum = Album;
        // The bit is set under the lock shared with executeBindings, so it cannot be lost between
        // that method's read and clear.
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    @Override
    public void setOverflowClickListener(@Nullable android.view.View.OnClickListener OverflowClickListener) {
        this.mOverflowClickListener = OverflowClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // Observers are notified, then one batched rebind is scheduled instead of binding now.
        notifyPropertyChanged(66);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Read and clear together; sets that arrive during the pass mark bits for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String albumName = null;
        java.lang.String albumImageURL = null;
        java.lang.String albumArtist = null;
        com.brinelio.sovi.model.content.Quality albumQuality = null;
        int albumExplicitValue = 0;
        int albumQualityIndicatorResource = 0;
        int explicitIndicatorVisibility = 0;
        int qualityIndicatorVisibility = 0;
        boolean albumExplicitValueIntZero = false;
        boolean albumQualityIndicatorIntZero = false;
        com.brinelio.sovi.model.content.Album album = mAlbum;
        // Locals hold one snapshot of each field for the whole pass.
        android.view.View.OnClickListener overflowClickListener = mOverflowClickListener;

        // Mask 0x5 means the album changed or a full refresh is due. A null album leaves the
        // strings null and both visibilities GONE.
        if ((dirtyFlags & 0x5L) != 0) {

                if (album != null) {
                    // read album.name
                    albumName = album.getName();
                    // read album.imageURL
                    albumImageURL = album.getImageURL();
                    // read album.explicitValue()
                    albumExplicitValue = album.explicitValue();
                    // read album.quality
                    albumQuality = album.getQuality();
                    // read album.artist
                    albumArtist = album.getArtist();
                }

            // read album.explicitValue() > 0
            albumExplicitValueIntZero = (albumExplicitValue) > (0);
            // For example, an explicitValue of 2 makes the explicit image VISIBLE, and 0 makes it
            // GONE.
            if ((dirtyFlags & 0x5L) != 0) {
                if (albumExplicitValueIntZero) {
                    dirtyFlags |= 0x40L;
                }
                else {
                    dirtyFlags |= 0x20L;
                }
            }

            // read album.quality.indicatorResource
            albumQualityIndicatorResource = ((albumQuality) != null) ? albumQuality.getIndicatorResource() : 0;
            // read album.explicitValue() > 0 ? View.VISIBLE : View.GONE
            explicitIndicatorVisibility = ((albumExplicitValueIntZero) ? (android.view.View.VISIBLE) : (android.view.View.GONE));

            // read (album.quality.indicatorResource) > (0)
            albumQualityIndicatorIntZero = (albumQualityIndicatorResource) > (0);
            // Quality visibility follows the indicator resource: a positive id shows the image,
            // and a missing quality or 0 hides it.
            if ((dirtyFlags & 0x5L) != 0) {
                if (albumQualityIndicatorIntZero) {
                    dirtyFlags |= 0x10L;
                }
                else {
                    dirtyFlags |= 0x8L;
                }
            }

            // read (album.quality.indicatorResource) > (0) ? View.VISIBLE : View.GONE
            qualityIndicatorVisibility = ((albumQualityIndicatorIntZero) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // Artwork is requested from the image URL with the album placeholder drawable passed
        // alongside; the name and artist go to the two text views.
        if ((dirtyFlags & 0x5L) != 0) {

            this.explicitIndicator.setVisibility(explicitIndicatorVisibility);
            com.brinelio.sovi.ui.BindingAdapters.loadImageFromResourceOrUrl(this.mboundView1, albumImageURL, androidx.appcompat.content.res.AppCompatResources.getDrawable(this.mboundView1.getContext(), R.drawable.ic_browse_artwork_placeholder_album), 0, null);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, albumName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, albumArtist);
            this.qualityIndicator.setVisibility(qualityIndicatorVisibility);
        }
        // Mask 0x6 covers the overflow listener. It is set on the button and passed to two
        // visibility helpers: visibleWhenNotNull for the button and hideWhenNotNull for the view
        // at binding index 7.
        if ((dirtyFlags & 0x6L) != 0) {

            this.mboundView6.setOnClickListener(overflowClickListener);
            com.brinelio.sovi.ui.BindingAdapters.visibleWhenNotNull(this.mboundView6, overflowClickListener);
            com.brinelio.sovi.ui.BindingAdapters.hideWhenNotNull(this.mboundView7, overflowClickListener);
        }
    }
}
