/*
 * Connects a layout made of a ScrollView root, a Button and a LinearLayout container to a
 * ViewCallbacks object supplied by the caller. The constructor takes the three views found by
 * mapBindings, hands the container to the superclass and calls invalidateAll, so the next
 * executeBindings pass attaches the button's click listener. A click travels through the generated
 * OnClickListener into _internalCallbackOnClick, which calls onHelpClicked on whatever callback is
 * stored at that moment. mDirtyFlags, guarded by this object's monitor, records what changed since
 * the last pass.
 */
package com.brinelio.sovi.bluesound.databinding;

import android.annotation.SuppressLint;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.brinelio.sovi.bluesound.R;

public class FragmentSelectSecondaryPlayerBindingImpl extends FragmentSelectSecondaryPlayerBinding implements com.brinelio.sovi.bluesound.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // The container has an id, so mapBindings puts it in slot 2 of the three-slot array; slots
        // 0 and 1 hold the root and the button, found by their binding tags.
        sViewsWithIds.put(R.id.secondary_player_container, 2);
    }
    // views
    @NonNull
    private final android.widget.ScrollView scrollView;
    @NonNull
    private final android.widget.Button mboundView1;
    // listeners
    private final android.view.View.OnClickListener mCallback2;

    public FragmentSelectSecondaryPlayerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    @SuppressLint("UnsafeOptInUsageError")
    private FragmentSelectSecondaryPlayerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[2]
            );
        this.scrollView = (android.widget.ScrollView) bindings[0];
        this.scrollView.setTag(null);
        this.mboundView1 = (android.widget.Button) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // listeners
        mCallback2 = new com.brinelio.sovi.bluesound.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 is the full-refresh flag; assigning it replaces the all-ones starting
                // value, so after construction the only pending work is attaching the listener.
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

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 11 is the generated id of the callback variable; any other id changes nothing and
        // returns false so the caller knows it does not belong to this layout.
        if (11 == variableId) {
            setCallback((com.brinelio.sovi.setup.SelectSecondaryPlayerFragment.ViewCallbacks) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setCallback(@Nullable com.brinelio.sovi.setup.SelectSecondaryPlayerFragment.ViewCallbacks Callback) {
        this.mCallback = Callback;
        synchronized(this) {
            // Bit 0x1 is not tested in executeBindings, because the click handler reads mCallback
            // when the click happens, so a new callback takes effect without a view update.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    @SuppressLint("UnsafeOptInUsageError")
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x2L) != 0) {

            this.mboundView1.setOnClickListener(mCallback2);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // callback != null
        boolean callbackJavaLangObjectNull = false;
        // callback
        com.brinelio.sovi.setup.SelectSecondaryPlayerFragment.ViewCallbacks callback = mCallback;



        // mCallback is read once into a local so the null check and the call use the same object
        // even if setCallback runs in between; with no callback set a click does nothing.
        callbackJavaLangObjectNull = (callback) != (null);
        if (callbackJavaLangObjectNull) {




            callback.onHelpClicked();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): callback
        flag 1 (0x2L): null
    flag mapping end*/
}
