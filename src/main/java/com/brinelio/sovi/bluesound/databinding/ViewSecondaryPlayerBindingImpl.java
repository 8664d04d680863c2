/*
 * Implements the secondary-player row binding: the constructor looks up the three views of the
 * layout, wires one click listener and asks for a full first bind. Setters store the new value,
 * set a bit in mDirtyFlags and request a rebind. executeBindings then takes and clears the bits
 * under the lock and updates only the views those bits touch. Clicks on the root layout come back
 * through _internalCallbackOnClick, which forwards them to whatever callback is set at that
 * moment.
 */
package com.brinelio.sovi.bluesound.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.brinelio.sovi.bluesound.R;

public class ViewSecondaryPlayerBindingImpl extends ViewSecondaryPlayerBinding implements com.brinelio.sovi.bluesound.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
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
    private final android.widget.TextView mboundView2;
    // variables
    @Nullable
    private final android.view.View.OnClickListener mCallback45;
    /**
     * Bit 0x1 is the callback, 0x2 the UnpairedSlave and 0x4 a full rebind; the all-ones start
     * value is replaced by 0x4 when the constructor calls invalidateAll.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ViewSecondaryPlayerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects the 3 tagged views into an array indexed 0 to 2, which the private
        // constructor casts to their widget types.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ViewSecondaryPlayerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // listeners
        mCallback45 = new com.brinelio.sovi.bluesound.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is an assignment, not an OR: pending bits are replaced by 0x4, which
                // executeBindings treats as covering both the click listener and the two texts.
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
        // Ids are matched against the same values the setters pass to notifyPropertyChanged; any
        // other id returns false so the caller knows this layout has no such variable.
        if (11 == variableId) {
            setCallback((com.brinelio.sovi.setup.SelectSecondaryPlayerFragment.SecondaryPlayerViewCallbacks) variable);
        }
        else if (115 == variableId) {
            setUnpairedSlave((com.brinelio.sovi.model.content.UnpairedSlave) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setCallback(@Nullable com.brinelio.sovi.setup.SelectSecondaryPlayerFragment.SecondaryPlayerViewCallbacks Callback) {
        this.mCallback = Callback;
        synchronized(this) {
            // Bit 0x1 triggers no view update in executeBindings, because the click handler reads
            // mCallback only when the click happens.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }
    @Override
    public void setUnpairedSlave(@Nullable com.brinelio.sovi.model.content.UnpairedSlave UnpairedSlave) {
        this.mUnpairedSlave = UnpairedSlave;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(115);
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
            // Copying and clearing under the lock means a setter that runs during this pass sets
            // its bit again for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String androidStringSecondaryPlayerSelectMacAddressSubtitleMacJavaLangObjectNull = null;
        java.lang.String unpairedSlaveModelName = null;
        com.brinelio.sovi.model.content.UnpairedSlave unpairedSlave = mUnpairedSlave;
        java.lang.String unpairedSlaveMac = null;

        if ((dirtyFlags & 0x6L) != 0) {



                // With a null UnpairedSlave both values stay null: the title text is cleared and
                // the subtitle format still runs with a null argument.
                if (unpairedSlave != null) {
                    // read unpairedSlave.modelName
                    unpairedSlaveModelName = unpairedSlave.getModelName();
                    // read unpairedSlave.mac
                    unpairedSlaveMac = unpairedSlave.getMac();
                }


                // read @string/secondary_player_select_mac_address_subtitle
                androidStringSecondaryPlayerSelectMacAddressSubtitleMacJavaLangObjectNull = mboundView2.getResources().getString(R.string.secondary_player_select_mac_address_subtitle, unpairedSlaveMac);
        }
        if ((dirtyFlags & 0x4L) != 0) {

            // Only a full rebind attaches the listener; it is the same object every time, so later
            // passes need not attach it again.
            this.mboundView0.setOnClickListener(mCallback45);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, unpairedSlaveModelName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, androidStringSecondaryPlayerSelectMacAddressSubtitleMacJavaLangObjectNull);
        }
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
            // localize variables for thread safety
            com.brinelio.sovi.setup.SelectSecondaryPlayerFragment.SecondaryPlayerViewCallbacks callback = mCallback;
            // callback != null
            boolean callbackJavaLangObjectNull = false;



            // mCallback is read once into a local so the check and the call use the same reference
            // even if setCallback runs meanwhile; with no callback the click is ignored, and
            // sourceId is not consulted.
            callbackJavaLangObjectNull = (callback) != (null);
            if (callbackJavaLangObjectNull) {


                callback.onSecondaryPlayerClicked();
            }
    }
    /* flag mapping
        flag 0 (0x1L): callback
        flag 1 (0x2L): unpairedSlave
        flag 2 (0x4L): null
    flag mapping end*/
}
