/*
 * Abstract binding base for the item_recent_search_header layout, holding a title, an action label
 * and a RecentSearchCallback. A concrete subclass implements the three setters and turns a click
 * on the action view into a call on the callback. Getters return the stored fields as they are,
 * null until set. The static factories follow the pattern shared by the other bindings: the
 * overloads without a component call getDefaultComponent, discard its result, and pass null to
 * inflateInternal or bind with this layout id.
 */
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
import com.brinelio.sovi.browse.search.SearchFragment;

public abstract class ItemRecentSearchHeaderBinding extends ViewDataBinding {
    /**
     * The title and action are independent strings, each shown in its own text view by the
     * subclass.
     */
    @Bindable
    protected String mTitle;
    @Bindable
    protected String mAction;
    /**
     * Stored for click-time use; the subclass reads this field when the action view is clicked,
     * not when the binding pass runs.
     */
    @Bindable
    protected SearchFragment.RecentSearchCallback mCallback;

    protected ItemRecentSearchHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
    /**
     * Each setter is expected to store its value, set a dirty bit and request a rebind.
     */
    public abstract void setTitle(@Nullable String Title);
    public abstract void setAction(@Nullable String Action);
    public abstract void setCallback(@Nullable com.brinelio.sovi.browse.search.SearchFragment.RecentSearchCallback Callback);

    @Nullable
    public String getTitle() {
        return mTitle;
    }
    @Nullable
    public String getAction() {
        return mAction;
    }
    @Nullable
    public com.brinelio.sovi.browse.search.SearchFragment.RecentSearchCallback getCallback() {
        return mCallback;
    }

    @NonNull
    public static ItemRecentSearchHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The default component is fetched but not used; null is passed on as the component.
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, root, attachToRoot, null);
    }
    @NonNull
    @Deprecated
    public static ItemRecentSearchHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The cast relies on the data-binding mapper returning the subclass registered for
        // item_recent_search_header.
        return (ItemRecentSearchHeaderBinding)ViewDataBinding.<ItemRecentSearchHeaderBinding>inflateInternal(inflater, R.layout.item_recent_search_header, root, attachToRoot, component);
    }
    @NonNull
    public static ItemRecentSearchHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, null);
    }
    @NonNull
    @Deprecated
    public static ItemRecentSearchHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // A null root and attachToRoot false leave the inflated view detached, for the caller to
        // place.
        return (ItemRecentSearchHeaderBinding)ViewDataBinding.<ItemRecentSearchHeaderBinding>inflateInternal(inflater, R.layout.item_recent_search_header, null, false, component);
    }
    @NonNull
    public static ItemRecentSearchHeaderBinding bind(@NonNull View view) {
        DataBindingUtil.getDefaultComponent();
        return bind(view, null);
    }
    @NonNull
    @Deprecated
    public static ItemRecentSearchHeaderBinding bind(@NonNull View view, @Nullable Object component) {
        // Wraps an existing view of this layout rather than inflating a new one.
        return (ItemRecentSearchHeaderBinding)bind(component, view, R.layout.item_recent_search_header);
    }
}
