/*
 * Binds a recent-search header row: title and action text views inside a linear layout, with a
 * click on the action view forwarded to the callback's onClearClicked. The constructor creates one
 * click listener with source id 1 that calls back into _internalCallbackOnClick, and
 * executeBindings attaches it only on a pass that carries the invalidate bit 0x8. The setters mark
 * bits 0x1, 0x2 and 0x4. The callback bit changes no view, because the callback is read at click
 * time.
 */
package com.brinelio.sovi.bluesound.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

public class ItemRecentSearchHeaderBindingImpl extends ItemRecentSearchHeaderBinding implements com.brinelio.sovi.bluesound.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    @NonNull
    private final android.widget.TextView titleView;
    @NonNull
    private final android.widget.TextView actionView;
    /**
     * Created once per binding; it routes clicks back to this object with source id 1.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback11;

    public ItemRecentSearchHeaderBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ItemRecentSearchHeaderBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleView = (android.widget.TextView) bindings[1];
        this.titleView.setTag(null);
        this.actionView = (android.widget.TextView) bindings[2];
        this.actionView.setTag(null);
        setRootTag(root);
        // listeners
        mCallback11 = new com.brinelio.sovi.bluesound.generated.callback.OnClickListener(this, 1);
        // The listener is created before invalidation, so the 0x8 pass that attaches it never sees
        // null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is in all three masks in executeBindings, so this pass writes both texts and
                // attaches the listener.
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

    // variable ids: 109 = title, 1 = action, 11 = callback
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Ids 109, 1 and 11 map to title, action and callback; any other id returns false.
        if (109 == variableId) {
            setTitle((String) variable);
        }
        else if (1 == variableId) {
            setAction((String) variable);
        }
        else if (11 == variableId) {
            setCallback((com.brinelio.sovi.browse.search.SearchFragment.RecentSearchCallback) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setTitle(@Nullable String Title) {
        this.mTitle = Title;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(109);
        super.requestRebind();
    }
    @Override
    public void setAction(@Nullable String Action) {
        this.mAction = Action;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Override
    public void setCallback(@Nullable com.brinelio.sovi.browse.search.SearchFragment.RecentSearchCallback Callback) {
        this.mCallback = Callback;
        synchronized(this) {
            // Bit 0x4 is in none of the executeBindings masks, so this rebind writes nothing. The
            // new callback takes effect on the next click, which reads mCallback directly.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so this is never asked to react.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Taking and clearing the flags under the lock keeps bits set by concurrent setters
            // for a later pass.
            mDirtyFlags = 0;
        }
        java.lang.String title = mTitle;
        java.lang.String action = mAction;

        // Mask 0x9: the title bit 0x1 or the invalidate bit 0x8.
        if ((dirtyFlags & 0x9L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, title);
        }
        // Mask 0xa: the action bit 0x2 or 0x8. For example, flags 0x2 give 0x2 & 0xa = 2 and 0x2 &
        // 0x9 = 0, so only the action text is rewritten.
        if ((dirtyFlags & 0xaL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.actionView, action);
        }
        // Only 0x8 triggers this, so the listener is attached once per invalidateAll rather than
        // on every variable change.
        if ((dirtyFlags & 0x8L) != 0) {

            this.actionView.setOnClickListener(mCallback11);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // callback != null
        boolean callbackJavaLangObjectNull = false;
        // callback.onClearClicked()
        com.brinelio.sovi.browse.search.SearchFragment.RecentSearchCallback callback = mCallback;



        // A click that arrives before any callback is set is ignored. sourceId is not checked,
        // since only one listener exists.
        callbackJavaLangObjectNull = (callback) != (null);
        if (callbackJavaLangObjectNull) {


            callback.onClearClicked();
        }



    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): title
        flag 1 (0x2L): action
        flag 2 (0x4L): callback
        flag 3 (0x8L): null
    flag mapping end*/
}
