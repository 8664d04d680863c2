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
 * Binding for item_icon, holding a selected state and an icon URL. The icon view is public so
 * callers can reach it directly.
 */
public abstract class ItemIconBinding extends ViewDataBinding {

    /**
     * In the implementation this is the view at binding index 1, with the root at index 0.
     */
    @NonNull
    public final android.widget.ImageView icon;

    /**
     * A primitive, so getSelected returns false until a value is set.
     */
    @Bindable
    protected boolean mSelected;
    @Bindable
    protected String mIconUrl;

    /**
     * The icon view is assigned before any subclass code runs, because the subclass constructor
     * clears its tag right after this call.
     */
    protected ItemIconBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView icon) {
        super(_bindingComponent, _root, _localFieldCount);
        this.icon = icon;
    }
    /**
     * The setter is abstract so the implementation can flag the change and schedule a rebind.
     */
    public abstract void setSelected(boolean Selected);
    public boolean getSelected() {
        return mSelected;
    }
    public abstract void setIconUrl(@Nullable String IconUrl);
    @Nullable
    public String getIconUrl() {
        return mIconUrl;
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
    public static ItemIconBinding inflate(@NonNull LayoutInflater inflater) {
        // The default component lookup is discarded, and null is passed on.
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
    public static ItemIconBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // The view is inflated without a parent and is left unattached.
        return (ItemIconBinding)ViewDataBinding.inflateInternal(inflater,
        R.layout.item_icon, null, false, bindingComponent);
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
    public static ItemIconBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        DataBindingUtil.getDefaultComponent();
        // Delegates with a null component after the unused lookup.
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
    public static ItemIconBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object bindingComponent) {
        // With attachToParent false, the parent is used only for layout params.
        return (ItemIconBinding)ViewDataBinding.inflateInternal(inflater,
            R.layout.item_icon, parent, attachToParent, bindingComponent);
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
    public static ItemIconBinding bind(@NonNull View view) {
        DataBindingUtil.getDefaultComponent();
        // Passes null as the component.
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
    public static ItemIconBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // The cast throws ClassCastException if the binding found is of another type.
        return (ItemIconBinding)ViewDataBinding.bind(bindingComponent, view, R.layout.item_icon);
    }
}
