/*
 * Abstract binding base for the item_recent_search layout, holding one bindable suggestion string
 * that a concrete subclass applies to the view. Every static factory ends in
 * ViewDataBinding.inflateInternal or bind, called with this layout id. The overloads without a
 * component call getDefaultComponent, discard its result, and pass null on.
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

public abstract class ItemRecentSearchBinding extends ViewDataBinding {
    /**
     * Holds whatever the last setSuggestion call stored; it stays null until a value is set.
     */
    @Bindable
    protected String mSuggestion;

    protected ItemRecentSearchBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
    /**
     * Implementations store the value and mark it dirty, so the next binding pass writes it to the
     * view.
     */
    public abstract void setSuggestion(@Nullable String Suggestion);

    @Nullable
    public String getSuggestion() {
        return mSuggestion;
    }

    @NonNull
    public static ItemRecentSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The returned default component is not used; the component that reaches inflateInternal
        // is null.
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, root, attachToRoot, null);
    }
    @NonNull
    @Deprecated
    public static ItemRecentSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The result is cast to this abstract type; the concrete instance is created by the
        // data-binding mapper for this layout id.
        return (ItemRecentSearchBinding)ViewDataBinding.<ItemRecentSearchBinding>inflateInternal(inflater, R.layout.item_recent_search, root, attachToRoot, component);
    }
    @NonNull
    public static ItemRecentSearchBinding inflate(@NonNull LayoutInflater inflater) {
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, null);
    }
    @NonNull
    @Deprecated
    public static ItemRecentSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With a null root and attachToRoot false, the caller must add the returned root view to a
        // parent.
        return (ItemRecentSearchBinding)ViewDataBinding.<ItemRecentSearchBinding>inflateInternal(inflater, R.layout.item_recent_search, null, false, component);
    }
    @NonNull
    public static ItemRecentSearchBinding bind(@NonNull View view) {
        DataBindingUtil.getDefaultComponent();
        return bind(view, null);
    }
    @NonNull
    @Deprecated
    public static ItemRecentSearchBinding bind(@NonNull View view, @Nullable Object component) {
        // Binds a view that is already inflated instead of inflating a new one, using the same
        // layout id.
        return (ItemRecentSearchBinding)bind(component, view, R.layout.item_recent_search);
    }
}
