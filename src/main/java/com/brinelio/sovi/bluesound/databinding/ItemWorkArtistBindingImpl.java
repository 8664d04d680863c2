/*
 * Fills an artist row from two variables. The Artist's name and role go to two TextViews, and the
 * overflow listener is set on an ImageButton and handed, through BindingAdapters, to that button
 * and to a plain View. Each setter stores its value, sets its own dirty bit, notifies its property
 * id and requests a rebind. executeBindings snapshots and clears the bits under the lock, then
 * refreshes only the view groups whose bit, or the invalidate-all bit, is set, so a listener
 * change never re-reads the Artist.
 */
package com.brinelio.sovi.bluesound.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.brinelio.sovi.model.content.Artist;
import com.brinelio.sovi.ui.BindingAdapters;

public class ItemWorkArtistBindingImpl extends ItemWorkArtistBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    private final FrameLayout mboundView0;
    @NonNull
    private final TextView mboundView1;
    @NonNull
    private final TextView mboundView2;
    @NonNull
    private final ImageButton mboundView3;
    @NonNull
    private final View mboundView4;

    private long mDirtyFlags = -1L;
    public ItemWorkArtistBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Maps five bound views, indices 0 to 4, in the order the private constructor casts them.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ItemWorkArtistBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (ImageButton) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (View) bindings[4];
        this.mboundView4.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only bit 0x4, which both masks in executeBindings include, so the next pass
                // refreshes every bound view.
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
        boolean variableSet = true;
        // Ids 6 and 66 are the same ids the setters pass to notifyPropertyChanged. Any other id
        // returns false so the caller knows it was not consumed.
        if (6 == variableId) {
            setArtist((Artist) variable);
        }
        else if (66 == variableId) {
            setOverflowClickListener((View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setArtist(@Nullable Artist Artist) {
        this.mArtist = Artist;
        synchronized(this) {
            // The bit is set under the same lock executeBindings uses to read and clear the flags.
            // A set that races a rebind is either picked up by that pass or leaves its bit for the
            // next one.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }
    @Override
    public void setOverflowClickListener(@Nullable View.OnClickListener OverflowClickListener) {
        this.mOverflowClickListener = OverflowClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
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
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        View.OnClickListener overflowClickListener = mOverflowClickListener;
        String artistRole = null;
        String artistName = null;
        Artist artist = mArtist;

        // With flags 0x1 after only setArtist, 0x1 & 0x5 is nonzero and 0x1 & 0x6 is zero, so the
        // texts update but the button does not. After invalidateAll, 0x4 passes both masks.
        long dirtyFlagsOrInvalidated = dirtyFlags & 0x5L;
        long dirtyFlagsOrInvalidated1 = dirtyFlags & 0x6L;
        if (dirtyFlagsOrInvalidated != 0) {
            // A null artist leaves name and role null, and both text views are given null.
            if (artist != null) {
                artistRole = artist.getRole();
                artistName = artist.getName();
            }
        }
        if (dirtyFlagsOrInvalidated != 0) {
            TextViewBindingAdapter.setText(this.mboundView1, artistName);
            TextViewBindingAdapter.setText(this.mboundView2, artistRole);
        }
        // The same listener value, possibly null, is set on the button and passed to both
        // adapters, so all three follow one value.
        if (dirtyFlagsOrInvalidated1 != 0) {
            this.mboundView3.setOnClickListener(overflowClickListener);
            BindingAdapters.visibleWhenNotNull(this.mboundView3, overflowClickListener);
            BindingAdapters.hideWhenNotNull(this.mboundView4, overflowClickListener);
        }
    }
    /* flag mapping
        flag 0 (0x1L): artist
        flag 1 (0x2L): overflowClickListener
        flag 2 (0x4L): null
    flag mapping end*/
}
