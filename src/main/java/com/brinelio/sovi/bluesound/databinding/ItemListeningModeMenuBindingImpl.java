/*
 * Fills one listening mode row from a ListeningModeModel: an icon loaded from a URL or a resource,
 * the icon's visibility, the display name and the selection mark. Setting the model marks bit 0x1
 * and requests a rebind, and invalidateAll marks 0x2. executeBindings copies and clears the flags;
 * when either bit is set it reads all five model values and writes all four child views together.
 */
package com.brinelio.sovi.bluesound.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/** Binds the item_listening_mode_menu layout. */
public class ItemListeningModeMenuBindingImpl extends ItemListeningModeMenuBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.ImageView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.ImageView mboundView3;

    public ItemListeningModeMenuBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots, all found by tag since sViewsWithIds is null: the root LinearLayout at 0,
        // the icon at 1, the name at 2 and the mark at 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private ItemListeningModeMenuBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.ImageView) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Bit 0x2 stands for a full refresh and is part of the 0x3 mask, so the constructor's
            // call binds the row once even with no model.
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Id 52 is the only accepted variable, and a value of another type makes the cast throw.
        // Any other id returns false.
        if (52 == variableId) {
            setListeningMode((com.brinelio.sovi.model.content.ListeningModeModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setListeningMode(@Nullable com.brinelio.sovi.model.content.ListeningModeModel listeningMode) {
        this.mListeningMode = listeningMode;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(52);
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
        com.brinelio.sovi.model.content.ListeningModeModel listeningMode = mListeningMode;
        // Both bits share one mask, so any change rewrites every view; there is no per-field
        // update.
        if ((dirtyFlags & 0x3L) != 0) {
            java.lang.String displayName = null;
            java.lang.String iconUrl = null;
            int iconResource = 0;
            boolean hasImage = false;
            boolean selected = false;
            // A null model leaves the name and URL null, the resource 0 and both flags false.
            if (listeningMode != null) {
                displayName = listeningMode.getDisplayName();
                iconUrl = listeningMode.getIconUrl();
                // safeUnbox turns a null Integer from the model into 0 instead of throwing.
                iconResource = androidx.databinding.ViewDataBinding.safeUnbox(listeningMode.getIconResource());
                hasImage = listeningMode.getHasImage();
                selected = listeningMode.getSelected();
            }
            // The URL and the resource are both handed over, with the other two arguments null;
            // which source is used is decided inside the adapter.
            com.brinelio.sovi.ui.BindingAdapters.loadImageFromResourceOrUrl(this.mboundView1, iconUrl, null, iconResource, null);
            com.brinelio.sovi.ui.BindingAdapters.visibleWhenNotNull(this.mboundView1, hasImage);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, displayName);
            // The mark receives the negated flag, so an unselected mode passes true.
            com.brinelio.sovi.ui.BindingAdapters.invisibleWhenNotNull(this.mboundView3, !selected);
        }
    }

    /**
     * The constructor's invalidateAll overwrites this with 0x2 before the first pass.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
