/*
 * Fills two text fields from the custom URL model and copies typed text back into it: the first
 * field carries the name and the second the URL. mDirtyFlags uses 0x1 for a model change and 0x2
 * for a full refresh. setModel and invalidateAll request a rebind, and executeBindings takes and
 * clears the flags under the object lock. Text watchers are attached only on a full refresh, after
 * the fields have been filled.
 */
package com.brinelio.sovi.bluesound.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.brinelio.sovi.bluesound.BR;

/** Maps the views of the layout and writes the bound values. */
public class FragmentCustomurlDialogBindingImpl extends FragmentCustomurlDialogBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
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
    private final android.widget.EditText mboundView1;
    @NonNull
    private final android.widget.EditText mboundView2;
    // text typed into the fields goes back into the model
    private final class ModelTextWatcher implements android.text.TextWatcher {
        /**
         * Fixed per instance: true sends edits to setUrl and false sends them to setName.
         */
        private final boolean url;
        ModelTextWatcher(boolean url) {
            this.url = url;
        }
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
        /**
         * The before and on callbacks are left empty; only the final text after each change is
         * copied.
         */
        @Override
        public void afterTextChanged(android.text.Editable s) {
            // Read afresh on every edit, so the text goes into whichever model is set at that
            // moment, or nowhere while it is null.
            com.brinelio.sovi.fragments.dialogs.UrlFormDialogFragment.CustomUrlModel model = mModel;
            if (model != null) {
                if (url) {
                    model.setUrl(s.toString());
                } else {
                    model.setName(s.toString());
                }
            }
        }
    }

    public FragmentCustomurlDialogBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Three tagged views fill bindings[0] to bindings[2]: the container and the two EditText
        // fields.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private FragmentCustomurlDialogBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.EditText) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.EditText) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites the flags, so the all-ones start value becomes 0x2 once the
                // constructor calls this.
                mDirtyFlags = 0x2L;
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
        if (BR.model == variableId) {
            setModel((com.brinelio.sovi.fragments.dialogs.UrlFormDialogFragment.CustomUrlModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setModel(@Nullable com.brinelio.sovi.fragments.dialogs.UrlFormDialogFragment.CustomUrlModel Model) {
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.model);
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.brinelio.sovi.fragments.dialogs.UrlFormDialogFragment.CustomUrlModel model = mModel;
        // 0x3 is the model bit or the full-refresh bit. For example, setModel with a model whose
        // name is "Radio" leaves the flags at 0x1, and 0x1 & 0x3 is nonzero, so the first field
        // shows "Radio". With a null model, both fields get null text.
        if ((dirtyFlags & 0x3L) != 0) {
            this.mboundView1.setText(model != null ? model.getName() : null);
            this.mboundView2.setText(model != null ? model.getUrl() : null);
        }
        // The watchers go on after the setText calls above, so filling the fields on the first
        // pass does not pass through them. On later model changes they are already attached, so
        // the text set above also reaches afterTextChanged.
        if ((dirtyFlags & 0x2L) != 0) {
            this.mboundView1.addTextChangedListener(new ModelTextWatcher(false));
            this.mboundView2.addTextChangedListener(new ModelTextWatcher(true));
        }
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
