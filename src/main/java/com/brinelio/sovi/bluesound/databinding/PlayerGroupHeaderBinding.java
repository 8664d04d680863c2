/*
 * Declares the views and bound variables of the player group header layout, for subclasses such as
 * PlayerGroupHeaderBindingImpl and PlayerGroupHeaderBindingV23Impl to fill. The variable fields
 * are protected so that subclasses can read them while binding. The setters are abstract, so each
 * subclass chooses which dirty bit and rebind a change triggers; the getters just return the
 * stored field. The static inflate and bind methods pass R.layout.player_group_header to the
 * ViewDataBinding helpers and cast the result to this type.
 */
package com.brinelio.sovi.bluesound.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brinelio.sovi.adapters.PlayerListAdapter;
import com.brinelio.sovi.bluesound.R;
import com.brinelio.sovi.model.content.PlayerInfo;

public abstract class PlayerGroupHeaderBinding extends androidx.databinding.ViewDataBinding {

    /**
     * Declared nullable, unlike volume; the subclasses shown take it from slot 4 of their mapped
     * bindings.
     */
    @Nullable
    public final android.widget.ImageButton followMe;
    /**
     * Binding of the included volume layout. Subclasses forward lifecycle owners, invalidation and
     * pending-binding checks to it.
     */
    @NonNull
    public final com.brinelio.sovi.bluesound.databinding.IncludePlayerVolumeBinding volume;
    // variables
    @Nullable
    protected PlayerListAdapter.Contract mCallback;
    @Nullable
    protected PlayerInfo mMaster;
    @Nullable
    protected android.graphics.drawable.Drawable mGroupRowBackground;
    /**
     * A primitive, so it reads false until setSelected is called.
     */
    protected boolean mSelected;
    @Nullable
    protected android.graphics.drawable.Drawable mGroupRowForeground;

    /**
     * _localFieldCount tells the base class how many observed objects it tracks; the subclasses
     * pass 1, which reserves local field 0 for the volume binding.
     */
    protected PlayerGroupHeaderBinding(@Nullable Object _bindingComponent, @NonNull View _root,
        int _localFieldCount, @Nullable android.widget.ImageButton followMe,
        @NonNull com.brinelio.sovi.bluesound.databinding.IncludePlayerVolumeBinding volume
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.followMe = followMe;
        this.volume = volume;
    }

    public abstract void setCallback(@Nullable PlayerListAdapter.Contract Callback);

    @Nullable
    public PlayerListAdapter.Contract getCallback() {
        return mCallback;
    }
    public abstract void setMaster(@Nullable PlayerInfo Master);

    @Nullable
    public PlayerInfo getMaster() {
        return mMaster;
    }
    public abstract void setGroupRowBackground(@Nullable android.graphics.drawable.Drawable GroupRowBackground);

    @Nullable
    public android.graphics.drawable.Drawable getGroupRowBackground() {
        return mGroupRowBackground;
    }
    public abstract void setSelected(boolean Selected);

    public boolean getSelected() {
        return mSelected;
    }
    public abstract void setGroupRowForeground(@Nullable android.graphics.drawable.Drawable GroupRowForeground);

    @Nullable
    public android.graphics.drawable.Drawable getGroupRowForeground() {
        return mGroupRowForeground;
    }

    @NonNull
    public static PlayerGroupHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        DataBindingUtil.getDefaultComponent();
        // Hands a null component to the four-argument overload; the inflated root is attached to
        // root only when attachToRoot is true.
        return inflate(inflater, root, attachToRoot, null);
    }
    @NonNull
    @Deprecated
    public static PlayerGroupHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return (PlayerGroupHeaderBinding)ViewDataBinding.<PlayerGroupHeaderBinding>inflateInternal(inflater, R.layout.player_group_header, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static PlayerGroupHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        DataBindingUtil.getDefaultComponent();
        // Inflates with a null parent and attachToRoot false, so the returned root view belongs to
        // no container.
        return inflate(inflater, null);
    }
    @NonNull
    @Deprecated
    public static PlayerGroupHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        return (PlayerGroupHeaderBinding)ViewDataBinding.<PlayerGroupHeaderBinding>inflateInternal(inflater, R.layout.player_group_header, null, false, bindingComponent);
    }
    @NonNull
    public static PlayerGroupHeaderBinding bind(@NonNull View view) {
        DataBindingUtil.getDefaultComponent();
        return bind(view, null);
    }
    @NonNull
    @Deprecated
    public static PlayerGroupHeaderBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // Binds an already inflated view instead of creating one; the layout id tells the base
        // class which binding to build for that view.
        return (PlayerGroupHeaderBinding)bind(bindingComponent, view, R.layout.player_group_header);
    }
}
