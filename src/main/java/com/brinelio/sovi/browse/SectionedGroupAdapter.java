/*
 * Groupie adapter that finds the innermost nested group holding an item and takes fast-scroll
 * titles from BrowseSection and BrowseSectionHeader groups. It removes an item from its enclosing
 * nested group, or removes its top-level group when there is none.
 */
package com.brinelio.sovi.browse;

import com.futuremind.recyclerviewfastscroll.SectionTitleProvider;
import com.xwray.groupie.Group;
import com.xwray.groupie.GroupAdapter;
import com.xwray.groupie.GroupieViewHolder;
import com.xwray.groupie.Item;
import com.xwray.groupie.NestedGroup;

public class SectionedGroupAdapter<VH extends GroupieViewHolder> extends GroupAdapter<VH>
        implements SectionTitleProvider {

    /**
     * Falls back to the top-level group when no NestedGroup at or below it holds the item.
     */
    public Group getParentGroup(Item<?> item) {
        Group group = getGroup(item);

        Group parentGroup = getParentGroup(group, item);
        if (parentGroup != null) {
            return parentGroup;
        }

        return group;
    }

    /**
     * Depth-first search that tries subgroups before the group itself, so the deepest NestedGroup
     * whose getPosition finds the item wins. Non-nested groups yield null.
     */
    private NestedGroup getParentGroup(Group group, Item<?> item) {
        if (!(group instanceof NestedGroup)) {
            return null;
        }

        final NestedGroup nestedGroup = (NestedGroup) group;
        for (int i = 0; i < nestedGroup.getGroupCount(); i++) {
            final NestedGroup subgroup = getParentGroup(nestedGroup.getGroup(i), item);
            if (subgroup != null) {
                return subgroup;
            }
        }

        if (group.getPosition(item) > -1) {
            return nestedGroup;
        }

        return null;
    }

    @Override
    public String getSectionTitle(int position) {
        final Group group = getGroupAtAdapterPosition(position);

        // Groups of any other type give an empty title.
        String title = "";
        if (group instanceof BrowseSection) {
            final BrowseSection section = (BrowseSection) group;
            title = section.getBrowseOptions().getSection();
        } else if (group instanceof BrowseSectionHeader) {
            final BrowseSectionHeader header = (BrowseSectionHeader) group;
            title = header.getTitle();
        }

        return title;
    }

    public void removeItem(Item<?> item) {
        final Group group = getParentGroup(item);
        if (group instanceof NestedGroup) {
            final NestedGroup nestedGroup = (NestedGroup) group;
            nestedGroup.remove(item);
        } else if (group != null) {
            remove(group);
        }
    }
}
