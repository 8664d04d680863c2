/*
 * Abstract binding type for the mini status bar layout. It holds a bindable Drawable icon and a
 * String status with getters, and subclasses supply the setters. Static factories inflate
 * R.layout.include_mini_status_bar or wrap an existing view. The non-deprecated overloads fetch
 * and discard the default component and pass a null component to the deprecated ones.
 */
package com.brinelio.sovi.bluesound.databinding;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brinelio.sovi.bluesound.R;

public abstract class IncludeMiniStatusBarBinding extends ViewDataBinding {

    /**
     * Filled only through a subclass's setIcon, and returned unchanged by getIcon.
     */
    @Bindable
    protected Drawable mIcon;
    @Bindable
    protected String mStatus;

    protected IncludeMiniStatusBarBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
    /**
     * Has no body here, so each concrete binding decides how a new icon reaches its views.
     */
    public abstract void setIcon(Drawable icon);

    public Drawable getIcon() {
        return mIcon;
    }
    public abstract void setStatus(String status);

    public String getStatus() {
        return mStatus;
    }
    @NonNull
    public static IncludeMiniStatusBarBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // The default component is fetched and discarded, and the call then goes to the overload
        // that takes a component, with null.
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, root, attachToRoot, null);
    }
    @NonNull
    @Deprecated
    public static IncludeMiniStatusBarBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (IncludeMiniStatusBarBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.include_mini_status_bar, root, attachToRoot, component);
    }
    @NonNull
    public static IncludeMiniStatusBarBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, null);
    }
    @NonNull
    @Deprecated
    public static IncludeMiniStatusBarBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object component) {
        return (IncludeMiniStatusBarBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.include_mini_status_bar, null, false, component);
    }
    /**
     * Wraps a view already inflated from this layout instead of inflating a new one.
     */
    public static IncludeMiniStatusBarBinding bind(@NonNull android.view.View view) {
        DataBindingUtil.getDefaultComponent();
        return bind(view, null);
    }
    @Deprecated
    public static IncludeMiniStatusBarBinding bind(@NonNull android.view.View view, @Nullable Object component) {
        return (IncludeMiniStatusBarBinding)bind(component, view, R.layout.include_mini_status_bar);
    }
}
