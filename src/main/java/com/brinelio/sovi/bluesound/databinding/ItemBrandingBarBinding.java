/*
 * Binding type for the branding bar layout, which has one variable, a banner drawable. The inflate
 * overloads and bind create or wrap item_branding_bar views and cast them to this type. setBanner
 * is abstract, so the subclass decides how a new banner reaches the view, while getBanner returns
 * the stored field.
 */
package com.brinelio.sovi.bluesound.databinding;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brinelio.sovi.bluesound.R;

public abstract class ItemBrandingBarBinding extends ViewDataBinding {
    /**
     * The last drawable passed to setBanner; null until one is set, and null is allowed.
     */
    protected Drawable mBanner;

    @NonNull
    public static ItemBrandingBarBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        DataBindingUtil.getDefaultComponent();
        // The no-component overloads forward null as the component.
        return inflate(inflater, root, attachToRoot, null);
    }

    @NonNull
    @Deprecated
    public static ItemBrandingBarBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The layout id decides which view tree and binding subclass come back.
        return (ItemBrandingBarBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_branding_bar, root,
                attachToRoot, component);
    }

    @NonNull
    public static ItemBrandingBarBinding inflate(@NonNull LayoutInflater inflater) {
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, null);
    }

    @NonNull
    @Deprecated
    public static ItemBrandingBarBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return (ItemBrandingBarBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_branding_bar, null,
                false, component);
    }

    /**
     * Wraps a view already inflated from item_branding_bar.
     */
    public static ItemBrandingBarBinding bind(@NonNull View view) {
        DataBindingUtil.getDefaultComponent();
        return bind(view, null);
    }

    @Deprecated
    public static ItemBrandingBarBinding bind(@NonNull View view,
            @Nullable Object component) {
        return (ItemBrandingBarBinding)bind(component, view, R.layout.item_branding_bar);
    }

    protected ItemBrandingBarBinding(Object bindingComponent, View root,
            int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
    /**
     * ItemBrandingBarBindingImpl stores the value in mBanner, marks it dirty and requests a
     * rebind.
     */
    public abstract void setBanner(@Nullable Drawable Banner);

    @Nullable
    public Drawable getBanner() {
        return mBanner;
    }
}
