/*
 * Implements the select-players binding by pulling six views out of the inflated layout. It binds
 * the explanation text to a text view and canContinue to the enabled state of the next button.
 * Setters record a bit in mDirtyFlags and request a rebind; executeBindings takes and clears the
 * bits under a lock and applies only the changed values, with bit 0x4 forcing both.
 */
package com.brinelio.sovi.bluesound.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.brinelio.sovi.bluesound.R;

public class FragmentSelectPlayersBindingImpl extends FragmentSelectPlayersBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Toolbar, list and dont_see_your_player are found by id into slots 3, 4 and 5; slots 0 to
        // 2 hold the views with bound expressions.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 3);
        sViewsWithIds.put(R.id.list, 4);
        sViewsWithIds.put(R.id.dont_see_your_player, 5);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;

    public FragmentSelectPlayersBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FragmentSelectPlayersBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the base constructor's order: slot 5 is dontSeeYourPlayer, 4 is list, 2
        // is next and 3 is toolbar.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (android.widget.Button) bindings[2]
            , (androidx.appcompat.widget.Toolbar) bindings[3]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        // Of the public views only next carries a bound expression, so its tag is the one cleared.
        this.next.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is part of both masks in executeBindings, so a full invalidation rewrites
                // both the text and the enabled state.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 12 is canContinue and 30 is explanation; other ids return false, and a null for id 12
        // throws on unboxing.
        if (12 == variableId) {
            setCanContinue((boolean) variable);
        }
        else if (30 == variableId) {
            setExplanation((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setCanContinue(boolean CanContinue) {
        this.mCanContinue = CanContinue;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }
    @Override
    public void setExplanation(@Nullable String Explanation) {
        this.mExplanation = Explanation;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(30);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean canContinue = mCanContinue;
        java.lang.String explanation = mExplanation;

        // Example: after setCanContinue(true) alone, dirtyFlags is 0x1. Since 0x1 & 0x6 is 0 the
        // text is left alone, while 0x1 & 0x5 is 1 so next becomes enabled.
        if ((dirtyFlags & 0x6L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, explanation);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            this.next.setEnabled(canContinue);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): canContinue
        flag 1 (0x2L): explanation
        flag 2 (0x4L): invalidate all
    flag mapping end*/
}
