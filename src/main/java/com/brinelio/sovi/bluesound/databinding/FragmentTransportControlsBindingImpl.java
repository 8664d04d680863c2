/*
 * Builds the transport control binding from an inflated view. The public constructor has
 * mapBindings fill a 16-slot array, using sViewsWithIds to place each listed view id at its slot,
 * and the private constructor casts those slots into the superclass fields. The layout's root
 * LinearLayout sits in slot 0. There are no variables or observed fields, so the dirty-flag cycle
 * of invalidateAll, hasPendingBindings and executeBindings only tracks whether the first pass is
 * still pending.
 */
package com.brinelio.sovi.bluesound.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.brinelio.sovi.bluesound.R;

public class FragmentTransportControlsBindingImpl extends FragmentTransportControlsBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.love_button, 1);
        sViewsWithIds.put(R.id.shuffle_button, 2);
        sViewsWithIds.put(R.id.back_button_frame, 3);
        sViewsWithIds.put(R.id.back_button, 4);
        sViewsWithIds.put(R.id.back_interval, 5);
        sViewsWithIds.put(R.id.play_pause_button_frame, 6);
        sViewsWithIds.put(R.id.play_pause_button, 7);
        sViewsWithIds.put(R.id.play_pause_connecting, 8);
        sViewsWithIds.put(R.id.skip_button_frame, 9);
        sViewsWithIds.put(R.id.skip_button, 10);
        sViewsWithIds.put(R.id.skip_interval, 11);
        sViewsWithIds.put(R.id.skip_button_count, 12);
        sViewsWithIds.put(R.id.ali_next_station_button, 13);
        sViewsWithIds.put(R.id.repeat_button, 14);
        sViewsWithIds.put(R.id.ban_button, 15);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentTransportControlsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 16 is one more than the highest slot in sViewsWithIds, which leaves slot 0 for the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private FragmentTransportControlsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the superclass parameter order, not slot order. For example,
        // aliNextStationButton comes first yet reads slot 13, the index given to
        // R.id.ali_next_station_button.
        super(bindingComponent, root, 0
            , (android.widget.ImageButton) bindings[13]
            , (android.widget.ImageButton) bindings[4]
            , (android.widget.FrameLayout) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (android.widget.ImageButton) bindings[15]
            , (android.widget.ImageButton) bindings[1]
            , (android.widget.ImageButton) bindings[7]
            , (android.widget.FrameLayout) bindings[6]
            , (fr.castorflex.android.circularprogressbar.CircularProgressBar) bindings[8]
            , (android.widget.ImageButton) bindings[14]
            , (android.widget.ImageButton) bindings[2]
            , (android.widget.ImageButton) bindings[10]
            , (android.widget.TextView) bindings[12]
            , (android.widget.FrameLayout) bindings[9]
            , (android.widget.TextView) bindings[11]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // The field initializer has already set every dirty bit; this narrows them to flag 0 and
        // schedules a rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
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
        return variableSet;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flag under the lock is the only work here, so hasPendingBindings turns
            // false after the first pass.
            mDirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
