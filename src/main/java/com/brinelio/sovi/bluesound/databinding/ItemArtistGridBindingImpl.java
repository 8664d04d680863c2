/*
 * Fills an artist grid tile from an Artist. The image goes through
 * BindingAdapters.loadImageFromResourceOrUrl with a performer placeholder and a circle crop, the
 * name and role go into two text views, and the role view's visibility follows whether a role
 * exists. setArtist marks bit 0x1 and invalidateAll bit 0x2; executeBindings clears the flags and,
 * when either is set, rereads all three Artist properties and writes every view. Nothing is
 * observed, so edits inside an Artist object show only after setArtist is called again.
 */
package com.brinelio.sovi.bluesound.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.brinelio.sovi.bluesound.R;
import com.brinelio.sovi.ui.BindingAdapters;

public class ItemArtistGridBindingImpl extends ItemArtistGridBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    /**
     * Views at indexes 0 to 3 of the mapped layout array.
     */
    @NonNull
    private final com.brinelio.sovi.view.ForegroundLinearLayout mboundView0;
    @NonNull
    private final android.widget.ImageView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;

    public ItemArtistGridBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ItemArtistGridBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observable slots, so onFieldChange has no cases and always reports no change.
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (com.brinelio.sovi.view.ForegroundLinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        // Replaces the all-ones starting mask with 0x2, which the 0x3 mask includes, so the first
        // pass writes every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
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
        // Only id 6 is known to this layout; any other id returns false.
        if (6 == variableId) {
            setArtist((com.brinelio.sovi.model.content.Artist) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setArtist(@Nullable com.brinelio.sovi.model.content.Artist Artist) {
        this.mArtist = Artist;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are taken and cleared under the lock, so a setArtist arriving during the pass
            // leaves its bit for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.brinelio.sovi.model.content.Artist Artist = mArtist;
        java.lang.String image = null;
        java.lang.String artistRole = null;
        java.lang.String name = null;

        // Mask 0x3 matches a new artist (0x1) or a full invalidation (0x2); both lead to the same
        // full update.
        if ((dirtyFlags & 0x3L) != 0) {



                // A null Artist leaves image, name and role null, so the image call gets a null
                // source and both texts are set from null.
                if (Artist != null) {
                    // read Artist.role
                    artistRole = Artist.getRole();
                    // read Artist.image
                    image = Artist.getImage();
                    // read Artist.name
                    name = Artist.getName();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The placeholder drawable is resolved through AppCompatResources from the image
            // view's context on every pass; the 0 and "circleCrop" arguments go unchanged to the
            // adapter.
            BindingAdapters.loadImageFromResourceOrUrl(this.mboundView1, image, AppCompatResources.getDrawable(mboundView1.getContext(), R.drawable.ic_placeholder_performer), 0, "circleCrop");
            TextViewBindingAdapter.setText(this.mboundView2, name);
            TextViewBindingAdapter.setText(this.mboundView3, artistRole);
            // The role text is set even when null, and visibleWhenNotNull then ties the role
            // view's visibility to whether a role exists.
            BindingAdapters.visibleWhenNotNull(this.mboundView3, artistRole);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): artist
        flag 1 (0x2L): null
    flag mapping end*/
}
