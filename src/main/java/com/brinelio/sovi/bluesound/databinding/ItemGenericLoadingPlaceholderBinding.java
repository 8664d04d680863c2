package com.brinelio.sovi.bluesound.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brinelio.sovi.bluesound.R;

/**
 * Binding for item_generic_loading_placeholder. It declares no bindable variables, so it only
 * offers ways to inflate the layout or attach to an existing view.
 */
public abstract class ItemGenericLoadingPlaceholderBinding extends ViewDataBinding {

    protected ItemGenericLoadingPlaceholderBinding(Object _bindingComponent, View _root, int _localFieldCount
        ) {
        // The implementation passes 0 for _localFieldCount because this layout observes no fields.
        super(_bindingComponent, _root, _localFieldCount);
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
    public static ItemGenericLoadingPlaceholderBinding inflate(@NonNull LayoutInflater inflater) {
        // The default component is fetched but not used; null is passed as the component.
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
    public static ItemGenericLoadingPlaceholderBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // The view is inflated detached, with no parent layout params.
        return (ItemGenericLoadingPlaceholderBinding)ViewDataBinding.inflateInternal(inflater,
        R.layout.item_generic_loading_placeholder, null, false, bindingComponent);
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
    public static ItemGenericLoadingPlaceholderBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Same discarded lookup as above; null becomes the binding component.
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
    public static ItemGenericLoadingPlaceholderBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object bindingComponent) {
        // With attachToParent false, the parent only supplies layout params.
        return (ItemGenericLoadingPlaceholderBinding)ViewDataBinding.inflateInternal(inflater,
            R.layout.item_generic_loading_placeholder, parent, attachToParent, bindingComponent);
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
    public static ItemGenericLoadingPlaceholderBinding bind(@NonNull View view) {
        // Passes null as the component after the unused default lookup.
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
    public static ItemGenericLoadingPlaceholderBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // The cast throws ClassCastException if the view's binding belongs to another layout type.
        return (ItemGenericLoadingPlaceholderBinding)ViewDataBinding.bind(bindingComponent, view, R.layout.item_generic_loading_placeholder);
    }

}
