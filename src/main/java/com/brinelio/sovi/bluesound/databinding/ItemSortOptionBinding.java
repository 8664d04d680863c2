/*
 * Declares the binding type for a sort option row. It holds a public text view field and a
 * nullable option string, plus static helpers that inflate the item_sort_option layout or bind an
 * already inflated view. The non-deprecated overloads call the deprecated ones with a null binding
 * component.
 */
package com.brinelio.sovi.bluesound.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.brinelio.sovi.bluesound.R;

public abstract class ItemSortOptionBinding extends ViewDataBinding {

    /**
     * Set by the subclass and returned by getOption; null until an option is set.
     */
    protected String mOption;
    // views
    @NonNull
    public final android.widget.TextView textview;

    protected ItemSortOptionBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView textview
        ) {
        super(_bindingComponent, _root, _localFieldCount);
         this.textview = textview;
    }
    //getters and abstract setters
    @Nullable
    public String getOption() {
            return mOption;
    }

    public abstract void setOption(@Nullable java.lang.String option);
    // inflate and bind methods

    @NonNull
    public static ItemSortOptionBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        androidx.databinding.DataBindingUtil.getDefaultComponent();
        // The default component is fetched and discarded; the delegated call still receives null.
        return inflate(inflater, root, attachToRoot, null);
    }
    @Deprecated @NonNull
    public static ItemSortOptionBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // The cast holds only if the layout's binding is this type or a subclass; otherwise it
        // throws ClassCastException.
        return (ItemSortOptionBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_sort_option, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemSortOptionBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        androidx.databinding.DataBindingUtil.getDefaultComponent();
        return inflate(inflater, null);
    }
    @Deprecated @NonNull
    public static ItemSortOptionBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object bindingComponent) {
        // No parent is given and nothing is attached, so the caller places the returned root.
        return (ItemSortOptionBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_sort_option, null, false, bindingComponent);
    }
    @NonNull
    public static ItemSortOptionBinding bind(@NonNull android.view.View view) {
        androidx.databinding.DataBindingUtil.getDefaultComponent();
        return bind(view, null);
    }
    @Deprecated @NonNull
    public static ItemSortOptionBinding bind(@NonNull android.view.View view, @Nullable Object bindingComponent) {
        // Binds a view already inflated from item_sort_option instead of inflating one.
        return (ItemSortOptionBinding)bind(bindingComponent, view, R.layout.item_sort_option);
    }

}
