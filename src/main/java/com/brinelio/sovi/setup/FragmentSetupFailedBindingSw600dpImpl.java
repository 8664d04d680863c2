/*
 * Data binding that pushes a title, a subtitle, an upgrade-failed flag and a callback into a root
 * LinearLayout, an ImageView, two TextViews and two Buttons. Each setter stores its value, sets
 * one bit in mDirtyFlags and requests a rebind. executeBindings later takes and clears those bits
 * under the object lock and refreshes only the views tied to the set bits. Clicks on the two
 * buttons come back through _internalCallbackOnClick, which forwards them to the
 * SetupFailedFragment.Contract callback.
 */
package com.brinelio.sovi.setup;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;

import com.brinelio.sovi.bluesound.R;
import com.brinelio.sovi.bluesound.generated.callback.OnClickListener;
import com.brinelio.sovi.ui.BindingAdapters;

public class FragmentSetupFailedBindingSw600dpImpl extends FragmentSetupFailedBinding implements OnClickListener.Listener {

    /**
     * Both are null, so mapBindings finds the six views only through their binding tags, with no
     * include layouts and no id-only views.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final ImageView mboundView1;
    @NonNull
    private final TextView mboundView2;
    @NonNull
    private final TextView mboundView3;
    @NonNull
    private final Button mboundView4;
    @NonNull
    private final Button mboundView5;
    // listeners
    private final View.OnClickListener mCallback47;
    private final View.OnClickListener mCallback46;

    public FragmentSetupFailedBindingSw600dpImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FragmentSetupFailedBindingSw600dpImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The button at index 5 and the text view at index 2 also go to the base class. A local
        // field count of 0 means no observable objects are ever registered.
        super(bindingComponent, root, 0, (Button) bindings[5], (TextView) bindings[2]);
        this.mDirtyFlags = -1L;
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (Button) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (Button) bindings[5];
        this.mboundView5.setTag(null);
        setRootTag(root);
        // listeners
        mCallback47 = new OnClickListener(this, 2);
        mCallback46 = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only the 0x10 bit, which every branch of executeBindings tests, so the next
                // pass rebinds all views and attaches the click listeners.
                mDirtyFlags = 0x10L;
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
        if (89 == variableId) {
            setTitle((int) variable);
        }
        else if (10 == variableId) {
            setCallback((SetupFailedFragment.Contract) variable);
        }
        else if (94 == variableId) {
            setUpgradeFailed((boolean) variable);
        }
        else if (85 == variableId) {
            setSubtitle((int) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Each of the four setters stores its value, sets its dirty bit, notifies listeners of that
     * property id and schedules a rebind. The callback bit is tested by no branch of
     * executeBindings, because clicks read mCallback at click time.
     */
    public void setTitle(int Title) {
        this.mTitle = Title;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(89);
        super.requestRebind();
    }
    public void setCallback(@Nullable SetupFailedFragment.Contract Callback) {
        this.mCallback = Callback;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }
    public void setUpgradeFailed(boolean UpgradeFailed) {
        this.mUpgradeFailed = UpgradeFailed;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(94);
        super.requestRebind();
    }
    public void setSubtitle(int Subtitle) {
        this.mSubtitle = Subtitle;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(85);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear under the lock, so that a setter running during the pass sets a
            // fresh bit and gets its own rebind instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int title = mTitle;
        Drawable imageDrawable = null;
        boolean upgradeFailed = mUpgradeFailed;
        int subtitle = mSubtitle;

        // 0x14 means upgradeFailed changed or a full rebind is due. For example, upgradeFailed
        // true picks ic_big_update_error and passes true to the button at index 4, while false
        // picks ic_big_cross.
        if ((dirtyFlags & 0x14L) != 0) {
                dirtyFlags |= upgradeFailed ? 0x40L : 0x20L;
                imageDrawable = AppCompatResources.getDrawable(mboundView1.getContext(), upgradeFailed ? R.drawable.ic_big_update_error : R.drawable.ic_big_cross);
        }
        if ((dirtyFlags & 0x14L) != 0) {
            ImageViewBindingAdapter.setImageDrawable(this.mboundView1, imageDrawable);
            BindingAdapters.visibleWhenNotNull(this.mboundView4, upgradeFailed);
        }
        if ((dirtyFlags & 0x11L) != 0) {
            this.mboundView2.setText(title);
        }
        if ((dirtyFlags & 0x18L) != 0) {
            this.mboundView3.setText(subtitle);
        }
        // Click listeners are attached only on a full rebind, since the listener objects never
        // change.
        if ((dirtyFlags & 0x10L) != 0) {
            this.mboundView4.setOnClickListener(mCallback46);
            this.mboundView5.setOnClickListener(mCallback47);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        // localize variables for thread safety
        boolean callbackNotNull_9 = false;
        boolean callbackNotNull_2 = false;
        switch(sourceId) {
            case 1: {
                SetupFailedFragment.Contract callback = mCallback;

                callbackNotNull_9 = (callback) != (null);
                if (callbackNotNull_9) {

                    callback.onTryAgainLater();
                }
                break;
            }
            case 2: {
                SetupFailedFragment.Contract callback_1 = mCallback;

                callbackNotNull_2 = (callback_1) != (null);
                if (callbackNotNull_2) {

                    callback_1.onRestartSetup();
                }
                break;
            }
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): title
        flag 1 (0x2L): callback
        flag 2 (0x4L): upgradeFailed
        flag 3 (0x8L): subtitle
        flag 4 (0x10L): null
    flag mapping end*/
}
