/*
 * Binds two variables, a model name and a Contract callback, to a layout with a subtitle and three
 * buttons. Each setter stores its value, ORs a bit into mDirtyFlags under the object lock and
 * requests a rebind. executeBindings later takes and clears those bits, formats the subtitle from
 * the model name and attaches the click listeners only on a full invalidation. Three
 * OnClickListener objects, each built with its own source id, route clicks into
 * _internalCallbackOnClick, which calls the callback held at click time. Flag bits are 0x1 for the
 * model name, 0x2 for the callback and 0x4 for a full invalidation.
 */
package com.brinelio.sovi.setup;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.brinelio.sovi.bluesound.R;
import com.brinelio.sovi.bluesound.generated.callback.OnClickListener;

public class FragmentPairingFailedBindingSw600dpImpl extends FragmentPairingFailedBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final TextView subtitleText;
    @NonNull
    private final Button helpButton;
    @NonNull
    private final Button useWithoutPairingButton;
    @NonNull
    private final Button startOrRetryButton;
    // listeners
    @Nullable
    private final View.OnClickListener helpClickListener;
    @Nullable
    private final View.OnClickListener startOrRetryClickListener;
    @Nullable
    private final View.OnClickListener useWithoutPairingClickListener;

    public FragmentPairingFailedBindingSw600dpImpl(
            @NonNull DataBindingComponent bindingComponent,
            @NonNull View root) {
        // mapBindings collects 5 views from the inflated tree into an array; with no includes and
        // no id map, only tagged views are found, and slots 0 to 4 must match the casts in the
        // private constructor.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private FragmentPairingFailedBindingSw600dpImpl(
            DataBindingComponent bindingComponent,
            View root,
            Object[] bindings) {
        super(bindingComponent, root, 0);

        this.rootLayout = (LinearLayout) bindings[0];
        // Clearing the tag removes the marker mapBindings used to find the view; the same is done
        // for each bound view below.
        this.rootLayout.setTag(null);
        this.subtitleText = (TextView) bindings[1];
        this.subtitleText.setTag(null);
        this.helpButton = (Button) bindings[2];
        this.helpButton.setTag(null);
        this.useWithoutPairingButton = (Button) bindings[3];
        this.useWithoutPairingButton.setTag(null);
        this.startOrRetryButton = (Button) bindings[4];
        this.startOrRetryButton.setTag(null);

        setRootTag(root);
        // listeners
        this.helpClickListener = new OnClickListener(this, 1);
        // Source ids 1 to 3 must equal the case labels in _internalCallbackOnClick; here 3 is
        // start-or-retry and 2 is use-without-pairing.
        this.startOrRetryClickListener = new OnClickListener(this, 3);
        this.useWithoutPairingClickListener = new OnClickListener(this, 2);
        // Replaces the all-ones initial field value with 0x4 and schedules the first binding pass,
        // which then sets the subtitle and the listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs: 0x4 alone is enough because every block in executeBindings
            // tests a mask that includes 0x4.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 58 and 11 are the bindable ids of modelName and callback; any other id returns false,
        // and a value of the wrong type fails the cast with ClassCastException.
        if (58 == variableId) {
            setModelName((String) variable);
        } else if (11 == variableId) {
            setCallback((PairingFailedFragment.Contract) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setModelName(@Nullable String ModelName) {
        this.mModelName = ModelName;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(58);
        super.requestRebind();
    }

    public void setCallback(@Nullable PairingFailedFragment.Contract Callback) {
        this.mCallback = Callback;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        // Bit 0x2 drives no view update; the new callback takes effect on the next click because
        // the click handler reads mCallback at that moment.
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Snapshot and reset under the lock, so a setter running during this pass sets a fresh
            // bit for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        String modelName = mModelName;
        java.lang.String subtitleTextAndroidStringPairPairingFailedSubtitle = null;

        // 0x5 means the model name changed or a full invalidation. Example: setModelName after the
        // first pass leaves 0x1, and 0x1 & 0x5 is 1, so the subtitle is redone; setCallback alone
        // leaves 0x2, and 0x2 & 0x5 is 0.
        if ((dirtyFlags & 0x5L) != 0) {



            // Formats the string resource with the model name as its argument; a null name is
            // passed as is.
            subtitleTextAndroidStringPairPairingFailedSubtitle = subtitleText.getResources().getString(R.string.pair_slave_pairing_failed_subtitle, modelName);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            TextViewBindingAdapter.setText(this.subtitleText, subtitleTextAndroidStringPairPairingFailedSubtitle);
        }
        if ((dirtyFlags & 0x4L) != 0) {

            this.helpButton.setOnClickListener(helpClickListener);
            this.startOrRetryButton.setOnClickListener(startOrRetryClickListener);
            this.useWithoutPairingButton.setOnClickListener(useWithoutPairingClickListener);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {

        // sourceId comes from the OnClickListener that fired; an id without a case does nothing.
        switch(sourceId) {
            case 1: {
                // "Help" button clicked
                PairingFailedFragment.Contract callback = mCallback;

                if (callback != null) {
                    callback.onHelpPairingClicked();
                }
                break;
            }
            case 2: {
                // "Use without pairing" button clicked
                PairingFailedFragment.Contract callback = mCallback;

                if (callback != null) {
                    callback.onUseWithoutPairingClicked();
                }
                break;
            }
            case 3: {
                // "Start/Retry Pairing" button clicked
                PairingFailedFragment.Contract callback = mCallback;

                if (callback != null) {
                    callback.onStartOrRetryPairingClicked();
                }
                break;
            }
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
