/*
 * Declares the binding for a work list item: a bindable Work and an overflow click listener whose
 * abstract setters an implementing subclass fills in, getters that return the stored values, and
 * static factories that inflate or bind the item_browse_work layout. Overloads without a component
 * forward a null component to the ViewDataBinding helpers, together with the layout id.
 */
package com.brinelio.sovi.bluesound.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class ItemBrowseWorkBinding extends ViewDataBinding {
    @Bindable
    protected com.brinelio.sovi.model.content.Work mWork;
    @Bindable
    protected android.view.View.OnClickListener mOverflowClickListener;

    /**
     * Holds no view fields of its own, since the subclass keeps every bound view; _localFieldCount
     * is passed straight to ViewDataBinding.
     */
    protected ItemBrowseWorkBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
    public abstract void setWork(@Nullable com.brinelio.sovi.model.content.Work Work);
    @Nullable
    public com.brinelio.sovi.model.content.Work getWork() {
        return mWork;
    }
    public abstract void setOverflowClickListener(@Nullable android.view.View.OnClickListener OverflowClickListener);
    @Nullable
    public android.view.View.OnClickListener getOverflowClickListener() {
        return mOverflowClickListener;
    }
    @NonNull
    public static ItemBrowseWorkBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, root, attachToRoot, null);
    }
    @NonNull
    @Deprecated
    public static ItemBrowseWorkBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ItemBrowseWorkBinding>inflateInternal(inflater, com.brinelio.sovi.bluesound.R.layout.item_browse_work, root, attachToRoot, component);
    }
    @NonNull
    public static ItemBrowseWorkBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, null);
    }
    @NonNull
    @Deprecated
    public static ItemBrowseWorkBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<ItemBrowseWorkBinding>inflateInternal(inflater, com.brinelio.sovi.bluesound.R.layout.item_browse_work, null, false, component);
    }
    public static ItemBrowseWorkBinding bind(@NonNull android.view.View view) {
        DataBindingUtil.getDefaultComponent();
        return bind(view, null);
    }
    /**
     * Casts the result of ViewDataBinding.bind for item_browse_work to this type.
     */
    @Deprecated
    public static ItemBrowseWorkBinding bind(@NonNull android.view.View view, @Nullable Object component) {
        return (ItemBrowseWorkBinding)bind(component, view, com.brinelio.sovi.bluesound.R.layout.item_browse_work);
    }
}
