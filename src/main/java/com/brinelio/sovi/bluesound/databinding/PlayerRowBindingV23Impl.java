/*
 * Makes a foreground drawable set on this binding reach the row view too. The override first lets
 * the base setter store the drawable. It then applies the drawable to the child view cached at
 * construction, but only when getBuildSdkInt allows it. Last, it notifies observers that the
 * property changed.
 */
package com.brinelio.sovi.bluesound.databinding;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * The layout-v23 player row: the same bindings as PlayerRowBindingImpl, plus the row foreground,
 * which View can draw from API 23 on. The row is the root's first child, as in the layout.
 */
public class PlayerRowBindingV23Impl extends PlayerRowBindingImpl {

    @NonNull
    private final View mboundView1;

    public PlayerRowBindingV23Impl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
        this.mboundView1 = ((ViewGroup) root).getChildAt(0);
    }

    @Override
    public void setPlayerRowForeground(@Nullable android.graphics.drawable.Drawable PlayerRowForeground) {
        super.setPlayerRowForeground(PlayerRowForeground);
        if (getBuildSdkInt() >= 23) {
            this.mboundView1.setForeground(PlayerRowForeground);
        }
        notifyPropertyChanged(75);
    }
}
