// Stand-in for Groupie (com.github.lisawray.groupie, not served): a group of child groups, passing their changes on at its own positions.
package com.xwray.groupie;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListUpdateCallback;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class NestedGroup implements Group, GroupDataObserver {
    private final List<GroupDataObserver> observers = new ArrayList<>();

    public abstract Group getGroup(int position);

    public abstract int getGroupCount();

    /** Index of group among this group's children, or -1. */
    public abstract int getPosition(Group group);

    @Override
    public int getItemCount() {
        int size = 0;
        for (int i = 0; i < getGroupCount(); i++) {
            size += getGroup(i).getItemCount();
        }
        return size;
    }

    @Override
    public Item getItem(int position) {
        int previous = 0;
        for (int i = 0; i < getGroupCount(); i++) {
            Group group = getGroup(i);
            int size = group.getItemCount();
            if (position < previous + size) {
                return group.getItem(position - previous);
            }
            previous += size;
        }
        throw new IndexOutOfBoundsException("Wanted item at " + position + " but there are only " + getItemCount() + " items");
    }

    @Override
    public int getPosition(Item item) {
        int previous = 0;
        for (int i = 0; i < getGroupCount(); i++) {
            Group group = getGroup(i);
            int position = group.getPosition(item);
            if (position >= 0) {
                return position + previous;
            }
            previous += group.getItemCount();
        }
        return -1;
    }

    protected int getItemCountBeforeGroup(int groupIndex) {
        int size = 0;
        for (int i = 0; i < groupIndex; i++) {
            size += getGroup(i).getItemCount();
        }
        return size;
    }

    @Override
    public void registerGroupDataObserver(GroupDataObserver groupDataObserver) {
        // A second registration of the same observer is silently ignored here; Groupie's
        // observable throws an IllegalStateException for it instead.
        if (!observers.contains(groupDataObserver)) {
            observers.add(groupDataObserver);
        }
    }

    @Override
    public void unregisterGroupDataObserver(GroupDataObserver groupDataObserver) {
        observers.remove(groupDataObserver);
    }

    public void add(Group group) {
        group.registerGroupDataObserver(this);
    }

    public void addAll(Collection<? extends Group> groups) {
        for (Group group : groups) {
            group.registerGroupDataObserver(this);
        }
    }

    public void remove(Group group) {
        group.unregisterGroupDataObserver(this);
    }

    public void removeAll(Collection<? extends Group> groups) {
        for (Group group : groups) {
            group.unregisterGroupDataObserver(this);
        }
    }

    // Changes of a child, moved to this group's positions (ignored while the child is not shown).

    private int offsetOf(Group group) {
        int index = getPosition(group);
        return index < 0 ? -1 : getItemCountBeforeGroup(index);
    }

    @Override
    public void onChanged(Group group) {
        int offset = offsetOf(group);
        if (offset >= 0) notifyItemRangeChanged(offset, group.getItemCount());
    }

    @Override
    public void onItemInserted(Group group, int position) {
        // Sent on as a range of one, so this group's observers get onItemRangeInserted; Groupie's
        // NestedGroup passes onItemInserted on as a single insertion. The other single-item
        // callbacks and notify methods of this stub do the same with their range versions.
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
        int offset = offsetOf(group);
        if (offset >= 0) notifyItemRangeChanged(offset + positionStart, itemCount);
    }

    @Override
    public void onItemRangeChanged(Group group, int positionStart, int itemCount, Object payload) {
        int offset = offsetOf(group);
        if (offset >= 0) notifyItemRangeChanged(offset + positionStart, itemCount, payload);
    }

    @Override
    public void onItemRangeInserted(Group group, int positionStart, int itemCount) {
        int offset = offsetOf(group);
        if (offset >= 0) notifyItemRangeInserted(offset + positionStart, itemCount);
    }

    @Override
    public void onItemRangeRemoved(Group group, int positionStart, int itemCount) {
        int offset = offsetOf(group);
        if (offset >= 0) notifyItemRangeRemoved(offset + positionStart, itemCount);
    }

    @Override
    public void onItemMoved(Group group, int fromPosition, int toPosition) {
        int offset = offsetOf(group);
        if (offset >= 0) notifyItemMoved(offset + fromPosition, offset + toPosition);
    }

    // Changes of this group, at its own positions, to its observers.

    public void notifyChanged() {
        for (GroupDataObserver o : new ArrayList<>(observers)) {
            o.onChanged(this);
        }
    }

    public void notifyItemInserted(int position) {
        notifyItemRangeInserted(position, 1);
    }

    public void notifyItemRangeInserted(int positionStart, int itemCount) {
        for (GroupDataObserver o : new ArrayList<>(observers)) {
            o.onItemRangeInserted(this, positionStart, itemCount);
        }
    }

    public void notifyItemRemoved(int position) {
        notifyItemRangeRemoved(position, 1);
    }

    public void notifyItemRangeRemoved(int positionStart, int itemCount) {
        for (GroupDataObserver o : new ArrayList<>(observers)) {
            o.onItemRangeRemoved(this, positionStart, itemCount);
        }
    }

    public void notifyItemChanged(int position) {
        notifyItemRangeChanged(position, 1);
    }

    public void notifyItemChanged(int position, Object payload) {
        notifyItemRangeChanged(position, 1, payload);
    }

    public void notifyItemRangeChanged(int positionStart, int itemCount) {
        for (GroupDataObserver o : new ArrayList<>(observers)) {
            o.onItemRangeChanged(this, positionStart, itemCount);
        }
    }

    public void notifyItemRangeChanged(int positionStart, int itemCount, Object payload) {
        for (GroupDataObserver o : new ArrayList<>(observers)) {
            o.onItemRangeChanged(this, positionStart, itemCount, payload);
        }
    }

    public void notifyItemMoved(int fromPosition, int toPosition) {
        for (GroupDataObserver o : new ArrayList<>(observers)) {
            o.onItemMoved(this, fromPosition, toPosition);
        }
    }

    static List<Item> flatten(Collection<? extends Group> groups) {
        List<Item> items = new ArrayList<>();
        for (Group group : groups) {
            for (int i = 0; i < group.getItemCount(); i++) {
                items.add(group.getItem(i));
            }
        }
        return items;
    }

    /** Differences between two item lists, rows matched by Item.isSameAs. */
    static DiffUtil.DiffResult diff(final List<Item> oldItems, final List<Item> newItems) {
        // No getChangePayload is given, so changed rows are dispatched with a null payload;
        // Groupie's diff asks the old item for a change payload (Item.getChangePayload).
        return DiffUtil.calculateDiff(new DiffUtil.Callback() {
            @Override
            public int getOldListSize() {
                return oldItems.size();
            }

            @Override
            public int getNewListSize() {
                return newItems.size();
            }

            @Override
            public boolean areItemsTheSame(int oldPosition, int newPosition) {
                return newItems.get(newPosition).isSameAs(oldItems.get(oldPosition));
            }

            @Override
            public boolean areContentsTheSame(int oldPosition, int newPosition) {
                return newItems.get(newPosition).hasSameContentAs(oldItems.get(oldPosition));
            }
        });
    }

    /** Sends a diff result as this group's changes, its positions shifted by offset. */
    void dispatchDiff(DiffUtil.DiffResult result, final int offset) {
        result.dispatchUpdatesTo(new ListUpdateCallback() {
            @Override
            public void onInserted(int position, int count) {
                notifyItemRangeInserted(offset + position, count);
            }

            @Override
            public void onRemoved(int position, int count) {
                notifyItemRangeRemoved(offset + position, count);
            }

            @Override
            public void onMoved(int fromPosition, int toPosition) {
                notifyItemMoved(offset + fromPosition, offset + toPosition);
            }

            @Override
            public void onChanged(int position, int count, Object payload) {
                notifyItemRangeChanged(offset + position, count, payload);
            }
        });
    }
}
