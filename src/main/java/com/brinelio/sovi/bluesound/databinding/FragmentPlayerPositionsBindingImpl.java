/*
 * Wires the player-positions screen. Three click listeners with fixed source ids send taps on the
 * left player, the right player and the next button into one dispatcher, which forwards each tap
 * to the current PlayerPositionsFragment.ViewCallbacks. The next button is enabled whenever either
 * speaker is selected. The setters mark dirty bits (0x1 right, 0x2 callback, 0x4 left) and request
 * a rebind, and 0x8 means everything. executeBindings attaches the listeners only on a full pass,
 * and recomputes the enabled state when a selection changes.
 */
package com.brinelio.sovi.bluesound.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.brinelio.sovi.bluesound.generated.callback.OnClickListener;

public class FragmentPlayerPositionsBindingImpl extends FragmentPlayerPositionsBinding implements OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final android.widget.ScrollView mboundView0;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback54;
    /**
     * These final listener fields are created once in the constructor with source ids 1 (left), 2
     * (right) and 3 (next); changing the callback never touches them.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback55;
    @Nullable
    private final android.view.View.OnClickListener mCallback53;
    /**
     * Stays all-ones only until the constructor's invalidateAll sets it to 0x8.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public FragmentPlayerPositionsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private FragmentPlayerPositionsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 1 is the left player, slot 2 the right player, slot 3 the next button and slot 0
        // the ScrollView root.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.Button) bindings[3]
            , (android.widget.ImageView) bindings[2]
            );
        this.leftPlayer.setTag(null);
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.nextButton.setTag(null);
        this.rightPlayer.setTag(null);
        setRootTag(root);
        // listeners
        mCallback54 = new OnClickListener(this, 2);
        mCallback55 = new OnClickListener(this, 3);
        mCallback53 = new OnClickListener(this, 1);
        // Called after the listeners exist, so the full pass it schedules attaches non-null
        // listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 belongs to every mask in executeBindings, so this one bit forces every view
                // update.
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
        // variable ids as generated in BR
        boolean variableSet = true;
        // Ids 83 and 50 are unboxed by the primitive setters, so passing null for them throws;
        // null for id 11 clears the callback, which turns clicks into no-ops.
        if (83 == variableId) {
            setRightSpeakerSelected((java.lang.Boolean) variable);
        }
        else if (11 == variableId) {
            setCallback((com.brinelio.sovi.setup.PlayerPositionsFragment.ViewCallbacks) variable);
        }
        else if (50 == variableId) {
            setLeftSpeakerSelected((java.lang.Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setRightSpeakerSelected(boolean rightSpeakerSelected) {
        this.mRightSpeakerSelected = rightSpeakerSelected;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(83);
        super.requestRebind();
    }
    /**
     * Bit 0x2 is in no executeBindings mask. The listeners read mCallback at click time, so a new
     * callback takes effect without any view being rebound.
     */
    public void setCallback(@Nullable com.brinelio.sovi.setup.PlayerPositionsFragment.ViewCallbacks callback) {
        this.mCallback = callback;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }
    public void setLeftSpeakerSelected(boolean leftSpeakerSelected) {
        this.mLeftSpeakerSelected = leftSpeakerSelected;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(50);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // rightSpeakerSelected
        boolean rightSpeakerSelected = mRightSpeakerSelected;
        // leftSpeakerSelected
        boolean leftSpeakerSelected = mLeftSpeakerSelected;
        boolean leftSpeakerSelectedEnabledNextButtonRightSpeakerSelected = false;

        // 0xd covers right, left and all; the 0x20 or 0x10 bit records which branch of the
        // expression below is taken.
        if ((dirtyFlags & 0xdL) != 0) {
            if ((dirtyFlags & 0xdL) != 0) {
                if(rightSpeakerSelected) {
                        dirtyFlags |= 0x20L;
                } else {
                        dirtyFlags |= 0x10L;
                }
            }
        }
        // Example: right false and left true gives true, both false gives false, and right true
        // gives true without reading left.
        if ((dirtyFlags & 0xdL) != 0) {
            // read rightSpeakerSelected ? true : leftSpeakerSelected
            leftSpeakerSelectedEnabledNextButtonRightSpeakerSelected = (rightSpeakerSelected) ? (true) : (leftSpeakerSelected);
        }
        // The listeners are attached only on a full pass; a selection change alone skips this
        // block.
        if ((dirtyFlags & 0x8L) != 0) {
            this.leftPlayer.setOnClickListener(mCallback53);
            this.nextButton.setOnClickListener(mCallback55);
            this.rightPlayer.setOnClickListener(mCallback54);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            this.nextButton.setEnabled(leftSpeakerSelectedEnabledNextButtonRightSpeakerSelected);
        }
    }
    // callbacks
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // callback != null
        boolean callbackJavaLangObjectNull = false;
        // callback
        com.brinelio.sovi.setup.PlayerPositionsFragment.ViewCallbacks callback = mCallback;

        // The null check is made on every click, so a tap while no callback is set does nothing.
        callbackJavaLangObjectNull = (callback) != (null);
        if (callbackJavaLangObjectNull) {

            // sourceId tells which listener fired; ids outside 1 to 3 are ignored.
            if (sourceId == 1) {
                callback.onLeftSpeakerSelected();
            }
            else if (sourceId == 2) {
                callback.onRightSpeakerSelected();
            }
            else if (sourceId == 3) {
                callback.onContinueClicked();
            }
        }
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so a field change never triggers a rebind.
        return false;
    }
}
