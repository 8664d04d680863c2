// Stand-in for Groupie (com.github.lisawray.groupie, not served): a RecyclerView adapter over a list of groups, following their changes.
package com.xwray.groupie;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class GroupAdapter<VH extends GroupieViewHolder> extends RecyclerView.Adapter<VH> implements GroupDataObserver {
    private final List<Group> groups = new ArrayList<>();
    private OnItemClickListener onItemClickListener;
    /**
     * This stub only stores and returns spanCount; Groupie's adapter also uses it in
     * getSpanSizeLookup to ask each item for its span size.
     */
    private int spanCount = 1;
    private Item lastItemForViewType;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public int getSpanCount() {
        return spanCount;
    }

    public void setSpanCount(int spanCount) {
        this.spanCount = spanCount;
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        Item<VH> item = getItemForViewType(viewType);
        View itemView = LayoutInflater.from(parent.getContext()).inflate(item.getLayout(), parent, false);
        return item.createViewHolder(itemView);
    }

    @SuppressWarnings("unchecked")
    private Item<VH> getItemForViewType(int viewType) {
        if (lastItemForViewType != null && lastItemForViewType.getViewType() == viewType) {
            return lastItemForViewType;
        }
        for (int i = 0; i < getItemCount(); i++) {
            Item item = getItem(i);
            if (item.getViewType() == viewType) {
                return item;
            }
        }
        throw new IllegalStateException("Could not find model for view type: " + viewType);
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        onBindViewHolder(holder, position, Collections.emptyList());
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(VH holder, int position, List<Object> payloads) {
        Item<VH> item = getItem(position);
        // Only a click listener reaches the item in this stub; Groupie's adapter also has
        // setOnItemLongClickListener and passes that listener to bind.
        item.bind(holder, position, payloads, onItemClickListener);
    }

    /**
     * Recycling is the only view lifecycle event this stub forwards to items; Groupie's adapter
     * also passes window attach and detach on to the item.
     */
    @Override
    @SuppressWarnings("unchecked")
    public void onViewRecycled(VH holder) {
        Item<VH> item = holder.getItem();
        if (item != null) {
            item.unbind(holder);
        }
    }

    @Override
    public int getItemViewType(int position) {
        lastItemForViewType = getItem(position);
        return lastItemForViewType.getViewType();
    }

    @Override
    public long getItemId(int position) {
        return getItem(position).getId();
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (Group group : groups) {
            count += group.getItemCount();
        }
        return count;
    }

    public Item getItem(VH holder) {
        return holder.getItem();
    }

    public Item getItem(int position) {
        int count = 0;
        for (Group group : groups) {
            if (position < count + group.getItemCount()) {
                return group.getItem(position - count);
            }
            count += group.getItemCount();
        }
        throw new IndexOutOfBoundsException("Requested position " + position + " in group adapter but there are only " + count + " items");
    }

    public int getAdapterPosition(Item item) {
        int count = 0;
        for (Group group : groups) {
            int position = group.getPosition(item);
            if (position >= 0) {
                return position + count;
            }
            count += group.getItemCount();
        }
        return -1;
    }

    /** Position of the first item of a top-level group, or -1. */
    public int getAdapterPosition(Group group) {
        int index = groups.indexOf(group);
        if (index < 0) {
            return -1;
        }
        int count = 0;
        for (int i = 0; i < index; i++) {
            count += groups.get(i).getItemCount();
        }
        return count;
    }

    /** The top-level group holding the item at an adapter position. */
    public Group getGroupAtAdapterPosition(int position) {
        int count = 0;
        for (Group group : groups) {
            if (position < count + group.getItemCount()) {
                return group;
            }
            count += group.getItemCount();
        }
        throw new IndexOutOfBoundsException("Requested position " + position + " in group adapter but there are only " + count + " items");
    }

    /** The top-level group holding the item, or null. */
    public Group getGroup(Item item) {
        for (Group group : groups) {
            if (group.getPosition(item) >= 0) {
                return group;
            }
        }
        return null;
    }

    public Group getTopLevelGroup(int index) {
        return groups.get(index);
    }

    public int getGroupCount() {
        return groups.size();
    }

    public void add(Group group) {
        add(groups.size(), group);
    }

    public void add(int index, Group group) {
        group.registerGroupDataObserver(this);
        groups.add(index, group);
        notifyItemRangeInserted(getAdapterPosition(group), group.getItemCount());
    }

    public void addAll(Collection<? extends Group> newGroups) {
        int position = getItemCount();
        int count = 0;
        for (Group group : newGroups) {
            group.registerGroupDataObserver(this);
            groups.add(group);
            count += group.getItemCount();
        }
        notifyItemRangeInserted(position, count);
    }

    public void remove(Group group) {
        int position = getAdapterPosition(group);
        if (position < 0) {
            return;
        }
        groups.remove(group);
        group.unregisterGroupDataObserver(this);
        notifyItemRangeRemoved(position, group.getItemCount());
    }

    /** Removes the top-level group holding the item at an adapter position. */
    public void removeGroupAtAdapterPosition(int position) {
        remove(getGroupAtAdapterPosition(position));
    }

    public void clear() {
        for (Group group : groups) {
            group.unregisterGroupDataObserver(this);
        }
        groups.clear();
        notifyDataSetChanged();
    }

    // Changes of a top-level group, moved to adapter positions.

    @Override
    public void onChanged(Group group) {
        int offset = getAdapterPosition(group);
        if (offset >= 0) notifyItemRangeChanged(offset, group.getItemCount());
    }

    @Override
    public void onItemInserted(Group group, int position) {
        onItemRangeInserted(group, position, 1);
    }

    @Override
    public void onItemChanged(Group group, int position) {
        onItemRangeChanged(group, position, 1);
    }

    @Override
    public void onItemChanged(Group group, int position, Object payload) {
        onItemRangeChanged(group, position, 1, payload);
    }

    @Override
    public void onItemRemoved(Group group, int position) {
        onItemRangeRemoved(group, position, 1);
    }

    @Override
    public void onItemRangeChanged(Group group, int positionStart, int itemCount) {
        int offset = getAdapterPosition(group);
        if (offset >= 0) notifyItemRangeChanged(offset + positionStart, itemCount);
    }

    @Override
    public void onItemRangeChanged(Group group, int positionStart, int itemCount, Object payload) {
        int offset = getAdapterPosition(group);
        if (offset >= 0) notifyItemRangeChanged(offset + positionStart, itemCount, payload);
    }

    @Override
    public void onItemRangeInserted(Group group, int positionStart, int itemCount) {
        int offset = getAdapterPosition(group);
        if (offset >= 0) notifyItemRangeInserted(offset + positionStart, itemCount);
    }

    @Override
    public void onItemRangeRemoved(Group group, int positionStart, int itemCount) {
        int offset = getAdapterPosition(group);
        if (offset >= 0) notifyItemRangeRemoved(offset + positionStart, itemCount);
    }

    @Override
    public void onItemMoved(Group group, int fromPosition, int toPosition) {
        int offset = getAdapterPosition(group);
        if (offset >= 0) notifyItemMoved(offset + fromPosition, offset + toPosition);
    }
}
