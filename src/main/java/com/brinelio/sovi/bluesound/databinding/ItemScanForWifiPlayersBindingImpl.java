/*
 * Shows a button whose visibility follows a boolean and whose click forwards to a permission
 * listener. The two setters store their values, set bits 0x1 and 0x2, announce the change and
 * request a rebind, while invalidateAll sets 0x4. executeBindings attaches one fixed click
 * callback on a full rebind and sets visibility when the boolean bit or the full-rebind bit is
 * set. The callback reads the current listener only when the button is clicked.
 */
package com.brinelio.sovi.bluesound.databinding;

import android.view.View;

import com.brinelio.sovi.bluesound.generated.callback.OnClickListener;

public class ItemScanForWifiPlayersBindingImpl extends ItemScanForWifiPlayersBinding implements OnClickListener.Listener {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    private final android.widget.FrameLayout mboundView0;
    private final android.widget.Button mboundView1;
    // listeners
    private final android.view.View.OnClickListener mCallback17;

    private long mDirtyFlags = -1L;

    public ItemScanForWifiPlayersBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private ItemScanForWifiPlayersBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, /* fieldCount= */ 0
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.Button) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
                // Created before invalidateAll, so the first binding pass, which attaches it under
                // bit 0x4, finds it assigned.
                mCallback17 = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Ids 59 and 37 route to the two setters; the boolean cast unboxes the Object, and any
        // other id returns false.
        if (59 == variableId) {
            setScanForWifiPlayer((boolean) variable);
        }
        else if (37 == variableId) {
            setListener((com.brinelio.sovi.setup.PlayerDetectionFragment.OnWifiScanPermissionsListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setScanForWifiPlayer(boolean ScanForWifiPlayer) {
        this.mScanForWifiPlayer = ScanForWifiPlayer;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(59);
        super.requestRebind();
    }
    @Override
    public void setListener(com.brinelio.sovi.setup.PlayerDetectionFragment.OnWifiScanPermissionsListener Listener) {
        this.mListener = Listener;
        synchronized(this) {
            // No view update is keyed to this bit: the click callback reads mListener at click
            // time, so a new listener takes effect without reattaching anything.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(37);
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
        boolean ScanForWifiPlayer = mScanForWifiPlayer;
        int ScanForWifiPlayerVISIBLEGONE = 0;
        com.brinelio.sovi.setup.PlayerDetectionFragment.OnWifiScanPermissionsListener Listener = mListener;

        // Mask 0x5 is the boolean's bit plus the full-rebind bit; true gives VISIBLE and false
        // gives GONE, so a hidden button takes no layout space.
        if ((dirtyFlags & 0x5L) != 0) {
                if((dirtyFlags & 0x5L) != 0) {
                    if(ScanForWifiPlayer) {
                            dirtyFlags |= 0x10L;
                    }
                    else {
                            dirtyFlags |= 0x8L;
                    }
                }

                    // read scanForWifiPlayer ? VISIBLE : GONE
                    ScanForWifiPlayerVISIBLEGONE = ((ScanForWifiPlayer) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // The callback object never changes, so it only needs attaching on a full rebind, such as
        // the one the constructor triggers.
        if ((dirtyFlags & 0x4L) != 0) {
            this.mboundView1.setOnClickListener(mCallback17);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            this.mboundView1.setVisibility(ScanForWifiPlayerVISIBLEGONE);
        }
    }
    // callback impl
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // listener != null
        boolean listenerNotNull = false;
        com.brinelio.sovi.setup.PlayerDetectionFragment.OnWifiScanPermissionsListener listener = mListener;

        listenerNotNull = (listener) != (null);
        // With a null listener, a click does nothing.
        if (listenerNotNull) {
            listener.onRequestWifiPermissions();
        }
    }
}
