/*
 * Abstract binding type for the hub row layout. It holds a PlayerViewModel and a
 * PlayerListAdapter.PlayerRowListener as bindable fields with getters, and subclasses supply the
 * setters. Static factories inflate R.layout.hub_row or wrap an existing view and cast the result
 * to this type. The non-deprecated overloads fetch and discard the default component and pass null
 * on.
 */
package com.brinelio.sovi.bluesound.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brinelio.sovi.adapters.PlayerListAdapter;
import com.brinelio.sovi.bluesound.R;
import com.brinelio.sovi.model.content.PlayerViewModel;

public abstract class HubRowBinding extends ViewDataBinding {

    /**
     * HubRowBindingImpl reads this for the row's icon, name and status text, and reads it again at
     * click time to get the player handed to the listener.
     */
    @Bindable
    protected PlayerViewModel mModel;
    /**
     * Read only when the settings button is clicked. A null listener makes that click do nothing.
     */
    @Bindable
    protected PlayerListAdapter.PlayerRowListener mCallback;

    protected HubRowBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
    /**
     * HubRowBindingImpl stores the model and schedules a rebind instead of updating the views at
     * once.
     */
    public abstract void setModel(PlayerViewModel model);

    public PlayerViewModel getModel() {
        return mModel;
    }
    public abstract void setCallback(PlayerListAdapter.PlayerRowListener callback);

    public PlayerListAdapter.PlayerRowListener getCallback() {
        return mCallback;
    }
    @NonNull
    public static HubRowBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, root, attachToRoot, null);
    }
    @NonNull
    @Deprecated
    public static HubRowBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (HubRowBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.hub_row, root, attachToRoot, component);
    }
    @NonNull
    public static HubRowBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, null);
    }
    @NonNull
    @Deprecated
    public static HubRowBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object component) {
        return (HubRowBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.hub_row, null, false, component);
    }
    /**
     * Wraps a view already inflated from this layout instead of creating one.
     */
    public static HubRowBinding bind(@NonNull android.view.View view) {
        DataBindingUtil.getDefaultComponent();
        return bind(view, null);
    }
    @Deprecated
    public static HubRowBinding bind(@NonNull android.view.View view, @Nullable Object component) {
        return (HubRowBinding)bind(component, view, R.layout.hub_row);
    }
}
