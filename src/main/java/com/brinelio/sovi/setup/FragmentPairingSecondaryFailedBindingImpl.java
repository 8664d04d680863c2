/*
 * Connects the help and retry buttons of the fragment_pairing_secondary_failed layout to a
 * Contract callback and exposes its toolbar. Flag bits are 0x2 for the callback and 0x4 for a full
 * invalidation; executeBindings only acts on 0x4, attaching the two listeners. Each listener
 * carries a source id that _internalCallbackOnClick maps to a callback method, read at click time.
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

public class FragmentPairingSecondaryFailedBindingImpl extends FragmentPairingSecondaryFailedBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // This map makes mapBindings locate the toolbar by its view id and store it in slot 3, the
        // slot the constructor reads.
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
    private final View.OnClickListener helpClickListener;
    @Nullable
    private final View.OnClickListener retryClickListener;

    public FragmentPairingSecondaryFailedBindingImpl(
            @NonNull DataBindingComponent bindingComponent,
            @NonNull View root) {
        // 4 slots: root layout at 0, help button at 1, retry button at 2, toolbar at 3.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private FragmentPairingSecondaryFailedBindingImpl(
            DataBindingComponent bindingComponent,
            View root,
            Object[] bindings) {
        // The toolbar is cast from slot 3 and handed to the superclass, which keeps it as a public
        // field.
        super(bindingComponent, root, 0, (Toolbar) bindings[3]);

        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.helpButton = (Button) bindings[1];
        this.helpButton.setTag(null);
        this.retryButton = (Button) bindings[2];
        this.retryButton.setTag(null);

        setRootTag(root);
        // listeners
        this.helpClickListener = new OnClickListener(this, 1);
        // Ids 1 and 2 must match the case labels in _internalCallbackOnClick.
        this.retryClickListener = new OnClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x4 is the only bit executeBindings tests, so a full invalidation is what attaches
            // the listeners.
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
        // 58 and 11 are the bindable ids of modelName and callback; other ids return false.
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
            // Bit 0x2 triggers no view work; the new callback applies from the next click, since
            // the click handler reads mCallback then.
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
            // Read and reset under the lock so bits set during this pass are kept for the next
            // one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x4L) != 0) {

            this.helpButton.setOnClickListener(helpClickListener);
            this.retryButton.setOnClickListener(retryClickListener);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {

        switch(sourceId) {
            // The callback is copied to a local and checked for null; with no callback the click
            // is ignored.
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
