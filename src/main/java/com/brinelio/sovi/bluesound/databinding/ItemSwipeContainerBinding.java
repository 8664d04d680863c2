/*
 * Declares the binding type for the swipe container layout, which exposes one RecyclerView and has
 * no bound variables. Static helpers inflate the item_swipe_container layout or bind an existing
 * view. The non-deprecated overloads call the deprecated ones with a null binding component.
 */
package com.brinelio.sovi.bluesound.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.brinelio.sovi.bluesound.R;

public abstract class ItemSwipeContainerBinding extends ViewDataBinding {

    @NonNull
    public final RecyclerView list;

    protected ItemSwipeContainerBinding(Object _bindingComponent, View _root, int _localFieldCount
        , RecyclerView list
        ) {
        super(_bindingComponent, _root, _localFieldCount);
         this.list = list;
    }
    // inflate and bind methods

    @NonNull
    public static ItemSwipeContainerBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        androidx.databinding.DataBindingUtil.getDefaultComponent();
        // The default component is fetched and discarded; the delegated call still receives null.
        return inflate(inflater, root, attachToRoot, null);
    }
    @Deprecated @NonNull
    public static ItemSwipeContainerBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // The cast holds only if the layout's binding is this type or a subclass; otherwise it
        // throws ClassCastException.
        return (ItemSwipeContainerBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_swipe_container, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemSwipeContainerBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        androidx.databinding.DataBindingUtil.getDefaultComponent();
        return inflate(inflater, null);
    }
    @Deprecated @NonNull
    public static ItemSwipeContainerBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object bindingComponent) {
        // With no parent and no attachment, the caller must add the returned root view.
        return (ItemSwipeContainerBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_swipe_container, null, false, bindingComponent);
    }
    @NonNull
    public static ItemSwipeContainerBinding bind(@NonNull android.view.View view) {
        androidx.databinding.DataBindingUtil.getDefaultComponent();
        return bind(view, null);
    }
    @Deprecated @NonNull
    public static ItemSwipeContainerBinding bind(@NonNull android.view.View view, @Nullable Object bindingComponent) {
        // Binds a view already inflated from item_swipe_container rather than inflating a new one.
        return (ItemSwipeContainerBinding)bind(bindingComponent, view, R.layout.item_swipe_container);
    }

}
