/*
 * Drives fragment_my_players from two variables: canContinue enables or disables the next button,
 * and explanation fills the TextView held as mboundView1. The constructor maps six views, keeps
 * the root and that TextView, and calls invalidateAll. Setters raise bits 0x1 and 0x2 in
 * mDirtyFlags, and invalidateAll sets 0x4. executeBindings copies and clears the bits under the
 * lock before writing. Every write is guarded by a mask that includes 0x4, so a full invalidation
 * rewrites both views.
 */
package com.brinelio.sovi.bluesound.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.brinelio.sovi.bluesound.BR;
import com.brinelio.sovi.bluesound.R;

/** Maps the views of the layout and writes the bound values. */
public class FragmentMyPlayersBindingImpl extends FragmentMyPlayersBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 3 to 5 hold the views located by id. Slots 0 to 2 are the root, the explanation
        // TextView and the next button, as the constructor's casts show.
        sViewsWithIds.put(R.id.toolbar, 3);
        sViewsWithIds.put(R.id.list, 4);
        sViewsWithIds.put(R.id.dont_see_your_player, 5);
    }

    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;

    public FragmentMyPlayersBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Six is the length of the bindings array, one entry for each slot from 0 to 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FragmentMyPlayersBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields are observed, so onFieldChange has nothing to handle and returns
        // false.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (android.widget.Button) bindings[2]
            , (androidx.appcompat.widget.Toolbar) bindings[3]
            );
        this.next.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // Overwrites the all-ones initial flags with 0x4, so the first pass sets both the enabled
        // state and the text.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 falls inside both masks used in executeBindings, 0x5 and 0x6.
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
        if (BR.canContinue == variableId) {
            // A null value for canContinue throws NullPointerException when unboxed. A null
            // explanation is accepted.
            setCanContinue((boolean) variable);
        }
        else if (BR.explanation == variableId) {
            setExplanation((String) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setCanContinue(boolean CanContinue) {
        this.mCanContinue = CanContinue;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.canContinue);
        // The field is stored before the rebind is requested, so executeBindings always reads the
        // latest value.
        super.requestRebind();
    }

    public void setExplanation(@Nullable String Explanation) {
        this.mExplanation = Explanation;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.explanation);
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
            // Clearing under the lock keeps any bit that a concurrent setter raises for the next
            // pass.
            mDirtyFlags = 0;
        }
        boolean canContinue = mCanContinue;
        String explanation = mExplanation;
        // Mask 0x5 covers a canContinue change or a full invalidation. Example:
        // setExplanation("x") leaves 0x2, which skips this block and only updates the text below.
        if ((dirtyFlags & 0x5L) != 0) {
            this.next.setEnabled(canContinue);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // A null explanation passes straight to setText, which shows empty text.
            this.mboundView1.setText(explanation);
        }
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
