/*
 * Generated binding that ties the layout's root LinearLayout and its two buttons to the callback.
 * Two numbered click listeners send button clicks to _internalCallbackOnClick, which calls the
 * matching Contract method on the current callback. Dirty flags record what changed: bit 0x1 for a
 * new callback and bit 0x2 for a full invalidate. executeBindings attaches the listeners only when
 * bit 0x2 is set.
 */
package com.brinelio.sovi.startup;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class FragmentStartupNoPlayerFoundBindingImpl extends FragmentStartupNoPlayerFoundBinding implements com.brinelio.sovi.bluesound.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.Button mboundView1;
    @NonNull
    private final android.widget.Button mboundView2;
    // listeners
    @NonNull
    private final android.view.View.OnClickListener mCallback47;
    @NonNull
    private final android.view.View.OnClickListener mCallback46;

    /**
     * Starts with every bit set so the first check sees pending work. invalidateAll in the
     * constructor then replaces it with 0x2.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public FragmentStartupNoPlayerFoundBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Maps three views by index: 0 is the root, and 1 and 2 are the buttons.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private FragmentStartupNoPlayerFoundBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields means nothing observable is tracked, so onFieldChange always returns
        // false.
        super(bindingComponent, root, 0);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.Button) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.Button) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // listeners
        mCallback47 = new com.brinelio.sovi.bluesound.generated.callback.OnClickListener(this, 2);
        mCallback46 = new com.brinelio.sovi.bluesound.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns the value rather than OR-ing it, dropping any pending 0x1. This is
                // harmless, because bit 0x2 already causes the full rebind.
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
        // Id 11 is the callback variable. Any other id is reported as not set by returning false.
        if (11 == variableId) {
            setCallback((com.brinelio.sovi.fragments.NoPlayerFoundFragment.Contract) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setCallback(@Nullable com.brinelio.sovi.fragments.NoPlayerFoundFragment.Contract Callback) {
        this.mCallback = Callback;
        synchronized(this) {
            // Marks the callback as changed. executeBindings checks only 0x2, since clicks read
            // mCallback directly and no view has to change.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(11);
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
            // Takes a copy of the flags and clears them under the lock, so a change that arrives
            // during binding sets fresh bits and triggers another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        if ((dirtyFlags & 0x2L) != 0) {
            this.mboundView1.setOnClickListener(mCallback46);
            this.mboundView2.setOnClickListener(mCallback47);
        }
    }

    // from interface
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        // localize variables for thread safety
        switch(sourceId) {
            // Case 1 is the first button, which opens Wi-Fi settings. Case 2 is the second button,
            // which retries the scan.
            case 1: {
                com.brinelio.sovi.fragments.NoPlayerFoundFragment.Contract callback = mCallback;

                // The field is read into a local once, so a callback cleared on another thread
                // cannot become null between the check and the call.
                if (callback != null) {


                    callback.onOpenWifiSettingsClick();
                }
                break;
            }
            case 2: {
                com.brinelio.sovi.fragments.NoPlayerFoundFragment.Contract callback1 = mCallback;

                if (callback1 != null) {


                    callback1.onRetryWifiScanClick();
                }
                break;
            }
        }
    }

}
