/*
 * Binds the pair-stereo-speakers screen: a left player view, a right player view and a next button
 * inside a scroll view, plus three variables (right selected, left selected and a ViewCallbacks
 * callback). Each setter stores its value, sets one bit in mDirtyFlags under the instance lock,
 * announces the change and requests a rebind. executeBindings later takes and clears those bits
 * and updates only the views whose inputs changed. Clicks go through listener objects built in the
 * constructor, and each carries a source id back into _internalCallbackOnClick. That method reads
 * the current callback at click time, so a callback set after the listeners are attached still
 * receives clicks.
 */
package com.brinelio.sovi.bluesound.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class FragmentPairStereoSpeakersBindingImpl extends FragmentPairStereoSpeakersBinding implements com.brinelio.sovi.bluesound.generated.callback.OnClickListener.Listener {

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
    private final android.widget.ScrollView scrollView;
    /**
     * Listener for the right player view; it reports source id 2 to _internalCallbackOnClick, and
     * the ids 1, 2 and 3 given below must match the cases of that switch.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback102;
    @Nullable
    private final android.view.View.OnClickListener mCallback103;
    @Nullable
    private final android.view.View.OnClickListener mCallback101;

    public FragmentPairStereoSpeakersBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Collects the layout's views into a four-slot array (0 scroll view, 1 left player, 2
        // right player, 3 next button), with no included layouts and no id lookup table, and hands
        // it to the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private FragmentPairStereoSpeakersBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 as the local field count, then the views from slots 1, 3 and 2 in the order the
        // base constructor takes them.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.Button) bindings[3]
            , (android.widget.ImageView) bindings[2]
            );
        // Each mapped view has its tag reset to null after lookup, and the root then receives this
        // binding through setRootTag.
        this.leftPlayer.setTag(null);
        this.scrollView = (android.widget.ScrollView) bindings[0];
        this.scrollView.setTag(null);
        this.nextButton.setTag(null);
        this.rightPlayer.setTag(null);
        setRootTag(root);
        // listeners
        mCallback102 = new com.brinelio.sovi.bluesound.generated.callback.OnClickListener(this, 2);
        mCallback103 = new com.brinelio.sovi.bluesound.generated.callback.OnClickListener(this, 3);
        mCallback101 = new com.brinelio.sovi.bluesound.generated.callback.OnClickListener(this, 1);
        // Runs last, after every view and listener is assigned, so the first pass marks everything
        // dirty and can safely touch all of them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x8 is the full refresh; it replaces any pending bits rather than adding to
                // them, every mask in executeBindings includes it, and it alone triggers the
                // listener wiring.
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
        // The ids checked here are the same ones each setter sends to notifyPropertyChanged;
        // boolean values are unboxed, so a null or non-Boolean argument throws, and an unknown id
        // changes nothing and returns false.
        if (83 == variableId) {
            setRightSpeakerSelected((boolean) variable);
        }
        else if (11 == variableId) {
            setCallback((com.brinelio.sovi.zones.PairStereoSpeakersFragment.ViewCallbacks) variable);
        }
        else if (50 == variableId) {
            setLeftSpeakerSelected((boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setRightSpeakerSelected(boolean RightSpeakerSelected) {
        this.mRightSpeakerSelected = RightSpeakerSelected;
        synchronized(this) {
            // Dirty bits: 0x1 right selected, 0x2 callback, 0x4 left selected.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(83);
        super.requestRebind();
    }
    @Override
    public void setCallback(@Nullable com.brinelio.sovi.zones.PairStereoSpeakersFragment.ViewCallbacks Callback) {
        this.mCallback = Callback;
        synchronized(this) {
            // The callback bit is part of no mask in executeBindings, because clicks read
            // mCallback directly instead of binding it to a view.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }
    @Override
    public void setLeftSpeakerSelected(boolean LeftSpeakerSelected) {
        this.mLeftSpeakerSelected = LeftSpeakerSelected;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(50);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing the flags under the lock means a setter that runs during this pass
        // sets its bit for the next pass instead of losing it.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean rightSpeakerSelected = mRightSpeakerSelected;
        boolean leftSpeakerSelected = mLeftSpeakerSelected;
        // Mask 0xd covers right selected (0x1), left selected (0x4) and full refresh (0x8).
        if ((dirtyFlags & 0xdL) != 0) {

            if ((dirtyFlags & 0xdL) != 0) {
                if (rightSpeakerSelected) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // next is enabled once either speaker is selected
            boolean rightSpeakerSelected_leftSpeakerSelected = false;
            // Example: right true gives true whatever left is; right false and left true gives
            // true; both false gives false, which disables the next button.
            if (rightSpeakerSelected) {
                rightSpeakerSelected_leftSpeakerSelected = true;
            }
            else {
                rightSpeakerSelected_leftSpeakerSelected = leftSpeakerSelected;
            }
            // The combined result is written back into leftSpeakerSelected, which is read
            // afterwards only as the enabled state below.
            leftSpeakerSelected = rightSpeakerSelected_leftSpeakerSelected;
        }
        // Listeners are attached only on a full refresh, which the constructor requests, so a
        // selection change does not reattach them.
        if ((dirtyFlags & 0x8L) != 0) {

            this.leftPlayer.setOnClickListener(mCallback101);
            this.nextButton.setOnClickListener(mCallback103);
            this.rightPlayer.setOnClickListener(mCallback102);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            this.nextButton.setEnabled(leftSpeakerSelected);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Source ids match those given at construction: 1 left player, 2 right player, 3 next
        // button. Each case reads mCallback into a local once, so the null check and the call use
        // the same value; with no callback set the click is ignored.
        switch(sourceId) {
            case 2: {
                // localize variables for thread safety
                // callback
                com.brinelio.sovi.zones.PairStereoSpeakersFragment.ViewCallbacks callback_1 = mCallback;
                // callback != null
                boolean callbackJavaLangObjectNull_1 = false;



                callbackJavaLangObjectNull_1 = (callback_1) != (null);
                if (callbackJavaLangObjectNull_1) {


                    callback_1.onRightSpeakerSelected();
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // callback
                com.brinelio.sovi.zones.PairStereoSpeakersFragment.ViewCallbacks callback_2 = mCallback;
                // callback != null
                boolean callbackJavaLangObjectNull_2 = false;



                callbackJavaLangObjectNull_2 = (callback_2) != (null);
                if (callbackJavaLangObjectNull_2) {


                    callback_2.onNextClicked();
                }
                break;
            }
            case 1: {
                // localize variables for thread safety
                // callback
                com.brinelio.sovi.zones.PairStereoSpeakersFragment.ViewCallbacks callback_3 = mCallback;
                // callback != null
                boolean callbackJavaLangObjectNull_3 = false;



                callbackJavaLangObjectNull_3 = (callback_3) != (null);
                if (callbackJavaLangObjectNull_3) {


                    callback_3.onLeftSpeakerSelected();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
