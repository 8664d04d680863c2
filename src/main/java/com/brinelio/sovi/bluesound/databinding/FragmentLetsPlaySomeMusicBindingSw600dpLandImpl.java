/*
 * Binds the lets-play-some-music views to a ViewCallbacks object and an onboarding flag. The
 * constructor maps eight views through mapBindings, passes five to the base class, keeps the root
 * FrameLayout and two buttons, and calls invalidateAll. The setters store a value, set a bit in
 * mDirtyFlags and request a rebind. executeBindings atomically reads and clears those bits and
 * updates only the affected views. The two buttons share a single dispatch method,
 * _internalCallbackOnClick, which tells them apart by the ids 2 and 3 given to their
 * OnClickListener wrappers.
 */
package com.brinelio.sovi.bluesound.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.brinelio.sovi.bluesound.BR;
import com.brinelio.sovi.bluesound.R;

/** Maps the views of the layout and writes the bound values. */
public class FragmentLetsPlaySomeMusicBindingSw600dpLandImpl extends FragmentLetsPlaySomeMusicBinding implements com.brinelio.sovi.bluesound.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 4 to 7 of the bindings array receive the views located by id. Slots 0 to 3 are the
        // root, the subtitle and the two buttons, matching the casts in the private constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.backdrop, 4);
        sViewsWithIds.put(R.id.bluos_icon, 5);
        sViewsWithIds.put(R.id.title, 6);
        sViewsWithIds.put(R.id.not_sure_what_to_do_component, 7);
    }

    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    @NonNull
    private final android.widget.Button mboundView2;
    @NonNull
    private final android.widget.Button mboundView3;
    // listeners
    @NonNull
    private final android.view.View.OnClickListener mCallback2;
    @NonNull
    private final android.view.View.OnClickListener mCallback3;

    public FragmentLetsPlaySomeMusicBindingSw600dpLandImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The bindings array length is eight, covering slots 0 through 7.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private FragmentLetsPlaySomeMusicBindingSw600dpLandImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields are registered, so no observable object can trigger onFieldChange,
        // which returns false.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[6]
            );
        this.subtitle.setTag(null);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.Button) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.Button) bindings[3];
        this.mboundView3.setTag(null);
        // Stores this binding as the root's tag, where DataBindingUtil.getBinding looks for it.
        setRootTag(root);
        // listeners
        mCallback2 = new com.brinelio.sovi.bluesound.generated.callback.OnClickListener(this, 2);
        mCallback3 = new com.brinelio.sovi.bluesound.generated.callback.OnClickListener(this, 3);
        // Replaces the all-ones initial flag value with 0x4, so the first binding pass writes the
        // subtitle and sets both click listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Both masks in executeBindings, 0x6 and 0x4, contain bit 0x4, so a full
                // invalidation refreshes everything.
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
        // Returns false without side effects for any other variable id.
        if (BR.callback == variableId) {
            setCallback((com.brinelio.sovi.browse.LetsPlaySomeMusicFragment.ViewCallbacks) variable);
        }
        else if (BR.onboarding == variableId) {
            // Unboxing a null Object here throws NullPointerException.
            setOnboarding((boolean) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setCallback(@Nullable com.brinelio.sovi.browse.LetsPlaySomeMusicFragment.ViewCallbacks Callback) {
        this.mCallback = Callback;
        synchronized(this) {
            // Bit 0x1 is never tested during binding. The listeners read mCallback when a click
            // happens, so swapping the callback needs no view update.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.callback);
        super.requestRebind();
    }

    public void setOnboarding(boolean Onboarding) {
        this.mOnboarding = Onboarding;
        synchronized(this) {
            // Example: after setOnboarding(false) the flags are 0x2. The 0x6 test passes and the
            // subtitle shows lets_play_some_music_subtitle, while the 0x4 test fails and the
            // listeners stay as they are.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.onboarding);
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
            // Reading and resetting under the lock keeps a concurrent setter's bit for the next
            // pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean onboarding = mOnboarding;
        if ((dirtyFlags & 0x6L) != 0) {
            // True selects the onboarding string and false selects the regular subtitle.
            this.subtitle.setText(onboarding ? com.brinelio.sovi.bluesound.R.string.lets_play_some_music_onboarding : com.brinelio.sovi.bluesound.R.string.lets_play_some_music_subtitle);
        }
        if ((dirtyFlags & 0x4L) != 0) {
            this.mboundView2.setOnClickListener(mCallback2);
            this.mboundView3.setOnClickListener(mCallback3);
        }
    }

    // from interface
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        switch(sourceId) {
            case 2: {
                com.brinelio.sovi.browse.LetsPlaySomeMusicFragment.ViewCallbacks callback2 = mCallback;
                // With no callback set, the click is dropped.
                if (callback2 != null) {
                    callback2.onStartRadioParadiseClicked();
                }
                break;
            }
            case 3: {
                com.brinelio.sovi.browse.LetsPlaySomeMusicFragment.ViewCallbacks callback3 = mCallback;
                if (callback3 != null) {
                    callback3.onHideNotSureWhatToDoClicked();
                }
                break;
            }
        }
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
