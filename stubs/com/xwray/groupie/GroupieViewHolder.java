// Stand-in for Groupie (com.github.lisawray.groupie, not served): the view holder of an Item, passing clicks to the adapter's listener.
package com.xwray.groupie;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class GroupieViewHolder extends RecyclerView.ViewHolder {
    private Item item;
    private OnItemClickListener onItemClickListener;
    private final View.OnClickListener clickListener = v -> {
        if (onItemClickListener != null && item != null) {
            onItemClickListener.onItemClick(item, v);
        }
    };

    public GroupieViewHolder(View rootView) {
        super(rootView);
    }

    /**
     * Only a click listener is attached here; Groupie's view holder takes a long-click listener in
     * this call as well and attaches it the same way.
     */
    public void bind(Item item, OnItemClickListener onItemClickListener) {
        this.item = item;
        if (onItemClickListener != null && item.isClickable()) {
            itemView.setOnClickListener(clickListener);
            this.onItemClickListener = onItemClickListener;
        }
    }

    public void unbind() {
        if (onItemClickListener != null) {
            itemView.setOnClickListener(null);
        }
        item = null;
        onItemClickListener = null;
    }

    public Item getItem() {
        return item;
    }

    public View getRoot() {
        return itemView;
    }
}
