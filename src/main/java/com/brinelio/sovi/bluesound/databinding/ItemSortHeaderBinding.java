/*
 * Declares the binding type for a sort header row. It holds one nullable title string, plus static
 * helpers that inflate the item_sort_header layout or bind an already inflated view. The
 * non-deprecated overloads call the deprecated ones with a null binding component.
 */
package com.brinelio.sovi.bluesound.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.brinelio.sovi.bluesound.R;

public abstract class ItemSortHeaderBinding extends ViewDataBinding {

    /**
     * Written by the subclass setter and returned by getTitle; null until a title is set.
     */
    protected String mTitle;

    protected ItemSortHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
    //getters and abstract setters
    @Nullable
    public String getTitle() {
            return mTitle;
    }

    public abstract void setTitle(@Nullable java.lang.String Title);
    // inflate and bind methods

    @NonNull
    public static ItemSortHeaderBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        androidx.databinding.DataBindingUtil.getDefaultComponent();
        // The default component is fetched and discarded; the delegated call still receives null.
        return inflate(inflater, root, attachToRoot, null);
    }
    @Deprecated @NonNull
    public static ItemSortHeaderBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // The cast holds only if the layout's binding is this type or a subclass; otherwise it
        // throws ClassCastException.
        return (ItemSortHeaderBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_sort_header, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemSortHeaderBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        androidx.databinding.DataBindingUtil.getDefaultComponent();
        return inflate(inflater, null);
    }
    @Deprecated @NonNull
    public static ItemSortHeaderBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object bindingComponent) {
        // With no parent and no attachment, the caller must place the returned root view.
        return (ItemSortHeaderBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_sort_header, null, false, bindingComponent);
    }
    @NonNull
    public static ItemSortHeaderBinding bind(@NonNull android.view.View view) {
        androidx.databinding.DataBindingUtil.getDefaultComponent();
        return bind(view, null);
    }
    @Deprecated @NonNull
    public static ItemSortHeaderBinding bind(@NonNull android.view.View view, @Nullable Object bindingComponent) {
        // Reuses a view already inflated from item_sort_header instead of inflating one.
        return (ItemSortHeaderBinding)bind(bindingComponent, view, R.layout.item_sort_header);
    }

}
