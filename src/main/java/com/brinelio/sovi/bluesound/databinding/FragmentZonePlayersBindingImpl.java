/*
 * Drives the zone players screen from two flags and a callback. loading swaps the content
 * container for a ProgressBar, createZoneMode shows or hides a TextView and the next button, and a
 * click on next calls the callback's onNextClicked. Each setter stores its value, ORs its bit into
 * mDirtyFlags under the lock, notifies its property id and requests a rebind. executeBindings
 * later snapshots and clears the bits and updates only the views whose inputs changed. Flag 3
 * marks a full pass; invalidateAll sets it, and a full pass also attaches the click listener.
 */
package com.brinelio.sovi.bluesound.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.brinelio.sovi.bluesound.R;

public class FragmentZonePlayersBindingImpl extends FragmentZonePlayersBinding implements com.brinelio.sovi.bluesound.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Only the RecyclerView is located through this id map, at slot 5.
        sViewsWithIds.put(R.id.list, 5);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.ProgressBar mboundView4;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback13;

    public FragmentZonePlayersBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FragmentZonePlayersBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (android.widget.Button) bindings[3]
            );
        this.contentContainer.setTag(null);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView4 = (android.widget.ProgressBar) bindings[4];
        this.mboundView4.setTag(null);
        this.next.setTag(null);
        setRootTag(root);
        // listeners
        mCallback13 = new com.brinelio.sovi.bluesound.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Flag 3 alone satisfies every check in executeBindings, because masks 0x9 and 0xa
                // both include it, so all views are refreshed.
                mDirtyFlags = 0x8L;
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
        // Each id matches the one its setter passes to notifyPropertyChanged, and an unknown id
        // leaves variableSet false. The boolean casts unbox, so a null or non-Boolean value throws
        // an exception instead of being ignored.
        if (53 == variableId) {
            setLoading((boolean) variable);
        }
        else if (20 == variableId) {
            setCreateZoneMode((boolean) variable);
        }
        else if (11 == variableId) {
            setCallback((com.brinelio.sovi.zones.ZonePlayersFragment.Callback) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setLoading(boolean Loading) {
        this.mLoading = Loading;
        synchronized(this) {
            // Flag 0 feeds the 0x9 mask in executeBindings, which refreshes only the visibility of
            // the container and the ProgressBar.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(53);
        super.requestRebind();
    }
    public void setCreateZoneMode(boolean CreateZoneMode) {
        this.mCreateZoneMode = CreateZoneMode;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(20);
        super.requestRebind();
    }
    public void setCallback(@Nullable com.brinelio.sovi.zones.ZonePlayersFragment.Callback Callback) {
        this.mCallback = Callback;
        synchronized(this) {
            // No block in executeBindings tests flag 2 on its own. The click handler reads
            // mCallback at click time, so a new callback takes effect without touching any view.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshotting and clearing under the lock means a setter that runs during this pass
            // sets fresh bits and triggers another pass, so its change is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean loading = mLoading;
        boolean createZoneMode = mCreateZoneMode;
        int loadingViewGONEViewVISIBLE = 0;
        int createZoneModeViewVISIBLEViewGONE = 0;
        int loadingViewVISIBLEViewGONE = 0;

        // Mask 0xa is flag 1 or flag 3, so this block runs on a createZoneMode change or on a full
        // pass. For example, createZoneMode false gives View.GONE for both the TextView and next.
        if ((dirtyFlags & 0xaL) != 0) {
            if((dirtyFlags & 0xaL) != 0) {
                if(createZoneMode) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }

            // read createZoneMode ? View.VISIBLE : View.GONE
            createZoneModeViewVISIBLEViewGONE = ((createZoneMode) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // Mask 0x9 is flag 0 or flag 3. For example, loading true makes the content container GONE
        // and the ProgressBar VISIBLE, and false reverses them, so exactly one of the two is
        // shown.
        if ((dirtyFlags & 0x9L) != 0) {
            if((dirtyFlags & 0x9L) != 0) {
                if(loading) {
                        dirtyFlags |= 0x80L;
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x40L;
                        dirtyFlags |= 0x100L;
                }
            }


            // read loading ? View.GONE : View.VISIBLE
            loadingViewGONEViewVISIBLE = ((loading) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            // read loading ? View.VISIBLE : View.GONE
            loadingViewVISIBLEViewGONE = ((loading) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if ((dirtyFlags & 0x9L) != 0) {

            this.contentContainer.setVisibility(loadingViewGONEViewVISIBLE);
            this.mboundView4.setVisibility(loadingViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0xaL) != 0) {

            this.mboundView2.setVisibility(createZoneModeViewVISIBLEViewGONE);
            this.next.setVisibility(createZoneModeViewVISIBLEViewGONE);
        }
        // Only a full pass reattaches the listener, because the setters never set flag 3.
        if ((dirtyFlags & 0x8L) != 0) {

            this.next.setOnClickListener(mCallback13);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // callback != null
        boolean callbackJavaLangObjectNull = false;
        // callback
        com.brinelio.sovi.zones.ZonePlayersFragment.Callback callback = mCallback;
        // callback != null
        callbackJavaLangObjectNull = (callback) != (null);
        // Testing the local copy rather than mCallback means a concurrent setCallback(null)
        // between the check and the call cannot cause a NullPointerException. With no callback
        // set, the click does nothing.
        if (callbackJavaLangObjectNull) {



            callback.onNextClicked();
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): loading
        flag 1 (0x2L): createZoneMode
        flag 2 (0x4L): callback
        flag 3 (0x8L): null
        flag 4 (0x10L): createZoneMode ? View.VISIBLE : View.GONE
        flag 5 (0x20L): createZoneMode ? View.VISIBLE : View.GONE
        flags 6 to 9 (0x40L to 0x200L): loading ? View.GONE : View.VISIBLE and loading ? View.VISIBLE : View.GONE
    flag mapping end*/
}
