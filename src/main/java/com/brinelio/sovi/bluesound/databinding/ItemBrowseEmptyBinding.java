/*
 * Binding type for the empty-browse layout, which has two variables: a text resource id and an
 * icon drawable. The inflate overloads and bind create or wrap item_browse_empty views and cast
 * them to this type. Both setters are abstract, so a subclass decides how the values reach the
 * views, while the getters return the stored fields.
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

public abstract class ItemBrowseEmptyBinding extends ViewDataBinding {
    /**
     * A string or other resource id; it holds the int default 0 until set.
     */
    protected int mTextResource;
    /**
     * null until setIcon is called.
     */
    protected Drawable mIcon;

    @NonNull
    public static ItemBrowseEmptyBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        DataBindingUtil.getDefaultComponent();
        // Overloads without a component forward null.
        return inflate(inflater, root, attachToRoot, null);
    }

    @NonNull
    @Deprecated
    public static ItemBrowseEmptyBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The layout id decides which view tree and binding subclass are returned.
        return (ItemBrowseEmptyBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_browse_empty, root,
                attachToRoot, component);
    }

    @NonNull
    public static ItemBrowseEmptyBinding inflate(@NonNull LayoutInflater inflater) {
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, null);
    }

    @NonNull
    @Deprecated
    public static ItemBrowseEmptyBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return (ItemBrowseEmptyBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_browse_empty, null,
                false, component);
    }

    /**
     * Wraps a view already inflated from item_browse_empty.
     */
    public static ItemBrowseEmptyBinding bind(@NonNull View view) {
        DataBindingUtil.getDefaultComponent();
        return bind(view, null);
    }

    @Deprecated
    public static ItemBrowseEmptyBinding bind(@NonNull View view,
            @Nullable Object component) {
        return (ItemBrowseEmptyBinding)bind(component, view, R.layout.item_browse_empty);
    }

    /**
     * localFieldCount is passed to ViewDataBinding as the number of observed fields.
     */
    protected ItemBrowseEmptyBinding(Object bindingComponent, View root,
            int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
    /**
     * Takes a plain resource id, not resolved text.
     */
    public abstract void setTextResource(int TextResource);

    /**
     * Returns 0 if the setter was never called.
     */
    public int getTextResource() {
        return mTextResource;
    }
    public abstract void setIcon(@Nullable Drawable Icon);

    @Nullable
    public Drawable getIcon() {
        return mIcon;
    }
}
