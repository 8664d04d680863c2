/*
 * Holds the three views of the zone-created layout, writes the subtitle into the text view and
 * sends the button's click to the callbacks contract. Setters set a bit in mDirtyFlags and request
 * a rebind. executeBindings then takes and clears the bits under the object lock and writes only
 * the views those bits cover. Bit 0x1 marks callbacks, 0x2 the subtitle and 0x4 a full refresh.
 * The click listener is attached once, on a full refresh, and looks up mCallbacks only when the
 * click happens.
 */
package com.brinelio.sovi.bluesound.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.brinelio.sovi.bluesound.BR;

/** Maps the views of the layout and writes the bound values. */
public class FragmentCreateZoneCompleteBindingImpl extends FragmentCreateZoneCompleteBinding implements com.brinelio.sovi.bluesound.generated.callback.OnClickListener.Listener {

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
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.Button mboundView2;
    // listeners
    @NonNull
    private final android.view.View.OnClickListener mCallback2;

    public FragmentCreateZoneCompleteBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 3 is the number of tagged views, which fill bindings[0] to bindings[2]. Both
        // lookup tables are null, so no included layouts or id-only views are mapped.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private FragmentCreateZoneCompleteBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.Button) bindings[2];
        this.mboundView2.setTag(null);
        // Stores this binding on the root view so that a later bind on that root finds it. The
        // listener built next carries id 2, the sourceId that _internalCallbackOnClick matches for
        // the button.
        setRootTag(root);
        // listeners
        mCallback2 = new com.brinelio.sovi.bluesound.generated.callback.OnClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so the all-ones start value is gone once the
                // constructor calls this. 0x4 alone still passes both checks in executeBindings.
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
        if (BR.callbacks == variableId) {
            setCallbacks((com.brinelio.sovi.zones.ZoneCreatedFragment.Contract) variable);
        }
        else if (BR.subtitle == variableId) {
            setSubtitle((String) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setCallbacks(@Nullable com.brinelio.sovi.zones.ZoneCreatedFragment.Contract Callbacks) {
        this.mCallbacks = Callbacks;
        synchronized(this) {
            // No branch of executeBindings tests 0x1 by itself, so a new callbacks object changes
            // no view. The existing click listener reads the new value on the next click.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.callbacks);
        super.requestRebind();
    }

    public void setSubtitle(@Nullable String Subtitle) {
        this.mSubtitle = Subtitle;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.subtitle);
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
        String subtitle = mSubtitle;
        // 0x6 covers the subtitle bit and the full-refresh bit. For example, after setSubtitle the
        // flags are 0x2, and 0x2 & 0x6 is 0x2, so the text is rewritten. After only setCallbacks
        // the flags are 0x1, 0x1 & 0x6 is 0, and the text is left as it was.
        if ((dirtyFlags & 0x6L) != 0) {
            this.mboundView1.setText(subtitle);
        }
        if ((dirtyFlags & 0x4L) != 0) {
            this.mboundView2.setOnClickListener(mCallback2);
        }
    }

    // from interface
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        switch(sourceId) {
            case 2: {
                com.brinelio.sovi.zones.ZoneCreatedFragment.Contract callbacks2 = mCallbacks;
                // A click that arrives before any callbacks are set is dropped with no effect.
                if (callbacks2 != null) {
                    callbacks2.onSetupFinished();
                }
                break;
            }
        }
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
