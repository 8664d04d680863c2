/*
 * Concrete song-collection binding that turns the loading flag into mutually exclusive visibility
 * and the artists label into text. The static tables describe how mapBindings fills 12 slots:
 * tagged views at 0–4, the included cover-art binding at 5, and views found by id at 6–11. Setters
 * OR a dirty bit and request a rebind, and executeBindings then applies only the groups whose bits
 * (or the full-rebind bit 0x8) are set. The included cover-art binding is kept in step throughout:
 * it is invalidated, checked for pending work, given the same lifecycle owner and executed at the
 * end of every pass.
 */
package com.brinelio.sovi.bluesound.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.brinelio.sovi.bluesound.R;

public class FragmentSongCollectionBindingImpl extends FragmentSongCollectionBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Sized for the 12 slots; the entry at index 2 (the backdrop LinearLayout) says it holds
        // an album_detail_cover_art include whose binding is stored in slot 5.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(12);
        sIncludes.setIncludes(2, 
            new String[] {"album_detail_cover_art"},
            new int[] {5},
            new int[] {com.brinelio.sovi.bluesound.R.layout.album_detail_cover_art});
        // These views are located through their ids into slots 6–11, while slots 0–4 are found
        // through layout tags.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.appbar, 6);
        sViewsWithIds.put(R.id.collapsing_toolbar, 7);
        sViewsWithIds.put(R.id.collection_title, 8);
        sViewsWithIds.put(R.id.collection_subtitle, 9);
        sViewsWithIds.put(R.id.toolbar, 10);
        sViewsWithIds.put(R.id.list, 11);
    }
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    @NonNull
    private final android.widget.FrameLayout mboundView4;

    public FragmentSongCollectionBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private FragmentSongCollectionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed local field, the included cover-art binding, which onFieldChange handles as
        // local field 0.
        super(bindingComponent, root, 1
            , (com.google.android.material.appbar.AppBarLayout) bindings[6]
            , (android.widget.TextView) bindings[3]
            , (android.widget.LinearLayout) bindings[2]
            , (com.google.android.material.appbar.CollapsingToolbarLayout) bindings[7]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[8]
            , (com.brinelio.sovi.bluesound.databinding.AlbumDetailCoverArtBinding) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[11]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[1]
            , (androidx.appcompat.widget.Toolbar) bindings[10]
            );
        this.artistsLabel.setTag(null);
        this.backdrop.setTag(null);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Registers the included binding as a child of this one.
        setContainedBinding(this.coverArtInclude);
        this.mboundView4 = (android.widget.FrameLayout) bindings[4];
        this.mboundView4.setTag(null);
        this.mainContent.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is the full-rebind bit, so both the visibility and the label groups run on
                // the next pass; the child is invalidated as well so it rebinds too.
                mDirtyFlags = 0x8L;
        }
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
        // Pending work in the included binding counts as pending for this one.
        if (coverArtInclude.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // variable ids of loading and collectionArtistsLabel
        if (53 == variableId) {
            // Unboxing cast: a null variable here throws NullPointerException instead of meaning
            // false.
            setLoading((boolean) variable);
        }
        else if (18 == variableId) {
            setCollectionArtistsLabel((String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setLoading(boolean Loading) {
        this.mLoading = Loading;
        synchronized(this) {
            // Bit 0x2 selects the visibility group (mask 0xa) in executeBindings.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(53);
        super.requestRebind();
    }
    @Override
    public void setCollectionArtistsLabel(@Nullable String CollectionArtistsLabel) {
        this.mCollectionArtistsLabel = CollectionArtistsLabel;
        synchronized(this) {
            // Bit 0x4 selects the label group (mask 0xc) in executeBindings.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The child gets the same owner so that its own lifecycle-bound observation follows this
        // fragment.
        coverArtInclude.setLifecycleOwner(lifecycleOwner);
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
        // 0 stands for a change of all properties
        if (fieldId == 0) {
            synchronized(this) {
                    // Marks the included binding as changed; the child itself is executed at the
                    // end of every pass through executeBindingsOn.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean loading = mLoading;
        java.lang.String collectionArtistsLabel = mCollectionArtistsLabel;
        int loadingViewGONEViewVISIBLE = 0;
        int loadingViewVISIBLEViewGONE = 0;

        // 0xa is 0x2 (loading) OR 0x8 (full rebind), so visibility is recomputed when either bit
        // is set.
        if ((dirtyFlags & 0xaL) != 0) {
            if ((dirtyFlags & 0xaL) != 0) {
                if(loading) {
                        dirtyFlags |= 0xa0L;
                } else {
                        dirtyFlags |= 0x50L;
                }
            }


            // read loading ? View.GONE : View.VISIBLE
            loadingViewGONEViewVISIBLE = ((loading) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            // read loading ? View.VISIBLE : View.GONE
            loadingViewVISIBLEViewGONE = ((loading) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // 0xc is 0x4 (artists label) OR 0x8, so setting only the loading flag leaves the label
        // untouched.
        if ((dirtyFlags & 0xcL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.artistsLabel, collectionArtistsLabel);
            com.brinelio.sovi.ui.BindingAdapters.visibleWhenNotNull(this.artistsLabel, collectionArtistsLabel);
        }
        if ((dirtyFlags & 0xaL) != 0) {

            // Loading true hides mainContent and shows the FrameLayout at slot 4; false does the
            // reverse, so exactly one of the two is visible.
            this.mainContent.setVisibility(loadingViewGONEViewVISIBLE);
            this.mboundView4.setVisibility(loadingViewVISIBLEViewGONE);
        }
        // Runs the child's pending bindings after this binding's own, within the same pass.
        executeBindingsOn(coverArtInclude);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): coverArtInclude
        flag 1 (0x2L): loading
        flag 2 (0x4L): collectionArtistsLabel
        flag 3 (0x8L): null
    flag mapping end*/
}
