/*
 * Declares the subwoofer row binding type for the subwoofer_row layout. It exposes the pair button
 * as a public field, holds a PlayerViewModel and a row listener with getters, and leaves their
 * setters to the implementation. Static factories inflate the layout or bind an existing view. The
 * overloads without a component fetch the default component, ignore it, and pass null to the
 * deprecated overloads, which cast the result to this type.
 */
package com.brinelio.sovi.bluesound.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brinelio.sovi.adapters.PlayerListAdapter;
import com.brinelio.sovi.bluesound.R;
import com.brinelio.sovi.model.content.PlayerViewModel;

public abstract class SubwooferRowBinding extends ViewDataBinding {
    @NonNull
    public final ImageButton pairSubwoofer;

    /**
     * Subclasses pass the pair button after the root and field count; this constructor only stores
     * it.
     */
    protected SubwooferRowBinding(Object _bindingComponent, View _root, int _localFieldCount
        ,ImageButton pairSubwoofer) {
        super(_bindingComponent, _root, _localFieldCount);
        this.pairSubwoofer = pairSubwoofer;
    }


    /**
     * Implementations store the model or callback and schedule a rebind; the getters below simply
     * return the stored fields.
     */
    public abstract void setModel(@Nullable PlayerViewModel model);
    @Nullable
    public PlayerViewModel getModel() { return mModel; }
    public abstract void setCallback(@Nullable PlayerListAdapter.PlayerRowListener Callback);
    @Nullable
    public PlayerListAdapter.PlayerRowListener getCallback() { return mCallback; }
    /**
     * Read both while binding and at click time, so a changed callback takes effect on the next
     * click.
     */
    @Nullable
    protected PlayerViewModel mModel;
    @Nullable
    protected PlayerListAdapter.PlayerRowListener mCallback;

    @NonNull
    public static SubwooferRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, root, attachToRoot, null);
    }
    @NonNull
    @Deprecated
    public static SubwooferRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // Inflates subwoofer_row under root, attaching only when attachToRoot is true, and casts
        // the binding for that layout.
        return (SubwooferRowBinding)ViewDataBinding.inflateInternal(inflater, R.layout.subwoofer_row, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static SubwooferRowBinding inflate(@NonNull LayoutInflater inflater) {
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, null);
    }
    @NonNull
    @Deprecated
    public static SubwooferRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // No parent and no attachment; the caller places the returned root view.
        return (SubwooferRowBinding)ViewDataBinding.inflateInternal(inflater, R.layout.subwoofer_row, null, false, bindingComponent);
    }
    @NonNull
    public static SubwooferRowBinding bind(@NonNull View view) {
        DataBindingUtil.getDefaultComponent();
        return bind(view, null);
    }
    @NonNull
    @Deprecated
    public static SubwooferRowBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // Binds an already-inflated subwoofer_row view instead of creating one.
        return (SubwooferRowBinding)ViewDataBinding.bind(bindingComponent, view, R.layout.subwoofer_row);
    }
}
