package com.brinelio.sovi.bluesound.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brinelio.sovi.bluesound.R;

/**
 * Abstract binding for item_generic_list_item, holding a text and an overflow click listener. The
 * getters return the last values passed to the setters, not values read back from the views.
 */
public abstract class ItemGenericListItemBinding extends ViewDataBinding {

    /**
     * These fields are written only by the subclass setters, which also mark them dirty and
     * schedule a rebind. Assigning them directly would not update the views.
     */
    @Bindable
    protected String mText;
    @Bindable
    protected View.OnClickListener mOverflowClickListener;

    protected ItemGenericListItemBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
    /**
     * Abstract so that the implementation can record a dirty bit and request a rebind along with
     * storing the value.
     */
    public abstract void setText(@Nullable String Text);
    @Nullable
    public String getText() {
        return mText;
    }
    public abstract void setOverflowClickListener(@Nullable android.view.View.OnClickListener OverflowClickListener);
    @Nullable
    public android.view.View.OnClickListener getOverflowClickListener() {
        return mOverflowClickListener;
    }

    /**
     * Inflates the view and obtains the bound instance with the default layout inflater.
     * <p>
     * The view hierarchy will not be attached to a parent view and the component will use the
     * default binding component. If access to another binding component is needed see
     * inflate(LayoutInflater, Object).
     *
     * @param inflater The inflater to use when inflating the view
     * @return The bound view
     */
    @NonNull
    public static ItemGenericListItemBinding inflate(@NonNull LayoutInflater inflater) {
        // The returned component is discarded, and null is passed on as the binding component.
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, null);
    }

    /**
     * Inflates the view and obtains the bound instance with the default layout inflater.
     * <p>
     * A binding component can be passed to resolve binding implementations. The view hierarchy
     * will not be attached to a parent view.
     *
     * @param inflater The inflater to use when the view and binding instance are created
     * @param bindingComponent The binding component to resolve dependencies
     * @return The bound view
     */
    @Deprecated
    @NonNull
    public static ItemGenericListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // The view is inflated with no parent and is not attached, so no parent layout params are
        // applied.
        return (ItemGenericListItemBinding)ViewDataBinding.inflateInternal(inflater,
        R.layout.item_generic_list_item, null, false, bindingComponent);
    }

    /**
     * Inflates the view and obtains the bound instance for the given parent.
     * <p>
     * The view hierarchy will be attached to the provided parent.
     *
     * @param inflater The inflater to use when the view and binding instance are created
     * @param parent The parent to which is view should be attached
     * @param attachToParent <code>true</code> if the view should be attached to the
     *      parent within the function. <code>false</code> otherwise.
     * @return The bound view
     */
    @NonNull
    public static ItemGenericListItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, parent, attachToParent, null);
    }

    /**
     * Inflates the view and obtains the bound instance for the given parent.
     * <p>
     * A binding component can be passed to resolve binding implementations. The view hierarchy
     * will be attached to the provided parent.
     *
     * @param inflater The inflater to use when the view and binding instance are created
     * @param parent The parent to which is view should be attached
     * @param attachToParent <code>true</code> if the view should be attached to the
     *      parent within the function. <code>false</code> otherwise.
     * @param bindingComponent The binding component to resolve dependencies
     * @return The bound view
     */
    @Deprecated
    @NonNull
    public static ItemGenericListItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object bindingComponent) {
        // When attachToParent is false, LayoutInflater uses the parent only to build layout params
        // and does not add the view to it.
        return (ItemGenericListItemBinding)ViewDataBinding.inflateInternal(inflater,
            R.layout.item_generic_list_item, parent, attachToParent, bindingComponent);
    }

    /**
     * Obtains the bound instance from a view
     * <p>
     * The binder will search for the bound instance in the view hierarchy, or create a default
     * component if none is found.
     *
     * @param view The root view that should have a bound instance
     * @return The bound view
     */
    @NonNull
    public static ItemGenericListItemBinding bind(@NonNull View view) {
        DataBindingUtil.getDefaultComponent();
        return bind(view, null);
    }

    /**
     * Obtains the bound instance from a view
     * <p>
     * The binder will search for the bound instance in the view hierarchy
     *
     * @param view The root view that should have a bound instance
     * @param bindingComponent The binding component to use if a new binding instance is created
     * @return The bound view
     */
    @Deprecated
    @NonNull
    public static ItemGenericListItemBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // The cast throws ClassCastException if the binding found for the view is of another type.
        return (ItemGenericListItemBinding)ViewDataBinding.bind(bindingComponent, view, R.layout.item_generic_list_item);
    }
}
