/*
 * Fills the list-with-title layout. The title TextView sits at slot 1, the ListView at slot 2 is
 * passed to the parent constructor, and the root LinearLayout is slot 0. setTitle and setVariable
 * store the value, set bit 0x1 and request a rebind, while invalidateAll sets bit 0x2.
 * executeBindings later writes the title when either bit is set.
 */
package com.brinelio.sovi.bluesound.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.brinelio.sovi.bluesound.BR;
import com.brinelio.sovi.bluesound.R;

/** Maps the views of the layout and writes the bound values. */
public class FragmentSelectListWithTitleBindingImpl extends FragmentSelectListWithTitleBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // The ListView has only an id, so mapBindings places it by id at slot 2.
        sViewsWithIds.put(R.id.list, 2);
    }

    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;

    public FragmentSelectListWithTitleBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 3 is the array length, one more than the highest slot used.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private FragmentSelectListWithTitleBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ListView) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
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
        if (BR.title == variableId) {
            // The cast unboxes an Integer, so a null or non-Integer value throws instead of
            // returning false.
            setTitle((int) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Accepts any int, including 0, which executeBindings turns into empty text.
     */
    public void setTitle(int Title) {
        this.mTitle = Title;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.title);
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
            // Zeroing inside the lock means a setTitle that arrives during the pass marks a new
            // pass instead of being lost.
            mDirtyFlags = 0;
        }
        int title = mTitle;
        // 0x3 covers both bits: 0x1 from setTitle gives 0x1 & 0x3 = 0x1, and 0x2 from
        // invalidateAll gives 0x2, so either one rewrites the text.
        if ((dirtyFlags & 0x3L) != 0) {
            // 0 is never a valid resource id, and TextView.setText(int) would throw
            // Resources.NotFoundException for it, so 0 clears the text instead.
            if (title != 0) {
                this.mboundView1.setText(title);
            } else {
                this.mboundView1.setText(null);
            }
        }
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
