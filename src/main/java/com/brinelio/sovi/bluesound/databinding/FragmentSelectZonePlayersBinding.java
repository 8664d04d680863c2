/*
 * Declares the list and Next button of the zone-player selection layout plus a loading property
 * whose setter the generated subclass supplies. Every static inflate and bind method resolves to
 * fragment_select_zone_players and returns this type; the variants without a component call
 * DataBindingUtil.getDefaultComponent() and then pass null.
 */
package com.brinelio.sovi.bluesound.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.brinelio.sovi.bluesound.R;

public abstract class FragmentSelectZonePlayersBinding extends ViewDataBinding {
    @NonNull
    public final RecyclerView list;

    @NonNull
    public final Button next;

    /**
     * Last value given to setLoading; false until first set, which is what the first binding pass
     * applies.
     */
    protected boolean mLoading;

    protected FragmentSelectZonePlayersBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                               RecyclerView list, Button next) {
        super(_bindingComponent, _root, _localFieldCount);
        this.list = list;
        this.next = next;
    }

    public abstract void setLoading(boolean loading);

    public boolean getLoading() {
        return mLoading;
    }

    public static FragmentSelectZonePlayersBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, root, attachToRoot, null);
    }

    @Deprecated
    public static FragmentSelectZonePlayersBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Deprecated form taking an explicit binding component; the non-deprecated overloads reach
        // it with null.
        return ViewDataBinding.<FragmentSelectZonePlayersBinding>inflateInternal(inflater, R.layout.fragment_select_zone_players, root, attachToRoot, component);
    }

    public static FragmentSelectZonePlayersBinding inflate(@NonNull LayoutInflater inflater) {
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, null);
    }

    @Deprecated
    public static FragmentSelectZonePlayersBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<FragmentSelectZonePlayersBinding>inflateInternal(inflater, R.layout.fragment_select_zone_players, null, false, component);
    }

    public static FragmentSelectZonePlayersBinding bind(@NonNull View view) {
        DataBindingUtil.getDefaultComponent();
        return bind(view, null);
    }

    @Deprecated
    public static FragmentSelectZonePlayersBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes the view is the root of a fragment_select_zone_players layout.
        return (FragmentSelectZonePlayersBinding)bind(component, view, R.layout.fragment_select_zone_players);
    }
}
