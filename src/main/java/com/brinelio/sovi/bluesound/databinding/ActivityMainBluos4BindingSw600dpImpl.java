/*
 * Concrete variant of the main BluOS 4 binding for screens at least 600dp wide, where a navigation
 * rail replaces the bottom navigation. The rail and the player controls are mapped from the id
 * table into slots 1 and 2, the root goes into slot 0, and the bottom navigation field is passed
 * as null. The playQueueExpanded value is stored, flagged and announced to observers, yet no view
 * in this variant reads it during executeBindings.
 */
package com.brinelio.sovi.bluesound.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.brinelio.sovi.bluesound.BR;
import com.brinelio.sovi.bluesound.R;

/** Maps the views of the layout and writes the bound values. */
public class ActivityMainBluos4BindingSw600dpImpl extends ActivityMainBluos4Binding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // The slot order differs from the default variant: here the rail takes slot 1 and the
        // player controls slot 2.
        sViewsWithIds.put(R.id.navigation_rail_view, 1);
        sViewsWithIds.put(R.id.player_controls, 2);
    }

    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityMainBluos4BindingSw600dpImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ActivityMainBluos4BindingSw600dpImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // navView is passed as null, so callers must check it for null in this configuration.
        super(bindingComponent, root, 0
            , null
            , (com.google.android.material.navigationrail.NavigationRailView) bindings[1]
            , (androidx.fragment.app.FragmentContainerView) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Starting the pending set at 0x2 forces a full first pass regardless of any
                // earlier setter call.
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
        if (BR.playQueueExpanded == variableId) {
            // A boolean variable is required, so passing null fails on unboxing; unknown ids
            // return false.
            setPlayQueueExpanded((boolean) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setPlayQueueExpanded(boolean PlayQueueExpanded) {
        this.mPlayQueueExpanded = PlayQueueExpanded;
        // The lock guards only the flag word; the field write above happens outside it.
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.playQueueExpanded);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The snapshot is taken but not used, since no expression in this layout depends on it.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
