/*
 * Binds an icon tile, a root frame wrapping the public icon ImageView, to a selected flag and an
 * icon URL. Setters record the value, set bit 0x1 (selected) or 0x2 (URL) and request a rebind.
 * executeBindings clears the bits under the lock and recomputes only what changed. The selected
 * flag chooses the root's background drawable; the URL is mapped to a resource id through
 * NodeService and passed with that id to the image loader. invalidateAll sets 0x4, which both
 * masks contain, so the first pass sets both background and image.
 */
package com.brinelio.sovi.bluesound.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.brinelio.sovi.bluesound.R;

public class ItemIconBindingImpl extends ItemIconBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public ItemIconBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Two views are mapped: index 0 is the root frame, kept privately, and index 1 is the
        // ImageView handed to the superclass as icon.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ItemIconBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (android.widget.ImageView) bindings[1]
            );
        this.icon.setTag(null);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // Id 85 goes to setSelected and 44 to setIconUrl. Unboxing a null for id 85 throws
        // NullPointerException, and a value of another type throws ClassCastException.
        if (85 == variableId) {
            setSelected((boolean) variable);
        }
        else if (44 == variableId) {
            setIconUrl((String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setSelected(boolean Selected) {
        this.mSelected = Selected;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(85);
        super.requestRebind();
    }
    @Override
    public void setIconUrl(@Nullable String IconUrl) {
        this.mIconUrl = IconUrl;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(44);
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
        boolean selected = mSelected;
        java.lang.String iconUrl = mIconUrl;
        int iconUrlIconRes = 0;
        android.graphics.drawable.Drawable androidxAppcompatContentResResAppCompatResourcesGetDrawableMboundView0AndroidContentContextSelectedRDrawableBackgroundIconRDrawableBackgroundIconSelected = null;

        // Mask 0x5 is the selected bit plus the full-rebind bit. The drawable is
        // background_icon_selected when selected is true and background_icon otherwise, loaded
        // with the root's context.
        if ((dirtyFlags & 0x5L) != 0) {
            if((dirtyFlags & 0x5L) != 0) {
                if(selected) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }
            // read selected ? R.drawable.background_icon_selected : R.drawable.background_icon
            androidxAppcompatContentResResAppCompatResourcesGetDrawableMboundView0AndroidContentContextSelectedRDrawableBackgroundIconRDrawableBackgroundIconSelected = ((selected) ? (android.graphics.drawable.Drawable)(androidx.appcompat.content.res.AppCompatResources.getDrawable(mboundView0.getContext(), R.drawable.background_icon_selected)) : (android.graphics.drawable.Drawable)(androidx.appcompat.content.res.AppCompatResources.getDrawable(mboundView0.getContext(), R.drawable.background_icon)));
        }
        // The resource id is recomputed under the same mask as the load below, so it always
        // matches the URL passed to the loader.
        if ((dirtyFlags & 0x6L) != 0) {

                // read NodeService.getIconResourceForIconUrl(iconUrl)
                iconUrlIconRes = com.brinelio.sovi.model.player.NodeService.getIconResourceForIconUrl(iconUrl);
        }
        // The loader receives the URL, no placeholder drawable, the resource id from NodeService
        // and null.
        if ((dirtyFlags & 0x6L) != 0) {
                com.brinelio.sovi.ui.BindingAdapters.loadImageFromResourceOrUrl(this.icon, iconUrl, null, iconUrlIconRes, null);
        }
        // Example: setSelected(true) leaves only 0x1 set. 0x1 & 0x5 applies the selected
        // background, while 0x1 & 0x6 is 0, so the image is not reloaded.
        if ((dirtyFlags & 0x5L) != 0) {
                androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView0, androidxAppcompatContentResResAppCompatResourcesGetDrawableMboundView0AndroidContentContextSelectedRDrawableBackgroundIconRDrawableBackgroundIconSelected);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): selected
        flag 1 (0x2L): iconUrl
    flag mapping end*/
}
