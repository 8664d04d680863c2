/*
 * Turns the loading flag and the artists label into view state for the song collection screen, and
 * drives rebinding of the included cover art binding. Each setter stores its value, sets one bit
 * in mDirtyFlags under the instance lock and requests a rebind. executeBindings later takes and
 * clears those bits in one locked step and updates only the views whose bits are set. Bit 0x2
 * marks loading, 0x4 the label, 0x8 a full invalidation and 0x1 a change reported by the cover art
 * binding. The static tables tell mapBindings which index of the bindings array each view lands
 * in.
 */
package com.brinelio.sovi.bluesound.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class Bluos4FragmentSongCollectionBindingImpl extends Bluos4FragmentSongCollectionBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Thirteen slots cover every mapped view. The view at index 2 hosts the included
        // album_detail_cover_art layout, whose binding goes to index 5.
        sIncludes = new ViewDataBinding.IncludedLayouts(13);
        sIncludes.setIncludes(2, 
            new String[] {"album_detail_cover_art"},
            new int[] {5},
            new int[] {com.brinelio.sovi.bluesound.R.layout.album_detail_cover_art});
        // Maps views that have ids but no binding expressions to the array index the constructor
        // casts from, for example appbar to 6 and list to 12.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.brinelio.sovi.bluesound.R.id.appbar, 6);
        sViewsWithIds.put(com.brinelio.sovi.bluesound.R.id.collapsing_toolbar, 7);
        sViewsWithIds.put(com.brinelio.sovi.bluesound.R.id.image_background, 8);
        sViewsWithIds.put(com.brinelio.sovi.bluesound.R.id.collection_title, 9);
        sViewsWithIds.put(com.brinelio.sovi.bluesound.R.id.collection_subtitle, 10);
        sViewsWithIds.put(com.brinelio.sovi.bluesound.R.id.toolbar, 11);
        sViewsWithIds.put(com.brinelio.sovi.bluesound.R.id.list, 12);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView2;
    @NonNull
    private final android.widget.FrameLayout mboundView4;

    public Bluos4FragmentSongCollectionBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root view once and fills a 13-element array from the two static
        // tables before the private constructor reads it.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private Bluos4FragmentSongCollectionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The count of 1 reserves the single observed slot, which onFieldChange later sees as
        // local field 0 for the cover art binding.
        super(bindingComponent, root, 1
            , (com.google.android.material.appbar.AppBarLayout) bindings[6]
            , (android.widget.TextView) bindings[3]
            , (com.google.android.material.appbar.CollapsingToolbarLayout) bindings[7]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[9]
            , (com.brinelio.sovi.bluesound.databinding.AlbumDetailCoverArtBinding) bindings[5]
            , (android.widget.ImageView) bindings[8]
            , (androidx.recyclerview.widget.RecyclerView) bindings[12]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[1]
            , (androidx.appcompat.widget.Toolbar) bindings[11]
            );
        this.artistsLabel.setTag(null);
        // Registers the included binding as a child, so its changes reach onFieldChange and it
        // takes part in this binding's lifecycle.
        setContainedBinding(this.coverArtInclude);
        this.mainContent.setTag(null);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView4 = (android.widget.FrameLayout) bindings[4];
        this.mboundView4.setTag(null);
        // Tags the root so the binding can be found from the view later. Ending with invalidateAll
        // makes the first pass write every view from the current values.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces all bits, including the all-ones value the field starts with, by 0x8.
                // Both the 0xa and 0xc masks in executeBindings contain 0x8, so the next pass
                // refreshes every view.
                mDirtyFlags = 0x8L;
        }
        // Invalidates the included binding too, so a full refresh also covers the cover art views.
        coverArtInclude.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included cover art binding counts as pending here, so a caller
        // waiting on this binding also waits for the cover art.
        if (coverArtInclude.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 53 routes to setLoading and id 18 to setCollectionArtistsLabel. Any other id returns
        // false without side effects. Id 53 needs a non-null Boolean, because the cast unboxes it.
        if (53 == variableId) {
            setLoading((boolean) variable);
        }
        else if (18 == variableId) {
            setCollectionArtistsLabel((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setLoading(boolean Loading) {
        this.mLoading = Loading;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(53);
        super.requestRebind();
    }
    public void setCollectionArtistsLabel(@Nullable java.lang.String CollectionArtistsLabel) {
        this.mCollectionArtistsLabel = CollectionArtistsLabel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.coverArtInclude.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeCoverArtInclude((com.brinelio.sovi.bluesound.databinding.AlbumDetailCoverArtBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeCoverArtInclude(com.brinelio.sovi.bluesound.databinding.AlbumDetailCoverArtBinding CoverArtInclude, int fieldId) {
        // Field id 0 means the whole included binding changed and sets 0x1. Any other id returns
        // false, which asks for no rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and clearing the bits together means a setter called during this pass sets fresh
        // bits and schedules another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean loading = mLoading;
        java.lang.String collectionArtistsLabel = mCollectionArtistsLabel;
        int loadingViewGONEViewVISIBLE = 0;
        int loadingViewVISIBLEViewGONE = 0;

        // Mask 0xa is loading (0x2) plus full invalidation (0x8). With loading true, mainContent
        // becomes GONE and the frame at index 4 VISIBLE; with false it is the reverse, so exactly
        // one of the two shows.
        if ((dirtyFlags & 0xaL) != 0) {
            if((dirtyFlags & 0xaL) != 0) {
                if(loading) {
                        dirtyFlags |= 0x80L;
                        dirtyFlags |= 0xa0L;
                }
                else {
                        dirtyFlags |= 0x40L;
                        dirtyFlags |= 0x50L;
                }
            }

                // read loading ? View.GONE : View.VISIBLE
                loadingViewGONEViewVISIBLE = ((loading) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                // read loading ? View.VISIBLE : View.GONE
                loadingViewVISIBLEViewGONE = ((loading) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // Mask 0xc is the label (0x4) plus full invalidation. The same label sets the text and is
        // passed to visibleWhenNotNull, so a null label goes to both calls.
        if ((dirtyFlags & 0xcL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.artistsLabel, collectionArtistsLabel);
            com.brinelio.sovi.ui.BindingAdapters.visibleWhenNotNull(this.artistsLabel, collectionArtistsLabel);
        }
        if ((dirtyFlags & 0xaL) != 0) {

            this.mainContent.setVisibility(loadingViewGONEViewVISIBLE);
            this.mboundView4.setVisibility(loadingViewVISIBLEViewGONE);
        }
        // Runs the included binding's pending updates in the same pass, after this layout's own
        // views are written.
        executeBindingsOn(coverArtInclude);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
