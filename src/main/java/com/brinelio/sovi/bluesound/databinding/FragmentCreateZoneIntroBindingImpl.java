/*
 * Keeps the intro layout's container and four buttons, and routes each button's click to a
 * different method of the callbacks contract. In view order these are stereo pair, multi-device
 * group, home theater group and help. No view content is bound; executeBindings only attaches the
 * four listeners when a full refresh is pending. mDirtyFlags marks a callbacks change with 0x1 and
 * a full refresh with 0x2. Setters and invalidateAll request a rebind that reads and clears the
 * flags under the object lock.
 */
package com.brinelio.sovi.bluesound.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.brinelio.sovi.bluesound.BR;

/** Maps the views of the layout and writes the bound values. */
public class FragmentCreateZoneIntroBindingImpl extends FragmentCreateZoneIntroBinding implements com.brinelio.sovi.bluesound.generated.callback.OnClickListener.Listener {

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
    @NonNull
    private final android.widget.Button mboundView3;
    @NonNull
    private final android.widget.Button mboundView4;
    // listeners
    @NonNull
    private final android.view.View.OnClickListener mCallback1;
    @NonNull
    private final android.view.View.OnClickListener mCallback2;
    @NonNull
    private final android.view.View.OnClickListener mCallback3;
    @NonNull
    private final android.view.View.OnClickListener mCallback4;

    public FragmentCreateZoneIntroBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 5 covers the container and the four buttons, which fill bindings[0] through
        // bindings[4].
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FragmentCreateZoneIntroBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.Button) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.Button) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.Button) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.Button) bindings[4];
        this.mboundView4.setTag(null);
        // Leaves the binding on the root view so that a later bind on the same root returns it.
        setRootTag(root);
        // listeners
        mCallback1 = new com.brinelio.sovi.bluesound.generated.callback.OnClickListener(this, 1);
        // With the listener above, ids 1 to 4 match the cases in _internalCallbackOnClick. Each
        // listener reports its own id, so reordering these lines changes which contract method a
        // button calls.
        mCallback2 = new com.brinelio.sovi.bluesound.generated.callback.OnClickListener(this, 2);
        mCallback3 = new com.brinelio.sovi.bluesound.generated.callback.OnClickListener(this, 3);
        mCallback4 = new com.brinelio.sovi.bluesound.generated.callback.OnClickListener(this, 4);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so the all-ones initial value has already been replaced
                // by 0x2 when the constructor finishes.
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
        // Any id other than BR.callbacks leaves the binding untouched and returns false.
        if (BR.callbacks == variableId) {
            setCallbacks((com.brinelio.sovi.zones.CreateZoneIntroFragment.Contract) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setCallbacks(@Nullable com.brinelio.sovi.zones.CreateZoneIntroFragment.Contract Callbacks) {
        this.mCallbacks = Callbacks;
        synchronized(this) {
            // 0x1 is recorded for a callbacks change, but no branch of executeBindings checks it,
            // so the rebind requested here changes no view.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.callbacks);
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
        // For example, a fresh binding has flags 0x2, so all four listeners are installed. A later
        // setCallbacks leaves the flags at 0x1, 0x1 & 0x2 is 0, and the existing listeners stay in
        // place.
        if ((dirtyFlags & 0x2L) != 0) {
            this.mboundView1.setOnClickListener(mCallback1);
            this.mboundView2.setOnClickListener(mCallback2);
            this.mboundView3.setOnClickListener(mCallback3);
            this.mboundView4.setOnClickListener(mCallback4);
        }
    }

    // from interface
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        // sourceId comes from the listener that was clicked. An id outside 1 to 4 matches no case
        // and does nothing.
        switch(sourceId) {
            case 1: {
                com.brinelio.sovi.zones.CreateZoneIntroFragment.Contract callbacks1 = mCallbacks;
                // Each case copies mCallbacks into a local before the null check, so the check and
                // the call use one reference. A click before callbacks are set is dropped.
                if (callbacks1 != null) {
                    callbacks1.onCreateStereoPair();
                }
                break;
            }
            case 2: {
                com.brinelio.sovi.zones.CreateZoneIntroFragment.Contract callbacks2 = mCallbacks;
                if (callbacks2 != null) {
                    callbacks2.onCreateMultiDeviceGroup();
                }
                break;
            }
            case 3: {
                com.brinelio.sovi.zones.CreateZoneIntroFragment.Contract callbacks3 = mCallbacks;
                if (callbacks3 != null) {
                    callbacks3.onCreateHomeTheaterGroup();
                }
                break;
            }
            case 4: {
                com.brinelio.sovi.zones.CreateZoneIntroFragment.Contract callbacks4 = mCallbacks;
                if (callbacks4 != null) {
                    callbacks4.onHelpClick();
                }
                break;
            }
        }
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
