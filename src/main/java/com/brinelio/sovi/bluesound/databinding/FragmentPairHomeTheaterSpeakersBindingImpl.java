/*
 * Binds the home theater pairing layout by tracking, in a bitmask, which bound values changed, so
 * each binding pass touches only the affected views. Each setter stores its value, sets its dirty
 * bit under the object lock, notifies observers and requests a rebind. executeBindings then
 * snapshots and clears the mask, chooses the front drawable, and sets next's enabled state. On a
 * full refresh it also attaches the three click listeners. Each listener carries a source id, and
 * _internalCallbackOnClick routes that id to the matching ViewCallbacks method, reading the
 * callback at tap time.
 */
package com.brinelio.sovi.bluesound.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.brinelio.sovi.bluesound.R;

public class FragmentPairHomeTheaterSpeakersBindingImpl extends FragmentPairHomeTheaterSpeakersBinding implements com.brinelio.sovi.bluesound.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Both are null because this layout has no included layouts and no views looked up by id
        // alone. mapBindings therefore collects only the tagged views.
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.ScrollView mboundView0;
    /**
     * Listener with source id 3, attached to nextButton.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback3;
    /**
     * Listener with source id 1, attached to sideLeftPlayer.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    /**
     * Listener with source id 2, attached to sideRightPlayer.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback2;

    /**
     * mapBindings fills a 5-slot array from the root's tagged views. Slot 0 is the root
     * ScrollView, and slots 1 to 4 are the views handed to the base constructor.
     */
    public FragmentPairHomeTheaterSpeakersBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FragmentPairHomeTheaterSpeakersBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 1, 4, 2 and 3 become frontPlayer, nextButton, sideLeftPlayer and sideRightPlayer,
        // matching the base constructor's parameter order.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.Button) bindings[4]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[3]
            );
        // Clears each view's tag once the view is mapped. setRootTag then records this binding on
        // the root view.
        this.frontPlayer.setTag(null);
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.nextButton.setTag(null);
        this.sideLeftPlayer.setTag(null);
        this.sideRightPlayer.setTag(null);
        setRootTag(root);
        // listeners
        mCallback3 = new com.brinelio.sovi.bluesound.generated.callback.OnClickListener(this, 3);
        mCallback1 = new com.brinelio.sovi.bluesound.generated.callback.OnClickListener(this, 1);
        mCallback2 = new com.brinelio.sovi.bluesound.generated.callback.OnClickListener(this, 2);
        // Schedules the first binding pass as a full refresh.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Setting only 0x8 is enough for a full refresh, because every check in
                // executeBindings includes that bit: 0x8 & 0xa, 0x8 & 0x9 and 0x8 & 0x8 are all
                // nonzero.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including 0x4 from setCallback, even though no view
            // depends on it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // These ids match the ones each setter passes to notifyPropertyChanged. An unknown id
        // changes nothing and returns false. A null value for either boolean id throws when
        // unboxed.
        if (60 == variableId) {
            setNextButtonEnabled((boolean) variable);
        }
        else if (34 == variableId) {
            setFrontIsSoundbar((boolean) variable);
        }
        else if (11 == variableId) {
            setCallback((com.brinelio.sovi.zones.PairHomeTheaterSpeakersFragment.ViewCallbacks) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setNextButtonEnabled(boolean NextButtonEnabled) {
        this.mNextButtonEnabled = NextButtonEnabled;
        synchronized(this) {
            // Bit 0x1 feeds only the 0x9 check that updates nextButton.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(60);
        super.requestRebind();
    }
    @Override
    public void setFrontIsSoundbar(boolean FrontIsSoundbar) {
        this.mFrontIsSoundbar = FrontIsSoundbar;
        synchronized(this) {
            // Bit 0x2 feeds the 0xa checks that choose and apply the front drawable.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(34);
        super.requestRebind();
    }
    @Override
    public void setCallback(@Nullable com.brinelio.sovi.zones.PairHomeTheaterSpeakersFragment.ViewCallbacks Callback) {
        this.mCallback = Callback;
        synchronized(this) {
            // No check in executeBindings tests 0x4. The click handlers read mCallback on each
            // tap, so a new callback takes effect without re-attaching the listeners.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing under the setters' lock means a setter that runs during this pass
        // sets its bit for the next pass instead of having it wiped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The values are read once after the snapshot, so the whole pass uses one consistent copy.
        boolean nextButtonEnabled = mNextButtonEnabled;
        boolean frontIsSoundbar = mFrontIsSoundbar;
        android.graphics.drawable.Drawable frontPlayerJavaLangObjectNullFrontPlayerAndroidDrawableIcLibraryPlaceholderAndroidDrawableIcLibraryPlaceholderAndroidDrawableIcLibraryPlaceholderFrontPlayerContextGetDrawableFrontPlayerContextGetDrawableFrontPlayerContextGetDrawableR_drawable_ic_soundbar_large = null;

        // 0xa means frontIsSoundbar changed (0x2) or a full refresh is due (0x8). For example,
        // after only setNextButtonEnabled, dirtyFlags is 0x1, and 0x1 & 0xa is 0, so the drawable
        // is neither loaded nor reapplied.
        if ((dirtyFlags & 0xaL) != 0) {



                // Records in the local copy which branch applies, following flags 4 and 5 of the
                // mapping below.
                if (frontIsSoundbar) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            // True loads ic_soundbar_large and false loads ic_powernode_front. Both go through
            // AppCompatResources with frontPlayer's context.
            frontPlayerJavaLangObjectNullFrontPlayerAndroidDrawableIcLibraryPlaceholderAndroidDrawableIcLibraryPlaceholderAndroidDrawableIcLibraryPlaceholderFrontPlayerContextGetDrawableFrontPlayerContextGetDrawableFrontPlayerContextGetDrawableR_drawable_ic_soundbar_large = frontIsSoundbar ? androidx.appcompat.content.res.AppCompatResources.getDrawable(frontPlayer.getContext(), R.drawable.ic_soundbar_large) : androidx.appcompat.content.res.AppCompatResources.getDrawable(frontPlayer.getContext(), R.drawable.ic_powernode_front);
        }
        if ((dirtyFlags & 0xaL) != 0) {

            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.frontPlayer, frontPlayerJavaLangObjectNullFrontPlayerAndroidDrawableIcLibraryPlaceholderAndroidDrawableIcLibraryPlaceholderAndroidDrawableIcLibraryPlaceholderFrontPlayerContextGetDrawableFrontPlayerContextGetDrawableFrontPlayerContextGetDrawableR_drawable_ic_soundbar_large);
        }
        // 0x9 means nextButtonEnabled changed (0x1) or a full refresh is due. Because the field
        // starts false, the first pass disables the button unless the setter ran earlier.
        if ((dirtyFlags & 0x9L) != 0) {

            this.nextButton.setEnabled(nextButtonEnabled);
        }
        // The listeners are attached only on a full refresh, since they never change after
        // construction.
        if ((dirtyFlags & 0x8L) != 0) {

            this.nextButton.setOnClickListener(mCallback3);
            this.sideLeftPlayer.setOnClickListener(mCallback1);
            this.sideRightPlayer.setOnClickListener(mCallback2);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Ids 1, 2 and 3 come from mCallback1, mCallback2 and mCallback3. Any other id falls
        // through and does nothing.
        switch(sourceId) {
            case 1: {
                _internalCallbackOnClick1(sourceId, callbackArg_0);
                break;
            }
            case 2: {
                _internalCallbackOnClick2(sourceId, callbackArg_0);
                break;
            }
            case 3: {
                _internalCallbackOnClick3(sourceId, callbackArg_0);
                break;
            }
        }
    }
    /**
     * Handles a tap on nextButton (id 3) by calling onNextClicked when a callback is set.
     */
    private void _internalCallbackOnClick3(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // Callback
        com.brinelio.sovi.zones.PairHomeTheaterSpeakersFragment.ViewCallbacks callback = mCallback;
        // callback != null
        boolean callbackJavaLangObjectNull = false;



        callbackJavaLangObjectNull = (callback) != (null);
        if (callbackJavaLangObjectNull) {




            callback.onNextClicked();
        }
    }
    /**
     * Handles a tap on sideLeftPlayer (id 1) by calling onSideLeftSpeakerSelected when a callback
     * is set.
     */
    private void _internalCallbackOnClick1(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // Callback
        com.brinelio.sovi.zones.PairHomeTheaterSpeakersFragment.ViewCallbacks callback = mCallback;
        // callback != null
        boolean callbackJavaLangObjectNull = false;



        callbackJavaLangObjectNull = (callback) != (null);
        if (callbackJavaLangObjectNull) {




            callback.onSideLeftSpeakerSelected();
        }
    }
    /**
     * Handles a tap on sideRightPlayer (id 2) by calling onSideRightSpeakerSelected when a
     * callback is set.
     */
    private void _internalCallbackOnClick2(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // Callback
        com.brinelio.sovi.zones.PairHomeTheaterSpeakersFragment.ViewCallbacks callback = mCallback;
        // callback != null
        boolean callbackJavaLangObjectNull = false;



        callbackJavaLangObjectNull = (callback) != (null);
        if (callbackJavaLangObjectNull) {




            callback.onSideRightSpeakerSelected();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): nextButtonEnabled
        flag 1 (0x2L): frontIsSoundbar
        flag 2 (0x4L): callback
        flag 3 (0x8L): null
        flag 4 (0x10L): frontIsSoundbar ? @drawable/ic_soundbar_large : @drawable/ic_powernode_front
        flag 5 (0x20L): frontIsSoundbar ? @drawable/ic_soundbar_large : @drawable/ic_powernode_front
    flag mapping end*/
}
