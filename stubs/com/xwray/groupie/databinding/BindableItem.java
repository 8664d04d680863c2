// Stand-in for Groupie's data-binding module (com.github.lisawray.groupie:groupie-databinding, not served): an item bound through its layout's binding.
package com.xwray.groupie.databinding;

import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.xwray.groupie.Item;

import java.util.Collections;
import java.util.List;

public abstract class BindableItem<T extends ViewDataBinding> extends Item<GroupieViewHolder<T>> {
    public BindableItem() {
        super();
    }

    protected BindableItem(long id) {
        super(id);
    }

    @Override
    public GroupieViewHolder<T> createViewHolder(View itemView) {
        T binding = DataBindingUtil.bind(itemView);
        return new GroupieViewHolder<>(binding);
    }

    @Override
    public void bind(GroupieViewHolder<T> viewHolder, int position) {
        // Forwards to the payload version with an empty list; Groupie's BindableItem throws a
        // RuntimeException from this method instead.
        bind(viewHolder, position, Collections.emptyList());
    }

    /** Binds, then writes the values into the views at once so the row is measured with them. */
    @Override
    public void bind(GroupieViewHolder<T> viewHolder, int position, List<Object> payloads) {
        bind(viewHolder.binding, position, payloads);
        viewHolder.binding.executePendingBindings();
    }

    public abstract void bind(T viewBinding, int position);

    public void bind(T viewBinding, int position, List<Object> payloads) {
        bind(viewBinding, position);
    }

    @Override
    public void unbind(GroupieViewHolder<T> viewHolder) {
        super.unbind(viewHolder);
    }
}
