/*
 * Wires a Contract callback to the help and retry buttons of the fragment_pairing_secondary_failed
 * layout and hands the toolbar to the superclass. Setting the callback marks bit 0x2 and requests
 * a rebind, but only the full-invalidation bit 0x4 makes executeBindings do work, which is
 * attaching both listeners. Clicks arrive at _internalCallbackOnClick with the source id given to
 * each listener and are forwarded to the callback current at that moment.
 */
package com.brinelio.sovi.setup;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.brinelio.sovi.bluesound.R;
import com.brinelio.sovi.bluesound.generated.callback.OnClickListener;

public class FragmentPairingSecondaryFailedBindingSw600dpImpl extends FragmentPairingSecondaryFailedBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Maps the toolbar's view id to slot 3 so mapBindings finds it by id; the constructor
        // casts slot 3 to Toolbar.
        sViewsWithIds.put(R.id.toolbar, 3);
    }
    // views
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final Button helpButton;
    @NonNull
    private final Button retryButton;
    // listeners
    @Nullable
    private final View.OnClickListener retryClickListener;
    @Nullable
    private final View.OnClickListener helpClickListener;

    public FragmentPairingSecondaryFailedBindingSw600dpImpl(
            @NonNull DataBindingComponent bindingComponent,
            @NonNull View root) {
        // Four slots are collected: 0 root layout, 1 help button, 2 retry button, 3 toolbar.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private FragmentPairingSecondaryFailedBindingSw600dpImpl(
            DataBindingComponent bindingComponent,
            View root,
            Object[] bindings) {
        super(bindingComponent, root, 0, (Toolbar) bindings[3]);

        this.rootLayout = (LinearLayout) bindings[0];
        // Clearing the tag removes the marker used to locate the view during mapBindings.
        this.rootLayout.setTag(null);
        this.helpButton = (Button) bindings[1];
        this.helpButton.setTag(null);
        this.retryButton = (Button) bindings[2];
        this.retryButton.setTag(null);

        setRootTag(root);
        // listeners
        this.retryClickListener = new OnClickListener(this, 2);
        this.helpClickListener = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Overwrites the flags with 0x4, the bit that makes executeBindings attach the
            // listeners.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Ids 58 and 11 select modelName and callback; anything else is reported as not set by
        // returning false, and a value of the wrong type throws ClassCastException.
        if (58 == variableId) {
            setModelName((String) variable);
        } else if (11 == variableId) {
            setCallback((PairingSecondaryFailedFragment.Contract) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setModelName(@Nullable String ModelName) {
        this.mModelName = ModelName;
    }

    public void setCallback(@Nullable PairingSecondaryFailedFragment.Contract Callback) {
        this.mCallback = Callback;
        synchronized (this) {
            // 0x2 is recorded but no binding block tests it, since listeners fetch mCallback on
            // each click.
            mDirtyFlags |= 0x2L;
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
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Listeners are attached only on a full invalidation; a later setCallback does not
        // reattach them.
        if ((dirtyFlags & 0x4L) != 0) {

            this.helpButton.setOnClickListener(helpClickListener);
            this.retryButton.setOnClickListener(retryClickListener);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {

        switch(sourceId) {
            // Case ids come from the OnClickListener constructors; an unmatched id does nothing.
            case 1: {
                // "Help" button clicked
                PairingSecondaryFailedFragment.Contract callback = mCallback;

                if (callback != null) {
                    callback.onPairingSecondaryFailedHelpClicked();
                }
                break;
            }
            case 2: {
                // "Retry" button clicked
                PairingSecondaryFailedFragment.Contract callback = mCallback;

                if (callback != null) {
                    callback.onPairingSecondaryFailedRetryClicked();
                }
                break;
            }
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
