/*
 * Binds a zone player distance screen made of a LinearLayout root, a distance-type Button, a next
 * Button and a RecyclerView. Each setter stores an int distance type or a Callback, sets a dirty
 * bit and requests a rebind. executeBindings takes a snapshot of the bits, clears them and
 * rewrites only the views those bits cover. The distance-type button shows a feet or meter label
 * chosen from the int. Both buttons send their clicks through numbered listeners to whichever
 * callback is held when the click happens. The bits are 0x1 for distance type, 0x2 for callback
 * and 0x4 for a full rebind.
 */
package com.brinelio.sovi.bluesound.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.brinelio.sovi.bluesound.R;
import com.brinelio.sovi.bluesound.generated.callback.OnClickListener;

public class FragmentZonePlayersDistanceBindingImpl extends FragmentZonePlayersDistanceBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Maps the list's view id to slot 3, so mapBindings stores that RecyclerView at
        // bindings[3], which the private constructor passes on as the list view.
        sViewsWithIds.put(R.id.list, 3);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.view.View.OnClickListener mDistanceTypeClickListener;
    @NonNull
    private final android.view.View.OnClickListener mNextClickListener;

    public FragmentZonePlayersDistanceBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills 4 slots: 0 is the root LinearLayout, 1 and 2 are the two buttons, and
        // 3 is the list.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private FragmentZonePlayersDistanceBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (android.widget.Button) bindings[2]
            );
        this.distanceType.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.next.setTag(null);
        setRootTag(root);
        // listeners
        mDistanceTypeClickListener = new OnClickListener(this, 1);
        mNextClickListener = new OnClickListener(this, 2);
        // Replaces the all-ones starting flags with 0x4 and schedules the first bind. Because 0x4
        // & 0x5 is non-zero, that first pass both attaches the listeners and sets the label.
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // distanceTypeInt
        if (28 == variableId) {
            // The cast unboxes an Integer, so a null or non-Integer value throws instead of
            // returning false.
            setDistanceTypeInt((int) variable);
        }
        // callback
        else if (11 == variableId) {
            setCallback((com.brinelio.sovi.zones.ZonePlayersDistanceFragment.Callback) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setDistanceTypeInt(int DistanceTypeInt) {
        // The field is written before the bit is set, so a bind pass that sees 0x1 reads the new
        // value.
        this.mDistanceTypeInt = DistanceTypeInt;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(28);
        super.requestRebind();
    }
    @Override
    public void setCallback(com.brinelio.sovi.zones.ZonePlayersDistanceFragment.Callback Callback) {
        // Setting 0x2 requests a rebind, but executeBindings updates no view for it, because
        // mCallback is read only when a button is clicked.
        this.mCallback = Callback;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and zeroing the bits in one locked step means a setter that runs during this
            // pass sets fresh bits for the next pass instead of losing them.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        int distanceTypeInt = mDistanceTypeInt;
        java.lang.String distanceTypeLabelFandroidStringZonePlayerDistancesFeetElseDistanceTypeLabelFandroidStringZonePlayerDistancesMeter = null;

        if ((dirtyFlags & 0x5L) != 0) {

                // read boolean.distanceTypeIsFeet
                boolean distanceTypeIsFeet = (distanceTypeInt == 0);
            if((dirtyFlags & 0x5L) != 0) {
                if(distanceTypeIsFeet) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }
            // Only 0 selects feet. Any other value, such as 1 or -1, falls through to the meter
            // string.
            if (distanceTypeIsFeet) {
                    distanceTypeLabelFandroidStringZonePlayerDistancesFeetElseDistanceTypeLabelFandroidStringZonePlayerDistancesMeter = distanceType.getResources().getString(R.string.zone_player_distances_feet);
            }
            else {
                    distanceTypeLabelFandroidStringZonePlayerDistancesFeetElseDistanceTypeLabelFandroidStringZonePlayerDistancesMeter = distanceType.getResources().getString(R.string.zone_player_distances_meter);
            }
        }
        // The listener objects never change, so they are attached only on a full rebind.
        if ((dirtyFlags & 0x4L) != 0) {

            this.distanceType.setOnClickListener(mDistanceTypeClickListener);
            this.next.setOnClickListener(mNextClickListener);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.distanceType, distanceTypeLabelFandroidStringZonePlayerDistancesFeetElseDistanceTypeLabelFandroidStringZonePlayerDistancesMeter);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // callback != null
                boolean callbackJavaLangObjectNull = false;
                // callback
                com.brinelio.sovi.zones.ZonePlayersDistanceFragment.Callback callback = mCallback;



                // With no callback set, the click is dropped. Case 2 repeats the same check for
                // the next button.
                callbackJavaLangObjectNull = (callback) != (null);
                if (callbackJavaLangObjectNull) {




                    callback.onDistanceTypeClicked();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // callback != null
                boolean callbackJavaLangObjectNull = false;
                // callback
                com.brinelio.sovi.zones.ZonePlayersDistanceFragment.Callback callback = mCallback;



                callbackJavaLangObjectNull = (callback) != (null);
                if (callbackJavaLangObjectNull) {




                    callback.onNextClicked();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
