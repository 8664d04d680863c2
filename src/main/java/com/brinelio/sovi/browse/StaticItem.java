/*
 * Base for display-only rows. Items are not clickable and bind nothing, so subclasses only choose
 * a layout.
 */
package com.brinelio.sovi.browse;

import androidx.databinding.ViewDataBinding;

import com.xwray.groupie.databinding.BindableItem;

public abstract class StaticItem<T extends ViewDataBinding> extends BindableItem<T> {
    @Override
    public boolean isClickable() {
        return false;
    }

    @Override
    public void bind(T binding, int position) {

    }
}
