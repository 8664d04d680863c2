/*
 * Drives the zone list screen: the fragment sets a callback plus hasZones and loading flags, each
 * setter marks a bit in mDirtyFlags and asks for a rebind, and executeBindings later reads and
 * clears those bits to decide which views to touch. Exactly one of the recycler, the empty-state
 * text and the progress bar is shown at a time. The create button forwards clicks to whatever
 * callback is current at click time.
 */
package com.brinelio.sovi.bluesound.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.brinelio.sovi.bluesound.BR;

/** Maps the views of the layout and writes the bound values. */
public class FragmentMyZonesBindingImpl extends FragmentMyZonesBinding implements com.brinelio.sovi.bluesound.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // With no included layouts and no id-only views, mapBindings fills its five slots only
        // from the views that carry binding tags.
        sIncludes = null;
        sViewsWithIds = null;
    }

    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.ProgressBar mboundView3;
    @NonNull
    private final android.widget.Button mboundView4;
    // listeners
    @NonNull
    private final android.view.View.OnClickListener mCallback4;

    public FragmentMyZonesBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FragmentMyZonesBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 1 is the recycler, which the base class exposes publicly; the other slots stay
        // private to this class.
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            );
        // Clear the tags that mapBindings used to locate each view once the view has been stored.
        this.recyclerView.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.ProgressBar) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.Button) bindings[4];
        this.mboundView4.setTag(null);
        setRootTag(root);
        // listeners
        mCallback4 = new com.brinelio.sovi.bluesound.generated.callback.OnClickListener(this, 4);
        // mCallback4 is created before this call because the first bind attaches it to the create
        // button.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x8 means everything; executeBindings tests it both for visibility and for
                // attaching the listener, while 0x1, 0x2 and 0x4 belong to callback, hasZones and
                // loading.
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
        if (BR.callback == variableId) {
            setCallback((com.brinelio.sovi.zones.MyZonesFragment.Contract) variable);
        }
        else if (BR.hasZones == variableId) {
            // The cast unboxes, so hasZones and loading must arrive as non-null Boolean values.
            setHasZones((boolean) variable);
        }
        else if (BR.loading == variableId) {
            setLoading((boolean) variable);
        }
        else {
            // Ids this layout does not use are reported back as not set.
            variableSet = false;
        }
        return variableSet;
    }

    public void setCallback(@Nullable com.brinelio.sovi.zones.MyZonesFragment.Contract Callback) {
        this.mCallback = Callback;
        synchronized(this) {
            // Bit 0x1 alone causes no view update in executeBindings, since the click handler
            // reads mCallback only when a click arrives.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.callback);
        super.requestRebind();
    }

    public void setHasZones(boolean HasZones) {
        this.mHasZones = HasZones;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.hasZones);
        super.requestRebind();
    }

    public void setLoading(boolean Loading) {
        this.mLoading = Loading;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.loading);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, matching the local field count of 0 passed to the base
        // class.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Take and clear the flags under the lock so a setter running during this pass marks
            // bits for the next pass instead of losing them.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean hasZones = mHasZones;
        boolean loading = mLoading;
        // The mask 0xa|0xc covers bits 0x2, 0x4 and 0x8, so this runs after hasZones, loading or a
        // full invalidate. Example: hasZones true and loading false shows only the recycler;
        // loading true shows only the progress bar whatever hasZones is; both false shows only the
        // text.
        if ((dirtyFlags & (0xaL | 0xcL)) != 0) {
            this.recyclerView.setVisibility(hasZones && !loading ? android.view.View.VISIBLE : android.view.View.GONE);
            this.mboundView2.setVisibility(!hasZones && !loading ? android.view.View.VISIBLE : android.view.View.GONE);
            this.mboundView3.setVisibility(loading ? android.view.View.VISIBLE : android.view.View.GONE);
        }
        // The listener object never changes, so it is attached only on a full invalidate.
        if ((dirtyFlags & 0x8L) != 0) {
            this.mboundView4.setOnClickListener(mCallback4);
        }
    }

    // from interface
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        switch(sourceId) {
            case 4: {
                // Read the callback into a local at click time; clicks before setCallback, or
                // after it is set to null, do nothing.
                com.brinelio.sovi.zones.MyZonesFragment.Contract callback4 = mCallback;
                if (callback4 != null) {
                    callback4.onCreateZone();
                }
                break;
            }
        }
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
