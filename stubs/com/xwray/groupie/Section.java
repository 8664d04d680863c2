// Stand-in for Groupie (com.github.lisawray.groupie, not served): children between an optional header and footer, with a placeholder while empty and optionally hidden while empty.
package com.xwray.groupie;

import androidx.recyclerview.widget.DiffUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class Section extends NestedGroup {
    private Group header;
    private Group footer;
    private Group placeholder;
    private final List<Group> children = new ArrayList<>();
    private boolean hideWhenEmpty;
    private boolean headerAndFooterShown = true;
    private boolean placeholderShown;
    private List<Group> visible;

    public Section() {
    }

    public Section(Group header) {
        this(header, new ArrayList<Group>());
    }

    public Section(Collection<? extends Group> children) {
        this(null, children);
    }

    public Section(Group header, Collection<? extends Group> children) {
        if (header != null) {
            setHeader(header);
        }
        addAll(children);
    }

    // The visible groups, in order: header, placeholder, children, footer.

    private List<Group> visibleGroups() {
        if (visible != null) {
            return visible;
        }
        List<Group> groups = new ArrayList<>(children.size() + 3);
        if (header != null && headerAndFooterShown) {
            groups.add(header);
        }
        if (placeholder != null && placeholderShown) {
            groups.add(placeholder);
        }
        groups.addAll(children);
        if (footer != null && headerAndFooterShown) {
            groups.add(footer);
        }
        visible = groups;
        return groups;
    }

    @Override
    public Group getGroup(int position) {
        return visibleGroups().get(position);
    }

    @Override
    public int getGroupCount() {
        return visibleGroups().size();
    }

    @Override
    public int getPosition(Group group) {
        return visibleGroups().indexOf(group);
    }

    /** True while the children hold no items. */
    public boolean isEmpty() {
        return childrenCount(children.size()) == 0;
    }

    /** The children (without header, footer and placeholder). */
    public List<Group> getGroups() {
        return new ArrayList<>(children);
    }

    private int headerCount() {
        return header != null && headerAndFooterShown ? header.getItemCount() : 0;
    }

    private int footerCount() {
        return footer != null && headerAndFooterShown ? footer.getItemCount() : 0;
    }

    private int placeholderCount() {
        return placeholder != null && placeholderShown ? placeholder.getItemCount() : 0;
    }

    private int childrenStart() {
        return headerCount() + placeholderCount();
    }

    private int childrenCount(int end) {
        int count = 0;
        for (int i = 0; i < end; i++) {
            count += children.get(i).getItemCount();
        }
        return count;
    }

    private static int count(Collection<? extends Group> groups) {
        int count = 0;
        for (Group group : groups) {
            count += group.getItemCount();
        }
        return count;
    }

    /** Shows or hides header, footer and placeholder as the children became empty or not (all hidden if hideWhenEmpty). */
    private void refreshEmptyState() {
        boolean empty = isEmpty();
        boolean showHeaderAndFooter = !(hideWhenEmpty && empty);
        if (showHeaderAndFooter != headerAndFooterShown) {
            if (showHeaderAndFooter) {
                headerAndFooterShown = true;
                visible = null;
                notifyItemRangeInserted(0, headerCount());
                notifyItemRangeInserted(getItemCount() - footerCount(), footerCount());
            } else {
                int headerCount = headerCount();
                int footerCount = footerCount();
                int total = getItemCount();
                headerAndFooterShown = false;
                visible = null;
                notifyItemRangeRemoved(total - footerCount, footerCount);
                notifyItemRangeRemoved(0, headerCount);
            }
        }
        boolean showPlaceholder = placeholder != null && empty && !hideWhenEmpty;
        if (showPlaceholder != placeholderShown) {
            if (showPlaceholder) {
                placeholderShown = true;
                visible = null;
                notifyItemRangeInserted(headerCount(), placeholderCount());
            } else {
                int placeholderCount = placeholderCount();
                placeholderShown = false;
                visible = null;
                notifyItemRangeRemoved(headerCount(), placeholderCount);
            }
        }
    }

    @Override
    public void add(Group group) {
        add(children.size(), group);
    }

    public void add(int index, Group group) {
        super.add(group);
        int position = childrenStart() + childrenCount(index);
        children.add(index, group);
        visible = null;
        notifyItemRangeInserted(position, group.getItemCount());
        refreshEmptyState();
    }

    @Override
    public void addAll(Collection<? extends Group> groups) {
        addAll(children.size(), groups);
    }

    public void addAll(int index, Collection<? extends Group> groups) {
        if (groups.isEmpty()) {
            return;
        }
        super.addAll(groups);
        int position = childrenStart() + childrenCount(index);
        children.addAll(index, groups);
        visible = null;
        notifyItemRangeInserted(position, count(groups));
        refreshEmptyState();
    }

    @Override
    public void remove(Group group) {
        int index = children.indexOf(group);
        if (index < 0) {
            return;
        }
        super.remove(group);
        int position = childrenStart() + childrenCount(index);
        children.remove(index);
        visible = null;
        notifyItemRangeRemoved(position, group.getItemCount());
        refreshEmptyState();
    }

    @Override
    public void removeAll(Collection<? extends Group> groups) {
        for (Group group : new ArrayList<>(groups)) {
            remove(group);
        }
    }

    /** Removes all children (header, footer and placeholder stay). */
    public void clear() {
        if (children.isEmpty()) {
            return;
        }
        super.removeAll(children);
        int position = childrenStart();
        int count = childrenCount(children.size());
        children.clear();
        visible = null;
        notifyItemRangeRemoved(position, count);
        refreshEmptyState();
    }

    /** Replaces the children; rows that stay (Item.isSameAs) are kept, the rest inserted, removed or moved. */
    public void update(Collection<? extends Group> newGroups) {
        List<Group> groups = new ArrayList<>(newGroups);
        DiffUtil.DiffResult result = diff(flatten(children), flatten(groups));
        super.removeAll(children);
        children.clear();
        children.addAll(groups);
        visible = null;
        super.addAll(groups);
        dispatchDiff(result, childrenStart());
        refreshEmptyState();
    }

    public void setHeader(Group group) {
        removeHeader();
        header = group;
        visible = null;
        group.registerGroupDataObserver(this);
        notifyItemRangeInserted(0, headerCount());
    }

    public void removeHeader() {
        if (header == null) {
            return;
        }
        int count = headerCount();
        header.unregisterGroupDataObserver(this);
        header = null;
        visible = null;
        notifyItemRangeRemoved(0, count);
    }

    public void setFooter(Group group) {
        removeFooter();
        footer = group;
        visible = null;
        group.registerGroupDataObserver(this);
        int count = footerCount();
        notifyItemRangeInserted(getItemCount() - count, count);
    }

    public void removeFooter() {
        if (footer == null) {
            return;
        }
        int count = footerCount();
        int position = getItemCount() - count;
        footer.unregisterGroupDataObserver(this);
        footer = null;
        visible = null;
        notifyItemRangeRemoved(position, count);
    }

    /** A group shown instead of the children while they are empty. */
    public void setPlaceholder(Group group) {
        removePlaceholder();
        placeholder = group;
        visible = null;
        group.registerGroupDataObserver(this);
        refreshEmptyState();
    }

    public void removePlaceholder() {
        if (placeholder == null) {
            return;
        }
        int count = placeholderCount();
        placeholderShown = false;
        visible = null;
        placeholder.unregisterGroupDataObserver(this);
        placeholder = null;
        visible = null;
        notifyItemRangeRemoved(headerCount(), count);
    }

    public boolean isHideWhenEmpty() {
        return hideWhenEmpty;
    }

    /** Whether header and footer are hidden while the section has no children items. */
    public void setHideWhenEmpty(boolean hide) {
        hideWhenEmpty = hide;
        refreshEmptyState();
    }

    // A child's size change may make the section empty or not.

    @Override
    public void onItemRangeInserted(Group group, int positionStart, int itemCount) {
        super.onItemRangeInserted(group, positionStart, itemCount);
        refreshEmptyState();
    }

    @Override
    public void onItemRangeRemoved(Group group, int positionStart, int itemCount) {
        super.onItemRangeRemoved(group, positionStart, itemCount);
        refreshEmptyState();
    }
}
